/*
 * Connects InformationDetailActivity's views to the activity. The constructor looks up each
 * required view by id in source and writes it into the target's fields. Five views also get click
 * listeners that all forward to target.onClick, which must tell them apart by the clicked view.
 * Share, back and collect are both target fields and clickable, while the top-share and
 * message-count views are kept only here. unbind clears the fields, detaches all five listeners
 * and then clears target, so a second call throws IllegalStateException.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class InformationDetailActivity_ViewBinding<T extends InformationDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One reference for each clicked view, kept apart from the target's fields so unbind can remove
   * listeners even from views the activity never stores.
   */
  private View ivShareView;

  private View ivBackView;

  private View ivCollectView;

  private View ivTopShareView;

  private View rLMessageCountView;

  @UiThread
  public InformationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rv_information_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_information_comment_list, "field 'rv_information_comment_list'", RecyclerView.class);
    target.v_top_guide_line = Utils.findRequiredView(source, R.id.v_top_guide_line, "field 'v_top_guide_line'");
    target.ll_top_bg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'll_top_bg'", LinearLayout.class);
    // The view is found once and reused: castView checks that it is an ImageView before storing it
    // on the target, and the same object gets the listener.
    View view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv_emoji = Utils.findRequiredViewAsType(source, R.id.gv_emoji, "field 'gv_emoji'", GridView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.rl_top_title = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rl_top_title'", RelativeLayout.class);
    target.fl_title_bar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'fl_title_bar'", FrameLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    // Listener-only binding: this view is never stored on the target, so ivTopShareView is the
    // only handle to it.
    view = Utils.findRequiredView(source, R.id.iv_top_share, "method 'onClick'");
    ivTopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id must exist in the layout; otherwise findRequiredView throws partway through setup,
    // after the earlier listeners were already attached.
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'onClick'");
    rLMessageCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rv_information_comment_list = null;
    target.v_top_guide_line = null;
    target.ll_top_bg = null;
    target.iv_share = null;
    target.iv_back = null;
    target.gv_emoji = null;
    target.et_comment = null;
    target.ll_parent = null;
    target.rl_top_title = null;
    target.fl_title_bar = null;
    target.tv_top_title = null;
    target.iv_collect = null;
    target.tv_message_count = null;

    // Listeners are detached through the binding's own references, which are still set after the
    // target's fields were cleared above.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivTopShareView.setOnClickListener(null);
    ivTopShareView = null;
    rLMessageCountView.setOnClickListener(null);
    rLMessageCountView = null;

    // Clearing target last marks this binding as spent for the null check at the top.
    this.target = null;
  }
}

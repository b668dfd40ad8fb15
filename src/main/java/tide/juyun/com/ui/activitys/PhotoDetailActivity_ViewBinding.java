/*
 * Connects a PhotoDetailActivity to its layout. The constructor looks up each required view in the
 * source view and stores eight of them in the activity's fields. It also routes clicks on five
 * views to the activity's single onClick method. Those five clickable views are kept here so that
 * unbind can detach their listeners, null the activity's fields and drop the target, after which a
 * second unbind call throws.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The five View fields hold only the click-bound views, so unbind can remove their listeners
   * even for ids that have no matching activity field.
   */
  private View rlShareView;

  private View ivCollectView;

  private View rlBackView;

  private View rlMessageCountView;

  private View ivShareView;

  @UiThread
  public PhotoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or the view has another type; the
    // quoted text names the field and method for that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleTv'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.layou_title_bar = Utils.findRequiredView(source, R.id.layou_title_bar, "field 'layou_title_bar'");
    // rl_share is both a field and a click target, so it is found once and cast, and that same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    rlShareView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick, which
    // must tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    // rl_back, rL_message_counnt and iv_share have no field in the activity; they are looked up
    // only to attach click handling.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "method 'onClick'");
    rlMessageCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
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
    // Rejects a second unbind, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.size = null;
    target.layou_title_bar = null;
    target.rl_share = null;
    target.et_comment = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.ll_comment = null;

    // Listeners are removed as well as references dropped, so the anonymous listeners that capture
    // target no longer link the views back to the activity.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlMessageCountView.setOnClickListener(null);
    rlMessageCountView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}

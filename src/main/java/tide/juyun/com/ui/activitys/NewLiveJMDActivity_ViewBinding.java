/*
 * Wires the views of a NewLiveJMDActivity layout into the activity's fields and sends their clicks
 * to its onClick method, then undoes that wiring on request. The constructor looks up each view by
 * resource id inside the source view and casts it to the field's type. For eight clickable views
 * it also keeps a private reference, so the listener can be detached later. unbind must follow
 * construction and succeeds only once: it nulls every bound field on the target, removes the eight
 * listeners, and clears the target, so a second call throws.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.JiecaoVideoPlayerLib.WLJCVideoPlayer;
import tide.juyun.com.ui.HSlidableListView;
import tide.juyun.com.ui.view.MyRelativeLayout;

import calberia.app.wdtv.R;

/**
 * Generic over T, so a binding for a subclass of the activity can reuse this one. target is
 * protected, which lets such a subclass binding reach it.
 */
public class NewLiveJMDActivity_ViewBinding<T extends NewLiveJMDActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the view bound to rL_message_counnt only so unbind can remove its listener; the seven
   * View fields below play the same role for their ids.
   */
  private View rlMessageCounntView;

  private View ivCollectView;

  private View ivVideoZanView;

  private View rivCompanyFocusView;

  private View tvCompanyFocusView;

  private View ivShareView;

  private View tvVideoShareView;

  private View backView;

  @UiThread
  public NewLiveJMDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable id. The view is looked up once untyped, then cast into the target
    // field and stored privately, so the same instance that gets the listener is the one unbind
    // detaches.
    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rL_message_counnt, "field 'rL_message_counnt' and method 'onClick'");
    target.rL_message_counnt = Utils.castView(view, R.id.rL_message_counnt, "field 'rL_message_counnt'", RelativeLayout.class);
    rlMessageCounntView = view;
    // The debouncing listener ignores further clicks until a reset that butterknife posts to the
    // view has run, so a quick double tap calls onClick once. Every clickable view passes itself
    // as p0, so onClick must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.tv_video_playcount = Utils.findRequiredViewAsType(source, R.id.tv_video_playcount, "field 'tv_video_playcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_zan, "field 'iv_video_zan' and method 'onClick'");
    target.iv_video_zan = Utils.castView(view, R.id.iv_video_zan, "field 'iv_video_zan'", ImageView.class);
    ivVideoZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_video_zan = Utils.findRequiredViewAsType(source, R.id.tv_video_zan, "field 'tv_video_zan'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_summary = Utils.findRequiredViewAsType(source, R.id.tv_video_summary, "field 'tv_video_summary'", TextView.class);
    target.rl_company_focus = Utils.findRequiredViewAsType(source, R.id.rl_company_focus, "field 'rl_company_focus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_company_focus, "field 'riv_company_focus' and method 'onClick'");
    target.riv_company_focus = Utils.castView(view, R.id.riv_company_focus, "field 'riv_company_focus'", RoundedImageView.class);
    rivCompanyFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company_focus_title = Utils.findRequiredViewAsType(source, R.id.tv_company_focus_title, "field 'tv_company_focus_title'", TextView.class);
    target.tv_company_focus_count = Utils.findRequiredViewAsType(source, R.id.tv_company_focus_count, "field 'tv_company_focus_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_focus, "field 'tv_company_focus' and method 'onClick'");
    target.tv_company_focus = Utils.castView(view, R.id.tv_company_focus, "field 'tv_company_focus'", TextView.class);
    tvCompanyFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The field name mVideoPlayer differs from the id videoplayer; the description string uses the
    // field name, so error messages name the field.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", WLJCVideoPlayer.class);
    target.myrelativelayout = Utils.findRequiredViewAsType(source, R.id.myrelativelayout, "field 'myrelativelayout'", MyRelativeLayout.class);
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", HSlidableListView.class);
    // iv_share, tv_video_share and back have no field on the target: they only get a listener, and
    // the view is kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_share, "method 'onClick'");
    tvVideoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    // Copies target into a local first. A null here means unbind already ran, so a repeated call
    // fails immediately instead of dereferencing the nulled view fields below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the layout's views, so they can be
    // collected once the activity lets go of this binding.
    target.recyclerview = null;
    target.et_comment = null;
    target.rL_message_counnt = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.tv_video_playcount = null;
    target.iv_video_zan = null;
    target.tv_video_zan = null;
    target.iv_arrow = null;
    target.tv_video_title = null;
    target.tv_video_summary = null;
    target.rl_company_focus = null;
    target.riv_company_focus = null;
    target.tv_company_focus_title = null;
    target.tv_company_focus_count = null;
    target.tv_company_focus = null;
    target.viewpager = null;
    target.mVideoPlayer = null;
    target.myrelativelayout = null;
    target.msg_list = null;

    // Each anonymous listener captures target, so leaving one attached would keep the activity
    // reachable from its view. Nulling the private field afterwards releases the view itself.
    rlMessageCounntView.setOnClickListener(null);
    rlMessageCounntView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivVideoZanView.setOnClickListener(null);
    ivVideoZanView = null;
    rivCompanyFocusView.setOnClickListener(null);
    rivCompanyFocusView = null;
    tvCompanyFocusView.setOnClickListener(null);
    tvCompanyFocusView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvVideoShareView.setOnClickListener(null);
    tvVideoShareView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, because this null is the marker that the check at the top of unbind tests.
    this.target = null;
  }
}

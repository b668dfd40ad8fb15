/*
 * Connects a video player activity to its layout: it finds each view by resource id under a root
 * view, stores it in the activity's fields, and sends taps on ten of those views to the activity's
 * one onClick method. The constructor does all lookups and listener setup in one pass. The private
 * view fields keep the clickable views so that unbind can later detach their listeners. The
 * binding must be built once. unbind may then run once, because a second call throws.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.wdtv.R;

/**
 * T accepts VideoInfoIJKPlayerActivity or any subclass of it, since only the inherited view fields
 * and onClick are touched.
 */
public class VideoInfoIJKPlayerActivity_ViewBinding<T extends VideoInfoIJKPlayerActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. After that it is null, and unbind reads that null as the sign
   * that the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these fields stores one view that received a click listener, used only in unbind to
   * remove that listener again.
   */
  private View view2131624140;

  private View view2131624143;

  private View view2131624163;

  private View view2131625712;

  private View view2131625713;

  private View view2131624120;

  private View view2131624277;

  private View view2131624144;

  private View view2131625818;

  private View view2131625709;

  @UiThread
  public VideoInfoIJKPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // Views that are both a field and a click target are found untyped first, then cast by
    // castView. A wrong widget type is reported with the field name, and the same View object is
    // reused for the listener.
    View view = Utils.findRequiredView(source, R.id.rL_message_counnt, "field 'rL_message_counnt' and method 'onClick'");
    target.rL_message_counnt = Utils.castView(view, R.id.rL_message_counnt, "field 'rL_message_counnt'", RelativeLayout.class);
    view2131624140 = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier one has
    // finished dispatching, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same target.onClick with the tapped view, so the
        // activity has to tell the views apart, for example by id.
        target.onClick(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    view2131624143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is bound to id app_video_box, not an id matching its name. It is stored as a
    // plain View with no cast.
    target.view_ij = Utils.findRequiredView(source, R.id.app_video_box, "field 'view_ij'");
    target.tv_video_playcount = Utils.findRequiredViewAsType(source, R.id.tv_video_playcount, "field 'tv_video_playcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_zan, "field 'iv_video_zan' and method 'onClick'");
    target.iv_video_zan = Utils.castView(view, R.id.iv_video_zan, "field 'iv_video_zan'", ImageView.class);
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_video_zan = Utils.findRequiredViewAsType(source, R.id.tv_video_zan, "field 'tv_video_zan'", TextView.class);
    target.rv_relative = Utils.findRequiredViewAsType(source, R.id.rv_relative, "field 'rv_relative'", FixedRecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ll_relative = Utils.findRequiredViewAsType(source, R.id.ll_relative, "field 'll_relative'", LinearLayout.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_summary = Utils.findRequiredViewAsType(source, R.id.tv_video_summary, "field 'tv_video_summary'", TextView.class);
    target.rl_company_focus = Utils.findRequiredViewAsType(source, R.id.rl_company_focus, "field 'rl_company_focus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_company_focus, "field 'riv_company_focus' and method 'onClick'");
    target.riv_company_focus = Utils.castView(view, R.id.riv_company_focus, "field 'riv_company_focus'", RoundedImageView.class);
    view2131625712 = view;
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
    view2131625713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_back and the four views below have no activity field. Each is looked up only to attach a
    // listener, so its view field is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view2131624277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_finish, "method 'onClick'");
    view2131625818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_share, "method 'onClick'");
    view2131625709 = view;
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
    // The field is copied to a local first, so the null check and the clearing below act on one
    // value.
    T target = this.target;
    // If unbind has already run, target is null here, and a repeat call fails at this point
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the activity's fields to null drops its references to the layout's views. Only
    // fields that the constructor assigned are cleared, so views bound for clicks alone need
    // nothing here.
    target.recyclerview = null;
    target.ll_comment = null;
    target.et_comment = null;
    target.rL_message_counnt = null;
    target.tv_message_count = null;
    target.iv_collect = null;
    target.view_ij = null;
    target.tv_video_playcount = null;
    target.iv_video_zan = null;
    target.tv_video_zan = null;
    target.rv_relative = null;
    target.divider = null;
    target.ll_relative = null;
    target.divider2 = null;
    target.iv_arrow = null;
    target.tv_video_title = null;
    target.tv_video_summary = null;
    target.rl_company_focus = null;
    target.riv_company_focus = null;
    target.tv_company_focus_title = null;
    target.tv_company_focus_count = null;
    target.tv_company_focus = null;

    // Each anonymous listener captures target. Removing the listeners, and then the stored views,
    // breaks the path from those views back to the activity.
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624143.setOnClickListener(null);
    view2131624143 = null;
    view2131624163.setOnClickListener(null);
    view2131624163 = null;
    view2131625712.setOnClickListener(null);
    view2131625712 = null;
    view2131625713.setOnClickListener(null);
    view2131625713 = null;
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624277.setOnClickListener(null);
    view2131624277 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131625818.setOnClickListener(null);
    view2131625818 = null;
    view2131625709.setOnClickListener(null);
    view2131625709 = null;

    // Cleared last, after all listener removals have succeeded, so a later unbind call trips the
    // guard above.
    this.target = null;
  }
}

/*
 * Binds the views of a NewsFragmentIndicatorOther layout onto the fragment's fields and connects
 * two tappable views to its onClick, then releases all of them in unbind. The constructor looks up
 * each required view by id in source; Butter Knife's Utils throws if a view is missing or has the
 * wrong type, so the layout must contain every id used here. Construct once per inflated view and
 * call unbind exactly once.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.indicator.MagicIndicator;

import calberia.app.wdtv.R;

public class NewsFragmentIndicatorOther_ViewBinding<T extends NewsFragmentIndicatorOther> implements Unbinder {
  protected T target;

  /**
   * Kept here because the fragment has no field for this view, and unbind needs it to detach the
   * listener.
   */
  private View btnHomeTopSearchView;

  private View rlSearchView;

  @UiThread
  public NewsFragmentIndicatorOther_ViewBinding(final T target, View source) {
    this.target = target;

    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_home_top_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_title, "field 'tv_home_top_title'", TextView.class);
    target.iv_home_top = Utils.findRequiredViewAsType(source, R.id.iv_home_top, "field 'iv_home_top'", ImageView.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
    target.ll_top_new = Utils.findRequiredViewAsType(source, R.id.ll_top_new, "field 'll_top_new'", LinearLayout.class);
    target.tv_title_tab = Utils.findRequiredViewAsType(source, R.id.tv_title_tab, "field 'tv_title_tab'", TextView.class);
    target.ll_ml = Utils.findRequiredViewAsType(source, R.id.ll_ml, "field 'll_ml'", LinearLayout.class);
    target.rl_channel_add = Utils.findRequiredViewAsType(source, R.id.rl_channel_add, "field 'rl_channel_add'", RelativeLayout.class);
    View view;
    // Both views call the same target.onClick, so the fragment tells them apart by the id of the
    // view passed in; the debouncing listener filters repeated rapid taps.
    view = Utils.findRequiredView(source, R.id.btn_home_top_search, "method 'onClick'");
    btnHomeTopSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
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
    // this.target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views that belong to a destroyed
    // layout.
    target.view_status = null;
    target.tablayout = null;
    target.viewPager = null;
    target.tv_home_top_title = null;
    target.iv_home_top = null;
    target.rl_home_top = null;
    target.ll_top_new = null;
    target.tv_title_tab = null;
    target.ll_ml = null;
    target.rl_channel_add = null;

    // Clearing the listeners drops the anonymous classes, which hold the target.
    btnHomeTopSearchView.setOnClickListener(null);
    btnHomeTopSearchView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;

    this.target = null;
  }
}

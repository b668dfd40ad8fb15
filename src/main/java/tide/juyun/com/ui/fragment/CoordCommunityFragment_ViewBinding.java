/*
 * Binds CoordCommunityFragment's view fields, including an AppBarLayout and a MagicIndicator, to
 * views in an inflated layout and routes clicks from four views to the fragment's onClick. The
 * constructor finds each id under source, casts the view to the field's type and assigns it on
 * target, keeping the four clickable views privately. unbind nulls every bound field, detaches the
 * four listeners and then drops target, after which another unbind throws.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.lib.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;

import calberia.app.wdtv.R;

public class CoordCommunityFragment_ViewBinding<T extends CoordCommunityFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled as unbind's last step; unbind reads null as already cleared.
   */
  protected T target;

  /**
   * These four fields hold clickable views solely so unbind can take their listeners off.
   */
  private View viewLlHotpost;

  private View viewBtnTopicPublish;

  private View viewBtnHotPublish;

  private View viewLlHottopic;

  /**
   * Must be called on the UI thread; an id absent from source or a view of the wrong type throws
   * here.
   */
  @UiThread
  public CoordCommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner_indicator_news = Utils.findRequiredViewAsType(source, R.id.banner_indicator_news, "field 'banner_indicator_news'", CirclePageIndicator.class);
    target.banner_topTitle = Utils.findRequiredViewAsType(source, R.id.banner_topTitle, "field 'banner_topTitle'", TextView.class);
    target.banner_newsGallery = Utils.findRequiredViewAsType(source, R.id.newsGallery, "field 'banner_newsGallery'", ChildViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The id is R.id.viewPager with a capital P while the field is viewpager; renaming either side
    // means changing this line.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.rv_plate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
    target.rv_hotpost = Utils.findRequiredViewAsType(source, R.id.rv_hotpost, "field 'rv_hotpost'", FixedRecyclerView.class);
    target.rv_hottopic = Utils.findRequiredViewAsType(source, R.id.rv_hottopic, "field 'rv_hottopic'", FixedRecyclerView.class);
    target.divider_hotpost = Utils.findRequiredView(source, R.id.divider_hotpost, "field 'divider_hotpost'");
    // A single lookup feeds both ll_hotpost and its listener, so the error text names the field
    // and the method.
    View view = Utils.findRequiredView(source, R.id.ll_hotpost, "field 'll_hotpost' and method 'onClick'");
    target.ll_hotpost = Utils.castView(view, R.id.ll_hotpost, "field 'll_hotpost'", LinearLayout.class);
    viewLlHotpost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the four listeners forwards to target.onClick, which must branch on v.getId() to
        // know which view was tapped.
        target.onClick(v);
      }
    });
    target.divider_hottopic = Utils.findRequiredView(source, R.id.divider_hottopic, "field 'divider_hottopic'");
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SwipeRefreshLayout.class);
    // This view and the next two have no field on the fragment, only the private reference kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_topic_publish, "method 'onClick'");
    viewBtnTopicPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hot_publish, "method 'onClick'");
    viewBtnHotPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hottopic, "method 'onClick'");
    viewLlHottopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner_indicator_news = null;
    target.banner_topTitle = null;
    target.banner_newsGallery = null;
    target.topLayout = null;
    target.appBarLayout = null;
    target.viewpager = null;
    target.magic_indicator = null;
    target.rv_plate = null;
    target.rv_hotpost = null;
    target.rv_hottopic = null;
    target.divider_hotpost = null;
    target.ll_hotpost = null;
    target.divider_hottopic = null;
    target.scroll_swipeRefreshLayout = null;

    // The listeners hold the captured target, so they are removed to stop the views from keeping
    // the fragment alive.
    viewLlHotpost.setOnClickListener(null);
    viewLlHotpost = null;
    viewBtnTopicPublish.setOnClickListener(null);
    viewBtnTopicPublish = null;
    viewBtnHotPublish.setOnClickListener(null);
    viewBtnHotPublish = null;
    viewLlHottopic.setOnClickListener(null);
    viewLlHottopic = null;

    this.target = null;
  }
}

/*
 * Binds CommunitySecondFrag's view fields to the views of an inflated layout and sends clicks from
 * four of those views to the fragment's onClick. The constructor looks up each id under source,
 * casts the view to the field's declared type and stores it on target. The four clickable views
 * are also kept in private fields. unbind reverses this: it nulls the fragment's fields, detaches
 * the click listeners and drops target, so a second unbind throws.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.lib.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.ui.view.nested.JudgeNestedScrollView;

import calberia.app.wdtv.R;

public class CommunitySecondFrag_ViewBinding<T extends CommunitySecondFrag> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps a clicked view only so that unbind can remove its listener
   * later.
   */
  private View viewLlHotpost;

  private View viewBtnTopicPublish;

  private View viewBtnHotPublish;

  private View viewLlHottopic;

  /**
   * Must run on the UI thread, and every id must exist under source with the expected type, or the
   * ButterKnife lookup throws here instead of leaving a null field.
   */
  @UiThread
  public CommunitySecondFrag_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner_indicator_news = Utils.findRequiredViewAsType(source, R.id.banner_indicator_news, "field 'banner_indicator_news'", CirclePageIndicator.class);
    target.banner_topTitle = Utils.findRequiredViewAsType(source, R.id.banner_topTitle, "field 'banner_topTitle'", TextView.class);
    // Field and id differ in name here: banner_newsGallery comes from R.id.newsGallery, and the
    // quoted text only labels the error message.
    target.banner_newsGallery = Utils.findRequiredViewAsType(source, R.id.newsGallery, "field 'banner_newsGallery'", ChildViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.rv_plate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
    target.rv_hotpost = Utils.findRequiredViewAsType(source, R.id.rv_hotpost, "field 'rv_hotpost'", FixedRecyclerView.class);
    target.rv_hottopic = Utils.findRequiredViewAsType(source, R.id.rv_hottopic, "field 'rv_hottopic'", FixedRecyclerView.class);
    target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.divider_hotpost = Utils.findRequiredView(source, R.id.divider_hotpost, "field 'divider_hotpost'");
    // One lookup serves both the ll_hotpost field and its click listener, which is why the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.ll_hotpost, "field 'll_hotpost' and method 'onClick'");
    target.ll_hotpost = Utils.castView(view, R.id.ll_hotpost, "field 'll_hotpost'", LinearLayout.class);
    viewLlHotpost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same target.onClick, so that method has to tell the views
        // apart by v.getId().
        target.onClick(v);
      }
    });
    target.divider_hottopic = Utils.findRequiredView(source, R.id.divider_hottopic, "field 'divider_hottopic'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.collapse = Utils.findRequiredViewAsType(source, R.id.collapse, "field 'collapse'", CollapsingToolbarLayout.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", TabLayout.class);
    // btn_topic_publish, btn_hot_publish and ll_hottopic get no fragment field; the view is held
    // here only for unbind.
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
    // Calling unbind twice fails here, since target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner_indicator_news = null;
    target.banner_topTitle = null;
    target.banner_newsGallery = null;
    target.topLayout = null;
    target.viewpager = null;
    target.tablayout = null;
    target.rv_plate = null;
    target.rv_hotpost = null;
    target.rv_hottopic = null;
    target.scroll_swipeRefreshLayout = null;
    target.divider_hotpost = null;
    target.ll_hotpost = null;
    target.divider_hottopic = null;
    target.scrollView = null;
    target.collapse = null;
    target.magicIndicatorTitle = null;

    // Each listener captures target, so leaving it attached would keep the fragment reachable from
    // the view after unbind.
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

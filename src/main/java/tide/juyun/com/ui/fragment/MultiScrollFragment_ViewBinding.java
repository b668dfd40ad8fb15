/*
 * Connects a MultiScrollFragment's layout to its fields. The constructor looks up each id in the
 * root view and casts it to the field's type; unbind sets the same fields back to null. No
 * listeners are attached, so any clicks are wired elsewhere.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.lib.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.ui.view.nested.JudgeNestedScrollView;

import calberia.app.wdtv.R;

/**
 * Binds MultiScrollFragment's banner, rows, feed tabs and scroll views. Every view is required, so
 * a layout missing any of these ids fails at bind time.
 */
public class MultiScrollFragment_ViewBinding<T extends MultiScrollFragment> implements Unbinder {
	/**
	 * Not null from construction until unbind, and unbind uses it to tell whether it has already
	 * run.
	 */
	protected T target;

	@UiThread
	public MultiScrollFragment_ViewBinding(T target, View source) {
		this.target = target;

		// The quoted field text goes into the exception message when the id is missing or the view
		// has the wrong type.
		target.banner_indicator_news = Utils.findRequiredViewAsType(source, R.id.banner_indicator_news, "field 'banner_indicator_news'", CirclePageIndicator.class);
		target.banner_topTitle = Utils.findRequiredViewAsType(source, R.id.banner_topTitle, "field 'banner_topTitle'", TextView.class);
		// The field name differs from the id (newsGallery), so renaming either one means changing
		// this line.
		target.banner_newsGallery = Utils.findRequiredViewAsType(source, R.id.newsGallery, "field 'banner_newsGallery'", ChildViewPager.class);
		target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
		// The field is named magicIndicatorTitle while the id is magic_indicator_title.
		target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
		// The id view_pager fills the field viewpager.
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
		target.rv_hottopic = Utils.findRequiredViewAsType(source, R.id.rv_hottopic, "field 'rv_hottopic'", FixedRecyclerView.class);
		target.rv_plate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
		// The divider fields are plain Views, found without a type cast.
		target.divider_hottopic = Utils.findRequiredView(source, R.id.divider_hottopic, "field 'divider_hottopic'");
		target.rv_hotpost = Utils.findRequiredViewAsType(source, R.id.rv_hotpost, "field 'rv_hotpost'", FixedRecyclerView.class);
		target.ll_hotpost = Utils.findRequiredViewAsType(source, R.id.ll_hotpost, "field 'll_hotpost'", LinearLayout.class);
		target.divider_hotpost = Utils.findRequiredView(source, R.id.divider_hotpost, "field 'divider_hotpost'");
		// The view is a SmartRefreshLayout, so the target's field type has to accept that class.
		target.scroll_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipeRefreshLayout, "field 'scroll_swipeRefreshLayout'", SmartRefreshLayout.class);
		target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of clearing fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling every field lets the views be collected while the fragment object lives on after
		// its view is gone.
		target.banner_indicator_news = null;
		target.banner_topTitle = null;
		target.banner_newsGallery = null;
		target.magic_indicator = null;
		target.magicIndicatorTitle = null;
		target.viewpager = null;
		target.rv_hottopic = null;
		target.rv_plate = null;
		target.scrollView = null;
		target.divider_hottopic = null;
		target.rv_hotpost = null;
		target.ll_hotpost = null;
		target.divider_hotpost = null;
		target.scroll_swipeRefreshLayout = null;
		target.topLayout = null;

		this.target = null;
	}
}

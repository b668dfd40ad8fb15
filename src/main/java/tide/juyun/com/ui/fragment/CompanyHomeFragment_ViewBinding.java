package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

/**
 * Binds CompanyHomeFragment's two lists and status-bar spacer, and routes clicks on
 * news_detail_back and intersting_topic_mine to onClick. Every view is required, so a layout
 * missing any of these ids fails at bind time.
 */
public class CompanyHomeFragment_ViewBinding<T extends CompanyHomeFragment> implements Unbinder {
	protected T target;

	/**
	 * These are news_detail_back and intersting_topic_mine, held only so unbind can remove their
	 * listeners.
	 */
	private View view2131624150;
	private View view2131624152;

	@UiThread
	public CompanyHomeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.rv_school = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rv_school'", RecyclerView.class);
		target.rv_province = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rv_province'", RecyclerView.class);
		// The status-bar spacer is bound as a TextView, so the layout's view must be one.
		target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", TextView.class);
		// The two click sources have no fields, so only their listener references are kept.
		view = Utils.findRequiredView(source, R.id.news_detail_back, "method 'onClick'");
		view2131624150 = view;
		// Debounced, so a quick double tap reaches onClick once and back is not handled twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.intersting_topic_mine, "method 'onClick'");
		view2131624152 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * This may run only once. A second call throws IllegalStateException because target is already
	 * null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rv_school = null;
		target.rv_province = null;
		target.view_status = null;

		// This clears each listener before dropping the view, so neither view still points at the
		// fragment.
		view2131624150.setOnClickListener(null);
		view2131624150 = null;
		view2131624152.setOnClickListener(null);
		view2131624152 = null;

		// The target is cleared last. A null target is the marker the check above uses to reject a
		// second call.
		this.target = null;
	}
}

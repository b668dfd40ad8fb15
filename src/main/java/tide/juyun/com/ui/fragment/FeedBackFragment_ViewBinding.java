/*
 * Wires FeedBackFragment's views for ButterKnife. The constructor looks up the two inputs and the
 * submit button in the inflated layout, stores them in the fragment's fields, and forwards clicks
 * on the button to the fragment's onClick. unbind reverses this and may run only once per binding.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class FeedBackFragment_ViewBinding<T extends FeedBackFragment> implements Unbinder {
	protected T target;

	/**
	 * Kept only so unbind can detach the click listener from the submit button.
	 */
	private View view2131624522;

	@UiThread
	public FeedBackFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", EditText.class);
		target.lxfs = Utils.findRequiredViewAsType(source, R.id.lxfs, "field 'lxfs'", EditText.class);
		view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
		target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
		view2131624522 = view;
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
		// A second unbind finds target already null and throws here instead of touching the
		// cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.yijian = null;
		target.lxfs = null;
		target.submit = null;

		view2131624522.setOnClickListener(null);
		view2131624522 = null;

		this.target = null;
	}
}

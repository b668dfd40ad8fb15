/*
 * Wires FindPasswordFragment's views for ButterKnife. The constructor finds the phone input, the
 * code input, the two password inputs and the code text view in the inflated layout and stores
 * them in the fragment. It also attaches click listeners to the code view and the submit button
 * that forward to the fragment's onClick. unbind clears those fields and listeners and may run
 * only once.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

public class FindPasswordFragment_ViewBinding<T extends FindPasswordFragment> implements Unbinder {
	protected T target;

	/**
	 * Hold the two clicked views so unbind can remove their listeners. submit_btn has no fragment
	 * field, so this is the only reference to it.
	 */
	private View view2131624409;
	private View view2131624471;

	@UiThread
	public FindPasswordFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
		target.code_edit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
		target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
		view2131624409 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
		target.repassword_edit = Utils.findRequiredViewAsType(source, R.id.repassword_edit, "field 'repassword_edit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
		view2131624471 = view;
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
		// A second unbind throws here because target was set to null at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.phone_edit = null;
		target.code_edit = null;
		target.code_tv = null;
		target.password_edit = null;
		target.repassword_edit = null;

		view2131624409.setOnClickListener(null);
		view2131624409 = null;
		view2131624471.setOnClickListener(null);
		view2131624471 = null;

		this.target = null;
	}
}

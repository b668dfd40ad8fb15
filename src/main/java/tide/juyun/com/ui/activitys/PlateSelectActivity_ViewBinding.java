/*
 * Binds PlateSelectActivity's board list into its field and sends taps on the back button to the
 * activity's onClick. unbind clears the field and detaches that listener, and it can run only
 * once.
 */
package tide.juyun.com.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.wdtv.R;

/**
 * Binds PlateSelectActivity's board grid and routes the back button to onClick.
 */
public class PlateSelectActivity_ViewBinding<T extends PlateSelectActivity> implements Unbinder {
	protected T target;

	/**
	 * Holds the back button so that unbind can remove its click listener.
	 */
	private View view2131624100;

	@UiThread
	public PlateSelectActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.rv_plate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rv_plate'", FixedRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		view2131624100 = view;
		// DebouncingOnClickListener drops a tap that arrives right after another, so a quick
		// double tap calls onClick once.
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
		// Calling unbind again after the bindings are cleared throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rv_plate = null;

		// The listener is removed before the reference is dropped, so the button no longer holds
		// the closed activity.
		view2131624100.setOnClickListener(null);
		view2131624100 = null;

		this.target = null;
	}
}

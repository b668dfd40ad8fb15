/*
 * Fills a NewLiveFragment's list field from its root view, and unbind sets it back to null.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.wdtv.R;

/**
 * Butter Knife binding for NewLiveFragment: finds the programme list.
 */
public class NewLiveFragment_ViewBinding<T extends NewLiveFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewLiveFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The view with this id must be a FixedRecyclerView, or the lookup throws.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", FixedRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerview = null;

        this.target = null;
    }
}

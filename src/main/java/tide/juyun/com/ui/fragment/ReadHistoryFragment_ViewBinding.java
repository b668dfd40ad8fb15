/*
 * Copies the swipeLayout and recyclerview views from the inflated layout into the fragment's
 * fields when it is constructed, and fails at once if either id is absent or has another view
 * type. unbind sets both fields back to null and drops target, and clearing target is what marks
 * the binding as spent.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

/**
 * Binds the refresh container and list of a ReadHistoryFragment; unbind() may run only once.
 */
public class ReadHistoryFragment_ViewBinding<T extends ReadHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReadHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeLayout = null;
    target.recyclerview = null;

    this.target = null;
  }
}

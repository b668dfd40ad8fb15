/*
 * Connects a CollectionHistoryFragment to its views. The constructor fills three view fields from
 * the root view and gives each id in CLICKS a debounced listener that calls target.onClick. unbind
 * clears the fields and the listeners, and it throws if it is called again.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

/**
 * Binds the list, refresh container and edit bar of a CollectionHistoryFragment and routes the
 * select-all and delete clicks to onClick; unbind() may run only once.
 */
public class CollectionHistoryFragment_ViewBinding<T extends CollectionHistoryFragment> implements Unbinder {
  /**
   * Ids whose clicks reach target.onClick; clickViews is sized from this array, so index i holds
   * the view for CLICKS[i].
   */
  private static final int[] CLICKS = {R.id.tv_delete, R.id.tv_all};

  protected T target;

  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public CollectionHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      // The debouncing listener drops a click that comes right after another, so a fast double tap
      // calls onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.swipeLayout = null;
    target.ll_bottom = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array releases the clicked views along with their listeners.
    clickViews = null;
    this.target = null;
  }
}

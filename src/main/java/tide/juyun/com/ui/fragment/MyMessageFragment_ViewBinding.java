/*
 * Connects a MyMessageFragment to its views. The constructor fills four view fields and gives each
 * id in CLICKS a debounced listener that forwards to target.onClick; unbind clears both, and it
 * throws on a second call.
 */
package tide.juyun.com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calberia.app.wdtv.R;

/**
 * Binds the views of a MyMessageFragment and routes the follow-relations and settings clicks to
 * onClick; unbind() may run only once.
 */
public class MyMessageFragment_ViewBinding<T extends MyMessageFragment> implements Unbinder {
  /**
   * Ids whose clicks go to target.onClick; clickViews is indexed the same way, so entry i holds
   * the view for CLICKS[i].
   */
  private static final int[] CLICKS = {R.id.rl_back, R.id.rl_share};

  protected T target;

  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public MyMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // These two views are both stored as fields and given click listeners further down.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      // The debouncing listener drops a click that follows another too closely, so a double tap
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeLayout = null;
    target.recyclerview = null;
    target.rl_back = null;
    target.rl_share = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array lets the views be collected once the fragment's view is destroyed.
    clickViews = null;
    this.target = null;
  }
}

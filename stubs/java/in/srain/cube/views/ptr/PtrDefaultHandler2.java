// Stand-in for PtrDefaultHandler2, the load-more handler of later ultra-ptr versions
// (in.srain.cube.views.ptr), which the served ultra-ptr 1.0.11 lacks. Written for this project
// from its own callers; it is not the library's code.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A {@link PtrDefaultHandler} (pull down to refresh when the content is at its top) that also
 * answers whether a pull up may load more, and receives the start of that load.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    /** A pull-up load-more has started. */
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    /** True when there is content and it cannot scroll any further down. */
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}

// Stand-in for the load-more part of PtrClassicFrameLayout in later ultra-ptr versions
// (in.srain.cube.views.ptr), which the served ultra-ptr 1.0.11 lacks. Written for this project
// from its own callers; it is not the library's code.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A {@link PtrClassicFrameLayout} that also loads more: a pull up, when its
 * {@link PtrDefaultHandler2} says the content is at its end, calls onLoadMoreBegin once per
 * gesture.
 */
public class PtrLoadMoreLayout extends PtrClassicFrameLayout {

    private PtrHandler handler;
    private float downY;

    public PtrLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        handler = ptrHandler;
        super.setPtrHandler(ptrHandler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && handler instanceof PtrDefaultHandler2
                && downY - e.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            PtrDefaultHandler2 h = (PtrDefaultHandler2) handler;
            if (h.checkCanDoLoadMore(this, getContentView(), null)) {
                h.onLoadMoreBegin(this);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}

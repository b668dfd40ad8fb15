package tide.juyun.com.ui.view.nested;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView whose own scrolling the page can switch off (setNeedScroll(false)) once its
 * tabs are pinned, so that drags go to the list below them.
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only interception is turned off. A touch no child consumes still reaches this view's
        // onTouchEvent.
        return needScroll && super.onInterceptTouchEvent(ev);
    }
}

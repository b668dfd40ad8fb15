package tide.juyun.com.ui.view.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * An over-scroll bounce for a ScrollView: dragging past the top or the bottom moves the content
 * after the finger at half the distance, and letting go springs it back.
 */
public class OverScrollDecoratorHelper {
    /** How far the content follows the finger beyond an edge. */
    private static final float DRAG_RATIO = 0.5f;
    private static final long BOUNCE_BACK_MS = 250;

    public static void setUpOverScroll(ScrollView scrollView) {
        // The system edge glow is turned off; the bounce takes its place.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This replaces any touch listener set on the scroll view before.
        scrollView.setOnTouchListener(new BounceTouchListener(scrollView));
    }

    private static class BounceTouchListener implements View.OnTouchListener {
        private final ScrollView scrollView;
        private boolean tracking;
        private float lastY;

        BounceTouchListener(ScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The offset is applied to the scroll view's single child. Without a child, nothing is
            // handled.
            View content = scrollView.getChildAt(0);
            if (content == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops a running bounce-back, and the drag starts from the offset
                    // reached.
                    content.animate().cancel();
                    tracking = true;
                    lastY = event.getY();
                    // Returning false lets the scroll view have the down and start its own
                    // scrolling.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began on a clickable row reaches this listener from its first
                    // intercepted move, without a down.
                    if (!tracking) {
                        tracking = true;
                        lastY = event.getY();
                        return false;
                    }
                    float dy = event.getY() - lastY;
                    lastY = event.getY();
                    float offset = content.getTranslationY();
                    boolean atTop = !scrollView.canScrollVertically(-1);
                    boolean atBottom = !scrollView.canScrollVertically(1);
                    // Normal scrolling handles the move unless the content is already displaced or
                    // the pull goes past an edge: down at the top, up at the bottom.
                    if (offset == 0 && !(atTop && dy > 0) && !(atBottom && dy < 0)) {
                        return false;
                    }
                    // E.g. a 40 px drag past the top moves the content 20 px.
                    float next = offset + dy * DRAG_RATIO;
                    // Pulling back never carries the content across its resting place.
                    if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                        next = 0;
                    }
                    content.setTranslationY(next);
                    // The move is consumed, so the scroll view does not scroll while the content
                    // is displaced.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (content.getTranslationY() != 0) {
                        // The content animates back to rest from wherever the finger left it.
                        content.animate().translationY(0).setDuration(BOUNCE_BACK_MS).start();
                    }
                    // The scroll view still gets the release, so it ends its own drag.
                    return false;
                default:
                    return false;
            }
        }
    }
}

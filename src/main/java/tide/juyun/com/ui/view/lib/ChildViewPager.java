/*
 * A pager meant to sit inside a scrolling parent. On each touch down it asks the parent not to
 * intercept, so swipes stay with the pager. On release it calls the single-touch listener when the
 * finger moved less than the system touch slop on both axes. It can also move forward one page
 * every four seconds through a main-thread Handler that reposts the same Runnable. A touch down,
 * destory() and detaching from the window all remove the pending post.
 */
package tide.juyun.com.ui.view.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A ViewPager nested in scrolling pages (banners, image previews): it keeps its own swipes from
 * the parent, reports a tap that did not move as a single touch, and can page forward by itself.
 */
public class ChildViewPager extends ViewPager {

    private static final long AUTO_SHOW_DELAY = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float downX;
    private float downY;
    private OnSingleTouchListener onSingleTouchListener;

    /**
     * The modulo wraps from the last page to page 0: with three pages, 2 goes to (2+1)%3 = 0. It
     * reposts itself even with one page or no adapter, so the loop runs until removed.
     */
    private final Runnable autoShow = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            handler.postDelayed(this, AUTO_SHOW_DELAY);
        }
    };

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in pixels, scaled for the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Stops parents such as scroll views from taking the gesture as their own drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops the automatic paging until startAutoShow is called again.
                handler.removeCallbacks(autoShow);
                break;
            case MotionEvent.ACTION_UP:
                // Both offsets must stay under the slop. With a slop of 16 px, a release 10 px
                // right and 5 px down of the down point counts as a tap.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    onSingleTouch(this);
                }
                break;
        }
        // The pager still gets every event, so a tap also goes through ViewPager's own handling.
        return super.onTouchEvent(ev);
    }

    public void onSingleTouch(View v) {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(v);
        }
    }

    /** Pages forward every few seconds until {@link #destory()} or a touch. */
    public void startAutoShow() {
        // Removing first keeps repeated calls from stacking several loops, which would page
        // faster.
        handler.removeCallbacks(autoShow);
        handler.postDelayed(autoShow, AUTO_SHOW_DELAY);
    }

    public void destory() {
        handler.removeCallbacks(autoShow);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post so the handler stops advancing a view that is no longer shown.
        destory();
        super.onDetachedFromWindow();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(View v);
    }
}

// Stand-in for SmartRefreshLayout of the SmartRefreshLayout library
// (com.scwang.smartrefresh.layout, 1.0.x). Written for this project from its own callers; it is
// not the library's code.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A pull-down container: it hosts one content view and a header view kept just above its top
 * edge. When the user drags down while the content (or the scrollable view under the finger
 * inside it) is already at its top, the content and the header move down by half the drag, up to
 * 2.5 header heights, and the multi-purpose listener hears onHeaderPulling; on release both
 * glide back to the top while the listener hears onHeaderReleasing. The header is the child
 * that implements {@link RefreshHeader}; without one, an empty 100dp header is added. This
 * stand-in has no refresh callbacks, as the project sets none.
 */
public class SmartRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final float DEFAULT_HEADER_HEIGHT_DP = 100;
    private static final long RELEASE_DURATION = 300;
    private static final int INVALID_POINTER = -1;

    private final int touchSlop;

    private View headerView;
    private RefreshHeader header;
    private SimpleMultiPurposeListener listener;

    private float offset;
    private boolean dragging;
    private int activePointerId = INVALID_POINTER;
    private float downX;
    private float downY;
    private float lastY;
    private ValueAnimator releaseAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    // ---- layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureHeader();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeader();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (releaseAnimator != null) {
            releaseAnimator.cancel();
        }
        dragging = false;
        setOffset(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null && headerView.getParent() == this) {
            // The header sits right above the top edge, out of sight until the content moves down.
            int x = getPaddingLeft();
            int y = getPaddingTop();
            headerView.layout(x, y - headerView.getMeasuredHeight(), x + headerView.getMeasuredWidth(), y);
        }
    }

    private void ensureHeader() {
        if (headerView != null && headerView.getParent() == this) {
            return;
        }
        headerView = null;
        header = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                headerView = child;
                header = (RefreshHeader) child;
                return;
            }
        }
        DefaultHeader defaultHeader = new DefaultHeader(getContext());
        headerView = defaultHeader;
        header = defaultHeader;
        addView(defaultHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(DEFAULT_HEADER_HEIGHT_DP)));
    }

    private View findContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView && child.getVisibility() != View.GONE) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        int height = headerView == null ? 0 : headerView.getMeasuredHeight();
        return height > 0 ? height : DensityUtil.dp2px(DEFAULT_HEADER_HEIGHT_DP);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onFirstPointerDown(ev);
                if (releaseAnimator != null && releaseAnimator.isRunning()) {
                    // Catching the header while it glides back takes over the drag from there.
                    releaseAnimator.cancel();
                    dragging = offset > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!dragging) {
                    onFirstPointerDown(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    startDragIfPulled(ev);
                    if (!dragging) {
                        return true;
                    }
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return true;
                }
                float y = ev.getY(index);
                float dy = y - lastY;
                lastY = y;
                // In this stub the pull follows the finger linearly at half the drag and stops
                // hard at the cap in pullTo. The library instead damps the pull, so the offset
                // slows as it nears the 2.5-header-height limit and only approaches it.
                pullTo(offset + dy * DRAG_RATE);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                downX = ev.getX(index);
                downY = ev.getY(index);
                lastY = downY;
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = INVALID_POINTER;
                // Every release in this stub glides back to zero. In the library, with refresh
                // enabled by default, letting go past the header's height holds the header open
                // and starts a refresh instead.
                if (offset > 0) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void onFirstPointerDown(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        downX = ev.getX();
        downY = ev.getY();
        lastY = downY;
        dragging = false;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId && ev.getPointerCount() > 1) {
            int newIndex = index == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            downX = ev.getX(newIndex);
            downY = ev.getY(newIndex);
            lastY = downY;
        }
    }

    /** Starts a pull once the finger moved down past the touch slop over content at its top. */
    private void startDragIfPulled(MotionEvent ev) {
        if (dragging) {
            return;
        }
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return;
        }
        float dx = ev.getX(index) - downX;
        float dy = ev.getY(index) - downY;
        if (dy > touchSlop && dy > Math.abs(dx) && !canContentScrollUp(downX, downY)) {
            dragging = true;
            lastY = downY + touchSlop;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Whether the content, or a scrollable view inside it under (x, y), can still scroll up. */
    private boolean canContentScrollUp(float x, float y) {
        View content = findContent();
        if (content == null) {
            return false;
        }
        return canScrollUp(content, x - content.getLeft() - content.getTranslationX(),
                y - content.getTop() - content.getTranslationY());
    }

    /** x and y are in view's own coordinates. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()) {
                    return canScrollUp(child, cx, cy);
                }
            }
        }
        return false;
    }

    // ---- movement ----

    private void pullTo(float target) {
        float max = headerHeight() * MAX_DRAG_RATE;
        float clamped = Math.max(0f, Math.min(max, target));
        if (clamped == offset) {
            return;
        }
        setOffset(clamped);
        if (listener != null) {
            int height = headerHeight();
            listener.onHeaderPulling(header, offset / height, (int) offset, height, (int) (max - height));
        }
    }

    private void release() {
        if (releaseAnimator != null) {
            releaseAnimator.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f);
        animator.setDuration(RELEASE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                if (listener != null) {
                    int height = headerHeight();
                    float max = height * MAX_DRAG_RATE;
                    listener.onHeaderReleasing(header, offset / height, (int) offset, height, (int) (max - height));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (releaseAnimator == animator) {
                    releaseAnimator = null;
                }
            }
        });
        releaseAnimator = animator;
        animator.start();
    }

    /** Moves every child (the content and the header with it) down by this many pixels. */
    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    /** The header used when no child implements RefreshHeader: an empty view. */
    private static class DefaultHeader extends View implements RefreshHeader {
        DefaultHeader(Context context) {
            super(context);
        }
    }
}

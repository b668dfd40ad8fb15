// Stand-in for listener.OnItemClickListener of the BaseRecyclerViewAdapterHelper library
// (com.chad.library, 1.9-era API). Written for this project from its own callers; it is not the
// library's code.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Item click listener for a RecyclerView whose adapter is a {@link BaseQuickAdapter}; add it
 * with {@code recyclerView.addOnItemTouchListener(...)}. A tap on a data item calls
 * {@link #SimpleOnItemClick} with the item's index in the adapter's data list (its adapter
 * position minus the header row). A tap that lands on a child view registered with
 * {@link BaseViewHolder#addOnClickListener(int)} calls {@link #onItemChildClick} instead.
 * Taps on the header, footer and load-more rows, and taps that stop a scroll, are ignored.
 * The listener only watches touches and never takes them from the RecyclerView or its children.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;
    private boolean tapStoppedScroll;

    /** A data item was tapped; position indexes adapter.getData(). */
    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    /** A registered child view of a data item was tapped; does nothing unless overridden. */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new TapListener());
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tapStoppedScroll = rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean dispatchTap(float x, float y) {
        RecyclerView rv = recyclerView;
        if (rv == null || tapStoppedScroll || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        View child = rv.findChildViewUnder(x, y);
        if (child == null) {
            return false;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        if (holder == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return false;
        }
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View target = child.findViewById(id);
                if (target != null && target.isShown() && isUnder(child, target, x, y)) {
                    onItemChildClick(adapter, target, position);
                    return true;
                }
            }
        }
        SimpleOnItemClick(adapter, child, position);
        return true;
    }

    /** Whether (x, y), in the RecyclerView's coordinates, lies on target, a view inside child. */
    private static boolean isUnder(View child, View target, float x, float y) {
        float left = 0;
        float top = 0;
        View view = target;
        while (view != child) {
            left += view.getLeft() + view.getTranslationX();
            top += view.getTop() + view.getTranslationY();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
            left -= view.getScrollX();
            top -= view.getScrollY();
        }
        left += child.getLeft() + child.getTranslationX();
        top += child.getTop() + child.getTranslationY();
        return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return dispatchTap(e.getX(), e.getY());
        }
    }
}

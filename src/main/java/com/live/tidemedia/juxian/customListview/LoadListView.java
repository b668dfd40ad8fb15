/*
 * Extends ListView with a text header for pull-to-refresh and a text footer for load-more, both
 * created hidden. onTouchEvent follows a downward drag that begins while position 0 is the first
 * visible one; past a 60dp threshold on release it sets isRefreshing and calls onRefresh. onScroll
 * records the positions that onScrollStateChanged checks when scrolling stops, before it sets
 * isLoading and calls onLoad. The owner must call reflashComplete and loadCompleted to clear those
 * flags, otherwise no further refresh or load starts.
 */
package com.live.tidemedia.juxian.customListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.live.tidemedia.juxian.R;

/**
 * A ListView with a pull-to-refresh header (pulled down from the top, it calls RLoadListener.onRefresh
 * until reflashComplete) and a load-more footer (scrolled to the end, it calls ILoadListener.onLoad
 * until loadCompleted).
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView headerText;
    private final TextView footerText;
    /**
     * 60dp in pixels. At density 2.0 this is 120, which also gives the header and footer 30 pixels
     * of vertical padding.
     */
    private final int pullDistance;
    private ILoadListener iLoadListener;
    private RLoadListener rLoadListener;
    private boolean isLoading;
    private boolean isRefreshing;
    /**
     * Position counts here include the header and footer rows.
     */
    private int firstVisibleItem;
    /**
     * One past the last visible position. For example, first 5 with 4 visible gives 9, meaning
     * positions 5 to 8 are on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * -1 means no pull is being tracked for the current gesture.
     */
    private float startY = -1;

    public interface ILoadListener {
        void onLoad();
    }

    public interface RLoadListener {
        void onRefresh();
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before addLine runs, because addLine reads it for the padding.
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerText = addLine(context, true);
        footerText = addLine(context, false);
        footerText.setText(R.string.jx_loading_more);
        setOnScrollListener(this);
    }

    /** A header or footer whose text, hidden, leaves it no height. */
    private TextView addLine(Context context, boolean header) {
        LinearLayout holder = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        text.setVisibility(GONE);
        holder.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header) {
            // Selectable, so setSelection(0) keeps the header's row first and the list counts as at its top.
            addHeaderView(holder, null, true);
        } else {
            // Not selectable, so it takes no focus or click even while it shows the loading text.
            addFooterView(holder, null, false);
        }
        return text;
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public void setReflashInterface(RLoadListener rLoadListener) {
        this.rLoadListener = rLoadListener;
    }

    public void reflashComplete() {
        isRefreshing = false;
        headerText.setVisibility(GONE);
    }

    public void loadCompleted() {
        isLoading = false;
        footerText.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the first row is visible and no refresh is already
                // running.
                startY = firstVisibleItem == 0 && !isRefreshing ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only movement below the starting point updates the header. Dragging back above
                // it leaves the last text showing.
                if (startY >= 0 && ev.getY() > startY) {
                    headerText.setVisibility(VISIBLE);
                    // With pullDistance 120, a 150-pixel drag shows the release text and an
                    // 80-pixel drag shows the pull text.
                    headerText.setText(ev.getY() - startY > pullDistance ? R.string.jx_release_to_refresh : R.string.jx_pull_to_refresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both release and cancel are measured against the threshold. Without an
                // RLoadListener nothing refreshes, and the header is hidden by the next branch.
                if (startY >= 0 && ev.getY() - startY > pullDistance && rLoadListener != null) {
                    isRefreshing = true;
                    headerText.setText(R.string.jx_refreshing);
                    rLoadListener.onRefresh();
                } else if (!isRefreshing) {
                    // While a refresh is running the header stays visible with its refreshing text
                    // until reflashComplete.
                    headerText.setVisibility(GONE);
                }
                startY = -1;
                break;
        }
        // The event always goes on to ListView, so normal scrolling keeps working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /** Scrolled to the last item (the hidden footer has no height), it loads more. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 10 rows plus header and footer give a total of 12. Once the last data row at
        // position 10 is visible, lastVisibleItem reaches 11, which meets total minus 1.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoading && iLoadListener != null) {
            isLoading = true;
            footerText.setVisibility(VISIBLE);
            iLoadListener.onLoad();
        }
    }
}

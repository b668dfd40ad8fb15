// Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library (com.chad.library,
// 1.9-era API). Written for this project from its own callers; it is not the library's code.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown with one item layout and filled in by
 * {@link #convert}. Adapter positions run: the header row (all header views stacked in one
 * vertical LinearLayout, present while there is at least one), the data items, the load-more
 * row, then the footer row (all footer views, likewise).
 *
 * <p>Load-more: after {@link #openLoadMore(int)} and with a listener set, a load-more row is
 * shown under the data while the list holds at least one item and at least a page of them.
 * When that row is bound, the listener's onLoadMoreRequested is called once (posted to the
 * RecyclerView, so it never runs inside a layout pass); {@link #addData} ends that request and
 * lets the next one happen, {@link #loadComplete()} ends paging (the row goes away until
 * {@link #setNewData} or openLoadMore), and {@link #showLoadMoreFailedView()} turns the row
 * into a "tap to retry" row.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Called when the load-more row comes into view and no request is running. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // View types of the rows the adapter adds itself; subclasses' own types should stay clear
    // of these values.
    private static final int HEADER_VIEW = 0x7f0fff01;
    private static final int LOADING_VIEW = 0x7f0fff02;
    private static final int FOOTER_VIEW = 0x7f0fff03;

    private static final String LOADING_TEXT = "正在加载...";
    private static final String FAILED_TEXT = "加载失败，点击重试";
    private static final long ANIMATION_DURATION = 300;

    /** Set when the first view holder is created, from the RecyclerView's context. */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreOpened;
    private boolean nextLoadEnable;
    private boolean loadingMore;
    private boolean loadMoreFailed;
    private int pageSize = -1;

    private boolean animationEnabled;
    private int lastAnimatedPosition = -1;

    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one item's views; position-dependent code can use helper.getLayoutPosition(). */
    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * View type of the data item at this index in the data list (not the adapter position);
     * all items use the one layout by default.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Makes a holder for a data item; by default inflates the layout given to the constructor. */
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    // ---- data ----

    /** Replaces the data list (the list itself is kept, not copied) and restarts paging. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        nextLoadEnable = loadMoreOpened;
        loadingMore = false;
        loadMoreFailed = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends items to the data list; this also ends a running load-more request. */
    public void addData(List<T> newData) {
        if (newData != null) {
            mData.addAll(newData);
        }
        loadingMore = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at this index of the data list, or null when the index is out of range. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ---- headers and footers ----

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        detach(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        notifyDataSetChanged();
    }

    /** 1 while there is at least one header view (they share one row), otherwise 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** 1 while there is at least one footer view (they share one row), otherwise 0. */
    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** Turns load-more on; the load-more row shows once the list holds at least pageSize items. */
    public void openLoadMore(int pageSize) {
        this.pageSize = pageSize;
        loadMoreOpened = true;
        nextLoadEnable = true;
        loadingMore = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** There is nothing more to load: the load-more row goes and no more requests are made. */
    public void loadComplete() {
        nextLoadEnable = false;
        loadingMore = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** The running request failed: the load-more row offers a retry on tap. */
    public void showLoadMoreFailedView() {
        loadingMore = false;
        loadMoreFailed = true;
        notifyDataSetChanged();
    }

    // ---- animation ----

    /** Items fade in the first time each position is shown. */
    public void openLoadAnimation() {
        animationEnabled = true;
    }

    public void closeLoadAnimation() {
        animationEnabled = false;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getLoadMoreViewCount()) {
            return LOADING_VIEW;
        }
        return FOOTER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                return new BaseViewHolder(headerLayout);
            case FOOTER_VIEW:
                detach(footerLayout);
                return new BaseViewHolder(footerLayout);
            case LOADING_VIEW:
                return new BaseViewHolder(newLoadingView(mContext));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
                break;
            case LOADING_VIEW:
                ((TextView) holder.itemView).setText(loadMoreFailed ? FAILED_TEXT : LOADING_TEXT);
                if (!loadMoreFailed) {
                    requestLoadMore();
                }
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, footer and load-more rows take the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isOwnRow(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return itemLookup == null ? 1 : itemLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isOwnRow(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        int position = holder.getLayoutPosition();
        if (animationEnabled && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator fade = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            fade.setDuration(ANIMATION_DURATION);
            fade.start();
        }
    }

    // ---- internals ----

    private int getLoadMoreViewCount() {
        boolean shown = loadMoreListener != null && nextLoadEnable
                && !mData.isEmpty() && mData.size() >= pageSize;
        return shown ? 1 : 0;
    }

    private static boolean isOwnRow(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == LOADING_VIEW;
    }

    private void requestLoadMore() {
        if (loadingMore || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    /**
     * This stub shows a plain text row, unlike the library, whose default load-more view is an
     * inflated layout with a progress bar.
     */
    private TextView newLoadingView(Context context) {
        TextView view = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreFailed) {
                    // Binding the row again starts a new request.
                    loadMoreFailed = false;
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}

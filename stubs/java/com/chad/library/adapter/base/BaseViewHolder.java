// Stand-in for BaseViewHolder of the BaseRecyclerViewAdapterHelper library (com.chad.library,
// 1.9-era API). Written for this project from its own callers; it is not the library's code.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A ViewHolder that caches the views it looks up by id and offers a few setters for adapters'
 * convert methods. Ids passed to addOnClickListener are reported by
 * {@link com.chad.library.adapter.base.listener.OnItemClickListener#onItemChildClick}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Finds the view with this id inside the item view, caching it; null if there is none. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** VISIBLE when visible is true, INVISIBLE (still taking its space) otherwise. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** Marks the child view with this id so that taps on it go to onItemChildClick. */
    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }

    /** The ids registered with addOnClickListener, in the order they were added. */
    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }
}

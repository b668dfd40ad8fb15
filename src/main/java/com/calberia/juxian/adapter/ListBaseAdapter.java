package com.calberia.juxian.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list: its size, its items, and the position as the id.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    /**
     * The caller's list is held, not a copy. Changes to it show once notifyDataSetChanged is
     * called.
     */
    protected final List<T> list;

    protected ListBaseAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so ids shift whenever the list changes.
        return position;
    }
}

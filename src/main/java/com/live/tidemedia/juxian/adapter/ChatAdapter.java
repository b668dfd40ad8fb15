/*
 * Turns a list of ChatBean into rows of the jx_item_chat layout. Recycled rows are reused, and
 * their child views are looked up again on every bind. Pinned messages show the pinned mark and
 * also set the row activated. The reply button passes the sender's nick to the
 * SoftKeyVisibleInterface set from outside, and does nothing while none is set.
 */
package com.live.tidemedia.juxian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.tidemedia.juxian.R;
import com.live.tidemedia.juxian.bean.ChatBean;
import com.live.tidemedia.juxian.customInterface.SoftKeyVisibleInterface;

import java.util.List;

/**
 * The chat rows: sender, time, message, a "pinned" mark on pinned ones, and a reply button that
 * opens the room's input through SoftKeyVisibleInterface.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list reference without copying it, so changes the caller
     * makes show up once notifyDataSetChanged is called.
     */
    private final List<ChatBean> list;
    private final Context context;
    private SoftKeyVisibleInterface softKeyVisibleInterface;

    public ChatAdapter(List<ChatBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setSoftKeyVisibleInterface(SoftKeyVisibleInterface softKeyVisibleInterface) {
        this.softKeyVisibleInterface = softKeyVisibleInterface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a message when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row's own root layout params are not applied.
            convertView = View.inflate(context, R.layout.jx_item_chat, null);
        }
        final ChatBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_nick)).setText(bean.getNick());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        // Both the mark and the activated state are set on every bind, so a recycled row never
        // keeps the pinned look of the message it showed before.
        convertView.findViewById(R.id.tv_top).setVisibility(bean.isTop() ? View.VISIBLE : View.GONE);
        convertView.setActivated(bean.isTop());
        // A new listener replaces the old one on each bind, so a recycled row always replies to
        // the message it currently shows.
        convertView.findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (softKeyVisibleInterface != null) {
                    softKeyVisibleInterface.showSoftKey(bean.getNick());
                }
            }
        });
        return convertView;
    }
}

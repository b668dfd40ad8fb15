/*
 * Binds work-circle colleagues to list rows and routes a row tap to a listener set from outside.
 * getView reuses or inflates a row, fills name, job, phone and avatar, then gives the row a fresh
 * click listener that passes the row's position and phone to showChatOnClick.
 */
package com.calberia.juxian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.bean.WorkGroupBean;
import com.calberia.juxian.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the work circle: a colleague's avatar, name, job and phone; a tap on a row offers to
 * call that phone.
 */
public class WorkGroupAdapter extends ListBaseAdapter<WorkGroupBean> {

    /**
     * What the work circle does with a colleague: call (from a row tap) or chat.
     */
    public interface ShowVAChatInterface {
        void showChatOnClick(int position, String phone);

        /**
         * Not called by this adapter; only showChatOnClick is reached from a row.
         */
        void enterChatRoom(WorkGroupBean bean);
    }

    private final Activity activity;
    /**
     * May stay null, and row taps then do nothing.
     */
    private ShowVAChatInterface chatInterface;

    public WorkGroupAdapter(ArrayList<WorkGroupBean> list, Activity activity) {
        super(list);
        this.activity = activity;
    }

    public void setOnchatInterface(ShowVAChatInterface chatInterface) {
        this.chatInterface = chatInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_item_workgroup, parent, false);
        }
        final WorkGroupBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_job)).setText(bean.getJob());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getPhone());
        ImageLoader.getInstance().displayImage(bean.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_avatar),
                ImageUtil.getNormalImageOptions());
        // A new listener is set on every bind, so a recycled row reports the position and phone of
        // the colleague it shows now, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatInterface != null) {
                    chatInterface.showChatOnClick(position, bean.getPhone());
                }
            }
        });
        return convertView;
    }
}

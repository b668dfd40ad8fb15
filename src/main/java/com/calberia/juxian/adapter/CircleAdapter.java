/*
 * Binds circle-feed posts to list rows: getView reuses a recycled row or inflates a new one, fills
 * the name, text and time fields and hands the avatar address to the shared image loader with the
 * module's normal options.
 */
package com.calberia.juxian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.bean.CircleBean;
import com.calberia.juxian.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the circle feed: the author's avatar and name, the post's text and time.
 */
public class CircleAdapter extends ListBaseAdapter<CircleBean> {

    /**
     * Used only as the context for inflating rows.
     */
    private final HomeActivity activity;

    public CircleAdapter(ArrayList<CircleBean> list, HomeActivity activity) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set again below, so nothing from the
        // post it showed before stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_item_circle, parent, false);
        }
        CircleBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        ImageLoader.getInstance().displayImage(bean.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_avatar),
                ImageUtil.getNormalImageOptions());
        return convertView;
    }
}

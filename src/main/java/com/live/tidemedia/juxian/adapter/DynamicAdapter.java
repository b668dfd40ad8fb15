/*
 * Turns a list of dynamics items into rows of the jx_item_dynamic layout, reusing recycled rows.
 * On every bind it sets the time, text and pinned mark, and it shows and loads the photo only when
 * the item has a non-empty photo address.
 */
package com.live.tidemedia.juxian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.tidemedia.juxian.R;
import com.live.tidemedia.juxian.bean.DynamicBean;

import org.xutils.x;

import java.util.List;

/**
 * The room's dynamics: time, text, its photo when it has one, and a "pinned" mark on pinned ones.
 */
public class DynamicAdapter extends BaseAdapter {
    /**
     * The caller's list reference is kept as given, without a copy.
     */
    private final List<DynamicBean.ListBean.ResultBean> list;
    private final Context context;

    public DynamicAdapter(List<DynamicBean.ListBean.ResultBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DynamicBean.ListBean.ResultBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.jx_item_dynamic, null);
        }
        DynamicBean.ListBean.ResultBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        // Reset on every bind, so a recycled row does not keep a stale pinned mark.
        convertView.findViewById(R.id.tv_top).setVisibility(bean.isTop() ? View.VISIBLE : View.GONE);
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        // A null or empty photo hides the image and skips loading. The hidden view may still hold
        // the bitmap from an earlier item.
        photo.setVisibility(TextUtils.isEmpty(bean.getPhoto()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getPhoto())) {
            // xUtils loads the address into the view.
            x.image().bind(photo, bean.getPhoto());
        }
        return convertView;
    }
}

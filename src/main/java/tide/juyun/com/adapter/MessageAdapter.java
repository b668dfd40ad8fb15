/*
 * Shows each message category as a title and summary row in the shared item_me_list layout,
 * reading the bean's public fields directly.
 */
package tide.juyun.com.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tide.juyun.com.bean.MessageBean;

import calberia.app.wdtv.R;

/**
 * The message categories: each one's name and summary.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean.MessageItemBean> {

    public MessageAdapter(Context context, ArrayList<MessageBean.MessageItemBean> data) {
        // item_me_list is also used by the post and photo lists; this adapter leaves its photo
        // view as the layout defines it.
        super(R.layout.item_me_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.MessageItemBean item) {
        helper.setText(R.id.tv_item_title, item.title);
        helper.setText(R.id.tv_item_content, item.content);
    }
}

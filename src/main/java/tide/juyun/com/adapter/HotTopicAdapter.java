/*
 * Fills each hot-topic card from a topic child item: the title wrapped in # marks, the follower
 * count through a format string resource, and the picture through Utils.loadingImage.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The community's hot topics: a card a topic, its picture, "#title#" and how many follow it.
 */
public class HotTopicAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child> {

    public HotTopicAdapter(Context context, ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> data) {
        super(R.layout.item_hot_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean.Child item) {
        helper.setText(R.id.tv_topic_title, "#" + item.getTitle() + "#");
        // The follower count is formatted into company_watch_count, the same resource
        // TopicDetailAdapter uses for a company's count.
        helper.setText(R.id.tv_topic_count, mContext.getString(R.string.company_watch_count, item.getWatchcount()));
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_topic_photo), item.getPhoto());
    }
}

/*
 * Binds news items to rows with the title, the source followed by the publish date, and a picture
 * whose path is made absolute when needed.
 */
package tide.juyun.com.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A news list row: picture, title and where and when the item comes from.
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsBean> {

    public NewsListAdapter(List<NewsBean> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_from, item.getDocfrom() + "  " + item.getPublishdate());
        String photo = item.getPhoto();
        // A path without "http" is treated as relative and prefixed with NetApi.getHomeURL(), so
        // "/a.jpg" becomes the home URL followed by "/a.jpg". A null or empty path is passed on
        // unchanged.
        if (photo != null && !photo.isEmpty() && !photo.contains("http")) {
            photo = NetApi.getHomeURL() + photo;
        }
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_news_photo), photo);
    }
}

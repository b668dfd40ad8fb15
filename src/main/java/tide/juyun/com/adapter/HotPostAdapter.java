package tide.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * Community posts as cards: the first picture, the title (or the text when there is none), the
 * author and the date. The hot-post row and the community feeds both use it.
 */
public class HotPostAdapter extends BaseQuickAdapter<CommunityListItemBean> {

    public HotPostAdapter(Context context, List<CommunityListItemBean> data) {
        super(R.layout.item_hot_post, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListItemBean item) {
        String title = item.getTitle();
        // A null or empty title falls back to the text, so an untitled post still shows a line.
        helper.setText(R.id.tv_post_title, title == null || title.isEmpty() ? item.getContent() : title);
        // Author and date are separated by two spaces: "name  date".
        helper.setText(R.id.tv_post_from, item.getName() + "  " + item.getDate());
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_post_photo), item.getPhoto());
    }
}

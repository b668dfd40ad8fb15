/*
 * Turns each of the user's posts into an item_me_list row: the title, or the text when the title
 * is empty; the date with like and comment counts; and the photo only when one is set.
 */
package tide.juyun.com.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.utils.ImageUtils;

import calberia.app.wdtv.R;

/**
 * The user's posts: the first picture, the title (or the text) and the date with the counts.
 */
public class MyPostAdapter extends BaseQuickAdapter<CommunityListItemBean> {

    public MyPostAdapter(List<CommunityListItemBean> data) {
        super(R.layout.item_me_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListItemBean item) {
        helper.setText(R.id.tv_item_title, TextUtils.isEmpty(item.getTitle()) ? item.getContent() : item.getTitle());
        // For example, zancount 3 and commentcount 5 give the date followed by "  赞 3  评论 5".
        helper.setText(R.id.tv_item_content, item.getDate() + "  赞 " + item.getZancount() + "  评论 " + item.getCommentcount());
        // Visibility is set on every bind, so a recycled row that showed a photo hides it when
        // this post has none; the image is loaded only when a path exists.
        helper.setVisible(R.id.iv_item_photo, !TextUtils.isEmpty(item.getPhoto()));
        if (!TextUtils.isEmpty(item.getPhoto())) {
            ImageUtils.GildeWithNoCacheByDpi(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.iv_item_photo));
        }
    }
}

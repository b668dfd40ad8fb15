package tide.juyun.com.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * A comment row: the writer's picture and name, the date, the text, the like count (marked while
 * the reader has liked it: canzan 0) and the replies under it, one "name: text" line each.
 */
public class ChatHomeAdapter extends BaseQuickAdapter<FavorBean2> {

    /**
     * The layout is item_chat_home; replies are rendered as text inside the row, not as rows of
     * their own.
     */
    public ChatHomeAdapter(List<FavorBean2> data) {
        super(R.layout.item_chat_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_comment_avatar), item.getAvatar());
        helper.setText(R.id.tv_comment_name, item.getUsername());
        helper.setText(R.id.tv_comment_date, item.getDate());
        helper.setText(R.id.tv_comment_content, item.getContent());
        helper.setText(R.id.tv_comment_zan, String.valueOf(item.getZancount()));
        // Selected while canzan is 0, so the layout's selected state marks a comment the reader
        // has already liked.
        helper.getView(R.id.tv_comment_zan).setSelected(item.getCanzan() == 0);
        // Taps on the count reach the caller as a child click; the adapter never changes the count
        // itself.
        helper.addOnClickListener(R.id.tv_comment_zan);
        StringBuilder replies = new StringBuilder();
        if (item.getReply() != null) {
            for (FavorBean2 reply : item.getReply()) {
                // A newline goes only between replies, so two replies give "a: x\nb: y" with no
                // trailing break.
                replies.append(replies.length() > 0 ? "\n" : "").append(reply.getUsername()).append(": ").append(reply.getContent());
            }
        }
        helper.setText(R.id.tv_comment_reply, replies);
        // Hidden when the reply list is null or empty, so no blank line is left.
        helper.setVisible(R.id.tv_comment_reply, replies.length() > 0);
    }
}

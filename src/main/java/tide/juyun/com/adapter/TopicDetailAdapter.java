package tide.juyun.com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The company column of the company directory: one row per company, with its picture, title and
 * follower count, and a follow button (tv_focus) that reads "已关注" and is selected when the
 * company is followed (watchstatus 1), "关注" otherwise. Taps on the button are reported as a child
 * click (OnItemClickListener.onItemChildClick); the caller flips the state and calls
 * notifyItemChanged.
 */
public class TopicDetailAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child> {

    private final boolean showPhoto;
    private final boolean showDivider;
    private final boolean showFocus;

    /**
     * @param showPhoto   whether each row shows the company's picture
     * @param showDivider whether a line separates the rows
     * @param showFocus   whether each row shows the follower count and the follow button
     */
    public TopicDetailAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showPhoto,
                              boolean showDivider, boolean showFocus) {
        super(R.layout.item_company, data);
        this.showPhoto = showPhoto;
        this.showDivider = showDivider;
        this.showFocus = showFocus;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean.Child item) {
        helper.setText(R.id.tv_company_title, item.getTitle());

        ImageView photo = helper.getView(R.id.iv_company_photo);
        // With photos off the view is hidden and no image load is started.
        photo.setVisibility(showPhoto ? View.VISIBLE : View.GONE);
        if (showPhoto) {
            Utils.loadingImage(photo, item.getPhoto());
        }

        // The divider follows showDivider alone, independent of the other flags.
        helper.getView(R.id.v_company_divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);

        TextView count = helper.getView(R.id.tv_watch_count);
        TextView focus = helper.getView(R.id.tv_focus);
        // The count and the button are shown or hidden together by showFocus.
        count.setVisibility(showFocus ? View.VISIBLE : View.GONE);
        focus.setVisibility(showFocus ? View.VISIBLE : View.GONE);
        if (showFocus) {
            // Only watchstatus 1 counts as followed; any other value shows the follow label.
            boolean followed = item.getWatchstatus() == 1;
            count.setText(mContext.getString(R.string.company_watch_count, item.getWatchcount()));
            focus.setText(followed ? R.string.company_focused : R.string.company_focus);
            // The selected state lets the layout style a followed button differently.
            focus.setSelected(followed);
            // The child click is registered only when the button is shown.
            helper.addOnClickListener(R.id.tv_focus);
        }
    }
}

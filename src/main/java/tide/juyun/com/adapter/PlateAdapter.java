/*
 * Binds each board to a grid cell showing its title and picture through Utils.loadingImage.
 * PlateSelectAdapter extends it without overriding anything, so the board picker shows exactly the
 * same cells.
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
 * The community's boards (plates): one cell a board, its picture over its title.
 */
public class PlateAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean> {

    public PlateAdapter(Context context, ArrayList<TopicCategoryBean.TopicCategoryItemBean> data) {
        super(R.layout.item_plate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean item) {
        helper.setText(R.id.tv_plate_title, item.getTitle());
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_plate_photo), item.getPhoto());
    }
}

package tide.juyun.com.adapter;

import android.content.Context;

import java.util.ArrayList;

import tide.juyun.com.bean.TopicCategoryBean;

/**
 * The board picker's grid: the same cells as the community home's board row.
 */
public class PlateSelectAdapter extends PlateAdapter {

    /**
     * Adds nothing to PlateAdapter; the board picker gets its own type with the same cells.
     */
    public PlateSelectAdapter(Context context, ArrayList<TopicCategoryBean.TopicCategoryItemBean> data) {
        super(context, data);
    }
}

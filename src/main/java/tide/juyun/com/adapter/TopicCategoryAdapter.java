package tide.juyun.com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;

import calberia.app.wdtv.R;

/**
 * The category column of the company directory: one row per category, showing its title. When the
 * adapter is selectable, the row at the selected position (0 at first, then what setSelect says)
 * is marked: white background, coloured title and a bar on its left.
 */
public class TopicCategoryAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean> {

    private final boolean selectable;
    /**
     * An index into the data list, not a layout position; 0 marks the first row before any tap.
     */
    private int selectPosition = 0;

    /**
     * @param selectable whether the selected row is marked
     */
    public TopicCategoryAdapter(List<TopicCategoryBean.TopicCategoryItemBean> data, boolean selectable) {
        super(R.layout.item_company_category, data);
        this.selectable = selectable;
    }

    /**
     * Marks the row at this index of the data list as the selected one.
     */
    public void setSelect(int position) {
        selectPosition = position;
        // Every row is redrawn so the old mark clears and the new one appears.
        notifyDataSetChanged();
    }

    public int getSelect() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean item) {
        // Headers are subtracted so the comparison uses data indexes; when not selectable no row
        // is ever marked.
        boolean selected = selectable && helper.getLayoutPosition() - getHeaderLayoutCount() == selectPosition;
        helper.setText(R.id.tv_category_title, item.getTitle());
        helper.getView(R.id.tv_category_title).setSelected(selected);
        helper.getView(R.id.rl_category).setSelected(selected);
        helper.setVisible(R.id.v_category_mark, selected);
    }
}

/*
 * Binds the names of a NewsBean list into TextView rows of item_baoliao_category. The row whose
 * name equals selectCategory is marked selected, and setSelectCategory moves that mark and rebinds
 * the visible rows.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tide.juyun.com.bean.NewsBean;

import calberia.app.wdtv.R;

/**
 * The tip categories of the category sheet: a row a category name, the selected one marked.
 */
public class BaoliaoCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NewsBean> list;
    private String selectCategory;

    public BaoliaoCategoryAdapter(Context context, ArrayList<NewsBean> list, String selectCategory) {
        this.context = context;
        this.list = list;
        this.selectCategory = selectCategory;
    }

    public void setSelectCategory(String selectCategory) {
        this.selectCategory = selectCategory;
        // Rebinds the rows so the selected state moves to the new name.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public NewsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView for this cast to work. Recycled rows are reused as
        // they are.
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(context, R.layout.item_baoliao_category, null));
        String name = getItem(position).getName();
        view.setText(name);
        // Matching is done by name, so a null name is never selected and duplicate names are both
        // marked. Setting the state on every bind clears stale marks on recycled rows.
        view.setSelected(name != null && name.equals(selectCategory));
        return view;
    }
}

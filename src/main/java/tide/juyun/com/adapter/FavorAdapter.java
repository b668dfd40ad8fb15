/*
 * Binds collected or read articles into rows and keeps a set of data-list indexes for the rows
 * checked in edit mode. convert draws each row from its item and from that set. A click on the
 * check box updates the set first and then tells the listener. A row tap in edit mode goes through
 * the same check box path; otherwise it is reported as onRightClick. setCkechAll rewrites the
 * whole set and redraws every row.
 */
package tide.juyun.com.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import tide.juyun.com.bean.CollectionBean;
import tide.juyun.com.utils.ImageUtils;

import calberia.app.wdtv.R;

/**
 * Collected (or read) articles: picture, title and date. In edit mode each row has a check box
 * whose changes the listener hears; a tap on the row opens the item.
 */
public class FavorAdapter extends BaseQuickAdapter<CollectionBean.Result.Collection> {
    /**
     * Read on every bind, so after changing it the caller must redraw the rows, for example with
     * notifyDataSetChanged, before check boxes show or hide.
     */
    public boolean isEdit;
    /**
     * Holds indexes into the data list (layout position minus header count), not items, so the
     * marks follow positions rather than articles.
     */
    private final Set<Integer> checked = new HashSet<>();
    private OnCheckBoxSelectedChangedListner listner;

    public FavorAdapter(ArrayList<CollectionBean.Result.Collection> data) {
        super(R.layout.item_favor, data);
    }

    public void setOnCheckBoxSelectedChangedListner(OnCheckBoxSelectedChangedListner listner) {
        this.listner = listner;
    }

    /**
     * Checks or unchecks every row.
     */
    public void setCkechAll(boolean all) {
        checked.clear();
        // With all false the loop body never runs and the set stays empty; with true and 3 items
        // the set holds 0, 1 and 2.
        for (int i = 0; all && i < getData().size(); i++) {
            checked.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, CollectionBean.Result.Collection item) {
        // Subtracting the header views gives the index in getData(), the same range setCkechAll
        // fills; with one header, layout position 1 is data index 0.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_content, item.getDate());
        helper.setVisible(R.id.iv_item_photo, !TextUtils.isEmpty(item.getPhoto()));
        if (!TextUtils.isEmpty(item.getPhoto())) {
            ImageUtils.GildeWithNoCacheByDpi(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.iv_item_photo));
        }
        final CheckBox box = helper.getView(R.id.cb_favor);
        box.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the tick is restored from the set on every bind; otherwise a
        // reused box would keep the previous row's state.
        box.setChecked(checked.contains(position));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself before this listener runs, so isChecked() already
                // reports the new state.
                if (box.isChecked()) {
                    checked.add(position);
                } else {
                    checked.remove(position);
                }
                if (listner != null) {
                    if (box.isChecked()) {
                        listner.onItemChecked(position);
                    } else {
                        listner.onItemUnChecked(position);
                    }
                }
            }
        });
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // performClick toggles the box and runs its listener, so a row tap updates the
                    // set and notifies the listener exactly as a tap on the box does.
                    box.performClick();
                } else if (listner != null) {
                    listner.onRightClick(position);
                }
            }
        });
    }

    /**
     * Every position passed here is a data-list index, computed in convert.
     */
    public interface OnCheckBoxSelectedChangedListner {
        void onItemChecked(int position);

        void onItemUnChecked(int position);

        void onRightClick(int position);
    }
}

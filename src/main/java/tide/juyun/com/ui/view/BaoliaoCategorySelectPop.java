/*
 * Shows a bottom-anchored popup listing NewsBean categories, dims the host Activity window while
 * it is open, and reports the tapped entry to a registered listener. initWindow wires the
 * ListView, adapter and PopupWindow. showWindow saves the window alpha and dims it, and the
 * dismiss listener restores the saved value. A tap marks the entry as selected in the adapter,
 * calls the listener, then dismisses the popup.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import tide.juyun.com.adapter.BaoliaoCategoryAdapter;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class BaoliaoCategorySelectPop implements View.OnClickListener {

    private Context mContext;
    private ItemClickListener mListener;
    private View mBaoliaoCategorySelectView;
    private PopupWindow mBaoliaoCategorySelectWindow;
    private ListView lv_baoliaocategory;
    /**
     * Window alpha saved by setAlpha(true, ...) and written back by setAlpha(false, ...).
     */
    private float mAlpha;
    private ArrayList<NewsBean> list = new ArrayList<NewsBean>();
    private BaoliaoCategoryAdapter adapter;
    /**
     * Name of the selected category, handed to the adapter when it is created; it stays empty with
     * the one-argument constructor.
     */
    private String selectCategory = "";

    public BaoliaoCategorySelectPop(Context context) {
        mContext = context;
        mBaoliaoCategorySelectView = Utils.inflate(R.layout.baoliaocategoryselectpop);
        initWindow();
    }

    public BaoliaoCategorySelectPop(Context context, String name, ArrayList<NewsBean> mList) {
        selectCategory = name;
        mContext = context;
        mBaoliaoCategorySelectView = Utils.inflate(R.layout.baoliaocategoryselectpop);
        // Afterwards the field refers to the caller's list object itself, so the adapter shows
        // that list; the initial empty list is cleared and dropped.
        if (list != null) {
            list.clear();
            list = mList;
        }
        initWindow();
    }

    private void initWindow() {
        lv_baoliaocategory = (ListView) mBaoliaoCategorySelectView.findViewById(R.id.lv_baoliaocategory);
        mBaoliaoCategorySelectWindow = new PopupWindow(mBaoliaoCategorySelectView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        adapter = new BaoliaoCategoryAdapter(mContext, list, selectCategory);
        lv_baoliaocategory.setAdapter(adapter);

        mBaoliaoCategorySelectWindow.setAnimationStyle(R.style.bottom_up_down_style);
        // 0x000000 has a zero alpha byte, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mBaoliaoCategorySelectWindow.setBackgroundDrawable(cd);
        mBaoliaoCategorySelectWindow.setFocusable(true);
        mBaoliaoCategorySelectWindow.setOutsideTouchable(true);
        // Every close, including one from an outside touch, ends here and undoes the dimming done
        // in showWindow.
        mBaoliaoCategorySelectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(false, 0);
            }
        });

        lv_baoliaocategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped name in the adapter before dismissing, so the adapter holds
                // it as the selected category.
                adapter.setSelectCategory(adapter.getItem(position).getName());
                if (mListener != null) {
                    mListener.OnItemClick(position, adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    public void showWindow() {
        // Dimming comes before showing so the alpha saved is the undimmed one; mContext must be an
        // Activity or the casts here and in setAlpha fail.
        setAlpha(true, 0.7f);
        mBaoliaoCategorySelectWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With before true it saves the current alpha and applies the given one; with before false it
     * ignores alpha and restores the saved value, e.g. 1.0 saved, 0.7 while open, 1.0 restored.
     */
    private void setAlpha(boolean before, float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (before) {
            mAlpha = lp.alpha;
            lp.alpha = alpha;
        } else {
            lp.alpha = mAlpha;
        }
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void dismiss() {
        // Does nothing when the popup was never shown or is already closed, so repeated calls have
        // no effect.
        if (mBaoliaoCategorySelectWindow != null && mBaoliaoCategorySelectWindow.isShowing()) {
            mBaoliaoCategorySelectWindow.dismiss();
        }
    }

    public interface ItemClickListener {
        void OnItemClick(int position, NewsBean newsBean);
    }
}

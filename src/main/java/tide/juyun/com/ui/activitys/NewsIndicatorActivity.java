package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorOther;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The sub-channels of the channel list at the extra "listUrl" as a screen of their own: the same
 * tabs over news lists that a bottom tab shows, with the status bar drawn over the page as there.
 */
public class NewsIndicatorActivity extends BaseActivity {

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_news_indicator;
    }

    @Override
    public void init() {
        // Matches needUserDefinedStatusBar: the page draws under the status bar as on the bottom
        // tab.
        Utils.setStatusBar(this, false, false);
    }

    @Override
    public void initView() {
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (mSavedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_news_indicator,
                    NewsFragmentIndicatorOther.getInstance(0, getIntent().getStringExtra("listUrl"), false)).commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}

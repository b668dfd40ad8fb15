package tide.juyun.com.ui.activitys;

import android.support.v4.app.Fragment;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.ui.fragment.FindPasswordFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;

import calberia.app.wdtv.R;

/**
 * One screen for several of the Me tab's pages, picked by the int extra "page_login": the id of
 * the row that was tapped (collections, read history, suggestions, messages, settings), or 10 to
 * bind a third-party login, which also brings "openid", "thirdusername", "thirdavatar" and
 * "fromplat", or 20 for the list of a channel or special topic ("category_more"), or the company
 * page's followed-companies button. Logged-in pages also get the "session". It shows the page's
 * title above the page's fragment ({@link #pageFragment}); a page without one so far shows only
 * its title.
 */
public class PublicUseFirstActivity extends ShellActivity {
    /** The page that binds a third-party login to an account. */
    private static final int PAGE_THIRD_BIND = 10;
    /** A list of a channel or special topic, handed over as "category_more". */
    private static final int PAGE_CATEGORY = 20;

    @Override
    protected String shellTitle() {
        int page = getIntent().getIntExtra("page_login", 0);
        if (page == R.id.rl_collection) {
            return getString(R.string.me_collection);
        } else if (page == R.id.rl_readhistory) {
            return getString(R.string.me_read_history);
        } else if (page == R.id.rl_suggest) {
            return getString(R.string.me_suggest);
        } else if (page == R.id.rl_message) {
            return getString(R.string.me_my_message);
        } else if (page == R.id.rl_setting) {
            return getString(R.string.me_setting);
        } else if (page == PAGE_THIRD_BIND) {
            return getString(R.string.me_third_bind);
        } else if (page == PAGE_CATEGORY) {
            return ((CategoryMore) getIntent().getSerializableExtra("category_more")).getTitle();
        } else if (page == R.id.intersting_topic_mine) {
            return getString(R.string.company_mine);
        } else if (page == R.id.tv_forget_password) {
            return getString(R.string.login_forget_password);
        }
        return getString(R.string.main_bottom_bar_str_5);
    }

    @Override
    public void initData() {
        showPage(pageFragment(getIntent().getIntExtra("page_login", 0)));
    }

    /**
     * The fragment of the page, or null for a page that has none yet.
     */
    private Fragment pageFragment(int page) {
        if (page == PAGE_CATEGORY) {
            // A channel or special topic shows as the channel pages show it: an outside link in a
            // web view, otherwise its news list.
            CategoryMore categoryMore = (CategoryMore) getIntent().getSerializableExtra("category_more");
            return categoryMore.isExlink() ? RecyclerViewMoreHeadFrag.getInstance(categoryMore)
                    : RecyclerViewMoreFragment.getInstance(categoryMore);
        }
        if (page == R.id.tv_forget_password) {
            return FindPasswordFragment.getInstance();
        }
        return null;
    }
}

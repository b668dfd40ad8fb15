package tide.juyun.com.ui.activitys;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.CollectionHistoryFragment;
import tide.juyun.com.ui.fragment.FeedBackFragment;
import tide.juyun.com.ui.fragment.FindPasswordFragment;
import tide.juyun.com.ui.fragment.MeListFragment;
import tide.juyun.com.ui.fragment.MyMessageFragment;
import tide.juyun.com.ui.fragment.ReadHistoryFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import tide.juyun.com.ui.fragment.SettingFragment;
import tide.juyun.com.ui.fragment.ThirdBindFragment;

import calberia.app.wdtv.R;

/**
 * One screen for several of the Me tab's pages, picked by the int extra "page_login": the id of
 * the row that was tapped (collections, read history, suggestions, messages, settings), or 10 to
 * bind a third-party login, which also brings "openid", "thirdusername", "thirdavatar" and
 * "fromplat", or 20 for the list of a channel or special topic ("category_more"), or the company
 * page's followed-companies button. Logged-in pages also get the "session". It shows the page's
 * title above the page's fragment ({@link #pageFragment}); an unknown page shows only its title.
 */
public class PublicUseFirstActivity extends ShellActivity {
    /** The page that binds a third-party login to an account. */
    private static final int PAGE_THIRD_BIND = 10;
    /** A list of a channel or special topic, handed over as "category_more". */
    private static final int PAGE_CATEGORY = 20;
    /** The message categories' lists: collections, comments, coins, likes. */
    private static final int PAGE_MSG_COLLECT = 50, PAGE_MSG_COMMENT = 60, PAGE_MSG_COIN = 70, PAGE_MSG_ZAN = 80;
    /**
     * Set by the page through OnSetDeleteButtonListner. While it is null, the edit button does
     * nothing.
     */
    private OnDeleteButtonListner deleteButtonListner;
    /**
     * Whether edit mode is on. It starts off and flips on each tap that reaches a registered page.
     */
    private boolean editing;

    @Override
    protected String shellTitle() {
        // A missing extra reads as 0. 0 matches none of the pages below, so the default title
        // shows.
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
            // Page 20 requires "category_more". Without it, the cast yields null and getTitle()
            // throws.
            return ((CategoryMore) getIntent().getSerializableExtra("category_more")).getTitle();
        } else if (page == R.id.intersting_topic_mine) {
            return getString(R.string.company_mine);
        } else if (page == R.id.tv_forget_password) {
            return getString(R.string.login_forget_password);
        } else if (page == PAGE_MSG_COLLECT) {
            return getString(R.string.message_collect);
        } else if (page == PAGE_MSG_COMMENT) {
            return getString(R.string.message_comment);
        } else if (page == PAGE_MSG_COIN) {
            return getString(R.string.message_coin);
        } else if (page == PAGE_MSG_ZAN) {
            return getString(R.string.message_zan);
        }
        // The title of any page that has none of its own.
        return getString(R.string.main_bottom_bar_str_5);
    }

    @Override
    public void initData() {
        // For an unknown page the fragment is null, so only the title shows.
        showPage(pageFragment(getIntent().getIntExtra("page_login", 0)));
    }

    /**
     * The fragment of the page, or null for a page that has none yet.
     */
    private Fragment pageFragment(int page) {
        // These two pages come before the session is read, since neither uses it.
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
        // Null when the extra is absent. It is passed on as is.
        String session = getIntent().getStringExtra("session");
        if (page == R.id.rl_collection) {
            // Only the collections page gets the edit button. It is added while the fragment is
            // chosen, before showPage.
            showEditButton();
            return CollectionHistoryFragment.getInstance(session, 0);
        } else if (page == R.id.rl_readhistory) {
            return ReadHistoryFragment.getInstance(session, 0);
        } else if (page == R.id.rl_suggest) {
            return new FeedBackFragment();
        } else if (page == R.id.rl_message) {
            return MyMessageFragment.getInstance(false);
        } else if (page == R.id.rl_setting) {
            return new SettingFragment();
        } else if (page == PAGE_THIRD_BIND) {
            return new ThirdBindFragment();
        } else if (page == R.id.intersting_topic_mine) {
            return MeListFragment.getInstance(NetApi.COMPANY_WATCH_LIST, true);
        } else if (page == PAGE_MSG_COLLECT) {
            return MeListFragment.getInstance(NetApi.URL_FAVOR_LIST, false);
        } else if (page == PAGE_MSG_COMMENT) {
            return MeListFragment.getInstance(NetApi.TOPIC_MSGMYCOMMENT_LIST, false);
        } else if (page == PAGE_MSG_COIN) {
            return MeListFragment.getInstance(NetApi.TOPIC_MSGMYMONEY_LIST, false);
        } else if (page == PAGE_MSG_ZAN) {
            return MeListFragment.getInstance(NetApi.TOPIC_MSGMYZAN_LIST, false);
        }
        return null;
    }

    /**
     * The head's edit button: it turns the page's edit mode on and off.
     */
    private void showEditButton() {
        // The button goes into the same parent as the shell's title. That parent must be a
        // ViewGroup.
        ViewGroup head = (ViewGroup) findViewById(R.id.tv_shell_title).getParent();
        // Inflated without attaching, so it takes the head's layout params, then added once by
        // addView.
        final TextView edit = (TextView) LayoutInflater.from(this).inflate(R.layout.include_head_edit, head, false);
        head.addView(edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a page registers change nothing, so the label and the mode stay in
                // step.
                if (deleteButtonListner == null) {
                    return;
                }
                editing = !editing;
                // While editing, the label offers "done", the way out of the mode.
                edit.setText(editing ? R.string.collection_done : R.string.collection_edit);
                if (editing) {
                    deleteButtonListner.openDelete();
                } else {
                    deleteButtonListner.closeDelete();
                }
            }
        });
    }

    /**
     * The page that the head's edit button drives.
     */
    public void OnSetDeleteButtonListner(OnDeleteButtonListner listner) {
        // A later call replaces the earlier page. Passing null turns the button off again.
        deleteButtonListner = listner;
    }

    /**
     * openDelete() when edit mode turns on, closeDelete() when it turns off.
     */
    public interface OnDeleteButtonListner {
        void openDelete();

        void closeDelete();
    }
}

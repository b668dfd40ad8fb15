package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.MeListFragment;

import calberia.app.wdtv.R;

/**
 * The user's follow relations (whom the user follows, who follows the user); opened from the
 * messages page with the int extra "position".
 */
public class AddressBookActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return getString(R.string.message_follows);
    }

    @Override
    public void initData() {
        // The shell holds a single page: the MeListFragment on TOPIC_WATCH_INFO.
        showPage(MeListFragment.getInstance(NetApi.TOPIC_WATCH_INFO, false));
    }
}

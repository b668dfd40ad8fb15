package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;

import calberia.app.wdtv.R;

/**
 * The user's community posts, opened with the list kind as the int extra "type".
 */
public class MyPostListActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return getString(R.string.me_my_post);
    }
}

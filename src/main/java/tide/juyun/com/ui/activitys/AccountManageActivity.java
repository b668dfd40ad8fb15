package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;

import calberia.app.wdtv.R;

/**
 * The logged-in user's account management; opened without extras.
 */
public class AccountManageActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return getString(R.string.me_account_manage);
    }
}

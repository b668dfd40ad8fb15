package tide.juyun.com.ui.activitys;

import tide.juyun.com.base.ShellActivity;

import calberia.app.wdtv.R;

/**
 * The login screen; opened without extras.
 */
public class LoginNewActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return getString(R.string.me_login_title);
    }
}

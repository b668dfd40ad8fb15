package com.calberia.juxian.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calberia.juxian.R;
import com.calberia.juxian.util.LoginUtils;

/**
 * The module's settings: the account, and logging out of the module, which forgets its login and
 * goes back to the app's start screen, closing the module's screens.
 */
public class SettingActivity extends AccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View logout = findViewById(R.id.tv_logout);
        // Shown only here: of the two screens that share the layout, only SettingActivity makes it
        // visible.
        logout.setVisibility(View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is forgotten before leaving, so the module's screens have no session
                // when the app's start screen opens.
                LoginUtils.logout(SettingActivity.this);
                Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // When the start screen is already in the task, CLEAR_TOP closes the screens above
                // it, so back does not return to the module.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }
        });
    }

    @Override
    protected String title() {
        return "设置";
    }
}

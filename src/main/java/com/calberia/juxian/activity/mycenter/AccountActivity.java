/*
 * Reads the stored login through LoginUtils once, in onCreate, and shows it in one text view. The
 * title comes from the overridable title(), so SettingActivity reuses the screen under its own
 * title.
 */
package com.calberia.juxian.activity.mycenter;

import android.os.Bundle;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.util.LoginUtils;

/**
 * The user's media account: name, user id and company id of the module's login.
 */
public class AccountActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_account);
        initTop(title());
        ((TextView) findViewById(R.id.tv_account_info)).setText("用户名：" + LoginUtils.getUsername(this)
                + "\n用户ID：" + LoginUtils.getUserId(this) + "\n媒体号ID：" + LoginUtils.getUserCompanyid(this));
    }

    /**
     * SettingActivity overrides this, and super.onCreate already calls the override.
     */
    protected String title() {
        return "我的账号";
    }
}

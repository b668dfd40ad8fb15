/*
 * Base class for the app's support-library fragments. When a subclass that calls super.onCreate is
 * created, it logs that subclass's simple name at error level, so the log shows which screen is
 * being built.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.calberia.juxian.util.LogUtils;

public abstract class BaseFragment2 extends Fragment {

    public static final String ACTION_LOGIN_STATE_CHANGE = "login_state_change";
    public static final String ACTION_REFRESH_DATA = "refresh_data";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class name comes from the runtime object, so it is the concrete subclass, for
        // example "CircleFragment", not "BaseFragment2".
        LogUtils.e("当前Fragment-->", this.getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

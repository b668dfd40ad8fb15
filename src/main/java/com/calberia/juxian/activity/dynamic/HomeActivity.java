package com.calberia.juxian.activity.dynamic;

import com.calberia.juxian.R;

import tide.juyun.com.base.ShellActivity;

/**
 * The media-account module's home screen, opened by JxEntryManager.start; so far only its head.
 */
public class HomeActivity extends ShellActivity {

    @Override
    protected String shellTitle() {
        return getString(R.string.juxian_home_title);
    }
}

package com.calberia.juxian.util;

import android.app.Activity;

/**
 * Opens the personal centre's screens. Those screens are not in the module yet, so each row says
 * so for now.
 */
public class JumpManager {

    public static void jumpToAccount(Activity activity) {
        notYet(activity);
    }

    public static void jumpToMyImageText(Activity activity) {
        notYet(activity);
    }

    public static void jumpToMyVideo(Activity activity) {
        notYet(activity);
    }

    public static void jumpToMyLive(Activity activity) {
        notYet(activity);
    }

    public static void jumpToSetting(Activity activity) {
        notYet(activity);
    }

    private static void notYet(Activity activity) {
        ToastUtils.displayToast(activity, "敬请期待");
    }
}

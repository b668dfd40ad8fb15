package com.calberia.juxian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.listener.OnJXShareClickCallBack;

/**
 * The host app's way into the media-account module: it hands over the user and the module's
 * settings, lends its share window and register listener, and opens the module's home screen.
 * Everything is kept in static fields, so settings given right after start() are in place by the
 * time the home screen is created.
 */
public class JxEntryManager {

    /**
     * The host's share window, or null when the host offers none; the module's screens read it.
     */
    public static OnJXShareClickCallBack mJxShare;

    /**
     * The host's listener for a media account registered in the module.
     */
    public static OnJXRegisterMsgCallBack mJxRegister;

    // The settings handed over by the host, for the module's screens.
    private static boolean showCreate;
    private static String createLabel = "";
    private static String companyKey = "";
    private static String userPhone = "";
    private static boolean showJoin;
    private static String joinLabel = "";
    private static boolean showForgetPwd;
    private static String forgetPwdLabel = "";
    private static boolean configFlag1;
    private static String configValue1 = "";
    private static boolean configFlag2;
    private static String configValue2 = "";

    /**
     * Keeps the company key and the user's phone, with the create-account entry and its label, and
     * opens the module's home screen.
     */
    public static void start(Context context, boolean showCreate, String createLabel, String companyKey, String userPhone) {
        JxEntryManager.showCreate = showCreate;
        JxEntryManager.createLabel = createLabel;
        JxEntryManager.companyKey = companyKey;
        JxEntryManager.userPhone = userPhone;
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps whether the join-account and forgotten-password entries show, and their labels.
     */
    public static void setPwdRegisterMsg(Context context, boolean showJoin, String joinLabel, boolean showForgetPwd, String forgetPwdLabel) {
        JxEntryManager.showJoin = showJoin;
        JxEntryManager.joinLabel = joinLabel;
        JxEntryManager.showForgetPwd = showForgetPwd;
        JxEntryManager.forgetPwdLabel = forgetPwdLabel;
    }

    /**
     * Keeps two more switches of the module, each with its value.
     */
    public static void config(Context context, boolean flag1, String value1, boolean flag2, String value2) {
        configFlag1 = flag1;
        configValue1 = value1;
        configFlag2 = flag2;
        configValue2 = value2;
    }

    public static void setOnShareClickReplyMsg(OnJXShareClickCallBack callBack) {
        mJxShare = callBack;
    }

    public static void setOnRegisterReplyMsg(OnJXRegisterMsgCallBack callBack) {
        mJxRegister = callBack;
    }
}

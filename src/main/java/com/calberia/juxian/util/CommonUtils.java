package com.calberia.juxian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * Small helpers of the media-account module.
 */
public class CommonUtils {

    public static boolean isNull(String s) {
        // Null and "" count the same; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    /**
     * Logs a request's address and its parameters under the given tag.
     */
    public static void getRequestParameters(RequestParams params, String tag) {
        StringBuilder sb = new StringBuilder(params.getUri());
        for (KeyValue kv : params.getStringParams()) {
            // Each string parameter goes on its own line as key=value, after the address.
            sb.append("\n").append(kv.key).append("=").append(kv.getValueStr());
        }
        LogUtils.i(tag, sb.toString());
    }

    /**
     * The version name of the app the module runs in.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package returns an empty name instead of throwing.
            return "";
        }
    }

    public static void launchActivity(Activity activity, Class<?> cls, Bundle args) {
        Intent intent = new Intent(activity, cls);
        // Null args start the screen with no extras.
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }
}

package com.calberia.juxian.util;

import android.util.Log;

/**
 * The media-account module's log helper.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

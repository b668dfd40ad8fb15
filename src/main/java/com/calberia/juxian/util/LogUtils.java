/*
 * Wraps android.util.Log; String.valueOf turns a null message into the text "null" before it is
 * logged.
 */
package com.calberia.juxian.util;

import android.util.Log;

/**
 * The media-account module's log helper.
 */
public class LogUtils {

    /**
     * Tag of the one-argument e.
     */
    private static final String TAG = "juxian";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

package com.live.tidemedia.juxian.util;

import android.util.Log;

/**
 * The live module's debug log: lines go to logcat only while debug is on.
 */
public class LogUtil2 {
    private static final String TAG = "JxLive";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtil2.debug = debug;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, "" + msg);
        }
    }
}

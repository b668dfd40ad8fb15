// Plain stand-in for the Baidu Mobile Statistics SDK (not served): every call does nothing and
// no statistics are recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    private StatService() {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy,
                                          int interval, boolean onlyWifi) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}

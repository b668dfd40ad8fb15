// Plain stand-in for the Tencent QQ open SDK (not served): the app only creates an instance;
// QQ sign-in and share go through the UMeng stand-in.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }
}

// Plain stand-in for the UMeng share SDK (not served): an image to share, by resource id or URL.
package com.umeng.socialize.media;

import android.content.Context;

/** Only holds what it was made from; nothing is loaded. */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}

package com.calberia.juxian.listener;

import android.content.Context;

/**
 * The host app's share window, lent to the media-account module: the module calls onShareOpen
 * with its own screen as context, and onShareEnd when that screen goes away.
 */
public interface OnJXShareClickCallBack {

    /**
     * The context is the module's own screen. It is valid only until onShareEnd is called.
     */
    void onShareOpen(Context context, String shareUrl, String shareTitle, String shareSummary, String sharePhoto);

    void onShareEnd();
}

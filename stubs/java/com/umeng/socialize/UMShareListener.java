// Plain stand-in for the UMeng share SDK (not served): listener for a share.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Told of a share started by {@link ShareAction#share()}, on the main thread. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

// Plain stand-in for the UMeng share SDK (not served): platform sign-in. No sign-in service is
// reached; a sign-in fails with an error unless a test has set an account with setAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance. {@link #getPlatformInfo} posts its outcome to the main thread:
 * {@code onStart}, then {@code onComplete} with the account a test set for that platform, or
 * {@code onError} with an {@link UnsupportedOperationException} when none is set.
 */
public final class UMShareAPI {
    /** The action number passed to the listener for a user-info request. */
    private static final int ACTION_PLATFORM_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * For tests only: the user info that a later sign-in on {@code platform} reports through
     * {@code onComplete}; a null {@code info} removes it, so sign-in fails again.
     */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> info) {
        synchronized (ACCOUNTS) {
            if (info == null) {
                ACCOUNTS.remove(platform);
            } else {
                ACCOUNTS.put(platform, new HashMap<>(info));
            }
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
                                final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> account;
        synchronized (ACCOUNTS) {
            Map<String, String> set = ACCOUNTS.get(platform);
            account = set == null ? null : new HashMap<>(set);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, ACTION_PLATFORM_INFO, account);
                } else {
                    listener.onError(platform, ACTION_PLATFORM_INFO, new UnsupportedOperationException(
                            "No sign-in service here: " + platform + " sign-in is not available in this build"));
                }
            }
        });
    }

    /** Nothing to finish here: no platform screen is ever opened. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held, so nothing to free. */
    public void release() {
    }
}

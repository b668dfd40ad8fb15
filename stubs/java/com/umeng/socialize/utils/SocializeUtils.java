// Plain stand-in for the UMeng share SDK (not served): null-safe dialog helpers.
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class SocializeUtils {
    private SocializeUtils() {
    }

    /** Shows {@code dialog} unless it is null or already showing. */
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Dismisses {@code dialog} unless it is null or not showing. */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

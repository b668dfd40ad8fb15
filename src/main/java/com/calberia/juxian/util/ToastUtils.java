package com.calberia.juxian.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The media-account module's toasts.
 */
public class ToastUtils {

    public static void displayToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast in the middle of the screen.
     */
    public static void displayCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Offsets 0, 0 put the toast in the exact centre instead of its default low spot.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

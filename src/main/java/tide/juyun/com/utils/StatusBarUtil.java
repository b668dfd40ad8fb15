/*
 * On Lollipop and later, sets the status bar to a given colour darkened by an alpha, or to
 * translucent black with the layout extended under the bar. The translucent variant also pads a
 * chosen view down by the bar's height so it is not covered. On older versions the colour calls do
 * nothing, but the padding is still added.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Colours the status bar, or lets a picture show through it.
 */
public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The lookup yields 0 when the system dimen is missing, which leaves any padding
        // unchanged.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * The colour darkened by alpha (0 to 255).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each channel is scaled by 1 - alpha/255: alpha 51 keeps 0.8, so red 200 becomes 160.
            // Alpha 0 leaves the colour as it is, and the result is always opaque.
            float a = 1 - alpha / 255f;
            activity.getWindow().setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
        }
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, 0, needOffsetView);
    }

    /**
     * Content draws behind a status bar of black at alpha; needOffsetView is moved below it.
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
        if (needOffsetView != null) {
            // The bar height is added to the existing top padding, so a second call on the same
            // view pushes it down by two bar heights.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}

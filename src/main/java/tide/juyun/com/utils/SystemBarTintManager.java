/*
 * Holds an activity and a switch; setStatusBarTintResource colours the status bar from a colour
 * resource only once tinting is enabled and only on Lollipop or later.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Tints the status bar of an activity.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean tintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
    }

    public void setStatusBarTintResource(int colorRes) {
        if (tintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}

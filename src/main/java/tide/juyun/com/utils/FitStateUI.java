package tide.juyun.com.utils;

import android.app.Activity;

/**
 * Immersive status bar: the content draws behind a transparent bar.
 */
public class FitStateUI {
    public static void setImmersionStateMode(Activity activity, boolean darkText) {
        // The theme colour is never used; darkText becomes the opposite lightText flag.
        Utils.setStatusBar(activity, false, !darkText);
    }
}

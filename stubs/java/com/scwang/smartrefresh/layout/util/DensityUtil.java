// Stand-in for DensityUtil of the SmartRefreshLayout library (com.scwang.smartrefresh.layout,
// 1.0.x). Written for this project from its own callers; it is not the library's code.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** Unit conversion with the device's display density. */
public class DensityUtil {

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}

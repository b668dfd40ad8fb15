/*
 * Loads the icon font lazily and keeps it in a static field for reuse.
 */
package com.calberia.juxian.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The module's icon font, from assets/iconfont.ttf, loaded once.
 */
public class IconfontUtils {

    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        // Later calls return this cached Typeface, whatever context they pass.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
        }
        return typeface;
    }
}

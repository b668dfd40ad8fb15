package com.calberia.juxian.util;

import android.content.Context;

/**
 * Keeps the last answer of a request under its address, in the module's cache preferences.
 */
public class CacheUtils {

    public static void setCache(String key, String value, Context context) {
        // apply returns before the write reaches disk. A later setCache under the same address
        // overwrites it.
        context.getSharedPreferences("juxian_cache", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

/*
 * Thin wrappers: a non-empty text test and JSON parsing handed on to Utils' shared Gson.
 */
package tide.juyun.com.utils;

import android.text.TextUtils;

/**
 * Text checks and JSON reading.
 */
public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static Object fromJson(String json, Class<?> cls) {
        return Utils.fromJson(json, cls);
    }
}

/*
 * Reads and writes strings and booleans in one private preferences file, named config, which is
 * fetched afresh on each call.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and login, in the preferences file "config".
 */
public class SharePreUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, while later reads see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}

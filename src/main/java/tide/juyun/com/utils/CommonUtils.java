/*
 * Static helpers with no shared state: a test for blank or literal "null" text, the app's version
 * name, a millisecond timestamp as date and time, a check that text parses as a JSON object, and
 * an intent that passes a video URL to an app that views video.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small checks and conversions used across the screens.
 */
public class CommonUtils {
    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNull(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String convertToTime(long millis) {
        // A new formatter is made on each call, in the device's default time zone since none is
        // set.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static boolean isJsonFormat(String s) {
        // Only a JSON object counts; array, null or malformed text lands in the catch and gives
        // false.
        try {
            new JSONObject(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Plays a video address in the phone's player.
     */
    public static void startVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // startActivity throws when no app handles the video type, and the exception reaches the
        // caller.
        context.startActivity(intent);
    }
}

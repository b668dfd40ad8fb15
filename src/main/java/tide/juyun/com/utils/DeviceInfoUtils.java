/*
 * Builds the strings the app reports about the device: OS release, Android ID, maker and model,
 * screen size in pixels, a manifest meta-data value, the app's version name, the network operator
 * and the connection type. Lookups that can fail give an empty string, or "none" for the network
 * type, instead of null.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * What the app reports about the phone.
 */
public class DeviceInfoUtils {
    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can come back null; the empty string keeps the result non-null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, e.g. 1080*1920 in portrait; the values follow the current
        // orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getChannelName(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Gives "" when the manifest has no meta-data block or no string under metaKey; a
            // value stored as a number is not a string, so getString returns the default.
            return info.metaData == null ? "" : info.metaData.getString(metaKey, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSoftVersion(Context context) {
        try {
            return CommonUtils.getVersionName(context);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}

/*
 * Asks the connectivity service for the active network and gives true only when one exists and is
 * connected.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network connection is up.
 */
public class NetworkDetector {
    public static boolean detect(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

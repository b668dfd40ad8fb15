/*
 * On each broadcast it checks the network through NetworkDetector and passes the result to the
 * monitor, if one is set.
 */
package tide.juyun.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tide.juyun.com.utils.NetworkDetector;

/**
 * Tells its monitor whether the network is up each time the connectivity changes.
 */
public class NetWorkChangReceiver extends BroadcastReceiver {
    private NetStatusMonitor statusMonitor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setStatusMonitor is called are dropped.
        if (statusMonitor != null) {
            statusMonitor.onNetChange(NetworkDetector.detect(context));
        }
    }

    public void setStatusMonitor(NetStatusMonitor statusMonitor) {
        this.statusMonitor = statusMonitor;
    }

    public interface NetStatusMonitor {
        void onNetChange(boolean netStatus);
    }
}

// Stand-in for the unserved OkGo 2.x library (com.lzy.okgo): callback of a file download. All three
// methods are run on the Android main thread.
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {

    private final File folder;

    /**
     * Saves into the "download" folder of external storage when it is mounted, otherwise into the
     * Java temp folder. The file name is taken from the URL.
     */
    public FileCallback() {
        File dir = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = new File(Environment.getExternalStorageDirectory(), "download");
            }
        } catch (RuntimeException e) {
            dir = null;
        }
        folder = dir != null ? dir : new File(System.getProperty("java.io.tmpdir"));
    }

    /** The folder the downloaded file is written to. */
    public File getFolder() {
        return folder;
    }

    /** The response's body has already been read into the file. */
    public abstract void onSuccess(File file, Call call, Response response);

    /**
     * Reported only while totalSize is known and above zero. When the server gives no length, a
     * single report is made at the end with totalSize equal to currentSize. networkSpeed is in
     * bytes per second.
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** The response is null when no HTTP response was received. */
    public void onError(Call call, Response response, Exception e) {
    }
}

// Stand-in for the unserved OkGo 2.x library (com.lzy.okgo): a GET request that downloads its URL
// through okhttp3 on a background thread into the callback's folder, reporting on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetRequest {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static OkHttpClient client;

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Starts the download. A 2xx response is written to a file and passed to onSuccess; a network
     * failure, a non-2xx code (an IOException naming the code) or a write failure goes to onError,
     * and a partly written file is deleted.
     */
    public void execute(final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            call = client().newCall(new Request.Builder().url(url).get().build());
        } catch (RuntimeException e) {
            // A null or malformed URL: reported like any other failure, with no Call to give.
            postError(main, callback, null, null, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postError(main, callback, c, null, e);
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                File file = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP error code " + response.code() + " for " + url);
                    }
                    File folder = callback.getFolder();
                    if (!folder.isDirectory() && !folder.mkdirs()) {
                        throw new IOException("Cannot create folder " + folder);
                    }
                    file = new File(folder, fileName(response));
                    save(response.body(), file, main, callback);
                    final File done = file;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(done, c, response);
                        }
                    });
                } catch (Exception e) {
                    if (file != null) {
                        file.delete();
                    }
                    postError(main, callback, c, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler main, final FileCallback callback, final Call call,
                                  final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }

    /** Last path segment of the requested URL, else of the final (redirected) URL, else "download". */
    private String fileName(Response response) {
        // This stub takes the file name only from the URL, unlike OkGo, which first looks for a
        // file name in a Content-Disposition header.
        String name = lastSegment(HttpUrl.parse(url));
        if (name == null) {
            name = lastSegment(response.request().url());
        }
        return name != null ? name : "download";
    }

    private static String lastSegment(HttpUrl httpUrl) {
        if (httpUrl == null) {
            return null;
        }
        List<String> segments = httpUrl.pathSegments();
        String name = segments.get(segments.size() - 1).replace('/', '_').replace('\\', '_');
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return null;
        }
        return name;
    }

    private static void save(ResponseBody body, File file, Handler main, FileCallback callback)
            throws IOException {
        long total = body.contentLength();
        long current = 0;
        long lastTime = System.nanoTime() / 1000000;
        long lastSize = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.nanoTime() / 1000000;
                if (total > 0 && (now - lastTime >= PROGRESS_INTERVAL_MS || current == total)) {
                    postProgress(main, callback, current, total, speed(current - lastSize, now - lastTime));
                    lastTime = now;
                    lastSize = current;
                }
            }
        }
        if (total <= 0 && current > 0) {
            // Length was unknown: one final report, so totalSize is never zero or negative.
            postProgress(main, callback, current, current, 0);
        }
    }

    private static long speed(long bytes, long millis) {
        return millis > 0 ? bytes * 1000 / millis : 0;
    }

    private static void postProgress(Handler main, final FileCallback callback, final long current,
                                     final long total, final long speed) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.downloadProgress(current, total, (float) current / total, speed);
            }
        });
    }
}

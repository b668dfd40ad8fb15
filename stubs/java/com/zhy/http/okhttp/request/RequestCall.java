// Stand-in for the unserved okhttputils library (com.zhy.http.okhttp): a built request that is sent
// asynchronously through okhttp3. The callback's methods are always run on the Android main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static OkHttpClient client;

    private final String url;
    private final Map<String, String> params;
    private final boolean post;

    /** Copies the params, so later changes to the builder's map do not affect this call. */
    public RequestCall(String url, Map<String, String> params, boolean post) {
        this.url = url;
        this.params = new LinkedHashMap<>(params);
        this.post = post;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Sends the request in the background. A 2xx response is converted by the callback and passed
     * to onResponse; a network failure, a non-2xx code (an IOException naming the code) or a
     * conversion failure is passed to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            call = client().newCall(buildRequest());
        } catch (final RuntimeException e) {
            // A null or malformed URL: reported like any other failure, with no Call to give.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP error code " + response.code() + " for " + url);
                    }
                    final T result = callback.parseNetworkResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(c, result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(c, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + url);
        }
        HttpUrl.Builder withQuery = parsed.newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            withQuery.addQueryParameter(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return new Request.Builder().url(withQuery.build()).get().build();
    }
}

// Stand-in for the unserved okhttputils library (com.zhy.http.okhttp): base callback of a request.
// onError and onResponse are run on the Android main thread; the conversion runs in the background.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful (2xx) response into the result; runs on a background thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** The call is null only when the request could not be built (for example a malformed URL). */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(Call call, T response);
}

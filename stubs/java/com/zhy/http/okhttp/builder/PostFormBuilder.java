// Stand-in for the unserved okhttputils library (com.zhy.http.okhttp): builder for a POST request.
// The params are sent as a form-encoded body when the request is sent.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Adds all entries of the map to the params already set; a null map is ignored. */
    public PostFormBuilder params(Map<String, String> params) {
        // Merges into earlier params; okhttputils' own params(map) replaces them instead.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params, true);
    }
}

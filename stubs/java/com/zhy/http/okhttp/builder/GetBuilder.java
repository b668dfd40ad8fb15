// Stand-in for the unserved okhttputils library (com.zhy.http.okhttp): builder for a GET request.
// The params are appended to the URL's query string when the request is sent.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Adds all entries of the map to the params already set; a null map is ignored. */
    public GetBuilder params(Map<String, String> params) {
        // Merges into earlier params; okhttputils' own params(map) replaces them instead.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params, false);
    }
}

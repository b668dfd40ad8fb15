// Stand-in for the unserved OkGo 2.x library (com.lzy.okgo): entry point that hands out a GET
// request used to download a file. Only the members the project calls are provided.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    private OkGo() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}

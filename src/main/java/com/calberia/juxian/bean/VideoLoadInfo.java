package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The server's state of one trunk of a chunked video upload; state 2 means the trunk is in.
 */
public class VideoLoadInfo {

    private int trunk;
    private int state;

    /**
     * Gson fills trunk and state by name from the server's list, so those are the JSON keys.
     */
    public static List<VideoLoadInfo> arrayVideoLoadInfoFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<VideoLoadInfo>>() {
        }.getType());
    }

    public int getState() {
        return state;
    }
}

package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of the circle feed: its author's name and avatar, its text and time.
 */
public class CircleBean {

    private String nickname;
    private String avatar;
    private String content;
    private String time;

    /**
     * Gson fills the fields by name, so the JSON keys must be nickname, avatar, content and time.
     * A null string gives null, not an empty list.
     */
    public static List<CircleBean> arrayCircleBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<CircleBean>>() {
        }.getType());
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}

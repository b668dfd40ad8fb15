/*
 * Parses the module user's profile from JSON with Gson; fields are filled by name, so the keys
 * must be nickname, avatar and share.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;

/**
 * The module user's profile, with the invite's share info.
 */
public class UserBean {

    private String nickname;
    private String avatar;
    private ShareBean share;

    public static UserBean objectFromData(String str) {
        return new Gson().fromJson(str, UserBean.class);
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public ShareBean getShare() {
        return share;
    }
}

package com.live.tidemedia.juxian.bean;

import com.google.gson.Gson;

/**
 * The room's info (the "result" of NetConstant.ACT_MSG): its title, summary, cover and stream.
 */
public class InfoBean {
    private String title;
    private String summary;
    private String photo;
    private String live_url;

    public static InfoBean objectFromData(String str) {
        return new Gson().fromJson(str, InfoBean.class);
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLive_url() {
        return live_url;
    }
}

package com.calberia.juxian.bean;

/**
 * What the module shares when inviting: a page's address, title, summary and logo.
 */
public class ShareBean {

    /**
     * Filled by Gson inside UserBean and WorkBean, so the field names are the JSON keys.
     */
    private String url;
    private String title;
    private String summary;
    private String logo;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLogo() {
        return logo;
    }
}

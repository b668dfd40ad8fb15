// Plain stand-in for the UMeng share SDK (not served): a web page card to share.
package com.umeng.socialize.media;

/** Only holds the link, title, thumbnail and description it is given. */
public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

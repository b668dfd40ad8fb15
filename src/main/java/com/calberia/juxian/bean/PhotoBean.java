package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * A photo of a picture-text post: its source (a local path or an http address) and its caption.
 */
public class PhotoBean implements Serializable {

    private String source;
    private String content;

    /**
     * Serializable so a photo can travel as an Intent or Bundle extra; both fields are Strings.
     */
    public PhotoBean(String source, String content) {
        this.source = source;
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }
}

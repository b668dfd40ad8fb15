/*
 * Holds one chat message whose fields are filled by Gson from the chat list answer and read by
 * ChatAdapter. setTop is the only setter, so a caller can mark a message pinned after parsing.
 */
package com.live.tidemedia.juxian.bean;

/**
 * One chat message; top marks a pinned one.
 */
public class ChatBean {
    private String nick;
    private String content;
    private String time;
    private boolean top;

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}

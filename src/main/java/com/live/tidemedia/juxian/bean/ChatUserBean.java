package com.live.tidemedia.juxian.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * A page of the chat list (NetConstant.CHAT_LIST): the message count, the next page's min_id,
 * the messages and the pinned ones.
 */
public class ChatUserBean {
    private int status;
    private String message;
    private String num;
    private int min_id;
    private ListBean list;

    public static ChatUserBean objectFromData(String str) {
        return new Gson().fromJson(str, ChatUserBean.class);
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getNum() {
        return num;
    }

    public int getMin_id() {
        return min_id;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<ChatBean> result;
        private List<ChatBean> top;

        public List<ChatBean> getResult() {
            return result;
        }

        public List<ChatBean> getTop() {
            return top;
        }
    }
}

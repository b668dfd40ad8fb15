package com.live.tidemedia.juxian.bean;

/**
 * The live server's addresses. The base comes from the system property "wdtv.live_url" (the
 * address a build sets for the live server); runs and tests point it at the stand-in.
 */
public class NetConstant {
    public static final String BASE_URL = System.getProperty("wdtv.live_url", "http://live.example/jxlive/");
    /** Can the room be entered: token, live_id; answers status 200 when it is open. */
    public static final String ACT_CHAT_USER_TOKEN = BASE_URL + "chat/user_token";
    /** The room's sign-in address: live_id; answers result.sso_address. */
    public static final String ACT_CHAT_SSO = BASE_URL + "chat/sso";
    /** The chat user's info: token. */
    public static final String ACT_CHAT_USER_MSG = BASE_URL + "chat/user_msg";
    /** The room's info: id; answers result {title, summary, photo, live_url}. */
    public static final String ACT_MSG = BASE_URL + "activity/info";
    /** The chat list: id, list_type, min_id. */
    public static final String CHAT_LIST = BASE_URL + "chat/list";
    /** Posts a chat message: id, content, session, token, anony. */
    public static final String CHAT_SEND = BASE_URL + "chat/send";
    /** The room's dynamics: id, list_type, min_id. */
    public static final String ACT_DYNAMIC = BASE_URL + "activity/dynamic";
}

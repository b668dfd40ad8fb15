package com.calberia.juxian.net;

/**
 * The media-account module's server addresses. The base reads the setting wdtv.juxian_url (as the
 * app's HOME_URL reads wdtv.home_url); runs and tests point it at the stand-in server.
 */
public class Constants {

    public static final String BASE_URL = System.getProperty("wdtv.juxian_url", "http://127.0.0.1:18081/") + "juxian/";

    /** Module login by company key and phone; answers code 200 with the session, or 404 for no account. */
    public static final String URL_LOGIN = BASE_URL + "login";
    /** Creates or joins a media account for a phone, then answers like URL_LOGIN. */
    public static final String URL_REGISTER = BASE_URL + "register";
    public static final String COLUMN_LIST = BASE_URL + "column_list";
    public static final String URL_DYNAMIC_NEW = BASE_URL + "dynamic_new";
    public static final String URL_DYNAMIC_WORKGROUP = BASE_URL + "workgroup";
    public static final String URL_USER_INFO = BASE_URL + "user_info";
    public static final String URL_UPDATE_VER = BASE_URL + "version";
    public static final String URL_UPLOAD_SOURCE = BASE_URL + "upload_source";
    public static final String URL_UP_DYNAMIC_PIC = BASE_URL + "upload_dynamic_pic";
    public static final String URL_UP_DYNAMIC_VIDEO = BASE_URL + "upload_dynamic_video";
    public static final String URL_UPLOAD_SOURCE_VIDEO = BASE_URL + "upload_source_video";
    /** A column's items (sessionid, code = column id, type) or, with mine=1, the user's own items of that type. */
    public static final String URL_COLUMN_ITEMS = BASE_URL + "column_items";
    public static final String URL_MY_TASK = BASE_URL + "my_task";
    public static final String URL_XUANTI_LIST = BASE_URL + "xuanti_list";

    /** The WeChat app id the module shares with (WXShare, ShareUtils). */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}

/*
 * Builds each server address the app calls by joining a base address with a script or file path.
 * getHomeURL gives the host used for static JSON and HTML, and getPHPURL adds the API version
 * folder used for the PHP scripts. The nested interfaces group related addresses. Every field is
 * computed once, when NetApi or its nested interface is first initialized, from
 * AutoPackageConstant values that were themselves fixed earlier. Setting the wdtv system
 * properties after that changes none of these strings.
 */
package tide.juyun.com.http;

import tide.juyun.com.constants.AutoPackageConstant;

public class NetApi {
    /**
     * Returns AutoPackageConstant.HOME_URL unchanged, and its default ends in "/", so most paths
     * appended to it start without one.
     */
    public static String getHomeURL() {
        return AutoPackageConstant.HOME_URL;
    }

    /**
     * Joins HOME_URL with PHP_VERSION. For a home address X the result is X + "/apiv3.2.3/", so
     * login.php becomes X + "/apiv3.2.3/login.php".
     */
    public static String getPHPURL() {
        return AutoPackageConstant.HOME_URL + AutoPackageConstant.PHP_VERSION;
    }

    /**
     * Returns a fixed host that neither HOME_URL nor the wdtv system properties affect.
     */
    public static String getHomesURL() {
        return "http://a.tvstation.example/";
    }

    /**
     * Fields of a nested interface are initialized when that interface is first used, not together
     * with NetApi, though each one calls back into NetApi to build its address.
     */
    public interface LoginVerify {
        /**
         * Ends with "?" so a query string built from the two key names below can be appended
         * directly.
         */
        public static final String LOGIN_VERIFY_URL = NetApi.getPHPURL() + "login_verify.php?";
        public static final String USER_NAME = "username";
        public static final String SESSION = "session";
    }

    /**
     * TOPIC_HOME is built on the PHP base while url uses the home host. The channel_list paths in
     * the interfaces below differ only in the single letter after "a/".
     */
    public interface CommunityChannelList {

        public static final String TOPIC_HOME = NetApi.getPHPURL() + "topic_home.php";
        public static final String url = NetApi.getHomeURL() + "a/e//channel_list_1_0.json";
    }

    public interface LifeChannelList {
        public static final String url = NetApi.getHomeURL() + "a/d//channel_list_1_0.json";
    }

    public interface ServiceChannelList {
        public static final String url = NetApi.getHomeURL() + "a/c//channel_list_1_0.json";
    }

    public interface AuditionChannellList {
        public static final String url = NetApi.getHomeURL() + "a/b//channel_list_1_0.json";

    }

    public interface HomeChannelList {
        public static final String url = NetApi.getHomeURL() + "a/a//channel_list_1_0.json";

    }

    /**
     * Unlike the other channel lists, this reads channel.json directly under "a/".
     */
    public interface MainChannelList {
        public static final String url = NetApi.getHomeURL() + "a//channel.json";

    }

    public interface IconUrl {
        public static final String ICON_URL = NetApi.getHomeURL() + "aa/pic.json";
    }

    /**
     * Each address is getHomeURL() or getPHPURL() plus a name, and writing the NetApi prefix or
     * leaving it out is the same static call.
     */
    public static final String LOGOUT = getPHPURL() + "logout.php";
    /**
     * Photo and video uploads both go to file_upload.php, and LOGOUT and URL_CANCLE likewise both
     * point to logout.php.
     */
    public static final String URL_UPLOAD_PHOTO = NetApi.getPHPURL() + "file_upload.php";
    public static final String URL_UPLOAD_VIDEO = NetApi.getPHPURL() + "file_upload.php";
    public static final String NOTIFY_USERINFO = NetApi.getPHPURL() + "userinfo_modify.php";
    public static final String URL_BINDING_PHONE_THIRD = NetApi.getPHPURL() + "third_register.php";
    public static final String START_PIC_URL = getHomeURL() + "startpic//start_pic.json";
    public static final String USER_IMFORMATION = getPHPURL() + "user_information.php";
    public static final String USER_LOGIN = getPHPURL() + "login.php";
    public static final String USER_REGISTER = getPHPURL() + "register.php";
    public static final String USER_FINDPASSWORD = getPHPURL() + "user_update.php";
    public static final String URL_CANCLE = getPHPURL() + "logout.php";
    public static final String URL_GET_CODE = NetApi.getPHPURL() + "code.php";
    public static final String TOPIC_LIST = NetApi.getPHPURL() + "topic_list.php";
    public static final String THIRD_UNBIND = NetApi.getPHPURL() + "third_unbundling.php";
    public static final String SEARCH = NetApi.getPHPURL() + "search_app.php";
    public static final String URL_FAVOR_LIST = NetApi.getPHPURL() + "collect_list.php";
    public static final String URL_FAVOR = NetApi.getPHPURL() + "collect.php";
    public static final String URL_COMMENT = NetApi.getPHPURL() + "comment.php";
    public static final String GET_ARTICAL_INFO = getPHPURL() + "get_article_info.php";
    public static final String ARTICAL_IS_COLLECTION = getPHPURL() + "is_collect.php";
    /**
     * Its host comes from the separate system property wdtv.article_host with a built-in fallback,
     * so it can differ from HOME_URL.
     */
    public static final String ARTICLE_DETAIL = System.getProperty("wdtv.article_host", "http://203.0.113.20:32776/") + "a/a/a/content_36.shtml";
    public static final String DELETE_COLLECT_URL = NetApi.getPHPURL() + "collect_del.php";
    /**
     * Not final, so any class can reassign it at runtime, while the other addresses stay as
     * computed.
     */
    public static String READ_HISTORY_LIST = getPHPURL() + "list_history.php";
    public static final String URL_UPDATE = getHomeURL() + "app//app_update.json";
    public static final String COMMENT_LIST = getPHPURL() + "comment_list.php";
    public static final String TOPIC_COMMENT_LIST = getPHPURL() + "topiccomment_list.php";
    public static final String URL_FEEDBACK = getPHPURL() + "feedback.php";
    /**
     * HELP and ABOUT_US are static HTML pages on the home host, not PHP scripts.
     */
    public static final String HELP = getHomeURL() + "user//help.html";
    public static final String ABOUT_US = getHomeURL() + "product//about.html";
    /**
     * DIANZHAN and TOPIC_ZAN carry the same label but call different scripts, zancomment.php and
     * topic_zan.php.
     */
    public static final String DIANZHAN = getPHPURL() + "zancomment.php";//点赞接口
    public static final String TOPIC_COMMENT = getPHPURL() + "topiccomment.php";//帖子评论接口
    public static final String TOPIC_SUBMIT = getPHPURL() + "topic_submit.php";//发帖接口
    public static final String TOPIC_CATEGORY = getPHPURL() + "topic_category.php";//发帖板块接口
    public static final String TOPIC_CANWATCH = getPHPURL() + "topic_canwatch.php";//发帖板块关注接口
    public static final String TOPIC_ZAN_LIST   = getPHPURL() + "topic_zan_list.php";//点赞列表接口
    public static final String TOPIC_ZAN = getPHPURL() + "topic_zan.php";//点赞接口
    public static final String TOPIC_HOT_LIST = getPHPURL() + "topic_hot_list.php";//话题列表热门接口
    public static final String TOPIC_HOT_CATEGORY = getPHPURL() + "topic_hot_category.php";//话题类别热门接口
    public static final String TOPIC_CATEGORY_LIST = getPHPURL() + "topic_category_list.php";//话题模块板块列表接口
    public static final String TOPIC_PLATEHOME = getPHPURL() + "topic_platehome.php";//话题首页板块
    public static final String TOPIC_PLATEHOME_LIST = getPHPURL() + "topic_platehome_list.php";//话题首页板块列表接口
    public static final String TOPIC_WATCH = getPHPURL() + "topic_watch.php";//关注话题接口
    public static final String TOPIC_MINE_MSG = getPHPURL() + "topic_mine_info.php";//我的信息接口
    public static final String TOPIC_OTHER_MSG = getPHPURL() + "topic_other_info.php";//他人信息接口
    public static final String POST_MINE = getPHPURL() + "topic_mine_list.php";//我的帖子列表
    public static final String POST_OTHER = getPHPURL() + "topic_other_list.php";//他人帖子列表
    public static final String TOPIC_FREIEND_WATCH = getPHPURL() + "topic_friend_watch.php";//建立关注关系
    public static final String TOPIC_USER_INFO = getPHPURL() + "topic_user_info.php";//用户信息接口（专做话题模块用户信息显示）
    public static final String TOPIC_LIST_WATCH = getPHPURL() + "topic_list_watch.php";//关注关系列表
    public static final String TOPIC_FRIEND_LIST = getPHPURL() + "topic_friend_list.php";//双向关注列表
    public static final String TOPIC_WATCH_INFO = getPHPURL() + "topic_watch_info.php";//配合关注表回显关注关系接口
    public static final String TOPIC_MYPHOTO_LIST = getPHPURL() + "topic_myphoto_list.php";//我的相册接口
    public static final String TOPIC_OTHERPHOTO_LIST = getPHPURL() + "topic_otherphoto_list.php";//他人相册接口
    public static final String TOPIC_MSG_LIST = getPHPURL() + "topic_msg_list.php";//消息分列表
    public static final String TOPIC_MSGMYCOMMENT_LIST = getPHPURL() + "topic_msgmycomment_list.php";//我的评论
    public static final String TOPIC_MSGMYMONEY_LIST = getPHPURL() + "topic_msgmymoney_list.php";//积分详情
    public static final String TOPIC_MSGMYZAN_LIST = getPHPURL() + "topic_msgmyzan_list.php";//我的赞
    public static final String TOPIC_DELETE = getPHPURL() + "topic_delete.php";
    public static final String HISTORY = getPHPURL() + "history.php";
    public static final String RELATIVE_NEWS = getPHPURL() + "relation_news.php";
    /**
     * The baoliao_* addresses cover listing, detail, delete and submit, all built on getPHPURL().
     */
    public static final String URL_NEWTHINGS = NetApi.getPHPURL() + "baoliao_list.php";
    public static final String URL_NEWTHINGS_DETAIL = NetApi.getPHPURL() + "baoliao_content.php";
    public static final String DELETE_BAOLIAO_URL = NetApi.getPHPURL() + "baoliao_delete.php";
    public static final String URL_NEWTHINGS_WRITE = NetApi.getPHPURL() + "baoliao_submit.php";
    public static final String ARTICAL_ZAN_STATUS = getPHPURL() + "zanstatus.php";
    public static final String ARTICAL_ZAN_DOC = getPHPURL() + "zandoc.php";
    public static final String COMPANY_CANWATCH = getPHPURL() + "company_canwatch.php";
    public static final String COMPANY_HOME_LIST = getPHPURL() + "company_home_list.php";
    public static final String COMPANY_WATCH = getPHPURL() + "company_watch.php";
    public static final String COMPANY_WATC_STATUS = getPHPURL() + "company_watch_status.php";
    /**
     * A relative path with no host, so any user of it must prepend a base address.
     */
    public static final String GRADE = "include/grade.shtml";
    public static final String HOT_KEYWORDS = getHomeURL()+"selecthot/hot_keywords.json" ;
    public static final String TOPIC_SHARE = getPHPURL()+"topic_share.php" ;
    public static final String EPG_LIST = getPHPURL()+"epg_list.php" ;
    public static final String M3U8 = getPHPURL()+"/m3u8.php" ;
    public static final String COLUMN_LIST = getPHPURL()+"column_list.php" ;
    public static final String PERSONAL_CATEGORY = getPHPURL()+"personal_category.php" ;
    public static final String PERSONAL_CATEGORY_SUBMIT = getPHPURL()+"personal_category_submit.php" ;
    /**
     * APP_CONFIG, like HOT_KEYWORDS above, is a static JSON file on the home host rather than a
     * PHP script.
     */
    public static final String APP_CONFIG = getHomeURL()+"config/appconfig.json" ;
    public static final String GET_BAOLIAO_CATEGORY = getPHPURL() + "get_baoliao_category.php";
    public static final String USER_REGISTER_PROTOCAL = getHomeURL()+"/privacy//policy.html" ;
    public static final String SHARE_APP = getHomeURL()+"/share//sharecode.html" ;
    /**
     * Built on getPHPURL() like the other company_* addresses above it.
     */
    public static final String COMPANY_WATCH_LIST = getPHPURL() + "company_watch_list.php";
}

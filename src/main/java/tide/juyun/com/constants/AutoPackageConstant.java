/*
 * Holds per-build settings such as the server base address, API version path, site id and
 * third-party keys, which Constants and NetApi read as statics. HOME_URL and PHP_URL are not
 * compile-time constants. They are set once when the class is first initialized, taking the system
 * property wdtv.home_url if it is set and the built-in default otherwise. That property must
 * therefore be set before anything touches this class.
 */
package tide.juyun.com.constants;

public class AutoPackageConstant {
    public static final String BASE_URL = "null";
    public interface VIEW_SHOW_CONFIG {
        String IS_USERGRADE_SHOW = "1";
        String IS_FOCUS_FAN_SHOW = "1";
        String IS_MYPOST_SHOW = "1";
        String IS_MYMESSAGE_SHOW = "1";
        String IS_GRADE_GOLD_SHOW = "1";
        String IS_GOMYPOST_ARROW_SHOW = "1";
    }
    /**
     * Returns the value fixed at class initialization, so changing the system property later has
     * no effect on it.
     */
    public static String getHomeURL() {
        return HOME_URL;}

    public static String getPHPUrl() {
        return PHP_URL;}
    public static final String PHP_VERSION = "/apiv3.2.3/";
    public static final String VERSION = "v3.2";
    public static final String HOME_URL = System.getProperty("wdtv.home_url", "http://203.0.113.10:81/");
    public static final String PHP_URL = System.getProperty("wdtv.home_url", "http://203.0.113.10:81/");

    public static final String SITE = "53";
    public static final String BUGLY_ID = "";
    public static String Juxian_CompanyKey = "YOUR_JUXIAN_COMPANY_KEY";
    public static final String Juxian_AccessToken = "";
    public static final String MIPUSH_APP_ID = "";
    public static final String MIPUSH_APP_KEY = "";
    public static final String M3U8_KEY = "YOUR_M3U8_KEY";
    public static final String JUXIAN_SERVICEPROTOCAL_URL = "";

    public interface THIRD_INFO {
        String QQ_APPID = "";
        String QQ_APPKEY = "";

        String WECHAT_APPKEY = "";
        String WECHAT_APPID = "";

        String SINA_APPKEY = "";
        String SINA_APPID = "";
        String SINA_BACK_URL = "";

        String UMENG_APPKEY = "";
    }

    public interface APP_PACKAGE_INF0 {
        String APP_PACKAGENAME = "calberia.app.jushi_v2";
    }
}

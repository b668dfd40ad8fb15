/*
 * Collects app-wide key names for intent extras and saved settings, request codes for camera,
 * album and video picking, statistics field names, and storage paths. The storage paths are built
 * once during class initialization. The static block picks external storage when it is mounted and
 * the app cache directory otherwise, and the derived cache subfolders follow that choice. Reading
 * Third.URL also initializes NetApi and AutoPackageConstant.
 */
package tide.juyun.com.constants;

import android.os.Environment;

import java.io.File;

import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.Utils;

public class Constants {

    public static final int VIDEOINFO_IJKPLAYER=10;


    public static final String QQ_APP_ID = "";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String WEIXIN_APP_ID = "";

    public static final int LAUNCH_CAMARA_CODE = 1;//打开本机相机
    public static final int LAUNCH_ALBUM_CODE = 2;//打开相册
    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    /**
     * Not final and unset here, so both hold null until some other code assigns them.
     */
    public static String PHONE_NUMBER;
    public static String EMAIL_NUMBER;
    public static final String USER_ID = "userid";
    public static final String USER_PHONE = "userphone";
    public static final int PHOTO_REQUEST_CUT = 5;
    public static final String USER_NAME = "username";
    public static final String AVATAR = "avatar";

    public static final String ACTION_USERINFO_UPDATE = "action_userinfo_update";

    public static final String SESSION_ID = "session_id";
    public static final String RECYCLERVIEWMORE = "recyclerview_more";
    public static final String COMMUNITY_ITEM_PHOTO_HEIGHT = "height";
    public static final String COMMUNITY_ITEM_PHOTO_WIDTH = "width";
    public static final String COMMUNITY_ITEM_PHOTO = "photo";
    public static final String SHARE_APP_SUMMARY = "";
    public static final String SHARE_APP_TITLE = "邀请分享app";


    /**
     * Built from the external storage root at class load without the mounted-state check that
     * CACHE_DIR gets.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/Qguiyang/";
    public static String CACHE_DIR;


    static {
        // Must stay above the CACHE_DIR_* fields, because static initializers run in text order.
        // Below them, those paths would be built from a null CACHE_DIR and become strings like
        // "null/smiley".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Constants.CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tidedouble/";
        } else {
            // getCacheDir() is called on whatever Utils.getContext() returns, so that context must
            // already exist when Constants is first used.
            Constants.CACHE_DIR = Utils.getContext().getCacheDir().getAbsolutePath() + "/tidedouble/";
        }
    }

    /**
     * These numbers overlap other codes here: ALBUM_CLICK and LAUNCH_CAMARA_CODE are both 1, and
     * CHOOSE_VIDEO and REQUEST_CODE_PICK_VIDEO are both 3, so a handler switching on them must
     * know which set the caller used.
     */
    public static final int ALBUM_CLICK = 1;//相册处理
    public static final int CAMARE_CLICK = 0;// 本地相机处理
    public static final int CHOOSE_VIDEO = 3;//选择视频
    public static final int TAKE_VIDEO = 2;//拍摄视频

    /**
     * Each subfolder is CACHE_DIR plus a name, so it follows whichever root the static block
     * picked.
     */
    public static final String CACHE_DIR_SMILEY = Constants.CACHE_DIR + "/smiley"; //表情
    public static final String CACHE_DIR_IMAGE = Constants.CACHE_DIR + "/pic";//图片
    public static final String CACHE_DIR_UPLOADING_IMG = Constants.CACHE_DIR + "/uploading_imgs";//待上传图片
    public static final String PAGE_LOGIN = "page_login";//登录界面
    public static final String USERNAME = "username";
    public static final String SESSION = "session";
    public static final String LOGIN_STATUS = "login_state";
    public static final String NEWSBEAN_EXTRA = "newsBean";
    public static final String POSITION_EXTRA = "position_extra";
    public static final String TITLE_NAME = "title_name";
    public static final String CATEGORY_MORE_EXTRA = "category_more";
    public static final String COMMUNITY_ITEM_EXTRA = "communityItemBean";
    public static final String SECRECT="secrect";//保密
    /**
     * Shared mutable flags that start false, and any class can change them.
     */
    public static boolean ISHASHEAD=false;
    public static boolean ISHASHEADBACK=false;
    public static final String HOT_QUESTION_TITLE="hot_question_title";

    public static final String TIMER = "timer";
    public static final String TOKEN = "token";
    public static final String PASSWORD = "password";
    /**
     * Ends with a separator so a file name can be appended directly, and like SDPATH it skips the
     * mounted check.
     */
    public static final String TAKE_PICTURE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "tidedouble"
            + File.separator
            + "imgs"
            + File.separator;

    public static final int REQUEST_CODE_PICK_VIDEO = 3;
    public static final int REQUEST_CODE_TAKE_VIDEO = 4;
    public static final String SELECTED_PATH_EXTRA = "selected_path_extra";
    public static final String IMAGE_PATH_TOTAL = "personna_data";

    /**
     * APP_STATISTICS_URL is a fixed address that does not depend on HOME_URL or any system
     * property.
     */
    public interface AppStatistics {

        public static final String APP_VERSION = "app_version";

        public static final String DITCH = "ditch";

        public static final String SERIAL = "deviceid";

        public static final String NETWORK = "network";

        public static final String RESOLUTION = "resolution";

        public static final String OS = "os";

        public static final String PHONE = "phone";

        public static final String SERVICE_PROVIDER = "service_provider";

        public static final String AREA = "area";

        public static final String START = "start";

        public static final String APP_STATISTICS_URL = "http://"
                + "www.citystats.example"
                + "/tongji/app_statistics_tongji_login.php";
    }

    public interface Third {
        /**
         * Computed when Third is first initialized: HOME_URL, then the API version folder, then
         * third_login.php.
         */
        public static final String URL = NetApi.getPHPURL() + "third_login.php";

        public static final String ID = "openid";

        public static final String NICK = "nick_name";

        public static final String PHOTO = "photo";

        public static final String PLATFORM = "platform";
    }
}

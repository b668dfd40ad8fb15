/*
 * Wraps android.util.Log for the app: i, d, w, v and e each turn a tag object into a tag string,
 * put a rolling counter from getLogPrefix in front of the message, and pass the text to logMax,
 * which splits long text into pieces of LOG_MAXLENGTH characters. All five levels end in Log.i, so
 * the method chosen does not change the output level. Output happens only while mDebug is true.
 * The counter is static state shared by every call.
 */
package tide.juyun.com.utils;

import android.util.Log;

public class LogUtil {

    /**
     * 是否调试状态
     */
    private final static boolean mDebug = false;
    /**
     * 日志长度最大值
     */
    private static int LOG_MAXLENGTH = 2000;

    /**
     * Shared counter behind the message prefix; getLogPrefix keeps it between 1 and 999.
     */
    private static int logId = 0;

    /**
     * 消息打印等级
     */
    public static void i(Object objTag, String msg) {

        String strTag = "";
        String logPrefix = "";
        // A String is used as the tag itself, a Class gives its simple name, and any other object
        // gives the simple name of its runtime class; a null objTag reaches the last branch and
        // throws NullPointerException.
        if (objTag instanceof String) {
            strTag = (String) objTag;
        } else if (objTag instanceof Class) {
            strTag = ((Class) objTag).getSimpleName();
        } else {
            strTag = objTag.getClass().getSimpleName();
        }
        // The prefix is taken before the mDebug check, so the counter moves on with each call even
        // when nothing is printed.
        logPrefix = getLogPrefix();

        String logMsg = logPrefix + msg;
        if (mDebug) {
            logMax(strTag, logMsg);
        }
    }

    /**
     * 按最大长度分段打印日志
     */
    public static void logMax(String tag, String msg) {
        if (mDebug) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // Each pass prints one piece of at most LOG_MAXLENGTH characters, tagged with the tag
            // plus the piece number; a 4500-character message prints 0–2000 as tag0, 2000–4000 as
            // tag1 and 4000–4500 as tag2. The loop stops after 100 pieces.
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.i(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    // An empty message still prints one empty piece under tag0.
                    Log.i(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * 调试消息打印等级
     */
    public static void d(Object objTag, String msg) {

        String strTag = "";
        String logPrefix = "";
        if (objTag instanceof String) {
            strTag = (String) objTag;
        } else if (objTag instanceof Class) {
            strTag = ((Class) objTag).getSimpleName();
        } else {
            strTag = objTag.getClass().getSimpleName();
        }
        logPrefix = getLogPrefix();

        String logMsg = logPrefix + msg;
        if (mDebug) {
            logMax(strTag, logMsg);
        }
    }

    /**
     * 警告消息打印等级
     */
    public static void w(Object objTag, String msg) {

        String strTag = "";
        String logPrefix = "";
        if (objTag instanceof String) {
            strTag = (String) objTag;
        } else if (objTag instanceof Class) {
            strTag = ((Class) objTag).getSimpleName();
        } else {
            strTag = objTag.getClass().getSimpleName();
        }
        logPrefix = getLogPrefix();

        String logMsg = logPrefix + msg;
        if (mDebug) {
            logMax(strTag, logMsg);
        }
    }

    /**
     * 详细消息打印等级
     */
    public static void v(Object objTag, String msg) {

        String strTag = "";
        String logPrefix = "";
        if (objTag instanceof String) {
            strTag = (String) objTag;
        } else if (objTag instanceof Class) {
            strTag = ((Class) objTag).getSimpleName();
        } else {
            strTag = objTag.getClass().getSimpleName();
        }
        logPrefix = getLogPrefix();

        String logMsg = logPrefix + msg;
        if (mDebug) {
            logMax(strTag, logMsg);
        }
    }

    /**
     * 错误消息打印等级
     */
    public static void e(Object objTag, String msg) {

        String strTag = "";
        String logPrefix = "";
        if (objTag instanceof String) {
            strTag = (String) objTag;
        } else if (objTag instanceof Class) {
            strTag = ((Class) objTag).getSimpleName();
        } else {
            strTag = objTag.getClass().getSimpleName();
        }
        logPrefix = getLogPrefix();

        String logMsg = logPrefix + msg;
        if (mDebug) {
            logMax(strTag, logMsg);
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    // private method
    //--------------------------------------------------------------------------------------------------------------

    private static String getLogPrefix() {

        // 累计log信息id
        ++logId;
        // Wraps from 999 back to 1, so ids run from 1 to 999 and 0 is never returned; the call
        // after the one that returns "(999). " returns "(1). ".
        if (logId >= 1000) {
            logId = 1;
        }

        return "(" + logId + "). ";
    }

}

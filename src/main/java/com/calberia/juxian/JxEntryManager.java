package com.calberia.juxian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.login.RegisterActivity;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The host app's way into the media-account module: it logs the user in to the module's server
 * with the company key and phone, then opens the module's home, or its sign-up screen for a phone
 * with no account. It also keeps the host's share window and register listener, and the labels of
 * the sign-up screen's entries. The login answer arrives after the host's setPwdRegisterMsg and
 * config calls, so their values are in place when a screen opens.
 */
public class JxEntryManager {

    /**
     * The host's share window, or null when the host offers none; the module's screens read it.
     */
    public static OnJXShareClickCallBack mJxShare;

    /**
     * The host's listener for a media account registered in the module.
     */
    public static OnJXRegisterMsgCallBack mJxRegister;

    // What the host handed over, read by the sign-up screen.
    public static boolean showCreate;
    public static String createLabel = "";
    public static String companyKey = "";
    public static String userPhone = "";
    public static boolean showJoin;
    public static String joinLabel = "";
    public static boolean showForgetPwd;
    public static String forgetPwdLabel = "";
    private static boolean configFlag1;
    private static String configValue1 = "";
    private static boolean configFlag2;
    private static String configValue2 = "";

    /**
     * Keeps the create entry's switch and label, the company key and the phone, and logs in.
     */
    public static void start(final Context context, boolean showCreate, String createLabel, String companyKey, String userPhone) {
        JxEntryManager.showCreate = showCreate;
        JxEntryManager.createLabel = createLabel;
        JxEntryManager.companyKey = companyKey;
        JxEntryManager.userPhone = userPhone;
        // The module needs xUtils and the image loader; the host may have set them up already.
        x.Ext.init((android.app.Application) context.getApplicationContext());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        RequestParams params = new RequestParams(Constants.URL_LOGIN);
        // The company key and the phone are the whole login; no password is sent.
        params.addBodyParameter("key", companyKey);
        params.addBodyParameter("phone", userPhone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    if (code == 200) {
                        // A 200 answer must carry a "result" object. Without one, getJSONObject
                        // throws and the user sees the failure toast.
                        LoginUtils.saveLogin(context, json.getJSONObject("result"));
                        open(context, HomeActivity.class);
                    } else if (code == 404) {
                        // This phone has no media account yet: offer to create or join one.
                        LoginUtils.logout(context);
                        open(context, RegisterActivity.class);
                    } else {
                        // Any other code shows the server's own message and opens no screen.
                        ToastUtils.displayToast(context, json.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtils.displayToast(context, "登录失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.displayToast(context, "网络连接不可用");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Opens a module screen from the host's context.
     */
    public static void open(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an Activity has no task to start into, and Android refuses
        // startActivity from it unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps whether the join-account and forgotten-password entries show, and their labels.
     */
    public static void setPwdRegisterMsg(Context context, boolean showJoin, String joinLabel, boolean showForgetPwd, String forgetPwdLabel) {
        JxEntryManager.showJoin = showJoin;
        JxEntryManager.joinLabel = joinLabel;
        JxEntryManager.showForgetPwd = showForgetPwd;
        JxEntryManager.forgetPwdLabel = forgetPwdLabel;
    }

    /**
     * Keeps two more switches of the module, each with its value.
     */
    public static void config(Context context, boolean flag1, String value1, boolean flag2, String value2) {
        configFlag1 = flag1;
        configValue1 = value1;
        configFlag2 = flag2;
        configValue2 = value2;
    }

    public static void setOnShareClickReplyMsg(OnJXShareClickCallBack callBack) {
        mJxShare = callBack;
    }

    public static void setOnRegisterReplyMsg(OnJXRegisterMsgCallBack callBack) {
        mJxRegister = callBack;
    }
}

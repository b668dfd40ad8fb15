/*
 * Shows the user profile screen: it picks between a logged-in header (top_menu) and a login prompt
 * (ll_root2), fills the header from a profile request, and sends taps to other activities or to
 * third-party login. All login paths (QQ or WeChat authorization through thirdLogin, and the
 * JxEntryManager register callback through loginService) end by writing "session_id" to
 * SharePreUtil preferences and calling getPersonerData. getPersonerData reads that stored session,
 * parses the reply into personalInfoBean and hands off to updateUI, which is the only place the
 * header is filled or reset. EventBus is registered in init and unregistered in onDestroy; login,
 * logout and photo events, plus the fragment becoming visible again, each trigger a fresh profile
 * fetch.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.tauth.Tencent;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MainActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class UserMainFragment extends BaseFragment {
    private static final String TAG = "UserMainFragment";
    @BindView(R.id.iv_to_user)
    ImageView iv_to_user;
    @BindView(R.id.ll_scroll)
    ScrollView ll_scroll;
    @BindView(R.id.ll_root2)
    RelativeLayout ll_root2;
    @BindView(R.id.top_menu)
    LinearLayout top_menu;
    @BindView(R.id.riv_usericon)
    RoundedImageView riv_usericon;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_signin)
    TextView tv_signin;
    @BindView(R.id.tv_watch)
    TextView tv_watch;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_sign_tab)
    TextView tv_sign_tab;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.rl_accountmanage)
    RelativeLayout rl_accountmanage;
    @BindView(R.id.ll_home_msg)
    LinearLayout ll_home_msg;
    @BindView(R.id.tv_signin_num)
    TextView tv_signin_num;
    @BindView(R.id.rl_mypost)
    RelativeLayout rl_mypost;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.ll_user_msg)
    LinearLayout ll_user_msg;
    @BindView(R.id.tv_discuss)
    TextView tv_discuss;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.rl_to_live)
    RelativeLayout rl_to_live;

    /**
     * Snapshot of the stored "login_state" taken in init and refreshed by the login event handler;
     * most click handlers read the preference again instead of this field, so they see changes
     * made by other screens.
     */
    private boolean login_state = false;
    /**
     * uid and userId both come from the "userid" key but with different defaults: with the key
     * missing, uid is "" and userId is "0", so the non-empty check in initView passes on userId
     * alone.
     */
    private String uid = "";
    private String username = "";
    private String sessionId = "";
    private String userId = "";
    /**
     * Last profile reply parsed by getPersonerData; updateUI(true) reads its result, so it must be
     * set before that call.
     */
    private LoginResponse personalInfoBean;
    SharedPreferences prefs;
    private UMShareAPI umShareAPI;
    private Tencent mTencent;
    private ProgressDialog dialog;
    /**
     * openid, thirdusername, thirdavatar and fromplat are copied in thirdLogin so its response
     * callback can put them into the bind-page intent.
     */
    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;
    /**
     * Holds the "juxiancreate" value from the app config reply; "0" makes the rl_to_live entry
     * visible and any other value hides it.
     */
    private String isJuxianCreate = "";

    public static UserMainFragment newInstance() {
        return new UserMainFragment();
    }

    @Override
    public int setLayoutId() {
        // The QQ SDK instance is created with the configured app id and the host activity, so the
        // fragment must already be attached when the layout id is requested.
        mTencent = Tencent.createInstance(AutoPackageConstant.THIRD_INFO.QQ_APPID, getActivity());
        return R.layout.fragment_usermain;
    }

    @Override
    public void init() {
        // Registration must happen once per instance; EventBus throws if the same subscriber
        // registers twice, and onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);

        // Runs asynchronously; the result only changes the visibility of rl_to_live.
        getAppConfig();

        // Reads the private "config" preferences file directly, while the rest of the class goes
        // through SharePreUtil for the same keys.
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");

        umShareAPI = UMShareAPI.get(mContext);

        // Both setters hand callbacks to JxEntryManager; the register callback leads to
        // loginService and the share callback leads to doShare.
        setRegisterReplyMsg();
        setShareCall();
    }

    /**
     * Fetches the app config with a GET request. A body that is not JSON returns early and a
     * missing "juxiancreate" key throws inside the second try, so in both cases rl_to_live keeps
     * its layout visibility. Example: {"juxiancreate":"0"} shows the entry, {"juxiancreate":"1"}
     * hides it. Network errors are ignored.
     */
    public void getAppConfig() {
        Utils.OkhttpGet()
                .url(NetApi.APP_CONFIG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        JSONObject arr;
                        try {
                            arr = new JSONObject(response);
                        } catch (Exception e) {
                            return;
                        }
                        try {
                            // JSONObject.getString throws when the key is absent; the empty catch
                            // turns that into "leave the view unchanged".
                            isJuxianCreate = arr.getString("juxiancreate");
                            if (isJuxianCreate.equals("0")) {
                                rl_to_live.setVisibility(View.VISIBLE);
                            } else {
                                rl_to_live.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }
    /**
     * When the screen opened through JxEntryManager asks to share, it passes its own context, and
     * doShare builds the share panel on that context so the panel opens over that screen.
     */
    private void setShareCall() {
        JxEntryManager.setOnShareClickReplyMsg(new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context libLiveActivity, String juxianShareUrl, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto) {

                LogUtil.e("分享的内容", "分享地址：" + juxianShareUrl + "分享标题：" + juxianShareTitle + "分享内容：" + juxianShareSummary + "分享图片地址：" + juxianSharePhoto);
                doShare(libLiveActivity, juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
            }

            @Override
            public void onShareEnd() {
            }
        });
    }

    /**
     * Fills ShareUtils with title, summary, image and URL, shows its platform window, then routes
     * the chosen platform to ShareUtilsNew.onShare with umShareListener, which reports the outcome
     * by toast. SHARE_MEDIA.MORE is dropped, so choosing it does nothing here.
     */
    private void doShare(Context libLiveActivity, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto, String juxianShareUrl) {
        ShareUtils shareUtils = new ShareUtils(libLiveActivity);
        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA shareMedia, String mImage, String mTitle, String mContent, String url) {
                if (shareMedia != SHARE_MEDIA.MORE) {
                    ShareUtilsNew.onShare(shareMedia, libLiveActivity, mImage, mTitle, mContent, url,umShareListener);
                }
            }
        });
    }

    /**
     * On a successful register the callback shows the returned name and id in a centered toast,
     * then logs that user in to this app's server through loginService.
     */
    private void setRegisterReplyMsg() {
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() {
            @Override
            public void onRegisterSuccess(String userName, String userId, String companyid) {
                LogUtils.e("回调的信息", "" + userName + "   " + userId);
                ToastUtils.displayCenterToast(mContext, "用户名字：" + userName + "  用户id:" + userId);
                loginService(userName, userId);
            }

            @Override
            public void onRegisterFailure() {
            }
        });
    }
    /**
     * Posts the user name, the session currently stored under "session_id" and the site constant
     * to the login endpoint. On a parsable reply the new session id is saved and the profile is
     * refetched; an empty reply, a parse failure or a network error leaves the stored state as it
     * was.
     */
    public void loginService(String name, String sessionId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("username", name);
        param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        param.put("site", AutoPackageConstant.SITE);

        Utils.OkhttpPost().url(NetApi.USER_LOGIN).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                if (!TextUtils.isEmpty(response) && response != null) {
                    try {
                        LoginResponse loginEntry = Utils.fromJson(response, LoginResponse.class);
                        // The session must be saved before getPersonerData runs, because that
                        // request reads "session_id" from preferences rather than taking it as an
                        // argument.
                        SharePreUtil.saveString(mContext,"session_id",loginEntry.getResult().getSessionid());
                        getPersonerData();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "解析错误");
                    }
                }
            }
        });

    }

    /**
     * Both branches fetch the profile; they differ only in which panel is shown until the reply
     * arrives and updateUI sets the final state. Example: login_state true with no stored userid
     * still shows the logged-in header first, because userId defaults to "0".
     */
    @Override
    public void initView() {
        initVerticalScrollView(ll_scroll);
        if (login_state && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            getPersonerData();
        } else {
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }
        // Each of these four checks compares two fixed literals, so the comparison is false and
        // rl_mypost, rl_message, ll_user_msg and iv_to_user all end up GONE.
        if ("1".equals("0")) {
            rl_mypost.setVisibility(View.VISIBLE);
        } else {
            rl_mypost.setVisibility(View.GONE);
        }
        if ("1".equals("0")) {
            rl_message.setVisibility(View.VISIBLE);
        } else {
            rl_message.setVisibility(View.GONE);
        }
        if ("1".equals("0")) {
            ll_user_msg.setVisibility(View.VISIBLE);
        } else {
            ll_user_msg.setVisibility(View.GONE);
        }
        if ("1".equals("0")) {
            iv_to_user.setVisibility(View.VISIBLE);
        } else {
            iv_to_user.setVisibility(View.GONE);
        }
    }

    private void initVerticalScrollView(ScrollView scrollView) {
        // Adds an over-scroll bounce effect to the profile scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    @Override
    public void initData() {

    }

    /**
     * 获取人物信息
     */
    private void getPersonerData() {
        // The session sent is read from preferences at call time, so callers update "session_id"
        // first. A network error only shows a toast and leaves the header as it is.
        Utils.OkhttpGet().url(NetApi.USER_IMFORMATION).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取个人数据失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, "个人界面数据:" + response);
                try {
                    // A reply whose status is not 1, or any exception while parsing or reading the
                    // result, leads to updateUI(false), which also writes login_state false.
                    personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                    // The push alias is set from the mobile number before the status check, so it
                    // is set whenever the reply carries a non-empty mobile.
                    if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                        LogUtil.e(TAG, "手机号不为空了......");
                        MiPushClient.setAlias(mContext, personalInfoBean.getResult().getMobile(), null);
                    }
                    if (personalInfoBean.getStatus() == 1) {
                        updateUI(true);
                    } else {
                        updateUI(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateUI(false);
                }
            }
        });
    }

    /**
     * Fetches follower and following counts for the stored session and writes them into tv_fans
     * and tv_watch; parse errors are printed and leave the labels unchanged.
     */
    private void requestMyMsg() {
        Utils.OkhttpGet().url(NetApi.TOPIC_MINE_MSG).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取个人数据失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    PersonInfoBean personInfoBean = Utils.fromJson(response, PersonInfoBean.class);
                    if (personInfoBean != null) {
                        tv_fans.setText("粉丝：" + personInfoBean.friends);
                        tv_watch.setText("关注：" + personInfoBean.watch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logged-in mode fills the header from personalInfoBean and caches the user name and phone;
     * logged-out mode hides the account entries, zeroes the score and level labels and writes
     * login_state false, while leaving "session_id" untouched.
     */
    private void updateUI(boolean isLogin) {
        if (isLogin) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            // Avatar rule: empty uses the bundled logo, a value containing "http" is loaded as is,
            // anything else is appended to the home URL. Example: "/upload/a.jpg" loads
            // NetApi.getHomeURL() + "/upload/a.jpg".
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.logo_jushi);
            } else {
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }

            }
            // The user name falls back to the nick name, and whichever is shown is also saved
            // under "username".
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }
            //将手机号存入缓存中
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                // The stored "userphone" is later passed to JxEntryManager.start from the
                // rl_to_live tap; it stays empty until a profile with a mobile number has been
                // shown.
                SharePreUtil.saveString(mContext, "userphone", personalInfoBean.getResult().getMobile());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getScore())) {
                tv_money.setText("" + personalInfoBean.getResult().getScore());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getScore())) {
                tv_grade.setText("" + personalInfoBean.getResult().getLevelnum());
            }
            tv_signin.setText("" + personalInfoBean.getResult().getCurrentday());
            // The sign-in badge is selected only when hassign equals 1.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign()==1?true:false);
            // An empty watch or friends count leaves the label blank instead of showing a prefix
            // with no number.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());
            // The second operand compares two fixed literals and is false, so tv_sign_tab is
            // hidden whatever the level value is.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel()) && "1".equals("0")) {
                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            } else {
                tv_sign_tab.setVisibility(View.GONE);
            }
            rl_accountmanage.setVisibility(View.VISIBLE);

            // Same fixed comparison, so ll_home_msg is hidden in both modes.
            if ("1".equals("0"))
                ll_home_msg.setVisibility(View.VISIBLE);
            else
                ll_home_msg.setVisibility(View.GONE);
        } else {
            rl_accountmanage.setVisibility(View.GONE);
            ll_home_msg.setVisibility(View.GONE);
            tv_sign_tab.setVisibility(View.GONE);
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            tv_money.setText("0");
            tv_grade.setText("0");
        }
    }


    @Override
    public void initListener() {

    }

    /**
     * Every login check in this handler reads "login_state" from preferences at tap time rather
     * than using the login_state field.
     */
    @OnClick({R.id.top_menu, R.id.rl_mypost, R.id.rl_message, R.id.riv_usericon, R.id.rl_collection
            , R.id.rl_suggest, R.id.rl_readhistory, R.id.rl_to_live, R.id.rl_theme
            , R.id.rl_setting, R.id.tv_grade, R.id.rl_accountmanage, R.id.iv_qq_login, R.id.iv_weixin_login, R.id.iv_phone_login, R.id.iv_arrow, R.id.rl_shareapp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_menu:
                // The fixed literal comparison makes the first branch false, so a logged-in tap on
                // the header opens AccountManageActivity and a logged-out tap opens the login
                // screen.
                if (SharePreUtil.getBoolean(mContext, "login_state", false) && "1".equals("0")) {
                    Intent postIntent = new Intent(mContext, MyPostListActivity.class);
                    postIntent.putExtra("type", 0);
                    startActivity(postIntent);
                } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.riv_usericon:
            case R.id.rl_accountmanage:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent accountmanageIntent = new Intent(mContext, AccountManageActivity.class);
                    getContext().startActivity(accountmanageIntent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.tv_grade:
                Intent gradeIntent = new Intent(mContext, CommonWebActivity.class);
                // Passes a relative page path; CommonWebActivity receives it under the "url"
                // extra.
                gradeIntent.putExtra("url", "include/grade.shtml");
                startActivity(gradeIntent);
                break;
            case R.id.iv_phone_login:
            case R.id.iv_arrow:
                startActivity(new Intent(mContext, LoginNewActivity.class));
                break;
            case R.id.iv_weixin_login:
                // QQ and WeChat authorization are delegated to the host activity through doAuth.
                doAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login:
                doAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_mypost:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent postIntent = new Intent(mContext, MyPostListActivity.class);
                    postIntent.putExtra("type", 0);
                    getContext().startActivity(postIntent);
                } else {
                    getContext().startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_collection:
                jumpToPubFirst(view.getId());
                break;
            case R.id.rl_message:
                jumpToPubFirst(view.getId());
                break;
            case R.id.rl_to_live:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)){
                    // The three JxEntryManager calls run in this order on each tap, with the phone
                    // number cached by updateUI; logged-out users are sent to the login screen
                    // instead.
                    JxEntryManager.start(getActivity(), true, "创建媒体号", AutoPackageConstant.Juxian_CompanyKey, SharePreUtil.getString(mContext, "userphone", ""));
                    JxEntryManager.setPwdRegisterMsg(getActivity(), true,"加入媒体号", true,"忘记密码");
                    JxEntryManager.config(mContext,true,"",true,"");
                }else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_readhistory:
                jumpToPubFirst(view.getId());
                break;
            case R.id.rl_theme:
                // Posts an empty String event; only subscribers declared for String receive it,
                // and this fragment has none.
                EventBus.getDefault().post("");
                break;
            case R.id.rl_suggest:
                jumpToPubFirst(view.getId());
                break;
            case R.id.rl_setting:
                Intent settingIntent = new Intent(mContext, PublicUseFirstActivity.class);
                // The tapped view id travels as "page_login" so PublicUseFirstActivity can choose
                // which page to show.
                settingIntent.putExtra("page_login", view.getId());
                getContext().startActivity(settingIntent);
                break;
            case R.id.rl_shareapp:
                // The invite page opens as an external-link news item with comments allowed.
                NewsBean newsBean = new NewsBean();
                newsBean.setContentUrl(NetApi.SHARE_APP);
                newsBean.setTitle("邀请分享页");
                newsBean.setAllowcomment("1");
                Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
                newsBean.setExlink(true);
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * The host must be a MainActivity for the cast to succeed; a null host skips the call.
     */
    private void doAuth(SHARE_MEDIA shareMedia) {
        MainActivity mainActivity = ((MainActivity) getActivity());
        if (mainActivity != null) {
            mainActivity.doAuth(shareMedia);
        }
    }

    /**
     * Maps the fields returned by authorization onto thirdLogin arguments: QQ and Sina take the id
     * from "uid", WeChat from "openid", and all three use "name" and "iconurl". Any other platform
     * passes nulls for every argument, and a null data map skips thirdLogin entirely.
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            if (data != null) {
                // Only the keys of the returned map are logged, not their values.
                Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    LogUtil.e(TAG, "授权获取获取用户信息成功" + "key" + ":" + entry.getKey());
                }
                String typePlat = null;
                String openid = null, oauth_username = null, oauth_picurl = null;

                if (platform == SHARE_MEDIA.QQ) {
                    openid = data.get("uid");
                    typePlat = "QQ";
                    oauth_username = data.get("name");
                    oauth_picurl = data.get("iconurl");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    openid = data.get("openid");
                    typePlat = "wechat";
                    oauth_username = data.get("name");
                    oauth_picurl = data.get("iconurl");
                } else if (platform == SHARE_MEDIA.SINA) {
                    openid = data.get("uid");
                    typePlat = "weibo";
                    oauth_username = data.get("name");
                    oauth_picurl = data.get("iconurl");
                }
                thirdLogin(openid, oauth_username, oauth_picurl, typePlat);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * Reports each share outcome with a long toast after closing the progress dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Posts the third-party identity to the bind/login endpoint and stores it in fields first so
     * the response callback can build the bind intent. A message of "请绑定" opens the bind page
     * whatever the status is. With status 0 and any other message nothing follows. A non-zero
     * status goes to successLoginOperate. Example: status 1 with a normal message logs in; status
     * 2 shows Utils.errmsg.
     */
    public void thirdLogin(final String thirdId, String userName, String photo, String platType) {
        HashMap<String, String> param = new HashMap<>();
        param.put("openid", thirdId);
        param.put("nick_name", userName);
        param.put("photo", photo);
        param.put("platform", platType);
        param.put("site", AutoPackageConstant.SITE);


        // A second call before the first reply arrives overwrites these fields, and the earlier
        // callback then uses the newer values.
        this.openid = thirdId;
        this.thirdusername = userName;
        this.thirdavatar = photo;
        this.fromplat = platType;

        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + param.toString());
        Utils.OkhttpPost().url(Constants.Third.URL).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, response);
                int status = Utils.getErrcode(response);
                String message = Utils.getErrMsg(response);
                if (status == 0) {
                    if (message.equals("请绑定")) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        // This extra uses the fixed value 10 rather than a view id, together with
                        // the four identity extras read by the bind page.
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", openid);
                        intent.putExtra("thirdusername", thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", fromplat);
                        startActivity(intent);
                    }
                } else {
                    if (message.equals("请绑定")) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", openid);
                        intent.putExtra("thirdusername", thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", fromplat);
                        startActivity(intent);
                    } else {
                        successLoginOperate(response);
                    }
                }
            }
        });
    }

    private void successLoginOperate(String response) {
        // The error code is parsed again from the same reply; only 1 counts as success.
        int errorCode = Utils.getErrcode(response);
        if (errorCode == 1) {
            successLogin(response);
        } else {
            showToast(Utils.errmsg);
        }
    }

    /**
     * Saves session, login state, user id, name and avatar, marks Utils as logged in, sets the
     * push alias from the mobile number, then refetches the profile. The session is written before
     * getPersonerData because that request reads it from preferences. If parsing throws midway,
     * keys written earlier stay saved.
     */
    private void successLogin(String response) {
        showToast(Utils.getErrMsg(response));
        try {
            LoginResponse loginEntry = Utils.fromJson(response, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", loginEntry.getResult().getSessionid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", loginEntry.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", loginEntry.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", loginEntry.getResult().getAvatar());
            //将手机号存入缓存中
            if (!TextUtils.isEmpty(loginEntry.getResult().getMobile())) {
                LogUtil.e(TAG, "手机号不为空了......");
                MiPushClient.setAlias(mContext, loginEntry.getResult().getMobile(), null);
            }

            getPersonerData();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results from the QQ or WeChat activities reach the share and auth listeners only through
        // this forward to UMShareAPI.
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The suggestion page is the one entry open without login. The others require login_state.
     * The session handed on is the one stored at the moment of the tap.
     */
    private void jumpToPubFirst(int id) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false) || id == R.id.rl_suggest) {
            Intent collectIntent = new Intent(mContext, PublicUseFirstActivity.class);
            collectIntent.putExtra("page_login", id);
            collectIntent.putExtra("session", SharePreUtil.getString(mContext, "session_id", ""));
            getContext().startActivity(collectIntent);
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        // Login and logout both re-read the stored session and state before refetching; the
        // profile reply then decides which panel is shown.
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session");
            getPersonerData();
        }
        // A "find_password" event switches straight to logged-out mode without a network call; it
        // is checked separately from the login and logout case.
        if ("find_password".equals(loginEventBean.getMsg())) {
            updateUI(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean event) {
        // Any photo notification refetches the whole profile so the header is redrawn from the
        // server.
        getPersonerData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When fragments are switched with hide and show, onResume is not called again, so
        // becoming visible here is the point where the profile is refreshed.
        if (hidden) {
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            getPersonerData();
        }
    }


}

/*
 * Shows the user's profile screen: it reads cached login data from the "config" preferences,
 * fetches the profile with the stored session, and switches between the logged-out panel
 * (ll_root2) and the logged-in header (top_menu) through updateUI. Logins arrive by three paths:
 * third-party authorisation through UMShareAPI into thirdLogin, company-registration callbacks
 * from JxEntryManager into loginService, and EventBus login events. Each path ends in
 * getPersonerData, which reads the session from SharePreUtil again. The session id, login flag,
 * user name and phone are shared with other screens through SharePreUtil keys, so those key
 * strings must match wherever else they are read. Most clicks check the stored login flag and open
 * either the target screen or LoginNewActivity.
 */
package tide.juyun.com.ui.activitys;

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

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.FitStateUI;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class UserMainActivity extends BaseActivity {
    private static final String TAG = "UserMainFragment";
    /**
     * Cached copy of the stored session id, loaded in init and refreshed by login events. Network
     * calls read the session from SharePreUtil instead, so this field never feeds a request.
     */
    private String sessionId = "";
    /**
     * Login flag loaded in init and refreshed on login events. Click handlers read the flag from
     * SharePreUtil at click time, not from this field.
     */
    private boolean login_state = false;
    private String uid = "";
    private String username = "";
    private String userId = "";
    private String isJuxianCreate = "";
    private Tencent mTencent;
    /**
     * The four third-party fields hold the values from the latest thirdLogin call. Its response
     * callback reads them back when it opens the bind screen.
     */
    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;

    @BindView(R.id.top_menu)
    LinearLayout top_menu;
    @BindView(R.id.riv_usericon)
    RoundedImageView riv_usericon;
    @BindView(R.id.ll_root2)
    RelativeLayout ll_root2;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_signin)
    TextView tv_signin;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_discuss)
    TextView tv_discuss;
    @BindView(R.id.tv_signin_num)
    TextView tv_signin_num;
    @BindView(R.id.tv_sign_tab)
    TextView tv_sign_tab;
    @BindView(R.id.ll_home_msg)
    LinearLayout ll_home_msg;
    @BindView(R.id.ll_user_msg)
    LinearLayout ll_user_msg;
    @BindView(R.id.rl_accountmanage)
    RelativeLayout rl_accountmanage;
    @BindView(R.id.rl_mypost)
    RelativeLayout rl_mypost;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.rl_to_live)
    RelativeLayout rl_to_live;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.ll_scroll)
    ScrollView ll_scroll;
    @BindView(R.id.tv_watch)
    TextView tv_watch;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.iv_to_user)
    ImageView iv_to_user;
    /**
     * Set only by getPersonerData. updateUI(true) dereferences it, so it must run only after a
     * parse that produced a non-null result.
     */
    private LoginResponse personalInfoBean;
    private UMShareAPI umShareAPI;
    private ProgressDialog dialog;
    SharedPreferences prefs;


    public static UserMainActivity newInstance() {
        return new UserMainActivity();
    }
    @Override
    public void setStatusBar() {
        super.setStatusBar();
        FitStateUI.setImmersionStateMode(this,true);
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return false;
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_usermain;
    }

    @Override
    public void init() {
        Utils.setStatusTextColor(true,this);
        umShareAPI = UMShareAPI.get(mContext);
        EventBus.getDefault().register(this);
        getAppConfig();
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        // uid defaults to "" while userId defaults to "0". With no stored id, userId is therefore
        // "0", which is not empty, so initView's check depends on login_state alone.
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");
        setRegisterReplyMsg();
        setShareCall();
    }
    /**
     * Reads the "juxiancreate" flag from the app config. "0" shows the live-creation row and any
     * other value hides it. A network error, bad JSON or a missing key leaves the row as the
     * layout defines it.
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
                        JSONObject config;
                        try {
                            // An unparsable body ends the callback silently, so the row keeps its
                            // layout visibility.
                            config = new JSONObject(response);
                        } catch (Exception e) {
                            return;
                        }
                        try {
                            isJuxianCreate = config.getString("juxiancreate");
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
     * When the share button in the JxEntryManager screens is pressed, the share sheet opens on the
     * Context that module passes in (libLiveActivity), not on this activity, so it appears above
     * the live screen.
     */
    private void setShareCall() {
        JxEntryManager.setOnShareClickReplyMsg(new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context libLiveActivity, String juxianShareUrl, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto) {
                LogUtil.e("分享的内容", "分享地址：" + juxianShareUrl + "分享标题：" + juxianShareTitle +
                        "分享内容：" + juxianShareSummary + "分享图片地址：" + juxianSharePhoto);
                doShare(libLiveActivity, juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
            }

            @Override
            public void onShareEnd() {
            }
        });
    }
    /**
     * 直播分享
     * @param juxianShareTitle
     * @param juxianShareSummary
     * @param juxianSharePhoto
     * @param juxianShareUrl
     */
    private void doShare(Context libLiveActivity, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto, String juxianShareUrl) {
        // setParams takes title, summary, photo and url in that order. The platform callback hands
        // them back as image, title, content and url, which is the order ShareUtilsNew.onShare
        // expects after the platform and context. Choosing SHARE_MEDIA.MORE does nothing here.
        ShareUtils shareUtils = new ShareUtils(libLiveActivity);
        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mimage, String mtitle, String mcontent, String murl) {
                if (platform != SHARE_MEDIA.MORE) {
                    ShareUtilsNew.onShare(platform, libLiveActivity, mimage, mtitle, mcontent, murl, umShareListener);
                }
            }
        });
    }
    /**
     * Each outcome first closes the progress dialog and then shows a long toast: success, failure
     * or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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
     * 设置企业注册成功后返回的信息；
     */
    private void setRegisterReplyMsg() {
        // On success only the returned userName is used, to log the app into its own backend
        // through loginService; userId and companyid are only logged and shown. Registration
        // failure is ignored.
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() {
            @Override
            public void onRegisterSuccess(String userName, String userId, String companyid) {
                LogUtils.e("回调的信息", userName + "   " + userId);
                ToastUtils.displayCenterToast(mContext, "用户名字：" + userName + "  用户id:" + userId);
                loginService(userName, userId);
            }

            @Override
            public void onRegisterFailure() {

            }
        });
    }

    /**
     * 登录后台子账户
     *
     * @param name
     * @param userId
     */
    public void loginService(String name, final String userId) {
        // Posts the registered user name together with the current stored session. A successful
        // parse saves the new session id before getPersonerData runs, so the refresh reads the
        // fresh session.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("username", name);
        param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        Utils.OkhttpPost()
                .url(NetApi.USER_LOGIN)
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，登录失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        if (!TextUtils.isEmpty(response) && response != null) {
                            try {
                                // If getResult() returns null, the NullPointerException is caught
                                // and only logged. The stored session then stays as it was and no
                                // profile refresh follows.
                                LoginResponse loginEntry = Utils.fromJson(response,
                                        LoginResponse.class);
                                SharePreUtil.saveString(mContext,
                                        "session_id",
                                        loginEntry.getResult().getSessionid());
                                getPersonerData();
                            } catch (Exception e) {
                                LogUtil.e("UserMainFragment", "解析错误");
                            }
                        }

                    }
                });
    }

    @Override
    public void initView() {
        // Both branches call getPersonerData. The branch only picks which panel shows until the
        // response arrives; updateUI then overrides it. A logged-out user also triggers the fetch
        // with whatever session is stored, possibly "", and a failed fetch lands in
        // updateUI(false).
        initVerticalScrollView(ll_scroll);
        if (login_state == true && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            getPersonerData();
        } else {
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);

            getPersonerData();

        }

        if ("1".equals("0")) {
            rl_mypost.setVisibility(View.VISIBLE);

        } else {
            rl_mypost.setVisibility(View.GONE);
        }
        if("1".equals("0")){
            rl_message.setVisibility(View.VISIBLE);

        }else {
            rl_message.setVisibility(View.GONE);
        }

        if("1".equals("0")) {
            ll_user_msg.setVisibility(View.VISIBLE);

        }else {
            ll_user_msg.setVisibility(View.GONE);
        }
        if("1".equals("0")){
            iv_to_user.setVisibility(View.VISIBLE);

        }else{
            iv_to_user.setVisibility(View.GONE);
        }
    }

    private void initVerticalScrollView(ScrollView scrollView) {
        // Adds over-scroll bounce to the page's ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    @Override
    public void initData() {

    }

    private void getPersonerData() {

        // The session is read from SharePreUtil at call time, not from the sessionId field, so a
        // value saved just before the call (by loginService or successLogin) is the one sent.
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .addParams("session", SharePreUtil.getString(mContext,
                        "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "个人界面数据:" + response);
                        try {
                            //解析网络数据
                            personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                                LogUtil.e("UserMainFragment", "手机号不为空了......");
                                // The push alias is set from the mobile number before the success
                                // check, so it is set even when the message does not mark success.
                                MiPushClient.setAlias(mContext, personalInfoBean.getResult().getMobile(), null);
                            }
                            // Success is decided by the message text containing "成功" ("success"),
                            // not by an error code.
                            if (personalInfoBean.getMessage().contains("成功")) {
                                //登录成功
                                updateUI(true);
                            } else {

                                //登录失败
                                updateUI(false);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //登录失败
                            updateUI(false);
                        }
                    }
                });
    }

    private void requestMyMsg() {
        // Fills the fan and follow counts from the topic message endpoint. A null bean leaves both
        // texts untouched, and parse errors are only printed.
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_MINE_MSG)
                .addParams("session", SharePreUtil.getString(mContext,
                        "session_id", ""))
                .build()
                .execute(new StringCallback() {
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
     * 刷新页面UI
     */
    private void updateUI(boolean isLogin) {
        // Precondition for true: personalInfoBean and its result are non-null. Both callers pass
        // true only after a parse that reached getMessage(), which needs a non-null bean.
        if (isLogin) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            // An empty avatar shows the bundled logo. A value containing "http" is loaded as it
            // is. Anything else is treated as a relative path and prefixed with
            // NetApi.getHomeURL(); for example "upload/a.jpg" becomes the home URL followed by
            // "upload/a.jpg".
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.logo_jushi);
            } else {
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult()
                            .getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult()
                            .getAvatar());
                }
            }
            // The user name falls back to the nick when empty. Whichever is shown is also stored
            // under "username" for other screens.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext,
                        "username",
                        personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext,
                        "username",
                        personalInfoBean.getResult().getNick());
            }
            // The phone is stored only when non-empty, so an older stored number survives a
            // profile without one. The live-creation click sends this "userphone" value.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                SharePreUtil.saveString(mContext, "userphone", personalInfoBean.getResult()
                        .getMobile());
            }

            if (!TextUtils.isEmpty(personalInfoBean.getResult().getScore())) {
                tv_money.setText(personalInfoBean.getResult().getScore() + "");
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getScore())) {
                tv_grade.setText(personalInfoBean.getResult().getLevelnum() + "");
            }
            // Appending "" turns whatever getCurrentday returns into text, so a null value is
            // shown as "null".
            tv_signin.setText(personalInfoBean.getResult().getCurrentday() + "");
            // The sign-in view is marked selected only when hassign equals 1, so any other value,
            // including 0, shows the unsigned state.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1 ? true : false);

            // An empty follow or fan count shows blank text rather than a bare label.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch())?""
                    :("关注："+personalInfoBean.getResult().getWatch()));

            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends())?""
                    :("粉丝："+personalInfoBean.getResult().getFriends()));

            if(!TextUtils.isEmpty(personalInfoBean.getResult().getLevel())){
                if("1".equals("0")){
                    tv_sign_tab.setVisibility(View.VISIBLE);
                    tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
                }
                else
                {
                    tv_sign_tab.setVisibility(View.GONE);
                }
            }else{
                tv_sign_tab.setVisibility(View.GONE);
            }
            rl_accountmanage.setVisibility(View.VISIBLE);
            if ("1".equals("0")) {
                ll_home_msg.setVisibility(View.VISIBLE);

            } else {
                ll_home_msg.setVisibility(View.GONE);
            }
        } else {
            // Logged-out state: it saves login_state as false in preferences, so every login-gated
            // click handler sends the user to LoginNewActivity. The sessionId and login_state
            // fields are left unchanged. Score and grade are reset to "0".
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

    @OnClick({R.id.rl_accountmanage, R.id.riv_usericon, R.id.rl_back,
            R.id.rl_setting, R.id.rl_theme, R.id.rl_to_live, R.id.tv_grade,
            R.id.rl_collection, R.id.rl_message, R.id.rl_mypost, R.id.top_menu,
            R.id.ll_login, R.id.rl_readhistory, R.id.iv_phone_login,
            R.id.iv_weixin_login, R.id.iv_qq_login, R.id.iv_arrow})
    public void onClick(View view) {
        // One handler serves every bound view. The login-gated cases read the flag from
        // SharePreUtil at click time, so they reflect logins completed on other screens.
        switch (view.getId()) {
            // The arrow falls through to the phone-login case and opens the same login screen.
            case R.id.iv_arrow:
            case R.id.iv_phone_login: {
                Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                startActivity(loginIntent);
            }
            break;
            // WeChat and QQ buttons start third-party authorisation. The result returns through
            // umAuthListenerUserInfo.
            case R.id.iv_weixin_login:
                doAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login:
                doAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_back:
                finish();
                break;
            //我的
            case R.id.rl_mypost: {
                // Logged-in users open their post list with type 0; everyone else is sent to
                // login.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent myPostIntent = new Intent(mContext, MyPostListActivity.class);
                    myPostIntent.putExtra("type", 0);
                    startActivity(myPostIntent);
                } else {
                    Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                    startActivity(loginIntent);
                }

            }
            break;
            //收藏
            case R.id.rl_collection:
                // Collections, notifications, suggestions and reading history all go through
                // jumpToPubFirst, which applies the login gate and passes the clicked view id on.
                jumpToPubFirst(view.getId());
            break;
            //通知
            case R.id.rl_message:
                jumpToPubFirst(view.getId());
                break;
            //设置
            case R.id.rl_setting: {
                // Settings opens without a login check and passes the clicked view id under
                // "page_login".
                Intent settingIntent = new Intent(mContext, PublicUseFirstActivity.class);
                settingIntent.putExtra("page_login", view.getId());
                startActivity(settingIntent);
                break;
            }
            //皮肤
            case R.id.rl_theme: {
                // Posts an empty String event. Only subscribers whose handler takes a String
                // receive it; this class has none.
                EventBus.getDefault().post("");
            }
            break;
            case R.id.top_menu:
                if(SharePreUtil.getBoolean(mContext, "login_state", false) && "1".equals("0")){
                    Intent myPostIntent = new Intent(mContext, MyPostListActivity.class);
                    myPostIntent.putExtra("type", 0);
                    startActivity(myPostIntent);
                }
                else{
                    Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.rl_suggest:
                jumpToPubFirst(view.getId());
                break;
            case R.id.riv_usericon:
            case R.id.rl_accountmanage: {
                // Both the avatar and the account-management row open account management when
                // logged in, or the login screen otherwise.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent accountmanageIntent = new Intent(mContext, AccountManageActivity.class);
                    startActivity(accountmanageIntent);
                } else {
                    Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                    startActivity(loginIntent);
                }

            }
            break;
            case R.id.ll_login:
            //登陆注册
            {
                Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                startActivity(loginIntent);
                break;
            }
            //梯度
            case R.id.tv_grade:
                // Opens the web screen with a relative page path in the "url" extra.
                Intent gradeIntent = new Intent(mContext, CommonWebActivity.class);
                gradeIntent.putExtra("url", "include/grade.shtml");
                startActivity(gradeIntent);
                break;
            case R.id.rl_to_live:
                // When logged in, starts the JxEntryManager flow with the company key and the
                // stored phone, then sets its password and registration labels and its config. The
                // phone comes from updateUI, so it is "" until a profile with a mobile number has
                // loaded.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    JxEntryManager.start(mContext, true, "创建企业号",
                            AutoPackageConstant.Juxian_CompanyKey,
                            SharePreUtil.getString(mContext, "userphone", ""));

                    JxEntryManager.setPwdRegisterMsg(mContext, true, "加入企业号",
                            true, "忘记密码");
                    JxEntryManager.config(mContext, true, "", true, "");
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_readhistory:
                jumpToPubFirst(view.getId());
                break;
            default:
                break;
        }
    }

    private void doAuth(SHARE_MEDIA platform) {
        // Asks UMShareAPI for the platform's user info, which also runs authorisation. Results
        // reach umAuthListenerUserInfo only if onActivityResult forwards to UMShareAPI.
        umShareAPI.getPlatformInfo(this, platform, umAuthListenerUserInfo);
    }
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            if (data != null) {
                Iterator entries = data.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    String key = (String) entry.getKey();
                    String values = (String) entry.getValue();

                    LogUtil.e(TAG, "授权获取获取用户信息成功" + "key:" + key + "----" + "values:" + values);
                }
                String openid = null;
                String typePlat = null;
                String oauth_username = null;
                String oauth_picurl = null;
                // QQ and Sina take the id from "uid" and WeChat from "openid". Each maps to the
                // platform string the backend receives: "QQ", "wechat" or "weibo". Any other
                // platform leaves all four values null, and thirdLogin is still called.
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
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            // Authorisation failure shows a short toast. Cancel only closes the dialog.
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * Posts the third-party identity with a fixed site value of "53". It also keeps the four
     * values in fields, because the response callback builds the bind intent from those fields.
     */
    public void thirdLogin(final String openid, final String oauth_username, final String oauth_picurl, final String typePlat) {
        //后台登录
        HashMap<String, String> param = new HashMap<>();
        param.put("openid", openid);
        param.put("nick_name", oauth_username);
        param.put("photo", oauth_picurl);
        param.put("platform", typePlat);
        param.put("site", "53");
        this.openid = openid;
        this.thirdusername = oauth_username;
        this.thirdavatar = oauth_picurl;
        this.fromplat = typePlat;
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + param.toString());
        Utils.OkhttpPost()
                .url(Constants.Third.URL)
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("绑定失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, response);
                        // Response routing: the message "请绑定" opens PublicUseFirstActivity page 10
                        // with the third-party data, whatever the code. With code 0, any other
                        // message does nothing. With a non-zero code, any other message goes to
                        // successLoginOperate.
                        int errCode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        if (errCode == 0) {
                            if (message.equals("请绑定")) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("page_login", 10);
                                intent.putExtra("openid", UserMainActivity.this.openid);
                                intent.putExtra("thirdusername", UserMainActivity.this.thirdusername);
                                intent.putExtra("thirdavatar", UserMainActivity.this.thirdavatar);
                                intent.putExtra("fromplat", UserMainActivity.this.fromplat);
                                startActivity(intent);
                            }
                        } else {
                            if (message.equals("请绑定")) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("page_login", 10);
                                intent.putExtra("openid", UserMainActivity.this.openid);
                                intent.putExtra("thirdusername", UserMainActivity.this.thirdusername);
                                intent.putExtra("thirdavatar", UserMainActivity.this.thirdavatar);
                                intent.putExtra("fromplat", UserMainActivity.this.fromplat);
                                startActivity(intent);
                            } else {
                                // Only a code of exactly 1 counts as a login there. For example,
                                // code 1 leads to successLogin, while code 2 shows the toast text
                                // held in Utils.errmsg.
                                successLoginOperate(response);
                            }
                        }
                    }
                });
    }

    /**
     * 成功登录操作
     *
     * @param response
     */
    private void successLoginOperate(String response) {
        // Reads the code again from the same response and treats only 1 as success.
        int errcode = Utils.getErrcode(response);
        if (errcode == 1) {
            successLogin(response);
        } else {
            showToast(Utils.errmsg);
        }
    }

    private void successLogin(String response) {
        // The server message is toasted before parsing, so it appears even when parsing fails.
        showToast(Utils.getErrMsg(response));
        try {
            // Saves session, login flag, user id, name and avatar in this order, then refreshes
            // the profile. If a getter throws partway, the values saved before it stay stored and
            // no refresh runs.
            LoginResponse loginEntry = Utils.fromJson(response,
                    LoginResponse.class);
            SharePreUtil.saveString(mContext,
                    "session_id",
                    loginEntry.getResult().getSessionid());
            // Both the stored flag and Utils.setLoginStatus are set, so screens reading either one
            // see the login.
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid",
                    loginEntry.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username",
                    loginEntry.getResult().getUsername());
            SharePreUtil.saveString(mContext,
                    "avatar",
                    loginEntry.getResult().getAvatar());
            if (!TextUtils.isEmpty(loginEntry.getResult().getMobile())) {
                LogUtil.e("UserMainFragment", "手机号不为空了......");
                // Sets the push alias to the mobile number so pushes can target this device by
                // phone.
                MiPushClient.setAlias(mContext, loginEntry.getResult().getMobile(), null);
            }
            getPersonerData();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Forwards the result to UMShareAPI so authorisation and share callbacks fire; it closes
        // the dialog first.
        super.onActivityResult(requestCode, resultCode, data);
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进入前确定是否登录
     *
     * @param id
     */
    private void jumpToPubFirst(int id) {
        // A logged-out user goes to login, except for the suggestion row, which opens without a
        // login. The clicked view id goes under "page_login".
        if (!SharePreUtil.getBoolean(mContext, "login_state", false) &&
                (id != R.id.rl_suggest)) {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        } else {
            Intent collectIntent = new Intent(mContext, PublicUseFirstActivity.class);
            collectIntent.putExtra("page_login", id);
            // The session is read from preferences now, so a login made on this screen is handed on.
            collectIntent.putExtra("session", SharePreUtil.getString(mContext, "session_id", ""));
            startActivity(collectIntent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Without it, EventBus would keep delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        //这里只重新获取sessionId,uid,刷新数据
        if ("login_success".equals(loginEventBean.getMsg()) || ("logout_success".equals(loginEventBean.getMsg()))) {
            this.sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils
                    .getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了");
            getPersonerData();

        }
        //忘记密码，清除本地缓存
        if ("find_password".equals(loginEventBean.getMsg())) {
            // A password-reset event switches to the logged-out state with no network call.
            // updateUI(false) also saves the login flag as false.
            updateUI(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean event) {
        getPersonerData();
    }

}

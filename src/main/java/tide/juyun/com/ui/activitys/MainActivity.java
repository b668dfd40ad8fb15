/*
 * Hosts the app's main screen: a bottom bar of five tabs whose fragments are built lazily and
 * switched with hide and show, plus the start-up work around it. init() registers a network
 * receiver, asks for storage and phone-state permissions, sets up Baidu statistics and subscribes
 * to EventBus. It then fires requests for the channel list, the update check and the user profile,
 * and records the screen size. The channel list fills newsList, which labels the tabs and picks
 * each tab's fragment; init(Bundle) wires the bar and opens tab 0 only from that request's
 * callbacks. The update check can lead to a download, a signature match against the installed app
 * and a hand-off to the system installer, while third-party sign-in results are passed to the Me
 * tab's fragment.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.SystemConfig;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.receiver.NetWorkChangReceiver;
import tide.juyun.com.ui.fragment.CompanyHomeFragment;
import tide.juyun.com.ui.fragment.NewsFragmentIndicator;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorOther;
import tide.juyun.com.ui.fragment.ServiceFragment;
import tide.juyun.com.ui.fragment.UserMainFragment;
import tide.juyun.com.ui.view.MainBottomBar;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.NetworkDetector;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.SystemBarTintManager;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * mContext, mSavedInstanceState and showToast are not declared here and come from the base class
 * chain, which also calls the overridden hooks such as setLayoutId and init.
 */
public class MainActivity extends BaseActivity {

    public static final String SAMPLE_USER_NAME = "sampleUser";
    private static final String TAG = "MainActivity";
    /**
     * Injected by ButterKnife; init() dereferences it right away, so the binding has to run before
     * init() is called.
     */
    @BindView(R.id.bottomBar)
    MainBottomBar mMainBottomBar;
    /**
     * Overlay that downloadApk shows for the whole download and hides again on both success and
     * error.
     */
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    /**
     * Receives the percentage text computed in downloadProgress.
     */
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    /*
     * 进行网络的监听
     * **/
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Tab label views found inside the bottom bar in init(); initFragmentData later replaces their
     * text with channel names from newsList.
     */
    private TextView btn_home;
    private TextView btn_goods;
    private TextView btn_order;
    private TextView btn_user;
    private TextView btn_service;

    /**
     * Set in doAuth each time a third-party sign-in starts.
     */
    private UMShareAPI umShareAPI;
    /**
     * Passed to SocializeUtils.safeShowDialog and safeCloseDialog around third-party authorization
     * and in onActivityResult.
     */
    private ProgressDialog dialog;
    /**
     * Index i of this list describes tab i. getFirstClumnData appends to it without clearing, and
     * switchFrafmentByPos and initFragmentData read it by position.
     */
    public List<CategoryMore> newsList = new ArrayList<CategoryMore>();
    public boolean isChannelOpen = true;
    /**
     * Time of the last back press in milliseconds; 0 means no press has been recorded yet.
     */
    private long mLastSystime;
    /**
     * Holds the most recent dialog built by dialog().
     */
    private AlertDialog finishAlert;
    private ServiceFragment serviceFragment;
    /**
     * Set to true by successLogin after the login details have been saved.
     */
    private boolean isSuccessLogin;
    /**
     * onDestroy removes any pending messages with what 0 from this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    @BindView(R.id.msgNumID)
    TextView msgNumID;
    @BindView(R.id.msgNumOrder)
    TextView msgNumOrder;
    @BindView(R.id.msgNumMe)
    TextView msgNumMe;
    /**
     * Both are filled from the update response in startService; showUpdateDialog reads versioncode
     * and downloadApk reads downLoadUrl, so neither can run before that response is parsed.
     */
    private String downLoadUrl;
    private String versioncode;

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        LogUtil.e("MainActivity", "系统：" + DeviceInfoUtils.getSystem());
    }

    /**
     * These two hooks return fixed answers; what they turn on is decided in the base class.
     */
    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        Utils.setStatusBar(this, false, false);
        registerNetworkStateReceiver();
        //6.0权限检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // A true result leads to one request for all three permissions with code 123, the same
            // code doNext checks.
            if (Utils.checkPermissionStrings(MainActivity.this, mPermissionList)) {
                ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 123);
            }
        }
        //百度统计
        initBaidu();
        // Paired with unregisterActivity and EventBus unregister in onDestroy; without that
        // pairing the destroyed activity would stay registered.
        MyApplication.getInstance().registerActivity(this);
        EventBus.getDefault().register(this);
        btn_home = (TextView) mMainBottomBar.findViewById(R.id.btn_home);
        btn_goods = (TextView) mMainBottomBar.findViewById(R.id.btn_goods);
        btn_service = (TextView) mMainBottomBar.findViewById(R.id.btn_service);
        btn_order = (TextView) mMainBottomBar.findViewById(R.id.btn_order);
        btn_user = (TextView) mMainBottomBar.findViewById(R.id.btn_user);
        // These requests are asynchronous; their order here does not decide the order their
        // callbacks arrive in.
        getFirstClumnData();
        startService();
        getPersonerData();
        getScreenData();
    }

    private void registerNetworkStateReceiver() {
        // Kept in a field so onDestroy can unregister exactly this instance.
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
        // The listener only logs when the receiver reports the network as available; a lost
        // connection does nothing here.
        netWorkChangReceiver.setStatusMonitor(new NetWorkChangReceiver.NetStatusMonitor() {
            @Override
            public void onNetChange(boolean netStatus) {
                if (netStatus) {
                    LogUtil.e("MainActivity", "收到receiver了");
                }
            }
        });
    }

    private void getPersonerData() {
        // Sends the stored "session_id", or an empty string when none is saved. A non-empty reply
        // goes to successLoginOperate, which clears the stored login unless the reply's errcode is
        // 1.
        Utils.OkhttpGet().url(NetApi.USER_IMFORMATION).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取个人数据失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                LogUtil.e("MainActivity", "个人界面数据:" + s);
                if (!TextUtils.isEmpty(s) && s != null) {
                    successLoginOperate(s);
                }
            }
        });
    }

    public void getScreenData() {
        // Stores the display's width and height in pixels and the status bar height in
        // SystemConfig, where other code can read them without a window.
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // 屏幕宽度
        int screenHeigh = dm.heightPixels;   // 屏幕高度
        int screenTop = SystemConfig.getStatusHeight(mContext);
        SystemConfig.setHight(screenHeigh);
        SystemConfig.setWidth(screenWidth);
        SystemConfig.setTop(screenTop);
    }

    /*
    * 修改状态栏颜色
    * */
    private void initStatusBar() {
        //4.4  全透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_blue);
        Class clazz = getWindow().getClass();
        try {
            // On ROMs without this class Class.forName throws, and the empty catch below leaves
            // the status bar as set above.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passing the flag as both value and mask turns that one bit on without touching other
            // extra flags.
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {

        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /*
    *版本更新
    * */
    private void startService() {
        if (NetworkDetector.detect(this)) {
            Utils.OkhttpGet().url(NetApi.URL_UPDATE).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(Call call, String s) {
                    LogUtil.e("MainActivity", "检测版本返回的数据:" + s);
                    // Stays empty if the version name can't be read, and an empty value stops the
                    // dialog further down.
                    String current_version = "";
                    try {
                        current_version = CommonUtils.getVersionName(MainActivity.this);
                    } catch (Exception e) {
                        LogUtil.e("MainActivity", "解析错误1。。");
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws JSONException when a key is missing, so all four keys
                        // must be present or the catch below skips the dialog.
                        versioncode = jsonObject.getString("androidversion");
                        downLoadUrl = jsonObject.getString("linkurl");
                        String forceupdate = jsonObject.getString("forceupdate");
                        String message = jsonObject.getString("summary");
                        LogUtil.e("MainActivity", "versioncode==" + versioncode + "current_version==" + current_version);
                        if (!current_version.equals("") && !versioncode.equals("")) {
                            // The dotted numbers are compared part by part as numbers, so "1.10"
                            // is newer than "1.9". Both strings must be non-empty, or no dialog
                            // is shown; an update that is not forced waits out the time stored by
                            // "以后再说".
                            if (compareVersion(versioncode, current_version) > 0 && ("1".equals(forceupdate)
                                    || System.currentTimeMillis() > Long.parseLong(SharePreUtil.getString(MainActivity.this, "timer", "0")))) {
                                // Worked case: with forceupdate "0" and "timer" saved as now plus
                                // two hours, the dialog is held back until that time passes; with
                                // no saved timer the default "0" lets it show at once.
                                showUpdateDialog(message, forceupdate);
                            }
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        LogUtil.e("MainActivity", "解析错误2。。");
                    }
                }
            });
        } else {
            // Reached when NetworkDetector reports no connection; the version check is not retried
            // later from here.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                    MainActivity.this);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                String sdkVersion = android.os.Build.VERSION.SDK;
                                Intent intent;
                                // Build.VERSION.SDK holds the API level as text, so levels above
                                // 10 use the generic wireless settings action and older ones name
                                // the settings component directly.
                                if (Integer.valueOf(sdkVersion) > 10) {
                                    intent = new Intent(
                                            android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                } else {
                                    intent = new Intent();
                                    ComponentName comp = new ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.WirelessSettings");
                                    intent.setComponent(comp);
                                    intent.setAction("android.intent.action.VIEW");
                                }
                                MainActivity.this.startActivity(intent);
                                // The main screen finishes after opening settings, so returning
                                // from settings does not land back on this activity.
                                MainActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            builder.show();
        }

    }

    /**
     * Compares two dotted version names part by part as numbers; a missing part counts as 0, and a
     * part that is not a number throws NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        // Loops over the longer array, with missing parts counting as 0. Examples: "1.2" against
        // "1.2.0" compares 1=1, 2=2, 0=0 and returns 0; "2.0" against "1.9.9" returns a positive
        // value at the first part because 2 > 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // trim lets parts with surrounding spaces still parse; an empty part such as the
            // middle of "1..2" throws NumberFormatException, which startService catches.
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    protected void showUpdateDialog(String message, String forceupdate) {
        // Non-cancelable, so neither back nor a tap outside dismisses it. When forceupdate is "1"
        // no negative button is added, which leaves "立即更新" as the only way out.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                MainActivity.this);
        builder.setCancelable(false);
        builder.setTitle("新版本" + versioncode);
        builder.setMessage(message);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This second dialog is also non-cancelable. It stays up while downloadApk
                        // runs, which dismisses it when the download ends.
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                        builder.setCancelable(false);//点击对话框以外的区域是否让对话框消失
                        builder.setView(R.layout.dialog_updating);
                        downloadApk(builder.show());
                    }
                }

        );
        // 如果被强制更新则不显示
        if (TextUtils.isEmpty(forceupdate) || !forceupdate.equals("1")) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //保存更新时间
                            Long invalidTime = System.currentTimeMillis() + 2 * 60 * 60 * 1000L;
                            SharePreUtil.saveString(MainActivity.this, "timer", invalidTime + "");
                        }
                    }
            );
        }
        builder.show();
    }

    /*
    * 下载apk
    **/
    private void downloadApk(final Dialog updating) {
        // The overlay is shown before the request starts so progress updates have a visible view
        // to write into.
        rl_progress.setVisibility(View.VISIBLE);
        OkGo.get(downLoadUrl).execute(new FileCallback() {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // The progress overlay and the updating dialog are closed on both success and
                // error, so neither path leaves them covering the screen.
                rl_progress.setVisibility(View.GONE);
                updating.dismiss();
                LogUtil.e("MainActivity", file.getAbsolutePath());
                // The file is installed only if its package name matches this app and its
                // signature set equals the installed one; otherwise it is reported as a failed
                // download.
                if (!isSameSignedPackage(file.getAbsolutePath())) {
                    showToast("下载失败");
                    return;
                }
                showToast("下载成功");
                intallApk(file.getAbsolutePath());
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                // A size of 0 or less means the total is unknown; returning here avoids dividing
                // by zero.
                if (totalSize <= 0) {
                    return;
                }
                // Multiplying before dividing keeps whole percents in long arithmetic, for example
                // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25, shown as
                // "25%".
                String text = (currentSize * 100 / totalSize) + "%";
                tv_progress.setText(text);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Shows the failure toast and then clears the overlay and the updating dialog, the
                // same cleanup as on success.
                super.onError(call, response, e);
                showToast("下载失败");
                rl_progress.setVisibility(View.GONE);
                updating.dismiss();
            }
        });
    }

    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package and carries the same set of signatures as the installed package.
     */
    private boolean isSameSignedPackage(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A null archive means the file could not be read as a package, so it fails the match
            // the same way as an unsigned or differently named one.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Comparing as sets makes the check independent of the order in which the signatures
            // are listed.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
    * 安装apk
    * */
    private void intallApk(String absolutePath) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.INSTALL_PACKAGE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("file://" + absolutePath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers device, channel, version, carrier and network details into a map keyed by the
     * server's field names, then posts to the statistics endpoint; both callbacks ignore the
     * outcome.
     */
    private void uploadData() {
        String serial = DeviceInfoUtils.getDeviceId(this);
        String os = "Android";
        String phone = DeviceInfoUtils.getDeviceInfo(this);
        String resolution = DeviceInfoUtils.getResolution(this);
        String ditch = DeviceInfoUtils.getChannelName(this, "UMENG_CHANNEL");
        String appVersion = "V" + DeviceInfoUtils.getSoftVersion(this);
        String serviceProvider = DeviceInfoUtils.getProvidersName(this);
        String network = DeviceInfoUtils.getNetType(this);
        String area = "";
        // The start time is the current moment formatted by CommonUtils.convertToTime.
        String start = CommonUtils.convertToTime(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceid", serial);
        params.put("os", os);
        params.put("phone", phone);
        params.put("resolution", resolution);
        params.put("ditch", ditch);
        params.put("app_version", appVersion);
        params.put("service_provider", serviceProvider);
        params.put("network", network);
        params.put("area", area);
        params.put("start", start);
        //上传统计
        Utils.OkhttpPost().url("http://www.news-portal.example/tongji/app_statistics_tongji_login.php")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
            }
        });
    }

    /**
     * Posts the stored username and session id; a non-empty reply goes through
     * successLoginOperate, and request errors leave the stored login untouched.
     */
    public void loginService() {
        HashMap<String, String> param = new HashMap<>();
        param.put("username", SharePreUtil.getString(this, "username", ""));
        param.put("session", SharePreUtil.getString(this, "session_id", ""));
        Utils.OkhttpPost().url(NetApi.USER_LOGIN).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                if (!TextUtils.isEmpty(s) && s != null) {
                    successLoginOperate(s);
                }
            }
        });
    }

    /*
    * 登录失效时清除登录信息
    * */
    private void successLoginOperate(String s) {
        try {
            if (1 != Utils.getErrcode(s)) {
                SharePreUtil.saveString(Utils.getContext(), "session_id", "");
                SharePreUtil.saveBoolean(Utils.getContext(), "login_state", false);
                Utils.setLoginStatus(false);
                SharePreUtil.saveString(Utils.getContext(), "userid", "");
                SharePreUtil.saveString(Utils.getContext(), "username", "");
                SharePreUtil.saveString(Utils.getContext(), "avatar", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功，保存用户信息
     */
    private void successLogin(String s) {
        try {
            // The writes below run in order, so an exception part way through, for example from a
            // null result object, leaves the earlier values saved.
            LoginResponse loginEntry = Utils.fromJson(s, LoginResponse.class);
            SharePreUtil.saveString(Utils.getContext(), "session_id", loginEntry.getResult().getSessionid());
            SharePreUtil.saveBoolean(Utils.getContext(), "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(Utils.getContext(), "userid", loginEntry.getResult().getId());
            SharePreUtil.saveString(Utils.getContext(), "username", loginEntry.getResult().getUsername());
            SharePreUtil.saveString(Utils.getContext(), "avatar", loginEntry.getResult().getAvatar());
            isSuccessLogin = true;
            EventBus.getDefault().post(new LoginEventBean("login_success", loginEntry.getResult().getSessionid()));
            finish();
        } catch (Exception e) {
            LogUtil.e("MainActivity", "设置别名成功 ");
            e.printStackTrace();
        }
    }


    /**
     * Called once the channel request has finished, from either its success or its error path.
     */
    private void init(Bundle savedInstanceState) {
        mMainBottomBar.setOnClickListener(new MainBottomBar.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                switchFrafmentByPos(position);
            }
        });

        // After the activity is recreated the FragmentManager restores the tagged fragments
        // itself, so only a fresh start clicks tab 0.
        if (savedInstanceState == null) {
            mMainBottomBar.callOnClickAt(0);
        }
    }


    private void switchFrafmentByPos(int position) {
        // Fragments are tagged with their position as text, "0" to "4", so each tab's fragment is
        // created once and found again on later clicks.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        if (fragment == null) {
            switch (position) {
                case 0:
                    Utils.setStatusTextColor(true, MainActivity.this);
                    // The server entry is used only if one exists at this index; for example with
                    // two entries, positions 2 and 3 fall back to their built-in channel URLs.
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        // 公司主页
                        if (newsList.get(position).isCompany()) {
                            fragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());
                        } else {
                            fragment = NewsFragmentIndicator.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());
                        }
                    } else {
                        fragment = NewsFragmentIndicator.getInstance(0, NetApi.HomeChannelList.url, false);
                    }
                    break;
                case 1:
                    Utils.setStatusTextColor(true, MainActivity.this);
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        // 公司主页
                        if (newsList.get(position).isCompany()) {
                            fragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());
                        } else {
                            fragment = NewsFragmentIndicatorOther.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());
                        }
                    } else {
                        fragment = NewsFragmentIndicatorOther.getInstance(position, NetApi.AuditionChannellList.url, false);
                    }
                    break;
                case 2:
                    Utils.setStatusTextColor(true, MainActivity.this);
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        // 公司主页
                        if (newsList.get(position).isCompany()) {
                            fragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());
                        } else {
                            fragment = NewsFragmentIndicatorOther.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());
                        }
                    } else {
                        fragment = NewsFragmentIndicatorOther.getInstance(2, NetApi.ServiceChannelList.url, false);
                    }
                    break;
                case 3:
                    Utils.setStatusTextColor(true, MainActivity.this);
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        // 公司主页
                        if (newsList.get(position).isCompany()) {
                            fragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());
                        } else {
                            fragment = NewsFragmentIndicatorOther.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());
                        }
                    } else {
                        fragment = NewsFragmentIndicatorOther.getInstance(3, NetApi.LifeChannelList.url, false);
                    }
                    break;
                case 4:
                    // The Me tab ignores newsList and always uses UserMainFragment, with the light
                    // status text that suits its header.
                    fragment = UserMainFragment.newInstance();
                    Utils.setStatusTextColor(false, MainActivity.this);
                    break;
            }
        } else {
            // A reused fragment still needs the status text color for its tab set again, since the
            // previous tab may have changed it.
            if (position == 4) {
                Utils.setStatusTextColor(false, MainActivity.this);
            } else {
                Utils.setStatusTextColor(true, MainActivity.this);
            }
        }
        // Nothing is done if the chosen fragment is already on screen or the activity has been
        // destroyed, since channel callbacks can arrive after destruction.
        if (fragment != null && !fragment.isVisible() && !isDestroyed()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Hides whichever other tagged fragment among the five positions is currently visible,
            // so only the chosen tab shows.
            for (int i = 0; i < 5; i++) {
                if (i != position) {
                    Fragment last = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                    if (last != null && last.isVisible()) {
                        ft.hide(last);
                    }
                }
            }

            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content, fragment, String.valueOf(position));
            } else {
                if (fragment.isHidden()) {
                    ft.show(fragment);
                }
            }
            // Allows state loss because init(Bundle) runs from network callbacks that can arrive
            // after the state has been saved, where a plain commit would throw.
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Below Marshmallow the status bar gets a solid color from StatusBarUtil.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color));
        }
    }

    @Override
    public void initListener() {

    }


    /**
     * Back always returns true, so the default back handling never runs; two presses within three
     * seconds finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms is stored; a second at 12,500 ms is 2,500 ms later and
            // finishes; one at 14,000 ms is 4,000 ms later, so the toast shows again and 14,000
            // becomes the new reference.
            if (mLastSystime != 0 && System.currentTimeMillis() - mLastSystime <= 3 * 1000) {
                finish();
            } else {
                Utils.showToast(this, "再按一次退出程序");
                mLastSystime = System.currentTimeMillis();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    /**
     * Builds the exit confirmation but does not show it; the caller must call show() on the
     * returned dialog.
     */
    protected AlertDialog dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");

        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming clears the image loader's disk cache before finishing, then
                        // System.exit ends the whole process rather than only this activity.
                        ImageLoader.getInstance().clearDiskCache();
                        MainActivity.this.finish();//关闭当前Activity
                        System.exit(0); //真正关闭整个程序的方法
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        finishAlert = builder.create();

        return finishAlert;
    }


    @Override
    protected void onDestroy() {
        // Undoes what init() registered; the receiver is unregistered only if
        // registerNetworkStateReceiver created it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterActivity(this);
        if (null != netWorkChangReceiver) {
            unregisterReceiver(netWorkChangReceiver);
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean newsBean) {
        // Runs on the main thread because it clicks a bottom-bar tab.
        if (newsBean != null) {
            LogUtil.e("MainActivity", "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(newsBean.getFrame())) {
                // 点击对应下标的底部按钮
                mMainBottomBar.callOnClickAt(Integer.parseInt(newsBean.getFrame()) - 1);
            }
        }
    }


    /**
     * The login screen's WeChat and QQ buttons: the sign-in runs here, as for the Me tab's buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(SHARE_MEDIA platform) {
        doAuth(platform);
    }

    public void getFirstClumnData() {

        // Whatever happens, each handled outcome ends in init(Bundle), so the tabs appear even
        // when the channel list can't be loaded.
        Utils.OkhttpGet().url(NetApi.MainChannelList.url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On a request error newsList stays as it was and every tab falls back to its
                // built-in channel.
                init(mSavedInstanceState);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    JSONArray arr = new JSONArray(s);
                    // 解析json数组
                    for (int i = 0; i < arr.length(); i++) {
                        // Each element must be an object with channelName, channelID, listUrl and
                        // a boolean company, or a JSONException leaves the loop.
                        JSONObject temp = (JSONObject) arr.get(i);
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelName(temp.getString("channelName"));
                        categoryMore.setChannelID(temp.getString("channelID"));
                        categoryMore.setListUrl(temp.getString("listUrl"));
                        categoryMore.setCompany(temp.getBoolean("company"));
                        newsList.add(categoryMore);
                    }
                    initFragmentData();
                } catch (JSONException e) {
                    // Entries parsed before the bad element stay in newsList; the tab labels keep
                    // their defaults, but switchFrafmentByPos still builds those tabs from the
                    // entries.
                    init(mSavedInstanceState);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Relabels each tab whose index exists in newsList, using the resource string when the channel
     * name is empty, then starts the tabs through init(Bundle).
     */
    private void initFragmentData() {
        if (newsList != null && newsList.size() > 0) {
            btn_home.setText(!TextUtils.isEmpty(newsList.get(0).getChannelName()) ? newsList.get(0).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_1));
        }
        if (newsList != null && newsList.size() > 1) {
            btn_goods.setText(!TextUtils.isEmpty(newsList.get(1).getChannelName()) ? newsList.get(1).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_2));
        }
        if (newsList != null && newsList.size() > 2) {
            btn_service.setText(!TextUtils.isEmpty(newsList.get(2).getChannelName()) ? newsList.get(2).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_3));
        }
        if (newsList != null && newsList.size() > 3) {
            btn_order.setText(!TextUtils.isEmpty(newsList.get(3).getChannelName()) ? newsList.get(3).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_4));
        }
        if (newsList != null && newsList.size() > 4) {
            btn_user.setText(!TextUtils.isEmpty(newsList.get(4).getChannelName()) ? newsList.get(4).getChannelName() : getResources().getString(R.string.main_bottom_bar_str_5));
        }
        init(mSavedInstanceState);
    }


    /*
    *
    * 三方登录
    *
    * */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result has to reach UMShareAPI, or the third-party sign-in started in doAuth never
        // calls back into umAuthListenerUserInfo.
        super.onActivityResult(requestCode, resultCode, data);
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        LogUtil.e("MainActivity", "分享了MainActivity");
    }


    /**
     * Receives the outcome of doAuth; the progress dialog is closed on completion, error and
     * cancel alike.
     */
    public UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 获取用户信息成功
            SocializeUtils.safeCloseDialog(dialog);
            if (data != null) {
                // 遍历map，查看所有key
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    LogUtil.e(TAG, "授权获取获取用户信息成功" + "key:" + entry.getKey() + "----" + "values:" + entry.getValue());
                }
                String openid = null;
                String typePlat = null;
                String oauth_username = null;
                String oauth_picurl = null;
                // QQ and Sina report the user id under "uid" and WeChat under "openid"; any other
                // platform leaves all four values null.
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


                // The result is passed on only if the Me tab's fragment, tag "4", exists;
                // otherwise it is dropped. The cast holds because switchFrafmentByPos only ever
                // adds a UserMainFragment under that tag.
                if (null != getSupportFragmentManager().findFragmentByTag("4")) {
                    ((UserMainFragment) getSupportFragmentManager().findFragmentByTag("4")).thirdLogin(openid,oauth_username,oauth_picurl,typePlat);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            // 获取用户信息失败。
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * Configures Baidu statistics before page tracking begins in onResume: session timeout, no
     * delay before sending, interval-based sending, and debug output off.
     */
    private void initBaidu() {
        LogUtil.e(TAG, "走百度了。。。。。");
        StatService.setSessionTimeOut(30);
        StatService.setOn(this, 1);
        // 使用日志发送策略，按时间间隔发送（自定义）
        StatService.setLogSenderDelayed(0);
        StatService.setSendLogStrategy(this, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        StatService.setDebugOn(false);
    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        // The page name must match the one given to onPageStart in onResume so the two calls close
        // the same page visit.
        StatService.onPageEnd(this, "主界面");
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        super.onResume();
        StatService.onPageStart(this, "主界面");
    }

    public void refreshLogInfo() {

    }

    /**
     * The request code and results are handed on unchanged to doNext.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Matches the code 123 used in init() and looks only at the first result, the storage
        // write permission.
        if (requestCode == 123) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已全部同意;
            }
        }
    }

    @Override
    protected void onRestart() {
        LogUtil.e(TAG, "onRestart");
        super.onRestart();
    }

    /*
      * 唤起其他平台授权
      * */
    public void doAuth(SHARE_MEDIA platform) {
        umShareAPI = UMShareAPI.get(mContext);
        umShareAPI.getPlatformInfo(mContext, platform, umAuthListenerUserInfo);
    }

}

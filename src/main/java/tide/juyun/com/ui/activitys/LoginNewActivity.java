/*
 * Runs the app's login screen, whose single layout holds both a login form and a phone
 * registration form and shows one at a time. Login and registration both send their form through
 * post, and post passes any answer to saveLogin. saveLogin stores the session fields in shared
 * preferences, sets the login flag and posts a LoginEventBean on EventBus, and clearLogin undoes
 * the same keys and posts the logout event. sendCode, saveLogin and clearLogin are static and take
 * a Context, so they work without an instance of this screen.
 */
package tide.juyun.com.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.base.ShellActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * The login screen; opened without extras. Logs in with account and password, or registers a
 * phone with the code sent to it; "forgot password" opens the reset page, and the WeChat and QQ
 * buttons hand the sign-in to the Me tab.
 */
public class LoginNewActivity extends ShellActivity implements View.OnClickListener {
    /**
     * The first two fields belong to the login form and the last three to the registration form;
     * initView binds all five.
     */
    private EditText et_account, et_password, et_phone, et_code, et_register_password;
    /**
     * The containers of the two forms; after any toggle in onClick exactly one of them is visible.
     */
    private View ll_login, ll_register;

    @Override
    protected String shellTitle() {
        return getString(R.string.me_login_title);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initView() {
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        ll_login = findViewById(R.id.ll_login);
        ll_register = findViewById(R.id.ll_register);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each id in this array must exist in the layout, because findViewById would return null
        // and setOnClickListener would then throw.
        for (int id : new int[]{R.id.btn_login, R.id.tv_to_register, R.id.tv_forget_password, R.id.tv_get_code,
                R.id.tv_protocol, R.id.btn_register, R.id.tv_to_login, R.id.iv_weixin_login, R.id.iv_qq_login}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_to_register:
            case R.id.tv_to_login:
                // Both links share one case: tapping tv_to_login makes register false, which hides
                // ll_register, shows ll_login and restores the login title.
                boolean register = v.getId() == R.id.tv_to_register;
                ll_login.setVisibility(register ? View.GONE : View.VISIBLE);
                ll_register.setVisibility(register ? View.VISIBLE : View.GONE);
                ((android.widget.TextView) findViewById(R.id.tv_shell_title)).setText(register ? R.string.login_register : R.string.me_login_title);
                break;
            case R.id.tv_forget_password:
                // The extra "page_login" carries this link's own view id as an int.
                startActivity(new Intent(this, PublicUseFirstActivity.class).putExtra("page_login", R.id.tv_forget_password));
                break;
            case R.id.tv_get_code:
                // Only trimming happens here; sendCode checks the phone's length.
                sendCode(this, et_phone.getText().toString().trim());
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("url", NetApi.USER_REGISTER_PROTOCAL));
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.iv_weixin_login:
            case R.id.iv_qq_login:
                // MainActivity signs in and hands the account to the Me tab, as the tab's own buttons do.
                EventBus.getDefault().post(v.getId() == R.id.iv_qq_login ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN);
                // The screen closes right after posting the platform, without waiting for a
                // sign-in result.
                finish();
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and stops at the
        // toast.
        String account = et_account.getText().toString().trim(), password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("username", account);
        param.put("password", password);
        param.put("site", AutoPackageConstant.SITE);
        post(NetApi.USER_LOGIN, param, "网络异常，登录失败");
    }

    private void register() {
        String phone = et_phone.getText().toString().trim(), code = et_code.getText().toString().trim();
        String password = et_register_password.getText().toString().trim();
        // The phone check is by length only: "1380013800" (10 characters) is rejected, while any
        // 11 characters pass; the code and password only need to be non-empty.
        if (phone.length() != 11 || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            showToast("请填写手机号、验证码和密码");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("yzm", code);
        param.put("password", password);
        // re_password is always the same value as password because the form has a single password
        // field.
        param.put("re_password", password);
        param.put("site", AutoPackageConstant.SITE);
        post(NetApi.USER_REGISTER, param, "网络异常，注册失败");
    }

    /**
     * Posts a form whose answer is a login; a success stores it and closes the screen, any other
     * answer shows the server's message.
     */
    private void post(String url, HashMap<String, String> param, final String failure) {
        Utils.OkhttpPost().url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast(failure);
            }

            @Override
            public void onResponse(Call call, String response) {
                // The server's message is toasted for every answer, success or not; saveLogin then
                // decides whether the screen closes.
                showToast(Utils.getErrMsg(response));
                // mContext is the activity context from the base class; an answer that is not a
                // success leaves the screen open for another try.
                if (saveLogin(mContext, response)) {
                    finish();
                }
            }
        });
    }

    /**
     * Asks the server to send a code to the phone (11 digits) and shows its answer.
     */
    public static void sendCode(final Context context, String phone) {
        // The same length-only check as in register: exactly 11 characters are needed before any
        // request is sent.
        if (phone.length() != 11) {
            Utils.showToast(context, "请输入正确的手机号");
            return;
        }
        // The request carries only the phone, and the answer's message is shown whatever its code.
        Utils.OkhttpGetNoSession().url(NetApi.URL_GET_CODE).addParams("phone", phone).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(context, "网络异常，获取验证码失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                Utils.showToast(context, Utils.getErrMsg(response));
            }
        });
    }

    /**
     * Stores a successful login answer (session, state, user id, name, avatar, push alias) and
     * tells the screens; false, storing nothing, for any other answer.
     */
    public static boolean saveLogin(Context context, String response) {
        // Only errcode 1 counts as success; an errcode of 0, for example, returns here before any
        // preference is written.
        if (Utils.getErrcode(response) != 1) {
            return false;
        }
        // When errcode is 1, the answer is expected to hold a result object, which supplies every
        // value stored below.
        LoginResponse.Result result = Utils.fromJson(response, LoginResponse.class).getResult();
        SharePreUtil.saveString(context, "session_id", result.getSessionid());
        Utils.setLoginStatus(true);
        SharePreUtil.saveString(context, "userid", result.getUserid());
        SharePreUtil.saveString(context, "username", result.getUsername());
        SharePreUtil.saveString(context, "avatar", result.getAvatar());
        // The push alias is set only when the answer carries a non-empty mobile number.
        if (!TextUtils.isEmpty(result.getMobile())) {
            MiPushClient.setAlias(context, result.getMobile(), null);
        }
        // The event is posted after everything is stored, so subscribers that read the preferences
        // see the new values; it carries the session id.
        EventBus.getDefault().post(new LoginEventBean("login_success", result.getSessionid()));
        return true;
    }

    /**
     * Forgets the stored login and tells the screens.
     */
    public static void clearLogin(Context context) {
        // Logging out writes empty strings rather than removing the keys; it also clears
        // "userphone", which saveLogin never writes.
        for (String key : new String[]{"session_id", "userid", "username", "avatar", "userphone"}) {
            SharePreUtil.saveString(context, key, "");
        }
        Utils.setLoginStatus(false);
        // The logout event carries an empty session id.
        EventBus.getDefault().post(new LoginEventBean("logout_success", ""));
    }
}

/*
 * Lets a user reset a password by phone number: one button requests a verification code, and
 * another sends the phone, the code and the new password twice. onClick validates the form first.
 * The validators copy the trimmed inputs into the member fields that the network calls then send,
 * so validation must run before each request. A successful code request disables the code button
 * and starts a countdown that re-enables it when done. A successful reset posts a find_password
 * event on the default EventBus and closes the host activity.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class FindPasswordFragment extends BaseFragment {

    private static final String TAG = "FindPasswordFragment";
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.code_edit)
    EditText code_edit;

    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.repassword_edit)
    EditText repassword_edit;

    /**
     * Filled by validatePhone or validate from the inputs and read by getCode and findPassword.
     * They hold whatever was last validated, not the live field text.
     */
    private String mPhone = "";
    private String mCode = "";
    private String mPassword = "";
    private String mRePassword = "";

    private TimeCount mTimer;


    public static FindPasswordFragment getInstance(){
        return new FindPasswordFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_findpassword;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // 61000 ms in total with a 1000 ms step drives the code button's countdown. mTimer is
        // created only here, so getCode's success path relies on initView having run first.
        mTimer = new TimeCount(61000, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.code_tv, R.id.submit_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.submit_btn:
                if (validate())
                    findPassword();
                break;
            case R.id.code_tv:
                // validatePhone() sets mPhone, which getCode sends. The order of these two calls must
                // be kept.
                if (validatePhone()) {
                    getCode();
                }
                break;
        }
    }

    private void findPassword() {
        // The dialog is dismissed on both the error path and the response path, each guarded by
        // isShowing.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();

        Utils.OkhttpPost()
                .url(NetApi.USER_FINDPASSWORD)
                .addParams("phone", mPhone)
                .addParams("yzm", mCode)
                .addParams("password", mPassword)
                .addParams("re_password", mRePassword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，注册失败");
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        int errcode = Utils.getErrcode(s);

                        showToast(Utils.getErrMsg(s));
                        // Only errcode 1 counts as success, and any other code leaves the screen
                        // open after the server message is shown. The posted LoginEventBean
                        // carries find_password and an empty second value for subscribers on the
                        // default bus.
                        if (errcode == 1) {
                            EventBus.getDefault().post(new LoginEventBean("find_password",""));
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    }
                });
    }


    public void getCode() {
        Utils.OkhttpGet()
                .url(NetApi.URL_GET_CODE)
                .addParams("phone", mPhone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "获取验证码返回的数据:" + s);
                        int errcode = Utils.getErrcode(s);
                        String msg = Utils.getErrMsg(s);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                        // The button stays disabled until TimeCount.onFinish, so a failed request
                        // leaves it clickable for another try.
                        if (errcode == 1) {
                            code_tv.setEnabled(false);
                            mTimer.start();
                        }
                    }
                });
    }

    /**
     * Checks only the phone, so a code can be requested before the other fields are filled. The
     * length check requires exactly 11 characters after trimming and does not check that they are
     * digits.
     */
    private boolean validatePhone() {

        mPhone = phone_edit.getText().toString().trim();

        if ("".equals(mPhone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        if (mPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Reads all four inputs up front, then stops at the first failed rule in this order: empty
     * phone, phone length, code, password, repeated password, mismatch. Only the mismatch case
     * leaves focus where it was.
     */
    private boolean validate() {

        mPhone = phone_edit.getText().toString().trim();
        mCode = code_edit.getText().toString().trim();
        mPassword = password_edit.getText().toString().trim();
        mRePassword = repassword_edit.getText().toString().trim();


        if ("".equals(mPhone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        if (mPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        if ("".equals(mCode)) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            code_edit.requestFocus();
            return false;
        }

        if ("".equals(mPassword)) {
            Toast.makeText(mContext, "请设置密码", Toast.LENGTH_SHORT).show();
            password_edit.requestFocus();
            return false;
        }

        if ("".equals(mRePassword)) {
            Toast.makeText(mContext, "请再次输入密码", Toast.LENGTH_SHORT).show();
            repassword_edit.requestFocus();
            return false;
        }

        if (!mPassword.equals(mRePassword)) {
            Toast.makeText(mContext, "再次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "修改密码");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "修改密码");
    }

    /**
     * Countdown for the code button. Both callbacks check code_tv for null because the binding's
     * unbind sets it to null.
     */
    private class TimeCount extends CountDownTimer {

        // millisInFuture=总时长,countDownInterval=时间间隔(millisInFuture以毫秒)
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕

            if (code_tv != null) {
                code_tv.setText("获取验证码");
                code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程
            if (code_tv != null)
                code_tv.setText(((int) millisUntilFinished / 1000 - 1) + "秒后重新获取");
        }
    }
}

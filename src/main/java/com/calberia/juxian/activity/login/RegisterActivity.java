/*
 * onCreate reads the host's phone, entry switches and labels from JxEntryManager's static fields,
 * and all three entries share one click handler. The forgotten-password entry only shows a toast.
 * The other two post the name and company fields to the register URL with action "create" or
 * "join". On code 200 the account is saved as the login, the host's listener hears of it, home
 * opens and this screen closes. A refusal, an unreadable reply or a network error all go through
 * failed instead.
 */
package com.calberia.juxian.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The module's sign-up, for a phone with no media account: create a media account or join one,
 * each entry shown and labelled as the host asked (JxEntryManager). A new account is kept as the
 * module's login, reported to the host's register listener, and the module's home opens.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private EditText nameView;
    private EditText companyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_register);
        ((TextView) findViewById(R.id.tv_register_phone)).setText("手机号 " + JxEntryManager.userPhone + " 还没有媒体号");
        nameView = (EditText) findViewById(R.id.et_register_name);
        companyView = (EditText) findViewById(R.id.et_register_company);
        // All three entries use this activity as their click listener, so onClick tells them apart
        // by view id.
        entry(R.id.btn_register_create, JxEntryManager.showCreate, JxEntryManager.createLabel);
        entry(R.id.btn_register_join, JxEntryManager.showJoin, JxEntryManager.joinLabel);
        entry(R.id.tv_register_forget, JxEntryManager.showForgetPwd, JxEntryManager.forgetPwdLabel);
    }

    private void entry(int id, boolean show, String label) {
        TextView view = (TextView) findViewById(id);
        view.setText(label);
        // GONE takes a hidden entry out of the layout, but its label and listener are still set.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_forget) {
            ToastUtils.displayToast(this, "请联系媒体号管理员重置密码");
        } else {
            // Every click other than the forgotten-password entry registers; anything that is not
            // the create button is sent as "join".
            register(v.getId() == R.id.btn_register_create ? "create" : "join");
        }
    }

    private void register(String action) {
        RequestParams params = new RequestParams(Constants.URL_REGISTER);
        // The key and phone are the ones stored by JxEntryManager.start.
        params.addBodyParameter("key", JxEntryManager.companyKey);
        params.addBodyParameter("phone", JxEntryManager.userPhone);
        // Both fields are trimmed and sent as typed, with no check here for empty input.
        params.addBodyParameter("name", nameView.getText().toString().trim());
        params.addBodyParameter("company", companyView.getText().toString().trim());
        params.addBodyParameter("action", action);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt gives 0 when "code" is missing, so a reply without a code counts as a
                    // failure.
                    if (json.optInt("code") != 200) {
                        failed(json.optString("message"));
                        return;
                    }
                    // getJSONObject throws when "result" is missing or is not an object, which
                    // ends in the catch below as "注册失败".
                    JSONObject user = json.getJSONObject("result");
                    LoginUtils.saveLogin(RegisterActivity.this, user);
                    if (JxEntryManager.mJxRegister != null) {
                        JxEntryManager.mJxRegister.onRegisterSuccess(user.optString("name"), user.optString("userid"), user.optString("companyid"));
                    }
                    // The context is an Activity, so open adds no NEW_TASK flag. finish then takes
                    // the sign-up screen off the back stack.
                    JxEntryManager.open(RegisterActivity.this, HomeActivity.class);
                    finish();
                } catch (JSONException e) {
                    failed("注册失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                failed("网络连接不可用");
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
     * The host's listener gets onRegisterFailure in the same way for server refusals, unreadable
     * replies and network errors.
     */
    private void failed(String message) {
        ToastUtils.displayToast(this, message);
        if (JxEntryManager.mJxRegister != null) {
            JxEntryManager.mJxRegister.onRegisterFailure();
        }
    }
}

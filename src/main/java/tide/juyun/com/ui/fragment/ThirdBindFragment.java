/*
 * Reads the third-party profile from the host activity's intent, shows its name, and on bind posts
 * that profile together with the phone and the code. Both buttons share onClick: the code button
 * sends a code at once, while the bind button first checks the inputs. The server's answer is
 * toasted and passed to LoginNewActivity.saveLogin, whose result decides whether the host activity
 * closes.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * Binds a third-party sign-in (the host's "openid", "thirdusername", "thirdavatar", "fromplat")
 * to a phone with the code sent to it; the bound account is then logged in.
 */
public class ThirdBindFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_phone, et_code;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_third_bind;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        et_phone = (EditText) findView(R.id.et_phone);
        et_code = (EditText) findView(R.id.et_code);
        ((TextView) findView(R.id.tv_third_name)).setText(getActivity().getIntent().getStringExtra("thirdusername"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findView(R.id.tv_get_code).setOnClickListener(this);
        findView(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        if (v.getId() == R.id.tv_get_code) {
            // The code is sent for the trimmed phone as typed; its length is not checked here.
            LoginNewActivity.sendCode(mContext, phone);
            return;
        }
        // Example: an 11-character phone with any non-empty code goes on to the request; a
        // 10-character phone or a blank code stops here with a toast.
        if (phone.length() != 11 || et_code.getText().toString().trim().isEmpty()) {
            showToast("请填写手机号和验证码");
            return;
        }
        Intent from = getActivity().getIntent();
        HashMap<String, String> param = new HashMap<>();
        param.put("openid", from.getStringExtra("openid"));
        param.put("nick_name", from.getStringExtra("thirdusername"));
        param.put("photo", from.getStringExtra("thirdavatar"));
        param.put("fromplat", from.getStringExtra("fromplat"));
        param.put("phone", phone);
        param.put("yzm", et_code.getText().toString().trim());
        param.put("site", AutoPackageConstant.SITE);
        Utils.OkhttpPost().url(NetApi.URL_BINDING_PHONE_THIRD).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request keeps the inputs as they are, so the user can try again.
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The server's message is toasted whether or not the binding worked; only a
                // response that saveLogin accepts closes the host activity.
                showToast(Utils.getErrMsg(response));
                if (LoginNewActivity.saveLogin(mContext, response)) {
                    getActivity().finish();
                }
            }
        });
    }
}

/*
 * Collects a feedback text and a contact entry from two input fields and sends them to the
 * feedback endpoint when the submit button is pressed. The companion binding class fills the view
 * fields and routes submit clicks to onClick, which calls submitService. submitService rejects
 * empty input locally. It then shows the server's message and closes the host activity on success.
 * onResume and onPause pair page start and end events for usage statistics under the same page
 * name.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class FeedBackFragment extends BaseFragment {

    @BindView(R.id.yijian)
    EditText yijian;
    @BindView(R.id.lxfs)
    EditText lxfs;
    @BindView(R.id.submit)
    Button submit;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_feebback;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitService();
                break;
        }
    }

    /**
     * Both fields are checked in order, feedback first, so a form with both empty reports only the
     * missing feedback. Input made only of whitespace counts as empty after trim.
     */
    void submitService() {

        String _yijian = "" + yijian.getText().toString().trim();
        String _lxfs = "" + lxfs.getText().toString().trim();

        if (_yijian.equals("")) {
            Toast.makeText(mContext, "请填写您的意见问题！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (_lxfs.equals("")) {
            Toast.makeText(mContext, "请填写您的联系方式！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is a GET, so content, contact and the SITE constant travel as query
        // parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", _yijian);
        params.put("contact", _lxfs);
        params.put("site", AutoPackageConstant.SITE);

        Utils.OkhttpGet()
                .url(NetApi.URL_FEEDBACK)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络错误，反馈失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        int errcode = Utils.getErrcode(response);
                        String msg = Utils.getErrMsg(response);
                        showToast(msg);
                        // The server message is shown for every response, but only errcode 1
                        // closes the screen. The null check skips closing when the fragment is
                        // already detached from its activity.
                        if (errcode == 1 && getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });

    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "意见反馈");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "意见反馈");
    }
}

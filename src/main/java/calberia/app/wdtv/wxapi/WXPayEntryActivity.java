/*
 * Receives WeChat SDK callbacks when a payment returns to the app. It shows a toast for the
 * outcome, passes the order id and a result code through the WXEntryImpl singleton, and then
 * closes. Both onCreate and onNewIntent hand the incoming intent to the SDK, which then calls
 * onResp.
 */
package calberia.app.wdtv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String	TAG	= "MicroMsg.SDKSample.WXPayEntryActivity";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the intent just handled when
        // the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i(TAG, "onPayFinish, errCode = " + resp.errCode);

        // A response that is not a payment only closes the activity and notifies no listener.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // orderId falls back to "0" when extData is missing, when CommonUtils.isNull reports
            // it, or when the cast throws.
            String orderId = "0";
            try {
                orderId = ((PayResp) resp).extData;
                LogUtil.i(TAG, "orderId->" + orderId);
                if (CommonUtils.isNull(orderId)) {
                    orderId = "0";
                    LogUtil.i(TAG, "orderId是空的，设置默认值");
                }
            } catch (Exception e) {
                orderId = "0";
            }
            // Maps -2 to type "0", -1 to "2" and 0 to "1"; any other code shows nothing and
            // notifies nobody.
            switch (resp.errCode) {
                case -2://取消
                    Toast.makeText(Utils.getContext(), "已取消微信支付", Toast.LENGTH_SHORT).show();
                    WXEntryImpl.getInstance().sendWxPayInfo(orderId, "0");
                    break;
                case -1://错误
                    Toast.makeText(this, "微信支付失败!", Toast.LENGTH_SHORT).show();
                    WXEntryImpl.getInstance().sendWxPayInfo(orderId, "2");
                    break;
                case 0://成功
                    LogUtil.i(TAG, "微信支付成功回调 orderId->" + orderId);
                    Toast.makeText(this, "微信支付成功!", Toast.LENGTH_SHORT).show();
                    WXEntryImpl.getInstance().sendWxPayInfo(orderId, "1");
                    break;
            }
            // Closes after every pay response, whether or not a case matched.
            finish();
        } else {
            finish();
        }
    }
}

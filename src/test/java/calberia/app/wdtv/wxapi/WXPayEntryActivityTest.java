/*
 * Drives WXPayEntryActivity the way a WeChat payment reply reaches it, and checks its toast and
 * its listener call for each result code. payResult has the SDK build and send a real reply
 * intent, which Robolectric records instead of launching; the test then creates the activity with
 * that intent. The listener is set on the WXEntryImpl singleton before any activity is created, so
 * all three results land in one list in the order they were sent.
 */
package calberia.app.wdtv.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.interfaces.WXPayListener;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * The intent WeChat sends back after a payment, built by the SDK's own sender.
     */
    private Intent payResult(int errCode, String extData) {
        // The reply carries the result code and the extData that went out with the order; the test
        // expects extData to come back as the order id.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity; Robolectric only records it, so getNextStartedActivity hands
        // back the exact intent the SDK built.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // WeChat marks the intents it sends back with its token.
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void payResultReachesTheListenerWithOrderAndType() {
        final List<String> got = new ArrayList<>();
        WXEntryImpl.getInstance().setOnWXPayListener(new WXPayListener() {
            @Override
            public void onWXPaySuccess(String orderId, String type) {
                got.add(orderId + "/" + type);
            }
        });

        // errCode 0 is a success: the success toast shows and the activity finishes at once.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(0, "order-7")).create().get();
        assertEquals("微信支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());

        Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-1, "order-8")).create();
        assertEquals("微信支付失败!", ShadowToast.getTextOfLatestToast());

        // -2 is a cancel, sent here with no extData at all.
        Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-2, null)).create();
        assertEquals("已取消微信支付", ShadowToast.getTextOfLatestToast());

        // Success is expected to give type 1 and failure type 2, while a cancel with null extData
        // gives order "0" and type "0".
        assertEquals(java.util.Arrays.asList("order-7/1", "order-8/2", "0/0"), got);
    }
}

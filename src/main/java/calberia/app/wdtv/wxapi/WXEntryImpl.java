/*
 * A lazily created singleton that passes payment results from the pay callback activity to one
 * listener, which must be registered before the result arrives.
 */
package calberia.app.wdtv.wxapi;

import tide.juyun.com.interfaces.WXPayListener;

public class WXEntryImpl {
    private WXPayListener wxPayListener;

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    public void setOnWXPayListener(WXPayListener payListener) {
        this.wxPayListener = payListener;
    }

    private static WXEntryImpl instance = null;

    private WXEntryImpl() {
    }

    public static WXEntryImpl getInstance() {
        if (instance == null) {
            instance = new WXEntryImpl();
        }
        return instance;
    }

    public void sendWxPayInfo(String orderId, String type) {
        if (wxPayListener != null) {
            wxPayListener.onWXPaySuccess(orderId, type);
        }
    }

}

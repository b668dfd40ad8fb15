/*
 * Takes all WeChat callback handling from Umeng's WXCallbackActivity and adds nothing.
 */
package calberia.app.wdtv.wxapi;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {
}

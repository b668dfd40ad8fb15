/*
 * Takes all WeChat callback handling from Umeng's WXCallbackActivity and adds nothing.
 */
package calberia.app.jushi_v2.wxapi;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {
}

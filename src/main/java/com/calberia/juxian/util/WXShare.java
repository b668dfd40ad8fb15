/*
 * Wraps the WeChat SDK's IWXAPI: getInstance creates it once and registers the app id, and every
 * share path ends in send, which builds the SendMessageToWX request.
 */
package com.calberia.juxian.util;

import android.content.Context;

import com.calberia.juxian.net.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends the module's shares to WeChat through its SDK.
 */
public class WXShare {

    private static WXShare instance;
    private final IWXAPI api;

    private WXShare(Context context) {
        // The application context is used, so the stored API holds no activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WX_APP_ID, false);
        api.registerApp(Constants.WX_APP_ID);
    }

    public static WXShare getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new WXShare(context);
        }
        return instance;
    }

    /**
     * Shares a text to a chat, or to the moments when toTimeline is true.
     */
    public void shareText(boolean toTimeline, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        send(msg, "text", toTimeline);
    }

    boolean send(WXMediaMessage msg, String type, boolean toTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix followed by the current millisecond count gives each request its own
        // transaction string.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Returns sendReq's boolean; ShareUtils ignores it.
        return api.sendReq(req);
    }
}

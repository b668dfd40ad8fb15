/*
 * Builds a WeChat web-page message from an address, title and summary, with an optional thumbnail,
 * and sends it through the shared WXShare instance.
 */
package com.calberia.juxian.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat: scene 0 a chat, 1 the moments.
 */
public class ShareUtils {

    public static void shareWebPage(int scene, Context context, Bitmap thumb, String url, String title, String summary) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = summary;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumbnail is scaled to 120 by 120 and compressed as JPEG at quality 85 to keep
            // thumbData small.
            Bitmap.createScaledBitmap(thumb, 120, 120, true).compress(Bitmap.CompressFormat.JPEG, 85, out);
            msg.thumbData = out.toByteArray();
        }
        // Any scene other than 1 goes to a chat.
        WXShare.getInstance(context).send(msg, "webpage", scene == 1);
    }
}

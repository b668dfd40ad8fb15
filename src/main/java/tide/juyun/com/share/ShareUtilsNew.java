/*
 * Static helpers that run a share through the Umeng ShareAction for one platform, reporting the
 * outcome to the given listener. The first overload fills in defaults for the URL, image, title
 * and description. The second overload uses a drawable resource and its arguments exactly as
 * given. Both need an Activity context.
 */
package tide.juyun.com.share;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.LogUtil;

import calberia.app.wdtv.R;

/**
 * 分享.有icon的
 */

public class ShareUtilsNew {

    public static void onShare(SHARE_MEDIA share_media, Context context, String img, String title, String desc, String uri, UMShareListener shareListener) {
        // A uri without "http" is treated as relative and prefixed with the home URL; a null uri
        // throws here.
        if (!uri.contains("http")) {
            uri = NetApi.getHomeURL() + uri;
        }
        UMImage image;
        // With no image, the launcher icon is used; a relative image path gets the same home-URL
        // prefix as the uri.
        if (TextUtils.isEmpty(img)) {
            image = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            if (!img.contains("http")) {
                img = NetApi.getHomeURL() + img;
            }
            image = new UMImage(context, img);
        }
        if (TextUtils.isEmpty(title)) {
            title = "聚视";
        }
        if (TextUtils.isEmpty(desc)) {
            // An empty description reuses the title, which itself defaults to "聚视" when empty.
            desc = title;
        }
        // Sina receives plain text (description followed by the link) plus the image; every other
        // platform receives a web card built from the title, thumbnail and description.
        if (share_media.toString().equals("SINA")) {
            LogUtil.e("onShare", "走新浪了。。。。。");
            new ShareAction((Activity) context).setPlatform(share_media)
                    .withText(desc + Html.fromHtml(uri))
                    .withMedia(image)
                    .setCallback(shareListener).share();
        } else {
            LogUtil.e("onShare", "不是新浪。。。。");
            UMWeb web = new UMWeb(uri);
            web.setTitle(title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(desc);//描述
            new ShareAction((Activity) context).setPlatform(share_media)
                    .withText(desc)
                    .withMedia(image)
                    .withMedia(web)
                    .setCallback(shareListener).share();
        }

    }


    /**
     * 分享
     */
    public static void onShare(SHARE_MEDIA share_media, Context context, int imgId, String title, String desc, String uri, UMShareListener shareListener) {
        // No defaults and no URL prefixing here: title, desc and uri go to the web card exactly as
        // passed.
        UMImage image = new UMImage(context, imgId);
        UMWeb web = new UMWeb(uri);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        new ShareAction((Activity) context).setPlatform(share_media)
                .withText(desc)
                .withMedia(image)
                .withMedia(web)
                .setCallback(shareListener).share();
    }

}

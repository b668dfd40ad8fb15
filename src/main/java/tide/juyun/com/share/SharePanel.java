package tide.juyun.com.share;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tide.juyun.com.utils.Utils;

/**
 * A page's share panel: ShareUtils' window, the chosen platform shared through ShareUtilsNew and
 * its result told in a toast. The panel's collect entry runs the page's collect, or is hidden
 * when the page has none.
 */
public class SharePanel implements ShareUtils.OnClickSharePlatform, UMShareListener {
    public final ShareUtils shareUtils;
    private final Activity activity;
    private final Runnable collect;

    /**
     * A null collect hides the panel's collect entry.
     */
    public SharePanel(Activity activity, Runnable collect) {
        this.activity = activity;
        this.collect = collect;
        shareUtils = new ShareUtils(activity);
        shareUtils.setOnClickSharePlatform(this);
        if (collect == null) {
            shareUtils.setCollectVisible(false);
        }
    }

    public void show(String title, String content, String image, String url) {
        // The parameters are set before the window opens, so the chosen platform receives them.
        shareUtils.setParams(title, content, image, url);
        shareUtils.shareWindow();
    }

    @Override
    public void onClickPlatform(SHARE_MEDIA platform, String image, String title, String content, String url) {
        // A MORE choice runs the page's collect instead of sharing.
        if (platform == SHARE_MEDIA.MORE) {
            collect.run();
        } else {
            ShareUtilsNew.onShare(platform, activity, image, title, content, url, this);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Utils.showToast(activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Utils.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Utils.showToast(activity, "分享取消");
    }
}

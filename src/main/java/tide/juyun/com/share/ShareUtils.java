/*
 * Shows a bottom popup of share targets inflated from share_layout, with ButterKnife binding its
 * views and click handlers to this object. The host activity's window alpha is saved when the
 * popup opens and restored on any dismissal. Tapping a platform closes the popup and passes the
 * title, content, image and URL set through setParams to the registered OnClickSharePlatform. The
 * copy entry puts the share URL on the clipboard. The context must be an Activity, and setParams
 * should run before shareWindow so the callback gets filled values.
 */
package tide.juyun.com.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

public class ShareUtils {
    public static final String DESCRIPTOR = "com.umeng.share";
    private LayoutInflater mInflater;
    private View mShareView;
    private PopupWindow mShareWindow;

    @BindView(R.id.sina_tv)
    TextView mSinaTv;
    @BindView(R.id.qq_tv)
    TextView mQQTv;
    @BindView(R.id.tencent_weibo_tv)
    TextView mTencentWeiboTv;
    @BindView(R.id.qzone_tv)
    TextView mQZoneTv;
    @BindView(R.id.weixin_cicle_tv)
    TextView mCircleTv;
    @BindView(R.id.copy_tv)
    TextView mCopyTv;
    @BindView(R.id.collection_tv)
    LinearLayout collection_tv;

    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    private static final String TAG = "ShareUtils";
    private String mTitle;
    private String mImageUrl;
    private String mContent;
    private String mShareUrl;
    private Context mContext;
    private OnClickSharePlatform mOnClickSharePlatform;
    /**
     * Platform of the most recent platform tap.
     */
    private SHARE_MEDIA mShareMedia;
    private IWXAPI api;
    /**
     * Window alpha captured in shareWindow and written back when the popup is dismissed.
     */
    private float mAlpha;
    private static final int THUMB_SIZE = 150;

    public ShareUtils(Context context) {
        this.mContext = context;
        mShareView = Utils.inflate(R.layout.share_layout);
        // Binding must follow inflation, and the popup is built last because it wraps the bound
        // view.
        ButterKnife.bind(this, mShareView);
        initShareWindow();
    }

    /**
     * 设置sdk的参数
     */
    public void setParams(String title, String content, String imageUrl, String url) {
        this.mTitle = title;
        this.mContent = content;
        this.mImageUrl = imageUrl;
        this.mShareUrl = url;
        // An empty or null url falls back to the home URL and is then checked like any other url.
        if (TextUtils.isEmpty(url)){
            mShareUrl = NetApi.getHomeURL();
        }
        // Uses contains, not startsWith, so "http" anywhere counts as absolute. Otherwise the url
        // is prefixed: "/a/1.html" becomes the home URL + "/a/1.html".
        if (mShareUrl.contains("http")) {

        } else {
            mShareUrl = NetApi.getHomeURL() + mShareUrl;
        }
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->" + mTitle + "," + mContent + "," + mImageUrl + "," + mShareUrl);
    }

    public void setShareUrl(String url) {
        // Unlike setParams, stores the url unchanged, with no fallback and no prefixing.
        this.mShareUrl = url;
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->" + mTitle + "," + mContent + "," + mImageUrl + "," + mShareUrl);
    }

    private void initShareWindow() {
        mShareWindow = new PopupWindow(mShareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareWindow.setAnimationStyle(R.style.bottom_up_down_style);
        // Transparent background (color 0); with focusable and outside-touchable, back or an
        // outside tap can close the popup.
        ColorDrawable cd = new ColorDrawable(0);
        mShareWindow.setBackgroundDrawable(cd);
        mShareWindow.setFocusable(true);
        mShareWindow.setOutsideTouchable(true);
        mShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one made at the start of onClick, and
                // restores the saved alpha.
                setAlpha(false, 0);
            }
        });
    }

    public void shareWindow() {
        setAlpha(true, 0.5f);
        // The cast throws ClassCastException when the constructor received a non-Activity context;
        // the popup is anchored full-width at the bottom of the decor view.
        mShareWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /*
     *保存或恢复窗口透明度
     */
    private void setAlpha(boolean before, float alpha) {
        Window myWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams wl = myWindow.getAttributes();
        // before=true only records the current alpha; before=false writes the recorded value back;
        // both then reapply the attributes.
        if (before) {
            mAlpha = wl.alpha;
        } else {
            wl.alpha = mAlpha;
        }
        myWindow.setAttributes(wl);
    }

    //设置各分享平台的点击事件
    @OnClick({R.id.weixin_tv, R.id.sina_tv, R.id.qq_tv, R.id.tencent_weibo_tv, R.id.qzone_tv,
            R.id.weixin_cicle_tv, R.id.copy_tv, R.id.collection_tv, R.id.tv_cancle_share, R.id.tv_other})
    public void onClick(View v) {
        // Every tap dismisses first, so by the time the cancel and "other" cases run, isShowing is
        // already false.
        mShareWindow.dismiss();
        switch (v.getId()) {
            case R.id.weixin_tv:
                // 微信好友
                mShareMedia = SHARE_MEDIA.WEIXIN;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.WEIXIN, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.qq_tv:
                mShareMedia = SHARE_MEDIA.QQ;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.QQ, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.tv_other:
                if (mShareWindow != null && mShareWindow.isShowing()) {
                    mShareWindow.dismiss();
                }
                break;
            case R.id.weixin_cicle_tv:
                mShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.qzone_tv:
                mShareMedia = SHARE_MEDIA.QZONE;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.QZONE, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.sina_tv:
                mShareMedia = SHARE_MEDIA.SINA;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.SINA, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.copy_tv:
                doCopy();
                break;
            case R.id.tencent_weibo_tv:
                mShareMedia = SHARE_MEDIA.TENCENT;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.TENCENT, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.collection_tv:
                // The collect entry is reported to the listener as SHARE_MEDIA.MORE rather than as
                // a platform.
                mShareMedia = SHARE_MEDIA.MORE;
                if (null != mOnClickSharePlatform) {
                    mOnClickSharePlatform.onClickPlatform(SHARE_MEDIA.MORE, mImageUrl, mTitle, mContent, mShareUrl);
                }
                break;
            case R.id.tv_cancle_share:
                if (mShareWindow != null && mShareWindow.isShowing()) {
                    mShareWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 设置收藏和默认显示
     */
    public void setCollectTrue(boolean isTrue) {
        if (isTrue) {
            // true shows the collected icon; false shows the default one.
            iv_collect.setImageResource(R.mipmap.ic_collected);
        } else {
            iv_collect.setImageResource(R.mipmap.collection_recover);
        }
    }

    /**
     * 隐藏收藏（参数未使用）
     */
    public void setCollectVisible(boolean isVisible) {
        collection_tv.setVisibility(View.GONE);
    }

    public void setOnClickSharePlatform(OnClickSharePlatform onClickSharePlatform) {
        this.mOnClickSharePlatform = onClickSharePlatform;
    }

    //分享平台点击回调
    public interface OnClickSharePlatform {
        void onClickPlatform(SHARE_MEDIA share_media, String img, String title, String desc, String uri);
    }

    private String buildTransaction(final String type) {
        // Appends the current millis to the type; for example, type "web" at 1234 ms gives
        // "web1234", and a null type gives "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //复制文本到剪贴板
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void doCopy() {
        String textToCopy = mShareUrl;//这里是复制的内容
        // API 11 and later use android.content.ClipboardManager and older versions use
        // android.text.ClipboardManager; both copy mShareUrl and show the same toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(textToCopy);
            Toast.makeText(mContext, R.string.copy_success, Toast.LENGTH_SHORT).show();

        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(textToCopy);
            Toast.makeText(mContext, R.string.copy_success, Toast.LENGTH_SHORT).show();

        }
    }
}

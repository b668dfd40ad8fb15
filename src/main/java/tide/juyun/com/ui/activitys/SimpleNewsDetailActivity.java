package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.theme.ColorTextView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.wdtv.R;

/**
 * Shows one news item in a WebView. Content comes from the "newsBean" extra, or from "favorBean2"
 * when that is absent, and the page talks back through the JavaScript bridges added in
 * setAttribute.
 */
public class SimpleNewsDetailActivity extends BaseActivity {

    String uid;
    String username;
    boolean login_state;

    private static final String TAG = "SimpleNewsDetailActivity";


    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.title_name)
    ColorTextView title_name;

    @BindView(R.id.rl_share)
    RelativeLayout rl_share;

    /**
     * These start as "" rather than null, so the equals and contains calls on url and flag do not
     * throw.
     */
    String url = "", preview = "", flag = "";

    @BindView(R.id.webview)
    WebView webview;
    String itemid;
    String channelid;

    String type;

    @BindView(R.id.ll_web)
    LinearLayout ll_web;

    @BindView(R.id.loadingView)
    View loadingView;
    String share_title;
    String share_content;
    String share_image;

    private String commentid;

    private NewsBean newsBean;

    private ProgressDialog dialog;

    private FavorBean2 favorBean2;

    /**
     * Any message reloads the current url. The handler runs on the thread that builds this
     * activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview.loadUrl(url);
        }
    };

    private ShareItem mShareItem;

    private ArrayList<String> mImageList = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_simplenewsdetail;
    }

    @Override
    public void init() {
        MyApplication.getInstance().registerActivity(this);
        commentid = "";
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");//新闻实体类
        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("channelid")) {
            channelid = getIntent().getStringExtra("channelid");
        }
        favorBean2 = (FavorBean2) getIntent().getSerializableExtra("favorBean2");
        flag = getIntent().getStringExtra("flag");
        if (flag == null) {
            flag = "";
        }
        uid = SharePreUtil.getString(mContext, "userid", "");
        username = SharePreUtil.getString(mContext, "username", "");
        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);
        // newsBean wins when both extras are present; favorBean2 is read only when newsBean is
        // null.
        if (newsBean != null) {
            url = newsBean.getContentUrl();
            preview = newsBean.getPhoto();
            itemid = newsBean.getContentID();
            share_title = newsBean.getTitle();
            share_content = newsBean.getSummary();
            share_image = newsBean.getPhoto();
        } else if (favorBean2 != null) {
            url = favorBean2.getHref();
            preview = favorBean2.getPhoto();
            itemid = favorBean2.getGid();
            share_title = favorBean2.getTitle();
            share_content = favorBean2.getSummary();
            share_image = favorBean2.getPhoto();
        }
        // With no bean, or a bean without a link, url stays empty. That path shows a toast and
        // skips setAttribute, so no bridges are registered.
        if (url == null) {
            url = "";
        }
        if (!url.equals("")) {
            // A relative path is joined to the home URL, e.g. "/a/1.html" becomes
            // NetApi.getHomeURL() + "/a/1.html". Both "http" and "https" links stay as they are.
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            // Settings and bridges must be in place before the first loadUrl, or the first page
            // loads without JavaScript and without the bridges.
            setAttribute();
            webview.loadUrl(url);
        } else {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "\u65e0\u5185\u5bb9\u8be6\u60c5\uff01", Toast.LENGTH_SHORT).show();
        }
        if (newsBean != null && !TextUtils.isEmpty(newsBean.getTitle())) {
            title_name.setText(newsBean.getTitle());
        } else {
            title_name.setText("\u5185\u5bb9\u8be6\u60c5");
        }
    }

    private void setAttribute() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This call replaces the one above, so NARROW_COLUMNS is the layout in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        JavaScriptInterface jsInterface = new JavaScriptInterface();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the bridges; other links open outside the app.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SimpleNewsDetailActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app on the phone opens this link; the page stays as it is.
                        e.printStackTrace();
                    }
                }
                // Returns true on both branches, so the WebView never navigates by itself. Links
                // with no host match only when the first url has no host either.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i("onPageStarted", url);
            }

        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 启动进度条
                setProgress(newProgress * 100);
                // The loading view hides at 90 rather than 100 and is never shown again for later
                // pages. Activity.setProgress takes 0..10000, so a progress of 50 becomes 5000.
                if (newProgress >= 90) {

                    loadingView.setVisibility(View.GONE);

                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.i("resu.......", "js result->" + message);
                return super.onJsAlert(view, url, message, result);
            }
        });

        webview.addJavascriptInterface(jsInterface, "JSInterface");//视频播放
        //不同的前端有不同的方式接收数据
        webview.addJavascriptInterface(this, "share");//分享
        webview.addJavascriptInterface(this, "comment");//当前图文评论id
        webview.addJavascriptInterface(this, "onImageClick");//图文点击事件
        webview.addJavascriptInterface(this, "image");//图文地址列表
    }

    /**
     * Called on the WebView's JavaScript thread, not the UI thread. Empty or non-JSON data keeps
     * the previous mShareItem.
     */
    @JavascriptInterface
    public void shareData(String data) {
        LogUtil.i("from js", "data->" + data);
        if (!CommonUtils.isNull(data)) {
            if (CommonUtils.isJsonFormat(data)) {//图文分享
                mShareItem = Utils.fromJson(data, ShareItem.class);
                LogUtil.i(TAG, "mshareItem->" + mShareItem);
            }
        }
    }

    /**
     * 记录评论ID并弹出软键盘
     *
     * @param commentid 评论ID
     */
    @JavascriptInterface
    public void pushCommentAndroid(String commentid, String globalid, String name) {
        // Keeps the id for a later comment. toggleSoftInput hides the keyboard if it is already
        // showing.
        this.commentid = commentid;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick({R.id.rl_back, R.id.rl_share, })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_share:
                doShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    /**
     * A null or empty address does nothing. Older systems get AdvancedPlayActivity, with the
     * item's title and image.
     */
    private void playVideo(String videoAddress) {
        if (!CommonUtils.isNull(videoAddress)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CommonUtils.startVideo(this, videoAddress);
            } else {
                Intent intent = new Intent(this, AdvancedPlayActivity.class);
                intent.putExtra("video", videoAddress);
                intent.putExtra("photo", share_image);
                intent.putExtra("name", share_title);
                startActivity(intent);
            }
        }
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void startVideo(String videoAddress) {
            // Items flagged "music" never start playback from this bridge.
            if (!flag.equals("music")) {
                playVideo(videoAddress);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.onPause();
        // Releases the share API held for this activity. The unregister call pairs with
        // registerActivity in init.
        UMShareAPI.get(this).release();
        MyApplication.getInstance().unregisterActivity(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press, not only back.
        stopMusic();
        // Back walks the page history first. Only at the first page does it close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                webview.reload();
                finish();
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    private void stopMusic() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Acts only while the device is playing audio and this item is flagged "music".
        if (am.isMusicActive()) {
            if (flag.equals("music")) {
                webview.loadUrl("");
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share API so shares that return to this activity can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "\u5206\u4eab\u6210\u529f\u4e86", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "\u5206\u4eab\u5931\u8d25", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "\u5206\u4eab\u53d6\u6d88", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Prefers the item the page sent through shareData. Without one, it falls back to the fields
     * read from the intent.
     */
    private void doShare() {
        ShareUtils shareUtils = new ShareUtils(this);
        if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
            LogUtil.i(TAG, "share_content->" + share_content);
            // An empty summary becomes two spaces, so the share parameters never carry an empty
            // summary.
            mShareItem.setSummary("  ");
        }
        if (mShareItem != null) {
            // Here any url containing "http" counts as absolute, unlike the startsWith check in
            // init.
            if (mShareItem.getUrl().contains("http")) {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), mShareItem.getUrl());
            } else {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), NetApi.getHomeURL() + mShareItem.getUrl());

            }
        } else {
            if (url.contains("http")) {
                shareUtils.setParams(share_title, share_content, share_image, url);
            } else {
                shareUtils.setParams(share_title, share_content, share_image, NetApi.getHomeURL() + url);

            }
        }

        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String mImage, String mTitle, String mContent, String mUrl) {
                // The MORE entry starts no share.
                if (share_media != SHARE_MEDIA.MORE) {
                    ShareUtilsNew.onShare(share_media, SimpleNewsDetailActivity.this, mImage, mTitle, mContent, mUrl, umShareListener);
                }
            }


        });

    }

    @JavascriptInterface
    public void getImageUrl(String data) {
        launchPreviewActivity(data);
    }

    /**
     * 接收网页传来的图片地址列表（JSON）
     */
    @JavascriptInterface
    public void setSource(String imageUrls) {
        LogUtil.i("from setSource", "imageUrls->" + imageUrls);
        // Each call replaces the whole list. Null or empty input keeps the previous list.
        if (!CommonUtils.isNull(imageUrls)) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            mImageList = new com.google.gson.Gson().fromJson(imageUrls, listType);
            for (String s : mImageList) {
                LogUtil.i(TAG, "image->" + s);
            }
        }
    }

    private void launchPreviewActivity(String data) {
        // Nothing opens until setSource has sent at least one address. An unknown tapped address
        // gives indexOf -1, which the max call turns into 0.
        if (mImageList != null && !mImageList.isEmpty()) {
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            // The preview opens at the tapped image.
            intent.putExtra("position_extra", Math.max(0, mImageList.indexOf(data)));
            startActivity(intent);
        }
    }
}

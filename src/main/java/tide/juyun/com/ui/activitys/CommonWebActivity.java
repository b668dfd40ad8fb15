/*
 * Loads the "url" extra into a WebView with JavaScript and DOM storage on, resolving relative
 * addresses through absoluteUrl. The flag failed ties the callbacks together: a main-frame load or
 * HTTP error sets it in showError, onPageFinished then keeps the error view up, and
 * onReceivedTitle stops changing the title. load clears the flag and is also the retry path from
 * the error layout.
 */
package tide.juyun.com.ui.activitys;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.http.NetApi;

import calberia.app.wdtv.R;

/**
 * A web page in the app, opened with its address as "url" (and, if the caller has one, its
 * "title"). An address without a scheme is relative to the home server: "include/grade.shtml"
 * loads NetApi.getHomeURL() + "include/grade.shtml". Without a title the page's own title shows.
 */
public class CommonWebActivity extends BaseActivity {
    WebView webview;
    RelativeLayout loadingView;
    TextView news_detail_top_title;
    LinearLayout ll_webview;
    View error_parent;
    RelativeLayout top_layout;

    private String url;
    /**
     * True when the caller gave a title; page titles then never replace it.
     */
    private boolean hasTitle;
    /**
     * Set only by showError and cleared only by load.
     */
    private boolean failed;

    @Override
    public int setLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void init() {
        url = absoluteUrl(getIntent().getStringExtra("url"));
        String title = getIntent().getStringExtra("title");
        hasTitle = !TextUtils.isEmpty(title);
        news_detail_top_title.setText(hasTitle ? title : "");
    }

    /**
     * The address as given when it has a scheme (http:, https:, file:, ...); else the home
     * server's address in front, without doubling the slash between them.
     */
    static String absoluteUrl(String url) {
        // A null address becomes empty, so the result is the home URL alone.
        if (url == null) {
            url = "";
        }
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return url;
        }
        String home = NetApi.getHomeURL();
        if (home.endsWith("/") && url.startsWith("/")) {
            url = url.substring(1);
        }
        return home + url;
    }

    @Override
    public void initView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView follow every link itself, inside this screen.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                loadingView.setVisibility(View.GONE);
                // onPageFinished also fires after a failed load; without the flag, the error view
                // would be hidden again.
                error_parent.setVisibility(failed ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other sub-resources do not bring up the error
                // view.
                if (request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    showError();
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is shown only when the caller gave none and the load has not
                // failed.
                if (!hasTitle && !TextUtils.isEmpty(title) && !failed) {
                    news_detail_top_title.setText(title);
                }
            }
        });
    }

    private void showError() {
        failed = true;
        loadingView.setVisibility(View.GONE);
        error_parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        load();
    }

    private void load() {
        failed = false;
        error_parent.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        webview.loadUrl(url);
    }

    @Override
    public void initListener() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Both back buttons close the screen, and a tap on the error layout retries the same
            // address.
            case R.id.news_detail_back:
            case R.id.iv_error_back:
                finish();
                break;
            case R.id.layout_error:
                load();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the error view shows, back closes the screen instead of going to an earlier page.
        if (error_parent.getVisibility() != View.VISIBLE && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before it is destroyed.
        ll_webview.removeView(webview);
        webview.destroy();
        super.onDestroy();
    }
}

/*
 * Shows the channel's listUrl in a web view that runs JavaScript; the address is taken as given or
 * prefixed with the home site.
 */
package tide.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;

import calberia.app.wdtv.R;

/**
 * A sub-channel that is an outside link: its page in a web view.
 */
public class RecyclerViewMoreHeadFrag extends BaseFragment {
    private WebView webview;

    public static Fragment getInstance(CategoryMore categoryMore) {
        RecyclerViewMoreHeadFrag fragment = new RecyclerViewMoreHeadFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void init() {
        webview = (WebView) findView(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this view instead of being handed to a
        // browser app.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        String url = ((CategoryMore) getArguments().getSerializable("category_more")).getListUrl();
        // An address containing "http" is used as given; any other is taken as a path on the home
        // site, so "/news/1.html" becomes NetApi.getHomeURL() + "/news/1.html". listUrl must not
        // be null, or contains throws.
        webview.loadUrl(url.contains("http") ? url : NetApi.getHomeURL() + url);
    }

    @Override
    public void initListener() {
    }
}

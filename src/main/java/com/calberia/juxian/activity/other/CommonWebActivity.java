/*
 * Opens a web page inside the module: start packs a title and an address into intent extras, and
 * onCreate reads them back, shows the title in the head through initTop and loads the address in
 * the layout's WebView.
 */
package com.calberia.juxian.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calberia.juxian.R;

/**
 * The module's web page: a title in the head and the address in a WebView.
 */
public class CommonWebActivity extends BaseFragmentActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_web);
        initTop(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links followed in the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

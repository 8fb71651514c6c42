/*
 * Shows a web page from the "url" extra in a WebView, under a title bar whose title comes from the
 * "title" extra.
 */
package com.belranix.child.activity.more;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.child.R;
import com.belranix.child.activity.BaseActivity;

/**
 * A web page (extra "url") under a title bar (extra "title").
 */
public class MoreHtmlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_html);
        initBar();
        bar.setBarTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webView);
        // Setting a WebViewClient makes link navigation stay inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

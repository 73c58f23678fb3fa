/*
 * Loads the "url" extra into a WebView and titles the bar with the "title" extra, falling back to
 * the url when no title is given.
 */
package com.sollerio.gtmccloud.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;

/**
 * Shows the page at the url it is given, titled with the given title or else the url.
 */
public class WebAgentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title == null ? url : title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Lets other code swap the top bar's background drawable.
     */
    public void setTopLayoutColor(int drawableRes) {
        findViewById(R.id.topLayout).setBackgroundResource(drawableRes);
    }
}

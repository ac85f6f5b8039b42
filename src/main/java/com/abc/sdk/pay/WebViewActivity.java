package com.abc.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page, such as the user-service page, in a WebView.
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * Opens url; title (null for none) becomes the screen's title and flags are added to the
     * intent. extraInfo is the payment's extra info of the page that asks; the page gets only the
     * URL.
     */
    public static void start(final Activity activity, final String title, final int flags,
            final String url, final String extraInfo) {
        final Intent intent = new Intent(activity, WebViewActivity.class);
        intent.addFlags(flags);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

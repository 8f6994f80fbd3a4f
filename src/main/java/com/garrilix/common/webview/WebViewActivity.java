/*
 * Hosts a JLWebView, built in code inside the layout's content frame, and loads the URL passed in
 * the intent extras. start() fills Url, Title and isShowClose but not showHead, so pages opened
 * through it always show the header. Back first walks the page's own history and leaves the
 * activity only when there is none, while the close button finishes at once. The WebView is
 * destroyed in onDestroy before the activity's own teardown.
 */
package com.garrilix.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.R;

/**
 * Shows one web page. Extras: Url, Title, isShowClose (a close button beside Back), showHead
 * (the header, on unless false) and Task (where the page was opened from).
 */
public class WebViewActivity extends FragmentActivity {
    private JLWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // A missing extras bundle is replaced by an empty one, so every lookup below falls back to
        // its default: header shown, empty title, no close button and an empty URL.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        webView = new JLWebView(this, this);
        ((FrameLayout) findViewById(R.id.web_content)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.web_head).setVisibility(extras.getBoolean("showHead", true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.web_title)).setText(extras.getString("Title", ""));
        View close = findViewById(R.id.web_close);
        close.setVisibility(extras.getBoolean("isShowClose", false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        webView.loadUrl(extras.getString("Url", ""));
    }

    public static void start(Activity activity, String url, String title, boolean isShowClose) {
        // A null activity is ignored, so callers need no check of their own.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("Url", url).putExtra("Title", title).putExtra("isShowClose", isShowClose));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

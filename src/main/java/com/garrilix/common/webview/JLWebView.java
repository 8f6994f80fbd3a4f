/*
 * Configures a WebView once in its constructor and forwards its loading events to one optional
 * listener. Both clients are installed in the constructor, and each callback reads the listener
 * field when the event fires, so the listener can be set or replaced at any time afterwards. While
 * no listener is set, every event is dropped. The overridden loadUrl reports the start before the
 * WebView begins loading, ahead of the client's own onPageStarted.
 */
package com.garrilix.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebLoadingListener;

/**
 * The app's WebView: scripts and DOM storage on, links stay inside it, and the page's loading is
 * reported to a WebLoadingListener.
 */
public class JLWebView extends WebView {
    private WebLoadingListener listener;

    /**
     * The activity argument is not kept; this only delegates to the attribute constructor with no
     * attributes.
     */
    public JLWebView(Context context, Activity activity) {
        this(context, (AttributeSet) null);
    }

    public JLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main document count as a loading error, so a failed image,
                // script or other subresource does not report the whole page as failed.
                if (listener != null && request.isForMainFrame()) {
                    listener.onLoadingError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Only this one-argument overload reports onLoadingStart; the other loadUrl overload and
     * loadData go straight to WebView without it.
     */
    @Override
    public void loadUrl(String url) {
        if (listener != null) {
            listener.onLoadingStart();
        }
        super.loadUrl(url);
    }
}

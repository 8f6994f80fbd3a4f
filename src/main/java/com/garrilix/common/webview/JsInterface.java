package com.garrilix.common.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import unnamed.Logger;
import unnamed.StringResultListener;

/**
 * The bridge the app's pages call as "android": page codes and sign-ins go to the result
 * listener, log messages and close requests to the logger.
 */
public class JsInterface {
    private StringResultListener callback;
    private Logger logger;
    /** The page calls the bridge on a background thread; its listeners run on the main thread. */
    private final Handler main = new Handler(Looper.getMainLooper());

    public JsInterface(Activity activity) {
    }

    public void setCallback(StringResultListener callback) {
        this.callback = callback;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /** A page code such as "pageProtocol". */
    @JavascriptInterface
    public void postMessage(String code) {
        if (callback != null) {
            main.post(() -> callback.onSuccess(code));
        }
    }

    /** A sign-in as JSON {type, time}. */
    @JavascriptInterface
    public void signIn(String json) {
        if (callback != null) {
            main.post(() -> callback.onFailure(json));
        }
    }

    @JavascriptInterface
    public void log(String msg) {
        if (logger != null) {
            main.post(() -> logger.log(msg));
        }
    }

    @JavascriptInterface
    public void close() {
        if (logger != null) {
            main.post(logger::close);
        }
    }
}

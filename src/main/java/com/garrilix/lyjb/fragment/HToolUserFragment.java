/*
 * Hosts the user page as an HTML page in a web view and turns requests from that page into native
 * screens. onCreateView reads an optional "url" argument and posts initWebView one second later.
 * initWebView builds the web view, exposes a JsInterface with this fragment as its callback, and
 * loads the page. When the page reports a task string, onSuccess matches it and posts one of the
 * open*Page methods to the main thread. Each of those checks isInvalid, then starts
 * WebViewActivity with a fixed address and title. The pause, resume and destroy callbacks forward
 * to the web view once it exists.
 */
package com.garrilix.lyjb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.webview.JsInterface;
import com.garrilix.lyjb.R;
import com.garrilix.walk.base.BaseFragment;

import unnamed.AppLog;
import unnamed.SafeRunnable;
import unnamed.WebLoadingListener;
import unnamed.MainThreadRunner;
import unnamed.StringResultListener;

/**
 * H5工具页面
 **/
public class HToolUserFragment extends BaseFragment implements View.OnClickListener, WebLoadingListener, StringResultListener {

    /**
     * Null until the delayed initWebView runs, and again after onDestroy, which is why every
     * lifecycle method checks it first.
     */
    private JLWebView webView;
    /**
     * Captured in onCreateView; initWebView and the open*Page methods build from it, and isInvalid
     * rejects a null, finishing or destroyed value.
     */
    private FragmentActivity activity;
    private String url = "file:///android_asset/h5/index.html#/pages/navbar/user";//默认用户界面
    private String logTag = "HToolSportsFragment";
    /**
     * Set only by initWebView; onDestroy touches it only when webView is non-null, which means
     * initWebView has already assigned it.
     */
    private FrameLayout webContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "H5我的界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_user_h, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A "url" argument replaces the default; a bundle without one keeps the asset page.
            url = bundle.getString("url", url);
        }
        //延时1秒初始化WebView
        MainThreadRunner.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                // Checked again after the delay, because the fragment can close within that
                // second; then no web view is created and the lifecycle methods below find webView
                // null.
                if (isFragmentGone()) {
                    return;
                }
                initWebView(rootView);
            }
        }, 1000);
        // Returned at once with webLay still empty; initWebView fills it later.
        return rootView;
    }

    /**
     * 初始化WebView
     */
    private void initWebView(View rootView) {
        webContainer = rootView.findViewById(R.id.webLay);
        webView = new JLWebView(activity, activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        JsInterface jsInterface = new JsInterface(activity);
        jsInterface.setCallback(this);
        // Page script reaches jsInterface as the global object "android"; with this fragment set
        // as its callback, task strings from the page arrive in onSuccess.
        webView.addJavascriptInterface(jsInterface, "android");
        // WebView.resumeTimers resumes layout, parsing and JavaScript timers for every web view in
        // the process, not just this one.
        webView.resumeTimers();
        webView.loadUrl(url);
        webView.setWebLoadingListener(this);
        AppLog.log(logTag, "loadUrl = " + url);
        // Clears anything already in the container so it holds only this web view.
        webContainer.removeAllViews();
        webContainer.addView(webView);
    }

    /**
     * The loading callbacks registered in initWebView take no action here.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onLoadingError() {

    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark status-bar content, so the icons stay
        // readable on white; fitsSystemWindows keeps content from sitting under the bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        //释放webView资源
        if (webView != null) {
            // Runs only when initWebView has run; the view is then detached from webContainer and
            // the reference cleared, so later calls see null.
            webView.destroy();
            webContainer.removeView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwarded only once the web view exists; before the one-second delay ends there is
            // nothing to pause or resume.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onSuccess(String task) {
        // Each known task string maps to one native page; matching is exact and case-sensitive,
        // and null or any other string is ignored. Navigation is posted through MainThreadRunner,
        // so it does not depend on which thread delivers the callback.
        if (TextUtils.equals("pagekefu", task)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openFeedbackPage();
                }
            });
        } else if (TextUtils.equals("pageProtocol", task)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openUserAgreementPage();
                }
            });
        } else if (TextUtils.equals("pagePrivacy", task)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openPrivacyPage();
                }
            });
        } else if (TextUtils.equals("pagePermissions", task)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openPermissionsPage();
                }
            });
        }else if (TextUtils.equals("pageSDKIntroduce", task)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openSdkIntroducePage();
                }
            });
        }
    }

    /**
     * Failures reported by the page are ignored.
     */
    @Override
    public void onFailure(String errorMsg) {

    }

    /**
     * 跳转客服页面
     */
    private void openFeedbackPage() {
        // Starting an activity from a fragment that is no longer added throws, so each open*Page
        // method returns early when isInvalid holds.
        if (isInvalid()) {
            return;
        }
        // The local starts empty, so the fallback address below is always the one used.
        String url = "";
        if (TextUtils.isEmpty(url)) {
            url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_SIGN";
        }

        // WebViewActivity receives the page under "Url" and the screen title under "Title", along
        // with "Task" set to "Login" and "isShowClose" set to false. The other open*Page methods
        // send the same keys with their own address and title.
        Intent i = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "意见反馈");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * 跳转应用权限页面
     */
    private void openPermissionsPage() {
        // Same guard and extras as openFeedbackPage; only the address and title differ.
        if (isInvalid()) {
            return;
        }
        String url = "";
        if (TextUtils.isEmpty(url)) {
            url = "https://docs.example/quanxian/index.html";
        }
        Intent i = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "应用权限说明");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * 跳转隐私政策页面
     */
    private void openPrivacyPage() {
        if (isInvalid()) {
            return;
        }
        String url = "";
        if (TextUtils.isEmpty(url)) {
            url = "https://legal.example/xieyi/yinsi/index.html?id=712";
        }

        Intent i = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "隐私政策");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        i.putExtras(bundle);
        startActivity(i);

    }
    /**
     * 跳转第三方SDK页面
     */
    private void openSdkIntroducePage() {
        if (isInvalid()) {
            return;
        }

        String url = "";
        if (TextUtils.isEmpty(url)) {
            url = "https://legal.example/xieyi/sdk/index.html?id=712";
        }

        Intent i = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "第三方SDK");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        i.putExtras(bundle);
        startActivity(i);

    }

    /**
     * 跳转用户协议页面
     */
    private void openUserAgreementPage() {
        if (isInvalid()) {
            return;
        }

        String url = "";
        if (TextUtils.isEmpty(url)) {
            url = "https://legal.example/xieyi/sdyonghu/index.html?id=712";
        }

        Intent i = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "用户协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        i.putExtras(bundle);
        startActivity(i);

    }
    /**
     * True when there is no activity, when it is finishing or destroyed, or when the fragment is
     * not added; any of these stops the open*Page methods before they start an activity.
     */
    private boolean isInvalid() {
        Activity a = activity;
        return a == null || a.isFinishing() || (a.isDestroyed() || !isAdded());
    }
}

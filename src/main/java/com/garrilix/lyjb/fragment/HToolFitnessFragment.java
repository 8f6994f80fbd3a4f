/*
 * Shows the bundled H5 clock-in page in a WebView and records the sign-ins its JavaScript reports.
 * onCreateView inflates the layout and creates a SignInPresenter. 650 ms later it builds a
 * JLWebView, exposes a JsInterface named "android", loads the asset URL and places the WebView in
 * webLay. Page results arrive through StringResultListener. onFailure parses the JSON, updates the
 * cooldown and sign-in counters on the presenter's bean and saves it, then calls
 * refreshClockInPage() in the page and posts SignInEvent. Lifecycle callbacks pass pause and
 * resume to the WebView, and onDestroy destroys it and detaches the presenter.
 */
package com.garrilix.lyjb.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.HToolGsonDataSignIn;
import com.garrilix.common.bean.HToolSignInBean;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.JsInterface;
import com.garrilix.lyjb.R;
import com.garrilix.walk.base.BaseFragment;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import unnamed.DateUtil;
import unnamed.AppLog;
import unnamed.MainThreadRunner;
import unnamed.SafeRunnable;
import unnamed.SignInPresenter;
import unnamed.SignInSettings;
import unnamed.SpUtils;
import unnamed.StringResultListener;
import unnamed.WebLoadingListener;

/**
 * H5页面--健身界面
 */
public class HToolFitnessFragment extends BaseFragment implements View.OnClickListener, WebLoadingListener, StringResultListener {

    private FragmentActivity activity;
    /**
     * Points at an asset bundled with the app; the part after # selects the page route.
     */
    private String url = "file:///android_asset/h5/index.html#/pages/navbar/clockin";
    private JLWebView webView;
    private FrameLayout webContainer;
    private SignInPresenter presenter;
    private String TAG = "HToolSportsFragment";

    private void initWebView(View view) {
        webContainer = view.findViewById(R.id.webLay);

        // Relies on activity having been set in onCreateView.
        webView = new JLWebView(activity, activity);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(contentParams);

        JsInterface jsInterface = new JsInterface(activity);
        jsInterface.setCallback(this);
        // Page scripts reach the bridge as window.android. Its callback is this fragment, so page
        // results land in onFailure and onSuccess.
        webView.addJavascriptInterface(jsInterface, "android");
        // WebView.resumeTimers is process-wide, so it resumes JavaScript timers for every WebView,
        // not only this one.
        webView.resumeTimers();
        webView.loadUrl(url);
        webView.setWebLoadingListener(this);
        AppLog.d(TAG,"loadUrl = " + url);

        // 先移除子视图，防止崩溃
        webContainer.removeAllViews();
        webContainer.addView(webView);
    }

    /**
     * True when activity was never set, is finishing or destroyed, or the fragment is no longer
     * added. Callers skip their work in that case.
     */
    private boolean isActivityInvalid() {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed()
                || !isAdded();
    }

    // 调用JS中的refreshClockInPage()方法处理逻辑
    private void refreshWebData(){
        // Posted to the main thread because WebView calls must run on the thread that created it,
        // and onFailure may be called from elsewhere.
        MainThreadRunner.post(new SafeRunnable() {
            @Override
            public void run() {
                // 在主线程再检查一次
                if (isActivityInvalid()) {
                    return;
                }

                // webView is null before the 650 ms delayed setup runs and after onDestroy.
                if (webView != null) {
                    // The value returned by the script is only logged.
                    webView.evaluateJavascript("javascript:refreshClockInPage()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            AppLog.e("JsInteraction", "reLoadWebData value =" + value);
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onLoadingError() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title field that this class inherits from BaseFragment.
        title = "H5健身界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stays null if the fragment is not attached, and isActivityInvalid checks for that.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_js_h, container, false);
        presenter = new SignInPresenter(activity);
        // WebView creation is delayed 650 ms. The isFragmentGone check stops it from being built
        // for a fragment that is already gone.
        MainThreadRunner.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                if(isFragmentGone()){
                    return;
                }
                initWebView(rootView);
            }
        }, 650);

        return rootView;
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    public void onDestroy() {
        // webContainer is never null here, because initWebView assigns it before it creates
        // webView.
        if (webView != null) {
            webView.destroy();
            webContainer.removeView(webView);
            webView = null;
        }

        if (presenter != null) {
            presenter.detach();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped until the delayed setup has created the WebView.
        if (webView != null) {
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
    public void onVisible() {
        super.onVisible();

    }

    //签到
    @Override
    public void onFailure(String params) {
        // A sign-in is recorded here, not in onSuccess. It is ignored when the presenter is gone
        // or params is empty, and a null parse result also ends the method.
        if (presenter != null && !TextUtils.isEmpty(params)) {
            HToolGsonDataSignIn bean = new Gson().fromJson(params, HToolGsonDataSignIn.class);
            if(bean == null)return;

            HToolSignInBean signInBean = presenter.getSignInBean();

            // The type picks which cooldown receives bean.getTime(). An unknown type updates no
            // cooldown but still counts as a sign-in below.
            if ("walkCDTime".equals(bean.getType())) {
                signInBean.setWalkCDTime(bean.getTime());
            } else if ("goWalkCDTime".equals(bean.getType())) {
                signInBean.setGoWalkCDTime(bean.getTime());
            } else if ("runCDTime".equals(bean.getType())) {
                signInBean.setRunCDTime(bean.getTime());
            } else if ("waterCDTime".equals(bean.getType())) {
                signInBean.setWaterCDTime(bean.getTime());
            }

            //签到处理 开始
            signInBean.setIsSignDay(1);
            // Every call marks the day as signed and adds one to the total.
            signInBean.setSignSumCount(signInBean.getSignSumCount() + 1);
            String today = DateUtil.getCurrentDate();
            // getSignInDate() is dereferenced here, so it must not be null. If the stored date is
            // today the count goes up by one; otherwise it resets to 1, so yesterday with a count
            // of 5 becomes 1.
            if (signInBean.getSignInDate().equals(today)) {
                signInBean.setTodaySignInCount(signInBean.getTodaySignInCount() + 1);
            } else {
                signInBean.setTodaySignInCount(1);
            }
            if (!SignInSettings.isEnabled(35)) {
                // The day count and the streak are updated only when SignInSettings.isEnabled(35)
                // is false.
                signInBean.setSignDay(signInBean.getSignDay() + 1);
                {
                    //判断签到日期是否连续
                    long days = DateUtil.daysBetween(DateUtil.parse(signInBean.getSignInDate(), DateUtil.defaultPattern), new Date());
                    // A gap of more than one day restarts the streak with today. For example, a last
                    // date two days ago gives days = 2, so the streak becomes 1.
                    signInBean.setSignInDate(today);
                    if (days > 1) {
                        signInBean.setSignAlwayDay(1);
                    } else {
                        // A gap of 0 or 1 day extends the streak, so 4 becomes 5.
                        signInBean.setSignAlwayDay(signInBean.getSignAlwayDay() + 1);
                    }
                }

                // Stores SignInSettings.getSignInValue() under KEY_TOOL_SIGN_IN_ALWAYS, inside the
                // same flag branch.
                SpUtils.put("KEY_TOOL_SIGN_IN_ALWAYS", SignInSettings.getSignInValue());
            }
            //签到处理 结束

            presenter.saveBean(signInBean);

            // Runs after saveBean, so the page refresh is requested only once the new counts have
            // been stored.
            refreshWebData();
            //发送签到事件
            EventBus.getDefault().post(new SignInEvent());
        }
    }

    /**
     * Does nothing, so only the onFailure path records sign-ins.
     */
    @Override
    public void onSuccess(String params) {
    }
}

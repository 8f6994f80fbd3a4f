/*
 * Hosts a local HTML page in a web view and feeds it the device's step count. On view creation it
 * loads the page with a JavaScript bridge and brings the stored sports record up to date for
 * today. Three seconds later it starts and binds the step service; once connected it reads the
 * count plus AppConfig.stepOffset, stores it and starts a three-second polling timer. Each changed
 * count is written into the stored sports record and pushed to the page through updateStepNum.
 * Codes the page reports through onSuccess open in-app web pages, EventBus events refresh the page
 * or step back through its history, and onResume, onPause and onDestroy start, stop and release
 * the timer, binding and web view.
 */
package com.garrilix.lyjb.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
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

import com.common.setting.ui.destroy.RecallAuthDialog;
import com.common.setting.ui.destroy.LogOutFragment;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.bean.ActivityBackEvent;
import com.garrilix.common.bean.HToolSportsBean;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.webview.JsInterface;
import com.garrilix.lyjb.R;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.base.BaseFragment;
import com.today.step.lib.TodayStepService;
import com.today.step.lib.StepSdk;
import com.today.step.lib.IStepService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.AppLog;
import unnamed.SafeRunnable;
import unnamed.WebLoadingListener;
import unnamed.DateUtil;
import unnamed.SpUtils;
import unnamed.MainThreadRunner;
import unnamed.StringResultListener;
import unnamed.SignInPresenter;

public class HToolSportsFragment extends BaseFragment implements View.OnClickListener, WebLoadingListener, StringResultListener {
    private FrameLayout webContainer;
    private JLWebView webView;
    /**
     * Store for the sports record and its history, created in initData; saveDayStep does nothing
     * while it is null.
     */
    private SignInPresenter sportsDb;
    /**
     * Host activity captured in onCreateView; the web view, service start and binding, page
     * navigation and the isActivityGone checks all use it.
     */
    private FragmentActivity activity;
    /**
     * Last step count read, already including AppConfig.stepOffset; each poll compares against it
     * so only changes are saved and sent to the page.
     */
    private int daySteps;
    private String TAG = "HToolSportsFragment";
    /**
     * Timer that polls the service every 3000 ms; it is null whenever polling is stopped.
     */
    private Timer stepTimer;
    /**
     * Lets startCountdown schedule only one timer until stopCountdown cancels it.
     */
    private boolean countdownStarted = false;
    /**
     * Page read from the app's assets, loaded once from initView.
     */
    private String homeUrl = "file:///android_asset/h5/index.html";
    /**
     * Stays null until the service connects, and polling ticks skip all work while it is null.
     */
    private IStepService stepService;
    /**
     * Kept so onDestroy can unbind; it is set only once startStepService has run.
     */
    private ServiceConnection stepConnection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView registers only when isRegistered is false, so a recreated view on this same
        // instance does not register twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        title = "H5计步界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before initView, because the web view, the bridge and the record store are
        // all built from this activity.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_sports, container, false);
        initView(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * White status and navigation bars with dark status-bar icons, so the icons stay readable on
     * the light background.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    private void initView(View view) {
        webContainer = view.findViewById(R.id.webLay);
        // The page starts loading before the stored record is checked. The step service starts
        // 3000 ms later, and the start is skipped if isFragmentGone reports true by then.
        loadWebPage(homeUrl);
        initData();
        MainThreadRunner.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                if (isFragmentGone()) return;
                startStepService();
            }
        }, 3000L);
    }

    private void initData() {
        sportsDb = new SignInPresenter(activity);
        HToolSportsBean sportsBean = sportsDb.getSportsBean();

        // A record with a zero target and empty sports text is treated as never set up, and gets a
        // default target of 6000 steps.
        if (sportsBean.getTargetStep() == 0 && TextUtils.isEmpty(sportsBean.getSportsText())) {
            sportsBean.setTargetStep(6000);
            sportsDb.saveSportsBean(sportsBean);
        }
        // A stored date that differs from today's resets the sign-in flag and count, and today's
        // date is stored, so the reset runs once a day.
        if (!DateUtil.getCurrentDate().equals(sportsBean.getDate())) {
            sportsBean.setDate(DateUtil.getCurrentDate());
            sportsBean.setIsSignDay(0);
            sportsBean.setTodaySignInCount(0);
            sportsDb.saveSportsBean(sportsBean);
        }

        // Logs the record and the history as JSON after any reset above has been saved.
        AppLog.debug("JsInteraction", "sportsData==" + new Gson().toJson(sportsDb.getSportsBean()));
        AppLog.debug("JsInteraction", "sportsData==" + new Gson().toJson(sportsDb.getSportsHistory()));
    }

    /**
     * True when the activity is missing, finishing or destroyed, or the fragment is no longer
     * added. Callers that start activities or run page scripts return early on true.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    private void loadWebPage(String url) {
        // An existing web view is reused; a new bridge is attached on every call.
        if (null == webView) {
            webView = new JLWebView(activity, activity);
        }
        LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutParams);
        JsInterface jsInterface = new JsInterface(activity);
        // The bridge's results come back to onSuccess and onFailure on this fragment.
        jsInterface.setCallback(this);
        jsInterface.setLogger(new Logger() {
            @Override
            public void close() {
                // Posted to the main thread so goBack and finish run there whatever thread calls
                // close. close steps back through web history and finishes the activity only when
                // there is none.
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (!goBackWebView()) {
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            public void log(@NonNull String msg) {
                // Two bridge messages open screens: one starts LogOutFragment inside
                // BaseReplaceFragmentActivity, the other shows RecallAuthDialog. Any other message
                // is ignored.
                if (TextUtils.equals(msg, "jumpToDestroyAccount")) {
                    BaseReplaceFragmentActivity.Companion.start(new LogOutFragment(), activity);
                } else if (TextUtils.equals(msg, "recallAuth")) {
                    RecallAuthDialog.Companion.show(activity);
                }
            }
        });
        // The page reaches the bridge as the global object named android.
        webView.addJavascriptInterface(jsInterface, "android");
        // Undoes any earlier pauseTimers, which pauses timers for every web view in the process,
        // not just this one.
        webView.resumeTimers();
        webView.loadUrl(url);
        webView.setWebLoadingListener(this);
        AppLog.info(TAG, "loadUrl = " + url);
        // Clearing the container first detaches the reused web view, since addView throws when a
        // view already has a parent.
        webContainer.removeAllViews();
        webContainer.addView(webView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void startStepService() {
        StepSdk.init(new AppKT());
        // A failed start is ignored, because bindService with BIND_AUTO_CREATE below still creates
        // the service for the binding.
        Intent stepIntent = new Intent(activity, TodayStepService.class);
        // The notification setting is read from preferences and defaults to true.
        stepIntent.putExtra("enableNotification", SpUtils.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        try {
            activity.startService(stepIntent);
        } catch (Exception ignored) {
        }
        activity.bindService(stepIntent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                stepService = IStepService.Stub.asInterface(service);
                try {
                    // Example: with a service count of 4200 and an offset of 300, daySteps becomes
                    // 4500. That value is stored under KEY_DAY_STEP with the week list, then saved
                    // to the record and pushed to the page. On RemoteException these steps are
                    // skipped, but polling still starts.
                    int step = stepService.getStepCount() + AppConfig.stepOffset;
                    daySteps=step;
                    String stepStr = stepService.getWeekStepList();
                    SpUtils.putInt("KEY_DAY_STEP", step);
                    SpUtils.putString("KEY_DAY_INFO_STEP_LIST", stepStr);
                    Log.e("StepLog","weekStepList:"+SpUtils.getString("KEY_DAY_INFO_STEP_LIST", ""));
                    saveDayStep();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AppLog.debug(TAG, "----initSetp----onServiceConnected 服务已启动");
                // onResume usually calls startCountdown before the binding completes, so this call
                // normally returns at the guard. The earlier ticks simply waited for stepService.
                startCountdown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Schedules the first tick at once and then one every 3000 ms. Each tick posts its work to the
     * main thread, so stepService, daySteps and saveDayStep are only touched there. Example: with
     * daySteps at 4500, a read of 4512 is saved and pushed, and a following read of 4512 changes
     * nothing.
     */
    public void startCountdown() {
        if (countdownStarted) {
            return;
        }
        AppLog.debug(TAG, "countdown== startStepTime");
        countdownStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (null != stepService) {
                            int step = 0;
                            try {
                                step = stepService.getStepCount() + AppConfig.stepOffset;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            AppLog.debug(TAG, "----initSetp----onServiceConnected step = " + step);
                            if (daySteps != step) {
                                daySteps = step;
                                saveDayStep();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared and the flag reset. The
     * next startCountdown then builds a fresh Timer.
     */
    public void stopCountdown() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
        countdownStarted = false;
    }

    /**
     * Reads the record again, overwrites only dayStep, and saves it. The same value is then sent
     * to the page as text.
     */
    private void saveDayStep() {
        if (isFragmentGone()) return;
        if (sportsDb != null) {
            HToolSportsBean sportsBean = sportsDb.getSportsBean();
            sportsBean.setDayStep(daySteps);
            sportsDb.saveSportsBean(sportsBean);
            updateStepNumJs(daySteps + "");
        }
    }

    /**
     * The value comes from an int, so it is pasted into the script's single quotes as digits. The
     * script runs on the main thread and is skipped once the activity is gone or the web view is
     * cleared. The callback only logs what the page returns.
     */
    private void updateStepNumJs(final String steps) {
        MainThreadRunner.post(new SafeRunnable() {
            @Override
            public void run() {
                if (isActivityGone()) return;
                if (webView != null) {
                    webView.evaluateJavascript("javascript:updateStepNum('" + steps + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            AppLog.debug("JsInteraction", "updateStepNum value =" + value);
                        }
                    });
                }
            }
        });
    }

    /**
     * Codes are compared exactly. The second chain maps five page codes to the in-app page
     * openers, each posted to the main thread.
     */
    @Override
    public void onSuccess(String code) {
        if (TextUtils.equals("healthInfo-1", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {

                }
            });
        } else if (TextUtils.equals("target", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                }
            });
        }
        if (TextUtils.equals("pagekefu", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openFeedbackPage();
                }
            });
        } else if (TextUtils.equals("pageProtocol", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openUserAgreement();
                }
            });
        } else if (TextUtils.equals("pagePrivacy", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openPrivacyPage();
                }
            });
        } else if (TextUtils.equals("pagePermissions", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openPermissionsPage();
                }
            });
        } else if (TextUtils.equals("pageSDKIntroduce", code)) {
            MainThreadRunner.post(new SafeRunnable() {
                @Override
                public void run() {
                    openSdkPage();
                }
            });
        }
    }

    /**
     * Every opener follows the same pattern: return if the activity is gone, then start
     * WebViewActivity with Url, Title, Task set to Login, and isShowClose set to false.
     */
    private void openSdkPage() {
        if (isActivityGone()) return;
        String loginUrl = "";
        if (TextUtils.isEmpty("")) {
            loginUrl = "https://agreements.example/xieyi/sdk/index.html?id=712";
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", loginUrl);
        bundle.putString("Title", "第三方SDK");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the feedback chat page in WebViewActivity.
     */
    private void openFeedbackPage() {
        if (isActivityGone()) return;
        String loginUrl = "";
        if (TextUtils.isEmpty("")) {
            loginUrl = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_SIGN_KEY";
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", loginUrl);
        bundle.putString("Title", "意见反馈");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the user agreement page in WebViewActivity.
     */
    private void openUserAgreement() {
        if (isActivityGone()) return;
        String loginUrl = "";
        if (TextUtils.isEmpty("")) {
            loginUrl = "https://agreements.example/xieyi/sdyonghu/index.html?id=712";
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", loginUrl);
        bundle.putString("Title", "用户协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the privacy policy page in WebViewActivity.
     */
    private void openPrivacyPage() {
        if (isActivityGone()) return;
        String loginUrl = "";
        if (TextUtils.isEmpty("")) {
            loginUrl = "https://agreements.example/xieyi/yinsi/index.html?id=712";
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", loginUrl);
        bundle.putString("Title", "隐私政策");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the app permissions page in WebViewActivity.
     */
    private void openPermissionsPage() {
        if (isActivityGone()) return;
        String loginUrl = "";
        if (TextUtils.isEmpty("")) {
            loginUrl = "https://permissions.example/quanxian/index.html";
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", loginUrl);
        bundle.putString("Title", "应用权限说明");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onFailure(String code) {

        if (sportsDb != null && !TextUtils.isEmpty(code)) {
            if (code.contains("-")) {
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onLoadingError() {
    }


    @Override
    public void onDestroy() {
        // The web view is destroyed, detached and nulled, so runnables posted later by
        // updateStepNumJs and reloadWebData find it null and skip.
        if (webView != null) {
            webView.destroy();
            if (null != webContainer) {
                webContainer.removeView(webView);
            }
            webView = null;
        }
        // The binding and the step timer end with the page.
        if (null != stepConnection) {
            // stepConnection stays null if the fragment is destroyed within the 3000 ms delay, and
            // then there is no binding to release.
            activity.unbindService(stepConnection);
        }
        stopCountdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Restarts polling after every pause. On the first resume the service is not yet bound, so
     * ticks do nothing until stepService is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
        startCountdown();
    }

    /**
     * Polling stops while the page is not in front, but the service binding is kept until
     * onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
        stopCountdown();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * 页面刷新事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoad(SignInEvent event) {
        // A non-null SignInEvent asks the page to refresh itself; the event is delivered on the
        // main thread.
        if (isActivityGone())
            return;
        if (event != null) {
            reloadWebData();
        }
    }

    /**
     * 页面返回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityBackEvent(ActivityBackEvent event) {
        // Back presses go through the page's web history first, and finish the host activity only
        // when there is none left.
        if (!goBackWebView()) {
            activity.finish();
        }
    }

    /**
     * Returns true only when the web view exists and had history to step back through. False
     * leaves the back handling to the caller.
     */
    private boolean goBackWebView() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                //默认情况处理交给调用方
                return false;
            }
        }
        return false;
    }

    /**
     * 刷新网页
     */
    private void reloadWebData() {
        // Runs the page's refreshSportsPage script rather than reloading the URL, so the page
        // refreshes its own data in place.
        MainThreadRunner.post(new SafeRunnable() {
            @Override
            public void run() {
                if (isActivityGone()) return;
                if (webView != null) {
                    webView.evaluateJavascript("javascript:refreshSportsPage()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            AppLog.debug("JsInteraction", "reLoadWebData value =" + value);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same page refresh; results for any other code are
        // ignored.
        if (requestCode == 555) {
            reloadWebData();
        } else if (requestCode == 666) {
            reloadWebData();
        }
    }
}

/*
 * Shows one promotional image ad, loaded through AdPresenter, and handles taps on it. requestAd or
 * loadAd creates the presenter once and asks it for an ad. Its callback stores the bean and calls
 * setAdInfo. setAdInfo hides the view or shows the image and reports an exposure. A tap runs
 * onClick, which opens the ad's activity URL and then reports the click. Both steps post AdEvent
 * on the default EventBus, tagged with the stored position.
 */
package com.garrilix.walk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.event.AdEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.AdPresenter;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdCallback;
import unnamed.AppLog;
import unnamed.MainThreadRunner;
import unnamed.PackageUtils;
import unnamed.SafeRunnable;
import unnamed.ScreenUtils;
import unnamed.ClickThrottle;
import unnamed.UidManager;

public class TuiAAdView extends FrameLayout implements View.OnClickListener {
    private ImageView imageView;
    private Context context;
    /**
     * Created by the first loadAd call that gets past both early returns, then reused for every
     * later load; until it exists, no exposure or click is reported.
     */
    private AdPresenter adPresenter;
    /**
     * Set only by the presenter callback and only with a non-null bean, so a later null result
     * leaves the previous ad in place for taps.
     */
    private TAAdBean adBean;
    /**
     * Sent in every AdEvent; only requestAd assigns it, so calling loadAd directly keeps the
     * earlier value, 0 on a fresh view.
     */
    private int position;

    public TuiAAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuiAAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent and then added with addView, so the layout's root becomes this
        // frame's child.
        View rootView = View.inflate(context, R.layout.tui_a_ad_view, null);
        imageView = rootView.findViewById(R.id.tui_a_iv);
        LinearLayout tuiALayout = rootView.findViewById(R.id.tui_a_ad_lay);
        // The image is the only view given this listener, and onClick acts only for its id.
        imageView.setOnClickListener(this);
        addView(rootView);
    }

    private void setAdInfo(TAAdBean adBean) {
        AppLog.log("gaohua", "加载成功:");
        // When the bean, its data or the image view is missing, nothing changes, not even
        // visibility.
        if (adBean != null && imageView != null && adBean.getData() != null) {
            if (!TextUtils.isEmpty(adBean.getData().getPackageName())) {
                // A non-empty package name makes showing conditional on that package being
                // installed; without a package name the check is skipped.
                boolean isInstalled = PackageUtils.isAppInstalled(context, adBean.getData().getPackageName());
                AppLog.log("TuiAAdView", "setAdInfo isInstalled = " + isInstalled);
                if (!isInstalled) {
                    setVisibility(View.GONE);
                    return;
                }
            }
            // 没有图片时也不展示
            if (TextUtils.isEmpty(adBean.getData().getImageUrl())) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            // Visibility and the code-0 event come before the image request, so listeners are told
            // the ad is shown even if the image never loads.
            EventBus.getDefault().post(new AdEvent(position, 0));
            try {
                String imageUrl = adBean.getData().getImageUrl();
                AppLog.log("TuiAAdView", "gif imageUrl = " + imageUrl);
                // The Glide request is posted to the main thread whatever thread setAdInfo runs
                // on.
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        // The suffix test is case-sensitive: "a.gif" loads as an animated GIF with
                        // decoded resources cached on disk, while "a.GIF" or "a.gif?x=1" takes the
                        // plain load.
                        if (imageUrl != null && imageUrl.endsWith(".gif")) {
                            // Starting from the application context ties the request to the
                            // application lifecycle rather than to the hosting screen.
                            Glide.with(AppConfig.appContext).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888).load(imageUrl).into(imageView);
                        } else {
                            Glide.with(AppConfig.appContext).load(imageUrl).into(imageView);
                        }
                    }
                });
                if (adPresenter != null) {
                    // Parameters are joined with "&", so the report URL needs its own query
                    // string: "base?id=7" becomes "base?id=7&device_id=<android id>&userId=<uid>".
                    String imageStatsUrl = adBean.getData().getReportExposureUrl() + "&device_id=" + ScreenUtils.getAndroidId() + "&userId=" + UidManager.getInstance().getUid();
                    adPresenter.reportExposure(imageStatsUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openActivityUrl() {
        if (context != null) {
            if (adBean != null && adBean.getData() != null && !TextUtils.isEmpty(adBean.getData().getActivityUrl())) {
                // The code-1 event is posted before navigation, whether or not the navigation
                // succeeds.
                sendActivityEvent();
                if (adBean.getData().getActivityUrl().startsWith("alipays:")) {// 跳转支付宝
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adBean.getData().getActivityUrl()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else {
                    // The same parameters are appended as for exposure; the in-app web page gets
                    // this URL and the title, with its header shown and task "H5".
                    String url = adBean.getData().getActivityUrl() + "&device_id=" + ScreenUtils.getAndroidId() + "&userId=" + UidManager.getInstance().getUid();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", url);
                    bundle.putString("Title", adBean.getData().getExtTitle());
                    bundle.putBoolean("showHead", true);
                    bundle.putString("Task", "H5");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }

    private void sendActivityEvent() {
        EventBus.getDefault().post(new AdEvent(position, 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tui_a_iv) {
            openActivityUrl();
            if (adPresenter != null) {
                if (adBean != null && adBean.getData() != null) {
                    // This return comes after openActivityUrl has already run, so navigation
                    // happens even when there is no click-report URL.
                    if (TextUtils.isEmpty(adBean.getData().getReportClickUrl())) {
                        return;
                    }
                    String imageStatsUrl = adBean.getData().getReportClickUrl() + "&device_id=" + ScreenUtils.getAndroidId() + "&userId=" + UidManager.getInstance().getUid();
                    adPresenter.reportClick(imageStatsUrl);
                }
            }
        }
    }

    /**
     * Stores the position for events, then loads.
     */
    public void requestAd(String key, int position) {
        this.position = position;
        loadAd(key, position);
    }

    public void loadAd(String key, int position) {
        // Nothing is requested when this switch reads 0, and the presenter is not created either.
        if (unnamed.AppConfig.appConfig.getTaSdkSwitch() == 0) {
            return;
        }
        // A request refused by the throttle is dropped, not retried later.
        if (!ClickThrottle.canDobberClick()) {
            return;
        }
        if (adPresenter == null) {
            adPresenter = new AdPresenter(new AdCallback() {
                @Override
                public void onAdLoaded(TAAdBean adBean, String type) {
                    // A null result is ignored, so the current ad and visibility stay as they are.
                    if (adBean == null) {
                        return;
                    }
                    TuiAAdView.this.adBean = adBean;
                    setAdInfo(TuiAAdView.this.adBean);
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdError(String message, int code) {

                }

                @Override
                public void onAdRewarded() {

                }

            });
        }
        // Every call requests a new ad through the same presenter; the result arrives through
        // onAdLoaded above.
        adPresenter.load(key, position);
    }

}

/*
 * Races an interstitial against a splash through BestInterFullSplashAdPresenter on a live
 * HomeActivity, using the config Backend serves. loadConfig resets the static AppConfig.appConfig
 * and waits until the home page has loaded a fresh one. The test reads the first callback and the
 * splash container added to the decor view. It then reads a second callback once five seconds of
 * main-looper time have passed. close takes the activity through pause, stop and destroy.
 */
package com.garrilix.ad.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.ad.msdk.presenter.BestInterFullSplashAdPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import unnamed.AppConfig;

/** The race of an interstitial against a splash, with the config the server sends. */
@RunWith(RobolectricTestRunner.class)
public class BestInterFullSplashTest extends Backend {
    private ActivityController<HomeActivity> home;
    private Activity activity;

    @Before
    public void loadConfig() {
        // the config of an earlier test stays in the process: wait for this start's own
        AppConfig.appConfig = new AppConfigBean();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = home.get();
        Backend.await(() -> AppConfig.appConfig.isNewConfig());
    }

    @After
    public void close() {
        home.pause().stop().destroy();
    }

    @Test
    public void theDearerSplashWinsOverTheInterstitialAndReportsSuccess() {
        List<String> calls = new ArrayList<>();
        BestInterFullSplashAdPresenter.Companion.getInstance(activity).showBestAd(activity, "红包群结果页",
                new BestInterFullSplashAdPresenter.ShowCallback() {
                    @Override
                    public void success(int adType, String ecpm) {
                        calls.add("success " + adType + " " + ecpm);
                    }

                    @Override
                    public void skip(int adType) {
                        calls.add("skip " + adType);
                    }
                });
        Backend.await(() -> !calls.isEmpty());
        // The first report is success, with AD_TYPE_SKIP as its type and "300" as its ecpm string.
        assertEquals(List.of("success " + BestInterFullSplashAdPresenter.AD_TYPE_SKIP + " 300"), calls);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The container is taken as the decor view's last child, so the check relies on it being
        // added above the existing content.
        View container = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("MixSplashContainer", container.getTag());
        assertTrue(container.getVisibility() == View.VISIBLE && ((ViewGroup) container).getChildCount() == 1);
        // Advances the main looper's clock by five seconds; the second callback only arrives after
        // that, and by then the container is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Backend.await(() -> calls.size() == 2);
        assertEquals(View.GONE, container.getVisibility());
    }
}

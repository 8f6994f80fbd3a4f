package com.garrilix.ad.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.garrilix.ad.msdk.presenter.LoaderSplashPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import server.Backend;
import unnamed.AppConfig;

/** The splash loader with the config the server sends (its slots' code ids and switches). */
@RunWith(RobolectricTestRunner.class)
public class LoaderSplashTest extends Backend {
    private Activity activity;

    @Before
    public void loadConfig() {
        // the config of an earlier test stays in the process: wait for this start's own
        AppConfig.appConfig = new AppConfigBean();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> AppConfig.appConfig.isNewConfig());
    }

    /** Runs the suspending taskAd as a coroutine would and waits for what it resumes with. */
    static CSJSplashAd taskAd(LoaderSplashPresenter presenter, Activity activity) {
        List<Object> result = new ArrayList<>();
        Object now = presenter.taskAd(activity, new Continuation<CSJSplashAd>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result.add(value);
            }
        });
        if (now != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result.add(now);
        }
        Backend.await(() -> !result.isEmpty());
        return (CSJSplashAd) result.get(0);
    }

    @Test
    public void theLoadedSplashShowsInTheContainerAndCallsBack() {
        LoaderSplashPresenter presenter = new LoaderSplashPresenter(activity);
        assertNotNull(taskAd(presenter, activity));
        FrameLayout container = new FrameLayout(activity);
        List<String> calls = new ArrayList<>();
        presenter.showSplashAd(container, "红包群结果页", new LoaderSplashPresenter.SplashCallback() {
            @Override
            public void success() {
                calls.add("success");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("success"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("success", "close"), calls);
    }
}

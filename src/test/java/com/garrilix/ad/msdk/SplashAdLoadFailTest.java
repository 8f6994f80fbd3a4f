package com.garrilix.ad.msdk;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.garrilix.ad.msdk.presenter.LoaderSplashPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import server.Backend;
import unnamed.AppConfig;

/** No server runs, so the app has no config and its splash slot no code id. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdLoadFailTest {

    /** Runs the suspending taskAd as a coroutine would and waits for what it resumes with. */
    private static CSJSplashAd taskAd(LoaderSplashPresenter presenter, Activity activity) {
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
    public void aFailedLoadResumesTheWaitWithNoAd() {
        // the config of an earlier test stays in the process: start from none
        AppConfig.appConfig = new AppConfigBean();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        LoaderSplashPresenter presenter = new LoaderSplashPresenter(home.get());
        assertNull(taskAd(presenter, home.get()));
        shadowOf(Looper.getMainLooper()).idle();
        // so does a load with no activity, and a rendered splash kept back from the store's users
        assertNull(taskAd(presenter, null));
        AppConfig.appConfig = new Gson().fromJson("{\"splash_code\":\"splash\"}", AppConfigBean.class);
        assertNull(taskAd(presenter, home.get()));
        home.pause().stop().destroy();
    }
}

package com.garrilix.ad.msdk;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.garrilix.ad.msdk.presenter.LoaderSplashPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

/** No server runs, so the app has no config and its splash slot no code id. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdLoadFailTest {

    @Test
    public void aFailedLoadResumesTheWaitWithNoAd() {
        // the config of an earlier test stays in the process: start from none
        AppConfig.appConfig = new AppConfigBean();
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(LoaderSplashTest.taskAd(new LoaderSplashPresenter(activity), activity));
    }
}

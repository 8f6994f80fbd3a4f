/*
 * Drives the inner splash router activity through Robolectric: it gives the activity a position
 * extra, then checks which screen it starts and that it finishes itself. Each test first waits for
 * the inherited backend's config to appear in shared preferences. The first test then replaces
 * that config with an empty AppConfigBean, so no open-screen switch applies. The other two keep
 * the loaded config, where the start waits until the main looper is advanced through the ad's
 * timing.
 */
package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.plays.activity.CircleLotteryActivity;
import com.garrilix.walk.plays.activity.LuckyFlopActivity;
import com.garrilix.walk.plays.activity.LuckyRedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import unnamed.AppConfig;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class InnerSplashRouterTest extends Backend {

    /** With the open-screen switch off (no config), each position opens its screen at once. */
    @Test
    public void eachPositionOpensItsScreenAndTheRouterFinishes() {
        // Starting an activity the manifest does not declare now fails instead of passing
        // silently, so each asserted target must be a real, resolvable activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // the loaded config turns the switch on: start from none
        await(() -> !SpUtils.getString("KEY_APP_CONFIG_INFO", "").isEmpty());
        // This is set after the wait, so the loaded config has already arrived and the empty one
        // holds for the whole loop.
        AppConfig.appConfig = new AppConfigBean();
        // Each row pairs a position extra with the activity class that position must start.
        Object[][] table = {
                {10, AtmWithDrawActivity.class}, {13, HomeActivity.class}, {3, LuckyRedActivity.class},
                {2, CircleLotteryActivity.class}, {0, LuckyFlopActivity.class}};
        for (Object[] row : table) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerSplashActivityNew.class)
                    .putExtra(InnerSplashActivityNew.EXTRA_POSITION, (int) row[0]);
            // setup runs the activity from create through resume, so the router has already chosen
            // and started its target when this call returns.
            Activity router = Robolectric.buildActivity(InnerSplashActivityNew.class, intent).setup().get();
            Intent started = shadowOf(router).getNextStartedActivity();
            // The message carries the position, so a failing row can be told apart.
            assertEquals("position " + row[0], ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            assertTrue(router.isFinishing());
        }
    }

    /** With the switch on (the loaded config), the splash ad shows first and its close opens the screen. */
    @Test
    public void withTheOpenScreenSwitchOnTheSplashAdComesFirst() {
        await(() -> !SpUtils.getString("KEY_APP_CONFIG_INFO", "").isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerSplashActivityNew.class)
                .putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3);
        Activity router = Robolectric.buildActivity(InnerSplashActivityNew.class, intent).setup().get();
        // With the switch on, nothing has been started yet: the splash ad holds the route back.
        assertNull(shadowOf(router).getNextStartedActivity());
        // Thirty seconds of main-looper time lets the ad show and close, after which the router
        // starts its target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(LuckyRedActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());
    }

    /** Each splash after the first shows the ad preloaded during the one before, with no loading wait. */
    @Test
    public void aLaterSplashShowsItsPreloadedAdAtOnce() {
        await(() -> !SpUtils.getString("KEY_APP_CONFIG_INFO", "").isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerSplashActivityNew.class)
                .putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3);
        for (int show = 1; show <= 3; show++) {
            // Only create is run, and the same intent and process serve all three shows.
            Activity router = Robolectric.buildActivity(InnerSplashActivityNew.class, intent).create().get();
            ArrayList<View> loading = new ArrayList<>();
            // This collects any view showing the loading text; only the first show may have one.
            router.getWindow().getDecorView().findViewsWithText(loading, "加载中,请稍候...", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(show == 1 || loading.isEmpty());
            // Six seconds of looper time lets this splash finish before the next iteration builds
            // another.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(router.isFinishing());
        }
    }
}

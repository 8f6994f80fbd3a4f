package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.CircleLotteryActivity;
import com.garrilix.walk.plays.activity.LuckyFlopActivity;
import com.garrilix.walk.plays.activity.LuckyRedActivity;
import com.garrilix.walk.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {

    /** What DispatchActivity opens for an inner url, through start as the rows call it. */
    private static Intent opened(String url) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The fixed data string is passed along so the flop case can check that it reaches the
        // target as its data extra.
        DispatchActivity.start(app, UrlUtils.getDispatchType(url), "data-1");
        // start launches from the application, so the dispatcher intent is read from the
        // application's shadow.
        Intent dispatch = shadowOf(app).getNextStartedActivity();
        // Only create runs, and the dispatcher must already be finishing by then, which the next
        // assertion checks.
        DispatchActivity activity = Robolectric.buildActivity(DispatchActivity.class, dispatch).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachInnerUrlOpensItsScreen() {
        assertTrue(UrlUtils.isDispatchUrl("inner://withdraw"));
        // Only a url that starts with the scheme counts; the same text inside an https url does
        // not.
        assertFalse(UrlUtils.isDispatchUrl("https://example.com/inner://withdraw"));
        assertEquals(AtmWithDrawActivity.class.getName(), opened("inner://withdraw").getComponent().getClassName());
        assertEquals(LuckyRedActivity.class.getName(), opened("inner://luckyRed").getComponent().getClassName());
        assertEquals(CircleLotteryActivity.class.getName(), opened("inner://circleLottery").getComponent().getClassName());
        assertEquals(CashRedEnvelopeActivity.class.getName(), opened("inner://cashRed").getComponent().getClassName());
        Intent flop = opened("inner://flop");
        assertEquals(LuckyFlopActivity.class.getName(), flop.getComponent().getClassName());
        assertEquals("data-1", flop.getStringExtra("data"));
    }

    @Test
    public void anUnknownScreenOpensNothing() {
        // An unknown type starts nothing, and the dispatcher shows the upgrade toast instead.
        assertNull(opened("inner://nosuchscreen"));
        assertEquals("请升级到最新版本", ShadowToast.getTextOfLatestToast());
    }
}

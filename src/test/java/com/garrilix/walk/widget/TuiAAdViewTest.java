/*
 * Loads an ad into TuiAAdView and taps its picture. The test checks that the view turns visible,
 * that AdEvents report the show and then the click for the requested position, and that the tap
 * opens WebViewActivity on the ad's page. The test class subscribes itself on EventBus through
 * onAd, recording each event as its position plus shown or clicked.
 */
package com.garrilix.walk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garrilix.common.event.AdEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Backend;
import unnamed.SpUtils;
import unnamed.UidManager;

@RunWith(RobolectricTestRunner.class)
public class TuiAAdViewTest extends Backend {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onAd(AdEvent event) {
        // Type 0 is recorded as shown, and any other type as clicked.
        events.add(event.getPosition() + (event.getType() == 0 ? " shown" : " clicked"));
    }

    @Test
    public void theLoadedAdShowsAndItsTapOpensItsPage() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TuiAAdView ad = new TuiAAdView(activity, null);
        // Starting hidden lets the test tell from the visibility when the loaded ad has been
        // shown.
        ad.setVisibility(View.GONE);
        activity.setContentView(ad);
        EventBus.getDefault().register(this);
        try {
            // Key "k" at position 3; the page address below carries them as id=k-3.
            ad.requestAd("k", 3);
            await(() -> ad.getVisibility() == View.VISIBLE);
            // the ad's picture, from the address the backend gave
            await(() -> ((ImageView) ad.findViewById(R.id.tui_a_iv)).getDrawable() != null);
            ad.findViewById(R.id.tui_a_iv).performClick();
        } finally {
            // Unregistered in finally so a failed wait does not leave the test class on the bus.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of("3 shown", "3 clicked"), events);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The address holds the ad id and a device_id, and it ends with the current uid.
        assertTrue(page.getStringExtra("Url").contains("page/ta?id=k-3&device_id="));
        assertTrue(page.getStringExtra("Url").endsWith("&userId=" + UidManager.getInstance().getUid()));
        assertTrue(page.getBooleanExtra("showHead", false));
    }
}

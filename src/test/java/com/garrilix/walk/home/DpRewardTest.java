/*
 * Runs the home screen with the step service bound in-process and checks the floating DP reward
 * button. A tap is ignored until the button's ring fills. Once full, a tap opens the reward
 * dialog, whose video claims the gold and hides the ring's animation again. Setup registers the
 * binder of a locally created TodayStepService for that component, so bindService hands the home
 * screen a working service. It also releases the DpRewardPresenter singleton so state from an
 * earlier test does not carry over.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.today.step.lib.TodayStepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import server.Backend;
import unnamed.DpRewardPresenter;
import unnamed.SpUtils;

/** The home screen's DP reward button fills its ring, and its video claims the gold the ring offers. */
@RunWith(RobolectricTestRunner.class)
public class DpRewardTest extends Backend {
    @Before
    public void configLoaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, TodayStepService.class);
        // Robolectric returns this binder to a bindService call for that component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                Robolectric.buildService(TodayStepService.class, bind).create().get().onBind(bind));
        // a home screen another test left open keeps the singleton: it goes first
        DpRewardPresenter.getInstance(app).release();
    }

    @Test
    public void aFullRingsTapOffersGoldThatItsVideoClaims() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the step page's sign-in gold comes first
        await(() -> "签到奖励+50金币".equals(ShadowToast.getTextOfLatestToast()));
        // The button is added straight to the window manager, so it is looked up among the
        // shadow's added views by the progressbar it holds.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.get().getWindowManager())).getViews();
        View button = windows.stream().filter(v -> v.findViewById(R.id.progressbar) != null).findFirst().get();
        assertTrue(button.isAttachedToWindow());

        // a tap before the ring is full does nothing
        button.performClick();
        // Real time passes and the main looper is drained, so a dialog the early tap might post
        // would already be there.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("RewardDialog"));

        // Six seconds of looper time fill the ring, after which its animation view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, button.findViewById(R.id.animation_view).getVisibility());
        button.performClick();
        await(() -> home.get().getSupportFragmentManager().findFragmentByTag("RewardDialog") != null);
        DialogFragment dialog = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("RewardDialog");
        await(() -> dialog.getView() != null);
        assertEquals("+30金币", ((TextView) dialog.getView().findViewById(R.id.tv_gold)).getText().toString());

        dialog.getView().findViewById(R.id.btn_video).performClick();
        // Six more seconds let the video play through to its reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the claimed gold empties the ring for the next one
        await(() -> SpUtils.getBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false));
        assertEquals(View.GONE, button.findViewById(R.id.animation_view).getVisibility());
        // The activity is torn down so its windows do not stay in place for later tests.
        home.pause().stop().destroy();
    }
}

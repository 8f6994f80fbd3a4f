/*
 * Shows the sign-in and sign reward popups in a plain FragmentActivity through XPopup, then drives
 * them by clicks and by main-looper time. showSignIn builds seven days of JSON, with the third
 * marked today and the first two signed. It parses the JSON with Gson and hands it to the dialog
 * together with the calendar permission launcher and two callbacks that log into heard. Each test
 * reads the popup's views from the activity's decor view. Tests that touch static state, the app
 * config or the click throttle's timestamp, restore or reset it.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.reward.RedRewardResultBean;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.calendarutil.CalendarStore;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;
import unnamed.AppConfig;
import unnamed.ClickThrottle;
import unnamed.SpUtils;

/** The ad popup base, the 7-day sign-in with its reminder switch, and the sign red packet. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogsTest extends Backend {
    /**
     * The callback log, in the order the dialogs call back.
     */
    private final List<String> heard = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Registered under the key calendar with a result handler that does nothing, so the reminder
     * switch has a launcher to request permissions with; the grant itself comes from the shadow
     * application.
     */
    private ActivityResultLauncher<String[]> permissions;

    @Before
    public void aLoadedUser() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", ""))); // this app's own config load
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        permissions = activity.getActivityResultRegistry().register("calendar",
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> { });
    }

    /**
     * Searches the whole window, so it finds views of whichever popup is showing, and returns null
     * once that popup is gone.
     */
    private <T extends View> T find(int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Seven days, the third today and claimed after a video when video is set. */
    private NewerSignInDialog showSignIn(boolean video) {
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            // Day n is worth n*100 gold, so day 3 is 300. is_today is true only for day 3,
            // is_signed is 1 for days 1 and 2, and jlsp_num is 1 on every day when a video is
            // asked for.
            days.append(day > 1 ? "," : "").append("{\"day\":").append(day).append(",\"gold\":").append(day * 100)
                    .append(",\"is_today\":").append(day == 3).append(",\"is_signed\":").append(day < 3 ? 1 : 0)
                    .append(",\"jlsp_num\":").append(video ? 1 : 0).append("}");
        }
        SignInDataHomeBean data = new Gson().fromJson("{\"bind_zfb\":true,\"daily_gold\":[" + days + "]}", SignInDataHomeBean.class);
        NewerSignInDialog dialog = new NewerSignInDialog(activity, data, permissions,
                gold -> { heard.add("claim day " + gold.getDay() + " bound " + gold.getBind_zfb()); return Unit.INSTANCE; },
                () -> { heard.add("cancel"); return Unit.INSTANCE; });
        new XPopup.Builder(activity).asCustom(dialog).show();
        return dialog;
    }

    @Test
    public void thePopupBaseShowsABannerThenCallsBackAfterItsRewardVideo() {
        NewerSignInDialog dialog = showSignIn(false);
        FrameLayout banner = find(R.id.bottom_ad_container);
        // The banner is filled asynchronously, so the test waits for its first child instead of
        // checking at once.
        await(() -> banner.getChildCount() > 0);

        RewardVideoParam param = new RewardVideoParam();
        // A reward request of type 2000 with a task id; after six seconds of looper time the popup
        // calls its cancel callback and closes.
        param.setType(2000);
        param.setTaskId("sign-double");
        dialog.showRewardAd(param);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> heard.size() == 1);
        assertEquals(List.of("cancel"), heard);
        assertFalse(dialog.isShow());
    }

    @Test
    public void aVipGetsNoBanner() {
        AppConfigBean config = AppConfig.appConfig;
        // Installs a config whose user is a VIP; finally restores the earlier config so later
        // tests see the loaded one.
        AppConfig.appConfig = new Gson().fromJson("{\"userData\":{\"is_vip\":true}}", AppConfigBean.class);
        try {
            // This popup is shown only to check that its bottom ad layout is hidden for a VIP.
            new XPopup.Builder(activity).asCustom(new WithdrawFailDialog(activity, 2, () -> Unit.INSTANCE, type -> Unit.INSTANCE)).show();
            assertEquals(View.GONE, find(R.id.bottom_ad_layout).getVisibility());
        } finally {
            AppConfig.appConfig = config;
        }
    }

    @Test
    public void todayIsClaimedAfterTheRewardVideoTheSignInAskedFor() {
        showSignIn(true);
        RecyclerView grid = find(R.id.recycler_view);
        // Gives the grid a size so it lays out its seven day cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(7, grid.getAdapter().getItemCount());
        // With jlsp_num set, the sign button asks for a video before the claim.
        assertEquals("看视频领取", this.<TextView>find(R.id.btn_sign).getText().toString());

        find(R.id.btn_sign).performClick();
        // The click alone claims nothing, because the claim waits for the video.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once the video ends, day 3 is claimed with bind_zfb true, taken from the data.
        assertEquals(List.of("claim day 3 bound true"), heard);
    }

    @Test
    public void theReminderSwitchAsksForTheCalendarThenTurnsRemindersOffAfterConfirming() {
        showSignIn(false);
        // Without calendar permission, the first click only launches the permission request.
        find(R.id.sign_switch).performClick();
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A calendar content provider is registered under the calendar authority to receive the
        // reminder writes.
        Robolectric.buildContentProvider(CalendarStore.class).create(CalendarContract.AUTHORITY);
        Switch reminders = find(R.id.sign_switch);
        // Now that permission is granted, this second click turns the switch on. Confirming in the
        // dialog that follows is what turns reminders off again.
        reminders.performClick();
        assertTrue(reminders.isChecked());
        find(R.id.tv_confirm).performClick();
        await(() -> !reminders.isChecked());
        assertEquals("关", this.<TextView>find(R.id.status_text).getText().toString());
    }

    @Test
    public void theSignRedPacketOpensItsVideoAfterTheCountdownThenPaysOut() throws Exception {
        RedRewardResultBean[] taken = new RedRewardResultBean[1];
        SignRewardDialog.show(activity, () -> Unit.INSTANCE, result -> { taken[0] = result; return Unit.INSTANCE; });
        TextView tip = find(R.id.stv_ad_tip);
        // Climbs the parents from the tip up to the dialog view itself, so its event bus
        // registration can be checked after it closes.
        View dialog = tip;
        while (!(dialog instanceof SignRewardDialog)) dialog = (View) dialog.getParent();
        assertEquals("观看视频广告领取(3S后自动打开)", tip.getText().toString());
        Thread.sleep(500);
        // three seconds' countdown, then the five-second video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // The payout is awaited, after which the tip has left the window with the dialog.
        await(() -> taken[0] != null);
        assertTrue(find(R.id.stv_ad_tip) == null);
        // closed, it claims no later video's reward
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }

    @Test
    public void withNoDayForTodayTheClaimButtonDoesNothing() throws Exception {
        // Null data means no day is marked as today.
        new XPopup.Builder(activity).asCustom(new NewerSignInDialog(activity, null, permissions,
                gold -> { heard.add("claim"); return Unit.INSTANCE; }, () -> Unit.INSTANCE)).show();
        // a tap outside the throttle's window, leaving none for the next test
        Field last = ClickThrottle.class.getDeclaredField("lastClickQuickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        find(R.id.btn_sign).performClick();
        last.setLong(null, 0);
        // The click got past the throttle, but the claim callback never ran.
        assertTrue(heard.isEmpty());
    }
}

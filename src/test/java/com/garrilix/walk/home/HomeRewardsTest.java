/*
 * Plays each reward spot of the home step page against the backend and checks its payout and the
 * state the page reloads into. Every test opens HomeActivity through ready, which waits for ten
 * list items and then sleeps past the tap throttle. Taps go through watch, which idles eight
 * seconds of looper time so the video can reward. The tall h2400dp screen lets the list lay out
 * its rows so row can find them by title. The After hook destroys the activity each test built.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawExtraDialogFragment;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.drakeet.multitype.MultiTypeAdapter;

import server.Backend;
import unnamed.SpUtils;

/** The step page's header red packets, step gold, floating red packet, video rows, new-user withdrawal and ATM rows are played and claimed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeRewardsTest extends Backend {
    /**
     * Set by ready, which every test calls first; close relies on that.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void configLoaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
    }

    @After
    public void close() {
        home.pause().stop().destroy();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tapped red packet's video plays to its end (after the 1 s pause some taps show first). */
    private void watch(View tapped) {
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }

    /** The page is in, its sign-in done, and the tap throttles of earlier taps have passed. */
    private RecyclerView ready() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.recycler_view);
        // Ten adapter items is the fully loaded page; tests then look up header views and rows by
        // id and title.
        await(() -> list.getAdapter().getItemCount() == 10);
        Thread.sleep(1100);
        await(() -> true);
        return list;
    }

    @Test
    public void aWechatSlotsVideoClaimsItsPacketAndTheReloadedHeaderCoolsItDown() throws Exception {
        RecyclerView list = ready();
        assertEquals("微信红包", text(list, R.id.task_name_left_bottom));
        watch(list.findViewById(R.id.task_lay_left_bottom));
        await(() -> "+30金币".equals(ShadowToast.getTextOfLatestToast()));
        // the task list and the header load again: the slot counts its cooldown down
        await(() -> text(list, R.id.task_name_left_bottom).contains(":"));
        // The first cooldown text is kept so the next wait proves the timer is counting down, not
        // just set once.
        String cooldown = text(list, R.id.task_name_left_bottom);
        await(() -> !text(list, R.id.task_name_left_bottom).equals(cooldown));
        // The sleep clears the tap throttle, so the tap that follows is handled and shows the
        // cooldown toast.
        Thread.sleep(1100);
        list.findViewById(R.id.task_lay_left_bottom).performClick();
        assertEquals("红包冷却中，请稍后再来!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlipaySlotPaysCashUntilItsClaimsRunOut() throws Exception {
        RecyclerView list = ready();
        watch(list.findViewById(R.id.task_lay_left_top));
        await(() -> "+0.30元".equals(ShadowToast.getTextOfLatestToast()));
        // the reloaded header has no claim left for it, so its guide goes and a tap is refused
        assertEquals(View.VISIBLE, list.findViewById(R.id.task_guide_left_top).getVisibility());
        await(() -> list.findViewById(R.id.task_guide_left_top).getVisibility() == View.GONE);
        Thread.sleep(1100);
        list.findViewById(R.id.task_lay_left_top).performClick();
        assertEquals("今日领取已达上限，请明日再来~", ShadowToast.getTextOfLatestToast());
    }

    /** The row of the list whose title reads so. */
    private View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.title) instanceof TextView && title.equals(text(row, R.id.title))) return row;
        }
        throw new AssertionError(title + " not shown");
    }

    @Test
    public void theStepGoldButtonsVideoPaysTheGoldAndTheReloadedHeaderCoolsTheButton() throws Exception {
        RecyclerView list = ready();
        // The gold is read before the video so the wait can expect exactly 60 more, for example 0
        // becoming 60.
        int gold = Integer.parseInt(text(list, R.id.userGoldTv));
        watch(list.findViewById(R.id.clickGetGoldTv));
        await(() -> text(list, R.id.userGoldTv).equals(String.valueOf(gold + 60)));
        // the page loads again with the step gold's cooldown, which the header's timer counts down
        await(() -> ((HomeMainUserInfo) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0)).getData().getYundongRedTime() > 1);
        Thread.sleep(1100);
        list.findViewById(R.id.clickGetGoldTv).performClick();
        assertEquals("你刚兑换了金币，请再积累步数后来领取吧!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewUserWithdrawalRowCountsItsVideosThenOpensTheWithdrawal() throws Exception {
        RecyclerView list = ready();
        // The first of the row's videos; the toast says one more is needed.
        watch(row(list, "新人提现").findViewById(R.id.button));
        await(() -> "再看1个视频可提现".equals(ShadowToast.getTextOfLatestToast()));
        // the reloaded row has counted the video: the last one opens the withdrawal through the inner splash
        await(() -> ((MultiTypeAdapter) list.getAdapter()).getItems().stream()
                .anyMatch(item -> item instanceof HomeTask.DataBean.ListBean && ((HomeTask.DataBean.ListBean) item).getFinish_num() == 1));
        Thread.sleep(1100);
        watch(row(list, "新人提现").findViewById(R.id.button));
        await(() -> "任务已完成，可以去提现啦~".equals(ShadowToast.getTextOfLatestToast()));
        Intent splash = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(InnerSplashActivityNew.class.getName(), splash.getComponent().getClassName());
        // The splash is asked to open position 10.
        assertEquals(10, splash.getIntExtra(InnerSplashActivityNew.EXTRA_POSITION, 0));
    }

    @Test
    public void theAtmRowsCoinVideoOpensTheExtraWithdrawalAndItsCloseReloadsThePage() throws Exception {
        RecyclerView list = ready();
        View atm = row(list, "ATM提现");
        assertEquals("0/3", text(atm, R.id.detail_content));
        watch(atm.findViewById(R.id.button));
        // The extra withdrawal appears as a WithdrawExtraDialogFragment in the activity's fragment
        // manager.
        await(() -> home.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WithdrawExtraDialogFragment));
        WithdrawExtraDialogFragment extra = (WithdrawExtraDialogFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WithdrawExtraDialogFragment).findFirst().get();
        // The header object is kept so that a different object at position 0 proves the page
        // reloaded after the dialog closed.
        Object header = ((MultiTypeAdapter) list.getAdapter()).getItems().get(0);
        extra.dismiss();
        // Runs the dismiss transaction and what it posts before the reload is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> header != ((MultiTypeAdapter) list.getAdapter()).getItems().get(0));
    }

    @Test
    public void theFloatingRedPacketsVideoClaimsItsGold() throws Exception {
        ready();
        View floating = home.get().findViewById(R.id.floatingWidget);
        assertEquals(View.VISIBLE, floating.getVisibility());
        watch(floating);
        await(() -> "奖励+20金币".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVideoRowsVideoClaimsItsRewardAndThePageReloads() throws Exception {
        RecyclerView list = ready();
        // The video row's counter starts at 0 of 3, and the reload after its reward moves it to 1
        // of 3.
        assertEquals("0/3", text(list, R.id.desTv));
        watch(list.findViewById(R.id.videoAdLay));
        await(() -> "奖励+40金币".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "1/3".equals(text(list, R.id.desTv)));
    }
}

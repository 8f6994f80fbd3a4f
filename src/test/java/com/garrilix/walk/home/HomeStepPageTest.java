/*
 * Walks HomeActivity's step page in one test against the backend. It starts from a failed first
 * load, then covers the step service poll, the update dialog and download, the sign-in gold and
 * pull refresh. It ends with the EventBus events and the tab switch. The stored uid is swapped to
 * force the failing load and restored before the retry. AppConfig.stepOffset is reset to 0 before
 * and after so the step count starts from no shift. popup looks for a direct child of a given
 * class in the decor view, and tab returns the first view with the given text.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.StepWithdrawEvent;
import com.garrilix.common.dialog.UpdateDialog;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.walk.dialog.SignRewardDialog;
import com.garrilix.group.ui.fragment.FeedHomeFragment;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.SpUtils;
import unnamed.UidManager;

/** The home screen shows the step page, loaded from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeStepPageTest extends Backend {
    private ActivityController<HomeActivity> home;
    private String uid;

    @Before
    public void configLoaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        // The real uid is kept so the test can put it back after faking an unknown user.
        uid = UidManager.getInstance().getUid();
        AppConfig.stepOffset = 0;
    }

    @After
    public void close() {
        home.pause().stop().destroy();
        AppConfig.stepOffset = 0;
    }

    private RecyclerView open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get().findViewById(R.id.recycler_view);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean popup(Class<?> kind) {
        // Only direct children of the decor view are checked, not deeper descendants.
        ViewGroup screen = (ViewGroup) home.get().getWindow().getDecorView();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (kind.isInstance(screen.getChildAt(i))) return true;
        }
        return false;
    }

    private View tab(String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        home.get().getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match, and get throws if no view has the text.
        return found.get(0);
    }

    @Test
    public void thePageShowsTheRowsTheSignInGoldAndReloadsOnPull() throws Exception {
        // a failed load shows the empty view, whose tap loads again
        UidManager.getInstance().saveUid("unknown");
        RecyclerView list = open();
        View empty = home.get().findViewById(R.id.empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        UidManager.getInstance().saveUid(uid);
        empty.performClick();
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("ID:" + uid, text(list, R.id.uid));
        assertEquals("0", text(list, R.id.userGoldTv));
        assertEquals("支付宝红包", text(list, R.id.task_name_left_top));
        // the step service is polled: new steps reach the header
        String steps = text(list, R.id.stepCountTv);
        // Changing the offset must change the shown count on a later poll.
        AppConfig.stepOffset = 1000;
        await(() -> !text(list, R.id.stepCountTv).equals(steps));
        assertEquals(View.VISIBLE, list.findViewById(R.id.task_lay_left_bottom).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.task_lay_right_top).getVisibility());
        // its first popups done, the page runs the update check: the server has a newer version
        await(() -> popup(UpdateDialog.class));
        // the sign-in gold is claimed once the rows are in
        await(() -> "签到奖励+50金币".equals(ShadowToast.getTextOfLatestToast()));
        // the update is taken: the new version downloads
        home.get().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // directly runs the reload a pull would, without a touch gesture.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(home.get().findViewById(R.id.pull_refresh_layout))).onRefresh();
        // After the reload the header shows the 50 gold the sign-in paid.
        await(() -> "50".equals(text(list, R.id.userGoldTv)));

        StepWithdrawEvent withdraw = new StepWithdrawEvent();
        // At 1000 steps the toast asks for 4000 more.
        withdraw.setStepNum("1000");
        EventBus.getDefault().post(withdraw);
        await(() -> "再走4000步可提现".equals(ShadowToast.getTextOfLatestToast()));

        // a sign-in offers the sign reward dialog, once
        EventBus.getDefault().post(new SignInEvent(true));
        assertTrue(popup(SignRewardDialog.class));

        // the tabs: the "me" page, and the red-packet groups a row asks for
        tab("我的").performClick();
        // The me tab's fragment is tagged page2.
        await(() -> home.get().getSupportFragmentManager().findFragmentByTag("page2").isVisible());
        // The event moves to the red-packet group page: page1 holds a FeedHomeFragment and page2
        // is no longer visible.
        EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("page1") instanceof FeedHomeFragment);
        assertFalse(home.get().getSupportFragmentManager().findFragmentByTag("page2").isVisible());
    }
}

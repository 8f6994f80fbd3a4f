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

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.model.DpGoldModel;
import com.garrilix.walk.home.model.DpRewardModel;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;
import unnamed.DpDataCallback;
import unnamed.DpRewardPresenter;
import unnamed.SpUtils;
import unnamed.UidManager;

/** Job 30: the home screen's DP reward button fills its ring, and its gold is claimed once. */
@RunWith(RobolectricTestRunner.class)
public class DpRewardTest extends Backend {
    @Before
    public void configLoaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, TodayStepService.class);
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
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.get().getWindowManager())).getViews();
        View button = windows.stream().filter(v -> v.findViewById(R.id.progressbar) != null).findFirst().get();
        assertTrue(button.isAttachedToWindow());

        // a tap before the ring is full does nothing
        button.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("RewardDialog"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, button.findViewById(R.id.animation_view).getVisibility());
        button.performClick();
        await(() -> home.get().getSupportFragmentManager().findFragmentByTag("RewardDialog") != null);
        DialogFragment dialog = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("RewardDialog");
        await(() -> dialog.getView() != null);
        assertEquals("+30金币", ((TextView) dialog.getView().findViewById(R.id.tv_gold)).getText().toString());

        String[] gold = {null};
        DpRewardPresenter.getInstance(home.get()).setListener(g -> gold[0] = g);
        dialog.getView().findViewById(R.id.btn_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> gold[0] != null);
        // the user's gold: the sign-in's 50 and the ring's 30
        assertEquals("80", gold[0]);
        home.pause().stop().destroy();
    }

    @Test
    public void aTasksGoldIsAddedOnceARepeatIsRefused() {
        String uid = UidManager.getInstance().getUid();
        String[] task = {null};
        new DpGoldModel(new DpDataCallback<DpRewardGoldData>() {
            @Override
            public void onSuccess(DpRewardGoldData data, String type) {
                task[0] = data.getTaskId();
            }

            @Override
            public void onFail(String errMsg) {
            }
        }).load(uid);
        await(() -> task[0] != null);
        List<String> answers = new ArrayList<>();
        DpRewardModel model = new DpRewardModel(new DpDataCallback<DpRewardData>() {
            @Override
            public void onSuccess(DpRewardData data, String type) {
                answers.add("+");
            }

            @Override
            public void onFail(String errMsg) {
                answers.add(errMsg);
            }
        });
        model.requestReward(uid, task[0], "2");
        await(() -> answers.size() == 1);
        model.requestReward(uid, task[0], "2");
        await(() -> answers.size() == 2);
        assertEquals(Arrays.asList("+", "奖励已领取"), answers);
    }
}

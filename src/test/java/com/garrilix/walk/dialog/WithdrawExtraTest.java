/*
 * Drives the extra-video withdraw UI in two forms against the Backend base class. The first form
 * is the dialog fragment shown through showLatest on a bare FragmentActivity. The second is the
 * XPopup progress dialog built around a fresh view model. Each test waits until the view model's
 * extra-video data has arrived, then reads the row statuses through rows. Setup waits for the
 * stored app config and a non-empty yiDunBusinessId before building the host activity, since both
 * flows run after it.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.AppConst;
import com.garrilix.walk.R;
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;
import unnamed.SpUtils;

/** The extra-video withdraw dialogs, shown directly. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawExtraTest extends Backend {
    /**
     * Host for the dialogs, built anew in each setup so a test starts with an empty fragment
     * manager.
     */
    private FragmentActivity activity;

    @Before
    public void aLoadedUser() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")) && !AppConst.yiDunBusinessId.isEmpty());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Joins the status text of each laid-out row with single spaces, so three rows read as "A B C"
     * once trim drops the trailing space. Measuring and laying out in a fixed 600 by 1200 box
     * gives the list children to read, so only rows that fit in that box are counted.
     */
    private static String rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(text(list.getChildAt(i), R.id.tv_progress_status)).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void eachVideoAdvancesTheRowsAndTheLastOneLeadsToTheWithdrawal() {
        WithdrawExtraDialogFragment fragment = WithdrawExtraDialogFragment.obtainInstance();
        fragment.showLatest(activity.getSupportFragmentManager());
        // Runs the show transaction and its first layout so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.requireView();
        await(() -> fragment.getViewModel().getExtraVideoData().getValue() != null);
        assertEquals("进行中 未完成 未完成", rows(root));

        // One round per video: each click starts a video, and the wait checks that finishNum has
        // reached the round number, so round 2 waits for finishNum == 2.
        for (int watched = 1; watched <= 3; watched++) {
            root.findViewById(R.id.withdraw_btn).performClick();
            // the pause before the video, then the video, which rewards after 5 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            // An effectively final copy, because the lambda cannot capture the changing loop
            // variable.
            int done = watched;
            await(() -> fragment.getViewModel().getExtraVideoData().getValue().getFinishNum() == done);
        }
        assertEquals("已完成 已完成 已完成", rows(root));
        assertEquals("去提现", text(root, R.id.action_btn));

        // Alipay is not bound: the bind prompt, then captcha and phone pass, and the money is paid
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        root.findViewById(R.id.withdraw_btn).performClick();
        // The bind prompt comes from the withdraw module's layout in the activity's window, so it
        // is found through the decor view rather than through the fragment.
        await(() -> activity.getWindow().getDecorView().findViewById(com.common.withdraw.R.id.tv_bind) != null);
        View bind = activity.getWindow().getDecorView().findViewById(com.common.withdraw.R.id.tv_bind);
        assertEquals("支付宝打款失败", text((View) bind.getParent(), com.common.withdraw.R.id.tv_title));
        bind.performClick();
        // The payout dialog is the latest dialog that holds moneyTv; checking both guards against
        // an earlier dialog still being the latest one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.moneyTv) != null);
        Dialog paid = ShadowDialog.getLatestDialog();
        // Amount, tip and target are joined with spaces so one comparison checks all three texts.
        assertEquals("+0.1 收到一个新的提现任务 余额还有0.20元，可继续提现",
                text(paid.getWindow().getDecorView(), R.id.moneyTv) + " " + text(paid.getWindow().getDecorView(), R.id.tipsTv)
                        + " " + text(paid.getWindow().getDecorView(), R.id.targetTv));
    }

    @Test
    public void theProgressPopupShowsTheRowsAndReportsItsButtons() {
        // Each callback is recorded as its action followed by finished/needed.
        List<String> results = new ArrayList<>();
        WithdrawExtraViewModel vm = new WithdrawExtraViewModel();
        WithdrawExtraDialog dialog = new WithdrawExtraDialog(activity, vm, (action, finished, needed) -> {
            results.add(action + " " + finished + "/" + needed);
            return Unit.INSTANCE;
        });
        new XPopup.Builder(activity).asCustom(dialog).show();
        // 200 ms of main-looper time lets the popup show and lay out before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> vm.getExtraVideoData().getValue() != null);
        assertEquals("进行中 未完成 未完成", rows(dialog));
        dialog.findViewById(R.id.btn_ad).performClick();
        dialog.findViewById(R.id.btn_close).performClick();
        // The ad button reports action 1 with the current 0 of 3, and the close button reports
        // action 0 with 0/0.
        assertEquals(List.of("1 0/3", "0 0/0"), results);
    }
}

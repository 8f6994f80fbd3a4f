/*
 * Drives the nine-cell lottery fragment and its view model against the backend the class extends,
 * recording into two shared lists: closes gets each value the fragment's close listener reports,
 * and lit gets the selected cell indices read from the board each time the view model's stop
 * signal fires. draw() opens the fragment on the activity built in loadConfig, checks that the
 * board has nine cells and taps start. The tests then compare lit with the index the view model's
 * info reports, minus one. The last test reaches the lottery from the chat group's withdraw button
 * instead.
 */
package com.garrilix.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.AppConst;
import com.garrilix.common.bean.LotteryData;
import com.garrilix.common.bean.NineLotteryBean;
import com.garrilix.common.network.NetworkClient;
import com.garrilix.common.network.ResultCallback;
import com.garrilix.group.ui.fragment.NineLotteryFragment;
import com.garrilix.group.viewmodel.NineLotteryViewModel;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;
import unnamed.ChatGroupLauncher;
import unnamed.SpUtils;

/** The nine-grid lottery from its public start: the board, the spin to the drawn cell, the payout or the lose dialog. */
@RunWith(RobolectricTestRunner.class)
public class NineLotteryTest extends Backend {
    /**
     * Built fresh before each test; the lottery, its dialogs and the chat group pages all hang on
     * it, so lookups by view id go through its decor view.
     */
    private FragmentActivity host;
    /**
     * Every value passed to the close listener, in order; the payout test expects 1 then 2, the
     * lose test only 1.
     */
    private final List<Integer> closes = new ArrayList<>();
    /**
     * Grid indices of selected cells, appended whenever stop fires; the tests expect one lit cell
     * per spin, so it holds one entry per spin.
     */
    private final List<Integer> lit = new ArrayList<>();

    @Before
    public void loadConfig() {
        // Both the stored app config and a non-empty AppConst.yiDunBusinessId are required before
        // any page is opened.
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")) && !AppConst.yiDunBusinessId.isEmpty());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The cells lit on a board. */
    private static List<Integer> lit(NineLotteryBean board) {
        // Indices are positions in the data list, so 0 is the first grid cell; a board with
        // nothing selected gives an empty list.
        List<Integer> cells = new ArrayList<>();
        List<LotteryData> list = board.getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelect()) {
                cells.add(i);
            }
        }
        return cells;
    }

    /** Opens the lottery, waits for its board and taps start; lit gets the cell the spin stops on. */
    private NineLotteryViewModel draw() {
        // The method reference sends each close value into closes.
        NineLotteryFragment page = NineLotteryFragment.Companion.create(0, 0, false).withCloseListener(closes::add);
        page.showWithManager(host.getSupportFragmentManager());
        // Both the view and the adapter must exist before the board can be counted.
        await(() -> page.isViewCreated() && page.getMDatabind().lotteryRv.getAdapter() != null);
        assertEquals(9, page.getMDatabind().lotteryRv.getAdapter().getItemCount());
        NineLotteryViewModel vm = page.getMViewModel();
        // Registered before start is tapped so this spin's stop is caught; observeForever needs no
        // lifecycle owner, and the board is read as it stands when stop fires.
        vm.getStopLiveData().observeForever(stop -> lit.addAll(lit(vm.getLotteryListLiveData().getValue())));
        View start = page.getMDatabind().startIv;
        // The loop ends only once the button reports disabled after a tap; a tap inside the
        // throttle window leaves it enabled, and the loop taps again.
        await(() -> { // the button lets a tap through each 700 ms
            start.performClick();
            return !start.isEnabled();
        });
        return vm;
    }

    private View decor() {
        return host.getWindow().getDecorView();
    }

    private void tap(int id) {
        // Dialogs appear after a network round trip or an animation, so the view must exist before
        // it is clicked.
        await(() -> decor().findViewById(id) != null);
        decor().findViewById(id).performClick();
    }

    @Test
    public void aDrawStopsOnItsCellAndIsPaidOutAfterBindCaptchaAndPhone() {
        NineLotteryViewModel vm = draw();
        tap(com.common.withdraw.R.id.tv_confirm); // Alipay, as preselected
        // The info index is 1-based: an index of 5 would mean grid cell 4. A list holding just
        // that cell shows the spin stopped once, on the drawn cell.
        assertEquals(List.of(vm.getInfoLiveData().getValue().getIndex() - 1), lit);
        tap(com.common.withdraw.R.id.tv_bind);
        // the phone permission is asked for once the captcha has passed
        await(() -> shadowOf(host).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // The grant is fed back by hand with the request code Robolectric recorded, since no
        // system dialog answers the request.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> ChatGroupTest.find(decor(), "你已获得打款") != null);
        decor().findViewById(com.garrilix.common_ui.R.id.openIv).performClick();
        // By the time the payout dialog is closed, closes must hold 1 then 2, in that order.
        assertEquals(List.of(1, 2), closes);
    }

    @Test
    public void aDrawWithNoPayoutLeftShowsTheLoseDialogWhoseContinueBringsTheRedPacket() {
        List<Object> first = new ArrayList<>();
        // A first request with the same "0", "2" arguments uses up the paying draw, so the draw
        // the page makes next is the empty one, as the view model test below shows for two such
        // draws in a row.
        new NetworkClient().requestNineLottery("0", "2", 0, new ResultCallback<>(bean -> {
            first.add(bean);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE));
        await(() -> !first.isEmpty());
        draw();
        tap(R.id.continueTv);
        // The losing draw stops on grid cell 2.
        assertEquals(List.of(2), lit);
        await(() -> ChatGroupTest.find(decor(), "+0.05元") != null);
        assertEquals(List.of(1), closes);
    }

    @Test
    public void eachDrawSpinsTheRingToItsGridCell() {
        // The view model is driven without a fragment, with its live data observed directly.
        NineLotteryViewModel vm = new NineLotteryViewModel();
        vm.getStopLiveData().observeForever(stop -> lit.addAll(lit(vm.getLotteryListLiveData().getValue())));
        // A "1" draw first fills the board list that the later draws and lit() read.
        vm.drawLottery("0", "1", 0);
        await(() -> vm.getLotteryListLiveData().getValue() != null);
        List<Integer> drawn = new ArrayList<>();
        for (int draw = 0; draw < 2; draw++) { // the payout cell, then the empty one
            // The previous info object is kept so the await can detect a new result by identity
            // rather than by content.
            NineLotteryBean before = vm.getInfoLiveData().getValue();
            vm.drawLottery("0", "2", 0);
            await(() -> vm.getInfoLiveData().getValue() != before);
            drawn.add(vm.getInfoLiveData().getValue().getIndex() - 1);
            vm.startLottery();
            // Each spin must fire stop before the next draw is requested; otherwise lit and drawn
            // would fall out of step.
            await(() -> lit.size() == drawn.size());
        }
        assertEquals(drawn, lit);
        // the second draw's list marks the cell the spin stood on before, ring slot 1 being grid cell 1
        assertEquals(drawn.subList(0, 1), lit(vm.getInfoLiveData().getValue()));
        vm.clearTask();
    }

    private BaseReplaceFragmentActivity chatGroup() {
        // Group 2 with its title; the intent started on the host is caught and built into a real
        // activity.
        ChatGroupLauncher.start(host, 2, "红包福利群");
        BaseReplaceFragmentActivity page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The await treats a title ending in ")" as the sign that the group data has arrived.
        await(() -> ((TextView) page.findViewById(com.garrilix.group.R.id.tvTitle)).getText().toString().endsWith(")"));
        return page;
    }

    /** The chat group's money-withdraw button opens the lottery. */
    @Test
    public void theMoneyWithdrawButtonOpensTheLotteryOnceTheExtraVideosAreWatched() throws InterruptedException {
        BaseReplaceFragmentActivity page = chatGroup();
        page.findViewById(com.garrilix.group.R.id.includeMoneyWithdrawProgress).performClick();
        ViewGroup screen = (ViewGroup) page.getWindow().getDecorView();
        // Before the extra videos are watched, the tap shows the tip dialog, found as the last
        // child added to the decor view.
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof com.garrilix.group.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog);

        int[] watched = {0};
        // Three progress refreshes, each awaited before the next; watched is a one-element array
        // because a lambda cannot assign a local int.
        for (int i = 0; i < 3; i++) {
            new NetworkClient().requestRefreshProgress(new ResultCallback<>(
                    ok -> { watched[0]++; return Unit.INSTANCE; }, error -> Unit.INSTANCE));
            await(() -> watched[0] > 0);
            watched[0] = 0;
        }
        // A fresh chat group page is needed to read the new progress of 3/3.
        BaseReplaceFragmentActivity again = chatGroup();
        await(() -> ((TextView) again.findViewById(com.garrilix.group.R.id.tvProgress)).getText().toString().equals("3/3"));
        Thread.sleep(801); // the button takes a tap in 800 ms
        again.findViewById(com.garrilix.group.R.id.includeMoneyWithdrawProgress).performClick();
        // Runs the queued fragment transaction so the lottery fragment is in the manager before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NineLotteryFragment));
    }
}

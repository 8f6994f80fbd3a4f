/*
 * Calls the withdraw helper's goWithdraw directly on a bare activity and checks the dialog it
 * shows or the activity it starts, then shows the result dialog through XPopup and checks the
 * order of its callbacks. goWithdraw records each step value the helper reports in entered. The
 * helper is a singleton whose throttle spans calls, so every call first sleeps past the 800 ms
 * window.
 */
package com.garrilix.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.group.helper.WithdrawEntryHelper;
import com.garrilix.group.ui.dialog.WithdrawRedResultDialog;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The withdraw entry: no money, envelopes still needed, or the withdraw page; and the result dialog. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawEntryTest {
    /**
     * Built per test instance; dialogs land in its decor view and started activities in its
     * shadow.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Integer> entered = new ArrayList<>();

    private void goWithdraw(double money, int target, int taken) throws InterruptedException {
        Thread.sleep(850); // calls within 800 ms of the last one are refused
        WithdrawEntryHelper.Companion.getInstance().goWithdraw(activity, new Fragment(), money, target, taken, -1, "",
                step -> { entered.add(step); return null; });
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void noMoneyShowsTheZeroDialogElseTheWithdrawPage() throws InterruptedException {
        // With money 0, the zero-balance text is shown.
        goWithdraw(0, 5, 0);
        assertNotNull(ChatGroupTest.find(decor(), "红包余额为0元，快去群里领红包吧"));
        decor().findViewById(R.id.ivConfirm).performClick();
        // Confirm dismisses the dialog, so its button leaves the view tree.
        assertNull(decor().findViewById(R.id.ivConfirm));

        // 0.3 with 5 of 5 envelopes taken reaches the withdraw page: one step value, 2, is
        // reported, and an activity is started at position 10.
        goWithdraw(0.3, 5, 5);
        assertEquals(List.of(2), entered);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garrilix.walk.home.activity.InnerSplashActivityNew", page.getComponent().getClassName());
        assertEquals(10, page.getIntExtra("POSITION", -1));
    }

    @Test
    public void theResultDialogShowsTheResultAndContinues() {
        List<String> calls = new ArrayList<>();
        new XPopup.Builder(activity).asCustom(new WithdrawRedResultDialog(activity, "0.30元",
                () -> { calls.add("continue"); return null; }, () -> { calls.add("dismiss"); return null; })).show();
        assertNotNull(ChatGroupTest.find(decor(), "0.30元"));
        decor().findViewById(R.id.continueTv).performClick();
        // The dialog dismisses itself before it calls continue, so dismiss is recorded first.
        assertEquals(List.of("dismiss", "continue"), calls);
    }
}

/*
 * Drives four withdraw dialogs: three popups shown through XPopup and one dialog fragment. Every
 * popup callback and the fragment's reward callback write into the shared results list. One
 * assertion can then check both the reported values and the order in which the buttons reported
 * them.
 */
package com.common.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.withdraw.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDialogsTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    /**
     * Wraps the custom popup in an XPopup builder for the test's activity and returns the shown
     * popup, on which findViewById reaches the dialog's own views.
     */
    private BasePopupView show(BasePopupView popup) {
        return new XPopup.Builder(activity).asCustom(popup).show();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Passed as a method reference to the Kotlin callbacks, which need Unit as their return value.
     */
    private Unit record(Object result) {
        results.add(result);
        return Unit.INSTANCE;
    }

    @Test
    public void eachDialogShowsItsCaseAndReportsItsButtons() {
        // WeChat is picked by a tap; cancel reports 0
        BasePopupView select = show(new WithdrawSelectPayTypeDialog(activity, 1.0, this::record));
        select.findViewById(R.id.ll_wechat).performClick();
        select.findViewById(R.id.tv_confirm).performClick();
        show(new WithdrawSelectPayTypeDialog(activity, 1.0, this::record)).findViewById(R.id.tv_cancel).performClick();

        BasePopupView tip = show(new WithdrawTipDialog(activity, 1, this::record));
        assertEquals("可提现次数不足", text(tip, R.id.tv_title));
        tip.findViewById(R.id.tv_confirm).performClick();

        BasePopupView success = show(new WithdrawSuccessNewDialog(activity, 1.5f, 2, "提现成功", "再走1000步", this::record));
        assertEquals("+1.5", text(success, R.id.money_tv));
        assertEquals("收到一个新的提现任务\n再走1000步", text(success, R.id.tv_content));
        success.findViewById(R.id.tv_confirm).performClick();

        // Confirm on the select dialog after the WeChat tap gives 1, cancel on the second select
        // dialog gives 0, the tip's confirm gives 0 and the success dialog's confirm gives 1.
        assertEquals(List.of(1, 0, 0, 1), results);
        assertEquals(false, success.isShow());
    }

    @Test
    public void theAdWithdrawDialogOffersTheVideoForTheMoney() {
        AtmWithDrawADDialogFragment dialog = AtmWithDrawADDialogFragment.newInstance();
        dialog.setOnRewardCallback(() -> record("video"));
        dialog.show(activity.getSupportFragmentManager(), "atm", "0.3", true);
        // Showing a dialog fragment commits a transaction on the main looper; idling it creates
        // the view, so requireView does not throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        assertEquals("0.3元 提现到支付宝", text(root, R.id.tv_atm_money) + " " + text(root, R.id.tv_atm_pay_type));
        root.findViewById(R.id.tv_atm_reward).performClick();
        // Idled again so any work the click queued on the main looper has run before the results
        // and isShowing are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("video"), results);
        assertEquals(false, dialog.isShowing());
    }
}

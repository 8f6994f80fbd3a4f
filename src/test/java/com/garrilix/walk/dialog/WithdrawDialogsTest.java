/*
 * Shows each withdraw dialog in a plain FragmentActivity and checks its texts, the callbacks
 * logged in heard, and the toasts it leaves behind. The two RTA tests first make a new RTA user.
 * newRtaUser turns RTA targeting on in the inherited server, clears the uid and reloads the
 * config. It then waits until a new uid is stored and matches the uid in the config's user data.
 * Those tests keep targeting on for their body and switch it off in finally. tap zeroes the click
 * throttle's default timestamp so that back-to-back clicks are not dropped.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.StepWithdrawBean;
import com.garrilix.common.bean.walk.StepWithdrawResult;
import com.garrilix.walk.R;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;
import unnamed.AppConfig;
import unnamed.ClickThrottle;
import unnamed.SpUtils;
import unnamed.UidManager;

/** The withdraw dialogs: Alipay and RTA withdrawals, the step gate, success, failure and rules. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawDialogsTest extends Backend {
    private final List<String> heard = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void aLoadedUser() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", ""))); // this app's own config load
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends View> T find(int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Reads the text of a TextView found in the window; a missing id gives a NullPointerException.
     */
    private String text(int id) {
        return this.<TextView>find(id).getText().toString();
    }

    /** A new user of an RTA campaign: Alipay not bound yet, 0.30 to withdraw. */
    private void newRtaUser() {
        server.setRtaTargets(true);
        // The old uid is kept so the new registration can be told apart from the previous user.
        String old = UidManager.getInstance().getUid();
        UidManager.getInstance().clearUid();
        new AppConfig(null).loadConfig();
        // Three conditions must all hold: the uid is non-empty, differs from the old one, and
        // equals the uid in the reloaded config, so the config belongs to the new user.
        await(() -> !TextUtils.isEmpty(UidManager.getInstance().getUid()) && !old.equals(UidManager.getInstance().getUid())
                && UidManager.getInstance().getUid().equals(AppConfig.appConfig.getUserData().getUid()));
        // Targeting is needed only while the user is made; each test turns it back on for its own
        // body.
        server.setRtaTargets(false);
    }

    /** A tap after the one-tap-a-second window of the earlier one. */
    private static void tap(View view) throws Exception {
        // Zeroing the static last-click time makes the next click count as outside the one-second
        // window.
        Field last = ClickThrottle.class.getDeclaredField("lastDefaultClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    @Test
    public void theTargetWithdrawalSignsInWithAlipayThenPaysTheMoney() {
        newRtaUser();
        server.setRtaTargets(true);
        try {
            TargetWithdrawDialog.show(activity, money -> { heard.add(money); return Unit.INSTANCE; }, () -> Unit.INSTANCE);
            // A new RTA user has 0.30 to withdraw, shown with the yuan suffix.
            assertEquals("0.30元", text(R.id.tv_money));
            find(R.id.btn_withdraw).performClick();
            await(() -> heard.size() == 1);
            // The callback gets the bare amount, without the suffix.
            assertEquals(List.of("0.30"), heard);
            assertEquals("支付宝成功打款0.30元", ShadowToast.getTextOfLatestToast());
            // a later dialog hears no earlier result: it stays and waits for its own tap
            TargetWithdrawDialog.show(activity, money -> { heard.add(money); return Unit.INSTANCE; }, () -> Unit.INSTANCE);
            // Draining the looper would deliver any leftover result to this second dialog. heard
            // still holding one entry and the button still being present show that the dialog
            // ignores it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("0.30"), heard);
            assertTrue(find(R.id.btn_withdraw) != null);
        } finally {
            server.setRtaTargets(false);
        }
    }

    @Test
    public void theRtaCashPopupBindsAlipayShowsItsVideoThenWithdraws() {
        newRtaUser();
        server.setRtaTargets(true);
        try {
            new XPopup.Builder(activity).asCustom(new HomeRtaWithdrawDialog(activity, true, () -> Unit.INSTANCE,
                    money -> { heard.add(money); return Unit.INSTANCE; })).show();
            // The action text offers an immediate withdrawal to Alipay.
            assertEquals("立即提现至支付宝", text(R.id.action_text));
            find(R.id.withdraw_btn).performClick();
            // The click binds Alipay first, and no money is reported yet.
            await(() -> "绑定支付宝成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(heard.isEmpty());
            // the notice, then the five-second video
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            await(() -> heard.size() == 1);
            assertEquals(List.of("0.30"), heard);
        } finally {
            server.setRtaTargets(false);
        }
    }

    @Test
    public void theStepWithdrawalWorksOnlyOnceTheStepsAreReached() throws Exception {
        Gson gson = new Gson();
        // The first bean is 120 steps short of 6000 and the second is 10 past it; only the second,
        // with the immediate-withdraw button text, may call back.
        for (String bean : new String[]{"{\"step\":5880,\"need_step\":6000,\"diff_step\":120,\"reward_money\":\"0.5\",\"btn_text\":\"还差120步\"}",
                "{\"step\":6010,\"need_step\":6000,\"diff_step\":-10,\"reward_money\":\"0.5\",\"btn_text\":\"立即提现\"}"}) {
            StepWithdrawBean withdraw = gson.fromJson(bean, StepWithdrawBean.class);
            StepNumberWithdrawDialog dialog = new StepNumberWithdrawDialog(activity, withdraw, () -> { heard.add(withdraw.getBtn_text()); return Unit.INSTANCE; });
            new XPopup.Builder(activity).asCustom(dialog).show();
            assertEquals(String.valueOf(withdraw.getStep()), text(R.id.tv_step));
            // tap resets the throttle so the second dialog's click is not dropped for coming too
            // soon after the first.
            tap(find(R.id.tv_withdraw));
            // The dialog is dismissed so the next dialog's views are the ones found by id.
            dialog.dismiss();
        }
        assertEquals(List.of("立即提现"), heard);
    }

    @Test
    public void aWechatWithdrawalShowsItsAmountInBoxes() {
        // The amount is shown with two decimals, so 1.5 appears as 1.50.
        WithdrawSuccessDialog.show(activity, "1.5", 4, 1, again -> { heard.add("closed " + again); return Unit.INSTANCE; });
        assertEquals("微信提现", text(R.id.title_text));
        assertEquals("1.50", text(R.id.amount_text));
        // Idling lets the layout pass run, so the width read below is real.
        shadowOf(Looper.getMainLooper()).idle();
        // the layout's own 300dp, not the width of its text
        assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density), ((View) find(R.id.bg_layout).getParent()).getWidth());
        // Closing with the icon reports the flag as false.
        find(R.id.icon_image).performClick();
        assertEquals(List.of("closed false"), heard);
    }

    @Test
    public void theSecondSuccessPopupShowsTheMoneyAndTheDefaultTip() {
        // A 0.3 payout with payType 2, withdrawType 0 and btnType 4; the money is shown as given,
        // 0.3 rather than 0.30.
        StepWithdrawResult result = new Gson().fromJson("{\"money\":\"0.3\",\"payType\":2,\"withdrawType\":0,\"btnType\":4}", StepWithdrawResult.class);
        NewTwoWithdrawSuccessDialog.show(activity, result, again -> { heard.add("closed " + again); return Unit.INSTANCE; });
        assertEquals("0.3元", text(R.id.tv_money));
        // The result carries no tip, so the default string resource is shown.
        assertEquals(activity.getString(R.string.system_withdraw_tip), text(R.id.tv_tips));
        assertEquals("继续赚钱", text(R.id.tv_button));
        find(R.id.tv_button).performClick();
        assertEquals(List.of("closed false"), heard);
    }

    @Test
    public void aFailedAlipayPayoutAsksToBindAlipay() {
        // Type 2 is the Alipay failure, and its confirm button calls the bind callback, not the
        // close one.
        new XPopup.Builder(activity).asCustom(new WithdrawFailDialog(activity, 2, () -> { heard.add("bind"); return Unit.INSTANCE; },
                type -> { heard.add("closed " + type); return Unit.INSTANCE; })).show();
        assertEquals("支付宝打款失败", text(R.id.title_text));
        assertEquals("你的账号当前还未绑定支付宝，绑定成功后方可提现~", text(R.id.content_text));
        find(R.id.btn_confirm).performClick();
        assertEquals(List.of("bind"), heard);
    }

    @Test
    public void theRulesConfirmOnlyThreeSecondsAfterThePageLoads() {
        // The rule page is served by the inherited backend on its PORT.
        CashRedRuleDialog dialog = new CashRedRuleDialog(activity, "http://127.0.0.1:" + PORT + "/page/destroy", () -> { heard.add("ok"); return Unit.INSTANCE; });
        new XPopup.Builder(activity).asCustom(dialog).show();
        // A click before the page loads does nothing; heard ends holding only the later ok.
        find(R.id.okBtn).performClick();
        // the rule page has loaded: its web view's client hears it
        WebView page = (WebView) this.<ViewGroup>find(R.id.ruleWebView).getChildAt(0);
        // The test calls the client's onPageFinished itself with the last loaded URL, and that
        // call starts the three-second countdown.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the countdown, the button shows 2 seconds left.
        assertEquals("我已经知晓(2)", text(R.id.okBtn));
        // Three more seconds finish the countdown, after which the click confirms and closes the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        find(R.id.okBtn).performClick();
        assertEquals(List.of("ok"), heard);
        assertFalse(dialog.isShow());
    }
}

/*
 * Walks the withdrawal helper through its gates against the inherited backend: WeChat binding, a
 * permission step, captcha verification and then payment. The before-method turns each callback
 * into a string in reports, adding the money when the result is a StepWithdrawResult. The tests
 * then compare that list in order. Asynchronous steps are awaited on the report count, on the
 * latest toast, or through settle, which drains the main looper between short sleeps.
 */
package com.garrilix.walk.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilix.common.bean.walk.StepTxData;
import com.garrilix.common.bean.walk.StepWithdrawResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.Backend;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class TxStepHelperTest extends Backend {
    /**
     * Entries look like BIND or WITHDRAW 0.10; JUnit builds a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> reports = new ArrayList<>();
    private TxStepHelper helper;

    @Before
    public void aLoadedUserAndItsHelper() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        helper = new TxStepHelper(Robolectric.buildActivity(Activity.class).setup().get());
        helper.setCallback((type, result) -> {
            reports.add(type + (result instanceof StepWithdrawResult ? " " + ((StepWithdrawResult) result).getMoney() : ""));
            return Unit.INSTANCE;
        });
    }

    /**
     * Each call uses the same fixed ids and captcha id, varying only the money, the verify mode
     * and the WeChat-bound flag; the last two flags are true here, unlike the refusal cases below.
     */
    private static StepTxData withdrawal(String money, boolean wechatBound, String verifyMode) {
        return new StepTxData(money, "w1", "1", "1", "captcha-1", verifyMode, wechatBound, true, true);
    }

    /**
     * Twenty rounds of draining the main looper followed by a 20 ms sleep, about 400 ms in all, so
     * work posted back from other threads also gets run.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void eachGateStopsTheFlowUntilItPassesThenTheWithdrawalIsPaid() {
        // With WeChat unbound, the flow stops at the first gate and BIND is the only report.
        helper.dispatchStepData(withdrawal("0.10", false, null));
        settle();
        assertEquals(List.of("BIND"), reports);

        // the host starts the WeChat login, and hands on the code WeChat gives back
        helper.resetAuth();
        // Handing on the login code moves the flow past the bind gate to the permission gate, the
        // second report.
        helper.sendVerifyCode("code-2");
        await(() -> reports.size() == 2);
        assertEquals("PERMISSION", reports.get(1));

        // Passing the phone check leaves only the payment, which is reported with the amount that
        // was requested.
        helper.verifyPhone();
        await(() -> reports.size() == 3);
        assertEquals("WITHDRAW 0.10", reports.get(2));
    }

    @Test
    public void failedCaptchasAreReportedAndAWithdrawalAboveTheBalanceIsRefused() {
        // a captcha that needs a person is not passed here; the third failure closes verification
        helper.dispatchStepData(withdrawal("0.10", true, "MODE_CAPTCHA"));
        // The first failed captcha toasts how many attempts remain, two of three.
        await(() -> "验证失败，还可验证2次".equals(ShadowToast.getTextOfLatestToast()));
        helper.dispatchStepData(withdrawal("0.10", true, "MODE_CAPTCHA"));
        helper.dispatchStepData(withdrawal("0.10", true, "MODE_CAPTCHA"));
        // After the third failure the callback gets FAIL, and the toast says the day's attempts
        // are used up.
        await(() -> reports.contains("FAIL"));
        assertEquals("今日验证次数已用完，请明天再来", ShadowToast.getTextOfLatestToast());

        // the server refuses: WeChat is not bound yet, or the balance is too low
        StepTxData ready = new StepTxData("0.10", "w1", "1", "1", "", null, true, false, false);
        helper.dispatchStepData(ready);
        await(() -> "请先绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        // Binding after the refusal lets the same 0.10 withdrawal through.
        helper.resetAuth();
        helper.sendVerifyCode("code-3");
        await(() -> reports.contains("WITHDRAW 0.10"));
        // 5.00 is above the balance, and that refusal is only a toast, so reports ends as FAIL
        // then WITHDRAW 0.10.
        helper.dispatchStepData(new StepTxData("5.00", "w2", "1", "1", "", null, true, false, false));
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("FAIL", "WITHDRAW 0.10"), reports);
    }
}

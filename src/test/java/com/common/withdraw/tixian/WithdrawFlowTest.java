package com.common.withdraw.tixian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.TextUtils;

import com.garrilix.common.AppConst;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.bean.walk.UserVerityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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

/** The withdraw flow's steps, with the test doing what the withdraw screen does at each. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFlowTest extends Backend {
    private final List<String> steps = new ArrayList<>();
    private WithdrawBaseViewModel vm;

    @Before
    public void aLoadedUser() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")) && !AppConst.yiDunBusinessId.isEmpty());
    }

    private void start(Activity activity) {
        vm = new WithdrawBaseViewModel();
        vm.init(activity);
        vm.setCallback((code, data) -> {
            steps.add("cb" + code);
            return Unit.INSTANCE;
        });
        vm.getNeedPayTypeLive().observeForever(type -> steps.add("bind" + type));
        vm.getVerifyCaptchaLive().observeForever(on -> steps.add("captcha"));
        vm.getVerifyPhoneLive().observeForever(on -> steps.add("phone"));
        vm.getTxInfoLive().observeForever(info -> steps.add("paid " + info.getMoney() + " " + info.getAnswerTips()));
    }

    private static WithdrawInfoBean withdrawal(String mode) {
        WithdrawInfoBean info = new WithdrawInfoBean();
        info.setMoney(0.1f);
        info.setCaptchaId("captcha-1");
        info.setVerifyMode(mode);
        info.setVerifyCaptcha(true);
        info.setVerifyPhone(true);
        return info;
    }

    @After
    public void release() {
        vm.clear();
    }

    @Test
    public void bindThenPrepayThenCaptchaThenPhoneThenTheWithdrawal() {
        start(Robolectric.buildActivity(Activity.class).setup().get());
        vm.verifyAndWithdraw(withdrawal(""), 0);
        // WeChat answers the login the flow started
        EventBus.getDefault().post(new BindWXEvent("code-46", "WithdrawBaseViewModel"));
        await(() -> steps.contains("captcha"));
        vm.startYiDunCaptcha();
        await(() -> steps.contains("phone"));
        vm.yiDunVerifyPhone();
        await(() -> steps.size() == 7);
        assertEquals(List.of("cb6", "captcha", "cb7", "phone", "cb8", "cb9", "paid 0.1 余额还有0.20元，可继续提现"), steps);
    }

    @Test
    public void eachStepsFailureStopsOrReroutesTheFlow() {
        start(Robolectric.buildActivity(Activity.class).setup().get());
        // the screen only shows the bind prompt for an unbound account
        vm.setDirectWithdraw(true);
        WithdrawInfoBean info = withdrawal("MODE_CAPTCHA");
        info.setPayType(2);
        vm.verifyAndWithdraw(info, 0);
        assertEquals(List.of("bind2"), steps);

        // after the WeChat bind, a payout above the balance is refused at the prepay check
        vm.setDirectWithdraw(false);
        info = withdrawal("MODE_CAPTCHA");
        info.setMoney(5f);
        vm.verifyAndWithdraw(info, 0);
        EventBus.getDefault().post(new BindWXEvent("code-47", "WithdrawBaseViewModel"));
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // a captcha that needs a person is not passed: the failure is reported and the flow waits
        info.setMoney(0.1f);
        vm.verifyAndWithdraw(info, 0);
        await(() -> steps.contains("captcha"));
        vm.startYiDunCaptcha();
        await(() -> "验证失败，还可验证2次".equals(ShadowToast.getTextOfLatestToast()));

        // a phone that one-pass cannot vouch for goes to the SMS page; its success resumes the flow
        AppConst.yiDunBusinessId = "";
        vm.init(Robolectric.buildActivity(Activity.class).setup().get());
        info.setVerifyCaptcha(false);
        vm.verifyAndWithdraw(info, 0);
        await(() -> steps.contains("phone"));
        vm.yiDunVerifyPhone();
        EventBus.getDefault().post(new UserVerityEvent());
        await(() -> steps.get(steps.size() - 1).startsWith("paid"));
        assertEquals(List.of("bind2", "cb6", "captcha", "phone", "cb8", "cb9"), steps.subList(0, 6));
    }
}

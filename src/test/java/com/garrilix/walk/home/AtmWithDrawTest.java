/*
 * Opens the ATM withdraw activity against the backend and drives it by the index of each child in
 * its content root, so the page's child order is part of what the test relies on. tapThenSee
 * clicks a child, then waits for the result view at index 9 to read the expected text. Setup waits
 * for the stored config and then for a non-empty balance, so each test starts on a loaded page.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.walk.home.activity.AtmWithDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.SpUtils;

/** The withdraw page from its activity start, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AtmWithDrawTest extends Backend {
    /** The page's views: 1 balance, 2 amount, 3 account, 4 name, 5 bind, 6 withdraw, 7 unlock, 8 sign, 9 result. */
    private ViewGroup page;

    private TextView view(int index) {
        return (TextView) page.getChildAt(index);
    }

    private void tapThenSee(int button, String text) {
        view(button).performClick();
        // contentEquals compares the CharSequence as it is, so the text matches whether or not it
        // is a plain String.
        await(() -> text.contentEquals(view(9).getText()));
    }

    @Before
    public void openThePage() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        // The first child of the activity's content frame is the page itself.
        page = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(AtmWithDrawActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        await(() -> view(1).getText().length() > 0);
    }

    @Test
    public void thePageShowsTheBalanceAndWithdrawsToTheBoundAccount() {
        assertEquals("余额0.30元", view(1).getText().toString());
        view(2).setText("0.1");
        view(3).setText("13800000000");
        view(4).setText("张三");
        // Withdrawing before binding is refused. After binding, the same 0.1 pays out and the
        // balance drops from 0.30 to 0.20, so the later amount of 5 is more than is left.
        tapThenSee(6, "请先绑定支付宝");
        tapThenSee(5, "已绑定支付宝13800000000");
        tapThenSee(6, "0.10元已到账");
        await(() -> "余额0.20元".contentEquals(view(1).getText()));
        view(2).setText("5");
        tapThenSee(6, "余额不足");
    }

    @Test
    public void theCaptchaUnlocksThePageAndTheSignInPaysOnceADay() {
        tapThenSee(7, "验证通过，可以提现了");
        tapThenSee(8, "签到成功，获得50金币");
        tapThenSee(8, "今天已经签到过了");
    }
}

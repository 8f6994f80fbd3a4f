/*
 * Drives four game screens against the backend and reads them only through their text. texts
 * flattens the view tree into a list, and shows, button and balance search that list for a visible
 * text, a button label or the balance line. clickAndSee taps and then waits, idling the main
 * looper, until the expected text is visible, because every outcome comes back asynchronously. The
 * user is the same across tests and within a test, so the order of taps fixes which outcome each
 * tap expects.
 */
package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.CircleLotteryActivity;
import com.garrilix.walk.plays.activity.LuckyFlopActivity;
import com.garrilix.walk.plays.activity.LuckyRedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import unnamed.SpUtils;

/** The play screens against the backend: each shows a win, a loss and the end of the day's tries. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreensTest extends Backend {

    @Before
    public void signedIn() {
        // Every test waits until the app has stored its config before it builds a screen.
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
    }

    /** The screen's text views, in order. */
    private static List<TextView> texts(View view) {
        // The walk is depth-first with the parent before its children, so list indexes follow
        // layout order. A Button or EditText is itself a TextView and is added whole, without
        // searching inside it.
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static View root(Activity activity) {
        // android.R.id.content holds the activity's own layout, so the window decor is not
        // searched.
        return activity.findViewById(android.R.id.content);
    }

    private static boolean shows(Activity activity, String text) {
        for (TextView view : texts(root(activity))) {
            // contentEquals compares the characters, so spanned text matches as well; hidden and
            // gone views don't count, which lets a wait end only when a result appears.
            if (view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    private static Button button(Activity activity, String text) {
        for (TextView view : texts(root(activity))) {
            // Buttons match by label whatever their visibility.
            if (view instanceof Button && text.contentEquals(view.getText())) {
                return (Button) view;
            }
        }
        // An unknown label fails the test at once instead of returning null.
        throw new AssertionError("no button " + text);
    }

    /** The balance the screen shows, in yuan, or -1 (the user is the same across the tests). */
    private static double balance(Activity activity) {
        for (TextView view : texts(root(activity))) {
            String text = view.getText().toString();
            // The line reads 余额, then the amount, then 元; e.g. "余额1.30元" gives 1.30, the text
            // between index 2 and the first 元.
            if (text.startsWith("余额")) {
                return Double.parseDouble(text.substring(2, text.indexOf('元')));
            }
        }
        // -1 when no balance line is shown, so await(balance > 0) keeps waiting until one appears.
        return -1;
    }

    private static void clickAndSee(Activity activity, Button button, String text) {
        button.performClick();
        await(() -> shows(activity, text));
    }

    @Test
    public void luckyRedGrabsAWinAnEmptyPacketAndIsRefusedWhenAllAreGone() {
        LuckyRedActivity red = Robolectric.buildActivity(LuckyRedActivity.class).setup().get();
        // The grabs must come back in a fixed order: a 0.50 win, an empty packet, then a 0.30 win.
        clickAndSee(red, red.grabButton, "恭喜抢到0.50元");
        // The third text view holds the count left today, which after one grab ends with two more.
        assertTrue(texts(root(red)).get(2).getText().toString().endsWith("今日还可抢2次"));
        clickAndSee(red, red.grabButton, "手慢了，这个红包是空的");
        clickAndSee(red, red.grabButton, "恭喜抢到0.30元");
        // After the third grab the button is disabled.
        assertFalse(red.grabButton.isEnabled());

        // A fresh screen can still be tapped, and the refusal text that all of today's packets are
        // gone appears both on screen and as a toast.
        LuckyRedActivity again = Robolectric.buildActivity(LuckyRedActivity.class).setup().get();
        clickAndSee(again, again.grabButton, "今天的红包已经抢完了");
        assertEquals("今天的红包已经抢完了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void circleLotteryPaysAWinShowsALossAndDisablesTheSpinWhenTheDrawsAreUsed() {
        CircleLotteryActivity wheel = Robolectric.buildActivity(CircleLotteryActivity.class).setup().get();
        // The wheel starts the day with three draws.
        await(() -> shows(wheel, "今日剩余3次"));
        Button spin = button(wheel, "抽奖");
        clickAndSee(wheel, spin, "恭喜获得0.50元");
        // The prize line marks the won slot in brackets, here 0.5元, the third of eight slots.
        assertTrue(shows(wheel, "0.1元 | 谢谢参与 | [0.5元] | 1元 | 谢谢参与 | 0.2元 | 0.3元 | 谢谢参与"));
        // A win sets RESULT_OK on the wheel screen.
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).getResultCode());
        clickAndSee(wheel, spin, "谢谢参与");
        clickAndSee(wheel, spin, "恭喜获得0.30元");
        assertTrue(shows(wheel, "今日剩余0次"));
        assertFalse(spin.isEnabled());
    }

    @Test
    public void luckyFlopTurnsAWinAnEmptyCardAndIsRefusedWhenTheFlipsAreUsed() {
        LuckyFlopActivity flop = Robolectric.buildActivity(LuckyFlopActivity.class).setup().get();
        await(() -> shows(flop, "今日剩余3次"));
        List<Button> cards = new ArrayList<>();
        for (TextView view : texts(root(flop))) {
            if (view instanceof Button) {
                cards.add((Button) view);
            }
        }
        // The six cards are the only buttons on the screen.
        assertEquals(6, cards.size());
        clickAndSee(flop, cards.get(0), "恭喜获得100金币");
        // A won card shows its coins, and the coin total reads 100.
        assertEquals("+100", cards.get(0).getText().toString());
        assertTrue(shows(flop, "金币100"));
        clickAndSee(flop, cards.get(1), "很遗憾，这张是空牌");
        assertEquals("空", cards.get(1).getText().toString());
        clickAndSee(flop, cards.get(2), "恭喜获得50金币");
        // The fourth flip is refused, and the card keeps its face-down "?".
        clickAndSee(flop, cards.get(3), "今天的翻牌次数已用完");
        assertEquals("?", cards.get(3).getText().toString());
    }

    @Test
    public void cashRedPaysTheFirstPacketAndADaysVideoSignAndRefusesRepeats() {
        CashRedEnvelopeActivity cash = Robolectric.buildActivity(CashRedEnvelopeActivity.class).setup().get();
        // The start balance is taken only once the screen shows one.
        await(() -> balance(cash) > 0);
        double start = balance(cash);
        // The seven-day sign-in ladder, with no day ticked yet.
        assertTrue(shows(cash, "第1天 0.30元  第2天 0.50元  第3天 0.80元  第4天 1.00元  第5天 1.50元  第6天 2.00元  第7天 3.00元"));
        Button first = button(cash, "领取首次红包");
        clickAndSee(cash, first, "恭喜获得首次红包0.50元");
        // Doubles are compared within 0.001, since 0.5 added to a parsed amount need not be exact.
        assertEquals(start + 0.5, balance(cash), 0.001);
        // The first-packet button goes away once it has been claimed.
        assertEquals(View.GONE, first.getVisibility());

        Button sign = button(cash, "看视频签到");
        sign.performClick();
        // idleFor moves the main looper's clock six seconds ahead, running any tasks posted with
        // delays up to then without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> shows(cash, "第1天签到成功，获得0.30元"));
        // The sign-in adds 0.30 to the 0.50 already won, so the balance is start + 0.8.
        await(() -> Math.abs(balance(cash) - (start + 0.8)) < 0.001);
        // Day 1 now carries a tick.
        assertTrue(shows(cash, "第1天 0.30元✓  第2天 0.50元  第3天 0.80元  第4天 1.00元  第5天 1.50元  第6天 2.00元  第7天 3.00元"));

        sign.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The same day's second sign-in is refused with a text saying it is already done.
        await(() -> shows(cash, "今天已经签到过了"));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}

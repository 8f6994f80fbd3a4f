/*
 * Exercises the chat group page end to end against Backend. open starts it through
 * ChatGroupLauncher, builds the started BaseReplaceFragmentActivity from the captured intent, and
 * waits until its title shows the member count. The tests pull older messages, wait for new ones
 * after a resume, take envelopes, and read the result page. One test also sends a first message
 * into an empty list. The small helpers read the list, balance and items, tap rows and drain
 * started intents, and the two find methods, also used by ChatGroupDialogsTest, search a view
 * tree.
 */
package com.garrilix.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.group.chat_group.bean.MessageLeftRedEnvelopeBean;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import server.Backend;
import unnamed.ChatGroupLauncher;
import unnamed.SpUtils;

/** The chat group through its launcher: the page, pull, new messages, envelopes and the result page. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest extends Backend {
    private FragmentActivity host;

    @Before
    public void loadConfig() {
        // Waits until an app config has been saved under KEY_APP_CONFIG_INFO before any page is
        // opened.
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Under Robolectric a started activity is only recorded, so the recorded intent is built and
     * set up here. The title ends with ')' once the count in brackets has arrived, as in
     * 红包福利群(302), and items is the row count expected at that point.
     */
    private BaseReplaceFragmentActivity open(int type, int items) {
        ChatGroupLauncher.start(host, type, "红包福利群");
        Intent intent = shadowOf(host).getNextStartedActivity();
        BaseReplaceFragmentActivity page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, intent).setup().get();
        await(() -> ((TextView) page.findViewById(R.id.tvTitle)).getText().toString().endsWith(")"));
        assertEquals(items, list(page).getAdapter().getItemCount());
        return page;
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.recyclerView);
    }

    private static String money(Activity page) {
        return ((TextView) page.findViewById(R.id.tvMoney)).getText().toString();
    }

    private static List<?> items(Activity page) {
        return ((MultiTypeAdapter) list(page).getAdapter()).getItems();
    }

    /** Taps the envelope's row that the list shows. */
    private static void tap(Activity page, int position) {
        // Scrolling first makes the adapter bind the row, so findViewHolderForAdapterPosition does
        // not return null; the idle after it runs the layout.
        list(page).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        // One second of looper time lets the tap's work run before the caller checks for results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int lastEnvelope(Activity page) {
        List<?> items = items(page);
        // Walks back from the last item and returns the highest index holding an envelope; with no
        // envelope in the list, the index reaches -1 and get throws.
        for (int i = items.size() - 1; ; i--) {
            if (items.get(i) instanceof MessageLeftRedEnvelopeBean) {
                return i;
            }
        }
    }

    @Test
    public void thePageShowsTheLatestMessagesPullBringsOlderOnesAndNewOnesAreAppended() throws Exception {
        BaseReplaceFragmentActivity page = open(2, 10);
        // The balance is digits, a point and two decimals followed by 元.
        assertEquals("红包福利群(302)", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(money(page).matches("\\d+\\.\\d\\d元"));

        Object first = items(page).get(0);
        // No pull gesture is made; the refresh listener is read from SwipeRefreshLayout's private
        // mListener field and called as a pull would call it.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(page.findViewById(R.id.refreshLayout))).onRefresh();
        await(() -> items(page).size() == 20);
        // Twenty items, with the old first item now at index 10, show that ten older messages were
        // put in front of the existing ones.
        assertSame(first, items(page).get(10));

        // back at the front, the page gets the group's new messages, one every few seconds
        ChatGroupLauncher.start(host, 2, "红包福利群");
        org.robolectric.android.controller.ActivityController<BaseReplaceFragmentActivity> back =
                Robolectric.buildActivity(BaseReplaceFragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        BaseReplaceFragmentActivity again = back.get();
        await(() -> items(again).size() == 10);
        // Pausing and then resuming brings the page back to the front, after which new messages
        // start to arrive.
        back.pause().resume();
        // Each pass advances one second of looper time until more than the first 10 items are
        // present.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return items(again).size() > 10;
        });
    }

    @Test
    public void aTakenEnvelopeOpensTheResultPageAndItsMoneyArrivesOnce() {
        BaseReplaceFragmentActivity page = open(2, 10);
        // Drains intents started earlier, so the checks after the taps only see what those taps
        // start.
        resultPageStarted(page);
        // The 元 suffix is dropped so the balance can be added to the taken amount later.
        double before = Double.parseDouble(money(page).replace("元", ""));
        int envelope = lastEnvelope(page);
        tap(page, envelope);
        await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        // The page opens the result page for a result, and that intent is built into the result
        // page below.
        Intent resultIntent = shadowOf(page).getNextStartedActivityForResult().intent;

        BaseReplaceFragmentActivity result = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, resultIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String taken = ((TextView) result.findViewById(R.id.tvMoney)).getText().toString();
        assertEquals("红包助手的红包", ((TextView) result.findViewById(R.id.tvFrom)).getText().toString());
        // The total is the old balance plus the amount taken, to two decimals: a balance of 1.20
        // and a take of 0.35 give "余额 1.55 元".
        assertEquals(String.format("余额 %.2f 元", before + Double.parseDouble(taken)),
                ((TextView) result.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals(3, ((RecyclerView) result.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        result.findViewById(R.id.tvBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // tvBack sets RESULT_OK and hands back the taken amount under chat_group_get_money.
        assertEquals(taken, shadowOf(result).getResultIntent().getStringExtra("chat_group_get_money"));

        // The result is delivered to the chat page by hand, after which the page shows the amount
        // as "+<amount>元".
        shadowOf(page).receiveResult(resultIntent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertNotNull(find(page.getWindow().getDecorView(), "+" + taken + "元"));

        // Tapping the same envelope again only shows the already-taken toast, and no result page
        // starts.
        tap(page, envelope);
        assertEquals("该红包已领取！", ShadowToast.getTextOfLatestToast());
        assertFalse(resultPageStarted(page));
    }

    /** Whether a page was started for its result (the result page), since last asked. */
    private static boolean resultPageStarted(Activity page) {
        boolean started = false;
        // Takes every queued started intent until none is left, so the next call only sees intents
        // started after this one.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            // Activity.startActivity records its intent with request code -1, so only a real start
            // for a result counts.
            started |= next.requestCode != -1;
        }
        return started;
    }

    @Test
    public void anEnvelopeTakenBeforeCannotBeTakenAgain() {
        BaseReplaceFragmentActivity first = open(1, 10);
        // Drains earlier intents, so the wait below only sees this tap's result page.
        resultPageStarted(first);
        tap(first, lastEnvelope(first));
        await(() -> resultPageStarted(first));

        // Opening type 1 again shows the same envelope, which the first page has already taken on
        // the server.
        BaseReplaceFragmentActivity again = open(1, 10);
        String balance = money(again);
        int envelope = lastEnvelope(again);
        tap(again, envelope);
        // the server says it is gone: the envelope shows as expired and no result page opens
        await(() -> Integer.valueOf(3).equals(((MessageLeftRedEnvelopeBean) items(again).get(envelope)).getHb_status()));
        assertFalse(resultPageStarted(again));
        // The balance is unchanged because nothing was taken.
        assertEquals(balance, money(again));
    }

    @Test
    public void theFirstMessageSentIntoAnEmptyListIsShown() {
        // Type 3 opens with no messages, so open expects 0 items.
        BaseReplaceFragmentActivity page = open(3, 0);
        page.findViewById(R.id.includeInput).performClick();
        EditText input = find(page.getWindow().getDecorView(), EditText.class);
        input.setText("  大家好  ");
        // The input dialog's root carries the data binding tag layout/chat_group_dialog_input_0,
        // which picks out that dialog's send button within the decor view.
        page.getWindow().getDecorView().findViewWithTag("layout/chat_group_dialog_input_0").findViewById(R.id.tvSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The trimmed text appears as the list's only row.
        assertEquals(1, list(page).getChildCount());
        assertNotNull(find(list(page), "大家好"));
        // the input bar opens the input again
        page.findViewById(R.id.includeInput).performClick();
        assertNotNull(find(page.getWindow().getDecorView(), EditText.class));
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * returns the first match in pre-order, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search by class: a view of a subclass also matches, and each view is
     * checked before its children.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

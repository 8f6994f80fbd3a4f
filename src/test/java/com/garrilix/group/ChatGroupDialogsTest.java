/*
 * Shows each of the chat group's dialogs on a plain activity and drives its buttons, and calls
 * NetworkChangingReceiver directly. Every callback and the EventBus subscriber append to the got
 * list, and each test asserts its contents and order. idle advances the main-looper clock so
 * posted work and animations can run.
 */
package com.garrilix.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.walk.NetworkChangeEvent;
import com.garrilix.group.chat_group.ui.dialog.ChatGroupInputDialog;
import com.garrilix.group.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog;
import com.garrilix.group.chat_group.ui.dialog.ChatGroupRedArrivedDialog;
import com.garrilix.group.chat_group.ui.dialog.ChatGroupShakeHandsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import unnamed.NetworkChangingReceiver;

/** The chat group's four dialogs, and the network-change receiver it registers. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupDialogsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh activity and an
     * empty got list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> got = new ArrayList<>();

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theInputSendsTrimmedTextByButtonOrImeActionAndRefusesEmptyText() throws InterruptedException {
        ChatGroupInputDialog.Companion.show(activity, text -> { got.add("typed " + text); return null; },
                text -> { got.add(text); return null; });
        // The dialog's EditText is found by walking the decor view with the helper from
        // ChatGroupTest.
        EditText input = ChatGroupTest.find(decor(), EditText.class);
        View send = decor().findViewById(R.id.tvSend);
        Thread.sleep(1000); // one tap a second gets through, an earlier test's too
        send.performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        // An empty send shows a toast and calls neither callback.
        assertTrue(got.isEmpty());

        // Entering text activates the send button; the text keeps its spaces here, and the
        // callback receives it trimmed.
        input.setText(" 你好 ");
        assertTrue(send.isActivated());
        Thread.sleep(1000); // one tap a second gets through
        send.performClick();
        assertTrue(got.contains("你好"));
        // After a send the input field is cleared.
        assertEquals("", input.getText().toString());

        // A second input dialog is opened, so the IME path is checked on a fresh field.
        ChatGroupInputDialog.Companion.show(activity, text -> null, text -> { got.add("ime " + text); return null; });
        EditText second = ChatGroupTest.find(decor(), EditText.class);
        second.setText("早上好");
        // onEditorAction with IME_ACTION_SEND sends the text through the second callback, as the
        // button does.
        second.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("ime 早上好", got.get(got.size() - 1));
    }

    @Test
    public void theWithdrawTipsContinueButtonClosesItAndContinues() {
        ChatGroupMoneyWithdrawTipDialog.Companion.show(activity, 2, 1, () -> { got.add("continue"); return null; });
        // The arguments 2 and 1 appear in the tip text as the number of videos and the payout
        // chances left today.
        assertNotNull(ChatGroupTest.find(decor(), "再看2个视频即可打款，今日还剩1次打款机会"));
        decor().findViewById(R.id.tvContinue).performClick();
        // The button both dismisses the dialog, so its view is gone, and runs the continue
        // callback exactly once.
        assertNull(decor().findViewById(R.id.tvContinue));
        assertEquals(List.of("continue"), got);
    }

    @Test
    public void theArrivedDialogShowsTheMoneyAndItsAnimationAndOffersWithdraw() {
        ChatGroupRedArrivedDialog.Companion.show(activity, "0.55", "0.25", 0,
                () -> { got.add("finish"); return null; }, () -> { got.add("withdraw"); return null; });
        // Of the two amounts passed, "0.25" is the one shown, as "+0.25元".
        assertNotNull(ChatGroupTest.find(decor(), "+0.25元"));
        decor().findViewById(R.id.tvWithdraw).performClick();
        // Only the withdraw callback runs; this button does not call the finish callback.
        assertEquals(List.of("withdraw"), got);
        idle(1);
        // One second of looper time lets the Lottie composition load before it is read.
        assertNotNull(((LottieAnimationView) decor().findViewById(R.id.lottieView)).getComposition());
    }

    @Test
    public void theShakeHandsDialogClosesOnceItsAnimationHasPlayed() {
        // the window manager shows the activity's window, as on a device, so the animation plays
        ReflectionHelpers.callInstanceMethod(decor().getParent(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        ChatGroupShakeHandsDialog.Companion.show(activity, () -> { got.add("finish"); return null; });
        assertNotNull(decor().findViewById(R.id.lottieView));
        // Each pass advances the looper by one second until the finish callback has run; the extra
        // second after it lets the dismissal complete.
        Backend.await(() -> {
            idle(1);
            return !got.isEmpty();
        });
        idle(1);
        assertEquals(List.of("finish"), got);
        assertNull(decor().findViewById(R.id.lottieView));
    }

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        got.add(event);
    }

    @Test
    public void aConnectivityChangeCallsTheListenerThenPostsTheEvent() {
        EventBus.getDefault().register(this);
        NetworkChangingReceiver receiver = new NetworkChangingReceiver();
        receiver.setListener(() -> got.add("listener"));
        // The receiver is called directly with a connectivity intent rather than through a
        // broadcast.
        receiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The listener runs during onReceive, while the event has not yet reached the subscriber.
        assertEquals(List.of("listener"), got);
        idle(1);
        // After a second of looper time the NetworkChangeEvent arrives as the second entry.
        assertTrue(got.get(1) instanceof NetworkChangeEvent);
        // Unregistering keeps this instance off the default bus for later tests.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Exercises MainActivity's tab pages through their web views and the JavaScript bridge registered
 * as "android". pageOf advances the main looper by a second and takes webLay's first child, and
 * openTab clicks a bar label and returns the matching fragment outside web_container. fromPage
 * calls the bridge on a separate thread and then runs what that call posted to the main looper.
 * The tests read the stored sign-in and sports beans through SignInPresenter and the last
 * JavaScript each web view evaluated. The step test resets its static step offset and destroys its
 * activity in finally.
 */
package com.garrilix.lyjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.HToolSignInBean;
import com.garrilix.common.bean.HToolSportsBean;
import com.garrilix.common.webview.JsInterface;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.lyjb.activity.MainActivity;
import com.today.step.lib.StepSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import server.Backend;
import unnamed.DateUtil;
import unnamed.SignInPresenter;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ToolTabsTest {

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that come due; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The web view a tab page shows, after its delayed start. */
    private static WebView pageOf(Fragment fragment) {
        idle(1000);
        // Relies on the web view being webLay's first child.
        return (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.webLay)).getChildAt(0);
    }

    private static Fragment openTab(MainActivity activity, String name, Class<?> page) {
        for (android.widget.TextView text : MainActivityTest.texts(activity.findViewById(R.id.navigationBar), new ArrayList<>())) {
            if (text.getText().toString().equals(name)) {
                ((View) text.getParent()).performClick();
            }
        }
        // Runs the fragment transaction that the click queued.
        idle(0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // web_container holds the step page, so a fragment of the requested class there is
            // passed over.
            if (page.isInstance(fragment) && fragment.getId() != R.id.web_container) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static JsInterface bridge(WebView page) {
        return (JsInterface) ((ShadowWebView) shadowOf(page)).getJavascriptInterface("android");
    }

    /** Calls the bridge as the page does, from a thread of its own; then runs what it posted. */
    public static void fromPage(Runnable call) {
        Thread page = new Thread(call);
        page.start();
        try {
            // Joined before idling, so everything the call posted is queued when idle(0) runs; an
            // interrupt becomes an unchecked failure.
            page.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle(0);
    }

    private static String daysAgo(int days) {
        // days * 24L keeps the millisecond product in long arithmetic; in int, 25 days
        // (2,160,000,000 ms) would overflow.
        return new SimpleDateFormat(DateUtil.defaultPattern, Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    @Test
    public void aClockInIsRecordedAndThePagesRefreshed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The step page is fetched first because its last evaluated JavaScript is checked after
        // the clock-in.
        WebView steps = pageOf(activity.getSupportFragmentManager().findFragmentById(R.id.web_container));
        WebView clockIn = pageOf(openTab(activity, "健身", com.garrilix.lyjb.fragment.HToolFitnessFragment.class));
        assertTrue(((ShadowWebView) shadowOf(clockIn)).getLastLoadedUrl().endsWith("h5/index.html#/pages/navbar/clockin"));

        JsInterface page = bridge(clockIn);
        // A runCDTime clock-in at 1700000000000 is stored as that cooldown and counts as the first
        // sign-in today, with a streak of 1.
        fromPage(() -> page.signIn("{\"type\":\"runCDTime\",\"time\":1700000000000}"));
        HToolSignInBean bean = new SignInPresenter(activity).getSignInBean();
        assertEquals(1700000000000L, bean.getRunCDTime());
        assertEquals(1, bean.getTodaySignInCount());
        assertEquals(1, bean.getSignAlwayDay());
        // Both pages get their own refresh call after the clock-in.
        assertEquals("javascript:refreshClockInPage()", ((ShadowWebView) shadowOf(clockIn)).getLastEvaluatedJavascript());
        assertEquals("javascript:refreshSportsPage()", ((ShadowWebView) shadowOf(steps)).getLastEvaluatedJavascript());
    }

    /** Stores the sign-in state as it was after a sign-in the given number of days ago. */
    private static void lastSignedIn(SignInPresenter store, HToolSignInBean bean, int days) {
        // Backdates both the bean's date and the separately stored streak date, so the next
        // sign-in sees the gap.
        bean.setSignInDate(daysAgo(days));
        store.saveBean(bean);
        SpUtils.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(days));
    }

    @Test
    public void theSignInRules() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsInterface bridge = bridge(pageOf(openTab(activity, "健身", com.garrilix.lyjb.fragment.HToolFitnessFragment.class)));
        SignInPresenter store = new SignInPresenter(activity);

        // the same day again: counted, the cooldowns kept apart, the streak and days unchanged
        fromPage(() -> bridge.signIn("{\"type\":\"walkCDTime\",\"time\":1}"));
        fromPage(() -> bridge.signIn("{\"type\":\"waterCDTime\",\"time\":2}"));
        HToolSignInBean bean = store.getSignInBean();
        // Each type fills its own cooldown field.
        assertEquals(1, bean.getWalkCDTime());
        assertEquals(2, bean.getWaterCDTime());
        // Two sign-ins today give a count of 2 and a sum of 2, while the day count and the streak
        // stay at 1.
        assertEquals(2, bean.getTodaySignInCount());
        assertEquals(2, bean.getSignSumCount());
        assertEquals(1, bean.getSignDay());
        assertEquals(1, bean.getSignAlwayDay());

        // yesterday, then today: the streak grows
        lastSignedIn(store, bean, 1);
        fromPage(() -> bridge.signIn("{\"type\":\"goWalkCDTime\",\"time\":3}"));
        bean = store.getSignInBean();
        // A sign-in the day after the last one resets today's count to 1, raises the streak to 2
        // and moves the date to today.
        assertEquals(1, bean.getTodaySignInCount());
        assertEquals(2, bean.getSignAlwayDay());
        assertEquals(DateUtil.getCurrentDate(), bean.getSignInDate());

        // a missed day: the streak starts again with today
        lastSignedIn(store, bean, 2);
        fromPage(() -> bridge.signIn("{\"type\":\"walkCDTime\",\"time\":4}"));
        bean = store.getSignInBean();
        // A gap of two days breaks the streak, so it falls back to 1.
        assertEquals(1, bean.getSignAlwayDay());
        assertEquals(DateUtil.getCurrentDate(), bean.getSignInDate());
    }

    @Test
    public void theStepCountReachesThePageAndIsPolledAcrossPauses() {
        // 4200 steps from the step library plus an offset of 300 give a day total of 4500.
        StepSdk.addSteps(4200);
        AppConfig.stepOffset = 300;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity activity = controller.get();
            WebView steps = pageOf(activity.getSupportFragmentManager().findFragmentById(R.id.web_container));
            // Three seconds let the step polling run and push the total to the page.
            idle(3000);
            assertEquals(4500, SpUtils.getInt("KEY_DAY_STEP", 0));
            // The per-day list records the raw 4200, without the offset.
            assertTrue(SpUtils.getString("KEY_DAY_INFO_STEP_LIST", "").contains("\"step\":4200"));
            assertEquals("javascript:updateStepNum('4500')", ((ShadowWebView) shadowOf(steps)).getLastEvaluatedJavascript());
            HToolSportsBean today = new SignInPresenter(activity).getSportsBean();
            assertEquals(DateUtil.getCurrentDate(), today.getDate());
            assertEquals(6000, today.getTargetStep());
            assertEquals(4500, new SignInPresenter(activity).getSportsHistory().get(0).getDayStep());

            // After a pause and resume, polling must pick up again: 100 more steps raise the total
            // to 4600.
            controller.pause().resume();
            StepSdk.addSteps(100);
            Backend.await(() -> new SignInPresenter(activity).getSportsBean().getDayStep() == 4600);
            assertEquals("javascript:updateStepNum('4600')", ((ShadowWebView) shadowOf(steps)).getLastEvaluatedJavascript());
        } finally {
            // destroying stops the polling, which would go on into later tests
            controller.pause().stop().destroy();
            // AppConfig.stepOffset is static and would shift the step counts of later tests.
            AppConfig.stepOffset = 0;
        }
        // After destroy, no service connection stays bound.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void pageCodesOpenTheirPages() {
        // a screen the manifest does not declare fails to start, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsInterface steps = bridge(pageOf(activity.getSupportFragmentManager().findFragmentById(R.id.web_container)));
        // pageProtocol opens the user agreement in WebViewActivity with its close button off.
        fromPage(() -> steps.postMessage("pageProtocol"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("用户协议", opened.getStringExtra("Title"));
        assertEquals(false, opened.getBooleanExtra("isShowClose", true));

        // recallAuth shows a dialog whose text starts with 如需撤回, found anywhere under the decor
        // view.
        fromPage(() -> steps.log("recallAuth"));
        View decor = activity.getWindow().getDecorView();
        assertTrue(MainActivityTest.texts(decor, new ArrayList<>()).stream().anyMatch(t -> t.getText().toString().startsWith("如需撤回")));

        // close finishes the activity.
        fromPage(steps::close);
        assertTrue(activity.isFinishing());
    }
}

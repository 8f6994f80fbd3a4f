/*
 * Sends ad, icon and custom events to the local Backend server, reads back what it recorded for
 * the user, and checks the Alipay reporter's answers. Before each test it waits for the stored app
 * config and keeps the current uid, whose server-side event list sent reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.event.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import server.Backend;

/** Ad, icon and custom events reach the server; Alipay data reports come back. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends Backend {
    private String uid;

    @Before
    public void configLoaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        uid = UidManager.getInstance().getUid();
    }

    @Test
    public void anEcpmReportsAnswerSetsTheConfigAndALostLoginIsReset() {
        // Cleared first so the await below can pass only once the report's reply switches it on.
        // The package's own AppConfig is named in full because the common one is imported.
        unnamed.AppConfig.appConfig.setApp_open_screen_switch(false);
        new AdReporter().reportEcpm(new MediationAdEcpmInfo("pangle", "slot-1", "300", "r1"), "信息流", "show", "home");
        await(() -> unnamed.AppConfig.appConfig.isAppOpenScreenSwitch());

        // An unknown uid draws the lost-login answer, after which a different uid is in place.
        UidManager.getInstance().saveUid("gone");
        new AdReporter().reportAd("slot-1", "穿山甲", "激励视频", "show", "200", "home", "r2");
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("gone".equals(UidManager.getInstance().getUid()));
    }

    /**
     * Joins the recorded event ids with a trailing space after each, so a check for "name " cannot
     * match an id that merely starts with that name.
     */
    private String sent() {
        String sent = "";
        synchronized (server) { // the server adds events under its lock
            for (Map<String, String> event : server.user(uid).events) sent += event.get("event_id") + " ";
        }
        return sent;
    }

    @Test
    public void anIconTapAndATrackedEventReachTheServer() throws Exception {
        // the model is made once a process, and an earlier test may have replaced its event bus
        Field instance = ActionReportModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes getInstance build a fresh model on the current default
        // bus before the icon event is posted.
        instance.set(null, null);
        ActionReportModel.getInstance();
        EventBus.getDefault().post(new CommonEvent(9, 1));
        EventTracker.trackEvent("lottery_open", "1", "", "", "");
        await(() -> sent().contains("ali_grzxbanner_icon_click ") && sent().contains("lottery_open "));
    }

    @Test
    public void alipayLogsAndDataReportsComeBack() throws Exception {
        LogCollector reporter = AlipayReporter.getInstance(AppConfig.appContext, "product-1");
        assertTrue(reporter.logCollect("page=home"));
        assertFalse(reporter.logCollect(""));
        ReportData data = new ReportData();
        data.eventType = "page_view";
        data.pageName = "home";
        assertEquals("SUCCESS", reporter.handle(data).resultCode);
        assertFalse(reporter.handle(new ReportData()).success);
    }
}

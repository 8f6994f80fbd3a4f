/*
 * Drives the login screen against the backend with a WeChat login that first needs the agreement
 * ticked, the skip button, the back key, the agreement link, and an RTA-target user who is paid
 * through Alipay with no taps by the test. Each test waits in aLoadedUser for the stored config
 * and then builds a fresh LoginActivity with setup(). startedScreen reads where the screen went.
 * tap gets past the click throttle so quick taps one after another still reach their handler.
 * weChatAgrees plays WeChat's side by handing a successful auth response to the entry activity.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.lyjb.wxapi.WXEntryActivity;
import com.garrilix.walk.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Backend;
import unnamed.AppConfig;
import unnamed.ClickThrottle;
import unnamed.SpUtils;
import unnamed.UidManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Backend {

    @Before
    public void aLoadedUser() {
        // With checkActivities on, starting an activity the manifest does not declare throws, so a
        // wrong target screen fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The app writes its config under this key once the backend has answered its startup
        // request, and nothing here is built before that.
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
    }

    /** A tap after the one-tap-a-second window of the earlier one. */
    private static void tap(TextView view) throws Exception {
        // lastDefaultClickTime is private and static, so it is reached by reflection and set with
        // a null instance; at 0 the earlier click looks long past, and the throttle lets this one
        // through.
        Field last = ClickThrottle.class.getDeclaredField("lastDefaultClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    /** WeChat's part: the user agreed, and WeChat hands the app's entry screen the login code. */
    static void weChatAgrees(String code, String loginType) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The state is the prefix plus the login type the test passes, e.g. "wechat_sdk_bind_1080"
        // for the call in the first test.
        resp.state = "wechat_sdk_bind_" + loginType;
        // The entry activity is built only so that onResp can be called on it, as WeChat would do
        // after the user agrees.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    private static String startedScreen(LoginActivity login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        // Gives null when the login screen started nothing, else the class of the next started
        // screen; each call takes one intent off Robolectric's queue of started activities.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void weChatLoginNeedsTheAgreementThenBindsTheUserAndGoesHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The balance view already reads 0.30 after setup, before any login.
        assertEquals("0.30", ((TextView) login.findViewById(R.id.tv_balance)).getText().toString());

        tap(login.findViewById(R.id.dctv_wechat_login));
        // With the box unticked, the tap only shows this toast, which asks the user to tick the
        // agreement first.
        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast());

        login.<TextView>findViewById(R.id.cb_protocol).performClick();
        tap(login.findViewById(R.id.dctv_wechat_login));
        // The channel is read before the login so that the later check proves the login left it
        // unchanged.
        String channel = UidManager.getInstance().getChannel();
        weChatAgrees("code-1", "1080");
        // The login answer comes back asynchronously, and the screen finishing marks that it has
        // been handled.
        await(login::isFinishing);
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        // the WeChat name is kept as such; the channel the requests send stays
        assertEquals("微信用户", UidManager.getInstance().getNickName());
        assertEquals(channel, UidManager.getInstance().getChannel());
        assertEquals(HomeActivity.class.getName(), startedScreen(login));
    }

    @Test
    public void skipBackAndTheAgreementLinks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView protocol = login.findViewById(R.id.tv_protocol);
        // The agreement text carries clickable spans, and the first of them opens the user
        // agreement page.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page title passed in the "Title" extra is the user agreement's name.
        assertEquals("用户协议", page.getStringExtra("Title"));

        // Skip goes home and closes the login screen.
        tap(login.findViewById(R.id.tv_btn_jump));
        assertEquals(HomeActivity.class.getName(), startedScreen(login));
        assertTrue(login.isFinishing());

        // A new screen is built because the first is finishing; the back key on it must start
        // HomeActivity too.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), startedScreen(login));
    }

    @Test
    public void anRtaTargetSignedInWithAlipayGetsItsFirstWithdrawal() {
        // The server is one static instance shared by every test in the class, so finally turns
        // the RTA flag off again for the others.
        server.setRtaTargets(true);
        try {
            // The uid is cleared and the config loaded afresh, and the test waits until the new
            // config reports the user as an RTA target before it builds the screen.
            UidManager.getInstance().clearUid();
            new AppConfig(null).loadConfig();
            await(() -> AppConfig.appConfig.isIs_rta_target());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            await(login::isFinishing);
            // The toast says 0.30 yuan was paid through Alipay, the same amount the balance view
            // shows in the first test.
            assertEquals("支付宝成功打款0.30元", ShadowToast.getTextOfLatestToast());
            assertEquals(HomeActivity.class.getName(), startedScreen(login));
            // After the payment the config records that the RTA withdrawal has been made.
            assertTrue(AppConfig.appConfig.isRta_is_tx());
        } finally {
            server.setRtaTargets(false);
        }
    }
}

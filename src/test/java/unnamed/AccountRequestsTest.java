/*
 * Sends account and withdrawal requests through the app's delegate, presenters, chat-room client
 * and SMS page against the backend, and checks the answer each listener gets. Got implements every
 * listener interface at once and turns each callback into a short string in arrival order. next
 * waits, idling the main looper, for the first answer after those already seen. Each test starts
 * in loaded, which waits for the stored config and builds a plain activity for the requests to run
 * in.
 */
package unnamed;

import static com.garrilix.common.contant.ModelRequestType.NEW_TI_XIAN_MODEL;
import static com.garrilix.common.contant.ModelRequestType.NEW_USER_AUTH_MODEL;
import static com.garrilix.common.contant.ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL;
import static com.garrilix.common.contant.ModelRequestType.NEW_YI_DUN_VERIFY_MODEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.walk.auth.activity.MessageAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** The account and withdraw requests: each answer reaches its listener, under its request type. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest extends Backend {
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty recorder.
     */
    private final Got got = new Got();
    private Activity activity;

    /** Records each answer, in order; data is the last success's. */
    static class Got implements WithdrawListener<Object>, ModelCallback<Object>, BindWxView, BindZfbListener, ResponseListener {
        final List<String> answers = new ArrayList<>();
        /**
         * Only onSuccess sets it, so after an error it still holds an earlier success's data.
         */
        Object data;

        /**
         * type is the request type's ordinal, which tells the tests which request answered.
         */
        public void onSuccess(Object data, int type) {
            this.data = data;
            answers.add("ok " + type);
        }

        /**
         * This onError takes the message first; the one below takes the code first, and the two
         * are written out in different shapes.
         */
        public void onError(String msg, int type) {
            answers.add("error " + type + " " + msg);
        }

        public void onBound(WechatBean wechat) {
            answers.add("bound " + wechat.getOpenid());
        }

        public void showError(String msg) {
            answers.add(msg);
        }

        public void onAuthSuccess(ZfbAuthBean bean) {
            answers.add("auth");
        }

        public void onBindSuccess() {
            answers.add("zfb bound");
        }

        public void onAuthError(String msg) {
            answers.add(msg);
        }

        public void onResponse(Object data) {
            answers.add("room");
        }

        public void onError(int code, String msg) {
            answers.add(code + " " + msg);
        }

        /**
         * n is the count before waiting, so the answer returned is the first one added after the
         * call.
         */
        String next() {
            int n = answers.size();
            await(() -> answers.size() > n);
            return answers.get(n);
        }
    }

    @Before
    public void loaded() {
        await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aWechatBindAndAWithdrawalReachTheirListeners() {
        ActivityDelegate delegate = new ActivityDelegate(activity, got);
        delegate.login("0.1", "1", "1", "2", "1");
        // A withdrawal before WeChat is bound is refused with a message asking the user to bind
        // WeChat first.
        assertEquals("error " + NEW_TI_XIAN_MODEL.ordinal() + " 请先绑定微信", got.next());
        new WxBindPresenter(activity, got).requestAccessToken("c49");
        // The openid the backend sends back is built from the code, here c49.
        assertEquals("bound openid-c49", got.next());
        delegate.login("0.1", "1", "1", "2", "1");
        assertEquals("ok " + NEW_TI_XIAN_MODEL.ordinal(), got.next());
        // The second try succeeds, and its result carries a tip that 0.10 yuan has arrived.
        assertEquals("0.10元已到账", ((WithdrawResult) got.data).getWithdraw_tips2());
    }

    @Test
    public void theDelegatesAuthAndCaptchaRequestsAnswerUnderTheirTypes() {
        ActivityDelegate delegate = new ActivityDelegate(activity, got);
        delegate.reportEvent("phone-token", "");
        // An empty access code makes the bind fail under the user-auth type.
        assertEquals("error " + NEW_USER_AUTH_MODEL.ordinal() + " 绑定失败", got.next());
        delegate.reportEvent("phone-token", "access-code");
        assertEquals("ok " + NEW_USER_AUTH_MODEL.ordinal(), got.next());
        delegate.pay("validate-c1", "c1");
        assertEquals("ok " + NEW_YI_DUN_VERIFY_MODEL.ordinal(), got.next());
        // pay here sends the captcha validation, and the backend's bean reports it passed.
        assertTrue(((YiDunVerifyBean) got.data).isResult());
        delegate.showAd();
        // showAd answers under the captcha-error type.
        assertEquals("ok " + NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal(), got.next());
    }

    @Test
    public void theAlipayBindUrlRequestAndChatRoomHandOnSuccessAndFailure() {
        ZfbBindPresenter zfb = new ZfbBindPresenter(got);
        String uid = UidManager.getInstance().getUid();
        zfb.bindAccount(uid, "张三", "");
        // An empty account is refused, and the message alone is reported.
        assertEquals("绑定失败", got.next());
        zfb.bindAccount(uid, "张三", "13800000000");
        assertEquals("zfb bound", got.next());
        ObjectRequestPresenter request = new ObjectRequestPresenter(got);
        request.sendRequest("api/user/data");
        // This presenter reports a success with 200 as its type, and an unknown path with 404 and
        // the reason.
        assertEquals("ok 200", got.next());
        request.sendRequest("api/no/such");
        assertEquals("error 404 Not Found", got.next());
        ChatRoomClient room = new ChatRoomClient(got);
        room.subscribe("9");
        // An unknown room answers 400 with a message that the group does not exist.
        assertEquals("400 群不存在", got.next());
        room.subscribe("1");
        assertEquals("room", got.next());
    }

    @Test
    public void theSmsPageBindsThePhoneWithTheCodeSentToIt() {
        // The route starts MessageAuthActivity from the app context, and that intent is then used
        // to build the page.
        RouteNavigatorKt.navigate("/b_common/MessageAuthActivity", null);
        Activity page = Robolectric.buildActivity(MessageAuthActivity.class,
                shadowOf(AppConfig.appContext).getNextStartedActivity()).setup().get();
        // The page's views are read by position: children 1, 3 and 5 are the phone field, the code
        // field and the message line, and 2 and 4 send the code and submit it.
        ViewGroup views = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView phone = (TextView) views.getChildAt(1), code = (TextView) views.getChildAt(3), message = (TextView) views.getChildAt(5);
        phone.setText("1380000000");
        views.getChildAt(2).performClick();
        // A ten-digit number is refused with a toast asking for eleven digits.
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        views.getChildAt(2).performClick();
        await(() -> "验证码已发送".contentEquals(message.getText()));
        code.setText("000000");
        views.getChildAt(4).performClick();
        // A wrong code shows an error line and leaves the page open.
        await(() -> "验证码错误".contentEquals(message.getText()));
        // The server hands the test the code it sent to this number, and with it the page
        // finishes.
        code.setText(server.smsCode("13800000001"));
        views.getChildAt(4).performClick();
        await(page::isFinishing);
    }
}

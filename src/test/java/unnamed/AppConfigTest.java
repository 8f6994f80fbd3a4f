/*
 * Checks the app config load against the backend. It covers what a start leaves stored and hands
 * on to other components, what a fresh load does for a new and then a returning user, and how a
 * failed load is reported. Result records the code of whichever BindCallback method fires, and
 * TabConfigListener counts TabConfigEvents on the EventBus; each test waits on one of these before
 * asserting. All tests share one server and the stored preferences, so the failure test restarts
 * the server in finally for the tests after it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.garrilix.common.AppConst;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.zzxy.httplibrary.ChannelConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest extends Backend {

    /**
     * A field left null means that branch never fired, which is what the awaits poll for.
     */
    static class Result implements BindCallback {
        Integer success;
        Integer failure;

        @Override
        public void onSuccess(int code, String msg) {
            success = code;
        }

        @Override
        public void onFail(int code, String msg) {
            failure = code;
        }
    }

    public static class TabConfigListener {
        int events;

        @Subscribe
        public void onTabConfig(TabConfigEvent event) {
            events++;
        }
    }

    @Test
    public void theAppLoadsItsConfigWhenItStarts() throws Exception {
        // The app starts a load when the test application comes up, and this waits until that load
        // has stored its config.
        Backend.await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        String uid = UidManager.getInstance().getUid();
        assertFalse(uid.isEmpty());
        assertTrue(AppConfig.appConfig.isNewConfig());
        assertTrue(com.garrilix.common.app.AppConfig.appContext.getToolEnabled());
        assertTrue(com.garrilix.common.app.AppConfig.appContext.getAdEnabled());
        assertEquals(1, SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 0));
        // The business id is the loaded uid with a fixed yd- prefix.
        assertEquals("yd-" + uid, AppConst.yiDunBusinessId);

        // the channel keys arrive encrypted and are handed on decrypted
        Field channels = ChannelConfigManager.class.getDeclaredField("channels");
        channels.setAccessible(true);
        Map<String, String[]> handedOn = (Map<String, String[]>) channels.get(ChannelConfigManager.getInstance());
        assertArrayEquals(server.getChannelKeys().get("qwertypoiu").values().toArray(), handedOn.get("2"));
        assertArrayEquals(server.getChannelKeys().get("asdfglkjh").values().toArray(), handedOn.get("3"));
    }

    @Test
    public void aLoadSavesTheUserAndAsksForTheTabConfig() {
        Backend.await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
        String oldUid = UidManager.getInstance().getUid();
        // Clearing the uid makes the next load act as a new user. That load stores a fresh uid,
        // remembers it as the last uid, flags sports clock data for deletion and posts one tab
        // config event.
        UidManager.getInstance().clearUid();
        TabConfigListener listener = new TabConfigListener();
        EventBus.getDefault().register(listener);
        Result result = new Result();
        // finally unregisters the listener even if the wait fails, so it cannot collect events in
        // later tests.
        try {
            new AppConfig(result).loadConfig();
            Backend.await(() -> result.success != null);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        String uid = UidManager.getInstance().getUid();
        assertFalse(uid.isEmpty() || uid.equals(oldUid));
        assertEquals(uid, SpUtils.getString("KEY_LAST_UID", ""));
        assertTrue(SpUtils.getBoolean("KEY_NEED_DELETE_ALL_SPORTS_CLOCK_DATA", false));
        assertEquals(1, listener.events);

        // the same user again is an old user
        Result again = new Result();
        new AppConfig(again).loadConfig();
        Backend.await(() -> again.success != null);
        assertEquals(uid, UidManager.getInstance().getUid());
        assertTrue(SpUtils.getBoolean("KEY_IS_OLD_USER", false));
    }

    @Test
    public void aFailedLoadReportsTheFailure() {
        // Stopping the shared server makes the load fail, and the callback's failure code is -1.
        server.stop();
        try {
            Result result = new Result();
            new AppConfig(result).loadConfig();
            Backend.await(() -> result.failure != null);
            assertEquals(-1, (int) result.failure);
        } finally {
            startServerAgain();
        }
    }

    /**
     * Restarts the shared server on the fixed port. The checked exception is wrapped so the
     * finally block can call this without a throws clause.
     */
    private static void startServerAgain() {
        try {
            server.start(Backend.PORT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

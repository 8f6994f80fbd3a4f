/*
 * Runs QdRequestManager against the local Backend server that this test extends, capturing each
 * callback in an Answer and waiting on it with Backend.await. Before each test it waits until the
 * app config is stored under KEY_APP_CONFIG_INFO. The tests cover successful lottery and version
 * replies, each failure path (server errors, no connection, an HTTP 503), and cancelAll dropping
 * callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class QdRequestManagerTest extends Backend {

    /** What one request answered: its payload, or its failure as "serverLevel code message". */
    static class Answer implements QdRequestManager.ResultCallback<Object> {
        boolean done;
        Object result;
        String failure;

        @Override
        public void onSuccess(Object result, int status, String tips) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(boolean authSuccess, int errorCode, String error) {
            // A server-level failure thus reads like "true 404 ..." and a lost connection like
            // "false -1 ...".
            failure = authSuccess + " " + errorCode + " " + error;
            done = true;
        }

        /**
         * Blocks through Backend.await until either callback has set done, and returns this so
         * result or failure can be read in the same expression.
         */
        Answer await() {
            Backend.await(() -> done);
            return this;
        }
    }

    @Before
    public void waitForTheUser() {
        Backend.await(() -> !TextUtils.isEmpty(SpUtils.getString("KEY_APP_CONFIG_INFO", "")));
    }

    @Test
    public void theLotteryPageAndTheVersionRequestsComeBack() {
        QdRequestManager requests = new QdRequestManager();

        Map<?, ?> grid = (Map<?, ?>) send(a -> requests.fetchPage("0", "1", 1, a)).result;
        assertEquals(9, ((List<?>) grid.get("cjData")).size());

        // Gson reads JSON numbers into a Map as Double, hence 2.0. Version "2" is answered by a
        // success with a null result, since no failure was set.
        assertEquals(2.0, ((Map<?, ?>) send(a -> requests.checkUpdate("1", a)).result).get("version"));
        Answer latest = send(a -> requests.checkUpdate("2", a));
        assertNull(latest.failure);
        assertNull(latest.result);
    }

    @Test
    public void eachFailureTakesItsOwnBranch() throws Exception {
        QdRequestManager requests = new QdRequestManager();
        // server level: the message, or the result's text when the message is empty
        assertEquals("true 400 版本号无效: x", send(a -> requests.checkUpdate("x", a)).failure);
        UidManager.getInstance().saveUid("no-such-user");
        assertEquals("true 404 用户不存在", send(a -> requests.postData(a)).failure);

        // With the server stopped, the next request fails with no connection and code -1; the
        // finally restarts it on Backend.PORT for later tests.
        server.stop();
        try {
            assertEquals("false -1 网络异常，请稍后重试", send(a -> requests.postData(a)).failure);
            HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", Backend.PORT), 0);
            down.createContext("/", exchange -> {
                // Length -1 sends the 503 status with no body; the assertion checks only the
                // failure's prefix.
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            });
            down.start();
            try {
                assertTrue(send(a -> requests.postData(a)).failure.startsWith("false 503"));
            } finally {
                // Stopped before the finally below restarts the real server, as both need the same
                // port.
                down.stop(0);
            }
        } finally {
            server.start(Backend.PORT);
        }
    }

    @Test
    public void cancelAllDropsThePendingCallbacks() throws Exception {
        QdRequestManager requests = new QdRequestManager();
        Answer answer = new Answer();
        requests.postData(answer);
        requests.cancelAll();
        // About half a second of idling the main looper gives any reply that was not dropped time
        // to be delivered.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(!answer.done);
    }

    private static Answer send(java.util.function.Consumer<Answer> request) {
        Answer answer = new Answer();
        request.accept(answer);
        return answer.await();
    }
}

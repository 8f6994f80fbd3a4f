package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

/**
 * Test support: test classes that extend it have the backend stand-in on the app's base_url port
 * while they run (started before the app loads its config), and a wait for answers that arrive on
 * the main looper.
 */
public class Backend {
    public static final int PORT = 18080;
    protected static BackendServer server;

    /** Another test run on this machine may hold the port for a while: wait for it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                server.start(PORT);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

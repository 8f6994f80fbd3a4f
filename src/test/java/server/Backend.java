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

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = new BackendServer();
        server.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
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

package server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in on the app's base_url port, and a wait for answers that
 * arrive on the main looper.
 */
public class Backend {
    public static final int PORT = 18080;

    /** A new backend stand-in, listening where the app's base_url points. */
    public static BackendServer start() throws java.io.IOException {
        BackendServer server = new BackendServer();
        server.start(PORT);
        return server;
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

/*
 * Runs three cache policies, CacheCallback, CacheAwareCallback and DefaultCachePolicy, against a
 * JDK HttpServer. The handler counts every request in hits and answers 500 while down is set, 304
 * when the request carries the stored ETag, and otherwise a fresh numbered body. run builds a
 * request with the given cache mode, lets the policy load its cache and start the request, then
 * waits for onFinish. The tests then compare Outcome's network, cached and error fields and the
 * hit count. hits and down are static and shared, so each test resets down and uses its own path
 * so cache entries do not mix.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import server.Backend;

/**
 * The OkGo cache policies against a local server whose "news" pages carry an ETag and a max-age;
 * a page whose name starts with "down" answers 500.
 */
@RunWith(RobolectricTestRunner.class)
public class CachePolicyTest {
    /**
     * Shared by every test in the class. It is started once before them and stopped once after
     * them.
     */
    private static HttpServer http;
    /**
     * Counts every request, including 304 and 500 answers. The body uses the count, so each fresh
     * response is distinct; for example, the third request gets news 3.
     */
    private static final AtomicInteger hits = new AtomicInteger();
    /**
     * Volatile because the test thread sets it and the server's handler thread reads it.
     */
    private static volatile boolean down;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which request reads back from the bound
        // address.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", CachePolicyTest::answer);
        http.start();
    }

    @AfterClass
    public static void stopServer() {
        http.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int hit = hits.incrementAndGet();
        if (down) {
            exchange.sendResponseHeaders(500, -1);
        } else if ("\"v1\"".equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
        } else {
            byte[] body = ("news " + hit).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("ETag", "\"v1\"");
            // The ETag makes revalidation possible, and max-age gives the stored copy a freshness
            // lifetime of 60 seconds.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=60");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Each field stays null or false unless its callback ran, so a test can tell a network answer
     * from a cached one and from an error.
     */
    static class Outcome extends StringCallback {
        String network;
        String cached;
        String error;
        boolean finished;

        @Override
        public void onSuccess(Response<String> response) {
            network = response.body();
        }

        @Override
        public void onCacheSuccess(Response<String> response) {
            cached = response.body();
        }

        @Override
        public void onError(Response<String> response) {
            // The super call runs the base error handling, which the tests see as a toast carrying
            // the same message.
            super.onError(response);
            error = response.message();
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private static GetRequest<String> request(String path, CacheMode mode) {
        return OkGo.<String>get("http://127.0.0.1:" + http.getAddress().getPort() + path).cacheMode(mode);
    }

    /** Runs the policy made for a fresh request as a caller would, and waits for its end. */
    private static Outcome run(java.util.function.Function<GetRequest<String>, CachingRequestCallback<String>> policy,
                               String path, CacheMode mode) {
        Outcome outcome = new Outcome();
        // converter(outcome) makes the Outcome also parse the body. The request is fully
        // configured before the policy wraps it.
        CachingRequestCallback<String> call = policy.apply(request(path, mode).converter(outcome));
        // loadCache runs first and its result is handed to requestAsync, which is the order a
        // caller uses.
        call.requestAsync(call.loadCache(), outcome);
        Backend.await(() -> outcome.finished);
        return outcome;
    }

    @Test
    public void networkFirstFallsBackToTheCacheOnlyWhenTheRequestFails() {
        down = false;
        // With a working server, the request is answered from the network and nothing comes from
        // the cache.
        Outcome first = run(CacheCallback::new, "/a", CacheMode.REQUEST_FAILED_READ_CACHE);
        assertEquals("news " + hits.get(), first.network);
        assertNull(first.cached);
        assertNull(first.error);

        down = true;
        // With the server down, the same path falls back to the copy stored by the first call and
        // reports no error.
        Outcome fallback = run(CacheCallback::new, "/a", CacheMode.REQUEST_FAILED_READ_CACHE);
        assertEquals(first.network, fallback.cached);
        assertNull(fallback.network);
        assertNull(fallback.error);

        // A path that was never stored has nothing to fall back on, so the 500's message reaches
        // onError and a toast.
        Outcome failed = run(CacheCallback::new, "/a-never-stored", CacheMode.REQUEST_FAILED_READ_CACHE);
        assertEquals("Internal Server Error", failed.error);
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertNull(failed.network);
        assertNull(failed.cached);
        down = false;
    }

    @Test
    public void aStoredCopyIsServedWithoutAskingTheNetwork() {
        down = false;
        Outcome first = run(CacheAwareCallback::new, "/b", CacheMode.IF_NONE_CACHE_REQUEST);
        assertEquals("news " + hits.get(), first.network);
        int hitsBefore = hits.get();

        // The second call is answered from the stored copy, and the unchanged hit count shows no
        // request was sent.
        Outcome second = run(CacheAwareCallback::new, "/b", CacheMode.IF_NONE_CACHE_REQUEST);
        assertEquals(first.network, second.cached);
        assertNull(second.network);
        assertEquals(hitsBefore, hits.get());
    }

    @Test
    public void aNotModifiedAnswerServesTheStoredCopy() {
        down = false;
        Outcome first = run(DefaultCachePolicy::new, "/c", CacheMode.DEFAULT);
        assertEquals("news " + hits.get(), first.network);
        int hitsBefore = hits.get();

        // DEFAULT revalidates. There is exactly one more hit, the matching ETag gets a 304, and
        // the body comes from the stored copy.
        Outcome second = run(DefaultCachePolicy::new, "/c", CacheMode.DEFAULT);
        assertEquals(hitsBefore + 1, hits.get());
        assertEquals(first.network, second.cached);
        assertNull(second.network);
        assertNull(second.error);
    }

    @Test
    public void aSecondStartOfTheSameRequestIsAnError() {
        down = false;
        Outcome first = new Outcome();
        CachingRequestCallback<String> call = new CacheAwareCallback<>(request("/d", CacheMode.NO_CACHE).converter(first));
        call.requestAsync(call.loadCache(), first);
        Backend.await(() -> first.finished);

        Outcome again = new Outcome();
        // Reusing the same call object restarts the same request. Its Already executed! error is
        // routed to onError, and onFinish still runs.
        call.requestAsync(null, again);
        Backend.await(() -> again.error != null);
        assertEquals("Already executed!", again.error);
        assertNull(again.network);
        assertTrue(again.finished);
    }
}

/*
 * Tests of the http layer (OkHttp + HttpCallBack) against a local HTTP server reached through the
 * cfts.server setting, for the paths that the backend tests do not take: failures (a refusal, an
 * unreadable reply, no server) in the start -> error -> end order on the main thread.
 */
package com.pelterio.cfts.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class OkHttpTest {

    /**
     * Base of every request URL; requestString appends a path, so a request for "refused" reaches
     * /android/ws/refused, which is the key used in replies.
     */
    private static final String API = OkHttp.APP_HOST + "/android/ws/";

    /** Reply body per request path. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private HttpServer server;
    /**
     * Set when the test stops the server itself, so stopServer does not stop it a second time.
     */
    private boolean serverStopped;

    /** The callbacks of one request, in the order they ran. */
    private static final class Calls {
        final List<String> events = new ArrayList<>();
        Object data;
        String error;
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back once the server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply = replies.get(exchange.getRequestURI().getPath());
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // For HttpServer, a length of -1 means no body at all, while 0 would mean a chunked
            // body of any length, so an empty reply is sent as -1.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The port is only known after binding, so the setting is written here for each test.
        System.setProperty(OkHttp.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (!serverStopped) {
            server.stop(0);
        }
        // Cleared so the setting does not outlive this test's server.
        System.clearProperty(OkHttp.SERVER_PROPERTY);
    }

    @Test
    public void failuresGiveErrorWithAMessage() {
        // A well-formed reply with code 500; the test expects its msg to come back as the error
        // text.
        replies.put("/android/ws/refused", "{\"code\":500,\"msg\":\"余额不足\",\"data\":null}");
        // A body that cannot be parsed as JSON, so the failure comes from parsing rather than from
        // the reply's code.
        replies.put("/android/ws/garbled", "<html>not json</html>");

        Calls refused = requestString("refused");
        assertEquals(Arrays.asList("start", "error", "end"), refused.events);
        assertEquals("余额不足", refused.error);

        Calls garbled = requestString("garbled");
        assertEquals(Arrays.asList("start", "error", "end"), garbled.events);
        assertNotNull(garbled.error);

        // With the server gone, the next request cannot connect, which covers the no-server case.
        server.stop(0);
        serverStopped = true;
        Calls dead = requestString("refused");
        assertEquals(Arrays.asList("start", "error", "end"), dead.events);
        assertNotNull(dead.error);
    }

    private Calls requestString(String path) {
        Calls calls = new Calls();
        // The reply arrives on an okhttp thread and the callbacks are posted to the main looper,
        // so nothing has run yet when this returns.
        OkHttp.get(API + path).buildByJson(stringCallBack(calls));
        awaitEnd(calls);
        return calls;
    }

    private static HttpCallBack<String> stringCallBack(final Calls calls) {
        return new HttpCallBack<String>() {
            @Override public void start() { calls.events.add("start"); }
            @Override public void success(String t) { calls.events.add("success"); calls.data = t; }
            @Override public void error(String err) { calls.events.add("error"); calls.error = err; }
            @Override public void end() { calls.events.add("end"); }
        };
    }

    /** Runs the main looper until end() was called (the reply comes from an okhttp thread). */
    private static void awaitEnd(Calls calls) {
        // A bound of ten seconds, so a missing end() fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!calls.events.contains("end")) {
            // Runs every task queued on the main looper, which is where the posted callbacks run.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked again after idling, so a finished request neither sleeps once more nor trips
            // the deadline.
            if (calls.events.contains("end")) {
                break;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("no end() within 10 s; callbacks so far: " + calls.events);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}

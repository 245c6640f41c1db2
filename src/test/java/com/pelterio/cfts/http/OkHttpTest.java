/*
 * Tests of the http layer (OkHttp + HttpCallBack) against a local HTTP server reached through the
 * cfts.server setting: envelope parsing into the callback's type, errors, the Authorization
 * header, GET/POST parameters, and the start -> success/error -> end order on the main thread.
 */
package com.pelterio.cfts.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelterio.cfts.base.AppConstant;
import com.pelterio.cfts.bean.WaitPayBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class OkHttpTest {

    private static final String API = OkHttp.APP_HOST + "/android/ws/";

    /** Reply body per request path. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** What the server received, one entry per request. */
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private HttpServer server;
    private boolean serverStopped;

    private static final class Received {
        final String method;
        final String query;
        final String authorization;
        final String contentType;
        final String body;

        Received(String method, String query, String authorization, String contentType, String body) {
            this.method = method;
            this.query = query;
            this.authorization = authorization;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** The callbacks of one request, in the order they ran. */
    private static final class Calls {
        final List<String> events = new ArrayList<>();
        Object data;
        String error;
    }

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            received.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().getQuery(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    new String(body, StandardCharsets.UTF_8)));
            String reply = replies.get(exchange.getRequestURI().getPath());
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(OkHttp.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        AppConstant.Token = "token-123";
    }

    @After
    public void stopServer() {
        if (!serverStopped) {
            server.stop(0);
        }
        System.clearProperty(OkHttp.SERVER_PROPERTY);
        AppConstant.Token = "";
    }

    @Test
    public void successDataIsParsedAsTheCallbackType() {
        replies.put("/android/ws/bean", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"countPay\":12.5}}");
        replies.put("/android/ws/list", "{\"code\":200,\"data\":[{\"countPay\":1},{\"countPay\":2}]}");
        replies.put("/android/ws/text", "{\"code\":200,\"data\":\"abc\"}");
        replies.put("/android/ws/number", "{\"code\":200,\"data\":0}");
        replies.put("/android/ws/object", "{\"code\":200,\"data\":{\"a\":1}}");
        replies.put("/android/ws/none", "{\"code\":200,\"msg\":\"ok\"}");

        final Calls bean = new Calls();
        OkHttp.get(API + "bean").buildByJson(new HttpCallBack<WaitPayBean>() {
            @Override public void start() { bean.events.add("start"); }
            @Override public void success(WaitPayBean t) { bean.events.add("success"); bean.data = t; }
            @Override public void error(String err) { bean.events.add("error"); bean.error = err; }
            @Override public void end() { bean.events.add("end"); }
        });
        // start() runs before the reply can arrive.
        assertEquals(Collections.singletonList("start"), bean.events);
        awaitEnd(bean);
        assertEquals(Arrays.asList("start", "success", "end"), bean.events);
        assertEquals(12.5, ((WaitPayBean) bean.data).getCountPay(), 0.0);

        // Kotlin's HttpCallBack<List<Bean>> is emitted as List<? extends Bean>.
        final Calls list = new Calls();
        OkHttp.post(API + "list").buildByJson(new HttpCallBack<List<? extends WaitPayBean>>() {
            @Override public void start() { list.events.add("start"); }
            @Override public void success(List<? extends WaitPayBean> t) { list.events.add("success"); list.data = t; }
            @Override public void error(String err) { list.events.add("error"); list.error = err; }
            @Override public void end() { list.events.add("end"); }
        });
        awaitEnd(list);
        assertEquals(Arrays.asList("start", "success", "end"), list.events);
        List<?> items = (List<?>) list.data;
        assertEquals(2, items.size());
        assertEquals(2.0, ((WaitPayBean) items.get(1)).getCountPay(), 0.0);

        assertEquals("abc", requestString("text").data);
        assertEquals("0", requestString("number").data);
        assertEquals("{\"a\":1}", requestString("object").data);
        Calls none = requestString("none");
        assertEquals(Arrays.asList("start", "success", "end"), none.events);
        assertNull(none.data);
    }

    @Test
    public void failuresGiveErrorWithAMessage() {
        replies.put("/android/ws/refused", "{\"code\":500,\"msg\":\"余额不足\",\"data\":null}");
        replies.put("/android/ws/garbled", "<html>not json</html>");

        Calls refused = requestString("refused");
        assertEquals(Arrays.asList("start", "error", "end"), refused.events);
        assertEquals("余额不足", refused.error);

        Calls garbled = requestString("garbled");
        assertEquals(Arrays.asList("start", "error", "end"), garbled.events);
        assertNotNull(garbled.error);

        server.stop(0);
        serverStopped = true;
        Calls dead = requestString("refused");
        assertEquals(Arrays.asList("start", "error", "end"), dead.events);
        assertNotNull(dead.error);
    }

    @Test
    public void requestsCarryTheTokenAndTheirParameters() {
        replies.put("/android/ws/echo", "{\"code\":200,\"data\":\"ok\"}");

        Calls get = new Calls();
        OkHttp.get(API + "echo").add("page", 2).add("name", "a b").add("missing", (String) null)
                .buildByJson(stringCallBack(get));
        awaitEnd(get);

        Map<String, Object> map = new HashMap<>();
        map.put("ids", Arrays.asList("7", "8"));
        Calls post = new Calls();
        OkHttp.post(API + "echo").add("name", "x").add("size", 10).add(map)
                .buildByJson(stringCallBack(post));
        awaitEnd(post);

        assertEquals(2, received.size());
        Received getRequest = received.get(0);
        assertEquals("GET", getRequest.method);
        assertEquals("page=2&name=a b", getRequest.query);
        assertEquals("token-123", getRequest.authorization);

        Received postRequest = received.get(1);
        assertEquals("POST", postRequest.method);
        assertNull(postRequest.query);
        assertEquals("token-123", postRequest.authorization);
        assertTrue(postRequest.contentType.startsWith("application/json"));
        JsonObject body = JsonParser.parseString(postRequest.body).getAsJsonObject();
        assertEquals("x", body.get("name").getAsString());
        assertEquals(10, body.get("size").getAsInt());
        assertEquals("[\"7\",\"8\"]", body.get("ids").toString());
    }

    private Calls requestString(String path) {
        Calls calls = new Calls();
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
        long deadline = System.currentTimeMillis() + 10_000;
        while (!calls.events.contains("end")) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.events.contains("end")) {
                break;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("no end() within 10 s; callbacks so far: " + calls.events);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}

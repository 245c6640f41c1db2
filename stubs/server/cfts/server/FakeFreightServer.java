/*
 * Stand-in for the app's real backend, the freight platform server at
 * https://app.freight.example/android/... (its "ws" API, the system/user/profile endpoint and its
 * SMS gateway), which cannot be had. It listens on 127.0.0.1 with the JDK's
 * com.sun.net.httpserver and answers at the same paths ServiceManager names; the app's http layer
 * swaps "https://app.freight.example" for baseUrl().
 *
 * Replies are {"code": 200, "msg": "...", "data": ...}; a refusal uses another code (500, or 401
 * for a missing or wrong token) and a Chinese msg. GET parameters come in the query string, POST
 * parameters as one JSON object body, the login token in the "Authorization" header.
 *
 * State is kept in memory (ServerState), seeded from seed.json beside this class. Endpoints are
 * registered per area in a map from path to Endpoint (see the constructor).
 *
 * Test API: new FakeFreightServer(); start(0) returns the bound port; port(); baseUrl(); stop();
 * lastCode(phone) returns the last SMS code sent to that phone.
 */
package cfts.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class FakeFreightServer {

    /** The path prefix of the "ws" API. */
    static final String WS = "/android/ws/";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final ServerState state;
    private final SmsGateway sms = new SmsGateway();
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private HttpServer server;

    /** A server with a fresh state from seed.json; call start() to listen. */
    public FakeFreightServer() {
        state = new ServerState(ServerState.loadSeed());
        new AccountEndpoints(state, sms).register(routes);
        new MainTabEndpoints(state).register(routes);
        new HomeEndpoints(state).register(routes);
        new PlanEndpoints(state).register(routes);
        new WaybillEndpoints(state).register(routes);
        new WaybillDetailEndpoints(state).register(routes);
        new CarrierEndpoints(state).register(routes);
        new WalletEndpoints(state).register(routes);
        new BankEndpoints(state).register(routes);
        new InvoiceEndpoints(state).register(routes);
        new AttestationEndpoints(state).register(routes);
        new DeliveryEndpoints(state).register(routes);
        new AddressEndpoints(state).register(routes);
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started on port " + port());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("[fake-server] listening on " + baseUrl());
        return port();
    }

    /** The bound port; only after start(). */
    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", what replaces "https://app.freight.example" in the app's URLs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Stops listening at once; the state is dropped with the server object. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent to phone by sendAuthNum, or null if none was sent. */
    public String lastCode(String phone) {
        return sms.lastCode(phone);
    }

    /** The push device token the user with this phone uploaded, or null. */
    public String deviceToken(String phone) {
        synchronized (state) {
            User user = state.userByPhone(phone);
            return user == null ? null : user.deviceToken;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int httpStatus = 200;
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        try {
            ApiRequest request = ApiRequest.read(exchange);
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                httpStatus = 404;
                reply.addProperty("code", 404);
                reply.addProperty("msg", "接口不存在：" + path);
                reply.add("data", null);
            } else {
                Reply ok;
                // One request at a time changes the state.
                synchronized (state) {
                    ok = endpoint.handle(request);
                }
                reply.addProperty("code", Reply.OK);
                reply.addProperty("msg", ok.msg);
                reply.add("data", ok.data instanceof JsonElement ? (JsonElement) ok.data : gson.toJsonTree(ok.data));
            }
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
            reply.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", ApiError.FAILED);
            reply.addProperty("msg", "服务器内部错误");
            reply.add("data", null);
        }
        System.out.println("[fake-server] " + exchange.getRequestMethod() + " " + path + " -> "
                + reply.get("code").getAsInt() + " " + reply.get("msg").getAsString());
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /**
     * Copies of the records of one shared list ("plans", "waybills", "settlements", "offers",
     * "evaluations") owned by the account with this phone, in list order: for a test to read what
     * the app's requests changed, e.g. the grab orders a plan published (no app screen of this
     * area lists them).
     */
    public java.util.List<JsonObject> ownerRecords(String list, String phone) {
        synchronized (state) {
            java.util.List<JsonObject> records = "plans".equals(list) ? state.plans
                    : "waybills".equals(list) ? state.waybills
                    : "settlements".equals(list) ? state.settlements
                    : "offers".equals(list) ? state.offers
                    : "evaluations".equals(list) ? state.evaluations : null;
            if (records == null) {
                throw new IllegalArgumentException("no shared list " + list);
            }
            java.util.List<JsonObject> copies = new java.util.ArrayList<JsonObject>();
            User user = state.userByPhone(phone);
            for (JsonObject record : user == null ? new java.util.ArrayList<JsonObject>() : ServerState.ownedBy(user, records)) {
                copies.add(record.deepCopy());
            }
            return copies;
        }
    }

    /** Runs the server by hand: java cfts.server.FakeFreightServer [port]; stops on Ctrl-C. */
    public static void main(String[] args) throws IOException {
        final FakeFreightServer fake = new FakeFreightServer();
        fake.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                fake.stop();
            }
        });
    }
}

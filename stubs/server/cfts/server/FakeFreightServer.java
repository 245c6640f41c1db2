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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FakeFreightServer {

    /** The path prefix of the "ws" API. */
    static final String WS = "/android/ws/";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final ServerState state;
    private final SmsGateway sms = new SmsGateway();
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private final HomeEndpoints home;
    private final BankEndpoints bank;
    private final InvoiceEndpoints invoices;
    private HttpServer server;

    /** A server with a fresh state from seed.json; call start() to listen. */
    public FakeFreightServer() {
        state = new ServerState(ServerState.loadSeed());
        new AccountEndpoints(state, sms).register(routes);
        new MainTabEndpoints(state).register(routes);
        home = new HomeEndpoints(state);
        home.register(routes);
        new PlanEndpoints(state).register(routes);
        new WaybillEndpoints(state).register(routes);
        new WaybillDetailEndpoints(state).register(routes);
        new CarrierEndpoints(state).register(routes);
        new WalletEndpoints(state).register(routes);
        bank = new BankEndpoints(state, sms);
        bank.register(routes);
        invoices = new InvoiceEndpoints(state);
        invoices.register(routes);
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
     * Publishes a new app version, as the platform's operators do: what queryVersionControl
     * compares the app with from then on. Apps older than minVersion must update.
     */
    public void publishVersion(String versionNumber, String minVersion, String updateContent) {
        synchronized (state) {
            JsonObject version = state.seedObject("appVersion");
            version.addProperty("versionNumber", versionNumber);
            version.addProperty("minVersion", minVersion);
            version.addProperty("updateContent", updateContent);
        }
    }

    /** Sets the payment password of the account with this phone, as the payment-password screens do. */
    public void setPayPassword(String phone, String password) {
        synchronized (state) {
            state.userByPhone(phone).payPassword = password;
        }
    }

    /** The feedback the account with this phone sent (saveOpinion), as a JSON array text. */
    public String opinions(String phone) {
        synchronized (state) {
            User user = state.userByPhone(phone);
            return gson.toJson(user == null ? new ArrayList<JsonObject>() : ServerState.ownedBy(user, home.opinions));
        }
    }

    /**
     * Test API: the records of the owner with this phone in one of the shared lists ("plans", "waybills",
     * "settlements", "offers", "evaluations"), as a JSON array; for a test to read what an endpoint created where
     * no endpoint of its own branch reads it back (a sign-off's settlement, a rating).
     */
    public String ownerRecords(String list, String phone) {
        synchronized (state) {
            User user = state.userByPhone(phone);
            java.util.List<JsonObject> records = "plans".equals(list) ? state.plans : "waybills".equals(list) ? state.waybills
                    : "settlements".equals(list) ? state.settlements : "offers".equals(list) ? state.offers
                    : "evaluations".equals(list) ? state.evaluations : null;
            if (user == null || records == null) {
                throw new IllegalArgumentException("no owner " + phone + " or no list " + list);
            }
            return gson.toJson(ServerState.ownedBy(user, records));
        }
    }
    /**
     * The platform's reviewer passes the personal ID card the owner with this phone sent (both sides, under
     * review), with the name and number read off it: the card shows passed and the profile's idCardStatus
     * becomes "1" (auditStatus "2"). Nothing in the app passes an attestation. Throws when there is none.
     */
    public void passIdCard(String phone, String cardName, String cardNum) {
        synchronized (state) {
            AttestationEndpoints.passIdCard(state, reviewed(phone), cardName, cardNum);
        }
    }

    /**
     * The reviewer passes the enterprise attestation of the owner with this phone (business licence and both
     * sides of the legal person's ID, under review), with the company name, credit code and the legal
     * person's name and ID number read off them: the profile's companyStatus and idCardStatus become "1".
     */
    public void passCompany(String phone, String name, String regNum, String legalName, String legalCardNum) {
        synchronized (state) {
            AttestationEndpoints.passCompany(state, reviewed(phone), name, regNum, legalName, legalCardNum);
        }
    }

    /** The reviewer refuses the business licence under review of the owner with this phone: it shows failed. */
    public void refuseLicence(String phone) {
        synchronized (state) {
            AttestationEndpoints.refuseLicence(state, reviewed(phone));
        }
    }

    private User reviewed(String phone) {
        User user = state.userByPhone(phone);
        if (user == null) {
            throw new IllegalArgumentException("no account " + phone);
        }
        return user;
    }
    /**
     * What the platform does next with the liquidation (清退) request of the owner with this phone:
     * passes its review (reviewing -> withdrawable) or completes its bank transfer (transferring ->
     * done). False when the owner has no such request.
     */
    public boolean advanceWithdrawal(String phone) {
        synchronized (state) {
            User user = state.userByPhone(phone);
            return user != null && bank.advanceWithdrawal(user);
        }
    }

    /** The payment password (the MD5 the app sent) of the owner with this phone, or null when not set. */
    public String payPassword(String phone) {
        synchronized (state) {
            User user = state.userByPhone(phone);
            return user == null ? null : user.payPassword;
        }
    }
    /**
     * The saved invoice header of the user with this phone as JSON (BillHeadBean fields plus the mail
     * address coordinates mailAddrLongitude / mailAddrLatitude, which the app never reads back), or null.
     */
    public String invoiceHeader(String phone) {
        synchronized (state) {
            User user = state.userByPhone(phone);
            return user == null ? null : invoices.header(user.userId);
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

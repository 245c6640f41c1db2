package com.pelterio.cfts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.pelterio.cfts.base.AppConstant;
import com.vondear.rxtool.RxSPTool;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cfts.server.FakeFreightServer;

/** Test helper: the stand-in backend on 127.0.0.1 with the app pointed at it. */
final class Backend implements AutoCloseable {
    /**
     * Each Backend owns one server, started in the constructor and stopped in close.
     */
    final FakeFreightServer server = new FakeFreightServer();

    Backend() throws IOException {
        // Port 0 lets the system pick a free port; baseUrl then carries the actual port.
        server.start(0);
        // The app reads its base URL from this property; close clears it again.
        System.setProperty("cfts.server", server.baseUrl());
    }

    /** Lets this test's requests end and their answers reach its screens, then stops the server. */
    @Override
    public void close() {
        Dispatcher calls = com.zym.okhttp.manage.request.OkHttp.getInstance().getClient().dispatcher();
        // The app's OkHttp calls get at most 5 s to end. The looper is idled each round so their
        // callbacks run before the server goes away.
        long end = System.currentTimeMillis() + 5_000;
        do {
            ShadowLooper.idleMainLooper();
            sleep();
        } while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end);
        // One more idle lets callbacks that were posted during the last wait run.
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty("cfts.server");
    }

    /** Waits until none of the app's requests is under way and their answers have reached the screens. */
    static void settle() {
        Dispatcher calls = com.zym.okhttp.manage.request.OkHttp.getInstance().getClient().dispatcher();
        // Waits through waitFor, so a request that never ends fails after 10 s.
        waitFor("the requests under way", () -> calls.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Logs the phone in over HTTP, as another device would, and returns its token. */
    String login(String phone) throws IOException {
        return loginBean(phone).get("token").getAsString();
    }

    /** The LoginBean of a phone login with the code the SMS gateway sent. */
    private JsonObject loginBean(String phone) throws IOException {
        // The code is requested first and then read back from the server, where a real login would
        // read the SMS.
        reply(null, "sendAuthNum", "{\"username\":\"" + phone + "\"}");
        JsonObject reply = reply(null, "authMobile",
                "{\"username\":\"" + phone + "\",\"verificationCode\":\"" + server.lastCode(phone) + "\"}");
        return reply.getAsJsonObject("data");
    }

    /** Logs the phone in and stores what the app stores at login (VerificationActivity.login); returns the token. */
    String logInApp(String phone) throws IOException {
        JsonObject bean = loginBean(phone);
        Context app = RuntimeEnvironment.getApplication();
        String token = bean.get("token").getAsString();
        // AppConstant.Token is also what call sends, so call acts as this user.
        AppConstant.Token = token;
        RxSPTool.putString(app, AppConstant.SP_TOKEN, token);
        RxSPTool.putString(app, AppConstant.IDCARDSTATUS, bean.get("idCardStatus").getAsString());
        RxSPTool.putString(app, AppConstant.COMPANYSTATUS, bean.get("companyStatus").getAsString());
        RxSPTool.putString(app, AppConstant.USERPHONE, bean.get("username").getAsString());
        RxSPTool.putString(app, AppConstant.USERNAME, bean.get("realName").getAsString());
        RxSPTool.putString(app, AppConstant.USERID, bean.get("userId").getAsString());
        return token;
    }

    /**
     * The data of the reply to a request with the app's token, as another client of the account
     * sends it (see reply); fails on a refusal.
     */
    JsonElement call(String path, String body) throws IOException {
        JsonObject reply = reply(AppConstant.Token, path, body);
        // The whole reply is used as the failure message, so a refused call shows the server's
        // answer.
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("data");
    }

    /**
     * The reply to a request with token (none if null): a GET when body is null, else a POST of
     * body as JSON. A path that does not start with "/" is under /android/ws/.
     */
    JsonObject reply(String token, String path, String body) throws IOException {
        // Example: "bind/queryBankCard" becomes <base>/android/ws/bind/queryBankCard;
        // "/android/system/user/profile" is used as given.
        URL url = new URL(server.baseUrl() + (path.startsWith("/") ? path : "/android/ws/" + path));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (token != null) {
            // The token is sent as the bare header value, with no scheme before it.
            connection.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws IOException here for an error status, so only replies the
        // server answers without an error status are parsed.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (the http layer answers on it), or fails after 10 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the clock, so a condition that already holds returns
            // without any idling.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void sleep() {
        try {
            // Short naps let the app's OkHttp threads make progress between idles.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of being swallowed.
            Thread.currentThread().interrupt();
        }
    }
}

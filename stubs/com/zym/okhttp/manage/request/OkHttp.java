/*
 * Stand-in for com.zym.okhttp.manage.request.OkHttp from the private com.zym.okhttp library
 * (no version known; not served by any registry). Written from MainActivity.initHttp, its only
 * caller: a singleton that holds the OkHttpConfig and the okhttp3 client built from it.
 * The app's own com.pelterio.cfts.http.OkHttp sends every request through getClient().
 */
package com.zym.okhttp.manage.request;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the shared configuration. Until init() is called the defaults of OkHttpConfig.Builder are
 * used (30 s timeout, nothing added to requests, no logging), so requests made before
 * MainActivity.initHttp (login) still work.
 */
public class OkHttp {

    private static final String TAG = "OkHttp";
    private static final OkHttp INSTANCE = new OkHttp();
    /** One pool of calls for every client init() builds, so calls of an earlier client can still be seen. */
    private static final Dispatcher DISPATCHER = new Dispatcher();

    private OkHttpConfig config = new OkHttpConfig.Builder().build();
    private OkHttpClient client;

    private OkHttp() {
    }

    public static OkHttp getInstance() {
        return INSTANCE;
    }

    /** Replaces the configuration; the next getClient() builds a client from it. */
    public synchronized void init(OkHttpConfig config) {
        this.config = config == null ? new OkHttpConfig.Builder().build() : config;
        this.client = null;
    }

    public synchronized OkHttpConfig getConfig() {
        return config;
    }

    /** The client built from the current configuration (built once per configuration). */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = buildClient(config);
        }
        return client;
    }

    private static OkHttpClient buildClient(OkHttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dispatcher(DISPATCHER)
                .connectTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
        final Headers commenHeaders = config.getCommenHeaders();
        if (commenHeaders.size() > 0) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder withHeaders = request.newBuilder();
                    for (String name : commenHeaders.names()) {
                        // A header the request sets itself wins over the common one.
                        if (request.header(name) == null) {
                            for (String value : commenHeaders.values(name)) {
                                withHeaders.addHeader(name, value);
                            }
                        }
                    }
                    return chain.proceed(withHeaders.build());
                }
            });
        }
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        if (config.isDebug()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long startNs = System.nanoTime();
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                    try {
                        Response response = chain.proceed(request);
                        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                        return response;
                    } catch (IOException e) {
                        Log.d(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
                        throw e;
                    }
                }
            });
        }
        return builder.build();
    }
}

/*
 * Stand-in for com.zym.okhttp.manage.request.OkHttpConfig from the private com.zym.okhttp library
 * (no version known; not served by any registry). Written from MainActivity.initHttp, its only
 * caller: the settings of the shared okhttp3 client, built with OkHttpConfig.Builder.
 */
package com.zym.okhttp.manage.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

/**
 * Settings of the shared client: parameters and headers added to every request, the timeout in
 * milliseconds, extra interceptors and debug logging. Immutable once built.
 */
public class OkHttpConfig {

    /** Used when Builder.setTimeout is not called: 30 seconds. */
    public static final int DEFAULT_TIMEOUT_MS = 30 * 1000;

    private final List<Part> commenParams;
    private final Headers commenHeaders;
    private final int timeout;
    private final List<Interceptor> interceptors;
    private final boolean debug;

    private OkHttpConfig(Builder builder) {
        commenParams = Collections.unmodifiableList(new ArrayList<Part>(builder.commenParams));
        commenHeaders = builder.commenHeaders;
        timeout = builder.timeout;
        interceptors = Collections.unmodifiableList(new ArrayList<Interceptor>(builder.interceptors));
        debug = builder.debug;
    }

    /** Parameters the http layer adds to every request, before the caller's own. */
    public List<Part> getCommenParams() {
        return commenParams;
    }

    /** Headers added to every request that does not set the same header itself. */
    public Headers getCommenHeaders() {
        return commenHeaders;
    }

    /** Connect, read and write timeout, in milliseconds. */
    public int getTimeout() {
        return timeout;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /** When true the client logs each request and its reply code. */
    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private List<Part> commenParams = new ArrayList<Part>();
        private Headers commenHeaders = new Headers.Builder().build();
        private int timeout = DEFAULT_TIMEOUT_MS;
        private List<Interceptor> interceptors = new ArrayList<Interceptor>();
        private boolean debug;

        /** A null list means no common parameters. */
        public Builder setCommenParams(List<Part> commenParams) {
            this.commenParams = commenParams == null ? new ArrayList<Part>() : commenParams;
            return this;
        }

        /** Null means no common headers. */
        public Builder setCommenHeaders(Headers commenHeaders) {
            this.commenHeaders = commenHeaders == null ? new Headers.Builder().build() : commenHeaders;
            return this;
        }

        /** Timeout in milliseconds; 0 means no timeout (as in okhttp3). */
        public Builder setTimeout(int timeout) {
            if (timeout < 0) {
                throw new IllegalArgumentException("timeout < 0: " + timeout);
            }
            this.timeout = timeout;
            return this;
        }

        /** A null list means no extra interceptors. */
        public Builder setInterceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors == null ? new ArrayList<Interceptor>() : interceptors;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpConfig build() {
            return new OkHttpConfig(this);
        }
    }
}

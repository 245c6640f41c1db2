/*
 * Stand-in for com.zym.okhttp.manage.request.Part from the private com.zym.okhttp library
 * (no version known; not served by any registry). Written from MainActivity.initHttp, its only
 * caller: one common request parameter, a name and a value.
 */
package com.zym.okhttp.manage.request;

/**
 * One parameter that OkHttpConfig adds to every request (see OkHttpConfig.Builder.setCommenParams).
 */
public class Part {

    private final String key;
    private final String value;

    public Part(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

package com.pelterio.cfts.http;

/**
 * Callback of one OkHttp.buildByJson request; every call runs on the main thread.
 * T is read from the subclass's type argument (HttpCallBack&lt;LoginBean&gt;, HttpCallBack&lt;List&lt;X&gt;&gt;,
 * HttpCallBack&lt;String&gt;) and the reply's data is parsed into it. Java, so Kotlin overrides may
 * declare their parameters nullable or not.
 */
public abstract class HttpCallBack<T> {

    /** Before the request is sent. */
    public void start() {
    }

    /** After success or error. */
    public void end() {
    }

    /** The reply's data parsed as T; null when the reply has no data. */
    public abstract void success(T t);

    /** Never null: the server's msg, or a fixed text when there is none. */
    public abstract void error(String err);
}

package com.pelterio.cfts.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pelterio.cfts.base.AppConstant;
import com.zym.okhttp.manage.request.OkHttpConfig;
import com.zym.okhttp.manage.request.Part;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replies are an envelope {"code": .., "msg": .., "data": ..}: code SUCCESS_CODE hands data, parsed
 * as the callback's T, to success(T); any other code, an unreadable reply or a transport failure
 * calls error(msg). GET sends the parameters in the query string, POST as one JSON object. Every
 * request carries "Authorization: AppConstant.Token". Callbacks run on the main thread.
 * <p>
 * The JVM system property {@value #SERVER_PROPERTY} (e.g. http://127.0.0.1:8123), when set,
 * replaces {@value #APP_HOST} at the start of a URL, so a local server can answer.
 */
public class OkHttp {

    /** The envelope code of a successful reply. */
    public static final int SUCCESS_CODE = 200;

    /** System property naming the server that replaces APP_HOST. */
    public static final String SERVER_PROPERTY = "cfts.server";
    /** Scheme and host of the app's API URLs in ServiceManager. */
    public static final String APP_HOST = "https://app.freight.example";

    /** error() text for a transport failure (no connection, timeout, bad URL). */
    public static final String MSG_NETWORK_ERROR = "网络连接失败，请稍后重试";
    /** error() text for an unreadable reply, or a failure code that comes without a msg. */
    public static final String MSG_BAD_REPLY = "服务器数据异常";
    /** error() text for a failed download. */
    public static final String MSG_DOWNLOAD_FAILED = "下载失败";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;
    private final String saveDir;
    /**
     * LinkedHashMap keeps the order of add() calls, which is the order of the query string and of
     * the JSON keys.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    private OkHttp(String method, String url, String saveDir) {
        this.method = method;
        this.url = url;
        this.saveDir = saveDir;
    }

    public static OkHttp post(String url) {
        return new OkHttp("POST", url, null);
    }

    public static OkHttp get(String url) {
        return new OkHttp("GET", url, null);
    }

    /** A download of url into the folder saveDir; start it with down(). */
    public static OkHttp downFile(String url, String saveDir) {
        return new OkHttp("GET", url, saveDir);
    }

    /** A null value is left out of the request. */
    public OkHttp add(String key, String value) {
        // The null stays in the map and is only dropped when the request is sent. Because it still
        // replaces a common parameter with the same key, that parameter is dropped as well.
        params.put(key, value);
        return this;
    }

    public OkHttp add(String key, int value) {
        params.put(key, value);
        return this;
    }

    /** Adds every entry; a value such as a list goes out as JSON (an array) in a POST body. */
    public OkHttp add(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    /** Sends the request; see the class comment for what reaches callBack. */
    public <T> void buildByJson(final HttpCallBack<T> callBack) {
        // T is read from the class of callBack, so an anonymous new HttpCallBack<X>() {} works. A
        // callback whose argument is still a type variable gets Object, and Gson then gives maps,
        // lists, doubles or strings, cast to T unchecked.
        final Type dataType = dataType(callBack.getClass());
        // On the main thread this runs at once. Otherwise it is posted before any delivery, and
        // Handler order keeps start() ahead of success, error and end.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.start();
            }
        });
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            // A bad URL reports the network text, and end() still follows through deliver().
            deliver(callBack, false, null, MSG_NETWORK_ERROR);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, false, null, MSG_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    // string() consumes the body, so it is read once, here, before the response is
                    // closed.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliver(callBack, false, null, MSG_NETWORK_ERROR);
                    return;
                } finally {
                    response.close();
                }
                // A non-2xx status still reaches handleReply so that the server's msg can be
                // shown. There, httpOk false forces error() even when code is SUCCESS_CODE.
                handleReply(callBack, dataType, response.isSuccessful(), body);
            }
        });
    }

    /** Starts the download made with downFile(url, dir); see HttpFileCallBack. */
    public void down(final HttpFileCallBack callBack) {
        final Request request;
        try {
            if (saveDir == null) {
                throw new IllegalArgumentException("no folder to save into");
            }
            request = buildRequest();
        } catch (RuntimeException e) {
            postFileError(callBack);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFileError(callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        postFileError(callBack);
                        return;
                    }
                    File dir = new File(saveDir);
                    // mkdirs() can fail even when another thread has just made the folder, so
                    // isDirectory() is checked first.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        postFileError(callBack);
                        return;
                    }
                    file = new File(dir, fileName(request.url()));
                    writeBody(body, file, callBack);
                    final File done = file;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.success(done);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // A failed copy leaves no partial file behind.
                    if (file != null) {
                        file.delete();
                    }
                    postFileError(callBack);
                } finally {
                    // Closed on every path, including the early returns.
                    response.close();
                }
            }
        });
    }

    /** Copies body into file, reporting start(total) and progress(bytes so far) on the main thread. */
    private static void writeBody(ResponseBody body, File file, final HttpFileCallBack callBack)
            throws IOException {
        final long total = body.contentLength();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.start(toInt(total));
            }
        });
        // About one progress call per percent, or per 64 KB when the size is unknown.
        long step = total > 0 ? Math.max(total / 100, 8 * 1024) : 64 * 1024;
        long soFar = 0;
        long reported = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                soFar += read;
                if (soFar - reported >= step) {
                    reported = soFar;
                    postProgress(callBack, soFar);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // The last call always carries the full byte count, even when the final chunk was smaller
        // than step.
        if (reported != soFar) {
            postProgress(callBack, soFar);
        }
    }

    private static void postProgress(final HttpFileCallBack callBack, final long soFar) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.progress(toInt(soFar));
            }
        });
    }

    private static void postFileError(final HttpFileCallBack callBack) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.error(MSG_DOWNLOAD_FAILED);
            }
        });
    }

    /** The last non-empty path segment of url, or "download". */
    private static String fileName(HttpUrl url) {
        List<String> segments = url.pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            String segment = segments.get(i);
            if (!segment.isEmpty()) {
                // pathSegments() are decoded, so a segment such as a%2Fb holds a slash. Replacing
                // it keeps the file inside dir.
                return segment.replace('/', '_').replace('\\', '_');
            }
        }
        return "download";
    }

    /** Reads the envelope and calls success(data as T) or error(msg), then end(). */
    private static <T> void handleReply(HttpCallBack<T> callBack, Type dataType, boolean httpOk, String body) {
        JsonObject envelope;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                deliver(callBack, false, null, MSG_BAD_REPLY);
                return;
            }
            envelope = root.getAsJsonObject();
        } catch (RuntimeException e) {
            deliver(callBack, false, null, MSG_BAD_REPLY);
            return;
        }
        Integer code = codeOf(envelope.get("code"));
        // codeOf accepts "200" sent as a string. Text that is not a number gives null, and that
        // counts as failure.
        if (!httpOk || code == null || code != SUCCESS_CODE) {
            String msg = textOf(envelope.get("msg"));
            // Keeps the error() contract: never null, and never empty.
            deliver(callBack, false, null, msg == null || msg.isEmpty() ? MSG_BAD_REPLY : msg);
            return;
        }
        Object data;
        try {
            data = parseData(envelope.get("data"), dataType);
        } catch (RuntimeException e) {
            // JsonSyntaxException and friends: data does not fit T.
            deliver(callBack, false, null, MSG_BAD_REPLY);
            return;
        }
        deliver(callBack, true, data, null);
    }

    /**
     * data as dataType. For String: a JSON string's content, a number or boolean as its literal
     * text, an object or array as its JSON. Null or absent data gives null.
     */
    private static Object parseData(JsonElement data, Type dataType) {
        if (data == null || data.isJsonNull()) {
            // success(null) follows for missing data even when T is a list.
            return null;
        }
        if (dataType == String.class) {
            // Example: 12 gives "12", true gives "true", and {"a":1} gives {"a":1} as JSON text.
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return GSON.fromJson(data, dataType);
    }

    /** The envelope code as a number (also when sent as a string), or null. */
    private static Integer codeOf(JsonElement code) {
        if (code == null || !code.isJsonPrimitive()) {
            return null;
        }
        try {
            return ((JsonPrimitive) code).getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String textOf(JsonElement element) {
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final HttpCallBack<T> callBack, final boolean ok, final Object data,
                                    final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.success((T) data);
                } else {
                    callBack.error(msg);
                }
                // end() runs in the same runnable, right after success or error, so it runs once
                // for each delivered result.
                callBack.end();
            }
        });
    }

    /** T of the HttpCallBack&lt;T&gt; that the callback's class extends; Object if it cannot be read. */
    private static Type dataType(Class<?> callBackClass) {
        // Walks up through intermediate subclasses. If B extends A and A extends HttpCallBack<X>,
        // B yields X.
        for (Class<?> c = callBackClass; c != null && c != HttpCallBack.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == HttpCallBack.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return argument instanceof TypeVariable ? Object.class : argument;
            }
        }
        return Object.class;
    }

    /** The request with the common and added parameters and the Authorization header. */
    private Request buildRequest() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(resolveUrl(url));
        if (httpUrl == null) {
            throw new IllegalArgumentException("not a valid URL: " + url);
        }
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        for (Part part : config().getCommenParams()) {
            all.put(part.getKey(), part.getValue());
        }
        // Added parameters come after the common ones, so an added key replaces a common key's
        // value.
        all.putAll(params);
        String token = AppConstant.Token;
        Request.Builder builder = new Request.Builder()
                .header(AppConstant.SP_TOKEN, token == null ? "" : token);
        if ("GET".equals(method)) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // Non-String values go out as JSON text: 5 becomes 5, and a list becomes
                    // [1,2].
                    query.addQueryParameter(entry.getKey(),
                            value instanceof String ? (String) value : GSON.toJson(value));
                }
            }
            builder.url(query.build()).get();
        } else {
            // Gson leaves null values out of the object.
            builder.url(httpUrl).post(RequestBody.create(JSON, GSON.toJson(all)));
        }
        return builder.build();
    }

    /** url with APP_HOST replaced by the cfts.server property, when that is set. */
    static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || !url.startsWith(APP_HOST)) {
            return url;
        }
        String rest = url.substring(APP_HOST.length());
        if (!rest.isEmpty() && !rest.startsWith("/") && !rest.startsWith("?")) {
            return url; // another host that only starts with the same text
        }
        // Trailing slashes are stripped so that rest's leading "/" is not doubled.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    private static OkHttpClient client() {
        return com.zym.okhttp.manage.request.OkHttp.getInstance().getClient();
    }

    private static OkHttpConfig config() {
        return com.zym.okhttp.manage.request.OkHttp.getInstance().getConfig();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static int toInt(long value) {
        // Sizes above Integer.MAX_VALUE are reported as Integer.MAX_VALUE, and -1 for an unknown
        // size stays -1.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}

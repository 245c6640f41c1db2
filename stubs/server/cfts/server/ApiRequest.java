// One request to the stand-in backend as the endpoints see it: GET parameters come from the query
// string, POST parameters from the JSON object body, and the login token from the
// "Authorization" header (empty before login).
package cfts.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ApiRequest {

    final String method;
    final String path;
    /** The header value, without a "Bearer " prefix if one was sent; "" when absent. */
    final String token;
    private final Map<String, String> query;
    private final JsonObject body;

    private ApiRequest(String method, String path, String token, Map<String, String> query, JsonObject body) {
        this.method = method;
        this.path = path;
        this.token = token;
        this.query = query;
        this.body = body;
    }

    /** Reads the whole request; a body that is not a JSON object is refused. */
    static ApiRequest read(HttpExchange exchange) throws IOException, ApiError {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        token = token == null ? "" : token.trim();
        if (token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length()).trim();
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String text = readText(exchange.getRequestBody()).trim();
        JsonObject body = new JsonObject();
        if (!text.isEmpty()) {
            try {
                JsonElement parsed = JsonParser.parseString(text);
                if (!parsed.isJsonObject()) {
                    throw ApiError.failed("请求参数格式错误");
                }
                body = parsed.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                throw ApiError.failed("请求参数格式错误");
            }
        }
        return new ApiRequest(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), token, query, body);
    }

    /** The parameter as text (body first, then query string); null when absent or JSON null. */
    String str(String name) {
        JsonElement value = body.get(name);
        if (value != null && !value.isJsonNull()) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return query.get(name);
    }

    /** The parameter as trimmed text; refused with msg when absent or blank. */
    String required(String name, String msg) throws ApiError {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.failed(msg);
        }
        return value.trim();
    }

    /** The parameter as a whole number, or def when absent or blank; refused when not a number. */
    int integer(String name, int def) throws ApiError {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.failed("参数" + name + "格式错误");
        }
    }

    /** A time in epoch ms sent as text; refused when absent or not a number. */
    long millis(String name) throws ApiError {
        try {
            return Long.parseLong(required(name, "请选择时间"));
        } catch (NumberFormatException e) {
            throw ApiError.failed("时间格式错误");
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

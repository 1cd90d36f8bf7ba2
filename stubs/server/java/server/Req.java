/* Stand-in for the app's backend: one request (query, form, JSON or multipart body, token) and the response type. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method, host, path, query;
    final byte[] body;
    final Map<String, String> headers;
    final Map<String, String> path_ = new HashMap<>();
    final Map<String, String> q = new LinkedHashMap<>();
    private JsonObject json;

    static final class Halt extends RuntimeException {
        final Res res;
        Halt(Res res) { super(null, null, false, false); this.res = res; }
    }

    /** target is the request line's raw path and query, taken as sent (a query may hold "{" and "}"). */
    Req(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        String h = header("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        int qm = target.indexOf('?');
        path = qm < 0 ? target : target.substring(0, qm);
        query = qm < 0 ? null : target.substring(qm + 1);
        parse(query, q);
        String type = header("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) parse(text(), q);
    }

    /**
     * URLDecoder undoes form encoding, so a "+" turns into a space here even in a path segment
     * (the path captures in StubServer.match go through this too). Under RFC 3986 path decoding, a
     * "+" stays a plus sign.
     */
    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = decode(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : decode(kv.substring(i + 1));
            into.merge(k, v, (a, b) -> k.endsWith("[]") ? a + "," + b : b);
        }
    }

    boolean isApiHost() { return host.startsWith("api.") || host.startsWith("gateway."); }
    String header(String name) { return headers.get(name); }
    String text() { return new String(body, StandardCharsets.UTF_8); }

    /** The JSON body (an empty object when there is none or it is not an object). */
    JsonObject json() {
        if (json == null) {
            try {
                JsonElement e = JsonParser.parseString(text());
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception e) { json = new JsonObject(); }
        }
        return json;
    }

    /** A parameter from the path, the query or form, or the top level of a JSON body; null when absent. */
    String p(String k) {
        if (path_.containsKey(k)) return path_.get(k);
        if (q.containsKey(k)) return q.get(k);
        JsonElement e = json().get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    String p(String k, String def) { String v = p(k); return v == null || v.isEmpty() ? def : v; }
    int i(String k, int def) {
        String v = p(k);
        try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    /** The token from header apikey/apiKey (headers are case-insensitive), or an "apiKey" query parameter. */
    String token() {
        String t = header("apikey");
        if (t == null || t.isEmpty()) t = q.get("apiKey");
        return t == null ? "" : t.trim();
    }
    JsonObject userOrNull() { return Db.session(token()); }
    /** The logged-in user, or HTTP 401. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Halt(Res.json(401, J.o("code", 401, "msg", "token not exists", "error", "token_error")));
        return u;
    }
    String uid() { return J.s(user(), "_id"); }

    /** Parts of a multipart body: name -> bytes (the last file part under "file" too). */
    Map<String, byte[]> parts() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String type = header("Content-Type");
        if (type == null || !type.contains("boundary=")) return out;
        String b = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(b))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            // A part whose head carries no name attribute is kept under "file". Under RFC 7578,
            // every form-data part carries a name.
            String name = m.find() ? m.group(1) : "file";
            String data = part.substring(he + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            out.put(name, bytes);
            if (head.contains("filename=")) out.put("file", bytes);
        }
        return out;
    }
}

final class Res {
    final int status; final String type; final byte[] body;
    Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    static Res json(int status, JsonElement e) { return new Res(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8)); }
    static Res html(String s) { return new Res(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Res text(String s) { return new Res(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Res of(Object o) {
        if (o instanceof Res) return (Res) o;
        if (o instanceof JsonElement) return json(200, (JsonElement) o);
        if (o instanceof String) return new Res(200, "application/json; charset=utf-8", ((String) o).getBytes(StandardCharsets.UTF_8));
        return json(200, J.GSON.toJsonTree(o));
    }
    static Req.Halt error(int status, String msg) { return new Req.Halt(json(status, J.o("code", status, "msg", msg, "error", msg))); }
}

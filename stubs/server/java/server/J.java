/* Stand-in for the app's backend: JSON helpers, envelopes (api.md section 3), filters and paging. */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class J {
    static final Gson GSON = new Gson();

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }
    static JsonArray a(Object... items) { JsonArray a = new JsonArray(); for (Object i : items) a.add(el(i)); return a; }
    static JsonArray a(List<JsonObject> items) { JsonArray a = new JsonArray(); items.forEach(a::add); return a; }
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) { JsonArray a = new JsonArray(); for (Object i : (List<?>) v) a.add(el(i)); return a; }
        return GSON.toJsonTree(v);
    }

    /** The element at a dotted path, or null; through an array, the array of what its elements hold there. */
    static JsonElement at(JsonElement e, String path) {
        for (String k : path.split("\\.")) {
            if (e != null && e.isJsonArray()) {
                JsonArray each = new JsonArray();
                for (JsonElement x : e.getAsJsonArray()) { JsonElement v = at(x, k); if (v != null) each.add(v); }
                e = each;
                continue;
            }
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(k);
        }
        return e == null || e.isJsonNull() ? null : e;
    }
    static String s(JsonElement e, String path) {
        JsonElement v = at(e, path);
        return v == null ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
    static JsonObject obj(JsonElement e, String path) { JsonElement v = at(e, path); return v != null && v.isJsonObject() ? v.getAsJsonObject() : null; }
    static JsonArray arr(JsonElement e, String path) {
        JsonElement v = at(e, path);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }
    static List<JsonObject> list(JsonArray a) { List<JsonObject> l = new ArrayList<>(); a.forEach(x -> { if (x.isJsonObject()) l.add(x.getAsJsonObject()); }); return l; }

    // Envelopes
    /** NewBaseBean: {code:0,msg:"ok",result}. */
    static JsonObject nb(Object result) { return o("code", 0, "msg", "ok", "result", result); }
    /** BaseDataBean: {code:0,msg:"ok"}. */
    static JsonObject ok() { return o("code", 0, "msg", "ok"); }
    /** Legacy S success: {result:"ok"}. */
    static JsonObject okS() { return o("result", "ok"); }
    /** Legacy S success that must be exactly "OK". */
    static JsonObject okUpper() { return o("result", "OK"); }

    // Filters
    /** Keeps items whose field (dotted path; arrays: any element, objects: _id or name) equals the value, ignoring case; an empty value keeps all. */
    static List<JsonObject> where(List<JsonObject> in, String field, String value) {
        if (value == null || value.isEmpty()) return in;
        return filter(in, x -> matches(at(x, field), value));
    }
    private static boolean matches(JsonElement v, String want) {
        if (v == null) return false;
        if (v.isJsonArray()) { for (JsonElement e : v.getAsJsonArray()) if (matches(e, want)) return true; return false; }
        if (v.isJsonObject()) return matches(at(v, "_id"), want) || matches(at(v, "name"), want) || matches(at(v, "code"), want);
        return v.getAsString().equalsIgnoreCase(want);
    }
    /** Keeps items where any of the fields contains the keyword, ignoring case. */
    static List<JsonObject> kw(List<JsonObject> in, String word, String... fields) {
        if (word == null || word.isEmpty()) return in;
        String w = word.toLowerCase();
        return filter(in, x -> { for (String f : fields) { JsonElement v = at(x, f); if (v != null && v.toString().toLowerCase().contains(w)) return true; } return false; });
    }
    static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : in) if (p.test(x)) out.add(x);
        return out;
    }
    static JsonObject find(List<JsonObject> in, String field, String value) {
        if (value == null) return null;
        for (JsonObject x : in) if (value.equals(s(x, field))) return x;
        return null;
    }

    // Paging
    static List<JsonObject> slice(List<JsonObject> in, int from, int size) {
        if (size <= 0) size = 10;
        from = Math.max(0, from);
        return new ArrayList<>(in.subList(Math.min(from, in.size()), Math.min(from + size, in.size())));
    }
    /** A-host list: {count,docs[]} paged by pageNo (from 1) and pageSize. */
    static JsonObject apage(List<JsonObject> in, Req r) {
        int no = r.i("pageNo", 1), size = r.i("pageSize", 10);
        return o("count", in.size(), "docs", a(slice(in, (Math.max(no, 1) - 1) * size, size)));
    }
    /** S-host list: {counts,page,size,items[]} paged by page (from 0) and size. */
    static JsonObject spage(List<JsonObject> in, Req r) {
        int page = r.i("page", 0), size = r.i("size", 10);
        return o("counts", in.size(), "count", in.size(), "page", page, "size", size, "items", a(slice(in, page * size, size)));
    }
    static JsonObject copy(JsonObject x) { return x.deepCopy(); }
}

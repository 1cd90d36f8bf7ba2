/* Stand-in for the app's backend: its data (loaded from server-data.json), users, sessions and sent codes. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Db {
    static final long SESSION_MS = 30L * 24 * 3600 * 1000;
    static JsonObject db = new JsonObject();
    /** token -> user id and expiry. */
    static final Map<String, Object[]> sessions = new ConcurrentHashMap<>();
    /** "mobile_code phone" -> last code sent. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final AtomicLong seq = new AtomicLong(System.currentTimeMillis() / 1000);
    private static final SecureRandom rnd = new SecureRandom();

    static synchronized void load() throws Exception {
        String text;
        String file = System.getProperty("stub.data");
        if (file == null) {
            try (InputStream in = Db.class.getResourceAsStream("/server-data.json")) {
                text = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (text == null) file = "stubs/server/resources/server-data.json";
            else { db = JsonParser.parseString(text).getAsJsonObject(); return; }
        }
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The live array under a name (created when missing). */
    static synchronized JsonArray arr(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); db.add(name, e); }
        return e.getAsJsonArray();
    }
    static List<JsonObject> all(String name) { synchronized (Db.class) { return J.list(arr(name)); } }
    static JsonElement raw(String name) { return db.get(name); }
    static JsonObject byId(String name, String id) {
        JsonObject x = J.find(all(name), "_id", id);
        if (x == null) x = J.find(all(name), "shortId", id);
        if (x == null) x = J.find(all(name), "short_id", id);
        if (x == null) x = J.find(all(name), "id", id);
        return x;
    }
    static JsonObject need(String name, String id) {
        JsonObject x = byId(name, id);
        if (x == null) throw Res.error(404, "not found");
        return x;
    }
    static String newId() { return Long.toHexString(seq.incrementAndGet()) + Long.toHexString(rnd.nextInt(0xffffff) + 0x1000000L).substring(1); }
    /** A time as the app parses it (AppUtils.formatUtcDate): milliseconds, always three digits. */
    static String time(Instant t) { return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(t); }
    static String now() { return time(Instant.now()); }
    /** The day of such a time, as the pages that print a time unformatted show it (yyyy-MM-dd, what AppUtils.formatUtcDate gives). */
    static String day(String time) { return time == null || time.length() < 10 ? time : time.substring(0, 10); }
    /** Such a time as its day and time of day (yyyy-MM-dd HH:mm:ss), for the pages that split it at the space. */
    static String dayTime(String time) { return time == null || time.length() < 19 ? time : time.substring(0, 10) + " " + time.substring(11, 19); }
    /** Stores an item with a fresh _id and create_at. */
    static synchronized JsonObject add(String name, JsonObject x) {
        if (!x.has("_id")) x.addProperty("_id", newId());
        if (!x.has("create_at")) x.addProperty("create_at", now());
        arr(name).add(x);
        return x;
    }
    static synchronized boolean remove(String name, JsonObject x) { return arr(name).remove(x); }

    // Users and sessions
    static JsonObject userByPhone(String phone) { return J.find(all("users"), "phonenumber", phone); }
    static JsonObject userByName(String name) {
        for (JsonObject u : all("users"))
            if (name.equals(J.s(u, "phonenumber")) || name.equals(J.s(u, "email")) || name.equals(J.s(u, "username"))) return u;
        return null;
    }
    static synchronized JsonObject newUser(String phone) {
        JsonObject u = J.o("phonenumber", phone, "displayname", "用户" + (phone == null ? "" : phone.substring(Math.max(0, phone.length() - 4))),
            "email", "", "realName", "", "gender", "", "coin", 0, "portraitUrl", "https://www.studyportal.example/images/portrait.png",
            "is_phonenumber_verified", phone != null, "is_email_verified", false, "agreement", false, "hasPassword", false,
            "isSignatory", false, "jpush_alias", "alias" + Db.newId());
        add("users", u);
        for (JsonObject c : all("coupons"))
            if (c.has("forNewUsers") && c.get("forNewUsers").getAsBoolean()) add("userCoupons", J.o("userId", J.s(u, "_id"), "couponId", J.s(c, "_id"), "status", "UNUSE", "drawTime", now()));
        return u;
    }
    static String login(JsonObject u) {
        String token = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        sessions.put(token, new Object[]{J.s(u, "_id"), System.currentTimeMillis() + SESSION_MS});
        return token;
    }
    static JsonObject session(String token) {
        if (token == null || token.isEmpty()) return null;
        Object[] s = sessions.get(token);
        if (s == null || (Long) s[1] < System.currentTimeMillis()) return null;
        return byId("users", (String) s[0]);
    }
    /** What every login answers: the token shape the app checks (api.md section 4). */
    static JsonObject tokenShape(JsonObject u, boolean isNew) {
        String token = login(u);
        JsonObject o = J.o("access_token", token, "jpush_alias", J.s(u, "jpush_alias"), "isNewUser", isNew, "new", isNew,
            "expiration_date", (Long) sessions.get(token)[1], "displayname", J.s(u, "displayname"));
        if (J.s(u, "phonenumber") != null) o.addProperty("phonenumber", J.s(u, "phonenumber"));
        return o;
    }
    static String newCode(String mobileCode, String phone) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(key(mobileCode, phone), code);
        System.out.println("[stub-server] SMS code for +" + (mobileCode == null ? "86" : mobileCode) + " " + phone + ": " + code);
        return code;
    }
    /** True once: the code last sent to this phone. */
    static boolean checkCode(String mobileCode, String phone, String code) {
        String k = key(mobileCode, phone);
        if (code == null || !code.equals(codes.get(k))) return false;
        codes.remove(k);
        return true;
    }
    private static String key(String mobileCode, String phone) {
        return phone == null ? "" : phone;
    }
}

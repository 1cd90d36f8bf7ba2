/* Stand-in for the app's backend: the renting-room (51room) gateway (api.md 2.6); its paths are those RentingRoomApi asks for. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

final class RentingApi {
    static void routes(StubServer s) {
        // home of a country: legal_id "0" UK, "4" Australia
        s.get("/renting/home", r -> {
            String nation = r.p("legal_id", "0");
            JsonArray acc = new JsonArray(), flats = new JsonArray();
            for (JsonObject p : J.where(all("properties"), "nation", nation))
                ("flat".equals(J.s(p, "kind")) ? flats : acc).add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "pic", J.o("id", J.s(p, "id"), "url", J.s(p, "thumbnail")),
                    "city", J.s(p, "city"), "city_id", J.s(p, "city_id"), "rent", J.s(p, "rent"), "currency", J.s(p, "currency"), "unit", J.s(p, "unit"), "feature", p.get("feature")));
            return J.o("events", J.a(J.where(all("events"), "nation", nation)), "hot_city", J.a(J.where(J.where(all("cities"), "nation", nation), "hot", "true")),
                "accommodations", acc, "flats", flats, "comments", J.a(J.where(all("comments"), "nation", nation)));
        });
        // cities of a country under their initial letter
        s.get("/renting/cities", r -> {
            TreeMap<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonObject c : J.where(all("cities"), "nation", r.p("nation_id", "0")))
                byLetter.computeIfAbsent(J.s(c, "name").substring(0, 1).toUpperCase(Locale.ROOT), k -> new JsonArray())
                    .add(J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "name_cn", J.s(c, "name_cn")));
            JsonObject o = new JsonObject();
            byLetter.forEach(o::add);
            return o;
        });
        // cities and apartments of a country whose name holds the key
        s.get("/renting/keywords", r -> {
            String nation = r.p("nation", "0"), key = r.p("key", "");
            JsonArray a = new JsonArray();
            if (key.trim().isEmpty()) return a;
            for (JsonObject c : J.kw(J.where(all("cities"), "nation", nation), key, "name", "name_cn")) a.add(J.o("id", J.s(c, "id"), "name", J.s(c, "name_cn"), "type", "city"));
            for (JsonObject p : J.kw(J.where(all("properties"), "nation", nation), key, "name")) a.add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "type", "property"));
            return a;
        });
        // rooms of a city (type city) or one apartment (type property), lease and price filtered, paged from 1
        s.get("/renting/rooms", r -> {
            List<JsonObject> l = all("properties");
            String type = r.p("type", ""), id = r.p("id", "");
            if (type.equals("city")) l = J.where(l, "city_id", id);
            else if (type.equals("property")) l = J.where(l, "id", id);
            double min = num(r.p("min_price"), 0), weeks = num(r.p("max_weeks"), 52);
            double max = num(r.p("max_price"), 0) > 0 ? num(r.p("max_price"), 0) : Double.MAX_VALUE; // the app sends 0 for no upper bound
            l = J.filter(l, p -> num(J.s(p, "rent"), 0) >= min && num(J.s(p, "rent"), 0) <= max && shortestLease(p) <= weeks);
            int page = Math.max(1, r.i("page", 1)), size = r.i("size", 10);
            JsonArray items = new JsonArray();
            for (JsonObject p : J.slice(l, (page - 1) * size, size))
                items.add(J.o("id", J.s(p, "id"), "name", J.s(p, "name"), "rent", J.s(p, "rent"), "currency", J.s(p, "currency"), "unit", J.s(p, "unit"),
                    "thumbnail", J.s(p, "thumbnail"), "lat", J.s(p, "lat"), "lng", J.s(p, "lng"), "feature", p.get("feature")));
            return J.o("current_page", String.valueOf(page), "total_page", String.valueOf(Math.max(1, (l.size() + size - 1) / size)), "unit", "周", "properties", items);
        });
        s.get("/renting/rooms/{id}", r -> {
            JsonObject p = J.find(all("properties"), "id", r.p("id"));
            if (p == null) throw Res.error(404, "not found");
            return p;
        });
        // a booking enquiry: stored, and echoed back as the enquiry the app reads
        s.post("/renting/enquiry", r -> {
            if (room(r.p("room_id", "")) == null) throw Res.error(404, "room not found");
            for (String k : new String[]{"name", "email", "wechat", "in_time"})
                if (r.p(k, "").trim().isEmpty()) throw Res.error(400, k + " is required");
            JsonObject e = Db.add("roomEnquiries", J.o("room_id", r.p("room_id"), "name", r.p("name"), "email", r.p("email"), "wechat", r.p("wechat"), "in_time", r.p("in_time")));
            return J.o("name", J.s(e, "name"), "email", J.s(e, "email"), "mobile", J.s(e, "wechat"), "from", J.s(e, "in_time"), "note", J.s(e, "_id"));
        });
    }

    private static List<JsonObject> all(String name) { return J.list(J.arr(Db.raw("rooms"), name)); }
    private static double num(String v, double def) {
        try { return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return def; }
    }
    /** The apartment an enquiry names: by its id (its page's form) or by one of its room types' price ids (a room type's book button). */
    private static JsonObject room(String id) {
        for (JsonObject p : all("properties")) {
            if (id.equals(J.s(p, "id"))) return p;
            for (JsonObject t : J.list(J.arr(p, "roomtypes"))) if (J.find(J.list(J.arr(t, "prices")), "id", id) != null) return p;
        }
        return null;
    }
    /** The shortest lease in weeks among a room's prices (no prices: 0). */
    private static double shortestLease(JsonObject p) {
        double best = Double.MAX_VALUE;
        for (JsonObject t : J.list(J.arr(p, "roomtypes"))) for (JsonObject pr : J.list(J.arr(t, "prices"))) best = Math.min(best, num(J.s(pr, "weeks"), 0));
        return best == Double.MAX_VALUE ? 0 : best;
    }
}

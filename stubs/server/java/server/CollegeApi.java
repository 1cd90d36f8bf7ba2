/* Stand-in for the app's backend: colleges, rankings, subjects and majors, smart match, evaluation and applying. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CollegeApi {
    static void routes(StubServer s) {
        // 2.3 A host
        s.get("/api/v1/hot-university", r -> {
            List<JsonObject> month = J.where(Db.all("hotUniversities"), "hotType", "month");
            List<JsonObject> week = J.where(Db.all("hotUniversities"), "hotType", "week");
            return J.nb(J.o("month", J.o("count", month.size(), "docs", J.a(month)), "week", week.isEmpty() ? null : week.get(0)));
        });
        s.get("/api/v1/hot-majors", r -> J.nb(J.apage(Db.all("hotMajors"), r)));
        s.get("/api/v1/universities", r -> {
            List<JsonObject> l = Db.all("universities");
            for (String k : new String[]{"country", "province", "city"}) if (!"全部".equals(r.p(k))) l = J.where(l, k, r.p(k)); // 全部: all
            l = J.kw(l, r.p("name"), "officialName", "officialNameEn", "shortId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : l) out.add(brief(u));
            return J.nb(J.apage(out, r));
        });
        s.get("/api/v1/universities/{id}", r -> {
            JsonObject u = Db.need("universities", r.p("id")).deepCopy();
            u.remove("introductions");
            u.addProperty("isCollected", AccountApi.collected(r.userOrNull(), "universities", J.s(u, "_id")));
            return J.nb(u);
        });
        s.get("/api/v1/universities/{id}/introductions", r -> {
            List<JsonObject> l = J.where(J.list(J.arr(Db.need("universities", r.p("id")), "introductions")), "type", r.p("type"));
            return J.nb(J.o("count", l.size(), "docs", J.a(l)));
        });
        s.get("/api/v1/universities/{id}/majors", r -> {
            String uid = J.s(Db.need("universities", r.p("id")), "_id");
            return J.nb(J.apage(J.where(J.where(Db.all("uniMajors"), "university._id", uid), "baseSubject._id", r.p("subjectId")), r));
        });
        s.get("/api/v1/universities/{id}/base-major-rank", r -> {
            List<JsonObject> l = J.where(J.where(Db.all("majorRanks"), "universityId", r.p("id")), "subjectId", r.p("subjectId"));
            return J.nb(J.o("count", l.size(), "docs", J.a(l)));
        });
        s.get("/api/v1/university-top-list", r -> {
            List<JsonObject> l = Db.all("topLists");
            for (String k : new String[]{"country", "type", "year", "org", "subjectId"}) l = J.where(l, k, r.p(k));
            // a subject's list ranks every major of the subject; a list of one major only that major
            l = J.filter(l, t -> !t.has("majorId") || !J.where(List.of(t), "majorId", r.p("majorId")).isEmpty());
            // none for these filters: a list of that shape with no id, so its ranks come back empty
            return J.nb(!l.isEmpty() ? l.get(0) : J.o("_id", "", "name", "", "org", r.p("org", ""), "country", r.p("country", ""), "type", r.p("type", ""),
                "year", r.p("year", ""), "sourceUrl", "", "factors", new JsonArray()));
        });
        s.get("/api/v1/university-ranks", r -> {
            List<JsonObject> out = new ArrayList<>();
            String topList = r.p("topList", "");
            for (JsonObject e : J.filter(Db.all("rankEntries"), x -> topList.equals(J.s(x, "topList")))) {
                JsonObject u = Db.byId("universities", J.s(e, "universityId"));
                if (u == null) continue;
                JsonObject b = brief(u);
                b.remove("ranks");
                b.add("rank", e.get("rank"));
                b.addProperty("rankStr", J.s(e, "rank"));
                b.addProperty("QS", J.s(u, "ranks.QS"));
                b.add("scores", e.has("scores") ? e.get("scores") : new JsonArray());
                out.add(b);
            }
            return J.nb(J.apage(J.where(out, "country", r.p("country")), r));
        });
        s.get("/api/v1/uni/base-subjects", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : J.where(Db.all("subjects"), "source", r.p("source"))) {
                JsonObject x = sub.deepCopy();
                if (r.i("deep", 0) > 0) x.add("majors", J.a(J.where(Db.all("majors"), "subject._id", J.s(sub, "_id"))));
                JsonArray rel = new JsonArray();
                for (JsonElement id : J.arr(sub, "relatedUniversityIds")) { JsonObject u = Db.byId("universities", id.getAsString()); if (u != null) rel.add(brief(u)); }
                x.add("relatedUniversities", rel);
                x.remove("relatedUniversityIds");
                out.add(x);
            }
            return J.nb(J.o("count", out.size(), "list", J.a(out)));
        });
        s.get("/api/v1/uni/base-majors", r -> {
            List<JsonObject> l = J.where(J.where(Db.all("majors"), "subject._id", r.p("subjectId")), "source", r.p("source"));
            return J.nb(J.o("count", l.size(), "docs", J.a(l), "list", J.a(l)));
        });
        s.get("/api/v1/uni/base-majors/{id}", r -> J.nb(Db.need("majors", r.p("id"))));
        s.get("/svc/app/hotUniversity", r -> {
            JsonObject u = Db.all("universities").get(0);
            return J.o("code", 0, "msg", "ok", "result", J.o("id", J.s(u, "_id"), "name", J.s(u, "officialName"), "officialName", J.s(u, "officialNameEn"),
                "country", J.s(u, "country.name"), "city", J.s(u, "city.name"), "area", J.s(u, "province.name"), "image", J.s(u, "logoUrl"), "label", J.s(u, "labels")));
        });
        s.post("/schoolmatch/v1/school/match", r -> J.o("code", 0, "msg", "ok", "data", J.o("id", J.s(Db.add("schoolMatches", r.json()), "_id"))));
        s.get("/schoolmatch/v1/school/all/fields", r -> J.o("code", 0, "msg", "ok", "data", Db.raw("rankingFilter")));
        s.get("/schoolmatch/v1/school/{id}/match", r -> {
            JsonArray schools = new JsonArray();
            for (JsonObject u : Db.all("universities"))
                schools.add(J.o("name", J.s(u, "officialName"), "nameEn", J.s(u, "officialNameEn"), "logo", J.s(u, "logoUrl"), "country", J.s(u, "country.name"),
                    "city", J.s(u, "city.name"), "address", J.s(u, "addr"), "qs", u.getAsJsonObject("ranks").get("QS"), "the", u.getAsJsonObject("ranks").get("TIMES"), "rank", J.s(u, "ranks.QS")));
            return J.o("code", 0, "msg", "ok", "schools", schools);
        });

        // 2.3 S host (legacy raw JSON)
        s.post("/api/v2/app/search", r -> {
            List<JsonObject> l = Db.all("universities");
            for (JsonObject f : J.list(J.arr(r.json(), "filters"))) {
                String name = J.s(f, "name"), v = J.s(f, "value");
                if (name == null || v == null) continue;
                l = name.contains("country") ? J.where(l, "country", v) : name.contains("city") ? J.where(l, "city", v)
                    : name.contains("state") || name.contains("province") ? J.where(l, "province", v) : J.kw(l, v, "officialName", "officialNameEn", "keySubjects");
            }
            l = J.kw(l, J.s(r.json(), "text"), "officialName", "officialNameEn", "keySubjects", "country", "city");
            String rank = "ranking_ti".equals(J.s(r.json(), "order")) ? "ranks.TIMES" : "ranks.QS";
            l = new ArrayList<>(l);
            l.sort(java.util.Comparator.comparingInt(u -> J.s(u, rank) == null ? 99999 : Integer.parseInt(J.s(u, rank))));
            int page = r.i("page", 0), size = r.i("size", 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : J.slice(l, page * size, size)) {
                JsonObject o = legacy(u, r);
                JsonArray courses = new JsonArray();
                for (JsonObject m : J.where(Db.all("uniMajors"), "university._id", J.s(u, "_id")))
                    courses.add(J.o("_id", J.s(m, "_id"), "official_name", J.s(m, "name"), "level", J.s(m, "degreeLevel"), "areas", J.a(J.s(m, "baseSubject.name"))));
                o.add("courses", courses);
                out.add(o);
            }
            return J.o("universities", J.a(out), "count", l.size(), "page", page, "size", size, "rankTypes", J.a("世界排名", "本国排名"));
        });
        // three groups (reach, match, safety) by QS rank: the better the evaluated score, the more
        // of the top-ranked colleges count as a match instead of a reach
        s.get("/api/v2/university/recommendations", r -> {
            JsonObject me = r.userOrNull();
            JsonObject ev = me != null && me.has("evaluate") && me.get("evaluate").isJsonObject() ? me.getAsJsonObject("evaluate") : new JsonObject();
            double score = ev.has("score") ? ev.get("score").getAsDouble() : 75;
            List<JsonObject> all = new ArrayList<>(Db.all("universities"));
            all.sort(java.util.Comparator.comparingInt(u -> u.has("ranks") && u.getAsJsonObject("ranks").has("QS") ? u.getAsJsonObject("ranks").get("QS").getAsInt() : 9999));
            int reach = (int) Math.round(all.size() / 3.0 * (score >= 90 ? 0.5 : 1));
            int safety = all.size() - (int) Math.round(all.size() * 2 / 3.0);
            JsonArray groups = new JsonArray();
            int[] bounds = {0, reach, all.size() - safety, all.size()};
            for (int g = 0; g < 3; g++) {
                JsonArray group = new JsonArray();
                for (JsonObject u : all.subList(bounds[g], Math.max(bounds[g], bounds[g + 1]))) group.add(legacy(u, r));
                groups.add(group);
            }
            return J.o("countryCode", "GB", "recommendations", groups);
        });
        s.get("/api/v2/university/{code}", r -> legacy(Db.need("universities", r.p("code")), r));
        s.get("/api/v2/university/{code}/courses", r -> {
            String uid = J.s(Db.need("universities", r.p("code")), "_id");
            List<JsonObject> l = J.where(Db.all("uniMajors"), "university._id", uid);
            l = J.where(J.where(l, "degreeLevel", r.p("level")), "baseSubject.name", r.p("area"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : J.slice(l, r.i("page", 0) * r.i("size", 30), r.i("size", 30)))
                out.add(J.o("_id", J.s(m, "_id"), "name", J.s(m, "nameEn"), "official_name", J.s(m, "name"), "level", J.s(m, "degreeLevel"),
                    "area", J.s(m, "baseSubject.name"), "areas", J.a(J.s(m, "baseSubject.name")), "university", J.s(m, "university.officialName"), "tuition_fee", J.s(m, "tuitionFee")));
            return J.o("courses", J.a(out), "count", l.size());
        });
        s.get("/api/university/hot", r -> { JsonArray a = new JsonArray(); Db.all("universities").forEach(u -> a.add(legacy(u, r))); return a; });
        s.get("/api/university/short-id/{id}", r -> J.o("id", J.s(Db.need("universities", r.p("id")), "_id")));
        s.get("/api/hotcities", r -> Db.raw("hotCities"));
        s.get("/api/ranking/filter", r -> Db.raw("rankingFilter"));
        s.get("/api/rankings", r -> {
            List<JsonObject> l = Db.all("topLists");
            // the app sends the filter's codes (CategoryRankFilterBean); an option's value (else its name) is what the lists hold
            String[][] keys = {{"country", "countries"}, {"type", "types"}, {"year", "years"}};
            for (String[] k : keys) {
                JsonObject option = J.find(J.list(J.arr(Db.raw("rankingFilter"), k[1])), "code", r.p(k[0]));
                l = J.where(l, k[0], option == null ? r.p(k[0]) : J.s(option, option.has("value") ? "value" : "name"));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : l) out.add(J.o("id", t.get("_id"), "name", J.s(t, "name"), "name_en", J.s(t, "nameEn"), "image_url", J.s(t, "imageUrl")));
            return J.spage(out, r);
        });
        s.get("/api/ranking/{id}", r -> {
            JsonObject t = Db.need("topLists", r.p("id"));
            JsonArray unis = new JsonArray();
            for (JsonObject e : J.where(Db.all("rankEntries"), "topList", J.s(t, "_id"))) {
                JsonObject u = Db.byId("universities", J.s(e, "universityId"));
                if (u != null) unis.add(J.o("rank", e.get("rank"), "id", J.s(u, "_id"), "name", J.s(u, "officialName"), "official_name", J.s(u, "officialNameEn"),
                    "country", J.s(u, "country.name"), "state", J.s(u, "province.name"), "city", J.s(u, "city.name"), "logo", J.s(u, "logoUrl"), "short_id", J.s(u, "shortId")));
            }
            return J.o("id", t.get("_id"), "name", J.s(t, "name"), "name_en", J.s(t, "nameEn"), "description", J.s(t, "description"), "universities", unis);
        });

        // evaluation and applying (S)
        s.get("/api/v2/account/evaluate", r -> { JsonObject u = r.user(); return u.has("evaluate") ? u.get("evaluate") : J.o("result", "none"); });
        s.post("/api/v2/account/evaluate", r -> { r.user().add("evaluate", r.json()); return J.okUpper(); });
        s.get("/api/v2/account/evaluate/{pushId}", r -> {
            JsonObject ev = J.o("des_country", r.p("des_country"), "university", r.p("university"), "subject", r.p("subject"), "score", r.p("score"));
            JsonObject u = r.userOrNull();
            if (u != null) u.add("evaluate", ev);
            return ev;
        });
        // the applied courses (applies holds course ids), one university each with its courses
        s.get("/api/account/applies", r -> {
            java.util.Map<String, JsonObject> out = new java.util.LinkedHashMap<>();
            for (JsonElement id : J.arr(r.user(), "applies")) {
                JsonObject m = Db.byId("uniMajors", id.getAsString()), u = m == null ? null : Db.byId("universities", J.s(m, "university._id"));
                if (u != null) out.computeIfAbsent(J.s(u, "_id"), k -> legacy(u, r)).getAsJsonArray("applies").add(course(m));
            }
            return J.a(new ArrayList<>(out.values()));
        });
        s.post("/api/account/apply", r -> { changeApplies(r, true); return J.okUpper(); });
        s.post("/api/account/unapply", r -> { changeApplies(r, false); return J.okUpper(); });
        s.get("/api/account/agreement", r -> {
            JsonObject u = r.user();
            if ("1".equals(r.p("agree"))) u.addProperty("agreement", true);
            return J.o("result", u.has("agreement") && u.get("agreement").getAsBoolean() ? "ok" : "no");
        });
        s.get("/api/account/applicationdata", r -> { JsonObject u = r.user(); return u.has("applicationData") ? u.get("applicationData") : new JsonObject(); });
        // ApplyReviewActivity posts {"applicationData":{...}}, reads the flat object back, and posts its courses after a result of exactly "OK"
        s.post("/api/account/applicationdata", r -> { r.user().add("applicationData", r.json().has("applicationData") ? J.obj(r.json(), "applicationData") : r.json()); return J.okUpper(); });
        s.get("/api/account/applicationliststateraw", r -> {
            JsonArray recs = new JsonArray();
            for (JsonElement id : J.arr(r.user(), "applies")) {
                JsonObject m = Db.byId("uniMajors", id.getAsString()), u = m == null ? null : Db.byId("universities", J.s(m, "university._id"));
                // course and university as the app parses them: a Courses and a legacy CollegeInfo; the state is the word the record's row prints as it comes
                if (u != null) recs.add(J.o("course", course(m), "university", legacy(u, r), "state", "审核中"));
            }
            return J.o("records", recs);
        });
        s.get("/api/account/checklist", r -> J.o("state", J.arr(r.user(), "applies").size() > 0 ? "pending" : "none"));
        s.post("/api/fastpass", r -> { Db.add("fastpass", r.json()); return J.okUpper(); });
        s.post("/api/v1/form/first-login", r -> { Db.add("firstLoginForms", r.json()); return J.okS(); });
    }

    /** A university as the A-host lists give it: location as plain names. */
    static JsonObject brief(JsonObject u) {
        JsonObject b = J.o("_id", J.s(u, "_id"), "shortId", J.s(u, "shortId"), "officialName", J.s(u, "officialName"), "officialNameEn", J.s(u, "officialNameEn"),
            "country", name(u, "country"), "province", name(u, "province"), "city", name(u, "city"), "logoUrl", J.s(u, "logoUrl"), "ranks", u.get("ranks"));
        JsonArray labels = new JsonArray();
        for (JsonElement l : J.arr(u, "labels")) labels.add(l.isJsonObject() ? J.s(l, "name") : l.getAsString());
        b.add("labels", labels);
        return b;
    }
    private static String name(JsonObject u, String k) { JsonElement e = u.get(k); return e == null ? null : e.isJsonObject() ? J.s(e, "name") : e.getAsString(); }

    /** A university in the legacy S shape (CollegeBase / CollegeInfo). */
    static JsonObject legacy(JsonObject u, Req r) {
        JsonObject me = r.userOrNull();
        JsonArray tags = new JsonArray();
        for (JsonElement l : J.arr(u, "labels")) tags.add(l.isJsonObject() ? J.s(l, "name") : l.getAsString());
        String id = J.s(u, "_id");
        return J.o("_id", id, "short_id", J.s(u, "shortId"), "name", J.s(u, "officialName"), "official_name", J.s(u, "officialNameEn"),
            "country", name(u, "country"), "state", name(u, "province"), "city", name(u, "city"), "logo", J.s(u, "logoUrl"),
            "introduction", J.s(u, "keySubjects"), "website", J.s(u, "website"), "m_images", J.arr(u, "scenery.images"), "tags", tags,
            "key_subjectArea", new JsonArray(), "global_rank_history", new JsonArray(), "local_rank_history", new JsonArray(),
            "relate_articles", new JsonArray(), "rankNeighbour", new JsonArray(), "found", J.s(u, "builtYear"),
            "ranking_ti", J.s(u, "ranks.TIMES"), "ranking_qs", J.s(u, "ranks.QS"), "hot", "true".equals(J.s(u, "isHot")),
            "IELTSRequirement", u.get("IELTSRequirement"), "TOEFLRequirement", u.get("TOEFLRequirement"), "in_cart", appliedAt(me, id), "favorited", AccountApi.collected(me, "universities", id), "applies", new JsonArray());
    }

    private static void changeApplies(Req r, boolean add) {
        JsonObject u = r.user();
        if (!u.has("applies")) u.add("applies", new JsonArray());
        JsonArray applies = u.getAsJsonArray("applies");
        List<String> ids = new ArrayList<>();
        JsonElement body = r.json().entrySet().isEmpty() ? null : r.json();
        collectIds(body, ids);
        try { collectIds(com.google.gson.JsonParser.parseString(r.text()), ids); } catch (Exception ignored) { }
        for (String id : ids) { applies.remove(J.el(id)); if (add) applies.add(id); }
        // unapply also names universities (uIds): their courses go
        if (!add) for (JsonElement c : applies.deepCopy()) { JsonObject m = Db.byId("uniMajors", c.getAsString()); if (m != null && ids.contains(J.s(m, "university._id"))) applies.remove(c); }
    }

    /** Whether the user applied for a course of the university (applies holds course ids). */
    private static boolean appliedAt(JsonObject me, String uniId) {
        for (JsonElement c : J.arr(me, "applies")) { JsonObject m = Db.byId("uniMajors", c.getAsString()); if (m != null && uniId.equals(J.s(m, "university._id"))) return true; }
        return false;
    }

    /** An applied course as the apply pages read it (Courses). */
    private static JsonObject course(JsonObject m) {
        return J.o("_id", J.s(m, "_id"), "course_id", J.s(m, "_id"), "official_name", J.s(m, "name"), "level", J.s(m, "degreeLevel"),
            "areas", J.a(J.s(m, "baseSubject.name")), "applied", true);
    }
    private static void collectIds(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive()) { if (!out.contains(e.getAsString())) out.add(e.getAsString()); return; }
        if (e.isJsonArray()) { e.getAsJsonArray().forEach(x -> collectIds(x, out)); return; }
        e.getAsJsonObject().entrySet().forEach(en -> collectIds(en.getValue(), out));
    }
}

/* Stand-in for the app's backend: banners, articles, trendings, cases, questions and comments, upvotes, lectures, internships. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ContentApi {
    static void routes(StubServer s) {
        // 2.4 banners, articles, trendings
        s.get("/api/v1/banners", r -> { List<JsonObject> l = J.where(Db.all("banners"), "type", r.p("type")); return J.nb(J.o("count", l.size(), "items", J.a(l))); });
        s.get("/api/app/promotions", r -> { JsonArray a = new JsonArray(); Db.all("banners").forEach(b -> a.add(J.o("_id", J.s(b, "_id"), "url", J.s(b, "images.app.target")))); return a; });
        s.get("/api/app/hotSearch", r -> Db.raw("hotSearch"));
        s.get("/api/v1/trendings", r -> J.nb(J.apage(Db.all("trendings"), r)));
        s.get("/api/v1/article-today", r -> { JsonObject a = Db.all("articles").get(0), b = brief(a); b.addProperty("update_at", J.s(a, "update_at")); return J.nb(b); }); // its readers format the time themselves
        s.get("/svc/article/hotArticle", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : Db.all("articles")) a.add(J.o("id", J.s(x, "_id"), "shortId", J.s(x, "short_id"), "title", J.s(x, "title"), "summary", J.s(x, "summary"),
                "images", J.s(x, "cover_url"), "category", J.s(x, "category_thr"), "viewCount", x.get("view_count"), "updateAt", Db.day(J.s(x, "update_at"))));
            return J.o("code", 0, "msg", "ok", "result", a);
        });
        s.get("/api/articles", r -> {
            List<JsonObject> l = Db.all("articles");
            for (String k : new String[]{"first", "second", "third"}) l = J.where(l, "category." + k, r.p(k));
            l = J.where(l, "related_universities", r.p("universityId"));
            String categoryName = r.p("category_second", null); // the headlines send the name, with second the code
            if (categoryName != null) l = J.filter(l, a -> categoryName.equals(secondName(a)));
            if ("true".equals(r.p("is_study_abroad_headline"))) l = J.where(l, "is_study_abroad_headline", "true");
            if ("true".equals(r.p("is_recommended_on_homepage"))) l = J.where(l, "is_recommended_on_homepage", "true");
            l = J.kw(l, r.p("keyword"), "title", "summary", "tags");
            return J.spage(briefs(l), r);
        });
        s.get("/api/article/search", r -> J.spage(briefs(J.kw(Db.all("articles"), r.p("category"), "category", "title", "tags")), r));
        s.get("/api/articles/index", r -> J.o("articles", J.a(briefs(J.kw(Db.all("articles"), r.p("category"), "category")))));
        s.get("/api/article/recommendations", r -> J.o("articles", J.a(briefs(Db.all("articles")))));
        s.get("/api/article/category/index", r -> Db.raw("articleCategories"));
        s.get("/api/article-category", r -> Db.raw("articleCategoryTree"));
        s.get("/api/article/short-id/{id}", r -> J.o("id", J.s(Db.need("articles", r.p("id")), "_id")));
        s.get("/api/v2/article/{id}", r -> {
            JsonObject a = Db.need("articles", r.p("id"));
            a.addProperty("view_count", a.get("view_count").getAsInt() + 1);
            JsonObject x = a.deepCopy();
            x.remove("content");
            x.addProperty("category", secondName(a)); // Article.category: the name the page prints
            JsonObject me = r.userOrNull();
            x.addProperty("like", me != null && J.arr(me, "upvotes").contains(J.el("ARTICLE:" + J.s(a, "_id"))));
            x.addProperty("isCollected", AccountApi.collected(me, "articles", J.s(a, "_id")));
            x.add("recommendations", J.a(briefs(J.filter(Db.all("articles"), o -> o != a))));
            // the article page reads its related universities as objects (RelatedUniversities)
            JsonArray related = new JsonArray();
            for (JsonElement id : J.arr(a, "related_universities")) {
                JsonObject u = Db.byId("universities", id.getAsString());
                if (u != null) related.add(J.o("_id", J.s(u, "_id"), "name", J.s(u, "officialName"), "official_name", J.s(u, "officialNameEn"),
                    "logo", J.s(u, "logoUrl"), "country", J.s(u, "country.name"), "city", J.s(u, "city.name"),
                    "ranking_ti", J.at(u, "ranks.TIMES"), "ranking_qs", J.at(u, "ranks.QS"), "hot", "true".equals(J.s(u, "isHot"))));
            }
            x.add("related_universities", related);
            return x;
        });
        s.get("/api/article/{id}/like", r -> { JsonObject a = Db.need("articles", r.p("id")); boolean on = upvote(r.user(), "ARTICLE", a, "like_count"); return J.o("result", "ok", "like", on, "like_count", a.get("like_count")); });
        s.get("/api/topic/{id}", r -> {
            JsonObject t = Db.need("topics", r.p("id")).deepCopy();
            List<JsonObject> arts = new ArrayList<>();
            for (JsonElement id : J.arr(t, "articleIds")) { JsonObject a = Db.byId("articles", id.getAsString()); if (a != null) arts.add(brief(a)); }
            t.add("articles", J.a(arts));
            return t;
        });
        s.get("/api/hot-article-topics", r -> Db.arr("topics"));

        // 2.4 cases
        s.get("/api/v1/cases", r -> {
            List<JsonObject> l = J.where(Db.all("cases"), "kind", r.p("kind"));
            String[][] f = {{"applyingUniversityId", "applyingUniversities._id"}, {"graduatedSchoolType", "applicant.graduatedSchoolType"},
                {"graduatedSubject", "applicant.graduatedSubjectCategory"}, {"applyingSubject", "application.subjectCategory"}};
            for (String[] k : f) l = J.where(l, k[1], r.p(k[0]));
            // the filters send the subjects' categories (商科) and ranges by their labels (7.5以上, 85-90分, 1-3年)
            for (String k : new String[]{"gpa", "languageScore", "workExperience"}) {
                String want = r.p(k);
                if (want != null && !want.isEmpty()) l = J.filter(l, c -> inRange(J.s(c, "applicant." + k), want));
            }
            l = J.kw(l, r.p("keyword"), "title", "content", "applicant.name", "application.subject", "applyingUniversities");
            return J.nb(J.apage(marks(r, "cases", l), r));
        });
        s.get("/api/v1/cases/{id}", r -> J.nb(mark(r, "cases", Db.need("cases", r.p("id")))));
        s.get("/api/v1/case-featured", r -> J.nb(Db.raw("caseFeatured")));
        s.get("/api/v1/admissions", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : Db.all("universities")) {
                int n = J.where(Db.all("cases"), "applyingUniversities._id", J.s(u, "_id")).size();
                if (n > 0) out.add(J.o("_id", J.s(u, "_id"), "admissionCount", n, "university", J.o("_id", J.s(u, "_id"), "officialName", J.s(u, "officialName"),
                    "officialNameEn", J.s(u, "officialNameEn"), "logoUrl", J.s(u, "logoUrl"))));
            }
            return J.nb(J.apage(out, r));
        });

        // 2.5 questions, comments, upvotes
        s.get("/api/v1/questions", r -> {
            List<JsonObject> l = J.filter(Db.all("questions"), q -> !"pending".equals(J.s(q, "status")));
            for (String k : new String[]{"isRecommended", "isKey", "isDaily"}) if ("true".equals(r.p(k))) l = J.where(l, k, "true");
            l = J.kw(l, r.p("keyword"), "content", "answer");
            return J.nb(J.apage(marks(r, "questions", l), r));
        });
        s.post("/api/v1/questions", r -> {
            String content = r.p("content", "");
            if (content.trim().isEmpty()) throw Res.error(400, "内容不能为空");
            return J.nb(Db.add("questions", J.o("content", content, "answer", "", "status", "pending", "userId", r.uid(), "edit_at", Db.now(),
                "likeCount", 0, "collectCount", 0, "collectionCount", 0, "readCount", 0, "commentCount", 0)));
        });
        s.get("/api/v1/questions/{id}", r -> {
            JsonObject q = Db.need("questions", r.p("id"));
            q.addProperty("readCount", q.get("readCount").getAsInt() + 1);
            return J.nb(mark(r, "questions", q));
        });
        s.get("/api/v1/my-questions", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : J.where(Db.all("questions"), "userId", r.uid())) { JsonObject x = q.deepCopy(); x.addProperty("create_at", Db.day(J.s(q, "create_at"))); l.add(x); } // MyAnswers prints it as it comes
            return J.o("code", 0, "msg", "ok", "result", J.apage(l, r));
        });
        s.get("/api/v1/comments", r -> J.nb(J.apage(marks(r, "comments", J.where(Db.all("comments"), "questionId", r.p("questionId"))), r)));
        s.post("/api/v1/comments", r -> {
            JsonObject u = r.user(), q = Db.need("questions", r.p("questionId"));
            q.addProperty("commentCount", q.get("commentCount").getAsInt() + 1);
            return J.nb(Db.add("comments", J.o("questionId", J.s(q, "_id"), "content", r.p("content", ""), "likeCount", 0, "replyCount", 0,
                "commenter", J.o("displayname", J.s(u, "displayname"), "portraitUrl", J.s(u, "portraitUrl")), "replies", new JsonArray())));
        });
        s.get("/api/v1/replies", r -> J.nb(J.apage(J.list(J.arr(Db.need("comments", r.p("commentId")), "replies")), r)));
        s.post("/api/v1/upvotes", r -> J.nb(J.o("upvoted", setUpvote(r, true))));
        s.on("DELETE", "/api/v1/upvotes", r -> J.nb(J.o("upvoted", setUpvote(r, false))));

        // 2.5 lectures
        s.get("/svc/app/lecture", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject l : Db.all("lectures")) a.add(J.o("id", J.s(l, "_id"), "shortId", J.s(l, "short_id"), "mainTitle", J.s(l, "main_title"), "adPostMc", J.s(l, "ad_post_mc"),
                "guest_name", J.s(l, "guest_name"), "guest_university_name", J.s(l, "guest_university"), "updateAt", J.s(l, "create_at")));
            return J.nb(a);
        });
        s.get("/api/sm/index", r -> lectureHome());
        s.get("/api/sm/lectures", r -> {
            List<JsonObject> l = J.where(J.where(J.where(Db.all("lectures"), "tags", r.p("tag")), "area_id", r.p("area_id")), "labels", r.p("label"));
            if ("1".equals(r.p("isRecommended"))) l = J.where(l, "isRecommended", "true");
            return J.spage(l, r);
        });
        // the labels of the lectures under the tab's tag, in the order of lectureLabels
        s.get("/api/sm/lecture-labels", r -> {
            List<JsonObject> l = J.where(Db.all("lectures"), "tags", r.p("tag"));
            JsonArray labels = new JsonArray();
            for (JsonElement x : Db.raw("lectureLabels").getAsJsonArray()) if (!J.where(l, "labels", x.getAsString()).isEmpty()) labels.add(x);
            return J.o("labels", labels);
        });
        s.get("/api/sm/lecture/{id}", r -> {
            JsonObject l = Db.need("lectures", r.p("id")).deepCopy();
            l.add("related", J.a(J.filter(Db.all("lectures"), o -> !J.s(o, "_id").equals(J.s(l, "_id")))));
            return l;
        });

        // 2.5 internships
        s.get("/api/v1/mall/exercitation/jobs", r -> {
            List<JsonObject> l = Db.all("jobs");
            if (r.p("companyIds") != null) { String ids = "," + r.p("companyIds") + ","; l = J.filter(l, j -> ids.contains("," + J.s(j, "companyId") + ",")); }
            return J.o("code", 0, "msg", "ok", "result", J.apage(marks(r, "jobs", l), r));
        });
        s.get("/api/v1/mall/exercitation/jobs/{id}", r -> {
            JsonObject j = mark(r, "jobs", Db.need("jobs", r.p("id")));
            j.add("relatedJobs", J.a(J.filter(Db.all("jobs"), o -> !J.s(o, "_id").equals(J.s(j, "_id")))));
            return J.o("code", 0, "msg", "ok", "result", j);
        });
        s.get("/api/v1/mall/exercitation/collect-job", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement id : AccountApi.ids(r.user(), "jobs")) { JsonObject j = Db.byId("jobs", id.getAsString()); if (j != null) l.add(mark(r, "jobs", j)); }
            return J.o("code", 0, "msg", "ok", "result", J.apage(l, r));
        });
        s.post("/api/v1/mall/exercitation/collect-job", r -> { AccountApi.collect(r.user(), "jobs", J.s(Db.need("jobs", r.p("jobId")), "_id"), true); return J.o("code", 0, "msg", "ok", "result", true); });
        s.post("/api/v1/mall/exercitation/un-collect-job", r -> { AccountApi.collect(r.user(), "jobs", r.p("jobId"), false); return J.o("code", 0, "msg", "ok", "result", true); });
    }

    /** The lecture home (SuperTeacherMainJavaBean): its banners, the recommended and the newest lectures, the first offline event, and the tags it lists by (the lectures' topics by name, the subject areas by number). */
    static JsonObject lectureHome() {
        List<JsonObject> newest = new ArrayList<>(Db.all("lectures"));
        newest.sort((a, b) -> J.s(b, "create_at").compareTo(J.s(a, "create_at")));
        JsonArray banners = new JsonArray();
        for (JsonObject b : J.where(Db.all("banners"), "type", "SUPER_TEACHER")) banners.add(J.o("_id", J.s(b, "_id"), "title", J.s(b, "name"), "rank", b.get("rank"),
            "image_url_mc", J.s(b, "images.m.url"), "image_url_pc", J.s(b, "images.pc.url"), "link_app", J.s(b, "images.app.target"), "link_mc", J.s(b, "images.m.target"), "link_pc", J.s(b, "images.pc.target")));
        JsonArray topics = new JsonArray();
        for (JsonObject l : newest) for (JsonElement t : J.arr(l, "tags")) if (!topics.contains(t)) topics.add(t);
        JsonArray subjects = new JsonArray();
        for (JsonObject a : Db.all("subjectAreas")) subjects.add(J.o("name", J.s(a, "name"), "id", a.get("id"), "area_id", a.get("id")));
        JsonObject offline = null;
        for (JsonObject l : J.where(newest, "type", "offline")) { offline = J.o("_id", J.s(l, "_id"), "short_id", J.s(l, "short_id"), "main_title", J.s(l, "main_title"), "offline_url", J.s(l, "offline_url")); break; }
        return J.o("banners", banners, "hots", J.a(J.where(newest, "isRecommended", "true")), "newest", J.a(newest), "tag", J.o("topic", topics, "subject", subjects), "offline", offline);
    }

    /** Whether a case's value (7.0, 86, 2年, 无) falls in a filter's label: A以上 from A up, A以下 up to A, A-B from A to below B, a number that number, a word itself. */
    private static boolean inRange(String value, String label) {
        if (value == null) return false;
        String v = value.replaceAll("[分年]", ""), l = label.replaceAll("[分年]", "");
        if (!v.matches("\\d+(\\.\\d+)?") || !l.matches("\\d+(\\.\\d+)?(以上|以下|-\\d+(\\.\\d+)?)?")) return value.equalsIgnoreCase(label);
        double x = Double.parseDouble(v), a = Double.parseDouble(l.split("以|-")[0]);
        if (l.endsWith("以上")) return x >= a;
        if (l.endsWith("以下")) return x <= a;
        if (l.contains("-")) return x >= a && x < Double.parseDouble(l.substring(l.indexOf('-') + 1));
        return x == a;
    }

    /** An article as the site's lists give it (ArticleListBean item): their readers print update_at as it comes, so it is the day. */
    static JsonObject brief(JsonObject a) {
        return J.o("_id", J.s(a, "_id"), "short_id", J.s(a, "short_id"), "title", J.s(a, "title"), "summary", J.s(a, "summary"), "cover_url", J.s(a, "cover_url"),
            "category_thr", J.s(a, "category_thr"), "update_at", Db.day(J.s(a, "update_at")), "view_count", a.get("view_count"));
    }
    /** The name of an article's second-level category (articleCategories maps code to name). */
    private static String secondName(JsonObject a) {
        JsonObject c = J.find(J.list(J.arr(Db.raw("articleCategories"), "items")), "code", J.s(a, "category.second"));
        return c == null ? null : J.s(c, "name");
    }
    static List<JsonObject> briefs(List<JsonObject> l) { List<JsonObject> out = new ArrayList<>(); l.forEach(a -> out.add(brief(a))); return out; }

    /** A copy with the caller's userHasCollected.../userHasUpvoted... flags. */
    static JsonObject mark(Req r, String kind, JsonObject x) {
        JsonObject me = r.userOrNull(), c = x.deepCopy();
        String id = J.s(x, "_id"), one = kind.equals("cases") ? "Case" : kind.equals("questions") ? "Question" : kind.equals("comments") ? "Comment" : kind.equals("jobs") ? "Job" : "Item";
        boolean col = AccountApi.collected(me, kind, id), up = me != null && J.arr(me, "upvotes").contains(J.el(one.toUpperCase() + ":" + id));
        c.addProperty("userHasCollected" + one, col);
        c.addProperty("userHasUpvoted" + one, up);
        if (kind.equals("jobs")) { c.addProperty("isCollect", col); c.addProperty("collectedByUser", col); c.addProperty("id", id); }
        return c;
    }
    static List<JsonObject> marks(Req r, String kind, List<JsonObject> l) { List<JsonObject> out = new ArrayList<>(); l.forEach(x -> out.add(mark(r, kind, x))); return out; }

    private static boolean setUpvote(Req r, boolean on) {
        String type = r.p("itemType", "QUESTION").toUpperCase();
        String kind = type.startsWith("COMMENT") ? "comments" : type.startsWith("CASE") ? "cases" : type.startsWith("ARTICLE") ? "articles" : "questions";
        JsonObject item = Db.need(kind, r.p("itemId"));
        JsonObject u = r.user();
        boolean has = J.arr(u, "upvotes").contains(J.el(type + ":" + J.s(item, "_id")));
        if (has != on) upvote(u, type, item, kind.equals("articles") ? "like_count" : "likeCount");
        return on;
    }
    /** Toggles the user's upvote on an item and keeps its count; returns the new state. */
    static synchronized boolean upvote(JsonObject u, String type, JsonObject item, String countField) {
        if (!u.has("upvotes")) u.add("upvotes", new JsonArray());
        JsonElement key = J.el(type + ":" + J.s(item, "_id"));
        JsonArray ups = u.getAsJsonArray("upvotes");
        boolean on = !ups.contains(key);
        if (on) ups.add(key); else ups.remove(key);
        int n = item.has(countField) ? item.get(countField).getAsInt() : 0;
        item.addProperty(countField, Math.max(0, n + (on ? 1 : -1)));
        return on;
    }
}

/* Stand-in for the app's backend: the message centre (NewsApi; its paths are not in the app, these are the ones NewsApi names). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserApi {
    static void routes(StubServer s) {
        // private messages (type 0 service notices, 1 order messages, 2 system notices) are sent to every user; read marks are kept on the user
        s.get("/api/v1/messages/private/unread", r -> {
            JsonObject u = r.user();
            List<JsonObject> comments = comments(u);
            // the system news: the activity messages and the system notices
            int system = Integer.parseInt(J.s(count(u, "2"), "unread"));
            for (JsonObject a : Db.all("activityMessages")) if (!read(u, "readActivities", a)) system++;
            return J.nb(J.o("service", count(u, "0"), "order", count(u, "1"),
                "question", J.o("unread", String.valueOf(J.filter(comments, c -> !read(u, "readComments", c)).size())),
                "system", J.o("unread", String.valueOf(system))));
        });
        s.on("PUT", "/api/v1/messages/private/read-all", r -> {
            JsonObject u = r.user();
            for (JsonObject m : Db.all("privateMessages")) mark(u, "readMessages", J.s(m, "_id"));
            for (JsonObject c : comments(u)) mark(u, "readComments", J.s(c, "_id"));
            return J.ok();
        });
        s.get("/api/v1/messages/private", r -> {
            JsonObject u = r.user();
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject m : J.where(Db.all("privateMessages"), "type", r.p("type", "0")))
                docs.add(J.o("_id", J.s(m, "_id"), "theme", J.s(m, "summary"), "introduction", J.s(m, "content"),
                    "startDate", Db.day(J.s(m, "create_at")), "isRead", read(u, "readMessages", m)));
            return J.nb(J.apage(docs, r));
        });
        s.get("/api/v1/messages/private/{id}", r -> {
            JsonObject m = Db.need("privateMessages", r.p("id"));
            mark(r.user(), "readMessages", r.p("id"));
            return J.nb(J.o("summary", J.s(m, "summary"), "createAt", Db.day(J.s(m, "create_at")), "content", J.s(m, "content")));
        });

        // activity messages: promotion, activity, internship; the system row counts the system notices (private messages of type 2) that it opens
        s.get("/api/v1/messages/activities/unread", r -> {
            JsonObject u = r.user(), res = new JsonObject();
            for (String t : new String[]{"promotion", "activity", "internship"}) {
                List<JsonObject> l = J.where(Db.all("activityMessages"), "type", t);
                res.add(t, J.o("unread", J.filter(l, a -> !read(u, "readActivities", a)).size(),
                    "last", l.isEmpty() ? null : J.o("content", J.s(l.get(0), "theme"), "create_at", J.s(l.get(0), "startDate"))));
            }
            JsonObject system = count(u, "2");
            system.addProperty("unread", Integer.parseInt(J.s(system, "unread")));
            res.add("system", system);
            return J.nb(res);
        });
        s.get("/api/v1/messages/activities", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = "true".equals(r.p("top")) ? J.where(Db.all("activityMessages"), "top", "true")
                : J.where(Db.all("activityMessages"), "type", r.p("type", "activity"));
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject a : l) { JsonObject x = a.deepCopy(); x.addProperty("isRead", read(u, "readActivities", a)); docs.add(x); }
            return J.nb(J.apage(docs, r));
        });
        s.on("PUT", "/api/v1/messages/activities/{id}/read", r -> { Db.need("activityMessages", r.p("id")); mark(r.user(), "readActivities", r.p("id")); return J.ok(); });

        // comments on the user's questions
        s.get("/api/v1/messages/questions", r -> {
            JsonObject u = r.user();
            List<JsonObject> docs = new ArrayList<>();
            for (JsonObject c : comments(u)) {
                JsonObject q = Db.byId("questions", J.s(c, "questionId"));
                docs.add(J.o("isRead", read(u, "readComments", c),
                    "comment", J.o("conent", J.s(c, "content"), "create_at", J.s(c, "create_at"),
                        "commenter", J.o("displayname", J.s(c, "commenter.displayname"), "thumbnail", J.s(c, "commenter.portraitUrl"))),
                    "qeustion", J.o("_id", J.s(q, "_id"), "content", J.s(q, "title") != null ? J.s(q, "title") : J.s(q, "content"))));
                mark(u, "readComments", J.s(c, "_id"));
            }
            return J.nb(J.apage(docs, r));
        });
    }

    /** The me tab's badge (NewMessageHandler): unread service notices and order messages. */
    static Object hasNew(Req r) {
        JsonObject u = r.user();
        int messages = Integer.parseInt(J.s(count(u, "0"), "unread")), orders = Integer.parseInt(J.s(count(u, "1"), "unread"));
        return J.o("has_new_message", messages + orders > 0, "message_count", messages, "order_count", orders);
    }

    private static JsonObject count(JsonObject u, String type) {
        List<JsonObject> l = J.where(Db.all("privateMessages"), "type", type);
        JsonObject last = l.isEmpty() ? null : l.get(l.size() - 1);
        return J.o("unread", String.valueOf(J.filter(l, m -> !read(u, "readMessages", m)).size()),
            "last", last == null ? null : J.o("content", J.s(last, "summary"), "create_at", Db.day(J.s(last, "create_at"))));
    }

    private static List<JsonObject> comments(JsonObject u) {
        String uid = J.s(u, "_id");
        return J.filter(Db.all("comments"), c -> {
            JsonObject q = Db.byId("questions", J.s(c, "questionId"));
            return q != null && uid.equals(J.s(q, "userId"));
        });
    }

    private static boolean read(JsonObject u, String list, JsonObject x) {
        return J.arr(u, list).contains(J.el(J.s(x, "_id")));
    }

    private static synchronized void mark(JsonObject u, String list, String id) {
        if (!u.has(list)) u.add(list, new JsonArray());
        if (!u.getAsJsonArray(list).contains(J.el(id))) u.getAsJsonArray(list).add(id);
    }
}

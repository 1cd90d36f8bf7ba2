/* Stand-in for the app's backend: apply process (customer service), IELTS, notifications. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class ProcessApi {
    private static final String CS = "/api/v1/account/customer-service/";

    static void routes(StubServer s) {
        // 2.8 apply process: each user gets a copy of the sample process at first use
        s.get(CS + "applications", r -> J.nb(state(r).get("applications")));
        s.get(CS + "application-requirements", r -> J.o("code", 0, "msg", "ok", "result", state(r).get("applicationRequirements")));
        // body {<material>: [{name, url}], userStatus}: the material's files wait for the teacher's check
        s.post(CS + "application-requirements", r -> {
            JsonObject req = state(r).getAsJsonObject("applicationRequirements");
            JsonObject body = r.json();
            String status = J.s(body, "userStatus");
            JsonObject group = "GRADUATED".equalsIgnoreCase(status) ? req.getAsJsonObject("graduated") : req.getAsJsonObject("studying");
            JsonArray saved = new JsonArray();
            for (Map.Entry<String, com.google.gson.JsonElement> e : body.entrySet()) {
                if (e.getKey().equals("userStatus") || !e.getValue().isJsonArray()) continue;
                JsonArray files = new JsonArray();
                for (JsonObject f : J.list(e.getValue().getAsJsonArray())) files.add(J.o("name", J.s(f, "name"), "path", J.s(f, "url") != null ? J.s(f, "url") : J.s(f, "path")));
                JsonObject target = e.getKey().equals("visaResult") ? req : group;
                target.add(e.getKey(), J.o("status", "CHECKING", "checkComment", "", "files", files));
                saved.addAll(files);
            }
            return J.o("code", 0, "msg", "ok", "status", "ok", "result", J.o("files", saved));
        });
        s.post("/api/v1/customer-service/upload", r -> {
            JsonArray files = new JsonArray();
            for (Map.Entry<String, byte[]> p : r.parts().entrySet()) {
                if (p.getKey().equals("file") && r.parts().size() > 1) continue;
                String path = PageApi.store("/uploads/" + Db.newId() + "-" + p.getKey(), p.getValue());
                files.add(J.o("name", p.getKey(), "path", path, "url", path, "filePath", path));
            }
            // UploadFileBean: the stored files under result
            return J.o("code", 0, "msg", "ok", "status", "ok", "files", files, "result", J.o("files", files));
        });
        // the solution orders and their contracts: of one type (service, application) for the application stage, all for the subject stage
        s.get(CS + "solutions", r -> {
            List<JsonObject> docs = J.where(J.list(state(r).getAsJsonArray("serviceSolutions")), "type", r.p("type"));
            return r.p("type") != null ? J.o("code", 0, "msg", "ok", "result", J.o("docs", J.a(docs))) : J.nb(J.o("count", docs.size(), "docs", J.a(docs)));
        });
        s.get(CS + "user-info", r -> J.nb(state(r).get("customerUserInfo")));
        s.get(CS + "ssq-sign-solution", r -> J.nb(J.o("url", "https://www.studyportal.example/contract/solution/" + r.p("crmOrderId", r.p("universityId", "")) + "?redirect=" + r.p("redirect", ""))));
        s.get(CS + "preview-solution", r -> J.nb(J.o("url", "https://www.studyportal.example/solution/" + r.p("id"), "pdfUrl", "https://www.studyportal.example" + CS + "download-solution?id=" + r.p("id"), "imgUrls", new JsonArray())));
        s.post(CS + "confirm-cas", r -> { J.obj(state(r), "applications.currentContractInfo").addProperty("isCasConfirmed", true); return J.ok(); });
        s.post(CS + "confirm-application-essay", r -> { J.obj(state(r), "applications.currentContractInfo.essayInfo").addProperty("isConfirmed", true); return J.ok(); });
        s.post(CS + "sync-application-essay", r -> { state(r).addProperty("syncedEssay", r.p("processId")); return J.ok(); });
        s.post(CS + "application-confirm", r -> {
            String nos = "," + r.p("contractNos[]", "") + ",";
            for (JsonObject sol : J.list(J.arr(state(r), "applications.solutions"))) if (nos.contains("," + J.s(sol, "contractNo") + ",")) sol.addProperty("isConfirmed", true);
            return J.nb("ok");
        });
        s.post("/api/v1/customer-service/marks", r -> { r.user().addProperty("isPopCopywritingSurveyWindow", "true".equals(r.p("isPopCopywritingSurveyWindow"))); return J.ok(); });
        s.post("/api/v1/account/service-comments", r -> J.nb(Db.add("serviceComments", J.o("userId", r.uid(), "stage", r.p("stage"), "teacherId", r.p("teacherId"),
            "teacherName", r.p("teacherName"), "content", r.p("content")))));

        // 2.10 IELTS
        s.get("/api/v1/singin", r -> {
            JsonObject u = r.user();
            String today = java.time.LocalDate.now().toString();
            if (!today.equals(J.s(u, "lastSignIn"))) { u.addProperty("lastSignIn", today); u.addProperty("signInCount", (u.has("signInCount") ? u.get("signInCount").getAsInt() : 0) + 1); u.addProperty("coin", u.get("coin").getAsInt() + 1); }
            return J.nb(J.o("count", u.get("signInCount"), "score", u.get("coin")));
        });
        // a class's status follows today's date: NOT_START, IN_PROGRESS, then FINISHED
        s.get("/api/v1/ielts/classes", r -> {
            r.user();
            JsonArray out = new JsonArray();
            String now = Db.now();
            for (JsonObject c : J.list(J.arr(Db.raw("ielts"), "classes"))) {
                JsonObject x = c.deepCopy();
                x.addProperty("status", now.compareTo(J.s(c, "startTime")) < 0 ? "NOT_START" : now.compareTo(J.s(c, "endTime")) < 0 ? "IN_PROGRESS" : "FINISHED");
                // the lessons page shows a class's dates as they come (yyyy.MM.dd, as its next-lesson date)
                x.addProperty("startTime", Db.day(J.s(c, "startTime")).replace('-', '.'));
                x.addProperty("endTime", Db.day(J.s(c, "endTime")).replace('-', '.'));
                out.add(x);
            }
            return J.nb(out);
        });
        s.get("/api/v1/ielts/courses", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject c : J.where(J.list(J.arr(Db.raw("ielts"), "courses")), "classId", r.p("id"))) out.add(lesson(c));
            return J.nb(out);
        });
        s.get("/api/v1/ielts/courses-room-password", r -> {
            JsonObject c = J.find(J.list(J.arr(Db.raw("ielts"), "courses")), "_id", r.p("id"));
            if (c == null) throw Res.error(404, "not found");
            return J.nb(J.o("roomId", J.s(c, "roomId"), "studentPassword", J.s(c, "studentPassword")));
        });
        s.get("/api/v1/ielts/courses-group-by-date", r -> {
            JsonObject days = new JsonObject();
            for (JsonObject c : J.list(J.arr(Db.raw("ielts"), "courses"))) {
                String d = J.s(c, "startTime").substring(0, 10);
                if (!days.has(d)) days.add(d, new JsonArray());
                days.getAsJsonArray(d).add(lesson(c));
            }
            JsonArray out = new JsonArray();
            days.entrySet().forEach(e -> out.add(J.o("date", e.getKey(), "courses", e.getValue())));
            return J.nb(out);
        });
        s.post("/api/v1/ielts/ratings", r -> J.nb(Db.add("ieltsRatings", r.json())));
        s.get("/api/v1/ielts/products", r -> J.nb(Db.arr("skus")));
        s.get("/api/v1/ielts/schedule", r -> J.nb(""));
        s.get("/svc/app/hotProducts/{n}", r -> J.nb(J.a(J.slice(Db.all("skus"), 0, r.i("n", 3)))));
        s.get("/api/v1/tudou-ielts/get-token", r -> {
            JsonObject u = r.user();
            String mid = r.p("mid", "mid" + J.s(u, "_id"));
            return J.nb(J.o("accessToken", r.token(), "token", "tudou-" + J.s(u, "_id"), "mid", mid, "testUrl", "https://ielts.studyportal.example/pages/test/index?mid=" + mid,
                "h5TestUrl", "https://ielts.studyportal.example/pages/test/h5?mid=" + mid));
        });
        s.get("/api/v1/tudou-ielts/reports", r -> J.nb(J.o("token", "tudou-" + r.uid(), "data", J.arr(Db.raw("ielts"), "reports"))));
        s.get("/api/v1/tudou-ielts/reportex", r -> {
            JsonObject rep = J.find(J.list(J.arr(Db.raw("ielts"), "reports")), "id", r.p("id"));
            if (rep == null) throw Res.error(404, "报告不存在");
            return J.nb(J.o("data", J.o("scoreDisplay", "总分 " + J.s(rep, "totalScore") + " 及 " + J.s(rep, "level") + " 水平", "time", rep.get("statsTime"), "usedTime", J.s(rep, "usedTime"))));
        });

        // 2.11 notifications
        s.get("/api/account/messagelist", r -> {
            r.user();
            List<JsonObject> l = J.filter(Db.all("notifications"), n -> !n.has("deleted"));
            JsonArray a = new JsonArray();
            for (JsonObject n : J.slice(l, r.i("page", 0) * r.i("size", 20), r.i("size", 20))) { JsonObject x = n.deepCopy(); x.addProperty("create_at", Db.dayTime(J.s(n, "create_at"))); a.add(x); } // NotifyListAdapter shows the day before the space
            return J.o("messages", a, "count", l.size());
        });
        s.on("DELETE", "/api/account/message/{id}", r -> {
            r.user();
            Db.need("notifications", r.p("id")).addProperty("deleted", true);
            return J.o("result", "ok", "messages", J.a(J.filter(Db.all("notifications"), n -> !n.has("deleted"))));
        });
    }

    /** The caller's apply-process state, copied from the sample at first use. */
    // a lesson as the app reads it; its status follows today: NOT_START, IN_PROGRESS, FINISHED, EXPIRED a month after its end
    private static JsonObject lesson(JsonObject c) {
        java.time.Instant now = java.time.Instant.now(), end = java.time.Instant.parse(J.s(c, "endTime"));
        String status = now.isBefore(java.time.Instant.parse(J.s(c, "startTime"))) ? "NOT_START" : now.isBefore(end) ? "IN_PROGRESS"
            : now.isBefore(end.plus(java.time.Duration.ofDays(30))) ? "FINISHED" : "EXPIRED";
        return J.o("id", J.s(c, "_id"), "topic", J.s(c, "name"), "date", J.s(c, "startTime").substring(0, 10), "startTime", J.s(c, "startTime"),
            "endTime", J.s(c, "endTime"), "teacher", J.o("name", J.s(c, "teacher"), "avatar", ""), "status", status);
    }

    private static synchronized JsonObject state(Req r) {
        JsonObject u = r.user();
        if (!u.has("process")) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"applications", "applicationRequirements", "serviceSolutions", "customerUserInfo"}) p.add(k, Db.raw(k).deepCopy());
            u.add("process", p);
        }
        return u.getAsJsonObject("process");
    }
}

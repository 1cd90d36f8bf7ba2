/* Stand-in for the app's backend: start-up/config endpoints, SMS codes, login, the account and its collections. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountApi {
    static void routes(StubServer s) {
        // 2.1 start-up and config
        s.get("/api/v1/splash-screen", r -> J.nb(Db.raw("splash")));
        s.get("/api/v1/app-force-update", r -> J.nb(J.o("count", Db.arr("forceUpdates").size(), "docs", Db.arr("forceUpdates"))));
        s.post("/api/v1/anonymous-logs/app/first-enter", r -> { Db.add("firstEnterLogs", J.o("source", r.p("source"), "uniqueId", r.p("uniqueId"))); return J.ok(); });
        s.get("/api/subject/areas", r -> Db.raw("subjectAreas"));
        s.get("/docs/{lang}/{file}", AccountApi::doc);
        s.get("/plugins/{file}", AccountApi::doc);
        s.get("/api/v1/popups", r -> J.nb(new JsonArray()));
        s.get("/api/v1/accounts/gifts/short-message-gift/send-status", r -> J.nb(J.o("status", "unsent")));
        s.post("/api/v1/accounts/gifts/short-message-gift", r -> J.ok());
        s.get("/workwechat/v1/kf_account/random", r -> J.o("code", 0, "msg", "ok", "data", J.o("url", "https://www.studyportal.example/kefu?scene=" + r.p("scene", ""))));
        s.on("*", "/token/v1/vivo/token/two", r -> J.o("code", 0, "msg", "ok", "data", J.o("token", "")));
        s.post("/user/v1/recommendToCrm", r -> J.ok());

        // 2.2 codes and login
        s.post("/api/vcode", r -> {
            String to = to(r);
            if (to == null || to.isEmpty()) throw Res.error(400, "请输入手机号");
            Db.newCode(r.p("mobile_code"), to);
            return J.o("_id", Db.newId());
        });
        s.post("/api/account/sms-login", r -> {
            String phone = r.p("phonenumber");
            if (!Db.checkCode(r.p("mobile_code"), phone, r.p("code"))) throw Res.error(400, "验证码错误");
            JsonObject u = Db.userByPhone(phone);
            boolean isNew = u == null;
            if (isNew) u = Db.newUser(phone);
            return Db.tokenShape(u, isNew);
        });
        s.post("/api/account/login", r -> {
            JsonObject u = Db.userByName(r.p("username", ""));
            if (u == null || J.s(u, "password") == null || !J.s(u, "password").equals(r.p("password"))) throw Res.error(400, "用户名或密码错误");
            return Db.tokenShape(u, false);
        });
        s.post("/api/account/register", r -> {
            String phone = r.p("username");
            if (!Db.checkCode(r.p("mobile_code"), phone, J.s(r.json(), "vcode.code"))) throw Res.error(400, "验证码错误");
            if (Db.userByPhone(phone) != null) throw Res.error(400, "该手机号已注册");
            JsonObject u = Db.newUser(phone);
            u.addProperty("password", r.p("password", ""));
            u.addProperty("hasPassword", true);
            return Db.tokenShape(u, true);
        });
        s.post("/api/account/oauth/newandlogin", r -> {
            JsonObject u = boundTo(r.p("provider", ""), r.p("user_id", ""));
            boolean isNew = u == null;
            if (isNew) { u = Db.newUser(null); u.remove("phonenumber"); bind(u, r.p("provider", ""), r.p("user_id", ""), r.p("token")); }
            return Db.tokenShape(u, isNew);
        });
        // BindAccountActivity binds a third-party account (provider, user_id) to the one just logged in; the phone dialogs bind a phone
        s.post("/api/account/bind", r -> {
            if (r.p("provider") == null) return setPhone(r);
            bind(r.user(), r.p("provider"), r.p("user_id", ""), r.p("token"));
            return J.okS();
        });
        s.post("/api/account/updatephonenumber", AccountApi::setPhone);
        s.on("PUT", "/api/account/updatephonenumber", AccountApi::setPhone);
        s.post("/api/account/updateemail", r -> {
            JsonObject u = r.user();
            String email = J.s(r.json(), "accountInfo.email");
            if (!Db.checkCode(null, email, J.s(r.json(), "accountInfo.vcode.code"))) throw Res.error(400, "验证码错误");
            u.addProperty("email", email);
            u.addProperty("is_email_verified", true);
            return J.okS();
        });
        s.post("/api/account/resetpassword", r -> {
            String phone = deep(r.json(), "phonenumber"), code = deep(r.json(), "vcode"), pw = deep(r.json(), "new_password");
            JsonObject u = Db.userByPhone(phone);
            if (u == null || !Db.checkCode(null, phone, code)) throw Res.error(400, "验证码错误");
            u.addProperty("password", pw);
            u.addProperty("hasPassword", true);
            return J.okS();
        });
        s.get("/api/account/logout", r -> { Db.sessions.remove(r.token()); return J.o("result", "ok", "code", 0, "msg", "ok"); });
        s.get("/api/account/tomerge", r -> {
            JsonObject that = Db.userByPhone(r.p("that_phonenumber"));
            return J.o("this_account", brief(r.user()), "that_account", that == null ? null : brief(that));
        });
        s.post("/api/account/merge", r -> {
            JsonObject u = r.user();
            JsonObject that = Db.userByPhone(r.p("that_phonenumber", deep(r.json(), "phonenumber")));
            if (that != null && that != u) {
                String keep = r.p("keep", "");
                JsonObject winner = keep.equals(J.s(that, "_id")) ? that : u, loser = winner == u ? that : u;
                winner.addProperty("phonenumber", J.s(that, "phonenumber"));
                Db.remove("users", loser);
                return Db.tokenShape(winner, false);
            }
            return Db.tokenShape(u, false);
        });

        // 2.2 account
        // the login paths save result as the account (AppUtils.saveAccountJson)
        s.get("/api/account/accountinfo", r -> J.o("result", view(r.user())));
        s.post("/api/account/accountinfo", r -> { merge(r.user(), r.json().has("accountInfo") ? J.obj(r.json(), "accountInfo") : r.json()); return J.okS(); });
        s.get("/api/v1/accounts/account-info", r -> J.nb(view(r.user())));
        s.on("PUT", "/api/v1/accounts/account-info", r -> {
            JsonObject b = new JsonObject(); // ProfileActivity sends new_displayname and new_gender
            r.json().entrySet().forEach(e -> b.add(e.getKey().replaceFirst("^new_", ""), e.getValue()));
            merge(r.user(), b);
            return J.nb(view(r.user()));
        });
        s.on("PUT", "/api/v1/accounts/register-customer-service", r -> { r.user().addProperty("isRegisterredInCustomerService", true); return J.nb("ok"); });
        s.get("/api/v1/accounts/third-party", r -> J.nb(J.arr(r.user(), "thirdParty")));
        s.post("/api/v1/accounts/third-party", r -> {
            bind(r.user(), r.p("provider"), r.p("uid", r.p("user_id")), r.p("token", r.p("accessToken")));
            return J.okS();
        });
        // a device's push token, sent at every start logged in or not (MainActivity.uploadPushToken)
        s.post("/api/v1/accounts/push-token", r -> {
            JsonObject u = r.userOrNull(), t = J.find(Db.all("pushTokens"), "token", r.p("token", ""));
            if (t == null) t = Db.add("pushTokens", J.o("token", r.p("token", ""), "platform", r.p("platform")));
            t.addProperty("userId", u == null ? null : J.s(u, "_id"));
            return J.ok();
        });
        s.post("/api/v2/account/portrait", r -> {
            JsonObject u = r.user();
            Map<String, byte[]> parts = r.parts();
            byte[] img = parts.isEmpty() ? r.body : parts.values().iterator().next();
            String url = "https://" + r.host + PageApi.store("/uploads/" + Db.newId() + ".png", img);
            u.addProperty("portraitUrl", url);
            return J.o("url", url);
        });
        s.get("/api/v2/account/mycount", r -> {
            JsonObject u = r.user();
            int fav = 0;
            for (String t : new String[]{"universities", "articles", "cases", "questions"}) fav += ids(u, t).size();
            return J.o("recommendationsCount", Db.all("universities").size(), "favoritesCount", fav,
                "offersCount", J.arr(u, "applies").size(), "paid_service_description", "");
        });
        s.get("/api/account/searchhistory", r -> {
            JsonObject u = r.userOrNull();
            return u != null && u.has("searchHistory") ? u.get("searchHistory") : Db.raw("searchHistory");
        });
        s.post("/api/account/prefer/language", r -> { r.user().addProperty("language", r.p("language")); return J.okS(); });
        s.get("/api/account/message/hasnew", UserApi::hasNew);

        // collections
        s.get("/api/v1/user-collections/{type}", r -> {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonElement id : ids(r.user(), r.p("type"))) {
                JsonObject x = Db.byId(r.p("type"), id.getAsString());
                if (x != null) docs.add(ContentApi.mark(r, r.p("type"), x));
            }
            if (r.p("type").equals("universities")) docs.replaceAll(CollegeApi::brief);
            return J.nb(J.apage(docs, r));
        });
        s.post("/api/v1/user-collections", r -> {
            String type = kind(r.p("type", "")), op = r.p("operator", "").toLowerCase();
            boolean remove = op.contains("remove") || op.contains("cancel") || op.contains("del") || op.startsWith("un") || op.equals("0") || op.equals("false");
            JsonObject item = Db.byId(type, r.p("collectionId"));
            // the item's collectCount follows its collectors, as an upvote's likeCount does
            if (item != null && item.has("collectCount") && collected(r.user(), type, r.p("collectionId")) == remove)
                item.addProperty("collectCount", Math.max(0, item.get("collectCount").getAsInt() + (remove ? -1 : 1)));
            collect(r.user(), type, r.p("collectionId"), !remove);
            return J.nb(J.o("isCollected", !remove));
        });
        s.get("/api/account/favorite/{id}", r -> { collect(r.user(), "universities", r.p("id"), true); return J.okS(); });
        s.get("/api/account/unFavorite/{id}", r -> { collect(r.user(), "universities", r.p("id"), false); return J.okS(); });
        s.post("/api/v1/feedbacks", r -> J.nb(Db.add("feedbacks", J.o("content", r.p("content"), "contact", r.p("contact"), "user", r.userOrNull() == null ? null : r.uid()))));
        s.post("/api/app/feedback", r -> { Db.add("feedbacks", r.json()); return J.okS(); });
    }

    /** Where a code goes: phone number or e-mail address, at the top level or under accountInfo. */
    private static String to(Req r) {
        String v = r.p("phonenumber");
        if (v == null || v.isEmpty()) v = r.p("email");
        if (v == null || v.isEmpty()) v = deep(r.json(), "phonenumber");
        if (v == null || v.isEmpty()) v = deep(r.json(), "email");
        return v;
    }

    private static Object setPhone(Req r) {
        JsonObject u = r.user();
        String phone = deep(r.json(), "phonenumber");
        if (!Db.checkCode(null, phone, deep(r.json(), "code"))) throw Res.error(400, "验证码错误");
        JsonObject other = Db.userByPhone(phone);
        if (other != null && other != u) throw new Req.Halt(Res.json(400, J.o("collision", true, "error", "该手机号已绑定其他账号")));
        u.addProperty("phonenumber", phone);
        u.addProperty("mobile_code", deep(r.json(), "mobile_code"));
        u.addProperty("is_phonenumber_verified", true);
        return J.okS();
    }

    /** A user's bound third-party accounts (thirdParty): one a provider; binding moves an account from whoever held it. */
    private static synchronized void bind(JsonObject u, String provider, String uid, String token) {
        for (JsonObject x : Db.all("users"))
            for (java.util.Iterator<JsonElement> it = J.arr(x, "thirdParty").iterator(); it.hasNext(); ) {
                JsonElement t = it.next();
                if (provider.equals(J.s(t, "provider")) && (x == u || java.util.Objects.equals(uid, J.s(t, "uid")))) it.remove();
            }
        if (!u.has("thirdParty")) u.add("thirdParty", new JsonArray());
        u.getAsJsonArray("thirdParty").add(J.o("provider", provider, "uid", uid, "accessToken", token));
    }

    /** The user that a third-party account is bound to, or null. */
    private static JsonObject boundTo(String provider, String uid) {
        for (JsonObject x : Db.all("users"))
            for (JsonObject t : J.list(J.arr(x, "thirdParty"))) if (provider.equals(J.s(t, "provider")) && uid.equals(J.s(t, "uid"))) return x;
        return null;
    }

    private static Object doc(Req r) {
        String f = r.p("file");
        JsonObject docs = Db.db.getAsJsonObject("docs");
        if (docs.has(f)) return docs.get(f);
        if (f.startsWith("android-latest")) return docs.get("android-latest.json");
        if (f.endsWith(".html")) return PageApi.page(f.replace(".html", ""), "<p>" + f + "</p>");
        if (f.endsWith(".pdf")) return PageApi.pdf(f);
        throw Res.error(404, "not found");
    }

    /** A string anywhere in a JSON tree under this key. */
    static String deep(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) return null;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getKey().equals(key) && en.getValue().isJsonPrimitive()) return en.getValue().getAsString();
            String v = deep(en.getValue(), key);
            if (v != null) return v;
        }
        return null;
    }

    /** The account as the app reads it (AccountInfo). */
    static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"password", "collections", "evaluate", "searchHistory", "applies", "applicationData", "idCard", "upvotes", "thirdParty", "process", "bankAccount"}) v.remove(k);
        if (!v.has("customerService")) v.add("customerService", Db.db.getAsJsonObject("customerServiceDefaults").get("customerService"));
        if (!v.has("pushTags")) v.add("pushTags", new JsonArray());
        return v;
    }
    private static JsonObject brief(JsonObject u) {
        return J.o("_id", J.s(u, "_id"), "displayname", J.s(u, "displayname"), "phonenumber", J.s(u, "phonenumber"),
            "applied", J.arr(u, "applies").size() > 0, "paid", !J.filter(Db.all("orders"), o -> J.s(u, "_id").equals(J.s(o, "userId")) && "PAID".equals(J.s(o, "status"))).isEmpty());
    }
    private static void merge(JsonObject u, JsonObject from) {
        if (from == null) return;
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (!e.getKey().equals("_id") && !e.getKey().equals("password") && !e.getKey().equals("phonenumber")) u.add(e.getKey(), e.getValue());
    }

    /** Collection kind from a type value such as UNIVERSITY or article. */
    static String kind(String type) {
        String t = type.toLowerCase();
        if (t.contains("univ") || t.contains("school")) return "universities";
        if (t.contains("article")) return "articles";
        if (t.contains("question")) return "questions";
        if (t.contains("job")) return "jobs";
        return "cases";
    }
    static JsonArray ids(JsonObject u, String kind) {
        if (!u.has("collections")) u.add("collections", new JsonObject());
        JsonObject c = u.getAsJsonObject("collections");
        if (!c.has(kind)) c.add(kind, new JsonArray());
        return c.getAsJsonArray(kind);
    }
    static synchronized void collect(JsonObject u, String kind, String id, boolean add) {
        if (id == null) throw Res.error(400, "collectionId required");
        JsonArray ids = ids(u, kind);
        ids.remove(J.el(id));
        if (add) ids.add(id);
    }
    static boolean collected(JsonObject u, String kind, String id) { return u != null && id != null && ids(u, kind).contains(J.el(id)); }
}

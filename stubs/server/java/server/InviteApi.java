/* Stand-in for the app's backend: invite-to-reward (invitees, their states, the reward balance and its cash-outs). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class InviteApi {
    private static final String P = "/api/v1/promotion/";

    static void routes(StubServer s) {
        s.get(P + "summary", r -> {
            r.user();
            List<JsonObject> l = accounts();
            return J.nb(J.o("count", l.size(), "rewarded", J.where(l, "state", "rewarded").size(), "waitAward", J.where(l, "state", "signed").size()));
        });
        s.get(P + "promote-states", r -> J.nb(J.arr(Db.raw("promotion"), "states")));
        s.get(P + "promote-accounts", r -> {
            r.user();
            List<JsonObject> l = J.where(accounts(), "state", r.p("state"));
            JsonArray items = new JsonArray();
            for (JsonObject a : page(l, r)) items.add(J.o("_id", J.s(a, "_id"), "phonenumber", J.s(a, "phonenumber"), "promotion_state_display", name(J.s(a, "state"))));
            return J.nb(J.o("count", l.size(), "items", items));
        });
        s.get(P + "promote-accounts/{id}", r -> {
            r.user();
            JsonObject a = J.find(accounts(), "_id", r.p("id"));
            if (a == null) throw Res.error(404, "邀请记录不存在");
            return J.nb(J.o("displayname", J.s(a, "displayname"), "phonenumber", J.s(a, "phonenumber"), "promotion_state_history", history(J.arr(a, "history"))));
        });
        s.get(P + "cash-applies-balance", r -> J.nb(J.o("balance", balance(r))));
        s.get(P + "cash-applies", r -> {
            List<JsonObject> l = J.list(applies(r));
            JsonArray items = new JsonArray();
            for (JsonObject c : page(l, r)) items.add(J.o("_id", J.s(c, "_id"), "amount", c.get("amount"), "state_display", name(J.s(c, "state")), "create_at", J.s(c, "create_at")));
            return J.nb(J.o("count", l.size(), "items", items));
        });
        // body {bankAccount, bankName, idCard, bankReceiptName}: the whole balance goes to the card
        s.post(P + "cash-applies", r -> {
            double amount = balance(r);
            if (amount <= 0) throw Res.error(400, "您的余额不足无法发起该操作");
            String now = Db.now();
            JsonObject c = J.o("_id", Db.newId(), "amount", amount, "state", "applied", "bank_receipt_name", r.p("bankReceiptName"), "bank_account", r.p("bankAccount"),
                "bank_name", r.p("bankName"), "id_card", r.p("idCard"), "create_at", now, "state_history", J.a(J.o("state", "applied", "detail", "提交提现申请", "datetime", now)));
            synchronized (InviteApi.class) { applies(r).add(c); }
            return J.nb(J.o("_id", J.s(c, "_id")));
        });
        s.get(P + "cash-applies/{id}", r -> {
            JsonObject c = J.find(J.list(applies(r)), "_id", r.p("id"));
            if (c == null) throw Res.error(404, "提现记录不存在");
            return J.nb(J.o("amount", c.get("amount"), "state_display", name(J.s(c, "state")), "bank_receipt_name", J.s(c, "bank_receipt_name"), "bank_account", J.s(c, "bank_account"),
                "bank_name", J.s(c, "bank_name"), "create_at", J.s(c, "create_at"), "state_history", history(J.arr(c, "state_history"))));
        });
        s.get(P + "award-rules", r -> J.nb(J.o("rules", J.a("好友通过邀请链接注册并签约留学服务后，每位奖励" + Db.raw("promotion").getAsJsonObject().get("rewardPerSigned") + "元"))));
        s.on("DELETE", "/api/v1/user/bank/account", r -> { r.user().remove("bankAccount"); return J.ok(); });
    }

    private static List<JsonObject> accounts() { return J.list(J.arr(Db.raw("promotion"), "accounts")); }

    /** The caller's cash-outs, copied from the sample at first use. */
    private static synchronized JsonArray applies(Req r) {
        JsonObject u = r.user();
        if (!u.has("cashApplies")) u.add("cashApplies", J.arr(Db.raw("promotion"), "cashApplies").deepCopy());
        return u.getAsJsonArray("cashApplies");
    }

    /** Rewards of the invitees whose reward arrived, less what was already cashed out. */
    private static double balance(Req r) {
        double sum = J.where(accounts(), "state", "rewarded").size() * Db.raw("promotion").getAsJsonObject().get("rewardPerSigned").getAsDouble();
        for (JsonObject c : J.list(applies(r))) sum -= c.get("amount").getAsDouble();
        return sum;
    }

    private static String name(String state) {
        JsonObject st = J.find(J.list(J.arr(Db.raw("promotion"), "states")), "code", state);
        return st != null ? J.s(st, "name") : "applied".equals(state) ? "审核中" : "done".equals(state) ? "已到账" : state;
    }

    private static JsonArray history(JsonArray h) {
        JsonArray out = new JsonArray();
        for (JsonObject e : J.list(h)) out.add(J.o("state", J.s(e, "state"), "state_display", name(J.s(e, "state")), "detail", J.s(e, "detail"), "datetime", J.s(e, "datetime")));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> l, Req r) { return J.slice(l, r.i("page", 0) * r.i("size", 10), r.i("size", 10)); }
}

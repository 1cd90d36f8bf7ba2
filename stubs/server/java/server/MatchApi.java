/* Stand-in for the app's backend: the application-progress notifications (Zoho CRM). Their real paths are unknown; these serve ApiClient.getZoHoNotify*. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MatchApi {
    private static final String ZOHO = "/api/v1/account/zoho/notifications";

    static void routes(StubServer s) {
        // the caller's notifications, newest first as stored; each with its history, latest first
        s.get(ZOHO, r -> {
            String uid = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject n : J.where(Db.all("zohoNotifications"), "userId", uid)) out.add(n);
            return out;
        });
        s.get(ZOHO + "/{id}", r -> {
            JsonObject n = J.find(J.where(Db.all("zohoNotifications"), "userId", r.uid()), "process_id", r.p("id"));
            if (n == null) throw Res.error(404, "没有找到该申请进度");
            return n;
        });
    }
}

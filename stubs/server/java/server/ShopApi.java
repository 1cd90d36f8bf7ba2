/* Stand-in for the app's backend: shop SKUs, comments, coupons, ID card, contracts, orders; pay answers unpaid. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class ShopApi {
    static void routes(StubServer s) {
        // 2.7 A host
        s.get("/api/v1/skus/tag", r -> {
            JsonObject sku = r.p("id") != null ? Db.need("skus", r.p("id"))
                : J.where(Db.all("skus"), "tagId", r.p("tagId", "1")).stream().findFirst().orElseThrow(() -> Res.error(404, "not found"));
            List<JsonObject> skus = new ArrayList<>();
            for (JsonObject k : J.where(Db.all("skus"), "categoryMark", J.s(sku, "categoryMark"))) skus.add(grouped(k));
            return J.nb(J.o("sku", grouped(sku), "skus", J.a(skus),
                "classify", Db.raw("skuClassify"), "secondClassify", new JsonArray()));
        });
        s.get("/api/v1/skus/comments", r -> {
            String sku = AccountApi.deep(parse(r.p("filters", "{}")), "sku");
            List<JsonObject> l = J.where(Db.all("skuComments"), "sku", sku);
            int limit = r.i("limit", 10), skip = r.i("skip", 0);
            return J.nb(J.o("count", l.size(), "docs", J.a(J.slice(l, skip, limit))));
        });
        s.get("/api/v1/skus/fixation", r -> {
            List<JsonObject> l = J.where(J.where(Db.all("skus"), "categoryMark", r.p("categoryMark")), "countryCode", r.p("countryCode"));
            if (l.isEmpty()) throw Res.error(404, "not found");
            return J.nb(J.o("_id", J.s(l.get(0), "_id"), "short_id", J.s(l.get(0), "short_id")));
        });
        s.get("/api/v1/skus/seo", r -> { JsonObject k = Db.need("skus", r.p("id")); return J.nb(J.o("title", J.s(k, "name"), "keywords", J.s(k, "subtitle"))); });
        s.get("/api/v1/emall/hot-products", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject k : Db.all("skus")) a.add(J.o("id", J.s(k, "_id"), "productId", J.s(k, "product_id"), "name", J.s(k, "name"), "productName", J.s(k, "product_name"),
                "coverUrl", J.s(k, "cover_url"), "shortId", J.s(k, "short_id"), "price", k.get("price"), "displayPrice", k.get("display_price"), "reduceValue", k.get("reduce_value"),
                "reduceFlag", k.get("reduce_flag"), "country", J.s(k, "country"), "commentAttr", k.get("comment_attr")));
            return J.nb(a);
        });
        s.get("/api/v1/coupons", r -> {
            JsonObject sku = r.p("skuId") == null ? null : Db.byId("skus", r.p("skuId"));
            JsonArray a = new JsonArray();
            for (JsonObject uc : J.where(Db.all("userCoupons"), "userId", r.uid())) a.add(coupon(uc, sku));
            return J.nb(a);
        });
        s.get("/api/v1/accounts/id-card", r -> {
            JsonObject c = J.obj(r.user(), "idCard");
            return J.o("code", 0, "msg", "ok", "result", c != null ? c : J.o("isAuthenticated", false, "mobile", J.s(r.user(), "phonenumber"), "IDCardNo", "", "IDCardName", ""));
        });
        s.on("PUT", "/api/v1/accounts/id-card", r -> {
            JsonObject u = r.user();
            String no = r.p("IDCardNo", ""), name = r.p("IDCardName", "");
            // Only the shape of the number is checked: seventeen digits, then a digit or X, plus a
            // nonblank name. The check digit that the resident ID number standard derives from the
            // first seventeen digits is not verified, and the name is not matched against the
            // number.
            boolean valid = no.matches("\\d{17}[\\dXx]") && !name.trim().isEmpty();
            if (valid) u.add("idCard", J.o("isAuthenticated", true, "mobile", r.p("mobile"), "IDCardNo", no, "IDCardName", name));
            return J.o("code", 0, "msg", valid ? "ok" : "身份信息不一致", "result", J.o("validity", valid));
        });
        s.get("/api/v1/emall/contract/sign", r -> {
            JsonObject c = contract(r.user(), r.p("skuId"), true);
            return J.o("code", 0, "msg", "ok", "result", J.o("longUrl", "https://www.studyportal.example/contract/sign/" + J.s(c, "_id") + "?redirect=" + r.p("redirect", "")));
        });
        s.get("/contract/sign/{id}", r -> {
            JsonObject c = Db.need("contracts", r.p("id"));
            c.addProperty("signStatus", "SIGNED");
            c.addProperty("status", 2);
            String back = r.p("redirect", "");
            return PageApi.page("合同已签署", "<p>" + J.s(c, "_id") + "</p>" + (back.isEmpty() ? "" : "<a href=\"" + back + "\">返回</a>"));
        });
        s.get("/api/v1/contracts/sign-status", r -> {
            JsonObject sku = Db.need("skus", r.p("skuId")), c = contract(r.user(), J.s(sku, "_id"), false);
            boolean signed = c != null && "SIGNED".equals(J.s(c, "signStatus"));
            return J.o("code", 0, "msg", "ok", "result", J.o("status", signed ? "2" : "0", "signStatus", signed,
                "contractEnable", sku.get("contract_enable"), "contractId", c == null ? null : J.s(c, "_id")));
        });
        s.get("/api/v1/emall/contract/preview", r -> J.o("code", 0, "msg", "ok", "result", preview(r)));
        s.on("GET", "A", "/api/v1/emall/contract/download", r -> J.nb(preview(r)));
        s.post("/api/v1/orders", r -> J.nb(created(newOrder(r, r.p("skuId"), r.p("userCouponId"), r.p("customPrice"), r.p("source", "Android")))));
        s.get("/api/v1/orders", r -> {
            List<JsonObject> l = mine(r);
            int page = r.i("page", 0), size = r.i("size", 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : J.slice(l, page * size, size)) out.add(view(o));
            return J.nb(J.o("count", l.size(), "items", J.a(out)));
        });
        s.get("/api/v1/orders/{id}", r -> J.nb(view(order(r))));
        s.on("DELETE", "/api/v1/orders/{id}", r -> { cancel(order(r)); return J.ok(); });
        s.get("/api/v1/sku/after-service-state", r -> J.o("code", 0, "msg", "ok", "result", Db.raw("afterService")));
        // pay: nothing can be paid here, the order stays unpaid
        s.post("/pay/v1/alipay/order/app", r -> { order(r, r.p("order_id")); return J.o("code", 0, "msg", "ok", "data", J.o("end", false, "params", "")); });
        s.post("/pay/v1/wechat/order/app", r -> { order(r, r.p("order_id")); return J.o("code", 0, "msg", "ok", "data", J.o("end", false, "paramsObj", J.o("appid", "", "partnerid", "", "prepayid", "", "package", "Sign=WXPay", "noncestr", "", "timestamp", "", "sign", ""))); });

        // 2.7 S host (legacy)
        s.get("/api/account/alipayapp", r -> { order(r, r.p("order_id")); return J.o("params", "", "end", false); });
        s.get("/api/sz/account/wechatpayapp", r -> { order(r, r.p("order_id")); return J.o("params", "", "end", false); });
        s.get("/api/account/order", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : J.slice(mine(r), r.i("page", 0) * r.i("size", 10), r.i("size", 10))) a.add(view(o));
            return J.o("orders", a, "count", mine(r).size());
        });
        s.get("/api/account/order/create", r -> legacy(newOrder(r, r.p("sku_id"), null, null, "Android")));
        s.get("/api/account/order/close", r -> { JsonObject o = order(r, r.p("order_id")); cancel(o); return J.okS(); });
        s.get("/api/account/order/{id}", r -> legacy(order(r)));
        s.post("/svc/emall/order/create", r -> J.nb(created(newOrder(r, r.p("skuId"), r.p("couponId"), null, "Android"))));
        s.get("/api/emall/sku/{id}", r -> oldDetail(Db.need("skus", r.p("id"))));
        // the country shop asks by the country's and the tab's names (英国, 留学申请)
        s.get("/api/emall/skus", r -> {
            List<JsonObject> countries = new ArrayList<>();
            for (JsonObject g : Db.all("skuClassify")) countries.addAll(J.list(J.arr(g, "values")));
            return J.a(J.where(J.where(Db.all("skus"), "countryCode", code(countries, r.p("country"))), "categoryMark", code(Db.all("skuCategoryNames"), r.p("category"))));
        });
        s.get("/api/emall/app/index", r -> J.o("skus", Db.arr("skus"), "banners", J.a(J.where(Db.all("banners"), "type", "BANNER"))));
        // a promotion code answers its promotion (CheckPromoteBean: rules is the amount off); an unknown one fails with the message the page toasts
        s.get("/svc/marketing/promote/check", r -> {
            JsonObject p = J.find(Db.all("promoteCodes"), "code", r.p("pId", ""));
            if (p == null) throw Res.error(404, "推广码有误");
            return J.nb(J.o("promote_id", J.s(p, "_id"), "name", J.s(p, "name"), "rules", p.get("rules")));
        });
        s.post("/svc/marketing/coupons/get", r -> {
            JsonObject c = Db.need("coupons", r.p("couponId", r.p("id")));
            return J.nb(Db.add("userCoupons", J.o("userId", r.uid(), "couponId", J.s(c, "_id"), "status", "UNUSE", "drawTime", Db.now())));
        });
    }

    /** A sku as the older product page (AboardItemDetailBean) reads it: each attribute with the options that its product's skus give it (this sku's selected), and the service intro's pictures as the HTML detail. */
    private static JsonObject oldDetail(JsonObject sku) {
        JsonObject d = sku.deepCopy();
        JsonArray attributes = new JsonArray();
        for (JsonObject a : J.list(J.arr(sku, "attributes"))) {
            JsonArray options = new JsonArray();
            for (JsonObject k : J.where(Db.all("skus"), "product_id", J.s(sku, "product_id")))
                for (JsonObject v : J.where(J.list(J.arr(k, "attributes")), "key", J.s(a, "key")))
                    options.add(J.o("_id", J.s(k, "_id"), "short_id", J.s(k, "short_id"), "value", J.s(v, "value"), "selected", J.s(k, "_id").equals(J.s(sku, "_id"))));
            attributes.add(J.o("key", J.s(a, "key"), "options", options));
        }
        d.add("attributes", attributes);
        StringBuilder html = new StringBuilder();
        for (JsonElement url : J.arr(sku, "service_intro.m")) html.append("<img src=\"").append(url.getAsString()).append("\">");
        d.addProperty("htmlDetail", html.toString());
        return d;
    }
    /** The code of a country or category named in words, from {_id,name} entries; a code is given back as it is. */
    private static String code(List<JsonObject> names, String value) { JsonObject x = J.find(names, "name", value); return x == null ? value : J.s(x, "_id"); }
    private static JsonElement parse(String s) { try { return com.google.gson.JsonParser.parseString(s); } catch (Exception e) { return new JsonObject(); } }

    /** A user coupon as CouponResultBean, with whether it applies to the SKU. */
    private static JsonObject coupon(JsonObject uc, JsonObject sku) {
        JsonObject c = Db.byId("coupons", J.s(uc, "couponId")).deepCopy();
        boolean expired = Instant.parse(J.s(c, "endTime")).isBefore(Instant.now());
        JsonArray skus = new JsonArray();
        for (JsonElement id : J.arr(c, "skus")) { JsonObject k = Db.byId("skus", id.getAsString()); if (k != null) skus.add(J.o("_id", J.s(k, "_id"), "id", J.s(k, "_id"), "name", J.s(k, "name"), "price", k.get("price"))); }
        c.add("skus", skus);
        if (sku != null) {
            boolean forSku = J.arr(Db.byId("coupons", J.s(uc, "couponId")), "skus").contains(sku.get("_id"));
            boolean enough = sku.get("price").getAsDouble() >= c.get("minimumPrice").getAsDouble();
            c.addProperty("canUseForCurrentSku", forSku && enough && !expired && "UNUSE".equals(J.s(uc, "status")));
            c.addProperty("canUseForCurrentSkuTips", !forSku ? "该商品不可用" : !enough ? "未满足使用门槛" : expired ? "已过期" : "");
        }
        return J.o("_id", J.s(uc, "_id"), "status", J.s(uc, "status"), "isExpired", expired, "startTime", J.s(c, "startTime"), "endTime", J.s(c, "endTime"),
            "drawTime", J.s(uc, "drawTime"), "create_at", J.s(uc, "drawTime"), "coupon", c, "user", J.o("_id", J.s(uc, "userId")),
            "order", J.s(uc, "orderId") == null ? null : J.o("_id", J.s(uc, "orderId"), "status", "CREATED"));
    }

    private static JsonObject contract(JsonObject u, String skuId, boolean create) {
        for (JsonObject c : J.where(Db.all("contracts"), "userId", J.s(u, "_id"))) if (J.s(c, "skuId").equals(skuId)) return c;
        return create ? Db.add("contracts", J.o("userId", J.s(u, "_id"), "skuId", skuId, "signStatus", "UNSIGNED", "status", 0)) : null;
    }
    private static JsonObject preview(Req r) {
        String id = r.p("order_id", r.p("contract_id", r.p("id", "")));
        String pdf = "https://www.studyportal.example/api/v1/emall/contract/download?contract_id=" + id;
        return J.o("url", "https://www.studyportal.example/contract/preview/" + id, "pdfUrl", pdf, "imgUrls", J.a("https://www.studyportal.example/images/contract-" + id + ".png"));
    }

    private static JsonObject newOrder(Req r, String skuId, String userCouponId, String customPrice, String source) {
        JsonObject u = r.user(), sku = Db.need("skus", skuId);
        double origin = sku.get("price").getAsDouble(), price = origin;
        if (sku.get("customPriceEnable").getAsBoolean() && customPrice != null && !customPrice.isEmpty()) price = origin = Double.parseDouble(customPrice);
        String couponUsed = null;
        if (userCouponId != null && !userCouponId.isEmpty()) {
            JsonObject uc = Db.byId("userCoupons", userCouponId), c = uc == null ? null : coupon(uc, sku);
            if (uc == null || !J.s(uc, "userId").equals(J.s(u, "_id")) || !c.getAsJsonObject("coupon").get("canUseForCurrentSku").getAsBoolean()) throw Res.error(400, "优惠券不可用");
            price = Math.max(0, price - J.obj(c, "coupon").get("denomination").getAsDouble());
            couponUsed = userCouponId;
        }
        boolean zero = sku.get("zeroYuanActivity").getAsBoolean() || price == 0;
        JsonObject o = Db.add("orders", J.o("orderId", "SO" + System.currentTimeMillis(), "userId", J.s(u, "_id"), "skuId", J.s(sku, "_id"), "name", J.s(sku, "name"),
            "description", J.s(sku, "subtitle"), "originPrice", origin, "price", price, "amount", price, "zeroYuanActivity", zero, "userCouponId", couponUsed, "source", source,
            "status", zero ? "PAID" : "UNPAID", "contract_enable", sku.get("contract_enable"), "expiredAt", Db.time(Instant.now().plusSeconds(86400)),
            "logs", J.a(J.o("operation", "CREATE", "operator", J.s(u, "displayname"), "createAt", Db.now(), "create_at", Db.now()))));
        if (couponUsed != null) { JsonObject uc = Db.byId("userCoupons", couponUsed); uc.addProperty("status", "HAVEUSE"); uc.addProperty("orderId", J.s(o, "_id")); }
        return o;
    }
    private static JsonObject created(JsonObject o) {
        return J.o("_id", J.s(o, "_id"), "orderId", J.s(o, "orderId"), "name", J.s(o, "name"), "price", o.get("price"), "amount", o.get("amount"),
            "originPrice", o.get("originPrice"), "zeroYuanActivity", o.get("zeroYuanActivity"));
    }
    private static List<JsonObject> mine(Req r) { return J.where(Db.all("orders"), "userId", r.uid()); }
    private static JsonObject order(Req r) { return order(r, r.p("id")); }
    private static JsonObject order(Req r, String id) {
        JsonObject o = Db.byId("orders", id == null ? "" : id);
        if (o == null) o = J.find(Db.all("orders"), "orderId", id);
        if (o == null || !J.s(o, "userId").equals(r.uid())) throw Res.error(404, "订单不存在");
        return o;
    }
    private static void cancel(JsonObject o) {
        if ("PAID".equals(J.s(o, "status"))) throw Res.error(400, "已支付订单不能取消");
        o.addProperty("status", "CANCELLED");
        J.arr(o, "logs").add(J.o("operation", "CLOSE", "operator", "user", "createAt", Db.now(), "create_at", Db.now()));
        JsonObject uc = Db.byId("userCoupons", J.s(o, "userCouponId") == null ? "" : J.s(o, "userCouponId"));
        if (uc != null) { uc.addProperty("status", "UNUSE"); uc.remove("orderId"); }
    }
    /** An order as OrdersInfoEntity. */
    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        String st = J.s(o, "status");
        v.addProperty("id", J.s(o, "_id"));
        // the app's order states (ConstantUtil.ORDER_STATUS_CODES)
        v.addProperty("status", "PAID".equals(st) ? "ORDER_FINISHED" : "CANCELLED".equals(st) ? "ORDER_CLOSED" : "ORDER_PAY_PENDING");
        v.addProperty("statusName", "PAID".equals(st) ? "已支付" : "CANCELLED".equals(st) ? "已取消" : "待支付");
        v.addProperty("createAt", J.s(o, "create_at"));
        // the user's contract for the order's SKU; without one the order page hides its contract row
        v.add("contract", contract(Db.byId("users", J.s(o, "userId")), J.s(o, "skuId"), false));
        v.add("trades", new JsonArray());
        return v;
    }
    private static JsonObject legacy(JsonObject o) { return J.o("paid", "PAID".equals(J.s(o, "status")), "order", view(o)); }

    /** A SKU with its group: the classify values it carries (its country), which the product page's country tags filter on. */
    private static JsonObject grouped(JsonObject k) {
        JsonObject x = k.deepCopy();
        x.add("group", J.a(J.s(k, "countryCode")));
        return x;
    }
}

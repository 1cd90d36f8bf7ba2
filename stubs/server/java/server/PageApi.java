/* Stand-in for the app's backend: plain HTML for the pages the app opens in a WebView, static images and files. */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class PageApi {
    /** Uploaded files by path. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void routes(StubServer s) {
        s.get("/api/article/{id}/detail", r -> {
            com.google.gson.JsonObject a = Db.need("articles", r.p("id"));
            return page(J.s(a, "title"), "<p>" + J.s(a, "summary") + "</p>" + J.s(a, "content"));
        });
        s.get("/account/message/{id}", r -> {
            com.google.gson.JsonObject n = Db.need("notifications", r.p("id"));
            n.addProperty("read", true);
            return page(J.s(n, "summary"), "<p>" + J.s(n, "content") + "</p>");
        });
        // the invite page: the totals InviteActivity hands it, and the myoffer:// links its web client answers (share, records, rules)
        s.get("/invitation-activity.html", r -> page("邀请好友", "<p>已邀请 " + r.p("total", "0") + " 人，已奖励 " + r.p("rewarded", "0") + " 人，待奖励 "
            + r.p("waitAward", "0") + " 人</p><p><a href=\"myoffer://jump-from-share\">立即邀请</a></p><p><a href=\"myoffer://view-all\">查看全部邀请记录</a></p>"
            + "<p><a href=\"myoffer://jump-from-recommend\">活动规则</a></p>"));
        s.get("/api/receiveApesk", r -> page("测评报告", "<p>" + r.p("id", "") + "</p>"));
        // a private file by its type: a PDF for a .pdf path, otherwise an image
        s.get("/api/v1/private/file", r -> { String f = r.p("filePath", "file"); return f.toLowerCase().endsWith(".pdf") ? pdf(f) : image(f); });
        s.get("/api/v1/account/customer-service/download-solution", r -> pdf("solution-" + r.p("id")));
        s.get("/api/v1/account/customer-service/download", r -> pdf("contract-" + r.p("contractNo")));
        s.on("GET", "S", "/api/v1/emall/contract/download", r -> pdf("contract-" + r.p("order_id", r.p("contract_id"))));
        s.get("/**", PageApi::any);
    }

    /** Anything else: an uploaded file, an image or PDF by extension, otherwise a plain page titled by its path. */
    private static Object any(Req r) {
        byte[] up = files.get(r.path);
        String p = r.path.toLowerCase();
        if (up != null) return new Res(200, p.endsWith(".png") ? "image/png" : "application/octet-stream", up);
        if (p.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) return image(p);
        if (p.endsWith(".pdf")) return pdf(p);
        if (p.endsWith(".json") || p.startsWith("/api/") || p.startsWith("/svc/")) throw Res.error(404, "not found: " + r.path);
        String title = r.host + r.path;
        return page(title, "<p>" + title + (r.query == null ? "" : "?" + r.query) + "</p>");
    }

    static Res page(String title, String body) {
        return Res.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static String store(String path, byte[] bytes) { files.put(path, bytes); return path; }

    /** A one-page PDF naming the document. */
    static Res pdf(String name) {
        String text = "BT /F1 18 Tf 50 750 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) { off[i] = b.length(); b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Res(200, "application/pdf", b.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A small placeholder PNG of one solid colour, its hue from the path (golden-ratio steps, so paths that differ in one character differ clearly). */
    static Res image(String path) {
        int w = 64, h = 64, c = java.awt.Color.HSBtoRGB((float) ((path.hashCode() * 0.618034) % 1.0), 0.45f, 0.85f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write((c >> 16) & 0xff); raw.write((c >> 8) & 0xff); raw.write(c & 0xff); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Res(200, "image/png", png.toByteArray());
    }
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.writeBytes(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }
}

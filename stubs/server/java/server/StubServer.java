/* Stand-in for the app's backend: starts HTTPS (443) and HTTP (80) on 127.0.0.1 and routes every request. */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String PASSWORD = "changeit";
    private static StubServer running;

    /** Every host name the app uses; the hosts file maps them to 127.0.0.1 and the certificate covers them. */
    public static final String[] HOSTS = {
        "api.studyportal.example", "www.studyportal.example", "api.studyportal-demo.example", "www.studyportal-demo.example",
        "public.studyportal.example", "ielts.studyportal.example", "gateway.studyportal.example", "api.example",
        "api.studyapp.example", "api.studyapp-demo.example", "api.campus-site.example", "api.campus-staging.example",
        "www.campus-site.example", "www.campus-staging.example", "m.campus-site.example", "m.campus-staging.example",
        "m.company.example", "public.company.example", "mobile.example", "www.unihub.example", "m.rewardhub.example",
        "m.rewardhub-staging.example", "www.rewardhub.example", "www.rentals.example", "www.housing-portal.example",
        "m.shop.example", "img.shop.example", "img.share-app.example", "m.webhost.example", "media.example",
        "public.cdn.example", "www.app.example", "www.app-demo.example", "www.contract.example", "www.homepage.example",
        "www.immigration-service.example", "www.portal.example", "www.service.example", "www.sign-portal.example",
        "www.signportal.example", "www.study-portal.example", "www.studyabroad.example", "www.studyhub.example",
        "www.tuition-payment.example"};

    interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route {
        final String method, host; final String[] parts; final Handler h;
        Route(String method, String host, String path, Handler h) {
            this.method = method; this.host = host; this.parts = path.substring(1).split("/"); this.h = h;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    public final int httpsPort, httpPort;
    public final File dir;

    void on(String method, String path, Handler h) { on(method, "*", path, h); }
    /** host is "A" (api/gateway hosts), "S" (every other host) or "*"; path segments "{x}" capture, a last "**" takes the rest. */
    void on(String method, String host, String path, Handler h) { routes.add(new Route(method, host, path, h)); }
    void get(String path, Handler h) { on("GET", path, h); }
    void post(String path, Handler h) { on("POST", path, h); }

    private StubServer() {
        httpsPort = Integer.getInteger("stub.https.port", 443);
        httpPort = Integer.getInteger("stub.http.port", 80);
        dir = new File(System.getProperty("stub.dir", new File("target").isDirectory() ? "target/stub-server" : System.getProperty("java.io.tmpdir") + "/stub-server"));
        AccountApi.routes(this);
        CollegeApi.routes(this);
        ContentApi.routes(this);
        ShopApi.routes(this);
        ProcessApi.routes(this);
        UserApi.routes(this);
        RentingApi.routes(this);
        MatchApi.routes(this);
        InviteApi.routes(this);
        PageApi.routes(this);
    }

    public static synchronized StubServer start() {
        if (running != null) return running;
        try {
            StubServer s = new StubServer();
            Db.load();
            SSLContext ssl = s.tls();
            InetAddress local = InetAddress.getByName("127.0.0.1");
            ServerSocket https = ssl.getServerSocketFactory().createServerSocket(s.httpsPort, 64, local);
            ServerSocket http = new ServerSocket(s.httpPort, 64, local);
            ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            for (ServerSocket ss : new ServerSocket[]{https, http}) {
                pool.execute(() -> {
                    while (!ss.isClosed()) {
                        try { Socket c = ss.accept(); pool.execute(() -> s.connection(c)); } catch (IOException ignored) { }
                    }
                });
            }
            running = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("stub server: https 127.0.0.1:" + s.httpsPort + ", http 127.0.0.1:" + s.httpPort);
        System.out.println("client JVM: -Djdk.net.hosts.file=" + new File(s.dir, "hosts").getAbsolutePath()
            + " -Djavax.net.ssl.trustStore=" + new File(s.dir, "truststore.p12").getAbsolutePath()
            + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    /** Makes (once, kept in dir) a self-signed certificate for every host, a trust store and a hosts file; sets the trust-store properties. */
    private SSLContext tls() throws Exception {
        dir.mkdirs();
        File ks = new File(dir, "server.p12"), ts = new File(dir, "truststore.p12"), cer = new File(dir, "server.cer");
        if (!ks.exists() || !ts.exists()) {
            ks.delete(); ts.delete(); cer.delete();
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
            for (String h : HOSTS) san.append(",dns:").append(h);
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=studyportal.example", "-ext", san.toString(), "-keystore", ks.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.getPath(), "-storepass", PASSWORD, "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cer.getPath(), "-keystore", ts.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        StringBuilder hosts = new StringBuilder();
        for (String h : HOSTS) hosts.append("127.0.0.1 ").append(h).append('\n');
        Files.write(new File(dir, "hosts").toPath(), hosts.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("javax.net.ssl.trustStore", ts.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    /**
     * One HTTP/1.1 connection, request after request. The request line is read as sent: OkHttp leaves
     * "{" and "}" in a query unescaped, which java.net.URI (and so the JDK's own HttpServer) refuses.
     */
    private void connection(Socket socket) {
        try (Socket c = socket) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            for (String line; (line = line(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                    int i = h.indexOf(':');
                    if (i > 0) headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                    for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
                    while (!line(in).isEmpty()) { }
                } else if (headers.containsKey("Content-Length")) {
                    body.write(in.readNBytes(Integer.parseInt(headers.get("Content-Length"))));
                }
                Res res = serve(rl[0], rl.length > 1 ? rl[1] : "/", headers, body.toByteArray());
                boolean head = "HEAD".equals(rl[0]);
                // The reason phrase is "OK" for every status below 400 and "Error" for every
                // status from 400 up, where HTTP/1.1 gives each status its own phrase. Only
                // Content-Type and Content-Length are sent, and no Date header, which HTTP/1.1
                // asks an origin server with a clock to send.
                out.write(("HTTP/1.1 " + res.status + " " + (res.status < 400 ? "OK" : "Error") + "\r\nContent-Type: " + res.type
                    + "\r\nContent-Length: " + res.body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (!head) out.write(res.body);
                out.flush();
                // Only an explicit "Connection: close" ends the loop. An HTTP/1.0 request, which
                // the standard closes by default, is answered and then the loop waits for a
                // further request until the client closes the socket.
                if ("close".equalsIgnoreCase(headers.get("Connection"))) return;
            }
        } catch (Exception ignored) {
        }
    }

    /** A line without its CRLF; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** One request at a time: the handlers read and change the shared data (Db's lock, which its own methods take too). */
    private Res serve(String method, String target, Map<String, String> headers, byte[] body) {
        try {
            synchronized (Db.class) { return dispatch(new Req(method, target, headers, body)); }
        } catch (Req.Halt h) {
            return h.res;
        } catch (Throwable t) {
            t.printStackTrace();
            return Res.json(500, J.o("code", 500, "msg", String.valueOf(t)));
        }
    }

    private Res dispatch(Req r) throws Exception {
        String[] seg = r.path.length() <= 1 ? new String[]{""} : r.path.substring(1).split("/", -1);
        String kind = r.isApiHost() ? "A" : "S";
        boolean pathKnown = false;
        for (int pass = 0; pass < 2; pass++) {
            for (Route rt : routes) {
                if (!rt.host.equals("*") && !rt.host.equals(kind) && pass == 0) continue;
                Map<String, String> cap = match(rt.parts, seg);
                if (cap == null) continue;
                pathKnown |= !rt.parts[0].equals("**");
                String m = r.method.equals("HEAD") ? "GET" : r.method;
                if (!rt.method.equals("*") && !rt.method.equals(m)) continue;
                r.path_.putAll(cap);
                return Res.of(rt.h.handle(r));
            }
        }
        if (pathKnown) return Res.json(405, J.o("code", 405, "msg", "method not allowed"));
        return Res.json(404, J.o("code", 404, "msg", "not found", "error", "not found: " + r.path));
    }

    private static Map<String, String> match(String[] parts, String[] seg) {
        Map<String, String> cap = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("**")) { cap.put("rest", String.join("/", java.util.Arrays.copyOfRange(seg, i, seg.length))); return cap; }
            if (i >= seg.length) return null;
            if (parts[i].startsWith("{")) {
                if (seg[i].isEmpty()) return null;
                cap.put(parts[i].substring(1, parts[i].length() - 1), Req.decode(seg[i]));
            } else if (!parts[i].equals(seg[i])) return null;
        }
        return parts.length == seg.length ? cap : null;
    }

    static final Pattern NUM = Pattern.compile("-?\\d+");
}

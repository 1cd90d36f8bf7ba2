package com.qualera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualera.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/**
 * J-web-show: WebShowActivity opens a page of the stand-in server, and a link tapped in the page
 * goes through the app's router (UrlJumpHelper -> UrlRouter): an article link of the site is
 * resolved by the server and opens the native article page (J-article-detail), which shows the
 * server's article.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShowActivityTest {
    private static final String PAGE = "https://m.company.example/ssr/about/index";

    @Before
    public void setUp() {
        trustServer(StubServer.start());
        // what the app starts once the privacy terms are accepted (router, image loader)
        MyApplication.getInstance().caseSDKInit();
        // RetrofitClient's user agent reads the running task
        Context app = MyApplication.getInstance();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, WebShowActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void aPageOfTheServerLoadsAndAnArticleLinkOpensTheArticlePage() throws Exception {
        Intent start = new Intent(MyApplication.getInstance(), WebShowActivity.class).putExtra("id", PAGE);
        WebShowActivity activity = Robolectric.buildActivity(WebShowActivity.class, start).setup().get();
        WebView web = activity.findViewById(R.id.baseWebView);
        ShadowWebView shadowWeb = shadowOf(web);

        // the page the activity asked its WebView for, fetched as the WebView would fetch it
        String loaded = shadowWeb.getLastLoadedUrl();
        assertEquals(PAGE + "?app=android", loaded);
        Request.Builder request = new Request.Builder().url(loaded);
        shadowWeb.getLastAdditionalHttpHeaders().forEach(request::header);
        try (Response page = MyApplication.okHttpClient.newCall(request.build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<title>m.company.example/ssr/about/index</title>"));
        }

        // a link in that page: the site's article URL by its short id
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.campus-site.example/article/101.html");
        await("the article page to start", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next.getComponent());
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("params"));

        // the article page that the link opened: the server's article, and its body page
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
        TextView title = article.findViewById(R.id.article_tv);
        await("the article from the server", () -> "英国硕士申请时间线".contentEquals(title.getText()));
        String body = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(body, body.contains("/api/article/a1/detail"));
    }

    /** The app's shared client trusts the server's certificate, as a CA installed on a phone would. */
    private static void trustServer(StubServer server) {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(server.dir, "truststore.p12"))) {
                store.load(in, StubServer.PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            X509TrustManager trust = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{trust}, null);
            OkHttpClient client = MyApplication.okHttpClient.newBuilder().sslSocketFactory(tls.getSocketFactory(), trust).build();
            MyApplication.okHttpClient = client;
            Field shared = Class.forName("app.network.ApiClient").getDeclaredField("httpClient");
            shared.setAccessible(true);
            shared.set(null, client);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; OkHttp answers on its own threads. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}

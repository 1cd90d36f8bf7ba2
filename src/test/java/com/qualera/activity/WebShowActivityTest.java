package com.qualera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import app.login.LoginTestSupport;
import com.qualera.base.MyApplication;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebShowActivity opens a page of the stand-in server, and a link tapped in the page
 * goes through the app's router (UrlJumpHelper -> UrlRouter): an article link of the site is
 * resolved by the server and opens the native article page, which shows the
 * server's article.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShowActivityTest {
    private static final String PAGE = "https://m.company.example/ssr/about/index";

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // what the app starts once the privacy terms are accepted (the image loader)
        MyApplication.getInstance().caseSDKInit();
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
        LoginTestSupport.await("the article page to start", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next.getComponent());
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("params"));

        // the article page that the link opened: the server's article, and its body page
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
        TextView title = article.findViewById(R.id.article_tv);
        LoginTestSupport.await("the article from the server", () -> "英国硕士申请时间线".contentEquals(title.getText()));
        String body = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(body, body.contains("/api/article/a1/detail"));
    }
}

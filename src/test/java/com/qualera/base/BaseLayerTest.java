/*
 * Checks base-layer rules directly on the Robolectric application, without the login support's
 * setup. The tests cover five rules: login state follows the stored apikey; properties files are
 * read separately; language indexes map to backend codes; UrlConfig chooses its hosts;
 * ResultTransformer handles result codes. A sixth shows that a LoadingDialog rearms its timeout
 * after a release. Tests that change shared state put it back at the end: the language returns to
 * index 0, and the URL switch is turned off again with the host cache reset. resetHostCache and
 * set write UrlConfig's private static fields by reflection, acting as a fresh process.
 */
package com.qualera.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.preference.PreferenceManager;

import app.login.LoginTestSupport;

import app.core.network.transform.ResultTransformer;
import com.qualera.http.exception.RetrofitException;
import com.qualera.http.exception.ServerException;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.LoadingDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the base layer that every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void loginStateFollowsTheStoredToken() {
        MyApplication app = MyApplication.getInstance();
        // Expects no token to be stored at the start of the test.
        assertFalse(app.isLogin());
        PreferenceUtil.getInstance().putString("apikey", "token-1");
        // Any non-empty stored token counts as logged in.
        assertTrue(app.isLogin());
        // logging out (or a 401) blanks the token rather than removing it
        PreferenceUtil.getInstance().putString("apikey", "");
        assertFalse(app.isLogin());
    }

    @Test
    public void theFloatWindowPathsShipWherePropertiesUtilsReadsThem() {
        // BaseActivity.isShowFloatWindow reads path.properties this way on every screen
        assertTrue(com.qualera.util.PropertiesUtils.class.getResourceAsStream("/assets/path.properties") != null);
    }

    @Test
    public void propertiesComeFromTheFileAskedFor() {
        com.qualera.util.PropertiesUtils utils = com.qualera.util.PropertiesUtils.getInstance();
        // path.properties is read before and after float-paths.properties; both reads are null, so
        // reading one file never leaks the other's keys.
        assertNull(utils.getProperties("path.properties").getProperty("ConverActivity"));
        assertEquals("/web/index", utils.getProperties("float-paths.properties").getProperty("ConverActivity"));
        assertNull(utils.getProperties("path.properties").getProperty("ConverActivity"));
    }

    @Test
    public void languageIndexGivesTheBackendCode() {
        MyApplication app = MyApplication.getInstance();
        // Index 0 is the default and maps to "zh-cn"; index 1 maps to "en".
        assertEquals("zh-cn", app.getLanguage());
        assertTrue(app.isZh());
        app.setLanguage(1);
        assertEquals("en", app.getLanguage());
        assertFalse(app.isZh());
        // the preference store outlives the test; the other tests run in Chinese
        app.setLanguage(0);
    }

    @Test
    public void urlConfigPicksTheHostsOnceFromTheSwitch() throws Exception {
        // The cache is cleared first, so the defaults below are computed now with the switch off.
        resetHostCache();
        assertEquals("https://www.studyportal.example", UrlConfig.baseUrl());
        assertEquals("https://api.studyportal.example", UrlConfig.apiBaseUrl());

        // the switch is read once per process: a later change is not seen until a restart
        PreferenceUtil.getInstance().putBooleanOption(UrlConfig.changeUrlKey, true);
        // Host index 2 is stored alongside the switch; it only matters once the cache is cleared.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putInt("BaseUrl", 2).commit();
        // Still the default host, because the first choice is cached.
        assertEquals("https://www.studyportal.example", UrlConfig.baseUrl());

        resetHostCache();
        // After a reset, the switch plus index 2 select the demo hosts for both base URLs.
        assertEquals("https://www.studyportal-demo.example", UrlConfig.baseUrl());
        assertEquals("https://api.studyportal-demo.example", UrlConfig.apiBaseUrl());
        // The switch goes off and the cache is reset, so later tests compute the default hosts
        // again; the stored index 2 is then ignored.
        PreferenceUtil.getInstance().putBooleanOption(UrlConfig.changeUrlKey, false);
        resetHostCache();
    }

    @Test
    public void resultTransformerUnwrapsSuccessAndFailsOtherCodes() {
        NewBaseBean<String> ok = new NewBaseBean<>();
        // No code is set, so the bean keeps its default and apply returns the result itself.
        ok.setResult("data");
        assertEquals("data", new ResultTransformer<String>().apply(ok));

        NewBaseBean<String> refused = new NewBaseBean<>();
        // Any nonzero code makes apply throw a ServerException instead of returning a result.
        refused.setCode(40001);
        refused.setMsg("验证码错误");
        try {
            new ResultTransformer<String>().apply(refused);
            fail("a code other than 0 must fail");
        } catch (ServerException e) {
            // The converted throwable keeps the server's code and message unchanged.
            RetrofitException.ResponseThrowable shown = RetrofitException.toResponseThrowable(e);
            assertEquals(40001, shown.getCode());
            assertEquals("验证码错误", shown.getMessage());
        }
    }

    @Test
    public void theLoadingDialogTimesOutAgainAfterARelease() {
        // the screens release it after each request and show it again for the next
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 300 ms timeout keeps the wait in this test short.
        LoadingDialog loading = LoadingDialog.create(activity).setTimeoutEnabled(true).setTimeoutMillis(300);
        loading.show();
        loading.release();
        // Showing again after the release must start a new timeout; await then shows the dialog
        // closing by itself.
        loading.show();
        assertTrue(loading.isShowing());
        LoginTestSupport.await("the loading dialog to time out", () -> !loading.isShowing());
    }

    /** UrlConfig caches the host choice for the process; a new process starts without it. */
    private static void resetHostCache() throws Exception {
        set("baseUrlLoaded", 0);
        set("baseUrlType", -1);
    }

    private static void set(String name, int value) throws Exception {
        // The field is static, so setInt is given null as its receiver; the name must match the
        // declared field exactly.
        Field field = UrlConfig.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(null, value);
    }
}

/*
 * Drives ApiClient calls against the server set up by LoginTestSupport and records, in one shared
 * AtomicReference, which callback method each answer reached. Each test waits until the reference
 * is set, so only the first callback to fire counts. The prefix ("response", "error", "failure",
 * "relogin") then shows which path ran. Without a stored token a 401 lands in sendErrorCode; with
 * a token stored, the same 401 reaches needReLogin and ends the login.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.http.callback.BaseCallback;
import app.login.LoginTestSupport;
import com.qualera.base.MyApplication;
import com.qualera.util.PreferenceUtil;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How ApiClient and its callbacks tell a success from a server error and from a 401. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientRulesTest {
    /**
     * Holds the first outcome a callback writes, and stays null until then, which is what each
     * await polls for. JUnit makes a new instance per test, so no reset is needed.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void aSuccessReachesOnResponse() {
        ApiClient.getSubjectAreas(recorder());
        LoginTestSupport.await("the subject areas", () -> outcome.get() != null);
        assertTrue(outcome.get(), outcome.get().startsWith("response"));
    }

    @Test
    public void a401WithoutLoginSaysNotLoggedIn() {
        ApiClient.getAccountInfoApi(recorder());
        LoginTestSupport.await("the 401", () -> outcome.get() != null);
        assertEquals("error 401 用户未登录", outcome.get());
    }

    @Test
    public void a401WithAStaleTokenLogsOut() {
        // Storing a token makes the app count as logged in, as the next line checks, yet the
        // server still answers this call with 401.
        PreferenceUtil.getInstance().putString("apikey", "expired-token");
        assertTrue(MyApplication.getInstance().isLogin());
        ApiClient.getAccountInfoApi(new BaseCallback() {
            @Override
            public void needReLogin() {
                // The super call keeps the base class's own handling, which is what clears the
                // login the last assertion checks.
                super.needReLogin();
                outcome.set("relogin");
            }
        });
        LoginTestSupport.await("the 401", () -> outcome.get() != null);
        assertEquals("relogin", outcome.get());
        assertFalse(MyApplication.getInstance().isLogin());
    }

    /**
     * Sends each of the three callback paths into the shared outcome with its own prefix, so a
     * failed assertion's message shows which path fired.
     */
    private BaseCallback recorder() {
        return new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                outcome.set("response " + response);
            }

            @Override
            public void sendErrorCode(int code, String errorMsg) {
                outcome.set("error " + code + " " + errorMsg);
            }

            @Override
            public void onError(Call call, Throwable e) {
                outcome.set("failure " + e);
            }
        };
    }
}

/*
 * Robolectric tests that host the process tab (ProcessFragment) in a themed activity and check
 * which stage page its pager shows and what each stage page's list holds once the server has
 * answered. Logged-in tests first call logIn, which gets a session token for the sample user by
 * reflection into server.Db and stores it in preferences; guest tests skip it. openTab then builds
 * and attaches a fresh tab, and each test waits with await for the asynchronous result. items,
 * list and headerName find a stage page among the tab's child fragments and read the
 * MultiTypeAdapter behind its RecyclerView. The public static helpers are reused by other tests,
 * such as ShowPdfTest's calls to logIn.
 */
package com.qualera.process;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.process.entity.CommonHeader;
import com.qualera.process.entity.evaluate.EvaluateService;
import com.qualera.process.entity.passport.PassportInviteFriendBean;
import com.qualera.process.fragment.ProcessApplicationFragment;
import com.qualera.process.fragment.ProcessEvaluationFragment;
import com.qualera.process.fragment.ProcessPassportFragment;
import com.qualera.process.fragment.ProcessServiceFragment;
import com.qualera.process.fragment.ProcessSubjectFragment;
import com.qualera.util.PreferenceUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The "服务" tab and its stage pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProcessTabTest {
    private FragmentActivity host;
    /**
     * The fragment under test; null until openTab runs, so every helper that reads it needs
     * openTab first.
     */
    private ProcessFragment tab;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** The sample user (13800000000) logged in with a session the server issued. */
    public static void logIn() {
        try {
            // Both server.Db methods are looked up by name and made accessible, then called with a
            // null receiver, so they must be static.
            Class<?> db = Class.forName("server.Db");
            Method byPhone = db.getDeclaredMethod("userByPhone", String.class);
            Method login = db.getDeclaredMethod("login", com.google.gson.JsonObject.class);
            byPhone.setAccessible(true);
            login.setAccessible(true);
            // userByPhone's result goes straight into login as its JsonObject argument; the
            // returned token becomes the session under the preference key apikey.
            String token = (String) login.invoke(null, byPhone.invoke(null, "13800000000"));
            PreferenceUtil.getInstance().putString("apikey", token);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside login, becomes an
            // assertion failure, so logIn needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Tests that want the logged-in stage call logIn before this; a guest test calls it alone and
     * sees stage 0.
     */
    private void openTab() {
        tab = new ProcessFragment();
        host = hostTab(tab);
    }

    /** Shows a tab as MainActivity holds it: added to its container in a themed activity. */
    public static FragmentActivity hostTab(Fragment tab) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        // Set before setup() runs onCreate, so every view inflated afterwards uses AppTheme.
        c.get().setTheme(R.style.AppTheme);
        FragmentActivity host = c.setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container carries the id the add transaction below targets.
        container.setId(R.id.frameLayout_main_activity_container);
        host.setContentView(container);
        // commitNow runs the transaction synchronously, so the tab's view and child fragments
        // exist when hostTab returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main_activity_container, tab).commitNow();
        return host;
    }

    /** The stage's page in front, as a tap on its step in the stage bar brings it. */
    public static void showStage(ProcessFragment tab, Class<? extends Fragment> page) {
        // This list's order is taken as the pager's page order: for example,
        // ProcessApplicationFragment gives index 2.
        List<Class<?>> stages = Arrays.asList(ProcessEvaluationFragment.class, ProcessSubjectFragment.class,
                ProcessApplicationFragment.class, ProcessPassportFragment.class, ProcessServiceFragment.class);
        int stage = stages.indexOf(page);
        // at once, not by the pager's animation (nothing draws the window here to run it)
        tab.mProcessPager.setCurrentItem(stage == 0 ? 1 : stage - 1, false);
        tab.mProcessPager.setCurrentItem(stage, false);
        // Runs the work the page change posted to the main thread before the caller reads the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of the given class that has a view; pages without a view
     * are skipped. Every stage page uses the same list id.
     */
    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.process_evaluate_list);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Same lookup as list, but returns the adapter's item list, which the assertions read in place
     * of the laid-out rows.
     */
    private <F extends Fragment> List<?> items(Class<F> page) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.process_evaluate_list);
                return ((MultiTypeAdapter) list.getAdapter()).getItems();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private String headerName(Class<? extends Fragment> page) {
        List<?> items = items(page);
        // Null when the list is empty or its first item is not a CommonHeader; otherwise that
        // header's name, such as the subject teacher's name.
        return items.isEmpty() || !(items.get(0) instanceof CommonHeader) ? null : ((CommonHeader) items.get(0)).name;
    }

    @Test
    public void theStageTheServerHoldsIsShown() {
        logIn();
        openTab();
        // The server holds stage 2 for the sample user, so the pager must settle on item 2 with
        // the stage view shown.
        await("the stage from account-info", () -> tab.mProcessPager.getCurrentItem() == 2);
        assertEquals(View.VISIBLE, tab.processViewLayout.getVisibility());
    }

    @Test
    public void aGuestStartsAtTheFirstStage() {
        openTab();
        // Pending work is settled before the check, so stage 0 reflects the guest state and not
        // only the first frame.
        LoginTestSupport.settle();
        assertEquals(0, tab.mProcessPager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.mProcessEvaluateBrandIntroduction.getVisibility());
    }

    @Test
    public void evaluationPageShowsItsItems() {
        logIn();
        openTab();
        // in stages 1 to 3 the page shows the two consult services disabled (a guest gets them enabled)
        await("the evaluation services for the server's stage", () -> {
            List<?> items = items(ProcessEvaluationFragment.class);
            // Item 1 must be a disabled EvaluateService and the list needs at least five items;
            // the await repeats until both hold.
            return items.size() >= 5 && items.get(1) instanceof EvaluateService && !((EvaluateService) items.get(1)).isEnable;
        });
    }

    @Test
    public void subjectPageShowsTheTeacher() {
        logIn();
        openTab();
        await("the subject header from the server", () -> "刘老师".equals(headerName(ProcessSubjectFragment.class)));
    }

    @Test
    public void applicationPageShowsTheTeacherAndContracts() {
        logIn();
        openTab();
        await("the application header from the server", () -> "陈老师".equals(headerName(ProcessApplicationFragment.class)));
        // More than five items means the contract and document rows came with the header.
        assertTrue(items(ProcessApplicationFragment.class).size() > 5);
        // the material stage's time, printed as it comes
        assertEquals("2024-02-01", ((com.qualera.process.entity.CommonTip) items(ProcessApplicationFragment.class).get(1)).time);
        // each row of the stage lays out as a person scrolls down it (the signing documents too)
        showStage(tab, ProcessApplicationFragment.class);
        RecyclerView list = list(ProcessApplicationFragment.class);
        // Scrolling to each position in turn and idling makes every row lay out, down to the last.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 0 holds the CommonHeader, so its view must show the same teacher the adapter data
        // carried.
        View header = ShopTest.row(list, 0);
        assertEquals("陈老师", ((TextView) header.findViewById(R.id.subject_teacher_name)).getText().toString());
    }

    @Test
    public void passportPageShowsItsItems() {
        logIn();
        openTab();
        // before the visa stage the page shows its default list, marked with the server's stage
        await("the passport list for the server's stage", () -> {
            List<?> items = items(ProcessPassportFragment.class);
            // The header's stage index of 2 matches the stage the pager opens at for this user.
            return !items.isEmpty() && items.get(0) instanceof CommonHeader && ((CommonHeader) items.get(0)).getCurrentStageIndex() == 2;
        });
        // The invite-friend item closes the default list.
        assertTrue(items(ProcessPassportFragment.class).get(items(ProcessPassportFragment.class).size() - 1) instanceof PassportInviteFriendBean);
    }
}

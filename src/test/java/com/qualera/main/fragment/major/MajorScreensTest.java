package com.qualera.main.fragment.major;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.login.LoginTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.activity.UniDetailActivity;
import com.qualera.main.fragment.FirstFragment;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A major's introduction and ranking, reached from the major library of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MajorScreensTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        MyApplication.getInstance().caseSDKInit();
        LoginTestSupport.routerOnThisRun();
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        LoginTestSupport.tearDown();
    }

    /** The introduction of the first major of the library, as a tap on it opens it. */
    private MajorIntroductionActivity openIntroduction() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FirstFragment.Companion.create()).commitNow();
        ((ViewPager) host.findViewById(R.id.viewpager_first_fragment)).setCurrentItem(3, false);
        await("the majors", () -> {
            RecyclerView list = host.findViewById(R.id.majorRecyclerView);
            return list != null && list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0;
        });
        RecyclerView list = host.findViewById(R.id.majorRecyclerView);
        LoginTestSupport.shown(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.majorRootLayout)).performClick();
        MajorIntroductionActivity intro = next(MajorIntroductionActivity.class);
        TextView name = intro.findViewById(R.id.majorIntroductionTvName);
        await("the major's name", () -> name.getText().length() > 0);
        return intro;
    }

    @Test
    public void aMajorOpensItsIntroduction() {
        MajorIntroductionActivity intro = openIntroduction();
        assertTrue(((TextView) intro.findViewById(R.id.majorIntroductionTvSubjectName)).getText().length() > 0);
    }

    /** The introduction's related universities: the major's ranking, whose row opens the university. */
    @Test
    public void theRankingOfAMajorOpensAUniversity() {
        openIntroduction().findViewById(R.id.majorIntroductionBtnAboutSchool).performClick();
        MajorRankActivity rank = next(MajorRankActivity.class);
        await("the ranked universities", () -> {
            RecyclerView list = rank.findViewById(R.id.majorRankRecyclerView);
            return list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 1;
        });
        RecyclerView ranking = rank.findViewById(R.id.majorRankRecyclerView);
        await("the ranking's rows", () -> ranking.getChildCount() > 1);
        LoginTestSupport.shown(ranking.getChildAt(1)).performClick();
        next(UniDetailActivity.class);
    }

    /** A major that no ranking lists (computer science), opened as the introduction opens it: an empty list, no error. */
    @Test
    public void aMajorWithoutARankingListsNone() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/major/majorRank").withString("ID", "m3").withString("SubjectId", "s2").navigation();
        MajorRankActivity rank = next(MajorRankActivity.class);
        RecyclerView list = rank.findViewById(R.id.majorRankRecyclerView);
        await("the empty ranking", () -> list.getAdapter() != null);
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** The home tab left before the major library's subjects arrive: the subjects build no tabs on the gone page, nothing fails. */
    @Test
    public void leavingBeforeTheSubjectsArrive() throws Exception {
        // what a reply throws on the main thread, which on a device ends the app
        java.util.concurrent.atomic.AtomicReference<Throwable> thrown = new java.util.concurrent.atomic.AtomicReference<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(thrown::set);
        try {
            ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
            // the server answers only after the user has left, as a slow network would
            synchronized (Class.forName("server.Db")) {
                home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, FirstFragment.Companion.create()).commitNow();
                // the pager lays out its pages, and each asks for its lists
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                home.pause().stop().destroy();
            }
            LoginTestSupport.settle();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertNull(thrown.get());
    }
}

package com.qualera.main.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.login.LoginTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.fragment.FirstFragment;
import com.qualera.main.fragment.UniDetailMajorFragment;
import com.qualera.main.fragment.UniIntroFragment;
import com.qualera.http.api.bean.UniRankListBean;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A university's and a case's detail, opened from the rows of the home tab's libraries. */
@RunWith(RobolectricTestRunner.class)
public class UniDetailTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // the privacy terms accepted: the router is started and fills the screens' fields
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        MyApplication.getInstance().caseSDKInit();
        LoginTestSupport.routerOnThisRun();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FirstFragment.Companion.create()).commitNow();
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        LoginTestSupport.tearDown();
    }

    /** Taps row `row` of the list on home page `page` once it holds the server's rows; returns what that starts. */
    private Intent tapRow(int page, int listId, int row) {
        ((ViewPager) host.findViewById(R.id.viewpager_first_fragment)).setCurrentItem(page, false);
        await("rows in page " + page, () -> {
            RecyclerView list = host.findViewById(listId);
            return list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > row;
        });
        RecyclerView list = host.findViewById(listId);
        int position = row + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        View rowView = list.findViewHolderForAdapterPosition(position).itemView;
        rowView.requestRectangleOnScreen(new Rect(0, 0, rowView.getWidth(), rowView.getHeight()), true);
        LoginTestSupport.shown(rowView).performClick();
        await("the screen the row opens", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    /** The detail of the first university of the library, as a tap on its row opens it. */
    private UniDetailActivity openDetail() {
        Intent open = tapRow(2, R.id.first_uni_hot_city_uni_list, 0);
        assertEquals(UniDetailActivity.class.getName(), open.getComponent().getClassName());
        UniDetailActivity detail = Robolectric.buildActivity(UniDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.uni_detail_first_name);
        await("the university's name", () -> name.getText().length() > 0);
        return detail;
    }

    @Test
    public void aUniversityOfTheLibraryOpensItsDetail() {
        UniDetailActivity detail = openDetail();
        // logged out, the favourite opens the login page
        LoginTestSupport.shown(detail.findViewById(R.id.uni_detail_title_fav)).performClick();
        assertEquals(HomePageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // its cases tab: the cases that applied to it (applyingUniversities._id) show from the first page
        ((ViewPager) detail.findViewById(R.id.uni_detail_pager)).setCurrentItem(1, false);
        await("the cases tab", () -> detail.findViewById(R.id.uni_detail_case_list) != null);
        RecyclerView cases = detail.findViewById(R.id.uni_detail_case_list);
        await("the university's cases", () -> !((BaseQuickAdapter<?, ?>) cases.getAdapter()).getData().isEmpty()
                && cases.findViewHolderForAdapterPosition(0) != null);
        LoginTestSupport.shown(cases.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_first_case_name));
    }

    /** The school tab's location module opens the introduction on its second page, with the server's text. */
    @Test
    public void theSchoolTabOpensTheIntroduction() {
        UniDetailActivity detail = openDetail();
        await("the school tab", () -> detail.findViewById(R.id.uni_detail_school_module_location) != null);
        View location = detail.findViewById(R.id.uni_detail_school_module_location);
        location.requestRectangleOnScreen(new Rect(0, 0, location.getWidth(), location.getHeight()), true);
        LoginTestSupport.shown(location).performClick();
        UniChiefIntroActivity intro = next(UniChiefIntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.uni_chief_intro_pager);
        assertEquals(1, pager.getCurrentItem());
        await("the introduction text", () -> {
            View page = ((UniIntroFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
            return page != null && ((TextView) page.findViewById(R.id.uni_intro_content)).getText().toString().contains("位于");
        });
    }
    /** The second row of the rankings opens that university. */
    @Test
    public void aRowOfTheRankingsOpensItsUniversity() {
        Intent open = tapRow(1, R.id.first_rank_uni_list, 1);
        assertEquals(UniDetailActivity.class.getName(), open.getComponent().getClassName());
        RecyclerView list = host.findViewById(R.id.first_rank_uni_list);
        assertEquals(((UniRankListBean.DocsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(1)).get_id(), open.getStringExtra("uniId"));
    }

    /** The majors page: a subject tag picked, the page that the bottom loads is that subject's. */
    @Test
    public void theMajorsNextPageIsOfThePickedSubject() throws Exception {
        UniDetailActivity detail = openDetail();
        UniDetailMajorFragment majors = majorsOf(detail);
        String uniId = majors.getArguments().getString("uniId");
        // the second subject gets ten more majors here: a full first page and one on the second
        moreMajors(uniId, "s2", 10);
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, majors).commitNow();
        RecyclerView list = majors.getView().findViewById(R.id.uni_detail_major_list);
        await("the first subject's majors", () -> list.getAdapter() != null
                && ((ViewGroup) majors.getView().findViewById(R.id.uniDetailTagFlowLayout)).getChildCount() == 2);
        LoginTestSupport.shown(((ViewGroup) majors.getView().findViewById(R.id.uniDetailTagFlowLayout)).getChildAt(1)).performClick();
        await("the second subject's first page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        NestedScrollView scroll = majors.getView().findViewById(R.id.uni_detail_subject_scroll);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        await("its second page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
    }

    /** The majors page that the detail built (its pager does not show it, so the tests host it). */
    private static UniDetailMajorFragment majorsOf(UniDetailActivity detail) throws Exception {
        java.lang.reflect.Field built = UniDetailActivity.class.getDeclaredField("majorFragment");
        built.setAccessible(true);
        return (UniDetailMajorFragment) built.get(detail);
    }

    /** Gives the university `count` more majors of the subject on the server, copies of the one it has. */
    private static void moreMajors(String uniId, String subjectId, int count) throws Exception {
        java.lang.reflect.Method add = Class.forName("server.Db").getDeclaredMethod("add", String.class, JsonObject.class);
        add.setAccessible(true);
        for (JsonObject m : ServerData.all("uniMajors")) {
            if (m.getAsJsonObject("university").get("_id").getAsString().equals(uniId)
                    && m.getAsJsonObject("baseSubject").get("_id").getAsString().equals(subjectId)) {
                for (int i = 0; i < count; i++) {
                    JsonObject more = m.deepCopy();
                    more.remove("_id");
                    add.invoke(null, "uniMajors", more);
                }
                return;
            }
        }
    }

    /** The majors page: a next page that fails (the university gone from the server) is asked for again at the next bottom. */
    @Test
    public void aFailedNextPageOfMajorsIsAskedForAgain() throws Exception {
        UniDetailActivity detail = openDetail();
        UniDetailMajorFragment majors = majorsOf(detail);
        String uniId = majors.getArguments().getString("uniId");
        // the first subject's two majors and nine more: a full first page and one on the second
        moreMajors(uniId, majors.getArguments().getString("subjectId"), 9);
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, majors).commitNow();
        RecyclerView list = majors.getView().findViewById(R.id.uni_detail_major_list);
        await("the first page", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        NestedScrollView scroll = majors.getView().findViewById(R.id.uni_detail_subject_scroll);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the server no longer has the university while the second page is asked for
        JsonObject university = null;
        for (JsonObject u : ServerData.all("universities")) {
            if (u.get("_id").getAsString().equals(uniId)) university = u;
        }
        java.lang.reflect.Method remove = Class.forName("server.Db").getDeclaredMethod("remove", String.class, JsonObject.class);
        java.lang.reflect.Method add = Class.forName("server.Db").getDeclaredMethod("add", String.class, JsonObject.class);
        remove.setAccessible(true);
        add.setAccessible(true);
        remove.invoke(null, "universities", university);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        LoginTestSupport.settle();
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // back on the server: scrolling to the bottom again loads it
        add.invoke(null, "universities", university);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        await("the second page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
    }
}

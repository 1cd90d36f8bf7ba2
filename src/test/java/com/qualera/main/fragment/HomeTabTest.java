package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.library.flow_tag.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab in a host activity, against the stand-in server: its tabs, and for each page
 * its job (recommendations, rankings, universities, majors, cases) shows
 * the server's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private FragmentActivity host;
    private FirstFragment home;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = FirstFragment.Companion.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void tearDown() {
        StateHolder.FilterPrefs.setFirstFilterIndex(0);
        StateHolder.FilterPrefs.setSecondFilterIndex(0);
        StateHolder.FilterPrefs.setThirdFilterIndex(0);
        StateHolder.FilterPrefs.INSTANCE.setIelts(0);
        LoginTestSupport.tearDown();
    }

    /** The popup showing now (XPopup shows its views in a dialog). */
    private static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void fivePagesAndTheSearchBar() {
        ViewPager pager = home.getView().findViewById(R.id.viewpager_first_fragment);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("查排名", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(4);
        LoginTestSupport.settle();
        assertEquals(4, pager.getCurrentItem());
        LoginTestSupport.shown(home.getView().findViewById(R.id.first_search_bar)).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Selects a page and waits until the list with the given id holds the server's rows. */
    private int rowsOn(int page, int listId) {
        ViewPager pager = home.getView().findViewById(R.id.viewpager_first_fragment);
        pager.setCurrentItem(page, false);
        int[] rows = new int[1];
        await("rows in page " + page, () -> {
            RecyclerView list = host.findViewById(listId);
            if (list == null || !(list.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            rows[0] = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
            return rows[0] > 0;
        });
        // the page's first row, as its own layout lays it out in the window
        RecyclerView list = host.findViewById(listId);
        View row = list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount()).itemView;
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        LoginTestSupport.shown(row);
        return rows[0];
    }

    @Test
    public void recommendShowsHotMajors() {
        assertEquals(2, rowsOn(0, R.id.first_recommend_hot_major_list));
        // the home banners, kept by their wide image (url42)
        ViewPager banners = (ViewPager) ((ViewGroup) host.findViewById(R.id.first_recommend_banner)).getChildAt(0);
        await("the two home banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // the month's hot universities: each card gets its picture from the address the server names
        RecyclerView hot = host.findViewById(R.id.first_recommend_hot_monthly_list);
        await("the first hot university's picture", () -> hot.getChildCount() > 0
                && ((android.widget.ImageView) hot.getChildAt(0).findViewById(R.id.item_hot_monthly_image)).getDrawable() != null);
    }

    /** The home view made again, as on a return to the tab: the recommend page shows its rows. */
    @Test
    public void theRecreatedHomeViewShowsItsPages() {
        rowsOn(0, R.id.first_recommend_hot_major_list);
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(2, rowsOn(0, R.id.first_recommend_hot_major_list));
    }

    @Test
    public void rankListShowsUniversities() {
        assertTrue(rowsOn(1, R.id.first_rank_uni_list) > 1);
    }

    @Test
    public void universityLibraryShowsUniversities() {
        assertTrue(rowsOn(2, R.id.first_uni_hot_city_uni_list) > 0);
    }

    @Test
    public void majorLibraryShowsMajors() {
        assertTrue(rowsOn(3, R.id.majorRecyclerView) > 0);
    }

    @Test
    public void caseLibraryShowsCases() {
        assertTrue(rowsOn(4, R.id.first_case_list) > 1);
        // the offer wall: the universities the cases were admitted to
        RecyclerView offers = host.findViewById(R.id.first_case_offer_list);
        await("the offer wall", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
    }

    /** A fourth admitted university: the offer wall's second column holds it alone. */
    @Test
    public void theOfferWallShowsAShortLastColumn() throws Exception {
        java.lang.reflect.Method add = Class.forName("server.Db").getDeclaredMethod("add", String.class, JsonObject.class);
        add.setAccessible(true);
        JsonObject admitted = ServerData.all("cases").get(0).deepCopy();
        admitted.remove("_id");
        admitted.add("applyingUniversities", JsonParser.parseString("[{\"_id\": \"u4\"}]"));
        add.invoke(null, "cases", admitted);
        rowsOn(4, R.id.first_case_list);
        RecyclerView offers = host.findViewById(R.id.first_case_offer_list);
        await("the offer wall's two columns", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2);
        View column = ShopTest.row(offers, 1);
        assertEquals("悉尼大学", ((TextView) LoginTestSupport.shown(column.findViewById(R.id.item_first_case_offer_first_name))).getText().toString());
        assertFalse(column.findViewById(R.id.item_first_case_offer_second).isShown());
    }

    /** Picks row `row` of the case library's school-type popup. */
    private String pickSchoolType(int row) {
        LoginTestSupport.shown(host.findViewById(R.id.first_case_filter_school_type)).performClick();
        LoginTestSupport.settle();
        RecyclerView rows = popup().findViewById(R.id.popup_single_list);
        String[] types = host.getResources().getStringArray(R.array.first_case_filter_school_type);
        assertEquals(types.length, rows.getAdapter().getItemCount());
        LoginTestSupport.shown(rows.findViewHolderForAdapterPosition(row).itemView).performClick();
        return types[row];
    }

    private int caseRows() {
        RecyclerView list = host.findViewById(R.id.first_case_list);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * The school-type filter of the case library: a list popup whose row reloads the list; a type
     * with no case empties it (and shows the empty view), another type brings its cases back.
     */
    @Test
    public void caseFilterPicksASchoolType() {
        rowsOn(4, R.id.first_case_list);
        String type = pickSchoolType(1);
        await("no case of type " + type, () -> caseRows() == 0);
        assertEquals(1, StateHolder.FilterPrefs.getFirstFilterIndex());
        assertEquals(type, ((TextView) host.findViewById(R.id.first_case_filter_school_type_text)).getText().toString());
        RecyclerView list = host.findViewById(R.id.first_case_list);
        assertNotNull(((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView());
        pickSchoolType(2);
        await("the two cases of type 211", () -> caseRows() == 2);
    }

    /**
     * The subject and score filters send a category and a range by their labels (商科, 7.5以上): the
     * list keeps the cases whose subject is of that category and whose score is in that range.
     */
    @Test
    public void caseFilterPicksASubjectAndAScore() {
        rowsOn(4, R.id.first_case_list);
        // 申请科目 picks the category of the subject applied for
        assertEquals("申请科目", ((TextView) host.findViewById(R.id.first_case_filter_application_text)).getText().toString());
        LoginTestSupport.shown(host.findViewById(R.id.first_case_filter_application)).performClick();
        LoginTestSupport.settle();
        LoginTestSupport.shown(((RecyclerView) popup().findViewById(R.id.popup_single_list)).findViewHolderForAdapterPosition(1).itemView).performClick();
        await("the two cases applying for 商科", () -> caseRows() == 2);
        assertEquals("商科", ((TextView) host.findViewById(R.id.first_case_filter_application_text)).getText().toString());
        LoginTestSupport.shown(host.findViewById(R.id.first_case_filter_subject)).performClick();
        LoginTestSupport.settle();
        RecyclerView subjects = popup().findViewById(R.id.popup_single_list);
        LoginTestSupport.shown(subjects.findViewHolderForAdapterPosition(1).itemView).performClick();
        await("the two cases of 商科", () -> caseRows() == 2);
        assertEquals("商科", ((TextView) host.findViewById(R.id.first_case_filter_subject_text)).getText().toString());
        LoginTestSupport.shown(host.findViewById(R.id.first_case_filter_other)).performClick();
        LoginTestSupport.settle();
        Dialog filters = popup();
        ViewGroup ielts = filters.findViewById(R.id.case_filter_ielts).findViewById(R.id.filter_tag_flow);
        assertEquals("7.5以上", ((TextView) ((ViewGroup) ielts.getChildAt(1)).getChildAt(0)).getText().toString());
        LoginTestSupport.shown(ielts.getChildAt(1)).performClick();
        LoginTestSupport.shown(filters.findViewById(R.id.case_filter_submit)).performClick();
        await("the case of 商科 with 7.5以上", () -> caseRows() == 1);
    }

    /** The rank filter: year, country and source tags, filled in when the popup opens. */
    @Test
    public void rankFilterShowsItsTags() {
        rowsOn(1, R.id.first_rank_uni_list);
        LoginTestSupport.shown(host.findViewById(R.id.ll_second_floor_view)).performClick();
        LoginTestSupport.settle();
        Dialog dialog = popup();
        ViewGroup years = dialog.findViewById(R.id.rank_filter_year).findViewById(R.id.filter_tag_flow);
        assertTrue(years.getChildCount() > 0);
        // 综合排名 starts at 2025: the year row offers it, picked
        TagFlowLayout yearFlow = (TagFlowLayout) years;
        assertEquals(1, yearFlow.getSelectedList().size());
        assertEquals("2025", yearFlow.getAdapter().getItem(yearFlow.getSelectedList().iterator().next()));
        ViewGroup sources = dialog.findViewById(R.id.rank_filter_source).findViewById(R.id.filter_tag_flow);
        assertTrue(sources.getChildCount() > 0);
    }
}

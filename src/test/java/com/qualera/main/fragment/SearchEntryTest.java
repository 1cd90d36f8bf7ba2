/*
 * Robolectric tests of SearchActivity. One test waits for the trending-search flow layout to hold
 * three tags. The other test adds twelve matching copies of an article to the server.Db articles
 * array through reflection. It then searches, scrolls the article results to the end and checks
 * that a second page brings the remaining rows without duplicates. Each test runs between
 * LoginTestSupport setUp and tearDown.
 */
package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;
import com.qualera.fragment.FavCategoryFragment;
import com.qualera.http.api.bean.SearchArticleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search bar's screen: it shows the server's trending searches as tags, and pages its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void trendingSearchesShowAsTags() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.hot_flow_layout);
        // Exactly three children are awaited, so any other number of trending searches keeps this
        // wait from passing.
        await("the trending tags", () -> hot.getChildCount() == 3);
        LoginTestSupport.shown(hot.getChildAt(0));
    }

    @Test
    public void articleResultsGoOnToTheNextPage() throws Exception {
        // twelve articles hold the word: the first page brings ten, the end of the list the other two
        Method arr = Class.forName("server.Db").getDeclaredMethod("arr", String.class);
        // setAccessible lets the call go through whatever access Db.arr is declared with.
        arr.setAccessible(true);
        // The returned JsonArray is changed in place below, so the added articles become part of
        // what the search reads.
        JsonArray articles = (JsonArray) arr.invoke(null, "articles");
        JsonObject model = articles.get(0).getAsJsonObject();
        // Each copy of the first article gets its own _id and a title containing the search word;
        // distinct titles are what the final assertion counts.
        for (int i = 1; i <= 12; i++) {
            JsonObject a = model.deepCopy();
            a.addProperty("_id", "paged" + i);
            a.addProperty("title", "分页文章 " + i);
            articles.add(a);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.top_search_edit)).setText("分页文章");
        // Tapping hot_search_cancle with the word already typed starts the search.
        LoginTestSupport.shown(search.findViewById(R.id.hot_search_cancle)).performClick();
        // shownSoon waits for the result tab labelled 文章 to be on screen before it is clicked.
        LoginTestSupport.shownSoon(LoginTestSupport.withText(search.findViewById(R.id.search_result_indicator), "文章")).performClick();
        RecyclerView list = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // The article results are in the FavCategoryFragment whose page_position argument is
            // 1; if none matches, list stays null and the adapter lookup below throws.
            if (f instanceof FavCategoryFragment && f.getArguments().getInt("page_position") == 1) {
                list = f.getView().findViewById(R.id.fav_cate_list);
            }
        }
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await("the first page", () -> rows.getData().size() == 10);
        // Scrolling to each position and idling the main looper after each step walks the list to
        // its end, which is what loads the next page. The bound is read again each round, so rows
        // that arrive midway are scrolled too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        await("the next page", () -> rows.getData().size() > 10);
        LoginTestSupport.settle();
        Set<String> titles = new HashSet<>();
        for (Object row : rows.getData()) {
            titles.add(((SearchArticleBean.ItemsBean) row).getTitle());
        }
        // Twelve rows together with twelve distinct titles show that the next page added only the
        // two missing articles and repeated no row of the first page.
        assertEquals(12, rows.getData().size());
        assertEquals(12, titles.size());
    }
}

package com.qualera.main.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.ArticleActivity;
import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.MyApplication;
import com.qualera.discover.activity.DiscoverArticleActivity;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic, news headline, special-topic and study-guide pages, each opened by the route the app uses for it;
 * A myoffer:// deep link reaches the topic page through UriProxyActivity;
 * A deep link to /info/category/list opens a country's articles by category tags.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
        // the privacy terms were accepted at the first start: screens take their route arguments
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        // The cached special topics are overwritten before each test, so ZTActivity loads its list
        // from the server, as specialTopicsComeFromTheServerWhenNoneAreCached expects.
        PreferenceUtil.getInstance().putString("sp_recommend_zt", "");
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
        // The privacy flag is put back to false so that other test classes start from it unset.
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
    }

    @Test
    public void aTopicListsItsArticlesAndOpensOne() {
        // navigation() without a context starts the page outside any test activity, which is why
        // next is given null.
        ARouter.getInstance().build("/info/topic").withString("params", "tp1").navigation();
        TopicListActivity topic = next(null, TopicListActivity.class);
        RecyclerView list = topic.findViewById(R.id.recycler_topic_list);
        // Waits for both rows and for the row at position 1 to have a view holder, since the date
        // and the click below use that holder.
        await("the topic", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("英国申请专题", ((TextView) topic.findViewById(R.id.textview_topic_list_title)).getText().toString());
        // the row prints the article's day as the server gives it
        assertEquals("2024-05-03", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview_item_info_list_date)).getText().toString());
        // Tapping the second row should start ArticleActivity with that row's article id, a3, in
        // params.
        LoginTestSupport.shown(list.findViewHolderForAdapterPosition(1).itemView).performClick();
        // Reading the next started intent checks the target and extras without building the
        // article activity.
        Intent article = shadowOf(topic).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a3", article.getStringExtra("params"));
    }

    @Test
    public void theHeadlinesShowTodaysArticleThatOpensItsPage() {
        ARouter.getInstance().build("/discover/article").navigation();
        DiscoverArticleActivity headlines = next(null, DiscoverArticleActivity.class);
        TextView today = headlines.findViewById(R.id.discover_article_hot_title);
        await("today's headline", () -> "英国硕士申请时间线".contentEquals(today.getText()));
        LoginTestSupport.shown(headlines.findViewById(R.id.discover_article_hot_container)).performClick();
        // The article is looked up with null as the launcher, since the headline page does not
        // start it through its own context.
        ArticleActivity article = next(null, ArticleActivity.class);
        TextView title = article.findViewById(R.id.article_tv);
        await("the article", () -> "英国硕士申请时间线".contentEquals(title.getText()));
        assertEquals("申请指南", ((TextView) article.findViewById(R.id.top_titleDesTv)).getText().toString());
        // more: the news category's articles
        headlines.findViewById(R.id.discoverArticleTvMore).performClick();
        // The "more" link opens OverseasNewsMoreActivity, whose list must reach at least two news
        // rows.
        RecyclerView more = next(headlines, com.qualera.discover.OverseasNewsMoreActivity.class).findViewById(R.id.recyclerView);
        await("the news", () -> more.getAdapter() != null && more.getAdapter().getItemCount() >= 2);
    }

    /** An article without an author portrait still shows its author. */
    @Test
    public void anArticleWithoutAPortraitShowsItsAuthor() {
        // Removing author_portrait_url from the first article in the server data, before
        // navigating, makes the page load an article that has no portrait.
        com.qualera.main.studyabroadshop.activity.ServerData.all("articles").get(0).remove("author_portrait_url");
        ARouter.getInstance().build("/article/detail").withString("params", "a1").navigation();
        ArticleActivity article = next(null, ArticleActivity.class);
        TextView title = article.findViewById(R.id.article_tv);
        await("the article", () -> "英国硕士申请时间线".contentEquals(title.getText()));
        assertEquals("小编", ((TextView) article.findViewById(R.id.authorTv)).getText().toString());
    }

    @Test
    public void specialTopicsComeFromTheServerWhenNoneAreCached() {
        ARouter.getInstance().build("/zt/index").navigation();
        ZTActivity zt = next(null, ZTActivity.class);
        ListView list = zt.findViewById(R.id.listview_zt);
        // Waits for the adapter count and the laid-out child count to both be 1, so getChildAt(0)
        // below returns the row.
        await("the special topics", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        // performItemClick takes the row view, its position and its id, and runs the list's
        // item-click listener as a tap would.
        list.performItemClick(LoginTestSupport.shown(list.getChildAt(0)), 0, 0);
        Intent web = shadowOf(zt).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void theStudyGuideHasATabPerCountry() {
        ARouter.getInstance().build("/college/guide").navigation();
        StudyAboardGuideActivity guide = next(null, StudyAboardGuideActivity.class);
        com.google.android.material.tabs.TabLayout tabs = guide.findViewById(R.id.tablayout_study_aboard_guide);
        // Two tabs means one per country the guide returned; the first is checked below to be the
        // UK tab.
        await("the guide", () -> tabs.getTabCount() == 2);
        // the first step's second item is a topic
        LoginTestSupport.settle();
        android.view.ViewGroup items = guide.findViewById(R.id.linearlayout_aboard_guide_horizontal_container);
        // The child at index 1 is the second item of the first step, which opens a topic list.
        items.getChildAt(1).performClick();
        TextView topic = next(guide, TopicListActivity.class).findViewById(R.id.textview_topic_list_title);
        await("the topic", () -> "英国申请专题".contentEquals(topic.getText()));
        assertEquals("英国", tabs.getTabAt(0).getText().toString());
        LoginTestSupport.shown(tabs.getTabAt(0).view);
    }

    @Test
    public void aDeepLinkOpensItsPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myoffer://app/info/topic?params=tp1"));
        org.robolectric.Robolectric.buildActivity(com.qualera.activity.UriProxyActivity.class, link).setup();
        TopicListActivity topic = next(null, TopicListActivity.class);
        TextView title = topic.findViewById(R.id.textview_topic_list_title);
        await("the topic", () -> "英国申请专题".contentEquals(title.getText()));
    }

    @Test
    public void aCountrysArticlesListByCategory() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myoffer://app/info/category/list?params=英国"));
        org.robolectric.Robolectric.buildActivity(com.qualera.activity.UriProxyActivity.class, link).setup();
        ArticleListActivity list = next(null, ArticleListActivity.class);
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.tablayout_article_list);
        // Waits for three category tabs and for the first fragment's view, since the recycler is
        // looked up inside that view.
        await("the categories", () -> tabs.getTabCount() == 3 && list.getFragments().get(0).getView() != null);
        assertEquals("申请指南", tabs.getTabAt(0).getText().toString());
        RecyclerView first = list.getFragments().get(0).getView().findViewById(R.id.recycler_fragment_article_list);
        // Waits for two articles in the first tab and a bound holder at position 0 before reading
        // its title.
        await("the first tab's article", () -> first.getAdapter().getItemCount() == 2 && first.findViewHolderForAdapterPosition(0) != null);
        View row = LoginTestSupport.shown(first.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("英国硕士申请时间线", ((TextView) row.findViewById(R.id.item_cate_article_title)).getText().toString());
    }
}

/*
 * Exercises the question-and-answer screens against the test server's data, read back through
 * ServerData and, in one test, extended through server.Db by reflection. The ask flows follow one
 * pattern: a guest's tap on an ask control must start HomePageActivity, then ProcessTabTest.logIn
 * and a second tap open the question popup. lastQuestion reads the posted text back as the newest
 * stored question. The thread tests wait, through await, on the counts shown in TextViews after
 * each upvote, collection or comment, since the screens update after replies arrive. setUp and
 * tearDown bracket each test with LoginTestSupport, and setUp also runs the SDK init.
 */
package com.qualera.discover;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.login.LoginTestSupport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.discover.activity.DiscoverAnswersActivity;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Q&A list and thread: the Q&A screen that the discover tab opens by its route shows the
 * server's daily question; a guest who asks is sent to the login host; a user's question is
 * stored. The daily question opens its thread, which shows its comments, where a user upvotes and
 * comments.
 * The discover tab lists recommended questions and asks one in its popup.
 * The old forum page, by a deep link to its route: questions, hot lecture, a question asked.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverQaTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void theDailyQuestionAsksAndTheThreadTakesUpvotesAndComments() throws Exception {
        ARouter.getInstance().build("/discover/answers").navigation();
        DiscoverAnswersActivity answers = next(null, DiscoverAnswersActivity.class);
        TextView daily = answers.findViewById(R.id.answerTvDailyTitle);
        // The daily question comes from the server reply, so the test waits for the exact title
        // instead of reading it at once.
        await("the daily question", () -> "英国一年制硕士值得读吗？".contentEquals(daily.getText()));

        // a guest who asks goes to the login host
        LoginTestSupport.shown(answers.findViewById(R.id.discoverAnswersPostQuestion)).performClick();
        // getNextStartedActivity also removes the intent from the queue, so later checks on this
        // activity see only newer starts.
        assertEquals(HomePageActivity.class.getName(), shadowOf(answers).getNextStartedActivity().getComponent().getClassName());

        ProcessTabTest.logIn();
        // After logIn, the same button opens the question popup, which is then read as
        // ShadowDialog's latest dialog.
        answers.findViewById(R.id.discoverAnswersPostQuestion).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText question = popup.findViewById(R.id.forum_question_post_edit);
        // an empty question cannot be posted
        assertFalse(popup.findViewById(R.id.forum_question_post_btn).isEnabled());
        question.setText("澳洲八大哪所计算机好？");
        popup.findViewById(R.id.forum_question_post_btn).performClick();
        // The popup closing is taken as the end of the post; only then are the stored questions
        // read.
        await("the question stored", () -> !popup.isShowing());
        assertEquals("澳洲八大哪所计算机好？", lastQuestion());

        // the daily question opens its thread
        LoginTestSupport.shown(answers.findViewById(R.id.answerTvDailyLayout)).performClick();
        // next is given answers here because the thread is started from that activity.
        ForumThreadActivity thread = next(answers, ForumThreadActivity.class);
        TextView likes = thread.findViewById(R.id.forum_comment_post_like_count);
        // The like count starts at 4. It goes to 5 after the upvote and back to 4 after the second
        // tap.
        await("the question", () -> "4".contentEquals(likes.getText()));
        androidx.recyclerview.widget.RecyclerView comments = thread.findViewById(R.id.forum_thread_comment_list);
        await("its comment", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 1);
        // The upvote is made on one like control and undone on another, forum_thread_like_layout;
        // both move the same like count.
        LoginTestSupport.shown(thread.findViewById(R.id.forum_comment_post_like)).performClick();
        await("the upvote", () -> "5".contentEquals(likes.getText()));
        // a second tap on the question's like undoes it
        LoginTestSupport.shown(thread.findViewById(R.id.forum_thread_like_layout)).performClick();
        await("the upvote undone", () -> "4".contentEquals(likes.getText()));
        // the comment's like, tapped and tapped again, is back at its count
        View row = comments.findViewHolderForAdapterPosition(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getHeaderLayoutCount()).itemView;
        TextView rowLikes = row.findViewById(R.id.item_forum_thread_comment_like_count);
        LoginTestSupport.shown(row.findViewById(R.id.item_forum_thread_comment_like)).performClick();
        // The comment's own count goes from 2 to 3 and back to 2.
        await("the comment's upvote", () -> "3".contentEquals(rowLikes.getText()));
        // The second tap skips shown, since the row was checked just before.
        row.findViewById(R.id.item_forum_thread_comment_like).performClick();
        await("the comment's upvote undone", () -> "2".contentEquals(rowLikes.getText()));
        // a collection counts, as an upvote does
        TextView favs = thread.findViewById(R.id.forum_comment_post_fav_count);
        LoginTestSupport.shown(thread.findViewById(R.id.forum_comment_post_fav)).performClick();
        // Collecting moves the favourite count to 2, in a TextView separate from the likes.
        await("the collection counted", () -> "2".contentEquals(favs.getText()));

        // The comment bar opens a popup with the same edit and button ids as the question popup.
        LoginTestSupport.shown(thread.findViewById(R.id.forum_question_comment_post_container)).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.forum_question_post_edit)).setText("一年制很紧凑");
        comment.findViewById(R.id.forum_question_post_btn).performClick();
        await("the comment posted", () -> !comment.isShowing());
        // Two stored comments for q1: the one already in the server data and the one just posted.
        // The adapter's data must show both.
        assertEquals(2, commentsOf("q1"));
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size());
    }

    /** A question with more comments than a page: the thread shows the first ten, and its footer loads the rest. */
    @Test
    public void theThreadsFooterLoadsTheNextPageOfComments() throws Exception {
        // Db.add is looked up by reflection and made accessible. It is invoked with a null
        // receiver, so it is static.
        java.lang.reflect.Method add = Class.forName("server.Db").getDeclaredMethod("add", String.class, com.google.gson.JsonObject.class);
        add.setAccessible(true);
        // Adds ten copies of the first stored comment, each without the original's _id. The thread
        // for q1 then counts eleven comments, one more than the ten the first page shows.
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject c = ServerData.all("comments").get(0).deepCopy();
            c.remove("_id");
            add.invoke(null, "comments", c);
        }
        // The thread route takes the question's id as its questionId string extra.
        ARouter.getInstance().build("/forum/detail").withString("questionId", "q1").navigation();
        ForumThreadActivity thread = next(null, ForumThreadActivity.class);
        androidx.recyclerview.widget.RecyclerView comments = thread.findViewById(R.id.forum_thread_comment_list);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter();
        // Eleven comments and a page of ten: the first load shows ten, and the footer tip counts
        // the one left.
        await("the first page", () -> adapter.getData().size() == 10);
        TextView tip = adapter.getFooterLayout().findViewById(R.id.tip_text);
        assertEquals("查看剩余1条评论", tip.getText().toString());
        // The tap goes to the tip's parent rather than to the tip TextView itself.
        LoginTestSupport.shown((View) tip.getParent()).performClick();
        await("the second page", () -> adapter.getData().size() == 11);
        // The footer is looked up again after the load; its tip then says all comments are shown.
        assertEquals("已显示全部评论", ((TextView) adapter.getFooterLayout().findViewById(R.id.tip_text)).getText().toString());
    }

    @Test
    public void theDiscoverTabListsQuestionsAndAsksOne() throws Exception {
        // MainActivity is built directly. The bottom bar's discover button switches tabs, and
        // idling the main looper runs the work that switch posted before the list is looked up.
        com.qualera.main.activity.MainActivity main = Robolectric.buildActivity(com.qualera.main.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.linearlayout_bottom_bar_discover).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView questions = main.findViewById(R.id.discover_recommend_forum_list);
        // Waits for items and for a bound first row, because shown needs that row's view.
        await("the recommended questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0
                && questions.findViewHolderForAdapterPosition(0) != null);
        LoginTestSupport.shown(questions.findViewHolderForAdapterPosition(0).itemView);
        // a guest who asks goes to the login host
        View ask = main.findViewById(R.id.discoverTvPostAnswer);
        // Scrolls the ask control into view before shown checks it.
        ask.requestRectangleOnScreen(new Rect(0, 0, ask.getWidth(), ask.getHeight()), true);
        LoginTestSupport.shown(ask).performClick();
        assertEquals(HomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ProcessTabTest.logIn();
        // After logIn the ask view is tapped directly, having been checked by shown just above.
        ask.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.forum_question_post_edit)).setText("新西兰读研要几年？");
        popup.findViewById(R.id.forum_question_post_btn).performClick();
        await("the question stored", () -> !popup.isShowing());
        assertEquals("新西兰读研要几年？", lastQuestion());
    }

    @Test
    public void theOldForumListsQuestionsItsLectureAndAsks() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myoffer://app/discover/forum"));
        // The view intent goes through UriProxyActivity, which must start the forum screen that
        // next then takes.
        Robolectric.buildActivity(com.qualera.activity.UriProxyActivity.class, link).setup();
        com.qualera.discover.activity.DiscoverThreadActivity forum = next(null, com.qualera.discover.activity.DiscoverThreadActivity.class);
        androidx.recyclerview.widget.RecyclerView list = forum.findViewById(R.id.discover_forum_list);
        // Waits for three questions in the forum adapter's data and a bound first row.
        await("the questions", () -> ((com.qualera.discover.adapter.DiscoverForumAdapter) list.getAdapter()).getData().size() == 3
                && list.findViewHolderForAdapterPosition(0) != null);
        LoginTestSupport.shown(list.findViewHolderForAdapterPosition(0).itemView);
        android.view.View hot = forum.findViewById(R.id.discover_forum_hot_image);
        // The wait is on hasOnClickListeners, so the tap is made only after a listener has been
        // set on the image.
        await("the hot lecture", hot::hasOnClickListeners);
        LoginTestSupport.shown(hot).performClick();
        // The lecture page is started on the application context, so its intent is peeked from the
        // application's shadow rather than the forum's. peek leaves it queued for the get on the
        // next line.
        await("the lecture page", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        // The started intent carries the lecture id l1 in its params extra.
        assertEquals("l1", shadowOf(MyApplication.getInstance()).getNextStartedActivity().getStringExtra("params"));
        // a guest who asks goes to the login host; a user gets the question popup
        LoginTestSupport.shown(forum.findViewById(R.id.discover_forum_post_bar)).performClick();
        assertEquals(HomePageActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
        ProcessTabTest.logIn();
        forum.findViewById(R.id.discover_forum_post_bar).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.forum_question_post_edit)).setText("悉尼大学商科怎么样？");
        popup.findViewById(R.id.forum_question_post_btn).performClick();
        await("the question stored", () -> !popup.isShowing());
        assertEquals("悉尼大学商科怎么样？", lastQuestion());
    }

    private static String lastQuestion() throws Exception {
        // Assumes at least one stored question; on an empty list, get(-1) throws.
        java.util.List<com.google.gson.JsonObject> all = ServerData.all("questions");
        return all.get(all.size() - 1).get("content").getAsString();
    }

    private static int commentsOf(String id) throws Exception {
        // Counts stored comments whose questionId equals id. A comment without questionId makes
        // get return null, and getAsString then throws.
        int n = 0;
        for (com.google.gson.JsonObject c : ServerData.all("comments")) {
            if (id.equals(c.get("questionId").getAsString())) n++;
        }
        return n;
    }
}

package com.qualera.ielts;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.ielts.bean.IeltsCourseListBean;
import com.qualera.process.ProcessTabTest;

import app.login.LoginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J-ielts-live, my IELTS classes: the ongoing and the finished tab, as the server dates them. */
@RunWith(RobolectricTestRunner.class)
public class IeltsLessonTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        ProcessTabTest.logIn();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private static String first(ListView list) {
        return ((IeltsCourseListBean.ResultBean) list.getAdapter().getItem(0)).name;
    }

    @Test
    public void ongoingAndFinishedClasses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ielts/courses").navigation(home);
        await("the classes page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyIeltsLessonActivity.class.getName(), next.getComponent().getClassName());
        MyIeltsLessonActivity lessons = Robolectric.buildActivity(MyIeltsLessonActivity.class, next).setup().get();
        ListView list = lessons.findViewById(R.id.listview_ielts_lesson);
        await("the ongoing class", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("雅思写作提分班", first(list));
        lessons.findViewById(R.id.textview_my_ielts_lesson_done).performClick();
        assertEquals("雅思7分冲刺班", first(list));
    }
}

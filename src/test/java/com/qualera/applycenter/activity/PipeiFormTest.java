/*
 * Drives the intent form through a logged-in session. setUp resets the test support, logs in and
 * builds a fresh form for each test, and tearDown undoes the support. The pick helper opens a
 * field's bottom picker dialog, taps one row and lets the picker close. One test fills every field
 * and checks three things: the commit button turns selected, one new schoolMatches record carries
 * the typed and picked values, and the page finishes. The other commits an empty form and checks
 * that the school label is marked, no record is added and the page stays open.
 */
package com.qualera.applycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.google.gson.JsonObject;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The new user's intent form, as MainActivity opens it, sent to the school-match service. */
@RunWith(RobolectricTestRunner.class)
public class PipeiFormTest {
    /**
     * Rebuilt in setUp, so each test starts from an empty form; pick and both tests read views
     * through it.
     */
    private PipeiFormActivity form;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // Logging in comes before the activity is built, so the form is created inside a logged-in
        // session.
        ProcessTabTest.logIn();
        form = Robolectric.buildActivity(PipeiFormActivity.class, new Intent(MyApplication.getInstance(), PipeiFormActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** Opens a field's bottom picker and taps its row. */
    private void pick(int field, int row) {
        ShopTest.scrolledTo(form.findViewById(field)).performClick();
        // The click above opens a dialog, which is read back as the latest dialog; its rows live
        // in bottom_select_view.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_select_view);
        // Waiting 400 ms afterwards passes the picker's close delay with 80 ms to spare, so the
        // next pick reads a new dialog rather than the one still closing.
        ShopTest.row(rows, row).performClick();
        // the picker closes itself 320 ms after a tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void theFormIsSentAndThePageCloses() throws Exception {
        ((EditText) form.findViewById(R.id.et_evaluate_university)).setText("北京大学");
        pick(R.id.relativeLayout_subject, 0);
        // Row 2 of the education picker is the one the assertion below expects to read 本科已毕业.
        pick(R.id.relativeLayout_evaluate_edu, 2);
        ((EditText) form.findViewById(R.id.et_evaluate_score)).setText("86");
        pick(R.id.relativeLayout_evaluate_time, 0);
        pick(R.id.relativeLayout_evaluate_country, 1);
        assertEquals("本科已毕业", ((TextView) form.findViewById(R.id.tv_education_level)).getText().toString());
        // The commit button is selected only once the fields are filled, so this confirms the
        // picks took effect before sending.
        assertTrue(form.findViewById(R.id.text_commit).isSelected());
        // The count is taken first, so get(before) below reads the record this click appends at
        // the end of the list.
        int before = ServerData.all("schoolMatches").size();
        LoginTestSupport.shown(form.findViewById(R.id.text_commit)).performClick();
        // The send is asynchronous; finishing the page is the sign that the server answered.
        LoginTestSupport.await("the form sent and the page closed", form::isFinishing);
        // The record's keys are the service's own names: new_currentschool, topEducation and
        // averageScore.
        JsonObject sent = ServerData.all("schoolMatches").get(before);
        assertEquals("北京大学", sent.get("new_currentschool").getAsString());
        assertEquals("本科已毕业", sent.get("topEducation").getAsString());
        // The score is kept as the typed string "86", not as a number.
        assertEquals("86", sent.get("averageScore").getAsString());
    }

    @Test
    public void anEmptySchoolIsMarked() throws Exception {
        // With every field left empty, the count must not change.
        int before = ServerData.all("schoolMatches").size();
        LoginTestSupport.shown(form.findViewById(R.id.text_commit)).performClick();
        // the field is marked on its label, which a person reads
        TextView label = LoginTestSupport.shown(form.findViewById(R.id.tv_title_university));
        // The error shows only as the label's selected state; the label text itself stays 就读院校.
        assertTrue(label.isSelected());
        assertEquals("就读院校", label.getText().toString());
        // Pending main-thread and network work runs first, so a request sent late would still be
        // counted.
        LoginTestSupport.settle();
        assertEquals(before, ServerData.all("schoolMatches").size());
        assertFalse(form.isFinishing());
    }
}

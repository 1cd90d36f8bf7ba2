/*
 * Opens pages as an ARouter path would, then fills them in and checks what reaches the server
 * through ServerData. open resolves a route with LogisticsCenter, asserts the destination class
 * and builds that activity from an intent carrying the postcard's extras, so route mapping and
 * page behaviour are checked together. The form tests count the "fastpass" records before
 * submitting and compare afterwards, so records left by other tests don't matter. The status test
 * also logs in and starts the image loader when it isn't yet running.
 */
package com.qualera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.login.LoginTestSupport;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualera.applycenter.activity.EvaluateNewActivity;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The smart guide, the wish list and the apply status: the pages the routes open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** The activity a route leads to, started with the extras the caller put on the route. */
    private static <A extends android.app.Activity> A open(String path, Class<A> expected, String params) {
        // build only makes a postcard; completion fills in its destination from the route tables,
        // the step navigation would otherwise do.
        Postcard card = ARouter.getInstance().build(path);
        if (params != null) {
            // Only the "params" extra is ever set; a null leaves the postcard with no extras.
            card.withString("params", params);
        }
        LogisticsCenter.completion(card);
        assertEquals(expected, card.getDestination());
        // as ARouter's navigation starts it: the postcard's extras on the intent
        Intent intent = new Intent(MyApplication.getInstance(), expected).putExtras(card.getExtras());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void theGuideLeadsToTheForm() {
        GuidSmartActivity guide = open("/college/match", GuidSmartActivity.class, null);
        guide.findViewById(R.id.smartBtn).performClick();
        assertEquals(EvaluateNewActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself once it has started the form, so isFinishing is already true
        // after the click.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theConsultationFormIsStored() throws Exception {
        // The "1" travels as the same string extra the router would put on the intent.
        WantToGoActivity form = open("/college/commit-form", WantToGoActivity.class, "1");
        // the defaults are chosen from the bundled lists; the user picks another country
        LoginTestSupport.shown(form.findViewById(R.id.expectCountryLayout)).performClick();
        android.app.Dialog list = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView rows = list.findViewById(R.id.listview_dialog_evalute);
        // Idling lets the dialog's ListView lay out its rows before row 2 is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 is the third entry in the bundled country list, and the field then shows that
        // name.
        rows.performItemClick(LoginTestSupport.shown(rows.getChildAt(2)), 2, 2);
        assertEquals("澳大利亚", ((TextView) form.findViewById(R.id.expectCountryEdit)).getText().toString());
        ((EditText) form.findViewById(R.id.edittext_want_to_go_telphone)).setText("13911112222");
        // Counted before submitting, so the wait below looks for exactly one new record.
        int before = ServerData.all("fastpass").size();
        // scrolledTo brings the button into view before it is clicked.
        ShopTest.scrolledTo(form.findViewById(R.id.wantgoBtn)).performClick();
        // ServerData.all throws checked exceptions, so the lambda wraps them in AssertionError to
        // fit await.
        LoginTestSupport.await("the form on the server", () -> {
            try {
                return ServerData.all("fastpass").size() == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The new record sits at index before, just after the ones counted; its body is under
        // "fastPass".
        JsonObject sent = ServerData.all("fastpass").get(before).getAsJsonObject("fastPass");
        // Picking row 2 gives des_country 3; grade and subject come from the defaults the form
        // chose.
        assertEquals(3, sent.get("des_country").getAsInt());
        assertEquals(3, sent.get("grade").getAsInt());
        assertEquals(1, sent.get("subject").getAsInt());
        assertEquals("13911112222", sent.get("phonenumber").getAsString());
    }

    @Test
    public void aMissingPhoneIsRefused() throws Exception {
        WantToGoActivity form = open("/college/commit-form", WantToGoActivity.class, "1");
        int before = ServerData.all("fastpass").size();
        ShopTest.scrolledTo(form.findViewById(R.id.wantgoBtn)).performClick();
        // With the phone empty, the form shows this alert instead of sending.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(form.getString(R.string.phone_empty), shadowOf(prompt).getMessage().toString());
        // settle lets any late request land before the count is compared, so an equal count isn't
        // merely a request still in flight.
        LoginTestSupport.settle();
        assertEquals(before, ServerData.all("fastpass").size());
    }

    @Test
    public void myApplicationsAreListedByCollege() {
        // The status list belongs to a user, so a login comes first.
        ProcessTabTest.logIn();
        // what MyApplication.caseSDKInit starts once the privacy terms are accepted
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyApplication.getInstance()));
        }
        ApplyStatusActivity page = open("/usercenter/apply/status", ApplyStatusActivity.class, null);
        ExpandableListView list = page.findViewById(R.id.lv);
        // The adapter is set only once the records have arrived; it is null until then.
        LoginTestSupport.await("the records from the server", () -> list.getExpandableListAdapter() != null);
        // Three records give three groups, and no_layout stays hidden because the list isn't
        // empty.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals(View.GONE, page.findViewById(R.id.no_layout).getVisibility());
        // the college's row as the list lays it out
        shadowOf(Looper.getMainLooper()).idle();
        // Maps group 0 to its flat position; subtracting the first visible position gives its
        // index among the laid-out children.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
        View group = LoginTestSupport.shown(list.getChildAt(flat - list.getFirstVisiblePosition()));
        assertTrue(String.valueOf(((TextView) group.findViewById(R.id.textview_apply_status_item_college_name)).getText()).contains("牛津"));
        // each record its course
        View course = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("金融学", ((TextView) course.findViewById(R.id.course_selectTv)).getText().toString());
        assertEquals("审核中", ((TextView) course.findViewById(R.id.check_result)).getText().toString());
    }
}

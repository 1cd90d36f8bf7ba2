/*
 * Tests CheckPromoteActivity for an order priced at 30000 by typing a code and submitting it with
 * either the button or the keyboard's Done. A known code makes the page finish with result code 1
 * and return the promotion's id, name and rules amount in the result intent. An unknown code keeps
 * the page open and shows exactly one error toast. check builds the page, types the code and taps
 * the button; the Done test repeats the setup and presses Done instead.
 */
package com.qualera.main.activity;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The promotion code page (CheckPromoteActivity): a known code gives its promotion back to the order, an unknown one is refused once. */
@RunWith(RobolectricTestRunner.class)
public class CheckPromoteTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** The page for an order of 30000, with the code typed and 确定使用 tapped. */
    private static Activity check(String code) {
        // The price is put as a double, 30000.0, so the page reads it as a double extra.
        Intent intent = new Intent(MyApplication.getInstance(), CheckPromoteActivity.class).putExtra("price", 30000.0);
        Activity page = Robolectric.buildActivity(CheckPromoteActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.edittext_check_promote)).setText(code);
        LoginTestSupport.shown(page.findViewById(R.id.textview_check_promote)).performClick();
        return page;
    }

    @Test
    public void aKnownCodeGivesItsPromotionAndAnUnknownOneIsRefusedOnce() {
        Activity page = check("VIP202401");
        // The page finishing is the signal that the code was accepted and a result was set.
        await("the promotion", page::isFinishing);
        assertEquals(1, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("pm1", result.getStringExtra("id"));
        assertEquals("合作机构尊享码", result.getStringExtra("name"));
        // A delta of 0 demands exactly 1000.0 for the rules amount.
        assertEquals(1000.0, result.getDoubleExtra("rules", 0), 0);

        Activity other = check("VIP999999");
        await("the refusal", () -> ShadowToast.shownToastCount() > 0);
        // settle runs any remaining queued work, so a second toast would be counted before the
        // check for exactly one.
        LoginTestSupport.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast text must be the check_promote_error_id string resource.
        assertEquals(other.getString(R.string.check_promote_error_id), ShadowToast.getTextOfLatestToast());
    }

    /** The keyboard's Done checks the code against the order's price as the button does. */
    @Test
    public void doneOnTheKeyboardGivesTheKnownPromotion() {
        Intent intent = new Intent(MyApplication.getInstance(), CheckPromoteActivity.class).putExtra("price", 30000.0);
        Activity page = Robolectric.buildActivity(CheckPromoteActivity.class, intent).setup().get();
        EditText code = page.findViewById(R.id.edittext_check_promote);
        code.setText("VIP202401");
        // onEditorAction with IME_ACTION_DONE runs the field's editor listener just as pressing
        // Done on the keyboard would.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await("the promotion", page::isFinishing);
        assertEquals("pm1", shadowOf(page).getResultIntent().getStringExtra("id"));
    }
}

/*
 * Opens AboutActivity with Robolectric and drives its share popup and the version label's long
 * press, reading results from shadows: the latest toast, the clipboard, started intents and the
 * popup's showing state. The tap helper reopens the sheet when a previous cell closed it, so one
 * test can try several cells in turn on the same GridView. The debug test follows the chain from
 * About to the download test screen and on to the push test screen, building each activity from
 * the intent the previous one started. tearDown sets isChangeUrl back to false before the shared
 * login teardown.
 */
package com.qualera.activity;

import static app.login.LoginTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;
import com.test.AppDownLoadTestActivity;
import com.test.TestJPushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing and the debug switch from AboutActivity: the share sheet's channels, and the hidden switch to the test screens. */
@RunWith(RobolectricTestRunner.class)
public class AboutShareDebugTest {

    private AboutActivity about;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBoolean("isChangeUrl", false);
        LoginTestSupport.tearDown();
    }

    /** Taps a cell of the share sheet, opening the sheet again first if the last tap closed it. */
    private void tap(GridView grid, int cell) {
        // The grid reference outlives a dismissal; clicking the share layout shows the popup again
        // so the next cell can be tapped.
        if (!grid.isShown()) {
            shown(about.findViewById(R.id.shareLayout)).performClick();
        }
        shown(grid);
        // Position and id are both the cell index; shown checks the cell is laid out and visible
        // before it is clicked.
        grid.performItemClick(shown(grid.getChildAt(cell)), cell, cell);
        // Runs the click's posted work, such as a toast, a dismissal or a started activity, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareSheetAnswersNotInstalledCopiesMailsAndOpensTheChooser() {
        shown(about.findViewById(R.id.shareLayout)).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = sheet.getContentView().findViewById(R.id.shareGridView);
        // Eight channels; the cell indices tapped below depend on this order.
        assertEquals(8, grid.getAdapter().getCount());

        // Cell 0, whose app is absent on this device, answers with a toast instead of an intent.
        tap(grid, 0);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Cell 6 copies the landing URL and closes the sheet, which is why tap reopens it for the
        // next cell.
        tap(grid, 6);
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UrlConfig.adLandingUrl, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());

        tap(grid, 5);
        // getNextStartedActivity removes the intent it returns, so each later tap reads only its
        // own.
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals(String.format(about.getString(R.string.about_share_text), "unihub-http://www.unihub.example"),
                mail.getStringExtra(Intent.EXTRA_TEXT));

        tap(grid, 7);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT; its text is the share title, a
        // newline, then the landing URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.getString(R.string.about_share_title) + "\n" + UrlConfig.adLandingUrl,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void longPressingTheVersionOpensTheTestScreens() {
        // The label is long-pressed twice before the tools screen is expected; the first press
        // also checks the label is shown.
        shown(about.findViewById(R.id.versionCode)).performLongClick();
        about.findViewById(R.id.versionCode).performLongClick();
        Intent tools = shadowOf(about).getNextStartedActivity();
        assertEquals(AppDownLoadTestActivity.class.getName(), tools.getComponent().getClassName());

        AppDownLoadTestActivity screen = Robolectric.buildActivity(AppDownLoadTestActivity.class, tools).setup().get();
        RecyclerView urls = screen.findViewById(R.id.testRecyclerView);
        // Two URL rows; calling shown on the second checks the rows are actually laid out, not
        // only counted.
        assertEquals(2, urls.getAdapter().getItemCount());
        shown(urls.getChildAt(1));
        shown(screen.findViewById(R.id.btnTestJPush)).performClick();
        Intent push = shadowOf(screen).getNextStartedActivity();
        TestJPushActivity routes = Robolectric.buildActivity(TestJPushActivity.class, push).setup().get();
        RecyclerView list = routes.findViewById(R.id.recyclerView);
        // Five routes, and row 4, the last one, must be laid out as well.
        assertEquals(5, list.getAdapter().getItemCount());
        shown(list.getChildAt(4));
    }
}

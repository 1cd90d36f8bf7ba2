package com.qualera.process.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.login.LoginTestSupport;
import com.qualera.base.MyApplication;
import com.qualera.process.ProcessTabTest;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J-process-files: a solution PDF is fetched from the server into the cache and shown, and the page is left. */
@RunWith(RobolectricTestRunner.class)
public class ShowPdfTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void aSolutionIsDownloadedAndShown() {
        ProcessTabTest.logIn();
        Intent intent = new Intent(MyApplication.getInstance(), ShowPdfActivity.class)
                .putExtra(ShowPdfActivity.PDF_ID_KEY, "C2024001")
                .putExtra(ShowPdfActivity.LOCAL_FLAG_KEY, false)
                .putExtra(ShowPdfActivity.LOOK_FLAG_KEY, true);
        ActivityController<ShowPdfActivity> controller = Robolectric.buildActivity(ShowPdfActivity.class, intent).setup();
        ShowPdfActivity page = controller.get();
        File pdf = new File(page.getCacheDir(), "pdf/C2024001.pdf");
        LoginTestSupport.await("the solution in the cache", () -> pdf.length() > 0 && "C2024001.pdf".equals(page.getToolbarTitle()));
        // leaving the page lets its viewer go
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyLocalPathIsRefused() {
        Intent intent = new Intent(MyApplication.getInstance(), ShowPdfActivity.class)
                .putExtra(ShowPdfActivity.PDF_URL_KEY, "")
                .putExtra(ShowPdfActivity.LOCAL_FLAG_KEY, true);
        Robolectric.buildActivity(ShowPdfActivity.class, intent).setup();
        assertEquals("路径为空！", ShadowToast.getTextOfLatestToast());
    }
}

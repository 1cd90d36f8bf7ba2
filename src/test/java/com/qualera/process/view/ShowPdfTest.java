/*
 * Robolectric tests of the PDF and file pages. A remote solution id given to ShowPdfActivity is
 * downloaded into cacheDir/pdf under its own name and shown with that name as the title. A remote
 * path given to ShowImageActivity lands as a .pdf in the external cache, renders one page, and its
 * save button starts a document-create picker whose start URI comes from the app's file provider.
 * An empty path with the local flag set is refused with a toast during creation. The logged-in
 * tests reuse ProcessTabTest.logIn.
 */
package com.qualera.process.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.login.LoginTestSupport;
import com.github.barteksc.pdfviewer.PDFView;
import com.qualera.activity.R;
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

/** A solution PDF is fetched from the server into the cache and shown, and the page is left. */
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
        // setup() runs create, start and resume, which starts the download.
        ActivityController<ShowPdfActivity> controller = Robolectric.buildActivity(ShowPdfActivity.class, intent).setup();
        ShowPdfActivity page = controller.get();
        File pdf = new File(page.getCacheDir(), "pdf/C2024001.pdf");
        // Both must hold: the cached file is non-empty and the toolbar shows the file name.
        LoginTestSupport.await("the solution in the cache", () -> pdf.length() > 0 && "C2024001.pdf".equals(page.getToolbarTitle()));
        // leaving the page lets its viewer go
        controller.pause().stop().destroy();
    }

    /** A CAS file opened from the application stage, downloaded, then saved where the person picks. */
    @Test
    public void aDownloadedFileIsSavedThroughTheDocumentPicker() {
        ProcessTabTest.logIn();
        Intent intent = new Intent(MyApplication.getInstance(), ShowImageActivity.class)
                .putExtra("urlPath", "/files/cas.pdf").putExtra("is_local_file", false);
        ShowImageActivity page = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        File[] cache = {page.getExternalCacheDir()};
        // Waits for at least one file ending in .pdf in the external cache, without depending on
        // the name it was saved under.
        LoginTestSupport.await("the file in the external cache", () -> cache[0].list((dir, name) -> name.endsWith(".pdf")).length > 0);
        // One rendered page shows the download was opened by the viewer, not only written.
        assertEquals(1, ((PDFView) page.findViewById(R.id.showPdf)).getPageCount());
        LoginTestSupport.shown(page.findViewById(R.id.saveImage)).performClick();
        // The save tap starts the picker as an activity; the shadow records it without running it.
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // the file provider hands the picker the downloaded file
        Uri start = picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertEquals("com.qualera.activity.fileprovider", start.getAuthority());
    }

    @Test
    public void anEmptyLocalPathIsRefused() {
        Intent intent = new Intent(MyApplication.getInstance(), ShowPdfActivity.class)
                .putExtra(ShowPdfActivity.PDF_URL_KEY, "")
                .putExtra(ShowPdfActivity.LOCAL_FLAG_KEY, true);
        // The refusal happens during creation, so no further steps are needed before reading the
        // toast.
        Robolectric.buildActivity(ShowPdfActivity.class, intent).setup();
        assertEquals("路径为空！", ShadowToast.getTextOfLatestToast());
    }
}

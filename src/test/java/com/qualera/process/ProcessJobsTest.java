/*
 * Robolectric tests that drive the process tab's stage pages and then check the records kept by
 * server.Db, which is reached by reflection. Each case logs in during setUp. It may first rewrite
 * the user's server record, either with a copied customerService carrying a chosen stage or with a
 * copied process that has one field removed. It then builds the tab with openTab, finds a typed
 * list item through row and taps it. Screens those taps start are read from a shadow's recorded
 * starts and built by hand from the Intent. Cases that add customerService remove it in finally,
 * because the user record is shared by every later case.
 */
package com.qualera.process;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.google.gson.JsonObject;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.process.entity.application.ApplicationDocumentConfirmBean;
import com.qualera.process.entity.application.UploadFileLocalViewBean;
import com.qualera.process.entity.service.ServiceCard;
import com.qualera.process.entity.subject.SubjectForm;
import com.qualera.process.entity.passport.PassportResult;
import com.qualera.process.fragment.ProcessApplicationFragment;
import com.qualera.process.fragment.ProcessPassportFragment;
import com.qualera.process.fragment.ProcessServiceFragment;
import com.qualera.process.fragment.ProcessSubjectFragment;
import com.qualera.process.viewbinder.application.SelectFileContainerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The process stages (subject, application, files, service): a stage's action, from its row in the service tab to what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class ProcessJobsTest {
    /**
     * Activity hosting the tab. openTab sets it, and nextStarted reads the screens the tab starts
     * from it.
     */
    private FragmentActivity host;
    /**
     * The process tab under test. row and showStage search its child fragments, so openTab must
     * run before either of them.
     */
    private ProcessFragment tab;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // the privacy terms were accepted: the SDKs start and pages take their route extras
        com.qualera.util.PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        MyApplication.getInstance().caseSDKInit();
        LoginTestSupport.routerOnThisRun();
        // Every case in this class starts logged in.
        ProcessTabTest.logIn();
    }

    @After
    public void tearDown() {
        // Undoes the privacy flag set in setUp so the next test starts from the unaccepted state.
        com.qualera.util.PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        LoginTestSupport.tearDown();
    }

    /**
     * Finds the user's record in server.Db through its private userByPhone. Tests add and remove
     * fields on the returned object and read it back later to see what the server stored.
     * Reflection failures become an AssertionError.
     */
    private static JsonObject user() {
        try {
            Method byPhone = Class.forName("server.Db").getDeclaredMethod("userByPhone", String.class);
            byPhone.setAccessible(true);
            return (JsonObject) byPhone.invoke(null, "13800000000");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the raw customerServiceDefaults entry. Callers deepCopy its customerService before
     * setting a stage, so the defaults they start from stay unchanged across cases.
     */
    private static JsonObject defaults() {
        try {
            Method raw = Class.forName("server.Db").getDeclaredMethod("raw", String.class);
            raw.setAccessible(true);
            return (JsonObject) raw.invoke(null, "customerServiceDefaults");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's copy of the sample process, made before the tab asks for it, for a case to change. */
    private static JsonObject process() {
        JsonObject process = new JsonObject();
        try {
            Method raw = Class.forName("server.Db").getDeclaredMethod("raw", String.class);
            raw.setAccessible(true);
            // Each of the four sections is deep-copied, so a case can remove fields from its copy
            // without changing the raw data that later cases read.
            for (String k : new String[]{"applications", "applicationRequirements", "serviceSolutions", "customerUserInfo"}) {
                process.add(k, ((com.google.gson.JsonElement) raw.invoke(null, k)).deepCopy());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Callers must call this before openTab. They then change the returned object, which is
        // the same one now stored under process.
        user().add("process", process);
        return process;
    }

    /**
     * Builds a fresh ProcessFragment in a new host. Each call replaces both fields, so later
     * lookups go to the newest tab.
     */
    private void openTab() {
        tab = new ProcessFragment();
        host = ProcessTabTest.hostTab(tab);
    }

    /** The row the page's list shows for the first item of the type, as the stage page lays it out. */
    private View row(Class<? extends Fragment> page, Class<?> type) {
        // Any item of the type matches.
        return row(page, type, item -> true);
    }

    /**
     * Waits until a child fragment of the page class has a view whose list holds an item of the
     * type that passes wanted. It records that list and the item's index, then scrolls there and
     * returns the laid-out row. For example, items [CommonHeader, SubjectForm, SubjectApplication]
     * with type SubjectApplication give index 2.
     */
    private View row(Class<? extends Fragment> page, Class<?> type, java.util.function.Predicate<Object> wanted) {
        // the stage's page, as a person picks it in the stage bar, then the row scrolled to
        ProcessTabTest.showStage(tab, page);
        // Single-element arrays let the await lambda hand the list and index back, since a lambda
        // cannot assign local variables.
        final RecyclerView[] list = new RecyclerView[1];
        final int[] at = new int[1];
        await("a " + type.getSimpleName() + " row", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Skips other stage pages and pages whose view is not created yet; await keeps
                // retrying the whole scan until a match appears.
                if (!page.isInstance(f) || f.getView() == null) continue;
                list[0] = f.getView().findViewById(R.id.process_evaluate_list);
                // Casts the adapter to MultiTypeAdapter, whose item list holds the beans the rows
                // are bound from.
                List<?> items = ((MultiTypeAdapter) list[0].getAdapter()).getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (type.isInstance(items.get(i)) && wanted.test(items.get(i))) {
                        at[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        // The shop test's row helper scrolls the list to the index and returns the row shown at
        // that position.
        return ShopTest.row(list[0], at[0]);
    }

    /**
     * Waits for the next start recorded by the given activity's shadow, or by the application's
     * shadow when from is null. Each call consumes one recorded start, so the returned Intent is
     * read once and the screen is then built from it.
     */
    private static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the Intent that ended the wait.
        await("the next screen", () -> (next[0] = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theInformationFormOpensWithTheUsersKey() {
        openTab();
        LoginTestSupport.shown(row(ProcessSubjectFragment.class, SubjectForm.class).findViewById(R.id.timeline_action)).performClick();
        // the server holds an incomplete form: the readme comes first, its box must be ticked
        android.app.Dialog readme = ShadowDialog.getLatestDialog();
        ((CheckBox) readme.findViewById(R.id.process_subject_readme_check)).setChecked(true);
        View confirm = LoginTestSupport.shown(readme.findViewById(R.id.process_subject_readme_confirm));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The readme's confirm starts the collection screen from the host. That screen is then
        // built from the same Intent so its extras reach it.
        Intent next = nextStarted(host);
        assertEquals(ProcessInfoCollectActivity.class.getName(), next.getComponent().getClassName());
        ProcessInfoCollectActivity form = Robolectric.buildActivity(ProcessInfoCollectActivity.class, next).setup().get();
        String url = shadowOf((WebView) form.findViewById(R.id.discover_pedia_detail_webview)).getLastLoadedUrl();
        // The web view's last loaded URL must end with the logged-in user's API key; the URL
        // doubles as the failure message.
        assertTrue(url, url.endsWith(LoginTestSupport.apikey()));
        // the solutions' orders and their contracts, one row each
        RecyclerView contracts = row(ProcessSubjectFragment.class, com.qualera.process.entity.subject.SubjectApplication.class).findViewById(R.id.subject_application_timeline_list);
        // Counts the items in the application row's inner timeline list.
        assertEquals(2, contracts.getAdapter().getItemCount());
    }

    @Test
    public void theEssayIsConfirmed() {
        openTab();
        // the service contract, not signed yet (INIT)
        View contract = row(ProcessApplicationFragment.class, com.qualera.process.entity.application.ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean.class);
        // Compares the exact status text the contract row shows while unsigned.
        assertEquals("未签署", ((TextView) contract.findViewById(R.id.applicationSignServiceTvStatus)).getText().toString());
        // In this row the box is ticked before the confirm button is pressed, in that order.
        View confirm = row(ProcessApplicationFragment.class, ApplicationDocumentConfirmBean.class);
        ((CheckBox) LoginTestSupport.shown(confirm.findViewById(R.id.cbChecked))).setChecked(true);
        LoginTestSupport.shown(confirm.findViewById(R.id.btnConfirm)).performClick();
        // Polls the user's record on the server, not the screen, so the wait ends only once the
        // confirmation reached the stored process.
        await("the confirmation on the server", () ->
                user().getAsJsonObject("process").getAsJsonObject("applications").getAsJsonObject("currentContractInfo")
                        .getAsJsonObject("essayInfo").get("isConfirmed").getAsBoolean());
    }

    /** A picture in the phone's gallery. */
    private static void galleryPicture() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Creates the DCIM folder when it does not exist yet, so the file can be written.
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "transcript.png"))) {
            // Writes an 8 by 8 PNG. The quality argument of 100 has no effect, since PNG is
            // lossless.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** In the file-type choice: an image, the first of the gallery, then the upload screen's submit. */
    private void pickAndSubmit() {
        // Chooses the image option in the file-type dialog; the gallery then opens as the newest
        // dialog.
        LoginTestSupport.shown(ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectImg)).performClick();
        android.app.Dialog gallery = ShadowDialog.getLatestDialog();
        // The grid is found by type, walking the gallery dialog's view tree.
        GridView grid = findGrid(gallery.getWindow().getDecorView());
        // Clicks position 0, the first picture, with a null view and id 0.
        grid.performItemClick(null, 0, 0);
        // Presses the gallery's finish button, matched by its exact text.
        clickText(gallery.getWindow().getDecorView(), "完成");
        // Finishing starts the upload screen from the host. It is built from that Intent, and its
        // submit is pressed.
        Intent next = nextStarted(host);
        assertEquals(SelectFileContainerActivity.class.getName(), next.getComponent().getClassName());
        SelectFileContainerActivity picker = Robolectric.buildActivity(SelectFileContainerActivity.class, next).setup().get();
        LoginTestSupport.shown(picker.findViewById(R.id.btnSubmit)).performClick();
    }

    @Test
    public void aPickedPictureIsUploadedForItsMaterial() throws Exception {
        // The picture is written before anything opens, so the gallery lists it.
        galleryPicture();
        openTab();
        // a shown material with nothing uploaded yet
        View material = row(ProcessApplicationFragment.class, UploadFileLocalViewBean.class, m -> ((UploadFileLocalViewBean) m).isShow()
                && (((UploadFileLocalViewBean) m).getFileList() == null || ((UploadFileLocalViewBean) m).getFileList().isEmpty()));
        LoginTestSupport.shown(material.findViewById(R.id.ivSelectFile)).performClick();
        pickAndSubmit();
        // the server stored the picture and holds the material for the teacher's check
        await("the material waiting for the teacher's check", () -> user().getAsJsonObject("process").toString().contains("/uploads/"));
        assertTrue(user().getAsJsonObject("process").toString().contains("CHECKING"));
    }

    @Test
    public void atTheVisaStageTheResultIsUploaded() throws Exception {
        galleryPicture();
        // Copies the default customerService, sets this case's stage and stores it on the user
        // before the tab opens.
        JsonObject cs = defaults().getAsJsonObject("customerService").deepCopy();
        cs.addProperty("stage", "签证");
        user().add("customerService", cs);
        try {
            openTab();
            // Chooses the first result row whose contract number differs from the empty string.
            View upload = row(ProcessPassportFragment.class, PassportResult.class, r -> !"".equals(((PassportResult) r).contractNo))
                    .findViewById(R.id.passportLayoutUpload);
            LoginTestSupport.shown(upload).performClick();
            pickAndSubmit();
            // Waits for applicationRequirements.visaResult.status in the stored process to read
            // CHECKING, then checks that the same object holds an uploads path.
            await("the visa result waiting for the teacher's check", () -> "CHECKING".equals(user().getAsJsonObject("process")
                    .getAsJsonObject("applicationRequirements").getAsJsonObject("visaResult").get("status").getAsString()));
            assertTrue(user().getAsJsonObject("process").getAsJsonObject("applicationRequirements").getAsJsonObject("visaResult").toString().contains("/uploads/"));
        } finally {
            // Removed in finally so later cases start from the default stage even when an
            // assertion fails.
            user().remove("customerService");
        }
    }

    /**
     * Returns the first recorded dialog that is still showing and contains the view id, or null.
     * It is used both to find the comment popup and to confirm the loading dialog is gone.
     */
    private static android.app.Dialog shownDialog(int viewId) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /** Comments: at the visa stage the passport page takes a comment, and its loading dialog closes after. */
    @Test
    public void atTheVisaStageACommentIsPostedAndTheLoadingDialogCloses() {
        JsonObject cs = defaults().getAsJsonObject("customerService").deepCopy();
        cs.addProperty("stage", "签证");
        user().add("customerService", cs);
        try {
            openTab();
            // The page is shown first. Its comment icon is looked up again on every poll, because
            // the fragment's view may not exist at the first check.
            ProcessTabTest.showStage(tab, ProcessPassportFragment.class);
            View[] icon = new View[1];
            await("the comment entrance", () -> {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof ProcessPassportFragment && f.getView() != null) icon[0] = f.getView().findViewById(R.id.process_evaluate_comment_icon);
                }
                return icon[0] != null && icon[0].isShown();
            });
            LoginTestSupport.shown(icon[0]).performClick();
            // The popup is found by its edit field's id among the shown dialogs.
            android.app.Dialog popup = shownDialog(R.id.process_rating_edit);
            ((TextView) popup.findViewById(R.id.process_rating_edit)).setText("签证老师很专业");
            // Waits for the confirm button to become enabled after setText, and only then clicks
            // it.
            await("the confirm button", () -> popup.findViewById(R.id.process_comment_confirm).isEnabled());
            popup.findViewById(R.id.process_comment_confirm).performClick();
            await("the comment posted", () -> "评价发表成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // Once the success toast appears, no showing dialog may still contain the loading
            // view.
            await("no loading dialog over the page", () -> shownDialog(R.id.loading_view_bg) == null);
        } finally {
            user().remove("customerService");
        }
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null when there is none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text exactly
     * and returns performClick's result. A match whose click returns false lets the search go on
     * to later views.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void afterArrivalAServiceCardOpensItsDetail() {
        // the user has reached the after-arrival stage
        JsonObject cs = defaults().getAsJsonObject("customerService").deepCopy();
        cs.addProperty("stage", "行前");
        user().add("customerService", cs);
        try {
            openTab();
            // the cards for the user's stage: enabled, without the login step
            View card = row(ProcessServiceFragment.class, ServiceCard.class, c -> ((ServiceCard) c).isEnable && !((ServiceCard) c).needLogin);
            LoginTestSupport.shown(card.findViewById(R.id.service_consult)).performClick();
            // Passing null makes nextStarted read the application's recorded starts, where this
            // start appears.
            Intent next = nextStarted(null);
            assertEquals(ProcessServiceDetailActivity.class.getName(), next.getComponent().getClassName());
            ProcessServiceDetailActivity detail = Robolectric.buildActivity(ProcessServiceDetailActivity.class, next).setup().get();
            // The detail's title must equal the room-title string resource.
            assertEquals(detail.getString(R.string.process_service_detail_room_title),
                    ((TextView) detail.findViewById(R.id.process_service_detail_title)).getText().toString());
        } finally {
            user().remove("customerService");
        }
    }

    /** At the first stage a consult service is open to the user: the first tap on it opens the sales chat. */
    @Test
    public void atTheFirstStageTheFirstConsultTapOpensTheChat() {
        com.qualera.entity.AccountInfo account = new com.qualera.entity.AccountInfo();
        account.setPhonenumber("13800000000");
        // Saves a local account with the user's phone number before the tab opens.
        com.qualera.util.AppUtils.saveAccount(account);
        JsonObject cs = defaults().getAsJsonObject("customerService").deepCopy();
        cs.addProperty("stage", "评估");
        user().add("customerService", cs);
        try {
            openTab();
            // The first enabled service on the evaluation page.
            View service = row(com.qualera.process.fragment.ProcessEvaluationFragment.class, com.qualera.process.entity.evaluate.EvaluateService.class,
                    s -> ((com.qualera.process.entity.evaluate.EvaluateService) s).isEnable);
            LoginTestSupport.shown(service.findViewById(R.id.evaluate_service_consult_text)).performClick();
            // the chat is asked of WeChat, which this device lacks
            await("the sales chat", () -> "请先下载微信app".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            user().remove("customerService");
        }
    }

    /** At the application stage with no universities yet the page still shows its rows. */
    @Test
    public void withoutUniversitiesTheApplicationStageIsShown() {
        // Removes universities from the copied applications before the tab loads. The case passes
        // once an ApplicationOffer row appears.
        process().getAsJsonObject("applications").remove("universities");
        openTab();
        row(ProcessApplicationFragment.class, com.qualera.process.entity.application.ApplicationOffer.class);
    }

    /** At the visa stage with no visa info yet the page shows the visa result. */
    @Test
    public void atTheVisaStageWithoutVisaInfoThePassportPageIsShown() {
        process().getAsJsonObject("applications").remove("visaInfo");
        JsonObject cs = defaults().getAsJsonObject("customerService").deepCopy();
        cs.addProperty("stage", "签证");
        user().add("customerService", cs);
        try {
            openTab();
            // Passes only if a result row with contract number VISA001 appears even though
            // visaInfo was removed.
            row(ProcessPassportFragment.class, PassportResult.class, r -> "VISA001".equals(((PassportResult) r).contractNo));
        } finally {
            user().remove("customerService");
        }
    }

    /** At the school-choice stage with no application result the subject page shows its default rows. */
    @Test
    public void withoutAnApplicationResultTheSubjectPageShowsItsDefaults() {
        // Drops the whole applications section from the copied process.
        process().remove("applications");
        JsonObject cs = defaults().getAsJsonObject("customerService").deepCopy();
        cs.addProperty("stage", "选校");
        user().add("customerService", cs);
        try {
            openTab();
            // Waits for a header whose current stage index is -1.
            row(ProcessSubjectFragment.class, com.qualera.process.entity.CommonHeader.class,
                    h -> ((com.qualera.process.entity.CommonHeader) h).getCurrentStageIndex() == -1);
        } finally {
            user().remove("customerService");
        }
    }
}

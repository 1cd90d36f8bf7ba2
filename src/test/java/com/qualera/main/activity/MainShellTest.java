/*
 * Exercises MainActivity's shell: which fragment shows after the start extra, an app broadcast and
 * a bottom-bar tap, and two update paths. In the first, a server-published prompt sends a package
 * link to DownloadManager; in the second, the APK updater waits for storage permission before
 * downloading. Server data is reached by reflection into server.Db. Entries a test adds to
 * forceUpdates are emptied in tearDown, so the next test starts without them. The helpers find the
 * showing dialog or fragment by scanning what Robolectric recorded.
 */
package com.qualera.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.login.LoginTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualera.activity.R;
import com.qualera.discover.DiscoverFragment;
import com.qualera.process.ProcessFragment;
import com.qualera.main.fragment.ApplyCenterFragment;
import com.qualera.model.MyofferUpdateManager;
import com.qualera.util.AppUtils;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's tabs by extra, broadcast and click; the update prompt and the APK updater. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Each pass fetches the array again and removes its first element, so the loop stops only
        // when forceUpdates is empty.
        while (forceUpdates().size() > 0) {
            forceUpdates().remove(0);
        }
        LoginTestSupport.tearDown();
    }

    /** The server's published versions (the stand-in's data, as an operator would publish one). */
    private static JsonArray forceUpdates() {
        try {
            // server.Db is loaded by name and arr is looked up with getDeclaredMethod, which also
            // finds non-public methods; setAccessible lets the call through.
            Method arr = Class.forName("server.Db").getDeclaredMethod("arr", String.class);
            arr.setAccessible(true);
            return (JsonArray) arr.invoke(null, "forceUpdates");
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so callers fail the test without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static Dialog updatePrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The update prompt is recognised by its update button, which keeps other dialogs
            // shown at start-up from matching.
            if (d.isShowing() && d.findViewById(R.id.custom_update_popup_action_update) != null) {
                return d;
            }
        }
        return null;
    }

    private static Fragment shown(MainActivity main) {
        // Idling first runs any pending fragment transactions, so visibility reflects the latest
        // switch; the first visible fragment is returned, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsFollowTheExtraTheBroadcastAndTheBottomBar() {
        Context app = RuntimeEnvironment.getApplication();
        // main_index is passed as the string "2", and the next assertion expects it to land on
        // ProcessFragment.
        Intent start = new Intent(app, MainActivity.class).putExtra("main_index", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertTrue(shown(main) instanceof ProcessFragment);
        // logged out, the server takes the device's push token: no 用户未登录 at the start
        LoginTestSupport.await("the push token", () -> !com.qualera.main.studyabroadshop.activity.ServerData.all("pushTokens").isEmpty());
        // settle lets the start-up requests finish before the latest toast is read, so a toast
        // that came late is not missed.
        LoginTestSupport.settle();
        org.junit.Assert.assertNotEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        // Only the broadcast action is sent; shown then idles the looper so the tab switch it
        // triggers has been applied.
        app.sendBroadcast(new Intent("com.qualera.action.apply_center"));
        assertTrue(shown(main) instanceof ApplyCenterFragment);

        LoginTestSupport.shown(main.findViewById(R.id.linearlayout_bottom_bar_discover)).performClick();
        assertTrue(shown(main) instanceof DiscoverFragment);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() {
        // the list starts with another system's entry; the Android entry's packages are the ones downloaded
        forceUpdates().add(JsonParser.parseString("{\"id\":2,\"os\":\"IOS\",\"strategy\":\"ALERT\","
                + "\"version\":\"4.5.28\",\"title\":\"4.5.28\",\"content\":\"New\","
                + "\"packages\":[{\"store\":\"appstore\",\"link\":\"https://www.studyportal.example/ios\"}]}"));
        // The iOS entry is added first, so the activity has to skip it to reach the Android one.
        // The Android entry lists a single package, so exactly one download request is expected.
        forceUpdates().add(JsonParser.parseString("{\"id\":1,\"os\":\"ANDROID\",\"strategy\":\"ALERT\","
                + "\"version\":\"4.5.28\",\"title\":\"4.5.28\",\"content\":\"New\","
                + "\"packages\":[{\"store\":\"m360\",\"link\":\"https://www.studyportal.example/app.apk\"}]}"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The prompt is built after the server's version answer arrives, so the test polls for it
        // instead of checking right after setup.
        LoginTestSupport.await("the update prompt", () -> updatePrompt() != null);
        Dialog prompt = updatePrompt();

        LoginTestSupport.shown(prompt.findViewById(R.id.custom_update_popup_action_update)).performClick();
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequestCount on the shadow DownloadManager counts enqueued requests: one link in the
        // Android entry gives one request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void theApkUpdaterDownloadsOnceStorageIsGranted() throws Exception {
        // the published version is newer than the app's; the device's storage is there
        Method raw = Class.forName("server.Db").getDeclaredMethod("raw", String.class);
        // The android-latest.json document is edited in place, so the app's next request for it
        // returns version 99999.
        raw.setAccessible(true);
        ((JsonObject) raw.invoke(null, "docs")).getAsJsonObject("android-latest.json").addProperty("version", 99999);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The cache directory named by AppUtils.cachePath is created up front so it already exists
        // when the download runs.
        new File(AppUtils.cachePath).mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new MyofferUpdateManager(main, false).checkUpdate();
        String update = main.getString(R.string.update);
        // The button text comes from R.string.update in resources, so the lookup matches whatever
        // the app shows for that string.
        LoginTestSupport.await("the new version's dialog", () -> dialogText(update) != null);
        LoginTestSupport.shown(dialogText(update)).performClick();

        // storage is asked for, and the user grants it
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The wait ends only when the last request asked for exactly one permission, and that
        // permission is WRITE_EXTERNAL_STORAGE.
        LoginTestSupport.await("the storage request", () -> {
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            return asked != null && asked.requestedPermissions.length == 1 && storage.equals(asked.requestedPermissions[0]);
        });
        // The grant is made on the shadow application and then delivered through
        // onRequestPermissionsResult with the request's own code, matching what a user's grant
        // would produce.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The download counts as finished once a showing alert dialog carries the expected
        // completion message.
        LoginTestSupport.await("the finished download", () -> {
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            return done != null && done.isShowing() && "下载完成".equals(String.valueOf(shadowOf(done).getMessage()));
        });
    }

    /** A text of a dialog on screen. */
    private static View dialogText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that are not showing are skipped without searching; withText looks through
            // the whole decor view of each showing one.
            View found = d.isShowing() ? LoginTestSupport.withText(d.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Downloads an APK from a URL into the app's external Downloads folder through the system
 * DownloadManager. When that download finishes successfully, it launches the package installer on
 * the file. downloadApk deletes any earlier file of the same name, enqueues the request and
 * remembers its id. The completion receiver is registered in onResume and removed in onPause; it
 * matches each broadcast against that id and hands over to installApk. A download that completes
 * while the receiver is unregistered never reaches installApk.
 */
package com.qualera.main.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads a new APK of the app through the system DownloadManager (update prompt) and opens the
 * installer when the download is complete. The host calls onResume/onPause so that the
 * completion receiver only lives while it is in front.
 */
public class AppDownloadManager {

    private static final String APK_NAME = "update.apk";
    private final Context mContext;
    private final DownloadManager mDownloadManager;
    /**
     * Id of the latest enqueued download, -1 until downloadApk runs; each call replaces it, so
     * only the newest download can start the installer.
     */
    private long mDownloadId = -1;

    private final BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // -1 means the broadcast carried no id; any other mismatch is a download this instance
            // did not start or one it has since replaced.
            if (id != -1 && id == mDownloadId) {
                installApk(id);
            }
        }
    };

    public AppDownloadManager(Context context) {
        // The application context is kept so registering the receiver and starting the installer
        // do not depend on a passed Activity; the given context is used if it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void downloadApk(String url, String title, String content) {
        if (mDownloadManager == null || url == null) {
            return;
        }
        // The earlier file is removed first so the new download can take the fixed name that
        // installApk looks for.
        File old = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(content);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        mDownloadId = mDownloadManager.enqueue(request);
    }

    public void onResume() {
        // Must be balanced by onPause; the receiver is only unregistered there.
        mContext.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as when onPause runs without a prior onResume, so that case is ignored.
        try {
            mContext.unregisterReceiver(mCompleteReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    private void installApk(long id) {
        // The completion broadcast also arrives for failed or cancelled downloads, so the row's
        // status is checked and only STATUS_SUCCESSFUL goes on.
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }
        } finally {
            // Closed in finally so the cursor is released on the early returns as well.
            cursor.close();
        }
        File apkFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.qualera.activity.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException
        // where no installer handles it.
        if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            mContext.startActivity(intent);
        }
    }
}

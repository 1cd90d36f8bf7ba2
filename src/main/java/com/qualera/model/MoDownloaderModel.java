/*
 * Downloads a file from remoteDownUrl into an output stream supplied by a subclass, optionally
 * behind a progress dialog. On the dialog path, showUpDateDialog shows summary with cancel and
 * update buttons. Update opens a 0–100 ProgressDialog and starts downLoadThread, which streams
 * 1024-byte chunks, stores the percentage in progress and posts messages to mHandler, so the
 * dialog is touched on the handler's thread. Subclasses may instead start downLoadThread
 * themselves, as MyOfferPlugin does. remoteDownUrl must be set before the thread starts, and
 * cancelUpdate, set when the dialog is cancelled, stops the loop after the current chunk.
 */
package com.qualera.model;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.flyco.animation.BounceEnter.BounceTopEnter;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.qualera.activity.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class MoDownloaderModel {
    public String remoteDownUrl;
    public String summary;
    /**
     * When false the thread sends no DOWNLOAD or DOWNLOAD_FINISH messages, so a run without a
     * dialog never reaches setProgress.
     */
    public boolean showProgress = true;
    /**
     * Set by the progress dialog's cancel listener and read by the download thread once per chunk.
     */
    public boolean cancelUpdate = false;
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DISMISS_DIALOG = 3;
    public Context mContext;
    public int remoteVersionCode;
    private ProgressDialog Updateprogressd;

    /**
     * Percentage from 0 to 100, written by the download thread and read by mHandler when it
     * handles DOWNLOAD.
     */
    private int progress;


    /**
     * initStorageMessage runs inside this constructor, before any subclass field initializers or
     * constructor body, so an override must not rely on subclass state.
     */
    public MoDownloaderModel(Context context) {
        mContext = context;
        initStorageMessage();
    }

    /**
     * 返回本地的versionCode
     */
    public abstract int getVersionCode();

    /**
     * 准备路径或是文件等
     */
    public abstract void initStorageMessage();

    /**
     * 取得下载文件的输出流
     */
    protected abstract FileOutputStream getFileOutputStream();

    /**
     * 需要下载
     */
    protected abstract void NeedLoadApk();

    /**
     * 不需要下载
     */
    protected abstract void NotNeedLoadApk();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD: // 下载中
                    Updateprogressd.setProgress(progress);
                    break;
                case DISMISS_DIALOG: // 关闭对话框
                    // The thread sends DISMISS_DIALOG on every exit, including runs started
                    // without showDownloadDialog, where the dialog is still null.
                    if (null != Updateprogressd) {
                        Updateprogressd.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    public void checkUpdate(String appName) {
    }

    /**
     * 发现新版本后 显示提示对话框
     */
    public void showUpDateDialog() {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content(summary)
                .title(mContext.getResources().getText(R.string.version_title)
                        + "").style(NormalDialog.STYLE_TWO).titleTextSize(23).showAnim(new BounceTopEnter())
                .btnText(
                        new String[] {
                                mContext.getResources().getString(
                                        R.string.cancle),
                                mContext.getResources().getString(
                                        R.string.update) })
                .btnTextColor(mContext.getResources().getColor(R.color.btn_cancle),
                        mContext.getResources().getColor(R.color.blue)).show();
        // Listeners are given in the same order as btnText: the first handles cancel, the second
        // starts the download.
        dialog.setOnBtnClickL(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                // 取消按钮
                dialog.dismiss();
            }
        }, new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                // 更新按钮
                dialog.dismiss();
                showDownloadDialog();
            }

        });
    }

    /**
     * 显示下载提示框
     */
    private void showDownloadDialog() {
        Updateprogressd = new ProgressDialog(mContext);
        Updateprogressd.setMax(100);
        Updateprogressd.setCancelable(true);
        // Back-key cancellation only raises the flag; the thread notices it after writing its
        // current chunk.
        Updateprogressd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpdate = true;
            }
        });
        Updateprogressd.setCanceledOnTouchOutside(false);
        Updateprogressd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Updateprogressd.setTitle(R.string.download_wait);
        Updateprogressd.show();
        // Cleared after show and before the thread starts, so a cancel from an earlier dialog does
        // not end this download at once.
        cancelUpdate = false;
        new downLoadThread().start();
    }

    /**
     * 下载文件的线程
     */
    public class downLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            int urlCode;
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream os = null;
            try {
                URL url = new URL(remoteDownUrl);
                connection = (HttpURLConnection) url
                        .openConnection();
                connection.connect();
                // This is -1 when the server sends no length; progress then stays unchanged.
                urlCode = connection.getContentLength();
                is = connection.getInputStream();
                // A null stream skips the copy loop, so nothing is written but the dialog is still
                // dismissed.
                os = getFileOutputStream();
                if (null != os) {
                    byte[] buffer = new byte[1024];
                    int readCount = 0; // 总共读取文件
                    int readNum = 0; // 每次读取文件
                    while (true) {
                        readNum = is.read(buffer);
                        if (readNum > 0) {
                            readCount += readNum;
                        }
                        if (urlCode > 0) {
                            // Float division avoids integer truncation to 0: 512000 of 1024000
                            // bytes gives 0.5 * 100 = 50.
                            progress = (int) (((float) readCount / urlCode) * 100);
                        }
                        if (showProgress) {
                            mHandler.sendEmptyMessage(DOWNLOAD);
                        }
                        // read returns -1 at end of stream, which ends the loop as a completed
                        // download.
                        if (readNum <= 0) {
                            // 下载完成
                            if (showProgress) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            }
                            break;
                        } else {
                            os.write(buffer, 0, readNum);
                        }

                        // Checked after the write, so a cancelled run leaves a partially written
                        // file behind.
                        if (cancelUpdate) {
                            // 取消下载
                            break;
                        }
                    }
                    os.close();
                }
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing here covers the exception paths, where the explicit close calls above
                // were skipped.
                closeQuietly(os);
                closeQuietly(is);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Sent on success, cancellation and failure alike.
            mHandler.sendEmptyMessage(DISMISS_DIALOG);
        }
    }


    /**
     * Closes the stream if present and only logs a close failure; MyofferUpdateManager uses it
     * too.
     */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void installApk(String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

}

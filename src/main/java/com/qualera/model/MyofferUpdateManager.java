/*
 * Checks the server for a newer app build, tells the user, downloads the APK and opens the
 * installer. checkUpdate sets downUrl and calls showUpDateDialog, whose only button opens a
 * progress dialog and starts downloadApkThread. That thread writes to AppUtils.cachePath and
 * reports through mHandler, which updates the dialog, shows a failure toast or offers installApk
 * when the stream ends. progress and cancelUpdate are shared between the UI thread and the
 * download thread, and DISMISS_DIALOG ends every run that gets past the permission check.
 */
package com.qualera.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.flyco.animation.BounceEnter.BounceTopEnter;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.qualera.activity.R;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyofferUpdateManager {
	private Context mContext; // 上下文
	private ProgressDialog Updateprogressd; // 更新下载提示框
	private String downUrl;
	private final static int DOWNLOAD = 1;
	private final static int DOWNLOAD_FINISH = 2;
	private final static int DISMISS_DIALOG = 3;
	private final static int DOWNLOAD_FAILED = 4;
	private String apkName = "myoffer.apk";
	private String apkPath;

	private int progress;
	// 没有新版本时是否提示
	private boolean showResultToast;
	/**
	 * volatile because the cancel listener writes it on the UI thread while the download thread
	 * polls it.
	 */
	private volatile boolean cancelUpdate = false; // 是否取消更新

	/**
	 * Only assigned in newDownloadApk.
	 */
	DownloadManager mDownloadManager;

	/**
	 * true sends the channel-derived market to the server; false always sends an empty market.
	 */
	private boolean differentMarketUpdate = true;

	private static final String MYOFFER = "myoffer";
	private static final String MARKET_YINGYONGBAO = "yingyongbao";
	private static final String MARKET_BAIDU = "baidu";
	private static final String MARKET_360 = "m360";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that built this manager, which must be the UI
			// thread for these dialog calls.
			switch (msg.what) {
			case DOWNLOAD: // 下载中
				Updateprogressd.setProgress(progress);
				break;
			case DOWNLOAD_FINISH: // 下载完成
				// The install button calls installApk, which reads apkPath; the progress dialog is
				// closed separately by the DISMISS_DIALOG sent afterwards.
				new AlertDialog.Builder(mContext)
						.setMessage("下载完成")
						.setNegativeButton("安装",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										installApk();
									}
								}).show();
				break;
			case DISMISS_DIALOG: // 关闭对话框
				if (null != Updateprogressd) {
					Updateprogressd.dismiss();
				}
				break;
			case DOWNLOAD_FAILED: // 下载失败
				AppUtils.showToast(mContext, "下载失败");
				break;
			default:
				break;
			}
		};
	};

	public MyofferUpdateManager(Context context, boolean showResultToast) {
		mContext = context;
		this.showResultToast = showResultToast;
		init(); // 初始化路径
	}

	private void init() {
		// Plain concatenation, while the thread uses new File(cachePath, apkName); both name the
		// same file only when cachePath ends with a separator.
		apkPath = AppUtils.cachePath + apkName;
	}

	public void checkUpdate() {
		if (differentMarketUpdate) {
			String market = getMarket();
			ApiClient.getAndroidLatest(market, new BaseCallback() {
				@Override
				public void onResponse(Call call, String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// getInt throws JSONException for a missing or non-numeric field, so the
						// string round trip cannot fail with NumberFormatException.
						int serverVersion = Integer.parseInt(jsonObject.getInt(
								"version") + "");
						// Example: server 120 against local 118 stores version_update true and
						// shows the dialog; 118 stores false and at most shows the up-to-date
						// toast.
						if (serverVersion > getVersion()) {
							PreferenceUtil.getInstance().putBooleanOption("version_update",true);
							// 检测到新版本
							String summery = (String) jsonObject.get("summary");
							// Stored before the dialog so the download thread started later can
							// read it.
							downUrl = (String) jsonObject.get("url");
							showUpDateDialog(summery);
						} else {
							PreferenceUtil.getInstance().putBooleanOption("version_update",false);
							if (showResultToast == true) {
								AppUtils.showToast(
										mContext,
										mContext.getResources().getText(
												R.string.new_version)
												+ "");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (showResultToast == true) {
							AppUtils.showToast(mContext, "检查更新失败");
						}
					}
				}
			});
		}else{
			// Same handling as above; only the market argument differs.
			ApiClient.getAndroidLatest("", new BaseCallback() {
				@Override
				public void onResponse(Call call, String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int serverVersion = Integer.parseInt(jsonObject.getInt(
								"version") + "");
						if (serverVersion > getVersion()) {
							PreferenceUtil.getInstance().putBooleanOption("version_update",true);
							// 检测到新版本
							String summery = (String) jsonObject.get("summary");
							downUrl = (String) jsonObject.get("url");
							showUpDateDialog(summery);
						} else {
							PreferenceUtil.getInstance().putBooleanOption("version_update",false);
							if (showResultToast == true) {
								AppUtils.showToast(
										mContext,
										mContext.getResources().getText(
												R.string.new_version)
												+ "");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (showResultToast == true) {
							AppUtils.showToast(mContext, "检查更新失败");
						}
					}
				}
			});
		}
	}

	private String getMarket() {
		String channel = AppUtil.getInstance().getChannel("UMENG_CHANNEL");
		// The myoffer channel and an empty channel both map to an empty market; any other channel
		// name is sent as is.
		if (channel.equals(MYOFFER)) {
			return "";
		} else if (channel.equals("")) {
			return "";
		}
		return channel;
	}

	private int getVersion() {
		return AppUtil.getInstance().getVersionCode();
	}

	/**
	 * 发现新版本后 显示提示对话框
	 */
	private void showUpDateDialog(String summery) {
		// Offers a single update button and no cancel button, so dismissing and showing the
		// progress dialog is the only action.
		final NormalDialog dialog = new NormalDialog(mContext);
		dialog.content(summery)
				.title(mContext.getResources().getText(R.string.version_title)
						+ "").btnNum(1)
				.titleTextSize(23).showAnim(new BounceTopEnter())
				.btnText(mContext.getResources().getString(R.string.update))
				.btnTextColor(mContext.getResources().getColor(R.color.blue)).show();
		dialog.setOnBtnClickL(new OnBtnClickL() {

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
		// Reset first because this method is also re-entered from the permission callback after an
		// earlier run may have been cancelled.
		cancelUpdate = false;
		Updateprogressd = new ProgressDialog(mContext);
		Updateprogressd.setMax(100);
		Updateprogressd.setCancelable(true);
		Updateprogressd.setCanceledOnTouchOutside(false);
		// Cancelling the dialog only raises the flag; the thread stops after writing its current
		// chunk.
		Updateprogressd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelUpdate = true;
			}
		});
		Updateprogressd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		Updateprogressd.setTitle(R.string.download_wait);
		Updateprogressd.show();
		// 下载文件
		if (differentMarketUpdate) {
			downloadApk();
		}
		else {
			downloadApk();
		}
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		downloadApkThread th = new downloadApkThread();
		th.start();

	}

	/**
	 * 下载文件的线程
	 */
	private class downloadApkThread extends Thread {

		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream os = null;
			try {
				// Without write permission the thread closes the dialog and returns. The request
				// is posted to the UI thread and registers under the key update_storage; on grant
				// it calls showDownloadDialog again, which opens a new dialog and thread. The
				// casts require mContext to be a ComponentActivity.
				if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// 判断是否需要向用户解释为什么需要申请该权限
					ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// 申请权限，用户允许后重新开始下载
					mHandler.post(() -> ((ComponentActivity) mContext).getActivityResultRegistry()
							.register("update_storage", new ActivityResultContracts.RequestPermission(),
									granted -> { if (granted) showDownloadDialog(); })
							.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE));
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
					return;
				}
				// 判断是否有外部存储设备sdcard
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// Unmounted external storage reports failure; DISMISS_DIALOG still follows at
					// the end.
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
				} else {
					URL url = new URL(downUrl);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.connect();
					// This is -1 when the server sends no length, in which case progress never
					// moves.
					int length = connection.getContentLength();
					is = connection.getInputStream();
					File dir = new File(AppUtils.cachePath);
					if (!dir.exists()) {
						// mkdir creates only the last path level, so the parent of cachePath must
						// exist.
						dir.mkdir();
					}
					File apkFile = new File(AppUtils.cachePath, apkName);
					// Opening truncates any APK left from an earlier download.
					os = new FileOutputStream(apkFile);
					int count = 0; // 总共读取文件
					byte[] buffer = new byte[1024];
					int readCount = 0; // 每次读取文件
					while (true) {
						readCount = is.read(buffer);
						if (readCount > 0) {
							count += readCount;
						}
						if (length > 0) {
							// Example: 3000000 of 6000000 bytes gives (int)(0.5 * 100) = 50,
							// matching the dialog maximum of 100.
							progress = (int) (((float) count / length) * 100);
						}
						// Sent once per read of up to 1024 bytes.
						mHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at end of stream, which triggers the install prompt
						// before leaving the loop.
						if (readCount <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						} else {
							os.write(buffer, 0, readCount);
						}

						// A cancelled run exits without DOWNLOAD_FINISH, leaving a partially
						// written file at the APK path.
						if (cancelUpdate) {
							// 取消下载
							break;
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Failures show a toast; the dialog is then closed by the DISMISS_DIALOG sent
				// after finally.
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} finally {
				MoDownloaderModel.closeQuietly(os);
				MoDownloaderModel.closeQuietly(is);
			}
			mHandler.sendEmptyMessage(DISMISS_DIALOG);
		}
	}

	private void installApk() {
		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ){
			Uri contentUri = FileProvider.getUriForFile(mContext, "com.qualera.activity.fileprovider", apkFile);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		// Starting only when some activity resolves the intent avoids ActivityNotFoundException.
		if (mContext.getPackageManager().queryIntentActivities(intent, 0)
				.size() > 0) {
			mContext.startActivity(intent);
		}
	}

	/**
	 * Returns the string meta-data value for key from the application's manifest entry, or null
	 * for a null context, empty key, unknown package or absent key.
	 */
	public static String getAppMetaData(Context ctx, String key) {
		if (ctx == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

	/**
	 * Forwards each content change to updateView on the handler given to the constructor.
	 */
	class DataChangeObservar extends ContentObserver {

		public DataChangeObservar(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			updateView();
		}
	}

	private void updateView() {
	}

	/**
	 * Hands the download to the system DownloadManager, saving apkName under the myoffer public
	 * directory of external storage, with a notification title and description. The returned
	 * download id is not kept.
	 */
	private void newDownloadApk() {
		mDownloadManager = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(downUrl);

		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 设置下载后文件存放的位置
		request.setDestinationInExternalPublicDir("/myoffer",
				apkName);
		request.setTitle("Unibridge");
		request.setDescription("Unibridge正在更新");
		// 添加一个下载任务
		mDownloadManager.enqueue(request);
	}
}

/*
 * Displays a PDF from a local path or from a contract downloaded by id, with a share button for
 * the current file. startWithUrl and startWithId set the intent extras that initView reads. The
 * local flag, true when absent, selects direct display; otherwise fetchContract builds the
 * download URL from the id and hands it to downloadContract. The look flag picks both the cache
 * folder and whether the downloaded file is shown or only saved. pdfPath names the file that
 * sharing acts on.
 */
package com.qualera.process.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.network.RetrofitClient;
import app.http.api.CustomerServiceApi;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qualera.activity.R;
import com.qualera.base.BaseTitleActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowPdfActivity extends BaseTitleActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    public static final String PDF_URL_KEY = "pdf_url"; // pdf 下载的地址
    public static final String PDF_ID_KEY = "pdf_id"; // 合同的id
    public static final String LOCAL_FLAG_KEY = "IS_LOCAL"; // 是否是从本地打开的文件
    public static final String LOOK_FLAG_KEY = "IS_LOOK"; // 是否下载后直接查看
    /**
     * ContractDownloader uses this same folder, so a contract saved there by either class passes
     * the other's exists-and-non-empty check.
     */
    public static final String PDF_DIR = AppUtils.cachePath;
    private PDFView pdfView;
    /**
     * Stays null until a file is known, and sharePdf returns early on a null path.
     */
    private String pdfPath;
    /**
     * getToolbarTitle returns this value, and showPdf replaces it with the file name.
     */
    private String title = "查看pdf";

    /**
     * initView reads PDF_URL_KEY only when isLocalFile is true.
     */
    public static void startWithUrl(Context context, String pdfUrl, boolean isLocalFile) {
        Intent intent = new Intent(context, ShowPdfActivity.class);
        intent.putExtra(PDF_URL_KEY, pdfUrl);
        intent.putExtra(LOCAL_FLAG_KEY, isLocalFile);
        context.startActivity(intent);
    }

    /**
     * The local flag is forced to false so initView takes the download route. isLook only chooses
     * between viewing and saving.
     */
    public static void startWithId(Context context, String pdfId, boolean isLook) {
        Intent intent = new Intent(context, ShowPdfActivity.class);
        intent.putExtra(PDF_ID_KEY, pdfId);
        intent.putExtra(LOCAL_FLAG_KEY, false);
        intent.putExtra(LOOK_FLAG_KEY, isLook);
        context.startActivity(intent);
    }


    @Override
    public String getToolbarTitle() {
        return title;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(LOCAL_FLAG_KEY, true)) {
            String urlPath = getIntent().getStringExtra(PDF_URL_KEY);
            if (TextUtils.isEmpty(urlPath)) {
                showToastMsg("路径为空！");
                // Returning here also skips setting up the share button.
                return;
            }
            pdfPath = urlPath;
            showPdf(new File(pdfPath));
        } else {
            fetchContract(getIntent().getStringExtra(PDF_ID_KEY));
        }

        //分享
        ImageView ivShare = findViewById(R.id.discover_immigration_title_right);
        ivShare.setImageDrawable(getDrawable(R.drawable.icon_forum_thread_title_share));
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(v -> {
            sharePdf(pdfPath);
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }

    /// 写文件到磁盘.
    private boolean writeStreamToFile(File file, InputStream inputStream) {
        // The try-with-resources closes both source and sink. On failure the partial file is
        // deleted, so the length check in downloadContract will not reuse it later.
        try {
            boolean hasCreated = file.createNewFile();
            LogUtils.logVerboseWithTag("mytest", "createNewFile:" + hasCreated);
            if (!hasCreated) {
                MyApplication.getInstance().reportException(new Exception("create file fail!"));
            }
            //根据Response获取输入流
            //根据文件的抽象类获取文件的输出流
            try (Source source = Okio.source(inputStream);
                 BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(source);
                //关闭
                sink.flush();
            }
            return true;
        } catch (IOException e) {
            file.delete();
            LogUtils.logDebugWithTag("mytest", e.getLocalizedMessage());
            ToastUtil.showToastOnLooper("新建文件异常");
            MyApplication.getInstance().reportException(e);
            return false;

        }
    }

    private void downloadContract(String fileName, String url, boolean fromInternet) {
        LogUtils.logVerboseWithTag("mytest", "downLoadContract:" + url);
        //        首先要确保这个文件夹存在
        File pdfDir;
        // fromInternet carries the look flag. For example, with id 42 and look true, the file is
        // cacheDir/pdf/42.pdf and is displayed; with look false it goes to PDF_DIR/42.pdf and is
        // only saved.
        if (fromInternet) {
            String pathDir = this.getCacheDir().getPath() + "/pdf/";
            pdfDir = new File(pathDir);
        } else {
            pdfDir = new File(PDF_DIR);
        }

        if (!pdfDir.exists()) {
            boolean hasCreated = pdfDir.mkdir();
            LogUtils.logVerboseWithTag("mytest", "mk:" + hasCreated);
        } else {
            LogUtils.logVerboseWithTag("mytest", "文件夹存在");
        }
        //文件后缀
        String suffix = ".pdf";
        String path = fileName + suffix;
        LogUtils.logVerboseWithTag("mytest", path);
        File file = new File(pdfDir, path);
        // Any non-empty file counts as complete and is reused without downloading. pdfPath is set
        // here whether or not the file is also shown.
        if (file.exists() && file.length() > 0) {
            LogUtils.logVerboseWithTag("mytest", "存在，直接打开");
            pdfPath = file.getPath();
            if (fromInternet) {
                showPdf(file);
            }
            return;
        }
        showToastMsg("正在下载....");

        final File realFile = file;
        LogUtils.logVerboseWithTag("mytest", "getPath:" + file.getPath());
        RetrofitClient.getInstance()
                .createService(CustomerServiceApi.class)
                .downloadByUrl(RetrofitUrlManager.getInstance().setUrlNotChange(url))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body or zero length is reported as a missing file.
                        long fileSize = response.body() == null ? 0 : response.body().contentLength();
                        // The "download complete" toast appears before the write, and only in save
                        // mode.
                        if (fileSize != 0) {
                            if (!fromInternet) {
                                showToastMsg("下载完成！");
                            }
                            //保存到本地
                            if (writeStreamToFile(realFile, response.body().byteStream())) {
                                //显示文件
                                if (fromInternet) {
                                    showPdf(realFile);
                                }

                                // Set only after a successful write, so a failed write leaves
                                // sharing inactive.
                                pdfPath = realFile.getPath();
                            } else {
                                MyApplication.getInstance().reportException(new Exception("写入异常"));
                                ToastUtil.showToastOnLooper("写入异常");
                            }
                        } else {
                            if (response.body() != null) response.body().close();
                            showToastMsg("文件不存在！");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtil.showToastOnLooper("下载合同出错");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void fetchContract(String id) {

        showToastMsg("链接地址中....");
        // Without the extra, the look flag is false, so the contract is saved to PDF_DIR instead
        // of being shown.
        boolean isForLook = getIntent().getBooleanExtra(LOOK_FLAG_KEY, false);
        downloadContract(id, UrlConfig.baseUrl() + "/api/v1/account/customer-service/download-solution?id="
                + id, isForLook);
    }

    private void showPdf(File file) {
        // The view is looked up on every call, so this works both from initView and from the
        // download callback.
        pdfView = findViewById(R.id.pdfView);
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
        title = file.getName();
        setToolbarTitle(title);
    }

    /**
     * Uses the same URI choice and fixed-package share as the image viewer, always with the
     * application/pdf type.
     */
    private void sharePdf(String path) {
        if (TextUtils.isEmpty(path)) return;
        Uri imageUri;
        File f = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getPackageName() + ".fileprovider";
            imageUri = FileProvider.getUriForFile(getApplicationContext(), authority, f);
        } else {
            imageUri = Uri.fromFile(f);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("application/pdf");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.setPackage("com.tencent.mm");//分享给微信
        if (share.resolveActivity(getPackageManager()) != null) {
            startActivity(share);
        } else {
            showToastMsg("没有可以处理该pdf文件的应用");
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int page) {

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Unlike the other two listeners, a page error shows a toast.
        ToastUtil.showToastOnLooper("加载合同出错！");
    }


}

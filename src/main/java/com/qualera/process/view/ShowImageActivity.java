/*
 * Shows either an image or a PDF named by the urlPath intent extra, and lets the user save or
 * share it. initData sorts the path into one of three cases. A path starting with /storage is
 * opened in place. One starting with http is downloaded as given. Anything else becomes a
 * private-file API URL. A .pdf ending selects the PDF view; otherwise the image view is used.
 * Remote files are written to the external cache under an MD5-derived name, and pdfPath then
 * points at that copy for the save and share buttons. Saving a PDF goes through the system
 * create-document picker, and onActivityResult copies localPath into the chosen URI; saving an
 * image inserts it into the media store.
 */
package com.qualera.process.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.network.RetrofitClient;
import app.http.api.MiscService;

import com.zalnotra.tools.HashUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.BaseTitleActivity;
import com.qualera.util.FileUtil;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.LogUtils;
import com.qualera.util.UrlConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowImageActivity extends BaseTitleActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final int REQUEST_CREATE_DOCUMENT = 1;//打开安卓系统文件管理的requestCode
    private ImageView imageView;
    private PDFView pdfView;
    private TextView titleView;
    public static final String LOCAL_FILE_KEY = "is_local_file"; // 是否是从本地打开的文件
    /**
     * This is the file on disk that save and share act on. It stays null until a local path is
     * shown or a download has been written.
     */
    private String pdfPath;

    private String urlPath = "";
    private boolean isPdf = false;//标识打开的是图片还是pdf，默认打开的是图片



    /**
     * save the pdf or image
     */
    private void saveImage(String path, String fileName) {
        try {
            File sf = new File(path);

            if (isPdf) {
                launchCreateDocument(sf, fileName);
            } else {
                saveToGallery(sf);
            }
        } catch (Exception e) {
            showToastMsg("保存异常！");
            e.printStackTrace();
        }
    }

    private void saveToGallery(File file) {
        try {
            // A missing file is logged and reported; the scan broadcast and the toast below are
            // then skipped.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToastMsg("保存失败！");
            return;
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        //把此文件的uri发给系统的media，然后他会去更新
        sendBroadcast(intent);
        showToastMsg("已保存到系统相册！");

    }

    private void shareFile(String path) {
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
        // The MIME type follows the shown file: application/pdf for a PDF, image/* otherwise.
        share.setType(isPdf ? "application/pdf" : "image/*");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        // The share is pinned to one fixed package. When that app is not installed,
        // resolveActivity returns null and the toast is shown instead.
        share.setPackage("com.tencent.mm");//分享给微信
        if (share.resolveActivity(getPackageManager()) != null) {
            startActivity(share);
        } else {
            showToastMsg("没有可以处理该pdf文件的应用");
        }
    }


    /**
     * 将本地文件写入到某个uri指定的文件中
     */
    private boolean saveToUri(@NonNull Uri uri) {
        // Copies the file at localPath into the URI the picker returned. launchCreateDocument sets
        // localPath before the picker opens, and the result is whatever FileUtil.copyStream
        // reports.
        try {
            InputStream is = new FileInputStream(localPath);
            OutputStream saveOS = getContentResolver().openOutputStream(uri);
            return FileUtil.copyStream(is, saveOS);
        } catch (IOException e) {
            e.printStackTrace();
            // The picker created the document already; it is removed so no empty one is left.
            try {
                DocumentsContract.deleteDocument(getContentResolver(), uri);
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    /// 写文件到磁盘
    private boolean writeResponseToFile(ResponseBody body, String path, String fileName) {

        // When the directory neither exists nor can be created, the method returns false before
        // the body is read or closed.
        File f = new File(path);
        if (!f.isDirectory()) {
            if (!f.mkdirs()) { // mkdirs 返回为true才是创建文件夹成功
                return false;
            }
        }
        try {
            long fileSize = body == null ? 0 : body.contentLength();
            LogUtils.logVerboseWithTag(BaseActivity.TAG, "writeResponseBodyToDisk ::: fileSize= " + fileSize);

            // A null body, or an empty one (contentLength 0), counts as failure; a response
            // with an unknown length (contentLength -1) is still written.
            if (body == null || fileSize == 0) {
                if (body != null) {
                    body.close();
                }
                return false;
            }
            File result = new File(path, fileName);

            //根据Response获取输入流
            Source source = Okio.source(body.byteStream());
            // sink starts as null so the finally block can tell whether the file was opened. The
            // body is closed on the success path and on the exception path.
            BufferedSink sink = null;
            try {
                //根据文件的抽象类获取文件的输出流
                sink = Okio.buffer(Okio.sink(result));
                sink.writeAll(source);
                sink.flush();
            } finally {
                //关闭
                body.close();
                if (sink != null) {
                    sink.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Source file for the pending create-document request. It is read back only in saveToUri after
     * the picker returns.
     */
    private String localPath = "";

    //打开系统的文件管理
    private void launchCreateDocument(File pdfFile, String fileName) {
        // EXTRA_TITLE pre-fills the suggested name, for example the MD5-based name ending in .pdf.
        // The chosen URI comes back to onActivityResult under REQUEST_CREATE_DOCUMENT.
        Intent openFileManager = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        openFileManager.addCategory(Intent.CATEGORY_OPENABLE);
        openFileManager.setType("application/pdf");
        openFileManager.putExtra(Intent.EXTRA_TITLE, fileName);
        localPath = pdfFile.getPath();
        // On Android O and later, EXTRA_INITIAL_URI hints at the picker's starting location. Older
        // versions get the file URI in EXTRA_OUTPUT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri uri = FileProvider.getUriForFile(this, "com.qualera.activity.fileprovider", pdfFile);
            openFileManager.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            openFileManager.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openFileManager.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            openFileManager.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pdfFile));
        }
        startActivityForResult(openFileManager, REQUEST_CREATE_DOCUMENT);
    }


    /**
     * @param path     本地则是path 远程则为url
     * @param fileName 保存的文件名
     * @param isLocal  是否是本地的文件
     */
    private void showFile(String path, String fileName, boolean isLocal) {

        if (isLocal) {
            // A local path becomes pdfPath directly, so save and share work on the original file
            // without making a copy.
            pdfPath = path;
            File pdfFile = new File(pdfPath);
            if (isPdf) {
                setToolbarTitle(pdfFile.getName());
                pdfView.fromFile(pdfFile)
                        .defaultPage(0)
                        .onPageChange(this)
                        .enableAnnotationRendering(true)
                        .onLoad(this)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .spacing(10)
                        .onPageError(this)
                        .load();
            } else {
                ImageLoader2.loadImage(pdfPath, imageView);
                setToolbarTitle(pdfFile.getName());
            }
        } else {

            RetrofitClient.getInstance()
                    .createService(MiscService.class)
                    .downloadFile(RetrofitUrlManager.getInstance().setUrlNotChange(path))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String pdfDir = getExternalCacheDir().getPath();
                            // The file name comes from the original urlPath, so the same remote
                            // path always maps to the same cache file, which each visit downloads
                            // and overwrites.
                            boolean writtenToDisk = writeResponseToFile(response.body(), pdfDir, fileName);
                            if (writtenToDisk) {
                                //保存的路径
                                pdfPath = pdfDir + "/" + fileName;
                                if (isPdf) {
                                    File pdfFile = new File(pdfPath);
                                    setToolbarTitle(pdfFile.getName());
                                    pdfView.fromFile(pdfFile)
                                            .defaultPage(0)
                                            .onPageChange(ShowImageActivity.this)
                                            .enableAnnotationRendering(true)
                                            .onLoad(ShowImageActivity.this)
                                            .scrollHandle(new DefaultScrollHandle(ShowImageActivity.this))
                                            .spacing(10)
                                            .onPageError(ShowImageActivity.this)
                                            .load();

                                } else {
                                    // The image load is skipped once the activity is destroyed,
                                    // because the response can arrive after the user has left.
                                    if (!isDestroyed()) {
                                        ImageLoader2.loadImage(pdfPath, imageView);
                                    }

                                }

                            } else {
                                showToastMsg("写入失败！");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            showToastMsg("查看失败！");
                        }
                    });
        }

    }


    /**
     * Example: for urlPath "docs/a.pdf", fileUrl becomes apiBaseUrl +
     * "/api/v1/private/file?filePath=docs/a.pdf", isPdf is true, and the cache name is the MD5 of
     * "docs/a.pdf" plus ".pdf".
     */
    private void initData() {
        urlPath = getIntent().getStringExtra("urlPath");
        LogUtils.logVerbose("----get url:" + urlPath);
        String fileUrl = urlPath;
        boolean isLocal = false;
        if (urlPath.startsWith("/storage")) {

            isLocal = true;
        } else if (!urlPath.startsWith("http")) {
            fileUrl = UrlConfig.apiBaseUrl() + "/api/v1/private/file?filePath=" + urlPath;
        }
        boolean finalIsLocal = isLocal;

        // endsWith is case-sensitive, so a path ending in .PDF is shown as an image.
        if (fileUrl.endsWith(".pdf")) {
            isPdf = true;
        }

        imageView = findViewById(R.id.showImage);
        pdfView = findViewById(R.id.showPdf);
        String fileName = "";
        if (isPdf) {
            pdfView.setVisibility(View.VISIBLE);
            fileName = HashUtil.md5OfString(urlPath) + ".pdf";
        } else {
            imageView.setVisibility(View.VISIBLE);
            fileName = HashUtil.md5OfString(urlPath) + ".png";
        }


        findViewById(R.id.showImageCancel).setOnClickListener(view -> {
            finish();
        });
        // The lambda needs an effectively final copy, because fileName is assigned twice above.
        String finalFileName = fileName;
        findViewById(R.id.saveImage).setOnClickListener(view -> {
            // pdfPath is read when the button is clicked, not when the listener is set, so the
            // click saves whatever file has loaded by then.
            saveImage(pdfPath, finalFileName);
        });
        showFile(fileUrl, fileName,finalIsLocal);


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives a result other than RESULT_OK, so nothing is copied.
        if (requestCode == REQUEST_CREATE_DOCUMENT && resultCode == Activity.RESULT_OK && data != null) {
            Intent resultData = data;
            Uri uri = resultData.getData();
            if (uri != null) {
                if (saveToUri(uri)) {
                    showToastMsg("已保存到你选择的目录下！");
                } else {
                    showToastMsg("保存失败！");
                }
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showFile later replaces this title with the file name for local files and for remote
        // PDFs.
        setToolbarTitle("查看");
        initData();
        //分享
        ImageView ivShare =findViewById(R.id.discover_immigration_title_right);
        ivShare.setImageDrawable(getDrawable(R.drawable.icon_forum_thread_title_share));
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(v -> {
            shareFile(pdfPath);
        });
    }

    /**
     * The PDF viewer calls these listeners, but page changes, load completion and page errors are
     * not acted on here.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int page) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}

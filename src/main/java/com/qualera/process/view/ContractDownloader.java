/*
 * Downloads a PDF from a URL into the shared PDF cache directory and reports the outcome through
 * one boolean callback. download makes sure the directory exists and returns success at once when
 * a non-empty file of that name is already there. Otherwise it enqueues a Retrofit call, and the
 * response body is streamed to disk by writeToFile. The callback may be null: each path checks for
 * null before calling onResult.
 */
package com.qualera.process.view;

import app.network.RetrofitClient;
import app.http.api.CustomerServiceApi;

import com.qualera.base.MyApplication;
import com.qualera.util.LogUtils;
import com.qualera.util.ToastUtil;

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

public class ContractDownloader {

    /**
     * fileName gets .pdf appended, so "123" maps to PDF_DIR/123.pdf. The cache check runs
     * synchronously, so the callback can fire before download returns; network results arrive
     * later.
     */
    public static void download(String fileName, String url, DownloadCallback callback) {
        String pdfDir = ShowPdfActivity.PDF_DIR;
        LogUtils.logVerboseWithTag("mytest", "downLoadContract:" + url);
        //首先要确保这个文件夹存在
        File pdfDirFile = new File(pdfDir);
        if (!pdfDirFile.exists()) {
            // mkdir creates only the last path element, and its result is only logged. If the
            // directory is missing, the failure shows up later when createNewFile throws.
            boolean hasCreated = pdfDirFile.mkdir();
            LogUtils.logVerboseWithTag("mytest", "mk:" + hasCreated);
        } else {
            LogUtils.logVerboseWithTag("mytest", "文件夹存在");
        }
        //文件后缀
        String suffix = ".pdf";
        String path = fileName + suffix;
        LogUtils.logVerboseWithTag("mytest", path);
        File file = new File(pdfDirFile, path);
        // A zero-length file counts as absent and is fetched again.
        if (file.exists() && file.length() > 0) {
            LogUtils.logVerboseWithTag("mytest", "存在，直接打开");
            if (callback != null) callback.onResult(true);
            return;
        }

        LogUtils.logVerboseWithTag("mytest","getPath:"+file.getPath());
        final File realFile = file;
        RetrofitClient.getInstance().createService(CustomerServiceApi.class)
                .downloadByUrl(RetrofitUrlManager.getInstance().setUrlNotChange(url))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A null body or zero length counts as failure without a toast.
                        try {
                        // contentLength is -1 when the length is unknown, which is not 0, so such
                        // a response is still written.
                        long fileSize = response.body() == null ? 0 : response.body().contentLength();
                        if (fileSize != 0) {
                            //保存到本地
                            if (writeToFile(realFile,response.body().byteStream())) {
                                if (callback!=null) callback.onResult(true);
                                MyApplication.getInstance().reportException(new Exception("write successfully"));
                            } else {
                                if (callback!=null) callback.onResult(false);
                                MyApplication.getInstance().reportException(new Exception("写入异常"));
                                ToastUtil.showToastOnLooper("写入异常");
                            }
                        } else {
                            if (callback!=null) callback.onResult(false);
                        }
                        } finally {
                            if (response.body() != null) response.body().close();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtil.showToastOnLooper("下载合同出错");
                        if (callback!=null) callback.onResult(false);
                    }
                });
    }

    /// 写文件到磁盘.
    private static boolean writeToFile(File file, InputStream inputStream) {
        try {
            // createNewFile returns false when the file already exists. This is reported, but
            // writing continues and Okio.sink truncates the old content.
            boolean hasCreated = file.createNewFile();
            LogUtils.logVerboseWithTag("mytest", "createNewFile:" + hasCreated);
            if (!hasCreated) {
                MyApplication.getInstance().reportException(new Exception("create file fail!"));
            }
            //根据Response获取输入流
            Source source = Okio.source(inputStream);
            //根据文件的抽象类获取文件的输出流
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(source);
                //关闭
                sink.flush();
                sink.close();
            }
            return true;
        } catch (IOException e) {
            // Deleting the partial file keeps the exists-and-non-empty check in download from
            // accepting a truncated PDF on a later call.
            file.delete();
            LogUtils.logDebugWithTag("mytest", e.getLocalizedMessage());
            ToastUtil.showToastOnLooper("新建文件异常");
            MyApplication.getInstance().reportException(e);
            return false;

        }
    }

    /**
     * true means the file is now on disk under PDF_DIR.
     */
    public interface DownloadCallback {
        void onResult(boolean success);
    }
}

package com.qualera.process.adapter;

import com.qualera.util.FileUtil;
import com.qualera.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * Writes the downloaded body to the target file and opens it once the stream completes. Errors
 * produce a failure message.
 */
class DownloadObserver implements Observer<ResponseBody> {
    final File file;
    final SolutionAdapter adapter;

    DownloadObserver(SolutionAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onNext(ResponseBody body) {
        // Each body is written to the same path; a failed write leaves no partial file.
        if (!FileUtil.downloadFile(adapter.context, body, file.getPath())) {
            file.delete();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtil.showShortToast("下载失败");
    }

    @Override
    public void onComplete() {
        if (!file.exists()) {
            ToastUtil.showShortToast("下载失败");
            return;
        }
        ToastUtil.showShortToast("下载完成");
        // Runs only on completion, after the body has been written in full.
        adapter.openPdf(file);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ToastUtil.showShortToast("开始下载");
    }
}

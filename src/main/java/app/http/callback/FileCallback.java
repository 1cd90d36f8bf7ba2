package app.http.callback;

import java.io.File;

import okhttp3.Call;

/**
 * Every hook does nothing by default, so subclasses override only the stages they need.
 */
public abstract class FileCallback extends BaseCallback
{
    /**
     * Called after file has been downloaded
     *
     * @return whether the file downloaded is valid
     */
    public boolean onFileReceived(Call call, File file) {
        // By default no download counts as valid; a subclass must override this to accept one.
        return false;
    }

    /**
     * Called when progress is updated
     */
    public void onProgress(long current, long total) {}

    /**
     * Called after file has been successfully saved to disk
     *
     * @param file The file saved to disk
     */
    public void onFileSaved(File file) {}

    /**
     * Called when the download fails, with the error's message
     */
    public void onDownloadFailed(String error) {}

    /**
     * Called when the download starts
     */
    public void onStarted() {}
}

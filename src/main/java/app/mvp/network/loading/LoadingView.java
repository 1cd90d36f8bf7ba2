package app.mvp.network.loading;

/**
 * A screen that shows the loading state of its requests (JsonCallback drives it).
 */
public interface LoadingView {
    void showLoading();

    void dismissLoading();

    void showLoginTips();
}

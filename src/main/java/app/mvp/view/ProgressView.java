/*
 * MessagePresenter toggles setProgressVisible from polling codes and calls showLoading on init.
 */
package app.mvp.view;

public interface ProgressView extends BaseView {
    void setProgressVisible(boolean visible);

    void showLoading();

    void showDialog();

    void hideProgress();
}

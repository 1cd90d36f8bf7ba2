/*
 * View driven by HomePagePresenter: counts, logged-out and initial states, message dot, apply
 * count and refresh.
 */
package app.mvp.view;

public interface HomeView extends BaseView {
    boolean isCountVisible();

    void showCounts();

    void showLoggedOut();

    void showInitialState();

    void setMessageDotVisible(boolean visible);

    void showProgress();

    void refreshApplyCount();

    void refreshView();
}

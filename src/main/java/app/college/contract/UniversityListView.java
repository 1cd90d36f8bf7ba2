/*
 * Display callbacks for a refreshable university list: progress, empty state, messages, retry,
 * tags and the current page index.
 */
package app.college.contract;

import app.mvp.view.BaseView;

public interface UniversityListView extends BaseView {

    void showProgress();

    void hideProgress();

    void showEmptyState();

    void hideEmptyState();

    void showMessage(String msg);

    void showRetry();

    void showTags(String[] would);

    void showPageIndex(int pageIndex);

    void setRefreshing(boolean refreshing);
}

/*
 * Minimal view contract. BasePresenter caches getContext at construction for all of its
 * navigation.
 */
package app.mvp.view;

import android.content.Context;

public interface BaseView {

    void showToastMsg(String msg);

    Context getContext();
}

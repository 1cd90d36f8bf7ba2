/*
 * View that ThirdLoginPresenter drives: loading state, host activity for authorization, login
 * results, error messages, input and keyboard handling, and finishing the screen.
 */
package app.login.view;

import android.app.Activity;

import app.mvp.view.BaseView;

public interface ThirdLoginView extends BaseView {
    void hideLoading();

    Activity getHostActivity();

    void clearInput();

    void showLoading();

    void onLoginSuccess();

    void showErrorMessage(String message);

    void onLoginButtonClicked();

    void finishActivity();

    void hideKeyboard();
}

/*
 * Presenter that only keeps its view cast to LoginView; its init() is empty, so it starts no work.
 */
package app.login.bindphone;

import app.login.view.LoginView;
import app.mvp.view.BaseView;
import app.home.index.BasePresenter;

public class LoginPresenter extends BasePresenter {
    private LoginView loginView;

    public LoginPresenter(BaseView view) {
        super(view);
        loginView = (LoginView) view;
    }

    @Override
    public void init() {

    }
}

/*
 * Login view type that adds no methods to BaseView; LoginPresenter casts its view to it.
 */
package app.login.view;

import app.mvp.view.BaseView;

public interface LoginView extends BaseView {
}

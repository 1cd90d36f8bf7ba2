/*
 * View for the phone-binding screen: countdown updates, loading dismissal, phone errors and
 * supplying a ThirdBindPhoneBean.
 */
package app.login.view;

import com.qualera.login.bean.ThirdBindPhoneBean;

import app.mvp.view.BaseView;

public interface ThirdBindPhoneView extends BaseView {
    void setCountdown(int time);

    void dismissLoading();

    void onCountdownFinished();

    ThirdBindPhoneBean getThirdBindPhone();

    void showPhoneError(String message);
}

/*
 * Screen contract for EvaluateNewPresenter, which sends it the user's entries, progress step,
 * field error codes, waiting and result texts, and the match fields.
 */
package match.view;

import app.mvp.view.BaseView;

import com.qualera.applycenter.data.SmartMatchUserBean;

import java.util.ArrayList;

public interface SmartMatchView extends BaseView {

    void showUserBean(SmartMatchUserBean userBean);

    void showResults();

    void setLoadingState(boolean visible, boolean blackbg);

    void showUserBeanInfo(SmartMatchUserBean userBean);

    void showProgressStep(int step);

    /**
     * type is a code from submitMatch: 5 country, 6 school, 7 subject, 8 score.
     */
    void showFieldError(int type);

    void showTransitionText(String text, String btn, boolean showBtn, boolean dontShowAgain, boolean isAward);

    void hideTransition();

    void showMatchFields(ArrayList<String> matchFields);

    void hideMatchFields();

    void showEmptyState();

}

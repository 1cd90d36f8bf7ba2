/*
 * Callbacks through which ApplyStatusPresenter shows the apply state.
 */
package match.view;

import app.mvp.view.BaseView;

public interface EvaluateStatusView extends BaseView {



    void showRejected();

    void showApproved();

}

/*
 * On init, asks the server for the apply state and has the EvaluateStatusView show approved or
 * rejected. The raw state is also stored in AppUtils.pendingTag, and AppUtils.debugMode is set
 * from it. The view passed in must implement EvaluateStatusView.
 */
package match.presenter;

import match.view.EvaluateStatusView;
import app.home.index.BasePresenter;
import app.mvp.view.BaseView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.util.AppUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class ApplyStatusPresenter extends BasePresenter {
    private EvaluateStatusView statusView;

    public ApplyStatusPresenter(BaseView view) {
        super(view);
        // The cast throws ClassCastException for a view that is not an EvaluateStatusView.
        statusView = (EvaluateStatusView) view;
    }

    private void checkApplyState() {
        ApiClient.getApplyState(new BaseCallback() {
            @Override
            public void onResponse(Call call, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // A reply without a "state" key changes nothing, and JSON errors are only
                    // printed.
                    if (object.has("state")) {
                        String status = object.getString("state");
                        AppUtils.pendingTag = status;
                        // Case is ignored, so "PENDING" and "approved" both show approved and
                        // clear debugMode. Any other value sets debugMode and shows rejected.
                        if (status.equalsIgnoreCase("pending") || status.equalsIgnoreCase("Approved") ) {
                            statusView.showApproved();
                            AppUtils.debugMode = false;
                        } else {
                            AppUtils.debugMode = true;
                            statusView.showRejected();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void init() {
        checkApplyState();
    }

}

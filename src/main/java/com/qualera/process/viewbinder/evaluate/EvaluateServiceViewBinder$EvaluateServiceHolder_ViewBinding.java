/*
 * Fills the seven view fields of an EvaluateServiceHolder from its item view and clears them again
 * on unbind. ButterKnife.bind, called in the holder's constructor, finds and runs this class's
 * constructor for that holder. The fields it writes are package-visible so this class can assign
 * them directly.
 */
package com.qualera.process.viewbinder.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;

public class EvaluateServiceViewBinder$EvaluateServiceHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; set to null by unbind, which marks the bindings as cleared.
     */
    private EvaluateServiceViewBinder.EvaluateServiceHolder target;

    @UiThread
    public EvaluateServiceViewBinder$EvaluateServiceHolder_ViewBinding(EvaluateServiceViewBinder.EvaluateServiceHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the view or the view is of another type;
        // the quoted field name goes into that error message.
        target.mEvaluateServiceTitle = (TextView)Utils.findRequiredViewAsType(source, R.id.evaluate_service_title, "field 'mEvaluateServiceTitle'", TextView.class);
        target.mEvaluateServiceIntro = (TextView)Utils.findRequiredViewAsType(source, R.id.evaluate_service_intro, "field 'mEvaluateServiceIntro'", TextView.class);
        target.mEvaluateServiceDivider = (DividerLineView)Utils.findRequiredViewAsType(source, R.id.evaluate_service_divider, "field 'mEvaluateServiceDivider'", DividerLineView.class);
        target.mEvaluateServicePrice = (TextView)Utils.findRequiredViewAsType(source, R.id.evaluate_service_price, "field 'mEvaluateServicePrice'", TextView.class);
        target.mEvaluateServiceConsultText = (TextView)Utils.findRequiredViewAsType(source, R.id.evaluate_service_consult_text, "field 'mEvaluateServiceConsultText'", TextView.class);
        target.mEvaluateServiceConsultNotification = (ImageView)Utils.findRequiredViewAsType(source, R.id.evaluate_service_consult_notification, "field 'mEvaluateServiceConsultNotification'", ImageView.class);
        target.mEvaluateServiceContainer = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.evaluate_service_container, "field 'mEvaluateServiceContainer'", RelativeLayout.class);
    }

    @CallSuper
    public void unbind() {
        EvaluateServiceViewBinder.EvaluateServiceHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the reference and every field stops this binding and the holder from keeping
            // the views reachable.
            this.target = null;
            target.mEvaluateServiceTitle = null;
            target.mEvaluateServiceIntro = null;
            target.mEvaluateServiceDivider = null;
            target.mEvaluateServicePrice = null;
            target.mEvaluateServiceConsultText = null;
            target.mEvaluateServiceConsultNotification = null;
            target.mEvaluateServiceContainer = null;
        }
    }
}

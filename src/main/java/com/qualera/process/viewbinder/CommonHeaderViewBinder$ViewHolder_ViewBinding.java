/*
 * Binds each view field of CommonHeaderViewBinder.ViewHolder to its view in the row and later
 * clears them again. The constructor looks up twelve ids under source, each one required and cast
 * to the field's type, and unbind nulls the same twelve fields and drops the target. ViewHolder's
 * constructor reaches this class through ButterKnife.bind, so the holder's fields are filled
 * before any binding code reads them.
 */
package com.qualera.process.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.CircleImageView;

public class CommonHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It becomes null after unbind, and that null is how a
     * second unbind call is detected.
     */
    private CommonHeaderViewBinder.ViewHolder target;

    /**
     * Must run on the UI thread. Utils.findRequiredViewAsType throws IllegalStateException if an
     * id is missing under source or the view is not of the requested class, and the quoted field
     * text only feeds that error message. As a result, a layout lacking any of these ids fails at
     * construction rather than at first use.
     */
    @UiThread
    public CommonHeaderViewBinder$ViewHolder_ViewBinding(CommonHeaderViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.mSubjectTeacherName = Utils.findRequiredViewAsType(source, R.id.subject_teacher_name, "field 'mSubjectTeacherName'", TextView.class);
        target.mSubjectTeacherTag = Utils.findRequiredViewAsType(source, R.id.subject_teacher_tag, "field 'mSubjectTeacherTag'", TextView.class);
        target.mSubjectTeacherConsultIcon = Utils.findRequiredViewAsType(source, R.id.subject_teacher_consult_icon, "field 'mSubjectTeacherConsultIcon'", ImageView.class);
        target.mSubjectTeacherConsultText = Utils.findRequiredViewAsType(source, R.id.subject_teacher_consult_text, "field 'mSubjectTeacherConsultText'", TextView.class);
        target.mSubjectTeacherConsult = Utils.findRequiredViewAsType(source, R.id.subject_teacher_consult, "field 'mSubjectTeacherConsult'", LinearLayout.class);
        target.mSubjectTeacherConsultNotification = Utils.findRequiredViewAsType(source, R.id.subject_teacher_consult_notification, "field 'mSubjectTeacherConsultNotification'", ImageView.class);
        target.mSubjectTeacherContainer = Utils.findRequiredViewAsType(source, R.id.subject_teacher_container, "field 'mSubjectTeacherContainer'", RelativeLayout.class);
        target.mSubjectTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.subject_teacher_avatar, "field 'mSubjectTeacherAvatar'", CircleImageView.class);
        target.mSubjectTeacherOnDutyHint = Utils.findRequiredViewAsType(source, R.id.subject_teacher_on_duty_hint, "field 'mSubjectTeacherOnDutyHint'", TextView.class);
        target.mSubjectTeacherOnDuty = Utils.findRequiredViewAsType(source, R.id.subject_teacher_on_duty, "field 'mSubjectTeacherOnDuty'", TextView.class);
        target.mSubjectTeacherOnDutyContainer = Utils.findRequiredViewAsType(source, R.id.subject_teacher_on_duty_container, "field 'mSubjectTeacherOnDutyContainer'", RelativeLayout.class);
        target.mSubjectContainer = Utils.findRequiredViewAsType(source, R.id.subject_container, "field 'mSubjectContainer'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call super. The target is copied to a local and the field
     * is cleared before anything else, so a repeated call throws instead of clearing twice.
     * Nulling every view reference afterwards means the holder no longer keeps those views
     * reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommonHeaderViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubjectTeacherName = null;
        target.mSubjectTeacherTag = null;
        target.mSubjectTeacherConsultIcon = null;
        target.mSubjectTeacherConsultText = null;
        target.mSubjectTeacherConsult = null;
        target.mSubjectTeacherConsultNotification = null;
        target.mSubjectTeacherContainer = null;
        target.mSubjectTeacherAvatar = null;
        target.mSubjectTeacherOnDutyHint = null;
        target.mSubjectTeacherOnDuty = null;
        target.mSubjectTeacherOnDutyContainer = null;
        target.mSubjectContainer = null;
    }
}

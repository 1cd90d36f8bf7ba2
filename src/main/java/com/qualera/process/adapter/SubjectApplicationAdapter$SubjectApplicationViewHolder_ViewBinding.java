/*
 * Connects the nine annotated fields of SubjectApplicationAdapter.SubjectApplicationViewHolder to
 * the views in one row, and releases them again. The constructor runs on the UI thread and looks
 * up each id in the source view. Each view's type is checked against the field (ImageView,
 * TextView or LinearLayout) before it is stored. A missing view raises an error that names the
 * field. unbind clears its target first and then every field, so a second call finds no target and
 * throws.
 */
package com.qualera.process.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class SubjectApplicationAdapter$SubjectApplicationViewHolder_ViewBinding implements Unbinder {
    private SubjectApplicationAdapter.SubjectApplicationViewHolder target;

    @UiThread
    public SubjectApplicationAdapter$SubjectApplicationViewHolder_ViewBinding(SubjectApplicationAdapter.SubjectApplicationViewHolder target, View source) {
        this.target = target;
        // The icon is bound even though the adapter never sets it, so the id must still exist in
        // the row layout or binding fails.
        target.mSubjectSolutionIcon = Utils.findRequiredViewAsType(source, R.id.subject_solution_icon, "field 'mSubjectSolutionIcon'", ImageView.class);
        target.mItemSubjectApplicationName = Utils.findRequiredViewAsType(source, R.id.item_subject_application_name, "field 'mItemSubjectApplicationName'", TextView.class);
        // The time row and the signed, unsigned and summary rows are bound as LinearLayout
        // containers, so the layout must use that type for these ids.
        target.mItemSubjectApplicationTime = Utils.findRequiredViewAsType(source, R.id.item_subject_application_time, "field 'mItemSubjectApplicationTime'", LinearLayout.class);
        target.mItemSubjectApplicationTimeText = Utils.findRequiredViewAsType(source, R.id.item_subject_application_time_text, "field 'mItemSubjectApplicationTimeText'", TextView.class);
        target.mItemSubjectApplicationSigned = Utils.findRequiredViewAsType(source, R.id.item_subject_application_signed, "field 'mItemSubjectApplicationSigned'", LinearLayout.class);
        target.mItemSubjectApplicationUnsign = Utils.findRequiredViewAsType(source, R.id.item_subject_application_unsign, "field 'mItemSubjectApplicationUnsign'", LinearLayout.class);
        target.mItemSubjectApplicationSummary = Utils.findRequiredViewAsType(source, R.id.item_subject_application_summary, "field 'mItemSubjectApplicationSummary'", LinearLayout.class);
        target.mItemSubjectApplicationBrowse = Utils.findRequiredViewAsType(source, R.id.item_subject_application_browse, "field 'mItemSubjectApplicationBrowse'", TextView.class);
        target.mItemSubjectApplicationDownload = Utils.findRequiredViewAsType(source, R.id.item_subject_application_download, "field 'mItemSubjectApplicationDownload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectApplicationAdapter.SubjectApplicationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target before the fields is what lets the null check above catch a repeated
            // unbind.
            this.target = null;
            target.mSubjectSolutionIcon = null;
            target.mItemSubjectApplicationName = null;
            target.mItemSubjectApplicationTime = null;
            target.mItemSubjectApplicationTimeText = null;
            target.mItemSubjectApplicationSigned = null;
            target.mItemSubjectApplicationUnsign = null;
            target.mItemSubjectApplicationSummary = null;
            target.mItemSubjectApplicationBrowse = null;
            target.mItemSubjectApplicationDownload = null;
        }
    }
}

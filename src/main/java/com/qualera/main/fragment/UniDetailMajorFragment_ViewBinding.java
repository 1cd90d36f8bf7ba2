/*
 * Connects UniDetailMajorFragment's fields to its layout views. The constructor looks up the
 * scroll view, the major list and the tag layout by id, and fails if any of them is missing.
 * unbind sets those fields back to null.
 */
package com.qualera.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UniDetailMajorFragment_ViewBinding implements Unbinder {
    private UniDetailMajorFragment target;

    @UiThread
    public UniDetailMajorFragment_ViewBinding(UniDetailMajorFragment target, View source) {
        this.target = target;

        target.mUniDetailSubjectScroll = Utils.findRequiredViewAsType(source, R.id.uni_detail_subject_scroll, "field 'mUniDetailSubjectScroll'", NestedScrollView.class);
        target.mUniDetailMajorList = Utils.findRequiredViewAsType(source, R.id.uni_detail_major_list, "field 'mUniDetailMajorList'", RecyclerView.class);
        target.uniDetailTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.uniDetailTagFlowLayout, "field 'uniDetailTagFlowLayout'", TagFlowLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UniDetailMajorFragment target = this.target;
        // A second unbind throws because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUniDetailSubjectScroll = null;
        target.mUniDetailMajorList = null;
        target.uniDetailTagFlowLayout = null;
    }
}

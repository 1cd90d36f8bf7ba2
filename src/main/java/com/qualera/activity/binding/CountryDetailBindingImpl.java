/*
 * Connects CountryDetailBinding's fields to the views of activity_country_detail. The public
 * constructor has mapBindings collect the views into 14 slots: the table's 13 ids take slots 1–13,
 * and slot 0 holds the root RelativeLayout. The private constructor then passes those slots to the
 * superclass in its parameter order. A dirty flag under synchronized(this) records pending work:
 * invalidateAll sets it, hasPendingBindings tests it, and executeBindings clears it without
 * writing to any view.
 */
package com.qualera.activity.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;

public class CountryDetailBindingImpl extends CountryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    

    static {
        // Slot numbers here must agree with the casts in the private constructor. For example,
        // scrollview_country_detail is slot 1 and is passed as the MyScrollView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview_country_detail, 1);
        sViewsWithIds.put(R.id.image_country_detail_top, 2);
        sViewsWithIds.put(R.id.tablayout_tabgroup_country_detail, 3);
        sViewsWithIds.put(R.id.linearlayout_country_detail_list_container, 4);
        sViewsWithIds.put(R.id.relativeLayout_change_bg, 5);
        sViewsWithIds.put(R.id.relativeLayout_top_container, 6);
        sViewsWithIds.put(R.id.image_top_back_btn, 7);
        sViewsWithIds.put(R.id.textview_status_title, 8);
        sViewsWithIds.put(R.id.imageview_top_talk, 9);
        sViewsWithIds.put(R.id.relativeLayout_top_always_show_container, 10);
        sViewsWithIds.put(R.id.image_top_back_btn_hide, 11);
        sViewsWithIds.put(R.id.tablayout_tabgroup_country_detail_hide, 12);
        sViewsWithIds.put(R.id.divider_tablayout_country_detail_hide, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CountryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest slot, 13, plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CountryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 13, the divider, because the superclass lists dividerHide
        // first; slots 3 and 12 become tabLayout and tabLayoutHide.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.qualera.view.MyScrollView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // The root here is a RelativeLayout, so this cast must match the layout's top element.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x2L and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout's only variable uses id 2. Other ids return false and leave the bean as it
        // was.
        if (2 == variableId) {
            setCountryDetail((com.qualera.main.studyabroadshop.bean.AboardItemDetailBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCountryDetail(@Nullable com.qualera.main.studyabroadshop.bean.AboardItemDetailBean CountryDetail) {
        // Stored without a rebind request, and executeBindings never reads it.
        this.countryDetail = CountryDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

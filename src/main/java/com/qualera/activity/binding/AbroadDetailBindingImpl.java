/*
 * Hands the views of an inflated detail-page layout to the AbroadDetailCopyBinding constructor,
 * and keeps a record of whether a rebind is pending. The static table gives 28 view ids the slots
 * 1–28. The public constructor has mapBindings fill a 29-slot array from the root, with slot 0
 * holding the root LinearLayout, and the private constructor passes those slots on in the
 * superclass's parameter order. A dirty flag, guarded by synchronized(this), links invalidateAll,
 * hasPendingBindings and executeBindings: invalidateAll marks work as pending and requests a
 * rebind, and executeBindings clears the flag without touching any view. setVariable forwards
 * variable id 3 to setItem, which only stores the bean.
 */
package com.qualera.activity.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;

public class AbroadDetailBindingImpl extends AbroadDetailCopyBinding {

    /**
     * The layout has no included bindings, so mapBindings is given null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    

    static {
        // Each entry sends a view id to its index in the bindings array. Index 0 is left for the
        // root, so the highest index here, 28, fixes the array size of 29 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emall_status_view, 1);
        sViewsWithIds.put(R.id.relativeLayout_top_container, 2);
        sViewsWithIds.put(R.id.top_left_Img_btn, 3);
        sViewsWithIds.put(R.id.textview_status_title, 4);
        sViewsWithIds.put(R.id.top_right_Img_btn, 5);
        sViewsWithIds.put(R.id.scroll_shop_detail, 6);
        sViewsWithIds.put(R.id.imageview_shop_detial_banner, 7);
        sViewsWithIds.put(R.id.cardview_desc_abroad, 8);
        sViewsWithIds.put(R.id.textview_title_detail, 9);
        sViewsWithIds.put(R.id.linearlayout_detail_price, 10);
        sViewsWithIds.put(R.id.textview_detail_price_now, 11);
        sViewsWithIds.put(R.id.textview_detail_price_even, 12);
        sViewsWithIds.put(R.id.linearlayout_shop_detail_comments_and_rank, 13);
        sViewsWithIds.put(R.id.textview_shop_detail_comments_count, 14);
        sViewsWithIds.put(R.id.imageview_shop_detail_rank_last, 15);
        sViewsWithIds.put(R.id.textview_shop_detail_rank_count, 16);
        sViewsWithIds.put(R.id.linearlayout_emall_detail_filter_container, 17);
        sViewsWithIds.put(R.id.linearlayout_emall_detail_combo_container, 18);
        sViewsWithIds.put(R.id.linearlayout_abroad_shop_detail_goods_container, 19);
        sViewsWithIds.put(R.id.magicindicator_shop_detail, 20);
        sViewsWithIds.put(R.id.linearlayout_abroad_detail, 21);
        sViewsWithIds.put(R.id.linearlayout_abroad_detail_comment, 22);
        sViewsWithIds.put(R.id.magicindicator_shop_detail_top, 23);
        sViewsWithIds.put(R.id.sku_tags_top, 24);
        sViewsWithIds.put(R.id.magicindicator_shop_detail_fake, 25);
        sViewsWithIds.put(R.id.linearlayout_abroad_shop_detail_bottom, 26);
        sViewsWithIds.put(R.id.btn_abroad_detail_contact, 27);
        sViewsWithIds.put(R.id.tv_abroad_detail_buy, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AbroadDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the filled array before the private
        // constructor runs, so every cast there reads a finished array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private AbroadDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is slot 27
        // (the contact button) and the last is slot 28 (the buy TextViewSelector). The leading 0
        // is the count of observed local fields. Renumbering a slot means changing both the static
        // table and the matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[20]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[25]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[23]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.qualera.view.MyScrollView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.qualera.baselibrary.view.viewselector.TextViewSelector) bindings[28]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root view, so
        // a later lookup of the binding from that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as pending and schedules its first rebind once every field is wired.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read in hasPendingBindings and the
        // reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; only executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. Any other id leaves the item unchanged and returns false. An
        // object under id 3 that is not an EmallItemDetailBean fails the cast with
        // ClassCastException.
        if (3 == variableId) {
            setItem((com.qualera.main.studyabroadshop.bean.EmallItemDetailBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.qualera.main.studyabroadshop.bean.EmallItemDetailBean Item) {
        // Stores the bean without touching mDirtyFlags or requesting a rebind, and executeBindings
        // never reads it, so setting it changes no view.
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields observed, no field change arrives to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

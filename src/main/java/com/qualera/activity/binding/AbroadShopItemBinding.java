/*
 * Binds a list-item layout, whose root is a LinearLayout, to an AbroadShopBean variable. The
 * constructor maps the inflated view tree into an 11-slot array, passes the ten id-bearing views
 * to the superclass and keeps slot 0 as the root. mDirtyFlags, guarded by synchronized(this),
 * records pending work: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is non-zero.
 */
package com.qualera.activity.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.AbroadShopBean;

public class AbroadShopItemBinding extends ItemListAbroadShopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved
        // for the root, so the ids take slots 1 to 10 and the array size passed below is 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_imageview_shop_aboard, 1);
        sViewsWithIds.put(R.id.imageview_shop_list_item, 2);
        sViewsWithIds.put(R.id.imageview_cut_charge, 3);
        sViewsWithIds.put(R.id.textview_aboard_title, 4);
        sViewsWithIds.put(R.id.linearlayout_price, 5);
        sViewsWithIds.put(R.id.textview_price_now, 6);
        sViewsWithIds.put(R.id.textview_price_even, 7);
        sViewsWithIds.put(R.id.divider_no_present_shop_item, 8);
        sViewsWithIds.put(R.id.linearlayout_bottom_present_shop_item, 9);
        sViewsWithIds.put(R.id.textview_send_shop_text, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AbroadShopItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes the view from the slot set in sViewsWithIds. For example, slot 8 holds the
     * divider view and slot 10 the send text view.
     */
    private AbroadShopItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the root view, so the
        // view can later be resolved back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. It is cast to AbroadShopBean, and the cast throws for
        // any other type. Any other id returns false, so the caller knows the variable was not
        // consumed.
        if (2 == variableId) {
            setAbroadShop((AbroadShopBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAbroadShop(@Nullable AbroadShopBean abroadShop) {
        this.abroadShop = abroadShop;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

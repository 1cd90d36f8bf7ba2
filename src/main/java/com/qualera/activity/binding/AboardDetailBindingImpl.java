/*
 * Concrete binding for activity_aboard_detail: it finds the layout's views through a static
 * id-to-slot table, hands them to the parent constructor, and tracks pending work in one
 * dirty-flag word. The constructor ends with invalidateAll, which sets the flags to 0x2 and
 * requests a rebind. executeBindings then just clears the flags and pushes nothing into the views.
 * setItem stores the bean without touching the flags, so changing it never schedules a rebind by
 * itself. Every read and write of the flags happens under the instance lock.
 */
package com.qualera.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;

public class AboardDetailBindingImpl extends AboardDetailBinding {

    /**
     * No include tags in this layout, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed because it holds
     * the root view, read separately in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot from 1 to 28, and the bindings indexes in the private
        // constructor must agree with these numbers.
        sViewsWithIds.put(R.id.linearlayout_aboard_shop_detail_bottom, 1);
        sViewsWithIds.put(R.id.textview_bottom_price_shop_detail, 2);
        sViewsWithIds.put(R.id.linearlayout_bottom_detail_shop_contact, 3);
        sViewsWithIds.put(R.id.image_shop_detail_communicate, 4);
        sViewsWithIds.put(R.id.btn_aboard_detail_buy, 5);
        sViewsWithIds.put(R.id.scroll_shop_detail, 6);
        sViewsWithIds.put(R.id.cardview_desc_aboard, 7);
        sViewsWithIds.put(R.id.textview_title_detail, 8);
        sViewsWithIds.put(R.id.linearlayout_detail_price, 9);
        sViewsWithIds.put(R.id.textview_detail_price_now, 10);
        sViewsWithIds.put(R.id.textview_detail_price_even, 11);
        sViewsWithIds.put(R.id.textview_detail_already_cut_off, 12);
        sViewsWithIds.put(R.id.linearlayout_aboard_shop_detail_container, 13);
        sViewsWithIds.put(R.id.devide_adjust_people_top, 14);
        sViewsWithIds.put(R.id.linearlayout_shop_detail_adjust_people, 15);
        sViewsWithIds.put(R.id.textview_shop_detail_adjust_people, 16);
        sViewsWithIds.put(R.id.devide_adjust_people_bottom, 17);
        sViewsWithIds.put(R.id.linearlayout_shop_detail_gift, 18);
        sViewsWithIds.put(R.id.textview_shop_detail_gift, 19);
        sViewsWithIds.put(R.id.linearlayout_aboard_shop_detail_goods_container, 20);
        sViewsWithIds.put(R.id.webview_aboard_detail, 21);
        sViewsWithIds.put(R.id.relativeLayout_change_bg, 22);
        sViewsWithIds.put(R.id.relativeLayout_top_container, 23);
        sViewsWithIds.put(R.id.top_left_Img_btn, 24);
        sViewsWithIds.put(R.id.textview_status_title, 25);
        sViewsWithIds.put(R.id.relativeLayout_top_always_show_container, 26);
        sViewsWithIds.put(R.id.imagebtn_top_bar_left, 27);
        sViewsWithIds.put(R.id.relativelayout_aboard_half_transparent, 28);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public AboardDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 29 slots, which is the highest slot number
        // 28 plus one; a table slot of 29 or more would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private AboardDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reacting
        // to anything. Each index picks the slot the static table gave that view's id; for
        // example, slot 5 holds btn_aboard_detail_buy and is passed first as buyButton.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[28]
            , (com.qualera.view.MyScrollView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (android.webkit.WebView) bindings[21]
            );
        // Slot 0 is the layout's root RelativeLayout; its tag has already been read by
        // mapBindings, and it is cleared before setRootTag stores this binding on root, where
        // DataBindingUtil.getBinding can find it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them, so any earlier pending bits
                // become exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released; requestRebind schedules executeBindings instead of
        // running the binding here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, such as 0x2 after invalidateAll, counts as pending; only
            // executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is routed to setItem; the cast throws ClassCastException for any non-null
        // value that is not an AboardItemDetailBean.
        if (3 == variableId) {
            setItem((com.qualera.main.studyabroadshop.bean.AboardItemDetailBean) variable);
        }
        else {
            // An unknown id is not an error; returning false tells the caller this binding has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.qualera.main.studyabroadshop.bean.AboardItemDetailBean Item) {
        // Only stores the bean. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads item.
        this.item = Item;
    }

    /**
     * No observable fields are registered (local field count 0), so there is never a change here
     * to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding pass; afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

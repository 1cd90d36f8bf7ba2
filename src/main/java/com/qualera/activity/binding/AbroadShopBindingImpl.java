/*
 * Concrete binding for activity_aborad_shop: a static table maps ten view ids to slots,
 * mapBindings fills those slots from the root view, and the constructor passes them to the parent
 * in field order. invalidateAll sets the dirty flags to 0x4 and requests a rebind, and
 * executeBindings only clears them again. setActivity and setBean store their values without
 * marking anything dirty.
 */
package com.qualera.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;

public class AbroadShopBindingImpl extends AbroadShopBinding {

    /**
     * No include tags, so mapBindings resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 10, with slot 0 left for the root; the constructor's bindings indexes
        // must match these numbers.
        sViewsWithIds.put(R.id.top_bar_shop_abroad, 1);
        sViewsWithIds.put(R.id.scrollview_aboard_shop, 2);
        sViewsWithIds.put(R.id.linear_three_btn_shop, 3);
        sViewsWithIds.put(R.id.imageCycleView_top_viewpager, 4);
        sViewsWithIds.put(R.id.imageview_destination_aboard_uk, 5);
        sViewsWithIds.put(R.id.imageview_destination_aboard_aus, 6);
        sViewsWithIds.put(R.id.imageview_destination_aboard_nz, 7);
        sViewsWithIds.put(R.id.imageview_destination_aboard_hk, 8);
        sViewsWithIds.put(R.id.hotcollegelayout, 9);
        sViewsWithIds.put(R.id.listview_recommand_list, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AbroadShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots is the highest slot number 10 plus one, matching the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AbroadShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index is the slot the table gave that view's id; for example, slot 9 holds
        // hotcollegelayout and becomes hotCollegeLayout. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (com.qualera.circleviewpager.ImageCycleView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.qualera.view.MyListView) bindings[10]
            , (android.widget.ScrollView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is the root LinearLayout; its tag is cleared before setRootTag stores this
        // binding on root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after all fields are set, so the first binding pass sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds to any pending bits, so the flags become exactly 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is pending; only executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 goes to setBean and id 1 to setActivity; a non-null value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setBean((com.qualera.main.studyabroadshop.bean.AbroadShopBean) variable);
        }
        else if (1 == variableId) {
            setActivity((com.qualera.main.studyabroadshop.activity.AbroadShopActivity) variable);
        }
        else {
            // Any other id returns false, so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.qualera.main.studyabroadshop.activity.AbroadShopActivity Activity) {
        // Stores the activity only; no dirty bit is set and no rebind is requested.
        this.activity = Activity;
    }
    @Override
    public void setBean(@Nullable com.qualera.main.studyabroadshop.bean.AbroadShopBean Bean) {
        // Same as setActivity: the bean is kept but never read during binding.
        this.bean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields, there is never a change to respond to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass; no view receives data from activity or bean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

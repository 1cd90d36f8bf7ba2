/*
 * Exposes the views of the activity_abroad_detail_copy layout as final typed fields, together with
 * one bindable EmallItemDetailBean. Instances come from the static inflate methods, which build a
 * fresh view tree from that layout, or from bindView, which wraps a tree already inflated from it.
 * Every factory delegates to ViewDataBinding and casts the result, so the concrete subclass is
 * whatever the data binding library maps to this layout. Views are fixed at construction, while
 * the bean arrives later through the abstract setItem and is read back with getItem.
 */
package com.qualera.activity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.baselibrary.view.viewselector.TextViewSelector;
import com.qualera.main.studyabroadshop.bean.EmallItemDetailBean;
import com.qualera.view.MyScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class AbroadDetailCopyBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    @NonNull
    public final LinearLayout sixthLayout;

    @NonNull
    public final LinearLayout seventhLayout;

    @NonNull
    public final LinearLayout eighthLayout;

    @NonNull
    public final MagicIndicator magicIndicatorOne;

    @NonNull
    public final MagicIndicator magicIndicatorTwo;

    @NonNull
    public final MagicIndicator magicIndicatorThree;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextViewSelector textSelector;

    /**
     * Starts null; getItem returns this field as is, so it reflects only what the subclass's
     * setItem has stored.
     */
    @Bindable
    protected EmallItemDetailBean item;

    /**
     * Fields are assigned strictly by argument position, so a subclass has to pass its views in
     * this exact order; a swapped pair of same-typed views, for example two TextViews, compiles
     * but binds the wrong widgets. _localFieldCount is forwarded untouched to ViewDataBinding.
     */
    protected AbroadDetailCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView titleText, LinearLayout headerLayout, View divider,
                                      ImageView leftImage, ImageView rightImage,
                                      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
                                      LinearLayout fourthLayout, LinearLayout fifthLayout, LinearLayout sixthLayout,
                                      LinearLayout seventhLayout, LinearLayout eighthLayout, MagicIndicator magicIndicatorOne,
                                      MagicIndicator magicIndicatorTwo, MagicIndicator magicIndicatorThree,
                                      RelativeLayout relativeLayout, MyScrollView scrollView,
                                      TabLayout tabLayout, TextView textOne, TextView textTwo,
                                      TextView textThree, TextView textFour, TextView textFive,
                                      TextView textSix, ImageView imageOne, ImageView imageTwo,
                                      TextViewSelector textSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.magicIndicatorOne = magicIndicatorOne;
        this.magicIndicatorTwo = magicIndicatorTwo;
        this.magicIndicatorThree = magicIndicatorThree;
        this.relativeLayout = relativeLayout;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textSelector = textSelector;
    }

    /**
     * Abstract so the subclass chooses whether storing a new bean also marks the binding dirty and
     * schedules a rebind.
     */
    public abstract void setItem(@Nullable EmallItemDetailBean item);

    @Nullable
    public EmallItemDetailBean getItem() {
        return item;
    }

    /**
     * Inflates activity_abroad_detail_copy with the default component; when attachToRoot is false,
     * root only provides layout params and the caller must attach getRoot() itself.
     */
    @NonNull
    public static AbroadDetailCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload with an explicit component; the cast fails with ClassCastException if the binding
     * for this layout is not an AbroadDetailCopyBinding.
     */
    @Deprecated
    @NonNull
    public static AbroadDetailCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AbroadDetailCopyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_abroad_detail_copy, root, attachToRoot, component);
    }

    /**
     * Parent-less inflation, so the root view carries no container layout params until it is added
     * to a parent.
     */
    @NonNull
    public static AbroadDetailCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes null and false to inflateInternal, so the new tree is never attached to anything
     * here.
     */
    @Deprecated
    @NonNull
    public static AbroadDetailCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AbroadDetailCopyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_abroad_detail_copy, null, false, component);
    }

    public static AbroadDetailCopyBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind matches the view against the activity_abroad_detail_copy layout id, passing the
     * caller's component through.
     */
    @Deprecated
    public static AbroadDetailCopyBinding bindView(@NonNull View view, @Nullable Object component) {
        return (AbroadDetailCopyBinding)bind(component, view, R.layout.activity_abroad_detail_copy);
    }
}

/*
 * Gives typed access to the views of the activity_aborad_shop layout and carries two bindable
 * variables, an AbroadShopActivity and an AbroadShopBean. Callers obtain an instance from a static
 * inflate method or, for an already inflated tree, from bindView; each delegates to
 * ViewDataBinding and casts the result. The view fields are final and fixed in the constructor,
 * while both variables are set afterwards through abstract setters whose effect the subclass
 * decides.
 */
package com.qualera.activity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;
import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.main.studyabroadshop.activity.AbroadShopActivity;
import com.qualera.main.studyabroadshop.bean.AbroadShopBean;
import com.qualera.view.MyListView;

public abstract class AbroadShopBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout hotCollegeLayout;

    @NonNull
    public final ImageCycleView topViewPager;

    @NonNull
    public final ImageView ausImage;

    @NonNull
    public final ImageView hkImage;

    @NonNull
    public final ImageView nzImage;

    @NonNull
    public final ImageView ukImage;

    @NonNull
    public final LinearLayout threeBtnLayout;

    @NonNull
    public final MyListView recommendList;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View topBar;

    /**
     * Both bindable variables start null and are independent, so either may be set without the
     * other.
     */
    @Bindable
    protected AbroadShopActivity activity;

    @Bindable
    protected AbroadShopBean bean;

    /**
     * Each view argument lands in the field at the same position, so a subclass must keep this
     * order; two ImageViews passed the wrong way round would compile and silently swap fields.
     */
    protected AbroadShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout hotCollegeLayout, ImageCycleView topViewPager, ImageView ausImage,
                                ImageView hkImage, ImageView nzImage, ImageView ukImage,
                                LinearLayout threeBtnLayout, MyListView recommendList, ScrollView scrollView,
                                View topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hotCollegeLayout = hotCollegeLayout;
        this.topViewPager = topViewPager;
        this.ausImage = ausImage;
        this.hkImage = hkImage;
        this.nzImage = nzImage;
        this.ukImage = ukImage;
        this.threeBtnLayout = threeBtnLayout;
        this.recommendList = recommendList;
        this.scrollView = scrollView;
        this.topBar = topBar;
    }

    /**
     * Abstract so the subclass decides whether storing the activity schedules a rebind.
     */
    public abstract void setActivity(@Nullable AbroadShopActivity activity);

    @Nullable
    public AbroadShopActivity getActivity() {
        return activity;
    }

    /**
     * Same contract as setActivity; getBean returns only what the subclass stored.
     */
    public abstract void setBean(@Nullable AbroadShopBean bean);

    @Nullable
    public AbroadShopBean getBean() {
        return bean;
    }

    /**
     * Uses the default component; with attachToRoot false, root only lends layout params and the
     * caller adds getRoot() itself.
     */
    @NonNull
    public static AbroadShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the binding for activity_aborad_shop is an AbroadShopBinding and throws
     * ClassCastException otherwise.
     */
    @Deprecated
    @NonNull
    public static AbroadShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AbroadShopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_aborad_shop, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no container layout params are applied to the root.
     */
    @NonNull
    public static AbroadShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbroadShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AbroadShopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_aborad_shop, null, false, component);
    }

    public static AbroadShopBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbroadShopBinding bindView(@NonNull View view, @Nullable Object component) {
        return (AbroadShopBinding)bind(component, view, R.layout.activity_aborad_shop);
    }
}

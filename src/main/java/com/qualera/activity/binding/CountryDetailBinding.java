/*
 * Gives typed access to the 13 views of activity_country_detail, together with factories that
 * inflate or bind that layout. Each factory routes to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id, filling in the default component when none is given.
 * The constructor is the only place the view fields are set, and getCountryDetail returns the bean
 * the subclass setter last stored.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.AboardItemDetailBean;
import com.qualera.view.MyScrollView;

/**
 * Holds the views of activity_country_detail and a AboardItemDetailBean variable. A subclass supplies
 * the slot mapping and the setter.
 */
public abstract class CountryDetailBinding extends ViewDataBinding {
  /**
   * A plain View, which CountryDetailBindingImpl fills from slot 13.
   */
  @NonNull
  public final View dividerHide;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBackButton;

  @NonNull
  public final ImageView imageBackButtonHide;

  @NonNull
  public final ImageView imageTalk;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RelativeLayout changeBgLayout;

  @NonNull
  public final RelativeLayout topAlwaysShowContainer;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final MyScrollView scrollView;

  /**
   * tabLayout and tabLayoutHide are distinct TabLayout instances, taken from slots 3 and 12 by the
   * subclass.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayoutHide;

  @NonNull
  public final TextView titleText;

  /**
   * Written only by the subclass setter; null until then.
   */
  @Bindable
  protected AboardItemDetailBean countryDetail;

  /**
   * Arguments are stored in the order given. The four ImageViews, the three RelativeLayouts and
   * the two TabLayouts each share a type, so swapping any pair compiles but binds the wrong view.
   */
  protected CountryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerHide, ImageView imageTop, ImageView imageBackButton, ImageView imageBackButtonHide,
      ImageView imageTalk, LinearLayout listContainer, RelativeLayout changeBgLayout,
      RelativeLayout topAlwaysShowContainer, RelativeLayout topContainer, MyScrollView scrollView,
      TabLayout tabLayout, TabLayout tabLayoutHide, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerHide = dividerHide;
    this.imageTop = imageTop;
    this.imageBackButton = imageBackButton;
    this.imageBackButtonHide = imageBackButtonHide;
    this.imageTalk = imageTalk;
    this.listContainer = listContainer;
    this.changeBgLayout = changeBgLayout;
    this.topAlwaysShowContainer = topAlwaysShowContainer;
    this.topContainer = topContainer;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.tabLayoutHide = tabLayoutHide;
    this.titleText = titleText;
  }

  public abstract void setCountryDetail(@Nullable AboardItemDetailBean countryDetail);

  @Nullable
  public AboardItemDetailBean getCountryDetail() {
    return countryDetail;
  }

  @NonNull
  public static CountryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent
    // installed one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CountryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent and attachToParent false, the root comes back unattached.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates activity_country_detail; the returned binding is typed as this class.
    return androidx.databinding.ViewDataBinding.<CountryDetailBinding>inflateInternal(inflater, R.layout.activity_country_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static CountryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null parent and false for attachToParent.
    return androidx.databinding.ViewDataBinding.<CountryDetailBinding>inflateInternal(inflater, R.layout.activity_country_detail, null, false, component);
  }

  public static CountryDetailBinding bind(@NonNull View view) {
    // For a view already inflated from activity_country_detail.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding produced for activity_country_detail being of this type.
    return (CountryDetailBinding)bind(component, view, R.layout.activity_country_detail);
  }
}

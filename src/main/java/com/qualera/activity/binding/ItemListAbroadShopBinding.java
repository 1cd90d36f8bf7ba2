/*
 * Declares typed view fields and a bindable AbroadShopBean for the item_list_aborad_shop layout,
 * together with static factories. A subclass passes ten views to the protected constructor, which
 * stores each in a public final field, and supplies setAbroadShop; getAbroadShop returns the
 * stored bean. Every inflate overload reaches ViewDataBinding.inflateInternal with this layout id,
 * and every bind overload reaches ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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

import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.AbroadShopBean;

/**
 * Abstract because both the view lookup and the bean setter belong to a subclass.
 */
public abstract class ItemListAbroadShopBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @Bindable
  protected AbroadShopBean abroadShop;

  /**
   * The four TextViews, the two ImageViews and the two LinearLayouts each share a type, so
   * argument order alone decides which view lands in which field.
   */
  protected ItemListAbroadShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView imageLeft, ImageView imageRight, LinearLayout layoutFirst,
      LinearLayout layoutSecond, RelativeLayout layoutContainer, TextView textFirst,
      TextView textSecond, TextView textThird, TextView textFourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutContainer = layoutContainer;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  public abstract void setAbroadShop(@Nullable AbroadShopBean abroadShop);

  @Nullable
  public AbroadShopBean getAbroadShop() {
    return abroadShop;
  }

  @NonNull
  public static ItemListAbroadShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null when none was installed.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListAbroadShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a list row, pass the list as parent with attachToParent false: the row gets layout
    // parameters from the parent without being added to it.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListAbroadShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates item_list_aborad_shop and returns the binding typed as this class.
    return androidx.databinding.ViewDataBinding.<ItemListAbroadShopBinding>inflateInternal(inflater, R.layout.item_list_aborad_shop, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemListAbroadShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemListAbroadShopBinding>inflateInternal(inflater, R.layout.item_list_aborad_shop, null, false, component);
  }

  public static ItemListAbroadShopBinding bind(@NonNull View view) {
    // Binds an existing view that was inflated from item_list_aborad_shop.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListAbroadShopBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the binding for item_list_aborad_shop being of this class.
    return (ItemListAbroadShopBinding)bind(component, view, R.layout.item_list_aborad_shop);
  }
}

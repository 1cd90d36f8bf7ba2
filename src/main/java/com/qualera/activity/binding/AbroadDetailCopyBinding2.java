/*
 * Declares the view fields and the bindable bean of the activity_abroad_detail_copy_copy layout,
 * plus static factories that produce an instance. A concrete subclass passes 27 view references to
 * the protected constructor, which stores each one in a public final field, and implements
 * setEmallItemDetail; getEmallItemDetail returns whatever that setter last stored. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and both bind overloads
 * end in ViewDataBinding.bind for a view already inflated from it. Overloads without a component
 * argument fill it from DataBindingUtil.getDefaultComponent().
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
import com.qualera.baselibrary.view.viewselector.TextViewSelector;
import com.qualera.main.studyabroadshop.bean.EmallItemDetailBean;
import com.qualera.view.MyScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract because the slot mapping and the bean setter come from a subclass such as
 * AbroadDetailCopyBindingImpl. The fields are final, so the set of views is fixed at construction.
 */
public abstract class AbroadDetailCopyBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView btnContact;

  @NonNull
  public final LinearLayout cardDescAbroad;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View emallStatusView;

  @NonNull
  public final ImageView imageRankLast;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final LinearLayout linearAbroadDetail;

  @NonNull
  public final LinearLayout linearAbroadDetailComment;

  @NonNull
  public final LinearLayout linearAbroadShopDetailBottom;

  @NonNull
  public final LinearLayout linearGoodsContainer;

  @NonNull
  public final LinearLayout linearDetailPrice;

  @NonNull
  public final LinearLayout linearComboContainer;

  @NonNull
  public final LinearLayout linearFilterContainer;

  @NonNull
  public final LinearLayout linearCommentsAndRank;

  /**
   * Three separate indicators (detail, fake and top) are kept; AbroadDetailCopyBindingImpl fills
   * them from slots 20, 24 and 23.
   */
  @NonNull
  public final MagicIndicator magicIndicatorDetail;

  @NonNull
  public final MagicIndicator magicIndicatorFake;

  @NonNull
  public final MagicIndicator magicIndicatorTop;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * The subclass casts its slot to MyScrollView, so the element in the layout must be of that
   * class.
   */
  @NonNull
  public final MyScrollView scrollShopDetail;

  @NonNull
  public final TextView textPriceEven;

  @NonNull
  public final TextView textPriceNow;

  @NonNull
  public final TextView textCommentsCount;

  @NonNull
  public final TextView textRankCount;

  @NonNull
  public final TextView textStatusTitle;

  @NonNull
  public final TextView textTitleDetail;

  @NonNull
  public final ImageView topLeftButton;

  @NonNull
  public final ImageView topRightButton;

  /**
   * A TextViewSelector rather than a TextView; the subclass cast at slot 27 requires the layout
   * element to be one.
   */
  @NonNull
  public final TextViewSelector buyButton;

  @Bindable
  protected EmallItemDetailBean emallItemDetail;

  /**
   * The first three parameters go to ViewDataBinding, and _localFieldCount is the number of
   * observable fields tracked, which the subclass passes as 0. The views must arrive in exactly
   * this order: many of them share a type, so a swapped argument still compiles but binds the
   * wrong view.
   */
  protected AbroadDetailCopyBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnContact, LinearLayout cardDescAbroad, View emallStatusView, ImageView imageRankLast,
      ImageView imageBanner, LinearLayout linearAbroadDetail, LinearLayout linearAbroadDetailComment,
      LinearLayout linearAbroadShopDetailBottom, LinearLayout linearGoodsContainer,
      LinearLayout linearDetailPrice, LinearLayout linearComboContainer, LinearLayout linearFilterContainer,
      LinearLayout linearCommentsAndRank, MagicIndicator magicIndicatorDetail,
      MagicIndicator magicIndicatorFake, MagicIndicator magicIndicatorTop, RelativeLayout topContainer,
      MyScrollView scrollShopDetail, TextView textPriceEven, TextView textPriceNow,
      TextView textCommentsCount, TextView textRankCount, TextView textStatusTitle,
      TextView textTitleDetail, ImageView topLeftButton, ImageView topRightButton,
      TextViewSelector buyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContact = btnContact;
    this.cardDescAbroad = cardDescAbroad;
    this.emallStatusView = emallStatusView;
    this.imageRankLast = imageRankLast;
    this.imageBanner = imageBanner;
    this.linearAbroadDetail = linearAbroadDetail;
    this.linearAbroadDetailComment = linearAbroadDetailComment;
    this.linearAbroadShopDetailBottom = linearAbroadShopDetailBottom;
    this.linearGoodsContainer = linearGoodsContainer;
    this.linearDetailPrice = linearDetailPrice;
    this.linearComboContainer = linearComboContainer;
    this.linearFilterContainer = linearFilterContainer;
    this.linearCommentsAndRank = linearCommentsAndRank;
    this.magicIndicatorDetail = magicIndicatorDetail;
    this.magicIndicatorFake = magicIndicatorFake;
    this.magicIndicatorTop = magicIndicatorTop;
    this.topContainer = topContainer;
    this.scrollShopDetail = scrollShopDetail;
    this.textPriceEven = textPriceEven;
    this.textPriceNow = textPriceNow;
    this.textCommentsCount = textCommentsCount;
    this.textRankCount = textRankCount;
    this.textStatusTitle = textStatusTitle;
    this.textTitleDetail = textTitleDetail;
    this.topLeftButton = topLeftButton;
    this.topRightButton = topRightButton;
    this.buyButton = buyButton;
  }

  /**
   * The implementation decides whether storing the bean also schedules a rebind.
   */
  public abstract void setEmallItemDetail(@Nullable EmallItemDetailBean emallItemDetail);

  @Nullable
  public EmallItemDetailBean getEmallItemDetail() {
    // Returns null until a bean has been set.
    return emallItemDetail;
  }

  @NonNull
  public static AbroadDetailCopyBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component, which is null unless one was
    // installed through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbroadDetailCopyBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the inflated root; when attachToParent is true, the
    // root is also added to parent.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbroadDetailCopyBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates activity_abroad_detail_copy_copy and returns the binding that data binding creates
    // for that layout, typed as this class.
    return androidx.databinding.ViewDataBinding.<AbroadDetailCopyBinding2>inflateInternal(inflater, R.layout.activity_abroad_detail_copy_copy, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AbroadDetailCopyBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attachment, so the root gets no
    // layout parameters from a parent.
    return androidx.databinding.ViewDataBinding.<AbroadDetailCopyBinding2>inflateInternal(inflater, R.layout.activity_abroad_detail_copy_copy, null, false, component);
  }

  public static AbroadDetailCopyBinding2 bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbroadDetailCopyBinding2 bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on data binding producing this class for the
    // activity_abroad_detail_copy_copy layout id.
    return (AbroadDetailCopyBinding2)bind(component, view, R.layout.activity_abroad_detail_copy_copy);
  }
}

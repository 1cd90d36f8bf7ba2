/*
 * Holds typed references to the views of the activity_aboard_detail layout plus one bindable
 * AboardItemDetailBean, so callers reach widgets through fields instead of looking them up by id.
 * A caller gets an instance from a static inflate method, which builds the view tree from that
 * layout, or from bindView, which attaches to a tree already inflated from it. Both paths go
 * through ViewDataBinding and cast the result, so the data binding library decides which concrete
 * subclass comes back. The view fields are final and set once in the constructor, while item is
 * filled in later through the abstract setItem.
 */
package com.qualera.activity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.AboardItemDetailBean;
import com.qualera.view.MyScrollView;

public abstract class AboardDetailBinding extends ViewDataBinding {

    @NonNull
    public final Button buyButton;

    @NonNull
    public final LinearLayout descCard;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ImageView communicateImage;

    @NonNull
    public final ImageButton topBarLeftButton;

    @NonNull
    public final LinearLayout bottomDetailLayout;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final LinearLayout goodsContainer;

    @NonNull
    public final LinearLayout contactLayout;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final LinearLayout adjustPeopleLayout;

    @NonNull
    public final LinearLayout giftLayout;

    @NonNull
    public final RelativeLayout changeBgLayout;

    @NonNull
    public final RelativeLayout alwaysShowContainer;

    @NonNull
    public final RelativeLayout topContainer;

    @NonNull
    public final RelativeLayout halfTransparentLayout;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final TextView bottomPriceText;

    @NonNull
    public final TextView alreadyCutOffText;

    @NonNull
    public final TextView priceEvenText;

    @NonNull
    public final TextView priceNowText;

    @NonNull
    public final TextView adjustPeopleText;

    @NonNull
    public final TextView giftText;

    @NonNull
    public final TextView statusTitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView topLeftImage;

    @NonNull
    public final WebView webView;

    /**
     * Bound variable of the layout; it starts null, and getItem returns whatever the subclass's
     * setItem last stored here, null included.
     */
    @Bindable
    protected AboardItemDetailBean item;

    /**
     * View arguments are assigned to fields strictly by parameter position, so a subclass must
     * pass them in exactly this order or each field will hold a different widget; _localFieldCount
     * goes straight to ViewDataBinding as the number of observed fields.
     */
    protected AboardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button buyButton, LinearLayout descCard, View bottomDivider, View topDivider,
                                  ImageView communicateImage, ImageButton topBarLeftButton, LinearLayout bottomDetailLayout,
                                  LinearLayout containerLayout, LinearLayout goodsContainer, LinearLayout contactLayout,
                                  LinearLayout priceLayout, LinearLayout adjustPeopleLayout, LinearLayout giftLayout,
                                  RelativeLayout changeBgLayout, RelativeLayout alwaysShowContainer,
                                  RelativeLayout topContainer, RelativeLayout halfTransparentLayout, MyScrollView scrollView,
                                  TextView bottomPriceText, TextView alreadyCutOffText, TextView priceEvenText,
                                  TextView priceNowText, TextView adjustPeopleText, TextView giftText,
                                  TextView statusTitleText, TextView titleText, ImageView topLeftImage,
                                  WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.descCard = descCard;
        this.bottomDivider = bottomDivider;
        this.topDivider = topDivider;
        this.communicateImage = communicateImage;
        this.topBarLeftButton = topBarLeftButton;
        this.bottomDetailLayout = bottomDetailLayout;
        this.containerLayout = containerLayout;
        this.goodsContainer = goodsContainer;
        this.contactLayout = contactLayout;
        this.priceLayout = priceLayout;
        this.adjustPeopleLayout = adjustPeopleLayout;
        this.giftLayout = giftLayout;
        this.changeBgLayout = changeBgLayout;
        this.alwaysShowContainer = alwaysShowContainer;
        this.topContainer = topContainer;
        this.halfTransparentLayout = halfTransparentLayout;
        this.scrollView = scrollView;
        this.bottomPriceText = bottomPriceText;
        this.alreadyCutOffText = alreadyCutOffText;
        this.priceEvenText = priceEvenText;
        this.priceNowText = priceNowText;
        this.adjustPeopleText = adjustPeopleText;
        this.giftText = giftText;
        this.statusTitleText = statusTitleText;
        this.titleText = titleText;
        this.topLeftImage = topLeftImage;
        this.webView = webView;
    }

    /**
     * Left abstract so the concrete subclass decides what setting the bean does, such as whether
     * it marks anything dirty.
     */
    public abstract void setItem(@Nullable AboardItemDetailBean item);

    @Nullable
    public AboardItemDetailBean getItem() {
        return item;
    }

    /**
     * Uses the default binding component; with attachToRoot false, root only supplies layout
     * params and the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static AboardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component overload; the cast assumes the binding built for activity_aboard_detail
     * is an AboardDetailBinding, otherwise it throws ClassCastException.
     */
    @Deprecated
    @NonNull
    public static AboardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AboardDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_aboard_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container until the
     * caller adds it somewhere.
     */
    @NonNull
    public static AboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the parent-less form but with a caller-supplied component, passing null and false to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static AboardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AboardDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_aboard_detail, null, false, component);
    }

    public static AboardDetailBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind checks the view against the activity_aboard_detail layout id; the component is passed
     * through unchanged.
     */
    @Deprecated
    public static AboardDetailBinding bindView(@NonNull View view, @Nullable Object component) {
        return (AboardDetailBinding)bind(component, view, R.layout.activity_aboard_detail);
    }
}

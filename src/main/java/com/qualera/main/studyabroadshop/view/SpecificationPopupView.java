/*
 * Bottom popup, built on XPopup's BottomPopupView, that lists the key and value pairs of one SKU's
 * comment attributes. onCreate makes both title texts bold, inflates one row per attribute through
 * createAttrView into the container, and wires the done button to dismiss the popup while it is
 * shown. The popup's layout comes from getImplLayoutId, and its height is capped at 85% of the
 * window.
 */
package com.qualera.main.studyabroadshop.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.EmallItemDetailBean;

public class SpecificationPopupView extends BottomPopupView {
    EmallItemDetailBean.SkuBean sku;

    /**
     * skuBean and its comment_attr list must be non-null by the time onCreate runs, since it
     * iterates them without a check.
     */
    public SpecificationPopupView(@NonNull Context context, EmallItemDetailBean.SkuBean skuBean) {
        super(context);
        this.sku = skuBean;
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout containLayout = findViewById(R.id.linearlayout_emall_detail_specification_container);
        TextView done = findViewById(R.id.btn_emall_detail_popup_done);
        TextView tip1 = (TextView) this.findViewById(R.id.popup_emall_specification_title);
        TextView tip2 = (TextView) this.findViewById(R.id.popup_emall_tips_title);
        tip1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tip2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        for (EmallItemDetailBean.SkuBean.CommentAttrBean comment : sku.comment_attr) {
            containLayout.addView(createAttrView(comment));
        }
        done.setOnClickListener(v -> {
            if (isShow()) {
                dismiss();
            }
        });
    }

    private View createAttrView(EmallItemDetailBean.SkuBean.CommentAttrBean comment) {
        // Inflated without a parent, so the row root's layout_ attributes are not applied; addView
        // gives it the container's default params.
        View data = View.inflate(getContext(), R.layout.item_aboard_shop_detail, null);
        TextView headKey = data.findViewById(R.id.textview_item_popup_aboard_shop_key);
        TextView headValue = data.findViewById(R.id.textview_item_popup_aboard_shop_value);
        headKey.setText(comment.key);
        headValue.setText(comment.value);
        return data;
    }

    @Override
    protected int getMaxHeight() {
        // E.g. a 2000-pixel window caps the popup at 1700 pixels.
        return (int) (com.lxj.xpopup.util.XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_emall_detail_specification;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}

/*
 * Connects the nine @BindView fields of CustomIdVerifyPopup to the views with their ids, and
 * clears them again. ButterKnife.bind(this) in the popup's onCreate reaches this class, passing
 * the popup itself as both target and view source. unbind nulls the same fields and allows one
 * call only.
 */
package com.qualera.process.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class CustomIdVerifyPopup_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private CustomIdVerifyPopup target;

    @UiThread
    public CustomIdVerifyPopup_ViewBinding(CustomIdVerifyPopup target) {
        // Uses the popup itself as the view searched for each id.
        this(target, target);
    }

    @UiThread
    public CustomIdVerifyPopup_ViewBinding(CustomIdVerifyPopup target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts to the given type; a missing id or a
        // view of another type throws an exception whose message includes the quoted field
        // description.
        target.mImageviewShopConfirmDialogClose = Utils.findRequiredViewAsType(source, R.id.imageview_shop_confirm_dialog_close, "field 'mImageviewShopConfirmDialogClose'", ImageView.class);
        target.mEdittextDialogShopConfirmUserInfoName = Utils.findRequiredViewAsType(source, R.id.edittext_dialog_shop_confirm_user_info_name, "field 'mEdittextDialogShopConfirmUserInfoName'", EditText.class);
        target.mTextviewDialogShopConfirmUserInfoName = Utils.findRequiredViewAsType(source, R.id.textview_dialog_shop_confirm_user_info_name, "field 'mTextviewDialogShopConfirmUserInfoName'", TextView.class);
        target.mEdittextDialogShopConfirmUserInfoId = Utils.findRequiredViewAsType(source, R.id.edittext_dialog_shop_confirm_user_info_id, "field 'mEdittextDialogShopConfirmUserInfoId'", EditText.class);
        target.mTextviewDialogShopConfirmUserInfoId = Utils.findRequiredViewAsType(source, R.id.textview_dialog_shop_confirm_user_info_id, "field 'mTextviewDialogShopConfirmUserInfoId'", TextView.class);
        target.mEdittextDialogShopConfirmUserInfoTelenum = Utils.findRequiredViewAsType(source, R.id.edittext_dialog_shop_confirm_user_info_telenum, "field 'mEdittextDialogShopConfirmUserInfoTelenum'", EditText.class);
        target.mTextviewDialogShopConfirmUserInfoTelenum = Utils.findRequiredViewAsType(source, R.id.textview_dialog_shop_confirm_user_info_telenum, "field 'mTextviewDialogShopConfirmUserInfoTelenum'", TextView.class);
        target.mTextviewShopConfirmUserInfoBtn = Utils.findRequiredViewAsType(source, R.id.textview_shop_confirm_user_info_btn, "field 'mTextviewShopConfirmUserInfoBtn'", TextView.class);
        target.mTextviewChangeInfo = Utils.findRequiredViewAsType(source, R.id.textview_shop_change_info, "field 'mTextviewChangeInfo'", TextView.class);
    }

    /**
     * Overrides of unbind must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomIdVerifyPopup target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the popup no longer holds any of the nine views.
        target.mImageviewShopConfirmDialogClose = null;
        target.mEdittextDialogShopConfirmUserInfoName = null;
        target.mTextviewDialogShopConfirmUserInfoName = null;
        target.mEdittextDialogShopConfirmUserInfoId = null;
        target.mTextviewDialogShopConfirmUserInfoId = null;
        target.mEdittextDialogShopConfirmUserInfoTelenum = null;
        target.mTextviewDialogShopConfirmUserInfoTelenum = null;
        target.mTextviewShopConfirmUserInfoBtn = null;
        target.mTextviewChangeInfo = null;
    }
}

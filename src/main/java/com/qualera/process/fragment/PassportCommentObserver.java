/*
 * Reacts to a successful passport-flow comment post by dismissing the popup, showing a toast, and
 * writing the has_commented flag and the current stage into shared preferences.
 */
package com.qualera.process.fragment;

import app.core.network.observer.ApiObserver;

import com.qualera.entity.AccountInfo;
import com.qualera.process.custom.CustomCommentPopup;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;

class PassportCommentObserver extends ApiObserver<Object> {
    final ProcessPassportFragment passportFragment;
    final AccountInfo info;
    final CustomCommentPopup popup;

    PassportCommentObserver(ProcessPassportFragment passportFragment, CustomCommentPopup popup, AccountInfo info) {
        this.passportFragment = passportFragment;
        this.popup = popup;
        this.info = info;
    }

    @Override
    protected void onSuccess(Object passportCommentResp) {
        popup.dismiss();
        ToastUtil.showShortToast("评价发表成功");
        // These two keys are shared by every comment observer here, so any posted comment counts
        // for the same-stage check.
        PreferenceUtil.getInstance().putBooleanOption("has_commented", true);
        PreferenceUtil.getInstance().putString("commented_stage", info.getCustomerService().getStage());
    }
}

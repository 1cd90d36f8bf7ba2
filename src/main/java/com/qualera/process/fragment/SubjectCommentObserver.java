/*
 * Completes the subject-teacher comment sent from ProcessSubjectFragment.showCommentPopup. On
 * success it closes that popup, shows a toast, and saves has_commented together with the current
 * stage.
 */
package com.qualera.process.fragment;

import app.core.network.observer.ApiObserver;

import com.qualera.entity.AccountInfo;
import com.qualera.process.custom.CustomCommentPopup;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;

class SubjectCommentObserver extends ApiObserver<Object> {
    final ProcessSubjectFragment subjectFragment;
    final AccountInfo info;
    final CustomCommentPopup popup;

    SubjectCommentObserver(ProcessSubjectFragment subjectFragment, CustomCommentPopup popup, AccountInfo info) {
        this.subjectFragment = subjectFragment;
        this.popup = popup;
        this.info = info;
    }

    @Override
    protected void onSuccess(Object passportCommentResp) {
        popup.dismiss();
        ToastUtil.showShortToast("评价发表成功");
        PreferenceUtil.getInstance().putBooleanOption("has_commented", true);
        // showCommentPopup compares this stored stage with the live one, so the popup opens again
        // only after the stage changes.
        PreferenceUtil.getInstance().putString("commented_stage", info.getCustomerService().getStage());
    }
}

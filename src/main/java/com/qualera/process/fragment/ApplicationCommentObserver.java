/*
 * Handles a successful comment post for the application flow. It closes the comment popup, shows a
 * toast, and records in shared preferences that a comment was posted for the account's current
 * stage.
 */
package com.qualera.process.fragment;

import app.core.network.observer.ApiObserver;

import com.qualera.entity.AccountInfo;
import com.qualera.process.custom.CustomCommentPopup;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;

class ApplicationCommentObserver extends ApiObserver<Object> {
    final ProcessApplicationFragment applicationFragment;
    final AccountInfo info;
    final CustomCommentPopup popup;

    ApplicationCommentObserver(ProcessApplicationFragment applicationFragment, CustomCommentPopup popup, AccountInfo info) {
        this.applicationFragment = applicationFragment;
        this.popup = popup;
        this.info = info;
    }

    @Override
    protected void onSuccess(Object passportCommentResp) {
        popup.dismiss();
        ToastUtil.showShortToast("评价发表成功");
        PreferenceUtil.getInstance().putBooleanOption("has_commented", true);
        // Storing the stage lets the comment check in ProcessSubjectFragment allow a fresh comment
        // once the stage changes.
        PreferenceUtil.getInstance().putString("commented_stage", info.getCustomerService().getStage());
    }
}

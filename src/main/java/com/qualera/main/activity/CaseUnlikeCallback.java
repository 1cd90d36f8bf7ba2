/*
 * On success, rebinds the returned case on the detail activity, then toasts case_unlike_text; it
 * differs from the like callback only in that resource.
 */
package com.qualera.main.activity;

import app.core.network.observer.ApiObserver;

import com.qualera.activity.R;
import com.qualera.http.api.bean.CaseBean;
import com.qualera.util.ToastUtil;

class CaseUnlikeCallback extends ApiObserver<CaseBean> {
    final CaseDetailActivity activity;

    CaseUnlikeCallback(CaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(CaseBean bean) {
        activity.bindCase(bean);
        ToastUtil.showStringResToast(R.string.case_unlike_text);
    }
}

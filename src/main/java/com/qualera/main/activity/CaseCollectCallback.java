/*
 * When a request that returns a case succeeds, rebinds that case on the detail activity and then
 * shows a short toast with the message held by the given collection scene.
 */
package com.qualera.main.activity;

import app.core.network.observer.ApiObserver;

import com.qualera.http.api.bean.CaseBean;
import com.qualera.util.ConstantUtil;
import com.qualera.util.ToastUtil;

class CaseCollectCallback extends ApiObserver<CaseBean> {
    final CaseDetailActivity activity;
    final ConstantUtil.CollectionScene scene;

    CaseCollectCallback(CaseDetailActivity activity, ConstantUtil.CollectionScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    protected void onSuccess(CaseBean bean) {
        activity.bindCase(bean);
        ToastUtil.showShortToast(scene.msg);
    }
}

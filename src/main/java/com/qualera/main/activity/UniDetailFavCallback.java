/*
 * On success, reloads the Uni detail with Boolean.FALSE and toasts the scene's message. On
 * failure, passes the error to the shared network error handler first, then to the base observer's
 * own error handling.
 */
package com.qualera.main.activity;

import app.network.NetworkErrorHandler;
import app.core.network.observer.ApiObserver;

import com.qualera.util.ConstantUtil;
import com.qualera.util.ToastUtil;

class UniDetailFavCallback extends ApiObserver<Object> {
    final UniDetailActivity activity;
    final ConstantUtil.CollectionScene scene;

    UniDetailFavCallback(UniDetailActivity activity, ConstantUtil.CollectionScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    protected void onSuccess(Object o) {
        activity.loadUniDetail(Boolean.FALSE);
        ToastUtil.showShortToast(scene.msg);
    }


    @Override
    public void onError(Throwable t) {
        NetworkErrorHandler.handleError(t);
        super.onError(t);
    }
}

/*
 * Observer for a request that adds or removes a favourite and then refetches the question. On
 * success it shows the scene's message and has the activity rebind the question, so icons and
 * counts show the new state.
 */
package com.qualera.discover;

import app.core.network.observer.ApiObserver;

import com.qualera.http.api.bean.QuestionBean;
import com.qualera.util.ConstantUtil;
import com.qualera.util.ToastUtil;

/**
 * 收藏或取消收藏后的回调
 */
class CollectionCallback extends ApiObserver<QuestionBean> {

    final ForumThreadActivity activity;
    final ConstantUtil.CollectionScene scene;

    CollectionCallback(ForumThreadActivity activity, ConstantUtil.CollectionScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    protected void onSuccess(QuestionBean bean) {
        ToastUtil.showShortToast(scene.msg);
        activity.bindQuestion(bean);
    }
}

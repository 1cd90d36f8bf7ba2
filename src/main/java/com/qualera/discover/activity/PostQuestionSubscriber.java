package com.qualera.discover.activity;

import app.core.network.observer.ApiObserver;
import com.qualera.http.api.bean.QuestionListBean;

/**
 * Ends a post from the old forum page's popup: the popup closes and the list shows the first page
 * again, the new question included.
 */
class PostQuestionSubscriber extends ApiObserver<QuestionListBean> {

    private final DiscoverThreadActivity.CustomPostBottomPopup popup;

    PostQuestionSubscriber(DiscoverThreadActivity.CustomPostBottomPopup popup) {
        this.popup = popup;
    }

    @Override
    protected void onSuccess(QuestionListBean data) {
        popup.dismiss();
        ((DiscoverThreadActivity) popup.getContext()).showQuestions(true, data.getDocs());
    }
}

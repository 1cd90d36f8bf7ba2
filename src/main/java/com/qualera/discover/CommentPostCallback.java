/*
 * Observer for posting a comment and then reloading comment page one. On success the popup's
 * activity replaces its list with that page. onComplete follows only a successful stream; it then
 * clears the edit text, shows a toast and dismisses the popup. Errors go to ApiObserver's
 * handling, so on failure the popup stays open and keeps its text.
 */
package com.qualera.discover;

import app.core.network.observer.ApiObserver;

import com.qualera.http.api.bean.CommentListBean;

/**
 * 评论发布成功的回调
 */
class CommentPostCallback extends ApiObserver<CommentListBean> {

    final ForumThreadActivity.CustomCommentBottomPopup popup;

    CommentPostCallback(ForumThreadActivity.CustomCommentBottomPopup popup) {
        this.popup = popup;
    }

    @Override
    protected void onSuccess(CommentListBean bean) {
        popup.activity.showComments(true, bean.getDocs(), bean.getCount());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        popup.commentEdit.setText("");
        popup.activity.showToastMsg("评论发表成功");
        popup.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

}

package com.qualera.discover.adapter;

import app.core.network.observer.ApiObserver;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.CommentListBean;
import com.qualera.util.ToastUtil;

/**
 * On success, clears the like button's selection and takes one like off the bean and the row.
 */
class CancelLikeCallback extends ApiObserver<Object> {

    final ForumThreadCommentAdapter adapter;
    final BaseViewHolder holder;
    final CommentListBean.DocsBean bean;

    CancelLikeCallback(ForumThreadCommentAdapter adapter, BaseViewHolder holder, CommentListBean.DocsBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    protected void onSuccess(Object o) {
        ToastUtil.showShortToast("取消点赞成功");
        holder.getView(R.id.item_forum_thread_comment_like).setSelected(false);
        // The bean keeps the new state, so a rebound row and the next toggle start from it.
        bean.setUserHasUpvotedComment(false);
        bean.setLikeCount(bean.getLikeCount() - 1);
        holder.setText(R.id.item_forum_thread_comment_like_count, String.valueOf(bean.getLikeCount()));
    }
}

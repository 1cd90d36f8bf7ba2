package com.qualera.discover.adapter;

import app.core.network.observer.ApiObserver;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.CommentListBean;
import com.qualera.util.ToastUtil;

/**
 * On success, selects the like button and adds one like to the bean and the row.
 */
class LikeCallback extends ApiObserver<Object> {

    final ForumThreadCommentAdapter adapter;
    final BaseViewHolder holder;
    final CommentListBean.DocsBean bean;

    LikeCallback(ForumThreadCommentAdapter adapter, BaseViewHolder holder, CommentListBean.DocsBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    protected void onSuccess(Object o) {
        ToastUtil.showShortToast("评论点赞成功");
        holder.getView(R.id.item_forum_thread_comment_like).setSelected(true);
        // The bean keeps the new state, so a rebound row and the next toggle start from it.
        bean.setUserHasUpvotedComment(true);
        bean.setLikeCount(bean.getLikeCount() + 1);
        holder.setText(R.id.item_forum_thread_comment_like_count, String.valueOf(bean.getLikeCount()));
    }
}

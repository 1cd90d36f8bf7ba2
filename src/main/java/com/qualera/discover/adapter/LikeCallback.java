package com.qualera.discover.adapter;

import app.core.network.observer.ApiObserver;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.CommentListBean;
import com.qualera.util.ToastUtil;

/**
 * On e(), selects the like button and shows one more like than the bean holds.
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
        // The bean is not changed, so likeCount 5 shows 6 regardless of earlier toggles.
        holder.setText(R.id.item_forum_thread_comment_like_count, String.valueOf(bean.getLikeCount() + 1));
    }
}

/*
 * Renders each thread comment: avatar, commenter name with phone-number names masked, content,
 * time, and reply and like counts. It also sets up a like button and a reply list. The content
 * folds to 3 lines or expands to 20, and the fold state is kept on the item itself, so a recycled
 * row shows the right state when it is bound again. After layout, the fold toggle is hidden for
 * content shorter than 3 lines. A like tap calls cancelUpvote or upvote on MiscService, chosen by
 * the button's selected state.
 */
package com.qualera.discover.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.network.RetrofitClient;
import app.http.api.MiscService;
import app.core.network.transform.ResultTransformer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.CommentListBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PhonePatternUtil;
import com.qualera.view.ReplyListText;

import java.util.ArrayList;
import java.util.List;

public class ForumThreadCommentAdapter extends BaseQuickAdapter<CommentListBean.DocsBean, BaseViewHolder> {
    private Context context;
    public ForumThreadCommentAdapter( Context context) {
        super(R.layout.item_forum_thread_comment, null);
        // Kept for reading the string and colour resources used by the reply list.
        this.context = context;
    }


    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder holder, CommentListBean.DocsBean item) {
        // A comment with no commenter gets an empty image path instead of a null dereference.
        ImageLoader2.loadImage(((ImageView) holder.getView(R.id.item_forum_thread_comment_avatar)),
                item.getCommenter()==null?"": item.getCommenter().getPortraitUrl());
        // phone-number display names are masked in the middle
        holder.setText(R.id.item_forum_thread_comment_name, item.getCommenter()!=null? PhonePatternUtil.getPhonePattern().matcher(item.getCommenter().getDisplayname()).matches()?
                item.getCommenter().getDisplayname().substring(0, 3) + "****" + item.getCommenter().getDisplayname().substring(7, 11):
                item.getCommenter().getDisplayname():"");
     // The views are looked up once, so the click lambda and the layout listener below act on the
     // same instances.
     TextView item_forum_thread_comment_content = (TextView) holder.getView(R.id.item_forum_thread_comment_content);
     TextView forumDetailCommentShow = (TextView) holder.getView(R.id.forumDetailCommentShow);
     ImageView forumDetailCommentShowIcon = (ImageView) holder.getView(R.id.forumDetailCommentShowIcon);
     View forumDetailCommentShowLayout = holder.getView(R.id.forumDetailCommentShowLayout);
     // Each tap flips the stored flag and updates the icon, the label and the max lines together;
     // a folded item changes to the fold icon and 20 lines.
     forumDetailCommentShowLayout.setOnClickListener(view -> {
         if (!item.isShowAllComment()) {
             forumDetailCommentShowIcon.setImageResource(R.drawable.forum_comment_fold_ic);
             forumDetailCommentShow.setText("收起");
             item_forum_thread_comment_content.setMaxLines(20);
             item.setShowAllComment(true);
         } else {
             forumDetailCommentShowIcon.setImageResource(R.drawable.forum_comment_show_ic);
             forumDetailCommentShow.setText("展开");
             item_forum_thread_comment_content.setMaxLines(3);
             item.setShowAllComment(false);
         }
     });
     // Applied from the item on every bind, because holders are recycled; without this, a reused
     // row would keep the previous comment's fold state.
     forumDetailCommentShowIcon.setImageResource(item.isShowAllComment() ? R.drawable.forum_comment_fold_ic : R.drawable.forum_comment_show_ic);
     forumDetailCommentShow.setText(item.isShowAllComment() ? "收起" : "展开");
     item_forum_thread_comment_content.setMaxLines(item.isShowAllComment() ? 20 : 3);
     item_forum_thread_comment_content.setText(item.getContent());
     // The line count is known only after layout; the listener removes itself on the first pass
     // that has a Layout, so it acts once per bind.
     item_forum_thread_comment_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
         if (item_forum_thread_comment_content.getLayout() != null) {
             item_forum_thread_comment_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
             // For example, 2 lines hides the toggle, while 3 or more shows it, including folded
             // text capped at 3.
             if (item_forum_thread_comment_content.getLineCount() < 3) {
                 forumDetailCommentShowLayout.setVisibility(View.GONE);
             } else {
                 forumDetailCommentShowLayout.setVisibility(View.VISIBLE);
             }
         }
         }
     });
        holder.setText(R.id.item_forum_thread_comment_humanize_time, AppUtils.formatUtcDate(item.getCreate_at(), false));
        holder.setText(R.id.item_forum_thread_comment_reply_count, String.valueOf(item.getReplyCount()));
        holder.setText(R.id.item_forum_thread_comment_like_count, String.valueOf(item.getLikeCount()));
        // The selected state mirrors whether the user has upvoted this comment, and the click
        // handler reads it to choose between cancelUpvote and upvote.
        holder.getView(R.id.item_forum_thread_comment_like).setSelected(item.getUserHasUpvotedComment());
        holder.getView(R.id.item_forum_thread_comment_like).setOnClickListener(v -> {
            if (holder.getView(R.id.item_forum_thread_comment_like).isSelected()) {
                // The response goes through ResultTransformer before the callback, which is given
                // this adapter, the holder and the item.
                RetrofitClient.getInstance().createService(MiscService.class).cancelUpvote("COMMENT",item.get_id()) .map(new ResultTransformer<>()).subscribeWith(new CancelLikeCallback(this,holder,item));
            } else {
                RetrofitClient.getInstance().createService(MiscService.class).upvote("COMMENT",item.get_id()).map(new ResultTransformer<>()).subscribeWith(new LikeCallback(this,holder,item));
            }
        });
        holder.setText(R.id.item_forum_thread_comment_like_count, String.valueOf(item.getLikeCount()));

        // With no replies, the reply area is hidden and the method returns early, so none of the
        // reply-list setup below runs.
        if (item.getReplies()==null||item.getReplies().size() == 0) {
            holder.getView(R.id.item_forum_thread_comment_reply_area).setVisibility(View.GONE);
            return;
        } else {
            holder.getView(R.id.item_forum_thread_comment_reply_area).setVisibility(View.VISIBLE);
        }

        ReplyListText replyListText = (ReplyListText) holder.getView(R.id.item_forum_thread_comment_reply_list);
        replyListText.setMaxCount(0);
        // The format string is filled with the reply count; with 4 replies, it receives 4.
        replyListText.setMoreText(String.format(context.getResources().getString(R.string.forum_thread_comment_reply_text), item.getReplies().size()));
        replyListText.setNameColor(context.getResources().getColor(R.color.forum_thread_comment_reply));
        replyListText.setContentColor(context.getResources().getColor(R.color.text_subtitle));

        List<ReplyListText.ReplyItem> replies = new ArrayList<>();

        // Each reply becomes a ReplyItem holding its content and the replier's display name, in
        // list order.
        for (CommentListBean.DocsBean.RepliesBean reply : item.getReplies()) {
            ReplyListText.ReplyItem replyItem = new ReplyListText.ReplyItem();
            replyItem.setContent(reply.getContent()).setNickname(reply.getReplyer().getDisplayname());
            LogUtils.logDebugWithTag("reply",replyItem.getContent());
            replies.add(replyItem);
        }

        // The list is handed over only after every reply has been converted.
        replyListText.setData(replies);

        replyListText.setListener(new ReplyListText.ReplyListener() {
            @Override
            public void onItemClick(int position, ReplyListText.ReplyItem data) {
            }

            @Override
            public void onMoreClick() {
            }

            @Override
            public void onItemLongClick(int position, ReplyListText.ReplyItem data) {
            }

            @Override
            public void onNameClick(int position, ReplyListText.ReplyItem data) {
            }

            @Override
            public void onTextClick() {
            }
        });
    }
}

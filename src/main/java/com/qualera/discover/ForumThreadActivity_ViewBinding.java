/*
 * Binds ForumThreadActivity's view fields by id and clears them again. The constructor looks up
 * each id under a root view, by default the window's decor view, and casts the result to the
 * field's type. Butter Knife's findRequiredViewAsType throws if a view is missing or has another
 * type, so the layout must contain every id listed. unbind nulls the same fields and may run only
 * once per binding.
 */
package com.qualera.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ForumThreadActivity_ViewBinding implements Unbinder {
  private ForumThreadActivity target;

  @UiThread
  public ForumThreadActivity_ViewBinding(ForumThreadActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumThreadActivity_ViewBinding(ForumThreadActivity target, View source) {
    // Kept so unbind can reach the fields; it becomes null afterwards to mark the bindings as
    // released.
    this.target = target;

    // The string names the field in the exception message when the lookup fails.
    target.mImgTitleBarLeftBtn = Utils.findRequiredViewAsType(source, R.id.img_title_bar_left_btn, "field 'mImgTitleBarLeftBtn'", ImageView.class);
    target.mTextTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.text_title_bar_title, "field 'mTextTitleBarTitle'", TextView.class);
    target.mImgTitleBarRightBtn = Utils.findRequiredViewAsType(source, R.id.img_title_bar_right_btn, "field 'mImgTitleBarRightBtn'", ImageView.class);
    // The toolbar id comes from the com.luck.picture.lib R class rather than the app's own R, so
    // the activity layout must use that id.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mForumThreadTitle = Utils.findRequiredViewAsType(source, R.id.forum_thread_title, "field 'mForumThreadTitle'", TextView.class);
    target.mForumThreadHumanizeTime = Utils.findRequiredViewAsType(source, R.id.forum_thread_humanize_time, "field 'mForumThreadHumanizeTime'", TextView.class);
    target.mForumThreadBrowseCount = Utils.findRequiredViewAsType(source, R.id.forum_thread_browse_count, "field 'mForumThreadBrowseCount'", TextView.class);
    target.mForumThreadCommentCount = Utils.findRequiredViewAsType(source, R.id.forum_thread_comment_count, "field 'mForumThreadCommentCount'", TextView.class);
    target.mForumThreadOfficialReply = Utils.findRequiredViewAsType(source, R.id.forum_thread_official_reply, "field 'mForumThreadOfficialReply'", TextView.class);
    target.mForumThreadLikeLayout = Utils.findRequiredViewAsType(source, R.id.forum_thread_like_layout, "field 'mForumThreadLikeLayout'", LinearLayout.class);
    target.mImgForumThreadLike = Utils.findRequiredViewAsType(source, R.id.img_forum_thread_like, "field 'mImgForumThreadLike'", ImageView.class);
    target.mForumThreadLike = Utils.findRequiredViewAsType(source, R.id.forum_thread_like, "field 'mForumThreadLike'", TextView.class);
    target.mForumThreadTvFavCount = Utils.findRequiredViewAsType(source, R.id.forum_comment_post_fav_count, "field 'mForumThreadTvFavCount'", TextView.class);
    target.mForumTvLikeCount = Utils.findRequiredViewAsType(source, R.id.forum_comment_post_like_count, "field 'mForumTvLikeCount'", TextView.class);
    // Only the RecyclerView is bound here; the activity sets its layout manager and adapter later.
    target.mForumThreadCommentList = Utils.findRequiredViewAsType(source, R.id.forum_thread_comment_list, "field 'mForumThreadCommentList'", RecyclerView.class);
    target.mForumQuestionCommentPostContainer = Utils.findRequiredViewAsType(source, R.id.forum_question_comment_post_container, "field 'mForumQuestionCommentPostContainer'", LinearLayout.class);
    target.mForumCommentPostFav = Utils.findRequiredViewAsType(source, R.id.forum_comment_post_fav, "field 'mForumCommentPostFav'", ImageView.class);
    target.mForumCommentPostLike = Utils.findRequiredViewAsType(source, R.id.forum_comment_post_like, "field 'mForumCommentPostLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumThreadActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the references into the view hierarchy; activity code that reads
    // these fields afterwards gets null.
    target.mImgTitleBarLeftBtn = null;
    target.mTextTitleBarTitle = null;
    target.mImgTitleBarRightBtn = null;
    target.mToolbar = null;
    target.mForumThreadTitle = null;
    target.mForumThreadHumanizeTime = null;
    target.mForumThreadBrowseCount = null;
    target.mForumThreadCommentCount = null;
    target.mForumThreadOfficialReply = null;
    target.mForumThreadLikeLayout = null;
    target.mImgForumThreadLike = null;
    target.mForumThreadLike = null;
    target.mForumThreadTvFavCount = null;
    target.mForumTvLikeCount = null;
    target.mForumThreadCommentList = null;
    target.mForumQuestionCommentPostContainer = null;
    target.mForumCommentPostFav = null;
    target.mForumCommentPostLike = null;
  }
}

/*
 * A BaseQuickAdapter that renders question entries, each with its title, read and comment counts
 * in the tag colour, and its edit date. A tap on the row opens the thread screen for the entry's
 * _id. It starts with no data, because null is passed as the initial list.
 */
package com.qualera.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.discover.ForumThreadActivity;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.util.AppUtils;

public class DiscoverForumAdapter extends BaseQuickAdapter<QuestionListBean.DocsBean, BaseViewHolder> {

    public DiscoverForumAdapter() {
        super(R.layout.item_fav_cate_question, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DocsBean item) {
        helper.setText(R.id.item_cate_question_title, item.getContent());
        // String.valueOf makes the count text, so setText does not take the number as a string
        // resource id.
        helper.setText(R.id.item_cate_question_browse_count, String.valueOf(item.getReadCount()));
        helper.setTextColor(R.id.item_cate_question_browse_count, mContext.getResources().getColor(R.color.tag_color));
        helper.setText(R.id.item_cate_question_comment_count, String.valueOf(item.getCommentCount()));
        helper.setTextColor(R.id.item_cate_question_comment_count, mContext.getResources().getColor(R.color.tag_color));
        // The date shown is the edit time, edit_at, not the creation time.
        helper.setText(R.id.item_cate_question_post_date,  AppUtils.formatUtcDate(item.getEdit_at(), false));
        helper.itemView.setOnClickListener(v -> ForumThreadActivity.start(mContext, item.get_id()));
    }
}

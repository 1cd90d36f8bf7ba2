/*
 * Fills the item_fav_cate_question row with a question's content as its title, its read and
 * comment counts, and its creation time formatted through AppUtils.formatUtcDate.
 */
package com.qualera.favorite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.util.AppUtils;

public class FavCateQuestionAdapter extends BaseQuickAdapter<QuestionListBean.DocsBean, BaseViewHolder> {

    public FavCateQuestionAdapter() {
        super(R.layout.item_fav_cate_question, null);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionListBean.DocsBean bean) {
        //标题
        baseViewHolder.setText(R.id.item_cate_question_title, bean.getContent());
        //浏览数
        baseViewHolder.setText(R.id.item_cate_question_browse_count, String.valueOf(bean.getReadCount()));
        //评论数
        baseViewHolder.setText(R.id.item_cate_question_comment_count, String.valueOf(bean.getCommentCount()));
        //发布时间
        String timeStr = AppUtils.formatUtcDate(bean.getCreate_at(), false);
        // The date shown is the creation timestamp, not an update time as in the article rows.
        baseViewHolder.setText(R.id.item_cate_question_post_date, timeStr);
    }
}

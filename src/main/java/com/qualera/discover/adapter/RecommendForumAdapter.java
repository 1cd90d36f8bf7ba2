/*
 * Binds recommended forum questions into rows showing the question text, the answer and three
 * counts, and opens the question's detail page on tap. BaseQuickAdapter inflates the layout given
 * in the constructor and calls convert once per bound item.
 */
package com.qualera.discover.adapter;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.QuestionListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐话题adapter
 */
public class RecommendForumAdapter extends BaseQuickAdapter<QuestionListBean.DocsBean, BaseViewHolder> {

    public RecommendForumAdapter(@Nullable List<QuestionListBean.DocsBean> data) {
        super(R.layout.item_discover_recommend_forum, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DocsBean item) {
        // The font is loaded from the asset file on every bind and applied to both the question
        // and the answer label.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "hyqh.ttf");
        helper.setTypeface(R.id.item_discover_recommend_forum_answer, typeface);
        helper.setTypeface(R.id.item_discover_recommend_forum_question, typeface);

        helper.itemView.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            // The position is read at tap time, so a row at adapter position 2 logs number 3.
            map.put("key", "问题" + (helper.getAdapterPosition() + 1));
            MobclickAgent.onEvent(mContext, "circle_question", map);
            ARouter.getInstance()
                    .build("/forum/detail")
                    .withString("questionId", item.get_id())
                    .navigation();
        });

        helper.setText(R.id.item_discover_recommend_forum_question_detail, item.getContent());
        helper.setText(R.id.item_discover_recommend_forum_answer_detail, item.getAnswer());
        // The shown answer count is the comment count plus one: 4 comments displays 5 through the
        // string resource's format.
        helper.setText(R.id.item_discover_recommend_forum_answer_count, String.format(mContext.getResources().getString(R.string.discover_recommend_forum_answer_count_text), item.getCommentCount() + 1));
        helper.setText(R.id.item_discover_recommend_forum_answer_browse_count, String.valueOf(item.getReadCount()));
        helper.setText(R.id.item_discover_recommend_forum_answer_like_count, String.valueOf(item.getLikeCount()));
    }
}

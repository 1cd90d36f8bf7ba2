/*
 * Binding a row only attaches a click listener to its answerRootLayout, which makes that view
 * clickable; the listener body is empty, and no item data is written to the row.
 */
package com.qualera.main.activity.answer;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;

import java.util.List;

class AnswersAdapter extends BaseQuickAdapter<AnswersBean, BaseViewHolder> {

    public AnswersAdapter(int layoutResId, @Nullable List<AnswersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswersBean item) {
        helper.getView(R.id.answerRootLayout).setOnClickListener(v -> {
        });
    }
}

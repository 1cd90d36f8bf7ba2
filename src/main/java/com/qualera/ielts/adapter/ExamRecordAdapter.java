/*
 * Binds a list of exam records into RecyclerView rows: each row shows a formatted time, a level
 * title and a score line whose value part is coloured pink. The detail button in each row routes
 * through ARouter to "/ielts/web" with a page URL built from the record id and a stored apikey.
 * The adapter keeps the Context and the list it is given and reads that list on every bind and
 * count. The Context must be an Activity, because the click handler casts it to start the entry
 * animation.
 */
package com.qualera.ielts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.ielts.bean.IeltsExamRecordBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Description:雅思历史考试界面的adapter
 */
public class ExamRecordAdapter extends RecyclerView.Adapter<ExamRecordAdapter.ExamRecordViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
     * current list contents.
     */
    private List<IeltsExamRecordBean.DataBean> records;
    private Context context;

    public ExamRecordAdapter(Context context, List<IeltsExamRecordBean.DataBean> records) {
        this.context = context;
        this.records = records;

    }

    class ExamRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView detailButton;
        public TextView titleView;
        public TextView scoreView;


        public ExamRecordViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.textview_ielts_exam_item_time);
            detailButton = itemView.findViewById(R.id.btn_ielts_exam_item_detail);
            titleView = itemView.findViewById(R.id.textview_ielts_exam_item_title);
            scoreView = itemView.findViewById(R.id.textview_ielts_exam_item_score);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExamRecordViewHolder holder, int position) {

        if (records.isEmpty()) return;

        final IeltsExamRecordBean.DataBean record = records.get(position);
        final long time = record.getStatsTime();
        final String examTime = AppUtils.formatTime(time, "", true);

        //      设置数据
        holder.timeView.setText(examTime);
        holder.titleView.setText("测试等级：" + record.getLevel());

        final String score = "对应雅思成绩：" + record.getTotalScore();
        final SpannableStringBuilder builder = new SpannableStringBuilder(score);
        final ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.pink) );
        // The coloured part starts just after the full-width colon. If the text contains 及, the
        // span stops before its first occurrence; otherwise it runs to the end. Example: the
        // prefix is 7 characters with the colon at index 6, so for a score of "6.5" the span
        // covers indices 7 to 10.
        if(score.contains("及")) {
            builder.setSpan(span,score.indexOf("：") + 1,score.indexOf("及"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(span,score.indexOf("：") + 1,score.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.scoreView.setText(builder);
        holder.detailButton.setOnClickListener(view->{
            // The apikey and ielts_mid values are read from PreferenceUtil when the button is
            // tapped, not when the row is bound. The record is captured per row, so each button
            // opens its own record.
            final String mUrl = UrlConfig.ieltsHostUrl() + "/pages/analysis/index?type=hisAnalysis&appUid=" + record.getId() + "&apiKey=" + PreferenceUtil.getInstance().getString("apikey");
            ARouter.getInstance().build("/ielts/web")
                    .withString("url",mUrl)
                    .withString("ielts_mid",PreferenceUtil.getInstance().getString("ielts_mid"))
                    .navigation();
            // Runs right after navigation() starts the route, and throws a ClassCastException if
            // the adapter was built with a Context that is not an Activity.
            AnimationUtil.enterFromBottom((Activity) context);
        });

    }

    @NonNull
    @Override
    public ExamRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against the RecyclerView.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_ielts_exam_record, null, false);
        return new ExamRecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.isEmpty() ? 0 : records.size();
    }
}

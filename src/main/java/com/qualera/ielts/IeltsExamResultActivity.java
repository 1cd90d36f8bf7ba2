/*
 * Shows one test's result. The score, start time and duration come from
 * ApiClient.getTudouReportEx, using the access_token, token and exam_id extras that start puts on
 * the intent; two banners and a shuffled rotating tip line fill the rest of the screen.
 * loadBanners gives each banner its own list and callback, and those callback classes reach back
 * into firstBanner, secondBanner, openWeb, UMCustomEvent and mContext. Buttons open either the
 * analysis web page, built from examId and a stored apikey, or the study-pack screen. initView
 * must find the views before initEvent and logicEvent touch them.
 */
package com.qualera.ielts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.http.callback.BaseCallback;
import app.network.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseActivity;
import com.qualera.base.NewBaseBean;
import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.entity.WebEntity;
import com.qualera.ielts.bean.IeltsExamResultBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.AnimateTextView;
import com.qualera.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

@Route(path = "/ielts/result")
public class IeltsExamResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so TopBannerCallback and BottomBannerCallback can configure these banners
     * directly.
     */
    ImageCycleView firstBanner;
    ImageCycleView secondBanner;
    private AnimateTextView marqueeView;
    private TextView scoreView;
    private TextView startTimeView;
    private TextView durationView;
    private Button analysisButton;
    private Button packButton;
    /**
     * Set from the report response; null when parsing yields no result.
     */
    IeltsExamResultBean result;
    /**
     * Read from the exam_id extra in logicEvent and reused by onClick to build the analysis link.
     */
    private String examId;

    @Override
    protected int layoutId() {
        return R.layout.activity_ielts_exam_result;
    }

    @Override
    protected void initEvent() {
        analysisButton.setOnClickListener(this);
        packButton.setOnClickListener(this);
    }


    /**
     * Opens the entity's url in WebShowActivity with country_type 0; a null entity does nothing,
     * and any launch exception is only printed.
     */
    final void openWeb(WebEntity webEntity) {
        if (webEntity != null) {
            try {
                Intent intent = new Intent(mContext, WebShowActivity.class);
                intent.putExtra("id", webEntity.getUrl());
                intent.putExtra("country_type", 0);
                mContext.startActivity(intent);
                AnimationUtil.startWebTransition((Activity) mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.titlebar_ielts_exam_result);
        titleBar.setLayoutBackground(R.color.white);
        titleBar.setTitleColor(Color.parseColor("#333333"));
        titleBar.setLeftImageResource(R.drawable.icon_black_left_arrow);
        marqueeView = findViewById(R.id.textview_ielts_exam_marquee);
        scoreView = findViewById(R.id.textview_ielts_exam_result_score);
        startTimeView = findViewById(R.id.textview_ielts_exam_result_starttime);
        durationView = findViewById(R.id.textview_ielts_exam_result_duration);
        analysisButton = findViewById(R.id.btn_ielts_exam_result_analysis);
        packButton = findViewById(R.id.btn_ielts_exam_result_pack);

        firstBanner = findViewById(R.id.imagecycleview_ielts_first);
        secondBanner = findViewById(R.id.imagecycleview_ielts_second);
    }

    @SuppressLint("SetTextI18n")
    private void showScore(IeltsExamResultBean result) {
        String score = result.getData().getScoreDisplay();
        // Every 及 gets a line break after it, so a combined score display wraps after that
        // character; a display without it is shown unchanged.
        score = score.replace("及", "及\n\r");
        scoreView.setText(score);

        String beginTime = "做题时间：" + AppUtils.formatTime(result.getData().getTime(), "", Boolean.TRUE);
        Spannable content = new SpannableStringBuilder(beginTime);
        // The label 做题时间： is five characters long, so the span from index 5 to the end colours
        // only the formatted time; a different label needs a matching offset.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#05CBF9")),
                5, beginTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startTimeView.setText(content);

        String used = "做题时长：" + result.getData().getUsedTime();
        Spannable used_content = new SpannableStringBuilder(used);
        // Same offset of 5 applies because 做题时长： is also five characters, so only the used-time
        // value is coloured.
        used_content.setSpan(new ForegroundColorSpan(Color.parseColor("#05CBF9")),
                5, used.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationView.setText(used_content);
    }


    @Override
    protected void logicEvent() {
        // Tips are shuffled into a random order on each visit, then rotated every four seconds.
        marqueeView.setTexts(shuffleStrings(getResources().getStringArray(R.array.ielts_exam_result_marquee)));
        marqueeView.setTimeoutDuration(4L, TimeUnit.SECONDS); marqueeView.startCycle();
        // The banners load independently of the report and of the extras checks below.
        loadBanners();
        String access_token = getIntent().getStringExtra("access_token");
        String token = getIntent().getStringExtra("token");
        examId = getIntent().getStringExtra("exam_id");
        // Each missing extra only shows a toast; the report request below is still sent with
        // whatever values were read.
        if (TextUtils.isEmpty(access_token)) showToastMsg("access_token 失效，请重新测试");
        if (TextUtils.isEmpty(token)) showToastMsg("token 失效，请重新测试");
        if (TextUtils.isEmpty(examId)) showToastMsg("出现错误，请重新测试");
        ApiClient.getTudouReportEx(access_token, token, examId, new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                LogUtils.logDebugWithTag(TAG, "result response is " + response);
                NewBaseBean baseBean = AppUtils.parseResponse(response, IeltsExamResultBean.class);
                // The parsed result is cast straight to the bean; a null result shows an error
                // toast instead of a score.
                result = (IeltsExamResultBean) baseBean.result;

                if (result != null) {
                    showScore(result);
                } else {
                    showToastMsg("获取数据错误");
                }
            }
        });
    }


    private void loadBanners() {
        // Each banner gets its own fresh list, which its callback fills and its click listener
        // later indexes by tapped position.
        ArrayList<WebEntity> topList = new ArrayList<>();
        ArrayList<WebEntity> bottomList = new ArrayList<>();
        // The key string is the only difference between the two requests; each response goes to
        // the callback for its own banner.
        ApiClient.getBanners("TODO_IELTS_ONE", new TopBannerCallback(this, topList));
        ApiClient.getBanners("TODO_IELTS_TWO", new BottomBannerCallback(this, bottomList));
    }

    /**
     * Copies the array into a list so Collections.shuffle can reorder it, then returns a new
     * array, leaving the input array in its original order; each entry is also printed to standard
     * output.
     */
    private String[] shuffleStrings(String[] strings) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            System.out.print(strings[i] + ", ");
            list.add(strings[i]);
        }
        Collections.shuffle(list);
        return list.toArray(new String[list.size()]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ielts_exam_result_analysis:
                UMCustomEvent("YS_test_analysis");
                // Joins the configured IELTS host, examId as appUid and the apikey stored in
                // preferences; for examId 42 and apikey k the query is ?appUid=42&apiKey=k.
                String url = UrlConfig.ieltsHostUrl() + "/pages/analysis/index?appUid=" + examId +
                        "&apiKey=" + PreferenceUtil.getInstance().getString("apikey");
                // Routed through ARouter to /ielts/web, passing the stored ielts_mid alongside the
                // url.
                ARouter.getInstance().build("/ielts/web").withString("url", url)
                        .withString("ielts_mid", PreferenceUtil.getInstance().getString("ielts_mid")).navigation();
                AnimationUtil.startTransition((Activity) mContext);
                break;
            case R.id.btn_ielts_exam_result_pack:
                UMCustomEvent("YS_test_qrcode");
                Intent intent = new Intent(mContext, IeltsExamPackActivity.class);
                mContext.startActivity(intent);
                AnimationUtil.startTransition(this);
                break;
            default:
                break;
        }
    }

    // 雅思成绩结果页面，根据参数启动页面
    public static void start(Context context, String access_token, String token, String examId) {
        // The extra keys here must match the ones logicEvent reads: access_token, token and
        // exam_id.
        Intent intent = new Intent(context, IeltsExamResultActivity.class);
        intent.putExtra("access_token", access_token);
        intent.putExtra("token", token);
        intent.putExtra("exam_id", examId);
        context.startActivity(intent);
    }
}

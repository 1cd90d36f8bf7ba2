/*
 * Shows the detail screen for one internship job, starting from the job passed as JSON in the
 * "job_data" intent extra. initView wires the views and calls bindJobViews, which fills the labels
 * from the held job and then calls loadRelatedJobs. That request's response replaces the held job
 * with the server's copy, sets the collect button text from its collected flag and fills the
 * related-jobs list. Tapping a related job makes it the held job and runs bindJobViews again, so
 * the same screen redraws and fetches that job's record in turn. The collect button sends a
 * collect or uncollect request chosen by the held job's collected flag, and flips the flag only on
 * success.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.JobListAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.fastjson.JSON;
import com.qualera.base.BaseActivity;
import com.qualera.entity.ItsJobEntity;
import com.qualera.entity.ItsJobResponseEntity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ItsJobActivity extends BaseActivity {


    /**
     * Created on the first successful related-jobs response and reused afterwards; later responses
     * pass their list through setJobs instead of building a new adapter.
     */
    private JobListAdapter jobAdapter;
    private RecyclerView relatedJobsView;
    /**
     * The job on screen, shared by binding, the related-jobs response (which overwrites it with
     * the server copy) and toggleCollect (which reads and flips its collected flag).
     */
    private ItsJobEntity job;
    TextView collectButton;

    /**
     * The related block is hidden before each request so a previous job's list is not shown;
     * showRelatedJobs makes it visible again only when the new response has entries. With no held
     * job, no request is made.
     */
    private void loadRelatedJobs() {
        LinearLayout box = findViewById(R.id.ll_recomend);
        box.setVisibility(View.GONE);
        if (job == null) {
            return;
        }

        if (mCommonProgress != null) {
            mCommonProgress.show();
        }

        // Errors only reach the base callback here, so a failed request leaves the block hidden;
        // onAfter dismisses the progress dialog after a success or an error.
        ApiClient.getJob(job.getId(), new BaseCallback() {

            @Override
            public void onAfter() {
                super.onAfter();
                if (mCommonProgress != null) {
                    mCommonProgress.dismiss();
                }

            }

            @Override
            public void onErrorWithMsg(okhttp3.Call call, Exception e, String msg) {
                super.onErrorWithMsg(call, e, msg);
            }

            @Override
            public void onResponse(okhttp3.Call call, String response) {
                showRelatedJobs(response);
            }
        });
    }

    private void bindJobViews() {
        // The click listener below captures this local, so it opens the company of the job bound
        // now, even after showRelatedJobs swaps this.job for the server copy, until bindJobViews
        // runs again.
        ItsJobEntity jobData = this.job;
        RelativeLayout rowtComply = findViewById(R.id.rll_company);

        rowtComply.setOnClickListener(view -> {
            Intent i = new Intent(mContext, ItsJobCompanyActivity.class);
            i.putExtra("company_data", JSON.toJSONString(jobData.getCompany()));
            startActivity(i);

        });

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_company = findViewById(R.id.tv_company);
        TextView tv_companyy = findViewById(R.id.tv_companyy);

        TextView tv_area = findViewById(R.id.tv_area);
        TextView tv_end = findViewById(R.id.tv_end);
        TextView tv_xl = findViewById(R.id.tv_xl);
        TextView tv_count = findViewById(R.id.tv_count);
        TextView tv_long = findViewById(R.id.tv_long);

        TextView tv_mzt = findViewById(R.id.tv_mzt);
        TextView tv_industry = findViewById(R.id.tv_industry);
        TextView tv_desc = findViewById(R.id.tv_desc);
        TextView tv_start = findViewById(R.id.tv_start);
        TextView tv_type = findViewById(R.id.tv_type);
        TextView tv_turn = findViewById(R.id.tv_turn);
        ImageView img = findViewById(R.id.img_logo);

        tv_title.setText(jobData.getTitle());
        tv_company.setText(jobData.getCompany().getName());
        tv_companyy.setText(jobData.getCompany().getName());

        tv_area.setText(jobData.getArea());
        tv_long.setText(jobData.getInternshipPeriod());
        tv_end.setText(jobData.getDeadline());

        // Only the first 10 characters of a longer deadline are shown; a 19-character value is cut
        // to its first 10, while a value of 10 or fewer characters is shown as is.
        if (jobData.getDeadline().length() > 10) {
            tv_end.setText(jobData.getDeadline().substring(0, 10));
        }

        tv_xl.setText(jobData.getDegreeRequirements());
        tv_type.setText(jobData.getJobType());
        tv_turn.setText(jobData.getIsPossibleToTurnFullTime());
        tv_start.setText(jobData.getStartedAt());
        if (jobData.getStartedAt().length() > 10) {
            tv_start.setText(jobData.getStartedAt().substring(0, 10));
        }
        // The weekly-days label keeps this placeholder in all cases; the count label is replaced
        // only when the recruitment number is positive, so a count of 5 is shown inside the text,
        // while 0 or a negative count keeps the placeholder.
        tv_mzt.setText("每周-天");
        tv_count.setText("招聘-人");
        if (jobData.getRecruitmentNumber() > 0) {
            tv_count.setText("招聘" + jobData.getRecruitmentNumber() + "人");
        }
        tv_industry.setText(jobData.getCompany().getIndustry());

        // Size is appended after the industry with " | " only when it is non-empty; an empty size
        // leaves just the industry.
        if (jobData.getCompany().getSize().length() > 0) {
            tv_industry.setText(jobData.getCompany().getIndustry() + " | " + jobData.getCompany().getSize());
        }
        tv_desc.setText(jobData.getJobResponsibilities());
        ImageLoader2.loadImage(img, jobData.getCompany().getLogo());

        // Runs after every bind, including after a related-job tap, so each shown job is refetched
        // and its related list reloaded.
        this.loadRelatedJobs();
    }

    /**
     * A user who is not logged in is sent to the login flow with no request. The button stays
     * disabled until onAfter of the chosen request, so a second tap cannot send an overlapping
     * collect and uncollect.
     */
    private void toggleCollect() {

        if (!isAppLogin()) {
            this.caseToLogin();
            return;
        }

        if (this.job == null) {
            return;
        }
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
        this.collectButton.setEnabled(false);

        // The branch follows the local flag: false sends a collect request and, on success, sets
        // the flag true and the text to the collected label; true does the reverse. A failure
        // leaves the flag and the text unchanged and shows the server message.
        if (!this.job.getCollectedByUser()) {
            ApiClient.postCollectJob(job.getId(), new BaseCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mCommonProgress != null) {
                        mCommonProgress.dismiss();
                    }
                    collectButton.setEnabled(true);

                }

                @Override
                public void onErrorWithMsg(okhttp3.Call call, Exception e, String msg) {
                    super.onErrorWithMsg(call, e, msg);

                    ToastUtil.showShortToast(msg);
                }

                @Override
                public void onResponse(okhttp3.Call call, String response) {
                    ToastUtil.showShortToast("收藏成功");
                    job.setCollectedByUser(true);
                    collectButton.setText("已收藏");

                }
            });
        } else {
            ApiClient.postUnCollectJob(job.getId(), new BaseCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mCommonProgress != null) {
                        mCommonProgress.dismiss();
                    }
                    collectButton.setEnabled(true);

                }

                @Override
                public void onErrorWithMsg(okhttp3.Call call, Exception e, String msg) {
                    super.onErrorWithMsg(call, e, msg);
                    ToastUtil.showShortToast(msg);
                }

                @Override
                public void onResponse(okhttp3.Call call, String response) {
                    ToastUtil.showShortToast("取消收藏");
                    job.setCollectedByUser(false);
                    collectButton.setText("收藏");

                }
            });
        }
    }

    /**
     * A response whose msg is not "ok" (compared ignoring case) returns early, so the block stays
     * hidden and the held job is unchanged. Otherwise the held job becomes the response result, so
     * the button text reflects the server's collected flag rather than the one from the intent.
     */
    private void showRelatedJobs(String string) {
        LinearLayout box = findViewById(R.id.ll_recomend);
        box.setVisibility(View.GONE);
        try {
            ItsJobResponseEntity responseEntity = JSON.parseObject(string, ItsJobResponseEntity.class);

            if (!responseEntity.getMsg().equalsIgnoreCase("ok")) {
                return;
            }

            this.job = responseEntity.getResult();

            this.collectButton.setText(this.job.getCollectedByUser() ? "已收藏" : "收藏");
            List<ItsJobEntity> docs = responseEntity.getResult().getRelatedJobs();

            // The first response builds the adapter from this copy; later responses hand docs
            // straight to setJobs.
            ArrayList<ItsJobEntity> source = new ArrayList<>();
            source.addAll(docs);

            if (this.jobAdapter == null) {
                this.jobAdapter = new JobListAdapter(mContext, source, new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Reads from the adapter's own list, so the position matches what is
                        // displayed.
                        job = jobAdapter.getJobs().get(position);
                        bindJobViews();

                    }
                });
                this.relatedJobsView.setAdapter(jobAdapter);
            } else {
                this.jobAdapter.setJobs(docs);
            }

            // The block becomes visible only when at least one related job came back.
            if (docs.size() > 0) {
                box.setVisibility(View.VISIBLE);
            }

        } catch (Exception Exception) {
            // A parse failure or a missing field in the response ends here, leaving the block
            // hidden.
            Exception.printStackTrace();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_its_job;
    }

    @Override
    protected void initView() {

        mImmersionBar.titleBar(findViewById(R.id.toolbar)).keyboardEnable(true).init();


        TextView title = findViewById(R.id.title);
        title.setText("职位详情");

        findViewById(R.id.back).setOnClickListener(view -> finish());
        this.relatedJobsView = findViewById(R.id.rlv_table);
        // The collect button is bound before the job is parsed, so tapping it with no parsed job
        // reaches toggleCollect's null check and sends nothing.
        this.relatedJobsView.setLayoutManager(new LinearLayoutManager(this));
        this.collectButton = findViewById(R.id.tv_collect);
        this.collectButton.setOnClickListener(view -> toggleCollect());

        // If the extra is missing or fails to parse, the exception is printed and the screen stays
        // unfilled with no related-jobs request.
        try {
            this.job = JSON.parseObject(getIntent().getStringExtra("job_data"), ItsJobEntity.class);
            this.bindJobViews();
        } catch (Exception Exception) {
            Exception.printStackTrace();
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }

}

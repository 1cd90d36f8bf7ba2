/*
 * Shows a company's profile from the JSON in the "company_data" intent extra, with two tabs: an
 * info block and a list of the company's jobs. initView parses the company, fills the info views
 * and then requests the company's jobs by id. handleJobsResponse builds the list adapter from the
 * first "ok" response, and tapping a job opens the job detail screen with that job. The tab clicks
 * only switch which of the two views is visible; the jobs request runs once, whichever tab is
 * showing.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.JobListAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.fastjson.JSON;
import com.qualera.base.BaseActivity;
import com.qualera.entity.InternshipResponseEntity;
import com.qualera.entity.ItsCompanyEntity;
import com.qualera.entity.ItsJobEntity;
import com.qualera.main.utils.ImageLoader2;

import java.util.ArrayList;

public class ItsJobCompanyActivity extends BaseActivity {

    private Boolean infoSelected = true;

    private LinearLayout baseLayout;

    private ItsCompanyEntity company;

    private RecyclerView recyclerView;

    private JobListAdapter adapter;

    /**
     * Passes the tapped job under "job_data", the key ItsJobActivity parses, so the detail screen
     * can be reopened from here.
     */
    private void openJob(int index) {
        ItsJobEntity job = this.adapter.getJobs().get(index);
        Intent intent = new Intent(mContext, ItsJobActivity.class);
        intent.putExtra("job_data", JSON.toJSONString(job));
        startActivity(intent);
    }

    /**
     * A reply whose msg is not "ok" (compared ignoring case) leaves the jobs list empty. A parse
     * failure or a missing field is printed and also leaves the list as it was.
     */
    private void handleJobsResponse(String response) {
        try {
            InternshipResponseEntity responseEntity = JSON.parseObject(response, InternshipResponseEntity.class);

            if (!responseEntity.getMsg().equalsIgnoreCase("ok")) {
                return;
            }

            // The adapter is built from this copy of the docs.
            ArrayList<ItsJobEntity> source = new ArrayList<ItsJobEntity>();
            source.addAll(responseEntity.getResult().getDocs());

            if (this.adapter == null) {
                this.adapter = new JobListAdapter(mContext, source, new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        openJob(position);
                    }
                });
                this.recyclerView.setAdapter(adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run only after company is set, since it reads the company id; initView calls it only
     * after parsing succeeds. Errors reach only the base callback, and onAfter hides the progress
     * dialog after a success or an error.
     */
    private void loadCompanyJobs() {

        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
        ApiClient.getJobsByCompanyIds(this.company.getId(), new BaseCallback() {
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
                handleJobsResponse(response);
            }
        });
    }

    @Override
    protected void initView() {

        mImmersionBar.titleBar(R.id.toolbar).init();
        TextView title = findViewById(R.id.title);
        title.setText("公司介绍");

        findViewById(R.id.back).setOnClickListener(view -> finish());

        this.baseLayout = findViewById(R.id.ll_base);

        this.recyclerView = findViewById(R.id.rlv_table);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The info tab is the starting view, so the jobs list begins hidden even after its data
        // arrives.
        this.recyclerView.setVisibility(View.GONE);

        // Info tab: shows the info block and hides the jobs list.
        findViewById(R.id.ll_zbxx).setOnClickListener(view -> {
            infoSelected = true;
            baseLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        });

        // Jobs tab: hides the info block and shows the jobs list.
        findViewById(R.id.ll_zzgw).setOnClickListener(view -> {
            infoSelected = false;
            baseLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        });

        // If the extra is missing or fails to parse, the info views stay empty and no jobs request
        // is sent.
        try {
            this.company = JSON.parseObject(getIntent().getStringExtra("company_data"), ItsCompanyEntity.class);
            TextView type = findViewById(R.id.tv_type);
            TextView tv_src_company = findViewById(R.id.tv_company);
            TextView tv_src_address = findViewById(R.id.tv_company_address);
            TextView companyDesc = findViewById(R.id.tv_company_desc);
            ImageView logo = findViewById(R.id.img_logo);

            ImageLoader2.loadImage(logo, this.company.getLogo());

            tv_src_address.setText(this.company.getAddress());
            companyDesc.setText(this.company.getIntroduction());

            tv_src_company.setText(this.company.getName());
            type.setText(this.company.getIndustry());

            // As on the job screen, size is appended after the industry with " | " only when it is
            // non-empty.
            if (this.company.getSize().length() > 0) {
                type.setText(this.company.getIndustry() + " | " + this.company.getSize());
            }

            this.loadCompanyJobs();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_its_company;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }
}

/*
 * Shows a paged list of internship jobs with load-more at the bottom and an empty or failure
 * panel. logicEvent requests the first page, and each pull-up calls requestJobs again with the
 * current page number. parseJobResponse parses the JSON, replaces the list on page 1 or appends
 * later pages, creates the adapter on the first success, advances the page, and sets no-more-data
 * once the list size equals the server count. showError settles the screen by showing either the
 * list or the empty panel, depending on whether any jobs are held. Tapping a row opens the detail
 * screen with the job serialized as JSON.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.JobListAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.qualera.base.BaseActivity;
import com.qualera.entity.InternshipResponseEntity;
import com.qualera.entity.ItsJobEntity;
import com.qualera.util.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;

@Route(path = "/intership/index")
public class InternshipActivity extends BaseActivity {
    /**
     * Next page to request, starting at 1; it advances only after a response parses with msg ok,
     * so a failed page is requested again.
     */
    private int                      page = 1;
    private RecyclerView             recyclerView;
    private JobListAdapter           jobAdapter;
    private ArrayList<ItsJobEntity>  jobs = new ArrayList<>();
    private SmartRefreshLayout       refreshLayout;
    private LinearLayout             layoutEmptyFail;
    private TextView                 txtAlert;

    private void openJobDetail(int index) {
        // The job is read from the adapter's list by the tapped index and passed as a JSON string
        // under job_data.
        ItsJobEntity job = jobAdapter.getJobs().get(index);
        Intent intent = new Intent(mContext, ItsJobActivity.class);
        intent.putExtra("job_data", JSON.toJSONString(job));
        startActivity(intent);
    }

    private void loadNextPage() {
        requestJobs();
    }

    private void showError(Exception e) {
        // With a null exception the default text is kept and no toast appears; otherwise the
        // exception's message, or a generic failure text when that message is empty, is toasted
        // and used.
        String text = "没找到数据~";
        if (e != null) {
            text = e.getMessage();
            if (text == null || text.length() == 0)
                text = "网络请求失败";
            ToastUtil.showShortToast(text);
        }
        if (mCommonProgress != null)
            mCommonProgress.dismiss();

        // The list is shown by default and swapped for the empty panel only when no jobs are held,
        // so a failed later page leaves the loaded jobs visible.
        layoutEmptyFail.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (jobs == null || jobs.size() == 0) {
            txtAlert.setText(text);
            layoutEmptyFail.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mImmersionBar.titleBar(toolbar)
                .keyboardEnable(true).init();
        mImmersionBar.titleBar(R.id.toolbar).init();
        TextView txt_title = (TextView) findViewById(R.id.title);
        txt_title.setText("名企实习");
        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });
        recyclerView = findViewById(R.id.sx_table);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        layoutEmptyFail = findViewById(R.id.ll_empty);
        txtAlert = findViewById(R.id.tv_alert);
        layoutEmptyFail.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // Pull-to-refresh is off; only load-more at the bottom is offered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNextPage();
                // The footer is closed after 2000 ms whether or not the request has returned.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.internship;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void logicEvent() {
        requestJobs();
    }

    private void parseJobResponse(String data) {
        int count = 0;
        try {
            InternshipResponseEntity builder = JSON.parseObject(data, InternshipResponseEntity.class);
            // count stays 0 if parsing throws before this line.
            count = builder.getResult().getCount();
            // A msg other than ok, compared ignoring case, counts as no data: page does not
            // advance, and the empty panel appears only if no jobs are held.
            if (!builder.getMsg().equalsIgnoreCase("ok")) {
                showError(null);
                return;
            }
            // Page 1 replaces any held jobs; later pages append.
            if (page == 1)
                jobs.clear();
            jobs.addAll(builder.getResult().getDocs());
            if (jobAdapter == null) {
                jobAdapter = new JobListAdapter(mContext, jobs, new JobListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        openJobDetail(index);
                    }
                });
                recyclerView.setAdapter(jobAdapter);
            }
            else
                jobAdapter.notifyDataSetChanged();
            page++;
            // showError(null) also finishes a successful load by hiding the progress and picking
            // the list or the empty panel; a first page with zero docs therefore shows the empty
            // panel.
            showError(null);
        } catch (Exception e) {
            e.printStackTrace();
            showError(e);
        }

        // 已加载全部数据时，不再加载更多
        if (jobAdapter != null && count == jobAdapter.getJobs().size())
            refreshLayout.setNoMoreData(true);
    }

    private void requestJobs() {
        // The progress is shown for each request and dismissed in onAfter and again in showError.
        if (mCommonProgress != null)
            mCommonProgress.show();

        ApiClient.getJobsPage(page, new BaseCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                if (mCommonProgress != null)
                    mCommonProgress.dismiss();
            }

            @Override
            public void onErrorWithMsg(Call call, Exception e, String message) {
                super.onErrorWithMsg(call, e, message);
                // Network failures go to showError with the exception, so its message is toasted.
                showError(e);
            }

            @Override
            public void onResponse(Call call, String data) {
                parseJobResponse(data);
            }
        });
    }
}

/*
 * Lists the internship jobs the user has collected, one page at a time. Each onResume resets to
 * page 1, re-enables load-more and requests that page, and each load-more gesture requests the
 * next page. handleCollectResponse clears the list for page 1, appends the page's docs, advances
 * the page counter and stops load-more once the loaded count matches the server's total. showError
 * runs after every outcome and switches between the list and an empty panel.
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

@Route(path = "/intership/collect")
public class ItsJobCollectActivity extends BaseActivity {

    private JobListAdapter adapter;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private LinearLayout emptyLayout;

    private TextView alertText;

    /**
     * Next page to request; reset to 1 in onResume and incremented only after a response is
     * handled without error, so a failed page is requested again on the next load-more.
     */
    private int page = 1;

    private ArrayList<ItsJobEntity> jobs = new ArrayList<ItsJobEntity>();

    @Override
    protected int layoutId() {
        return R.layout.internship;
    }

    /**
     * Called with null after a success and with the exception after a failure. Only a failure
     * shows a toast, using the exception message, or a fallback when that is null or empty. The
     * empty panel replaces the list only when no jobs are held: a first page with zero docs shows
     * the default no-collections text, while a failure after some pages loaded leaves the list
     * visible.
     */
    private void showError(Exception exception) {

        String msg = "还没有收藏数据哦~";
        if (null != exception) {
            msg = exception.getMessage();
            if (null == msg || msg.length() == 0) {
                msg = "网络请求失败";
            }

            ToastUtil.showShortToast(msg);
        }

        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
        this.emptyLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);

        if (this.jobs == null || this.jobs.size() == 0) {
            this.alertText.setText(msg);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the tapped job as JSON under "job_data", the key the detail screen parses.
     */
    private void openJobDetail(int index) {
        ItsJobEntity job = adapter.getJobs().get(index);
        Intent intent = new Intent(mContext, ItsJobActivity.class);
        intent.putExtra("job_data", JSON.toJSONString(job));
        startActivity(intent);
    }

    private void loadNextPage() {
        this.requestCollectList();
    }

    private void handleCollectResponse(String responseText) {
        // Stays 0 if parsing fails before the count is read.
        int total = 0;
        try {
            InternshipResponseEntity responseEntity = JSON.parseObject(responseText, InternshipResponseEntity.class);
            // The count is read before the msg check, so a non-"ok" reply that still carries a
            // count keeps it for the no-more-data test below.
            total = responseEntity.getResult().getCount();

            if (!responseEntity.getMsg().equalsIgnoreCase("ok")) {
                throw new Exception(responseEntity.getMsg());
            }

            // Clearing on page 1 keeps the list from doubling when onResume reloads from the
            // start.
            if (this.page == 1) {
                this.jobs.clear();
            }

            this.jobs.addAll(responseEntity.getResult().getDocs());

            if (this.adapter == null) {
                this.adapter = new JobListAdapter(mContext, this.jobs, new JobListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        openJobDetail(position);
                    }
                });
                this.recyclerView.setAdapter(adapter);

            } else {
                this.adapter.notifyDataSetChanged();
            }

            this.page++;
            this.showError(null);

        } catch (Exception e) {
            e.printStackTrace();
            this.showError(e);
        }

        // all collected jobs are loaded, stop offering more pages
        if (this.adapter != null && total == this.adapter.getJobs().size()) {
            // For example, a total of 25 stops load-more once 25 jobs are held. A total of 0 with
            // an existing but empty adapter also matches; if no response has ever succeeded, the
            // adapter is null and load-more stays on.
            this.refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Requests the page held in page; the response or error is handled asynchronously in the
     * callback.
     */
    private void requestCollectList() {
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }

        ApiClient.getCollectJobsPage(page, new BaseCallback() {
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
                // Errors take the same path as a failed parse, so the empty panel or the list is
                // chosen by whether any jobs are already held.
                showError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, String response) {
                handleCollectResponse(response);

            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void initView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        mImmersionBar.titleBar(toolbar)
                .keyboardEnable(true)
                .init();
        mImmersionBar.titleBar(R.id.toolbar).init();

        TextView title = findViewById(R.id.title);
        title.setText("实习收藏");

        findViewById(R.id.back).setOnClickListener(view -> finish());

        this.recyclerView = findViewById(R.id.sx_table);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.emptyLayout = findViewById(R.id.ll_empty);
        this.alertText = findViewById(R.id.tv_alert);
        this.emptyLayout.setVisibility(View.GONE);

        this.refreshLayout = findViewById(R.id.refresh_view);
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-to-refresh is off; the list is reloaded only through onResume, and only load-more
        // is offered.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNextPage();
                // Closes the footer's loading state after 2000 ms, independent of when the request
                // completes.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, for example after uncollecting a job on the detail
        // screen, so the list reflects the current collections.
        this.page = 1;
        this.refreshLayout.setNoMoreData(false);
        this.requestCollectList();
    }

}

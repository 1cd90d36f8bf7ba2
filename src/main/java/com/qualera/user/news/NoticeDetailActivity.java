/*
 * Screen registered at a router path that shows one notice. It reads a message id from the
 * launching intent, requests that notice's detail over Retrofit, and fills three text views with
 * the result's summary, creation time and content.
 */
package com.qualera.user.news;

import android.text.TextUtils;
import android.widget.TextView;

import app.network.RetrofitClient;
import app.http.callback.JsonCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.activity.R;
import com.qualera.base.BaseTitleActivity;
import com.qualera.user.news.api.NewsApi;
import com.qualera.user.news.bean.ServiceNoticeDetailBean;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/user/noticeDetail")
public class NoticeDetailActivity extends BaseTitleActivity {
    @Override
    protected void logicEvent() {

    }

    @Override
    public String getToolbarTitle() {
        // A fixed title string shown in the toolbar.
        return "通知详情";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

        // The id comes from the MSG_ID intent extra; a missing or empty id skips the request and
        // leaves the views as laid out.
        String msgId = getIntent().getStringExtra("MSG_ID");
        if (TextUtils.isEmpty(msgId)) return;

        RetrofitClient.getInstance().createService(NewsApi.class).getPrivateMessageDetail(msgId).enqueue(new JsonCallback<ServiceNoticeDetailBean>() {
            // Failures are ignored, so the screen stays at its layout defaults.
            @Override
            public void onFail(Call<ServiceNoticeDetailBean> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ServiceNoticeDetailBean> call, Response<ServiceNoticeDetailBean> response) {
                // A null result stops here before any view is touched.
                ServiceNoticeDetailBean.ResultBean result = response.body().getResult();
                if (result==null)return;
                // Views are looked up on each success instead of being held in fields; the summary
                // fills the title, createAt the date and content the body.
                TextView noticeDetailTvTitle = (TextView) NoticeDetailActivity.this.findViewById(R.id.noticeDetailTvTitle);
                TextView noticeDetailTvDate = (TextView) NoticeDetailActivity.this.findViewById(R.id.noticeDetailTvDate);
                TextView noticeDetailTvContent = (TextView) NoticeDetailActivity.this.findViewById(R.id.noticeDetailTvContent);
                noticeDetailTvTitle.setText(result.getSummary());
                noticeDetailTvDate.setText(result.getCreateAt());
                noticeDetailTvContent.setText(result.getContent());
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_notice_detail;
    }
}

package com.qualera.user.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.http.callback.JsonCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseDataBean;
import com.qualera.base.BaseTitleActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.user.news.api.NewsApi;
import com.qualera.user.news.bean.NewsCenterBean;
import com.qualera.user.news.bean.PreferentialActivitiesBean;
import com.qualera.user.news.decoration.NewsItemDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Message center screen. Counts and the recommendation list reload on every onResume, so coming
 * back from a detail screen refreshes them.
 */
@Route(path = "/user/newsCenter")
public class NewsCenterActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;

    @Override
    protected void logicEvent() {

    }

    /**
     * Also sets the right-hand title text, which initView wires to markAllRead.
     */
    @Override
    public String getToolbarTitle() {
        setTitleRightText("全部已读");
        return "消息中心";
    }

    @Override
    protected void initView() {

        // The notification check runs only in initView, not in onResume. After enabling
        // notifications in settings, the banner stays until the screen is rebuilt.
        final View openLayout = findViewById(R.id.newLlOpenNotice);
        boolean notificationEnabled = isNotificationEnabled(this);
        if (notificationEnabled) {
            openLayout.setVisibility(View.GONE);
        }
        // Both click handlers share one Bundle. Each click overwrites TYPE before navigating: "0"
        // for service notices, "1" for answer orders.
        final Bundle bundle = new Bundle();
        findViewById(R.id.newsRlServiceNotice).setOnClickListener(v -> {
            bundle.putString("TYPE", "0");
            navigation("/user/noticeService", bundle);
        });


        findViewById(R.id.newsAnswerOrder).setOnClickListener(v -> {
            bundle.putString("TYPE", "1");
            navigation("/user/noticeService", bundle);
        });

        findViewById(R.id.newsAnswerComments).setOnClickListener(v -> navigation("/user/answerComments"));
        findViewById(R.id.newsAnswerSystem).setOnClickListener(v -> navigation("/user/news/system"));

        //邀请好友
        findViewById(R.id.newsIvInviteFriend).setOnClickListener(v ->  navigation("/user/invite"));
        //关闭
        findViewById(R.id.newsCenterIVClose).setOnClickListener(v -> openLayout.setVisibility(View.GONE));

        findViewById(R.id.newCenterTvOpenNotice).setOnClickListener(v -> openNotificationSettings());


        findViewById(R.id.titleRightText).setOnClickListener(v -> markAllRead());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNewsCenter();
        loadPreferentialActivities();
    }

    /**
     * Clears the messages on the server. On success only the unread counts reload; a failure shows
     * a toast and changes nothing.
     */
    private void markAllRead() {
        RetrofitClient.getInstance().createService(NewsApi.class).clearPrivateMessages().enqueue(new JsonCallback<BaseDataBean>(this) {
            @Override
            public void onFail(Call<BaseDataBean> call, Throwable t) {
                NewsCenterActivity.this.showToastMsg("操作失败！");
            }

            @Override
            public void onSuccess(Call<BaseDataBean> call, Response<BaseDataBean> response) {
                NewsCenterActivity.this.showToastMsg("操作成功！");
                loadNewsCenter();
            }
        });
    }

    /**
     * Failures are ignored, and the current list stays on screen.
     */
    private void loadPreferentialActivities() {
        RetrofitClient.getInstance().createService(NewsApi.class).getTopActivityMessages(true).enqueue(new JsonCallback<PreferentialActivitiesBean>() {
            @Override
            public void onFail(Call<PreferentialActivitiesBean> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<PreferentialActivitiesBean> call, Response<PreferentialActivitiesBean> response) {
                showRecommendList(response.body().getResult().getDocs());
            }
        });
    }

    private void loadNewsCenter() {
        RetrofitClient.getInstance().createService(NewsApi.class).getUnreadPrivateMessages().enqueue(new JsonCallback<NewsCenterBean>() {
            @Override
            public void onFail(Call<NewsCenterBean> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<NewsCenterBean> call, Response<NewsCenterBean> response) {
                // An empty body leaves the previous counts on screen.
                if (response.body() == null)
                    return;
                showUnreadCounts(response.body());
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_news_center;
    }


    /**
     * Picks the settings screen by API level. 26 and up use the platform package extra. 21 to 25
     * use the app_package and app_uid extras. Older versions open the app details page instead.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Any exception from the check counts as disabled, so the banner stays visible.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean notificationsEnabled = false;
        try {
            notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationsEnabled;
    }


    /**
     * Unread counts arrive as strings. A badge is hidden only for the exact string "0", so "00" or
     * null still shows it.
     */
    private void showUnreadCounts(NewsCenterBean bean) {
        NewsCenterBean.ResultBean result = bean.getResult();
        /*订单消息未读条数*/
        TextView newCenterOrderSpot = (TextView) this.findViewById(R.id.newCenterOrderSpot);
        if (!"0".equals(result.getOrder().getUnread())) {
            newCenterOrderSpot.setVisibility(View.VISIBLE);
            newCenterOrderSpot.setText(result.getOrder().getUnread());
        } else {
            newCenterOrderSpot.setVisibility(View.GONE);
        }

        /*服务通知未读条数*/
        TextView newCenterServiceCount = (TextView) this.findViewById(R.id.newCenterServiceCount);
        if (!"0".equals(result.getService().getUnread())) {
            newCenterServiceCount.setVisibility(View.VISIBLE);
            newCenterServiceCount.setText(result.getService().getUnread());
        } else {
            newCenterServiceCount.setVisibility(View.GONE);
        }

        /*评论未读条数*/
        TextView newCenterCommentSpot = (TextView) this.findViewById(R.id.newCenterCommentSpot);
        if (!"0".equals(result.getQuestion().getUnread())) {
            newCenterCommentSpot.setVisibility(View.VISIBLE);
            newCenterCommentSpot.setText(result.getQuestion().getUnread());
        } else {
            newCenterCommentSpot.setVisibility(View.GONE);
        }

        /*系统未读条数*/
        TextView newCenterSystemSpot = (TextView) this.findViewById(R.id.newCenterSystemSpot);
        if (!"0".equals(result.getSystem().getUnread())) {
            newCenterSystemSpot.setVisibility(View.VISIBLE);
            newCenterSystemSpot.setText(result.getSystem().getUnread());
        } else {
            newCenterSystemSpot.setVisibility(View.GONE);
        }

        /*服务通知更新内容*/
        TextView newTvServiceContent = (TextView) this.findViewById(R.id.newTvServiceContent);
        TextView newsTvServiceDate = (TextView) this.findViewById(R.id.newsTvServiceDate);

        // With unread service notices but no last entry, the method returns and the previous texts
        // stay. With none unread and no last entry, the placeholder text is shown instead.
        if (!"0".equals(result.getService().getUnread())) {
            NewsCenterBean.ResultBean.ServiceBean.LastBean last = result.getService().getLast();
            if (last==null)return;
            newTvServiceContent.setText(last.getContent());
            newsTvServiceDate.setText(last.getCreate_at());
        } else {
            NewsCenterBean.ResultBean.ServiceBean.LastBean last = result.getService().getLast();
            if (last==null){
                newTvServiceContent.setText("暂无服务通知");
                return;
            }
            newsTvServiceDate.setText(last.getCreate_at());
            newTvServiceContent.setText(last.getContent());
        }
    }

    /**
     * The RecyclerView is looked up and configured only once. Later calls just swap in a new
     * adapter, so the decoration is not added again on each resume.
     */
    private void showRecommendList(List<PreferentialActivitiesBean.ResultBean.DocsBean> docs) {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) this.findViewById(R.id.newsRecyclerView);
            recyclerView.addItemDecoration(new NewsItemDecoration(getContext(), 16));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        recyclerView.setAdapter(new BaseQuickAdapter<PreferentialActivitiesBean.ResultBean.DocsBean, BaseViewHolder>(
                R.layout.news_item_recommend, docs) {
            @Override
            protected void convert(BaseViewHolder helper, PreferentialActivitiesBean.ResultBean.DocsBean item) {
                ImageView recommendImage = helper.getView(R.id.recommendImage);
                ImageLoader2.loadImage(recommendImage, item.getImage(), R.drawable.news_recommend_default_img);


                helper.setText(R.id.recommendTvTitle, item.getTheme());
                helper.setText(R.id.recommendTvContent, item.getIntroduction());
                helper.setText(R.id.recommendTvDate, item.getStartDate());
                View recommendLayout = helper.getView(R.id.newsRecommendLayout);
                // Each tap opens the item's redirect URL in the in-app web screen.
                recommendLayout.setOnClickListener(v -> WebShowActivity.openUrl(NewsCenterActivity.this.getContext(), item.getRedirectUrl()));
            }
        });
    }
}

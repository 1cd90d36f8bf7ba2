/*
 * Shows the study-abroad Q&A screen. The top is a daily-question card, loaded once from the
 * content service. Below it is a two-tab pager whose pages are both answers fragments, one created
 * with true and one with false. The activity keeps both fragments and one pull-to-refresh layout
 * in fields. Pulling to refresh, or finishing a post in the question popup, runs refreshFragments,
 * which passes that layout to each fragment again. Both ask buttons lead to postQuestion, which
 * opens the popup only for a logged-in user and otherwise goes to login.
 */
package com.qualera.discover.activity;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.network.RetrofitClient;
import app.http.api.ContentService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.base.BaseTitleActivity;
import com.qualera.base.recycleView.TabLayoutPagerAdapter;
import com.qualera.discover.ForumThreadActivity;
import com.qualera.discover.bean.DiscoverAnswersBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.view.refresh.ZRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/discover/answers")
public class DiscoverAnswersActivity extends BaseTitleActivity {

    private DiscoverAnswersFragment featuredFragment;
    private DiscoverAnswersFragment latestFragment;
    private SmartRefreshLayout refreshLayout;

    @Override
    public String getToolbarTitle() {
        return "留学问答";
    }

    private void postQuestion() {
        if (isAppLogin()) {
            // The popup's callback runs refreshFragments, the same path that pull-to-refresh
            // takes.
            PostAnswerPopup.show(mContext, v -> refreshFragments());
        } else {
            caseToLogin();
        }
    }

    private void loadDailyQuestion() {
        // Asynchronous Retrofit call; on Android its callbacks arrive on the main thread, so
        // showDailyQuestion can touch views directly. A failure leaves the card as laid out.
        RetrofitClient.getInstance()
                .createService(ContentService.class)
                .getDailyAnswers()
                .enqueue(new Callback<DiscoverAnswersBean>() {
                    @Override
                    public void onResponse(Call<DiscoverAnswersBean> call, Response<DiscoverAnswersBean> response) {
                        DiscoverAnswersBean body = response.body();
                        // A null body, for example from a non-2xx response, skips filling the
                        // card.
                        if (body != null) {
                            showDailyQuestion(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<DiscoverAnswersBean> call, Throwable t) {
                    }
                });
    }

    private void showDailyQuestion(final DiscoverAnswersBean discoverAnswersBean) {
        ImageView answerTvTopBg = findViewById(R.id.answerTvTopBg);
        TextView answerTvDailyTitle = findViewById(R.id.answerTvDailyTitle);
        TextView answerTvDailyContent = findViewById(R.id.answerTvDailyContent);
        TextView answersTvBrowseNum = findViewById(R.id.answersTvBrowseNum);
        TextView answersTvLike = findViewById(R.id.answersTvLike);
        TextView discoverAnswersTvPeople = findViewById(R.id.discoverAnswersTvPeople);
        ImageLoader2.loadImage(answerTvTopBg, "http://public.cdn.example/apps/imgs/android/answer_bg.webp");//加载背景图

        // Only the first entry of docs is shown, so the result must hold at least one doc.
        final DiscoverAnswersBean.ResultBean.DocsBean docsBean = discoverAnswersBean.getResult().getDocs().get(0);
        answerTvDailyTitle.setText(docsBean.getContent());
        answerTvDailyContent.setText(docsBean.getAnswer());
        answersTvBrowseNum.setText(docsBean.getReadCount());
        answersTvLike.setText(docsBean.getLikeCount());
        discoverAnswersTvPeople.setText(docsBean.getCommentCount());
        // Tapping anywhere on the card logs a statistics event, then opens the thread for that
        // first doc's id.
        findViewById(R.id.answerTvDailyLayout).setOnClickListener(v -> {
            onEventStatistics("circle_question", "每日一问");
            ForumThreadActivity.start(mContext, docsBean.get_id());
        });
    }

    private void refreshFragments() {
        // The null checks cover calls made before initView has created the fragments.
        if (featuredFragment != null) {
            featuredFragment.bindRefreshLayout(refreshLayout);
        }

        if (latestFragment != null) {
            latestFragment.bindRefreshLayout(refreshLayout);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_discover_answers;
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.discoverAnswersPostQuestion)
                .setOnClickListener(v -> {
                    onEventStatistics("circle_question", "提问（右上角）");
                    postQuestion();
                });

        findViewById(R.id.discoverAnswersBtnPostAnswer)
                .setOnClickListener(v -> {
                    onEventStatistics("circle_question", "我要提问（悬浮）");
                    postQuestion();
                });

        // 初始化下拉刷新
        refreshLayout = findViewById(R.id.discoverAnswerRefreshLayout);
        refreshLayout.setRefreshHeader(new ZRefreshHeader(this));
        // The lambda parameter shadows the field but refers to the same layout.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshFragments();
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {

        // 留学问答的两个fragment
        List<Fragment> fragments = new ArrayList<>();
        // The flag picks what each fragment lists. The adapter pairs fragments and titles by
        // index, so the true instance gets the first title below and the false instance the
        // second.
        featuredFragment = DiscoverAnswersFragment.newInstance(true);
        latestFragment = DiscoverAnswersFragment.newInstance(false);

        // 添加
        fragments.add(featuredFragment);
        fragments.add(latestFragment);

        // tabLayout标题
        List<String> titles = new ArrayList<>();
        titles.add("精华");
        titles.add("最新");

        TabLayout tabLayout = findViewById(R.id.discoverAnswersTabLayout);
        TabLayoutPagerAdapter adapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        ViewPager viewPager = findViewById(R.id.discoverAnswersViewPager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode keeps each tab at its natural width instead of stretching tabs to fill
        // the bar.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void logicEvent() {
        // Only the daily card is requested here; the tab lists are left to the fragments.
        loadDailyQuestion();
    }
}

/*
 * Drives the college detail screen. init reads the "params" and "college_id" extras from the
 * launching intent and requests the detail. CollegeDetailCallback parses the reply into a
 * CollegeBase, caches it with its rank neighbours and related articles, and pushes each section to
 * the view. Later actions such as the rank chart, the favorite toggle and opening articles,
 * neighbours, lessons or the evaluation page read those cached fields, so they only work once a
 * response has arrived. The params string is both the key for the detail request and the id handed
 * on to other pages.
 */
package app.college.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import app.college.contract.CollegeDetailView;
import app.college.share.ShareChannel;
import app.home.index.BasePresenter;
import app.http.callback.BaseCallback;
import app.mvp.view.BaseView;
import app.network.ApiClient;

import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.Gson;
import com.qualera.activity.ArticleActivity;
import com.qualera.activity.LessonInfoActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.activity.EvaluateNewActivity;
import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.collegeInfo.bean.RelatedUniversities;
import com.qualera.entity.CollegeBase;
import com.qualera.entity.LineChartPoint;
import com.qualera.entity.RankHistory;
import com.qualera.entity.ShareEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.UrlConfig;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeDetailPresenter extends BasePresenter {
    private CollegeDetailView detailView;
    /**
     * Raw "params" extra read in init; it keys the detail request and the favorite toggle, and is
     * passed to the evaluation and lesson pages. It is null until init runs.
     */
    String params ;
    private int collegeId;
    /**
     * Set only by the detail response and null before it; toggleFavorite and loadRankChart check
     * for null.
     */
    private CollegeBase college;
    private ShareChannel shareChannel;
    /**
     * Cached from the detail response; may be null if the reply lacks them.
     */
    private ArrayList<RelatedUniversities> rankNeighbours;
    private ArrayList<ArticleBriefEntity> articles;

    public CollegeDetailPresenter(BaseView view) {
        super(view);
        // The view passed in must implement CollegeDetailView, or this cast throws
        // ClassCastException.
        detailView = (CollegeDetailView) view;
    }

    /**
     * A null or empty rankNeighbours list shows the no-neighbours state.
     */
    private void dispatchRankNeighbours() {
        if (rankNeighbours != null && rankNeighbours.size() != 0) {
            detailView.showRankNeighbours(rankNeighbours);
        } else {
            detailView.showNoRankNeighbours();
        }
    }

    /**
     * Index 0 selects the global rank history and 1 the local one. Any other index, or no college
     * yet, leaves rank_history null and shows the no-data state. For example, three history
     * entries become three (year, rank) points in the same order.
     */
    public void loadRankChart(int index) {
        ArrayList<LineChartPoint> lineChartPoints = new ArrayList<>();
        ArrayList<RankHistory> rank_history = null;
        if (college != null) {
            if (index == 0) {
                rank_history = college.getGlobal_rank_history();
            } else if (index == 1) {
                rank_history = college.getLocal_rank_history();
            }
        }
        if (rank_history == null || rank_history.size() == 0) {
            detailView.showNoRankData();
        } else {
            for (RankHistory item : rank_history) {
                lineChartPoints.add(new LineChartPoint(item.getYear(), item.getRank()));
            }
            detailView.showRankChart(lineChartPoints);
        }
    }

    /**
     * The college id sent on is the params string, not the int collegeId. The detail screen is
     * finished after the new page opens.
     */
    public void openEvaluate() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "collegeinfo");
        bundle.putString("college_id", params);
        bundle.putString("from_path", "university_test_rs");
        openPageWithBundle(EvaluateNewActivity.class, bundle);
        AnimationUtil.transitionRightToLeft((Activity) context);
        ((Activity) context).finish();
    }

    /**
     * position must index the articles cached from the detail response.
     */
    public void openArticle(int position) {
        openPageWithParam(ArticleActivity.class, articles.get(position).get_id());
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    public void openUniversity(int position) {
        // Does nothing until neighbours are loaded; a loaded list still needs position in range.
        if (rankNeighbours == null) {
            return;
        }
        ARouter.getInstance()
                .build("/uni/detail")
                .withString("uniId", rankNeighbours.get(position).get_id())
                .navigation();
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    /**
     * Maps difficulty levels 0 to 3 to display labels; any other value yields an empty string.
     */
    public String getDifficultyLabel(int difficulty) {
        switch (difficulty) {
            case 0: return "极难：不建议申请";
            case 1: return "难：不妨一试";
            case 2: return "中：重点考虑";
            case 3: return "易：成功率较高";
            default: return "";
        }
    }

    @Override
    public void init() {
        params = ((Activity) context).getIntent().getStringExtra("params");

        Bundle extras = ((Activity) context).getIntent().getExtras();
        // A missing "college_id" extra yields -1.
        collegeId = extras.getInt("college_id", -1);

        // The request is sent before the id check and is keyed by params, so it goes out even when
        // collegeId is -1.
        loadCollegeDetail();
        if (collegeId == -1) {
            onInvalidCollegeId(collegeId);
        } else {
            detailView.showCollegeById(collegeId);
        }
    }

    public void toggleFavorite() {
        // Needs the detail response first; until then only a toast is shown.
        if (college == null) {
            String errStr = "出现未知错误请退出程序之后再进入";
            Toast.makeText(context, errStr, Toast.LENGTH_SHORT).show();
            return;
        }
        // The state before the request picks which toast to show once the request succeeds.
        final boolean oldVal = college.isFavorited();
        ApiClient.getFavoriteToggle(oldVal, params, new BaseCallback() {

            @Override
            public void onResponse(Call call, String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Only a result of "ok" (any case) changes state; other results and
                    // unparseable replies leave it unchanged without notice.
                    if (json.getString("result").equalsIgnoreCase("ok")) {
                        // The flip reads the current flag at response time, not oldVal.
                        final boolean favorited = !college.isFavorited();
                        college.setFavorited(favorited);
                        detailView.updateFavorite(favorited);
                        if (!oldVal) {
                            detailView.showToastMsg("" + (context.getResources().getText(R.string.focus)));
                        } else {
                            detailView.showToastMsg("" + (context.getResources().getText(R.string.Unfocus)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateArticles() {
        if (articles != null && articles.size() > 0) {
            detailView.showArticles(articles);
        } else {
            detailView.showNoArticles();
        }
    }

    /**
     * Builds share data from the given college; the page URL comes from its short id.
     */
    public ShareEntity buildShareEntity(CollegeBase college) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareTitle(college.getName());
        shareEntity.setShareImageUrl(college.getLogo());

        String urlTagValue = UrlConfig.universityPageUrl(college.getShort_id());
        shareEntity.setImagePath(urlTagValue);
        shareEntity.setShareText(college.getIntroduction());
        return shareEntity;
    }

    public void openLessonInfo() {
        openPageWithParam(LessonInfoActivity.class, params);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    public void loadCollegeDetail() {
        ApiClient.getUniversityV2(params, new CollegeDetailCallback());
    }

    public void onInvalidCollegeId(int collegeId) {
    }

    /**
     * Handles the detail reply and fills the cached fields that the other actions read.
     */
    private class CollegeDetailCallback extends BaseCallback {
        @Override
        public void onResponse(Call call, String jsonStr) {
            // Loading is hidden before parsing, so it is dismissed even if a later step fails.
            detailView.hideLoading();
            // Parsing runs outside the try blocks below, so a Gson parse exception leaves
            // onResponse.
            college = new Gson().fromJson(jsonStr, CollegeBase.class);
            // Each section sits in its own try, so one failing view call does not stop the later
            // ones; the outer try covers the getters and refreshCollege.
            try {

                rankNeighbours = college.getRankNeighbour();
                articles = college.getRelate_articles();

                try {
                    detailView.showCollege(college);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    updateArticles();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    detailView.showImages(college.getM_images());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    detailView.showKeySubjects(college.getKey_subjects());
                } catch (Exception e) {
                    // 忽略
                }

                try {
                    detailView.showSupplement();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    dispatchRankNeighbours();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs last, after every section has been pushed.
                detailView.refreshCollege(college);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Call call, Throwable t) {
            detailView.showLoadError();
        }

        /**
         * On a connection failure the screen closes, with the reverse slide transition.
         */
        @Override
        public void onConnectException(Call call, Exception e) {
            ((Activity) context).finish();
            AnimationUtil.transitionLeftToRight((Activity) context);
        }
    }
}

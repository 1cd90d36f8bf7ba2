/*
 * Display callbacks the college detail presenter drives. After a detail response it calls
 * hideLoading, then showCollege, the article state, showImages, showKeySubjects, showSupplement
 * and the neighbour state, and finally refreshCollege. showLoadError reports a failed request, the
 * rank-chart pair follows a tab choice, and updateFavorite follows a favorite toggle.
 */
package app.college.contract;

import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.collegeInfo.bean.RelatedUniversities;
import com.qualera.entity.CollegeBase;
import com.qualera.entity.LineChartPoint;

import java.util.ArrayList;
import java.util.List;

import app.mvp.view.BaseView;

public interface CollegeDetailView extends BaseView {

    void showCollegeById(int id);

    void showCollege(CollegeBase college);

    void showImages(ArrayList<String> images);

    void showSupplement();

    void showArticles(List<ArticleBriefEntity> articles);

    void showNoArticles();

    void showRankNeighbours(List<RelatedUniversities> neighbours);

    void showNoRankNeighbours();

    void showKeySubjects(ArrayList<String> subjects);

    void refreshCollege(CollegeBase college);

    void updateFavorite(boolean favorite);

    void showRankChart(ArrayList<LineChartPoint> points);

    void showNoRankData();

    void showLoadError();

    void hideLoading();
}

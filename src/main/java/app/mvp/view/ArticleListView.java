/*
 * Contract a presenter uses to drive an article list: loading, showing, refreshing, empty and
 * error states, plus web entries. hasArticles asks the view about a given list.
 */
package app.mvp.view;

import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.entity.WebEntity;

import java.util.ArrayList;
import java.util.List;

public interface ArticleListView extends BaseView {
    void showArticlesLoading();

    void showArticles(List<ArticleBriefEntity> articles);

    void setArticlesVisible(boolean visible);

    void showArticlesEmpty();

    boolean hasArticles(List<ArticleBriefEntity> articles);

    void hideArticlesLoading();

    void showWebEntries(ArrayList<WebEntity> entries);

    void refreshArticles();

    void showArticlesError();
}

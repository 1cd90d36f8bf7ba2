/*
 * Shows one tab of keyword search results, picked by the position passed to newInstance: 0
 * universities, 1 articles, 2 questions, 3 cases. initAdapter builds the matching adapter and
 * layout once. setKeyword starts a search by resetting page to 1 and calling refresh, which
 * empties the lists and adapter on a first page and sends the request for the current category.
 * Each success goes through appendData, or handleArticles for articles, which adds the page, sets
 * the load-more state and advances page, so the load-more listener's refresh fetches the next
 * page. All requests share one CompositeDisposable that setKeyword clears and onDestroy disposes.
 */
package com.qualera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.ContentApi;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.favorite.adapter.CaseListAdapter;
import com.qualera.favorite.adapter.FavCateCollegeAdapter;
import com.qualera.favorite.adapter.FavCateQuestionAdapter;
import com.qualera.favorite.decoration.GridSpacingItemDecoration;
import com.qualera.favorite.decoration.ListEdgeItemDecoration;
import com.qualera.http.api.bean.CaseListBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.SearchArticleBean;
import com.qualera.http.api.bean.UniListBean;
import com.qualera.view.MoreLoadingView;
import com.qualera.widget.EmptyNewView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class FavCategoryFragment extends BaseFragment {

    private RecyclerView recyclerView;

    // 第几页
    private int page = 1;
    /**
     * Items requested per page; a page that returns fewer than this is taken as the last one and
     * ends load-more.
     */
    private int pageSize = 10;
    /**
     * Tab position read from the arguments; it selects the adapter, request, item type and detail
     * route, and values other than 0 to 3 build no adapter, load nothing and open nothing.
     */
    private int category = 0;
    /**
     * Starts empty and setKeyword ignores empty input, so in this class a search begins only once
     * a non-empty keyword arrives.
     */
    private String keyword = "";

    private FavCateCollegeAdapter collegeAdapter;
    private SearchArticleAdapter articleAdapter;
    private FavCateQuestionAdapter questionAdapter;
    private CaseListAdapter caseAdapter;

    /**
     * Each list gathers every page received for the current keyword; the active one decides
     * whether the empty view appears, and refresh empties all four on a first-page load.
     */
    private List<UniListBean.DocsBean> uniList = new ArrayList<>();
    private List<SearchArticleBean.ItemsBean> articleList = new ArrayList<>();
    private List<QuestionListBean.DocsBean> questionList = new ArrayList<>();
    private List<CaseListBean.DocsBean> caseList = new ArrayList<>();

    private Boolean loadSucceeded = true;

    /**
     * Holds in-flight requests so setKeyword can cancel an earlier keyword's search before its
     * result lands in the new list.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the tab position under page_position, which onCreateView reads back into category.
     */
    public static FavCategoryFragment newInstance(int position) {
        FavCategoryFragment fragment = new FavCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("page_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.fav_cate_list);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_fav_category;
    }

    @Override
    protected void logic() {
        initAdapter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before delegating, so category already holds the tab position during any setup the
        // base class runs while creating the view.
        category = getArguments().getInt("page_position", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks no longer reach the fragment's
        // views.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setKeyword(String keyword) {
        // An empty keyword, or the same text as the current one, is ignored, so sending it again
        // does not reload the list.
        if (keyword.length() == 0 || this.keyword.contentEquals(keyword))
            return;

        this.keyword = keyword;
        // Page 1 makes refresh wipe the old results; clear() cancels the old keyword's requests
        // but, unlike dispose(), leaves the container usable for the new ones.
        page = 1;
        disposables.clear();
        refresh();
    }

    private void refresh() {
        // Only a first-page load wipes; load-more calls arrive with page above 1 and keep what is
        // shown. The adapter check skips the wipe when no adapter is attached.
        if (recyclerView != null && recyclerView.getAdapter() != null && page == 1) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();

            // removeAll with the list itself as argument empties it, like clear().
            questionList.removeAll(questionList);

            articleList.removeAll(articleList);

            uniList.removeAll(uniList);

            caseList.removeAll(caseList);

            adapter.setNewData(new ArrayList<>());
            adapter.notifyDataSetChanged();


        }

        // An unknown category sends no request.
        switch (category) {
            case 0:
                loadUniversities();
                break;
            case 1:
                loadArticles();
                break;
            case 2:
                loadQuestions();
                break;
            case 3:
                loadCases();
                break;
        }
    }

    private void loadArticles() {
        // The article search is not passed through ResultTransformer, so the whole
        // SearchArticleBean reaches handleArticles. Its endpoint counts pages from 0.
        disposables.add(RetrofitClient.getInstance().createService(ContentApi.class)
                .searchArticles(page - 1, pageSize, keyword)
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new DisposableSubscriber<SearchArticleBean>() {
                    @Override
                    public void onNext(SearchArticleBean response) {
                        handleArticles(response);
                    }

                    // With no ApiObserver here, the error goes to NetworkErrorHandler directly
                    // before the list shows its failure state.
                    @Override
                    public void onError(Throwable t) {
                        NetworkErrorHandler.handleError(t);
                        showLoadError(category, keyword);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadQuestions() {
        // page goes out as is, unlike the article search's page - 1; ResultTransformer maps the
        // response to the QuestionListBean that onSuccess receives.
        disposables.add(RetrofitClient.getInstance().createService(ContentApi.class)
                .searchQuestions(page, pageSize, keyword)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<QuestionListBean>() {
                    @Override
                    protected void onSuccess(QuestionListBean response) {
                        appendData(response.getDocs(), questionList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base observer's error handling runs first, then the list shows the
                        // failure state.
                        super.onError(t);
                        showLoadError(category, keyword);
                    }
                }));
    }

    private void loadUniversities() {
        // Same request shape as loadQuestions, for universities; results go to uniList.
        disposables.add(RetrofitClient.getInstance().createService(ContentApi.class)
                .searchUniversities(page, pageSize, keyword)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<UniListBean>() {
                    @Override
                    protected void onSuccess(UniListBean response) {
                        appendData(response.getDocs(), uniList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showLoadError(category, keyword);
                    }
                }));
    }

    private void loadCases() {
        // Same request shape as loadQuestions, for cases; results go to caseList.
        disposables.add(RetrofitClient.getInstance().createService(ContentApi.class)
                .searchCases(page, pageSize, keyword)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<CaseListBean>() {
                    @Override
                    protected void onSuccess(CaseListBean response) {
                        appendData(response.getDocs(), caseList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showLoadError(category, keyword);
                    }
                }));
    }

    /**
     * If loadSucceeded is false or a later page failed, the load-more footer is marked failed. Otherwise an error empty
     * view is shown whose retry calls refresh() with the current page.
     */
    private void showLoadError(int category, String k) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // Nothing to mark without an adapter, as for a category outside 0 to 3.
        if (adapter == null)
            return;

        // A failed later page only marks the footer failed and keeps loaded items. page was not
        // advanced, so the next load-more asks for the same page again.
        if (!loadSucceeded || page > 1) {
            adapter.loadMoreFail();
        } else {
            adapter.setEmptyView(new EmptyNewView(mContext)
                    .showError()
                    .setRetryListener(v -> {
                        refresh();
                    }));
        }
    }

    /**
     * Merges one page into the category's list and adapter, then sets the load-more state and
     * advances page. With pageSize 10, a first page of 10 items replaces the adapter data and
     * calls loadMoreComplete, and page becomes 2; a following page of 4 is appended and calls
     * loadMoreEnd, and page becomes 3.
     */
    private <T> void appendData(List<T> response, List<T> list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        if (list == null)
            list = new ArrayList<>();

        // On a first page, earlier results such as the previous keyword's are dropped before the
        // new ones are added.
        if (page <= 1) {
            list.clear();

            adapter.setNewData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }

        if (response != null && response.size() > 0) {
            list.addAll(response);
        }

        if (list.size() > 0) {
            // An empty adapter takes the page as its new data; otherwise the page is appended
            // after what is shown.
            if (adapter.getData().size() == 0) {
                adapter.setNewData(response);
            } else {
                adapter.addData(response);
            }

        } else {
            // The empty view appears only when no page for this keyword has brought any item.
            adapter.setEmptyView(new EmptyNewView(mContext)
                    .showEmpty());
        }

        // A short page means there is nothing more to load; loadMoreEnd(false) keeps the end
        // footer visible instead of hiding it.
        if (response.size() < pageSize) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }

        // page advances only on success, so the next load-more fetches the following page.
        page++;
    }

    /**
     * Wires a list for one category: a vertical linear layout when none is given, load-more with a
     * MoreLoadingView footer, and item clicks routed to openDetail.
     */
    private <T extends BaseQuickAdapter> void setupList(RecyclerView recyclerView, T adapter, RecyclerView.LayoutManager layoutManager) {
        if (recyclerView == null || adapter == null)
            return;

        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setPadding(0,0,0,0);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new MoreLoadingView());

        // Load-more reuses refresh; by then page is above 1, so refresh skips the wipe and only
        // requests the next page.
        adapter.setOnLoadMoreListener(() -> {
            refresh();
        }, recyclerView);

        adapter.setOnItemClickListener((adapter1, view2, position) -> {
            openDetail(position);
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the clicked item's detail screen through ARouter, passing the item's id under an extra
     * key that depends on category.
     */
    private void openDetail(int position) {
        String openId = "";
        String openParam = "";
        String openRoute = "";
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        if (adapter == null)
            return;

        switch (category) {
            case 1:
                openId = ((SearchArticleBean.ItemsBean) adapter.getData().get(position)).get_id();
                openParam = "params";
                openRoute = "/article/detail";
                break;
            case 2:
                openId = ((QuestionListBean.DocsBean) adapter.getData().get(position)).get_id();
                openParam = "questionId";
                openRoute = "/forum/detail";
                break;
            case 0:
                openId = ((UniListBean.DocsBean) adapter.getData().get(position)).get_id();
                openParam = "uniId";
                openRoute = "/uni/detail";
                break;
            case 3:
                openId = ((CaseListBean.DocsBean) adapter.getData().get(position)).get_id();
                openParam = "caseId";
                openRoute = "/case/detail";
                break;
        }

        // Navigation happens only when all three values are set; a category outside 0 to 3 leaves
        // them empty, and so does an item whose id is empty.
        if (openId.length() != 0 && openParam.length() != 0 && openRoute.length() != 0)
            ARouter.getInstance().build(openRoute).withString(openParam, openId).navigation();
    }

    private void handleArticles(SearchArticleBean response) {
        // Responses are handled only on the article tab.
        if (category != 1)
            return;

        // The article list gets a white background; other tabs keep the layout's own.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // Same steps as appendData, applied to response.getItems() and articleList.
        if (page <= 1) {
            articleList.clear();

            adapter.setNewData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }

        List<SearchArticleBean.ItemsBean> items = response.getItems();
        if (items != null && items.size() > 0) {
            articleList.addAll(items);
        }

        if (articleList.size() > 0) {
            if (adapter.getData().size() == 0) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
        } else {
            adapter.setEmptyView(new EmptyNewView(mContext)
                    .showEmpty());
        }

        if (items.size() < pageSize) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }

        page++;
    }

    private void initAdapter() {
        // Each category gets its own adapter. The university list adds an edge decoration, and
        // cases use a two-column vertical staggered grid with a matching two-column spacing
        // decoration.
        switch (category) {
            case 1:
                articleAdapter = new SearchArticleAdapter();
                setupList(recyclerView, articleAdapter, null);
                break;
            case 2:
                questionAdapter = new FavCateQuestionAdapter();
                setupList(recyclerView, questionAdapter, null);
                break;
            case 0:
                recyclerView.addItemDecoration(new ListEdgeItemDecoration(mContext));
                collegeAdapter = new FavCateCollegeAdapter();
                setupList(recyclerView, collegeAdapter, null);
                break;
            case 3:
                caseAdapter = new CaseListAdapter(1);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(mContext, 2));
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                setupList(recyclerView, caseAdapter, staggeredGridLayoutManager);
                break;
        }
    }
}

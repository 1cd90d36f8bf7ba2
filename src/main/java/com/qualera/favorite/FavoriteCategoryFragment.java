/*
 * Shows one category of the user's favorites as a paged list and loads it lazily. The category
 * index from newInstance selects the adapter and layout in setupAdapter and the request in
 * loadData. Each successful page goes through appendResults, which resets on the first page, feeds
 * the adapter, decides whether more pages exist and advances pageNumber. Loads start from logic
 * when the page is visible, from onResume or selectPage while the list is empty, from the
 * load-more footer, and from the retry button after a failure. All requests join one
 * CompositeDisposable that onDestroy disposes.
 */
package com.qualera.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;
import app.http.api.UserService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.favorite.adapter.CaseListAdapter;
import com.qualera.favorite.adapter.FavCateArticleAdapter;
import com.qualera.favorite.adapter.FavCateCollegeAdapter;
import com.qualera.favorite.adapter.FavCateQuestionAdapter;
import com.qualera.favorite.decoration.GridSpacingItemDecoration;
import com.qualera.favorite.decoration.ListEdgeItemDecoration;
import com.qualera.http.api.bean.ArticleListBean;
import com.qualera.http.api.bean.CaseListBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.UniListBean;
import com.qualera.view.LoadingDialog;
import com.qualera.view.MoreLoadingView;
import com.qualera.widget.EmptyNewView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class FavoriteCategoryFragment extends BaseFragment {
    /**
     * 0 universities, 1 articles, 2 questions, 3 cases; set from the arguments in onCreateView.
     */
    private int category = 0;
    private RecyclerView recyclerView;
    private FavCateCollegeAdapter collegeAdapter;
    private FavCateArticleAdapter articleAdapter;
    private FavCateQuestionAdapter questionAdapter;
    private CaseListAdapter caseAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Pager position last passed to selectPage; onResume compares it with category.
     */
    private int currentPage = 0;
    /**
     * Next page to request, starting at 1. appendResults increments it after every successful
     * response, so a value of 1 or less means the list must be reset.
     */
    private int pageNumber = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for detecting the last
     * page.
     */
    private int pageSize = 10;
    /**
     * Items accumulated across pages, one list per kind; only the list matching this fragment's
     * category is ever filled.
     */
    private List<UniListBean.DocsBean> universities = new ArrayList();
    private List<ArticleListBean.DocsBean> articles = new ArrayList();
    private List<QuestionListBean.DocsBean> questions = new ArrayList();
    private List<CaseListBean.DocsBean> cases = new ArrayList();
    /**
     * Set by showLoadFailure to whether the adapter was empty when the load failed.
     */
    private Boolean loadSucceeded = true;
    private CompositeDisposable disposables = new CompositeDisposable();

    // Opens the detail page of the clicked item through its route for the current category
    private void openDetail(int position) {
        // Items are read back from the adapter, so each cast below must match the bean type for
        // the category.
        BaseQuickAdapter adapter = (BaseQuickAdapter)this.recyclerView.getAdapter();
        if (adapter != null) {
            int count = adapter.getData().size();
            if (count != 0 || position < count) {
                String key = "";
                String id = key;
                String path = "";
                // path receives the item's _id, key the extra's name and id the route. A category
                // outside 0 to 3 leaves all three empty, and nothing is opened.
                switch (this.category) {
                    case 0:
                        path = ((UniListBean.DocsBean)adapter.getData().get(position)).get_id();
                        key = "uniId";
                        id = "/uni/detail";
                        break;
                    case 1:
                        path = ((ArticleListBean.DocsBean)adapter.getData().get(position)).get_id();
                        key = "params";
                        id = "/article/detail";
                        break;
                    case 2:
                        path = ((QuestionListBean.DocsBean)adapter.getData().get(position)).get_id();
                        key = "questionId";
                        id = "/forum/detail";
                        break;
                    case 3:
                        path = ((CaseListBean.DocsBean)adapter.getData().get(position)).get_id();
                        key = "caseId";
                        id = "/case/detail";
                        break;
                }

                // Builds the route and passes the item id under the category's key. For example,
                // category 2 navigates to /forum/detail with questionId.
                if (id.length() != 0 && key.length() != 0 && path.length() != 0) {
                    ARouter.getInstance().build(id).withString(key, path).navigation();
                }
            } else {
                // Reached only when the adapter holds no items; the list is redrawn instead of
                // navigating.
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void showLoadFailure() {
        BaseQuickAdapter adapter = (BaseQuickAdapter)this.recyclerView.getAdapter();
        if (adapter != null) {
            // If items are already shown, a later page failed, so the footer shows a failed
            // load-more. With none shown, the list gets an error view whose retry repeats loadData
            // at the same, unadvanced pageNumber.
            this.loadSucceeded = adapter.getData().isEmpty();
            if (!this.loadSucceeded) {
                adapter.loadMoreFail();
            } else {
                adapter.setEmptyView((new EmptyNewView(this.mContext)).errorState().setOnRetryClickListener((v) -> {
                    this.loadData();
                }));
            }

        }
    }

    private void loadArticles() {
        // Requests pageNumber and pageSize through ResultTransformer and the timeout-with-loading
        // transformer bound to loadingDialog. The subscription is registered in disposables so
        // onDestroy can cancel it. A success appends the docs to articles; an error runs the base
        // handling, then showLoadFailure.
        this.disposables.add(RetrofitClient.getInstance().createService(UserService.class).getCollectedArticles(this.pageNumber, this.pageSize).map(new ResultTransformer<>()).compose(RxTransformers.applyTimeoutWithLoading(this.loadingDialog)).subscribeWith(new ApiObserver<ArticleListBean>(this.loadingDialog) {
            @Override
            protected void onSuccess(ArticleListBean data) {
                FavoriteCategoryFragment.this.appendResults(data.getDocs(), FavoriteCategoryFragment.this.articles);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FavoriteCategoryFragment.this.showLoadFailure();
            }
        }));
    }

    private void loadCases() {
        // Same flow as loadArticles, appending to cases.
        this.disposables.add(RetrofitClient.getInstance().createService(UserService.class).getCollectedCases(this.pageNumber, this.pageSize).map(new ResultTransformer<>()).compose(RxTransformers.applyTimeoutWithLoading(this.loadingDialog)).subscribeWith(new ApiObserver<CaseListBean>(this.loadingDialog) {
            @Override
            protected void onSuccess(CaseListBean data) {
                FavoriteCategoryFragment.this.appendResults(data.getDocs(), FavoriteCategoryFragment.this.cases);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FavoriteCategoryFragment.this.showLoadFailure();
            }
        }));
    }

    private void loadData() {
        // A dialog still showing means a request is in flight, so the call is dropped rather than
        // sending an overlapping request for the same page.
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            // A fresh dialog is made per request: not cancelable, undimmed, with a 1500 ms
            // timeout. It is handed to both the transformer and the observer.
            this.loadingDialog = LoadingDialog.create(this.mContext).setDimAmount(0.0F).setCancelable(false).setTimeoutMillis(1500);
            switch (this.category) {
                case 0:
                    this.loadUniversities();
                    break;
                case 1:
                    this.loadArticles();
                    break;
                case 2:
                    this.loadQuestions();
                    break;
                case 3:
                    this.loadCases();
            }

        }
    }

    private void loadQuestions() {
        // Same flow as loadArticles, appending to questions.
        this.disposables.add(RetrofitClient.getInstance().createService(UserService.class).getCollectedQuestions(this.pageNumber, this.pageSize).map(new ResultTransformer<>()).compose(RxTransformers.applyTimeoutWithLoading(this.loadingDialog)).subscribeWith(new ApiObserver<QuestionListBean>(this.loadingDialog) {
            @Override
            protected void onSuccess(QuestionListBean data) {
                FavoriteCategoryFragment.this.appendResults(data.getDocs(), FavoriteCategoryFragment.this.questions);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FavoriteCategoryFragment.this.showLoadFailure();
            }
        }));
    }

    private void loadUniversities() {
        // Same flow as loadArticles, appending to universities.
        this.disposables.add(RetrofitClient.getInstance().createService(UserService.class).getCollectedUniversities(this.pageNumber, this.pageSize).map(new ResultTransformer<>()).compose(RxTransformers.applyTimeoutWithLoading(this.loadingDialog)).subscribeWith(new ApiObserver<UniListBean>(this.loadingDialog) {
            @Override
            protected void onSuccess(UniListBean data) {
                FavoriteCategoryFragment.this.appendResults(data.getDocs(), FavoriteCategoryFragment.this.universities);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FavoriteCategoryFragment.this.showLoadFailure();
            }
        }));
    }

    private <T> void appendResults(List<T> results, List<T> allResults) {
        // Assumes setupAdapter has already attached an adapter; this is reached only from the
        // success callbacks.
        BaseQuickAdapter adapter = (BaseQuickAdapter) this.recyclerView.getAdapter();
        if(allResults == null) {
            allResults = new ArrayList();
        }
        if(results == null) {
            results = new ArrayList<>();
        }

        // On the first page the accumulated list and the adapter are emptied, so a reload replaces
        // the shown items rather than extending them.
        if(this.pageNumber <= 1) {
            ((List<T>) allResults).clear();
            adapter.setNewData(new ArrayList());
            adapter.notifyDataSetChanged();
        }

        if(results != null && results.size() > 0) {
            ((List<T>) allResults).addAll(results);
        }

        // The empty view appears only when nothing has accumulated. Otherwise this page's items
        // become the adapter data if it is empty, or are appended to it.
        if(((List<T>) allResults).size() <= 0) {
            adapter.setEmptyView((new EmptyNewView(this.mContext)).emptyState());
        } else if(adapter.getData().size() == 0) {
            adapter.setNewData(results);
        } else {
            adapter.addData(results);
        }

        // A short page ends paging. With pageSize 10, a page of 7 items calls loadMoreEnd(false).
        // A page of exactly 10 marks the load complete and allows another request, which may
        // return 0 items and then end it.
        if (results.size() < this.pageSize) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }

        adapter.notifyDataSetChanged();
        // Advances even after an empty page, so the next load asks for the following page.
        ++this.pageNumber;
    }

    /**
     * A null manager defaults to a vertical LinearLayoutManager. Padding is zeroed and load-more
     * is enabled with MoreLoadingView as the footer. Reaching the end calls loadData for the next
     * page, and tapping an item opens its detail.
     */
    private <T extends BaseQuickAdapter> void setupRecycler(RecyclerView pager, T adapter, RecyclerView.LayoutManager manager) {
        if(pager != null && adapter != null) {
            if(manager == null) {
                manager = new LinearLayoutManager(this.getActivity());
            }

            pager.setPadding(0, 0, 0, 0);
            pager.setLayoutManager((RecyclerView.LayoutManager)manager);
            adapter.setEnableLoadMore(true);
            adapter.setLoadMoreView(new MoreLoadingView());
            adapter.setOnLoadMoreListener(() -> {
                this.loadData();
            }, pager);
            adapter.setOnItemClickListener((clickedAdapter, itemView, pos) -> {
                this.openDetail(pos);
            });
            // The adapter is attached last, after its layout manager and listeners are in place.
            pager.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The category travels in the arguments under category_position, so it survives when the
     * framework recreates the fragment.
     */
    public static FavoriteCategoryFragment newInstance(int categoryPos) {
        FavoriteCategoryFragment fragment = new FavoriteCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("category_position", categoryPos);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAdapter() {
        switch (this.category) {
            case 0:
                this.recyclerView.addItemDecoration(new ListEdgeItemDecoration(this.mContext));
                this.collegeAdapter = new FavCateCollegeAdapter();
                this.setupRecycler(this.recyclerView, this.collegeAdapter, null);
                break;
            case 1:
                this.articleAdapter = new FavCateArticleAdapter();
                this.setupRecycler(this.recyclerView, this.articleAdapter, null);
                break;
            case 2:
                this.questionAdapter = new FavCateQuestionAdapter();
                this.setupRecycler(this.recyclerView, this.questionAdapter, null);
                break;
            case 3:
                this.caseAdapter = new CaseListAdapter(1);
                GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this.mContext, 2);
                this.recyclerView.addItemDecoration(itemDecoration);
                // Cases use a two-column vertical staggered grid; the other categories use the
                // default linear list.
                this.setupRecycler(this.recyclerView, this.caseAdapter, new StaggeredGridLayoutManager(2, 1));
        }

    }

    @Override
    protected void initView(View v) {
        this.recyclerView = (RecyclerView)v.findViewById(R.id.fav_cate_list);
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
        // The adapter is set up on every call, but data is requested only when this page is
        // visible. Hidden pages wait for onResume or selectPage.
        this.setupAdapter();
        if (this.getUserVisibleHint()) {
            this.loadData();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // Read before delegating to the base, so category is already set for the setup that
        // follows. A missing key yields category 0.
        this.category = bundle.getInt("category_position", 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels in-flight requests, so no callback touches the adapter after the
        // fragment is destroyed.
        if (this.disposables != null && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Load only when the list is still empty and this page is the visible one
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null && this.recyclerView.getAdapter().getItemCount() <= 0 && (this.getUserVisibleHint() || this.currentPage == this.category)) {
            this.loadData();
        }

    }

    public void selectPage(int position) {
        // Calls onResume directly to reuse its empty-list check. For example, selecting tab 2 sets
        // currentPage to 2, and only the question fragment matches and loads if its list is empty.
        this.currentPage = position;
        this.onResume();
    }
}

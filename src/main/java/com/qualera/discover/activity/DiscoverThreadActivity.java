/*
 * Builds the forum question screen: a promoted image, a paged question list and a bottom popup for
 * posting a question. After setup, logicEvent creates the adapter and then starts two independent
 * requests: one for the promoted image and one for the first page of questions. Every question
 * page, whether the first one or one pulled by load-more, passes through showQuestions, which
 * advances the shared page counter and tells the adapter whether more can load. Posting from the
 * popup resets page to 1 and reloads the list; subscriptions are held in CompositeDisposables so
 * they can be dropped together.
 */
package com.qualera.discover.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import lib.network.http.api.service.ForumApi;
import app.core.network.transform.ResultTransformer;
import app.core.network.observer.ApiObserver;
import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import com.qualera.discover.adapter.DiscoverForumAdapter;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.SuperTeachListBean;
import com.qualera.http.exception.ServerException;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.view.ClearEditText;
import com.qualera.view.MoreLoadingView;
import com.qualera.widget.EmptyNewView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/discover/forum")
public class DiscoverThreadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.discover_forum_hot_image)
    ImageView mDiscoverForumHotImage;

    @BindView(R.id.discover_forum_search_edit)
    TextView mDiscoverForumSearchEdit;

    @BindView(R.id.discover_forum_search_bar)
    LinearLayout mDiscoverForumSearchBar;

    @BindView(R.id.discover_forum_post_bar)
    LinearLayout mDiscoverForumPostBar;

    @BindView(R.id.discover_forum_list)
    RecyclerView mDiscoverForumList;

    @BindView(R.id.discover_forum_back)
    ImageView mDiscoverForumBack;

    @BindView(R.id.discover_forum_title)
    TextView mDiscoverForumTitle;

    @BindView(R.id.appbar_discover_forum)
    AppBarLayout mAppbarDiscoverForum;

    @BindView(R.id.coordinator_discover_forum_container)
    CoordinatorLayout mCoordinatorDiscoverForumContainer;
    /**
     * Created in setupList; the request callbacks dereference it, so no question request may start
     * before setupList has run.
     */
    private DiscoverForumAdapter forumAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Passed as the isShowDialog/isFresh flag of the first load and of the retry button; nothing
     * in this class sets it to false.
     */
    private boolean isFirstPage = true;
    /**
     * Next page to request, starting at 1; showQuestions adds one after each successful page, and
     * a successful post sets it back to 1.
     */
    private int page = 1;
    /**
     * Both the request size and the end-of-list test: a page with fewer than 10 items stops
     * load-more.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bindings look up each required view in the window's decor view, so this runs after
        // super.onCreate and throws if any bound id is absent from the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_discover_forum;
    }

    @Override
    protected void initView() {

        // 设置沉浸式状态栏样式
        mImmersionBar.titleBar(R.id.discover_forum_toolbar)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        mDiscoverForumBack.setOnClickListener(v -> finish());
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // Logged-in users get the post popup; anyone else is sent to HomePageActivity with the
        // custom enter animation.
        mDiscoverForumPostBar.setOnClickListener(v -> {
            UMCustomEvent("post_questions");
            if (MyApplication.getInstance().isLogin()) {
                showPostPopup();
            } else {
                startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.overrideEnterAnimation((Activity) mContext);
            }
        });

        // Behaves like the post bar, including opening the post popup rather than a search, but
        // without recording the analytics event.
        mDiscoverForumSearchBar.setOnClickListener(v -> {
            if (MyApplication.getInstance().isLogin()) {
                showPostPopup();
            } else {
                startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.overrideEnterAnimation((Activity) mContext);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {
        // Must come first because both request callbacks touch forumAdapter, and load-more needs
        // the listener attached before data arrives.
        setupList();
        loadHotAd();
        loadQuestions(isFirstPage);
    }

    private void loadHotAd() {
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ForumApi.class)
                .getForumHotAds()
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainFlowable())
                .subscribeWith(new ApiObserver<List<SuperTeachListBean>>() {
                    @Override
                    protected void onSuccess(List<SuperTeachListBean> allpopular) {
                        // A null or empty result leaves the image untouched and gives it no click
                        // listener.
                        if (allpopular == null || allpopular.isEmpty()) {
                            return;
                        }
                        // Only the first entry is used, both for the picture and for the id passed
                        // as "params" to the "/super/detail" route.
                        ImageLoader2.loadImage(mDiscoverForumHotImage, allpopular.get(0).getAdPostMc());
                        mDiscoverForumHotImage.setOnClickListener(v -> {

                            MobclickAgent.onEvent(mContext, "forum");
                            ARouter.getInstance()
                                    .build("/super/detail")
                                    .withString("params", allpopular.get(0).getId())
                                    .navigation();
                        });
                    }
                }));

    }

    /**
     * isShowDialog is true for a first-page load and false for load-more; it picks
     * replace-versus-append in showQuestions and the failure handling in onError.
     */
    private void loadQuestions(boolean isShowDialog) {
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ForumApi.class)
                .getQuestionList(page, pageSize, false)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                .subscribeWith(new ApiObserver<QuestionListBean>(mCommonLoadingView) {
                    @Override
                    protected void onSuccess(QuestionListBean data) {
                        showQuestions(isShowDialog, data.getDocs());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more shows the adapter's retry footer, while a failed
                        // first load swaps in a network-error empty view whose retry reloads from
                        // the current page value.
                        if (!isShowDialog) {
                            forumAdapter.loadMoreFail();
                        } else {
                            EmptyNewView emptyNewView = new EmptyNewView(mContext);
                            emptyNewView.setEmptyImage(R.drawable.icon_empty_network);
                            emptyNewView.setOnRetryClickListener(v -> {
                                loadQuestions(isFirstPage);
                            });
                            forumAdapter.setEmptyView(emptyNewView);
                        }
                    }
                }));
    }


    final void showQuestions(boolean isFresh, List<QuestionListBean.DocsBean> questionListBean) {
        // Incremented before looking at the result, so even an empty page moves the counter
        // forward.
        page++;
        int count = questionListBean == null ? 0 : questionListBean.size();
        if (isFresh) {
            if (count > 0) {
                forumAdapter.setNewData(questionListBean);
                // Changing the parameter only affects the loadMoreEnd call below: for a first page
                // with 4 items, count 4 < 10 gives loadMoreEnd(false), so the "no more data"
                // footer shows; for an empty first page it stays true and the footer is hidden
                // behind the placeholder.
                isFresh = false;
            } else {
                // Clears old rows so the no-data placeholder can appear.
                forumAdapter.setNewData(null);
                //显示占位图
                EmptyNewView emptyView = new EmptyNewView(mContext);
                forumAdapter.setEmptyView(emptyView.asNoDataView());
            }
        } else {
            if (count > 0) {
                forumAdapter.addData(questionListBean);
            }
        }

        // With pageSize 10, a page of exactly 10 items keeps load-more open even if the server has
        // nothing left; the next empty page then ends it.
        if (count < pageSize) {
            //第一页没有数据时不显示没有更多数据布局
            forumAdapter.loadMoreEnd(isFresh);
        } else {
            forumAdapter.loadMoreComplete();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showPostPopup() {
        // getContext() here is the Activity's own context; the popup itself is built with
        // mContext.
        new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(new CustomPostBottomPopup(mContext))
                .show();
    }


    private void setupList() {
        forumAdapter = new DiscoverForumAdapter();
        forumAdapter.setOnLoadMoreListener(() -> loadQuestions(false), mDiscoverForumList);
        forumAdapter.setLoadMoreView(new MoreLoadingView());
        forumAdapter.openLoadAnimation(3);
        mDiscoverForumList.setLayoutManager(layoutManager);
        // Adds 20dp above the first row and 74dp below the last one; with a single row the second
        // set() overwrites the first, leaving top 0 and bottom 74dp.
        mDiscoverForumList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int top = DensityUtil.dp2px(mContext, 20.0F);
                int bottom = DensityUtil.dp2px(mContext, 74.0F);
                if (position == 0) {
                    outRect.set(0, top, 0, 0);
                }
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        });
        mDiscoverForumList.setAdapter(forumAdapter);

    }

    @Override
    public void onClick(View v) {

    }

    class CustomPostBottomPopup extends BottomPopupView {

        /**
         * Cleared, not disposed, on dismiss, so the same container can take new subscriptions each
         * time the popup is shown again.
         */
        private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        ClearEditText questionEdit;
        private Button postButton;

        public CustomPostBottomPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_forum_question_post;
        }

        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            questionEdit = findViewById(R.id.forum_question_post_edit);
            postButton = findViewById(R.id.forum_question_post_btn);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
        }

        @Override
        protected void onShow() {
            super.onShow();
            // textChanges emits the current text on subscribe, so the button starts disabled while
            // the field is empty and is enabled once a character is typed.
            disposables.add(RxTextView.textChanges(questionEdit)
                    .map(CharSequence::toString)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(q -> postButton.setEnabled(!TextUtils.isEmpty(q))));

            // debounce emits a click only after 2000 ms with no further tap, so a burst of taps
            // sends one post about two seconds after the last tap.
            disposables.add(RxView.clicks(postButton)
                    .debounce(2000, TimeUnit.MILLISECONDS).subscribe(mobile -> {
                        disposables.add(RetrofitClient.getInstance().createService(ForumApi.class)
                                .postQuestion(questionEdit.getText().toString().trim())
                                .flatMap(noteBean -> {
                                    // Set before checking the result, so a rejected post also
                                    // resets the counter; an accepted post then reloads page 1 of
                                    // the list.
                                    page = 1;
                                    if (noteBean.isOk()) {
                                        return RetrofitClient.getInstance().createService(ForumApi.class)
                                                .getQuestionList(page, pageSize, false);
                                    } else {
                                        // Turns a non-ok response into an error carrying the
                                        // server's code and message so the subscriber's error path
                                        // receives it.
                                        return Flowable.error(new ServerException(noteBean.getCode(), noteBean.getMsg()));
                                    }
                                }).map(new ResultTransformer<>())
                                .compose(RxTransformers.applyIoToMainFlowable())
                                .subscribeWith(new PostQuestionSubscriber(this)));

                    })
            );
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // Stops text watching, click handling and any in-flight post when the popup closes;
            // onShow subscribes again next time.
            disposables.clear();
        }

    }
}

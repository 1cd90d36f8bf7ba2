/*
 * Shows one forum question with its details, like and favourite state, and a paged comment list,
 * and lets a logged-in user like, favourite and comment on it. logicEvent reads questionId, and
 * loadQuestion fetches the detail, binds it through bindQuestion, then fetches the first comment
 * page for showComments. Like and favourite clicks send the change, refetch the detail and rebind
 * it, so the screen is redrawn from the server's copy after each action. pageNo is shared by every
 * comment request: showComments advances it after each page, and posting a comment resets it to 1
 * before the list is reloaded. Actions by a user who is not logged in open HomePageActivity
 * instead.
 */
package com.qualera.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.ContentService;
import app.http.api.MiscService;
import app.http.api.UserService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.core.BottomPopupView;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.discover.adapter.ForumThreadCommentAdapter;
import com.qualera.http.api.bean.CommentListBean;
import com.qualera.http.api.bean.QuestionBean;
import com.qualera.http.exception.ServerException;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ConstantUtil;
import com.qualera.util.ToastUtil;
import com.qualera.view.ClearEditText;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/forum/detail")
public class ForumThreadActivity extends BaseActivity {


    @BindView(R.id.img_title_bar_left_btn)
    ImageView mImgTitleBarLeftBtn;
    @BindView(R.id.text_title_bar_title)
    TextView mTextTitleBarTitle;
    @BindView(R.id.img_title_bar_right_btn)
    ImageView mImgTitleBarRightBtn;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.forum_thread_title)
    TextView mForumThreadTitle;
    @BindView(R.id.forum_thread_humanize_time)
    TextView mForumThreadHumanizeTime;
    @BindView(R.id.forum_thread_browse_count)
    TextView mForumThreadBrowseCount;
    @BindView(R.id.forum_thread_comment_count)
    TextView mForumThreadCommentCount;
    @BindView(R.id.forum_thread_official_reply)
    TextView mForumThreadOfficialReply;
    @BindView(R.id.forum_thread_like_layout)
    LinearLayout mForumThreadLikeLayout;
    @BindView(R.id.img_forum_thread_like)
    ImageView mImgForumThreadLike;
    @BindView(R.id.forum_thread_like)
    TextView mForumThreadLike;

    @BindView(R.id.forum_comment_post_fav_count)
    TextView mForumThreadTvFavCount;

    @BindView(R.id.forum_comment_post_like_count)
    TextView mForumTvLikeCount;

    @BindView(R.id.forum_thread_comment_list)
    RecyclerView mForumThreadCommentList;
    private ForumThreadCommentAdapter commentAdapter;
    @BindView(R.id.forum_question_comment_post_container)
    LinearLayout mForumQuestionCommentPostContainer;

    @BindView(R.id.forum_comment_post_fav)
    ImageView mForumCommentPostFav;
    @BindView(R.id.forum_comment_post_like)
    ImageView mForumCommentPostLike;

    /**
     * Id of the question shown; the detail, comment, like, favourite and post requests all use it.
     * The route marks it required, yet the injector only logs when the extra is absent.
     */
    @Autowired(name = "questionId", required = true)
    String questionId;
    /**
     * Next comment page to request, starting at 1. showComments increments it after every
     * response, and a posted comment resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Page size for every comment request; showComments also compares a page's length with it to
     * decide whether that page was the last.
     */
    private int pageSize = 10;

    /**
     * Opens the screen with an explicit intent, storing the id under the same "questionId" key
     * that logicEvent and the injector read.
     */
    public static void start(final Context context, String questionId) {
        final Intent intent = new Intent(context, ForumThreadActivity.class);
        intent.putExtra("questionId", questionId);
        context.startActivity(intent);
    }


    /**
     * Sends an upvote or its cancellation, then refetches the detail and rebinds it, so counts and
     * icons come from the server. flatMap runs with delayErrors true. A failure reaches the
     * ApiObserver, which has no onError override here, so nothing is rebound and no toast appears.
     */
    private void toggleLike(QuestionBean questionBean) {
        // Without a login no request is sent; HomePageActivity is opened with the bottom entrance
        // animation instead.
        if (MyApplication.getInstance().isLogin()) {
            // The selected state of the like label picks the action: selected cancels the upvote,
            // unselected adds one.
            if (mForumThreadLike.isSelected()) {
                mCompositeDisposable.add(RetrofitClient.getInstance()
                        .createService(MiscService.class)
                        .cancelUpvote("QUESTION", questionBean.get_id())
                        .flatMap(result -> RetrofitClient.getInstance()
                                .createService(ContentService.class).getQuestionDetail(questionId), true)
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyIoToMainObservable()).subscribeWith(new ApiObserver<QuestionBean>() {
                            @Override
                            protected void onSuccess(QuestionBean bean) {
                                // The toast comes after the rebind, so it appears only once the
                                // refetched detail is on screen.
                                bindQuestion(bean);
                                ToastUtil.showStringResToast(R.string.case_unlike_text);
                            }
                        }));
            } else {
                mCompositeDisposable.add(
                        RetrofitClient.getInstance().createService(MiscService.class).upvote("QUESTION", questionBean.get_id())
                                .flatMap(result -> RetrofitClient.getInstance()
                                        .createService(ContentService.class).getQuestionDetail(questionId), true)
                                .map(new ResultTransformer<>())
                                .compose(RxTransformers.applyIoToMainObservable())
                                .subscribeWith(new ApiObserver<QuestionBean>() {
                                    @Override
                                    protected void onSuccess(QuestionBean bean) {
                                        bindQuestion(bean);
                                        ToastUtil.showStringResToast(R.string.case_like_text);

                                    }
                                })
                );
            }
        } else {
            Intent intent = new Intent(mContext, HomePageActivity.class);
            startActivity(intent);
            AnimationUtil.enterFromBottom((Activity) mContext);
        }

    }

    /**
     * Writes a question's fields and its like and favourite state into the views, then
     * re-registers the click listeners. The listeners capture this bean, and each call replaces
     * the earlier ones, so a click acts on the state from the latest bind. Called on first load
     * and after every like or favourite round trip.
     */
    final void bindQuestion(QuestionBean bean) {

        // The content string serves as both the title-bar text and the thread title.
        mTextTitleBarTitle.setText(bean.getContent());
        mForumThreadTitle.setText(bean.getContent());
        mForumThreadLike.setText(String.valueOf(bean.getLikeCount()));
        mForumThreadHumanizeTime.setText(AppUtils.formatUtcDate(bean.getCreate_at(), false));
        mForumThreadBrowseCount.setText(String.valueOf(bean.getReadCount()));
        mForumThreadCommentCount.setText(String.valueOf(bean.getCommentCount()));
        mForumThreadOfficialReply.setText(bean.getAnswer());

        // 是否已收藏
        if (bean.isUserHasCollectedQuestion()) {
            mForumCommentPostFav.setImageResource(R.drawable.icon_forum_fav_selected);
        } else {
            mForumCommentPostFav.setImageResource(R.drawable.icon_forum_fav_normal);
        }

        // 是否已点赞
        if (bean.isUserHasUpvotedQuestion()) {
            mForumCommentPostLike.setImageResource(R.drawable.icon_forum_like_selected);
        } else {
            mForumCommentPostLike.setImageResource(R.drawable.icon_forum_like_normal);
        }

        mForumThreadTvFavCount.setText(bean.getCollectCount() + "");
        // The like count is shown twice, here in the bottom bar and in mForumThreadLike above.
        mForumTvLikeCount.setText(bean.getLikeCount() + "");


        // The favourite action is chosen from the bound bean, not from the icon. It flips only
        // after a successful refetch binds a new bean, so a tap repeated before that sends the
        // same operation again.
        mForumCommentPostFav.setOnClickListener((view) -> {
            if (MyApplication.getInstance().isLogin()) {
                // 点击收藏
                final ConstantUtil.CollectionScene scene;
                if (bean.isUserHasCollectedQuestion()) {
                    // 已收藏，取消收藏
                    scene = ConstantUtil.CollectionScene.REMOVE_QUESTION;
                } else {
                    // 未收藏，添加收藏
                    scene = ConstantUtil.CollectionScene.ADD_QUESTION;
                }
                // Sends the change, refetches the detail and hands it to CollectionCallback, which
                // shows the scene's message and calls bindQuestion again.
                mCompositeDisposable.add(
                        RetrofitClient.getInstance().createService(UserService.class)
                                .addCollection(scene.collectionType, scene.operator, questionId)
                                .flatMap(result -> RetrofitClient.getInstance()
                                        .createService(ContentService.class)
                                        .getQuestionDetail(questionId), true)
                                .map(new ResultTransformer<>())
                                .compose(RxTransformers.applyIoToMainObservable())
                                .subscribeWith(new CollectionCallback(this, scene))
                );
            } else {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                startActivity(intent);
                AnimationUtil.enterFromBottom((Activity) mContext);
            }

        });

        // The upvoted state is also mirrored into the header like layout, beside the bottom-bar
        // icon set above.
        if (bean.isUserHasUpvotedQuestion()) {
            mForumThreadLike.setTextColor(getResources().getColor(R.color.white));
            mImgForumThreadLike.setImageResource(R.drawable.icon_forum_thread_like_selected);
            mForumThreadLikeLayout.setSelected(true);
        } else {
            mForumThreadLike.setTextColor(getResources().getColor(R.color.text_subtitle));
            mImgForumThreadLike.setImageResource(R.drawable.icon_forum_thread_like);
            mForumThreadLikeLayout.setSelected(false);
        }

        // Both like controls call toggleLike with the same captured bean.
        mForumThreadLikeLayout.setOnClickListener((view) -> toggleLike(bean));
        mForumCommentPostLike.setOnClickListener((view) -> toggleLike(bean));

    }

    /**
     * Takes a View so it can serve as a layout onClick handler; it fetches the page pageNo
     * currently points to.
     */
    public void onLoadMoreClick(View view) {
        loadMoreComments();
    }

    @Override
    protected void initEvent() {
        // The back button closes the screen and plays the left-to-right transition.
        mImgTitleBarLeftBtn.setOnClickListener(view -> {
            finish();
            AnimationUtil.transitionLeftToRight((Activity) mContext);
        });
        // 评论
        mForumQuestionCommentPostContainer.setOnClickListener(view -> {
            // Only a logged-in user gets the comment popup; other users are sent to
            // HomePageActivity.
            if (MyApplication.getInstance().isLogin()) {
                showCommentPopup();
            } else {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                startActivity(intent);
                AnimationUtil.enterFromBottom((Activity) mContext);
            }
        });
    }

    @Override
    protected void initView() {
        // Sets up the immersion bar around the toolbar with keyboard handling. It then builds the
        // comment list, since showComments dereferences commentAdapter when a response arrives.
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        initCommentList();
    }

    @Override
    protected void logicEvent() {
        // The id is read from the intent here whatever the injector set. The detail and the first
        // comment page are then loaded as a refresh.
        questionId = getIntent().getStringExtra("questionId");
        loadQuestion(true, questionId);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showCommentPopup() {
        // autoOpenSoftInput raises the keyboard when the popup opens. Each call builds a new popup
        // with its own subscriptions.
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(new CustomCommentBottomPopup(mContext))
                .show();
    }

    /**
     * Fetches page pageNo and appends it, since refresh is false and existing comments stay.
     * mCommonLoadingView goes to both the transformer and the observer, which drive the loading
     * display.
     */
    private void loadMoreComments() {
        mCompositeDisposable.add(
                RetrofitClient.getInstance().createService(ContentService.class).getComments(
                        questionId, pageNo, pageSize)
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                        .subscribeWith(new ApiObserver<CommentListBean>(mCommonLoadingView) {
                            @Override
                            protected void onSuccess(CommentListBean bean) {
                                showComments(false, bean.getDocs(), bean.getCount());
                            }
                        })
        );
    }

    /**
     * 加载问题详情
     *
     * @param refresh    刷新列表，否则loadMore
     * @param questionId 问题ID
     */
    private void loadQuestion(boolean refresh, String questionId) {
        // A detail response that is not ok becomes a ServerException, so the comment request is
        // skipped and the error reaches the ApiObserver. On success the question is bound while
        // the chain goes on to fetch comment page pageNo.
        mCompositeDisposable.add(RetrofitClient.getInstance()
                .createService(ContentService.class)
                .getQuestionDetail(questionId)
                .flatMap((bean) -> {
                    if (bean.isOk()) {
                        // bindQuestion touches views, so the detail is re-emitted through its own
                        // Observable onto the main thread. That subscription is added to
                        // mCompositeDisposable next to the outer one.
                        mCompositeDisposable.add(io.reactivex.Observable.<QuestionBean>create((e) -> {
                            e.onNext(bean.result);
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(question -> {
                            bindQuestion(question);
                        }));
                        return RetrofitClient.getInstance()
                                .createService(ContentService.class).getComments(
                                        questionId, pageNo, pageSize);
                    } else {
                        return Flowable.error(new ServerException(bean.getCode(), bean.getMsg()));
                    }
                })
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                .subscribeWith(new ApiObserver<CommentListBean>(mCommonLoadingView) {
                    @Override
                    protected void onSuccess(CommentListBean bean) {
                        // The caller's refresh flag decides whether the list is replaced or
                        // appended.
                        showComments(refresh, bean.getDocs(), bean.getCount());
                    }
                })
        );
    }

    private void initCommentList() {
        commentAdapter = new ForumThreadCommentAdapter(mContext);
        // The adapter's own load-more is off; further pages come only from the footer click set up
        // in showComments.
        commentAdapter.setEnableLoadMore(false);
        commentAdapter.openLoadAnimation(3);
        mForumThreadCommentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mForumThreadCommentList.setAdapter(commentAdapter);
    }

    /**
     * Renders one page of comments and updates the footer, incrementing pageNo first on every
     * call, even for an empty page. Example with total 25 and pageSize 10: after page 1 the
     * adapter holds 10, remainCount is 15, and the footer offers those 15 with a click that loads
     * page 2. After page 3 it holds 25, remainCount is 0, and the footer shows the all-loaded
     * text.
     */
    final void showComments(boolean refresh, List<CommentListBean.DocsBean> docs, int total) {
        pageNo++;

        // A new footer view is inflated on each call but installed only in the branches below. An
        // empty page that is not a refresh therefore leaves the previous footer in place.
        final View footerView = getLayoutInflater().inflate(R.layout.footer_forum_thread_comment,
                (ViewGroup) mForumThreadCommentList.getParent(), false);
        final TextView tipTextView = footerView.findViewById(R.id.tip_text);
        // A refresh empties the list and shows the empty-state footer text; the page's comments
        // are then added and the footer set again.
        if (refresh) {
            // 刷新

            commentAdapter.setNewData(new ArrayList<>());
            tipTextView.setText(getString(R.string.forum_thread_comment_footer_empty_text));
            tipTextView.setTextColor(getResources().getColor(R.color.text_subtitle));
            commentAdapter.setFooterView(footerView, 0);
            // refresh is cleared here, so the loadMoreEnd call below receives false on every path.
            refresh = false;
        }
        //noinspection ConstantConditions
        if (docs.size() > 0) {
            commentAdapter.addData(docs);
            // The remaining count is the server total minus everything now in the adapter, not
            // just this page.
            int remainCount = total - commentAdapter.getData().size();
            if (remainCount > 0) {
                tipTextView.setText(String.format(getResources().getString(R.string.forum_thread_comment_footer_text), remainCount));
                // Tapping the footer fetches the next page, whose number was advanced at the top
                // of this method.
                footerView.setOnClickListener((view -> loadMoreComments()));
                commentAdapter.setFooterView(footerView, 0);
            } else {
                tipTextView.setText(getResources().getString(R.string.forum_thread_comment_footer_all_text));
                tipTextView.setTextColor(getResources().getColor(R.color.text_subtitle));
                commentAdapter.setFooterView(footerView, 0);
            }
        }
        //noinspection ConstantConditions
        if (docs.size() < pageSize) {
            commentAdapter.loadMoreEnd(refresh);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_forum_thread;
    }

    /**
     * Bottom popup for writing a comment. It keeps its own CompositeDisposable, filled in onShow
     * and cleared in onDismiss, so its subscriptions live only while it is shown.
     * CommentPostCallback reads its activity and commentEdit.
     */
    class CustomCommentBottomPopup extends BottomPopupView {

        /**
         * Outer activity, through which CommentPostCallback refreshes the list and shows the
         * toast.
         */
        final ForumThreadActivity activity = ForumThreadActivity.this;
        private io.reactivex.disposables.CompositeDisposable disposables;
        private Context context;
        private Button postButton;
        ClearEditText commentEdit;

        public CustomCommentBottomPopup(Context context) {
            super(context);
            this.context = context;
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_forum_question_post;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // onShow subscribes to both views, so they must be looked up here first.
            commentEdit = findViewById(R.id.forum_question_post_edit);
            postButton = findViewById(R.id.forum_question_post_btn);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // Clearing disposes the text watcher, the click stream and any post still in flight. A
            // dismiss before the response arrives therefore skips the list refresh and the toast.
            disposables.clear();
        }

        @Override
        protected void onShow() {
            super.onShow();
            // The post button is enabled only while the edit text is non-empty.
            disposables.add(
                    RxTextView.textChanges(commentEdit)
                            .map(CharSequence::toString)
                            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(comment -> postButton.setEnabled(!TextUtils.isEmpty(comment)))
            );

            // 发布评论
            disposables.add(RxView.clicks(postButton)
                    .debounce(2000, TimeUnit.MILLISECONDS)
                    .subscribe(tick -> disposables.add(RetrofitClient.getInstance()
                            .createService(ContentService.class)
                            .postComment(commentEdit.getText().toString().trim(), questionId)
                            .flatMap(comment -> {
                                // pageNo is reset before the check, so the reload fetches page 1;
                                // showComments then replaces the list and advances pageNo to 2.
                                pageNo = 1;
                                if (comment.isOk()) {
                                    return RetrofitClient.getInstance().createService(ContentService.class)
                                            .getComments(questionId, pageNo, pageSize);
                                } else {
                                    // A rejected post becomes a ServerException, which skips the
                                    // reload and ends in CommentPostCallback.onError.
                                    return Flowable.error(new ServerException(comment.getCode(), comment.getMsg()));
                                }
                            })
                            .map(new ResultTransformer<>())
                            .compose(RxTransformers.applyIoToMainObservable())
                            .subscribeWith(new CommentPostCallback(this))
                    ))
            );
        }
    }
}

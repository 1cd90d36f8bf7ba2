/*
 * Shows one case fetched by its id: header photos, applicant profile, applied and accepted
 * universities, story, consultant review and related products. logicEvent passes mCaseId to
 * loadCase, whose success hands the CaseBean to bindCase; bindCase sets the like and favourite
 * counts and click handlers, then fills each section through the bind helpers. Like and favourite
 * clicks send their request, refetch the same case and pass the result to callback objects built
 * with this activity. Network subscriptions share mCompositeDisposable, while the photo
 * auto-scroll timer lives in autoScrollDisposable and is disposed before a rebind and in
 * onDestroy.
 */
package com.qualera.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.ContentApi;
import app.http.api.MiscService;
import app.http.api.UserService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.util.SmartMatchRecommender;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.discover.decoration.PaddedItemDecoration;
import com.qualera.http.api.bean.CaseBean;
import com.qualera.http.exception.ServerException;
import com.qualera.main.custom.AppBarStateChangeListener;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.adapter.ImagePagerAdapter;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ConstantUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/case/detail")
public class CaseDetailActivity extends BaseActivity {
    @BindView(R.id.case_detail_toolbar)
    Toolbar mCaseDetailToolbar;
    @BindView(R.id.case_detail_title)
    TextView mCaseDetailTitle;
    @BindView(R.id.case_detail_left_back)
    ImageView mCaseDetailLeftBack;
    @BindView(R.id.case_detail_app_bar)
    AppBarLayout mCaseDetailAppBar;
    @BindView(R.id.case_detail_photo_pager)
    ViewPager mCaseDetailPhotoPager;
    @BindView(R.id.case_detail_intro_container)
    LinearLayout mCaseDetailIntroContainer;
    @BindView(R.id.case_detail_name_container)
    LinearLayout mCaseDetailNameContainer;
    @BindView(R.id.case_detail_avatar)
    ImageView mCaseDetailAvatar;
    @BindView(R.id.case_detail_name)
    TextView mCaseDetailName;
    @BindView(R.id.case_detail_name_en)
    TextView mCaseDetailNameEn;
    @BindView(R.id.case_detail_school_type)
    ImageView mCaseDetailSchoolType;
    @BindView(R.id.case_detail_school_name)
    TextView mCaseDetailSchoolName;
    @BindView(R.id.case_detail_intro_major)
    TextView mCaseDetailIntroMajor;
    @BindView(R.id.case_detail_intro_major_btn)
    TextView mCaseDetailIntroMajorBtn;
    @BindView(R.id.case_detail_intro_score)
    TextView mCaseDetailIntroScore;
    @BindView(R.id.case_detail_intro_ielts_score)
    TextView mCaseDetailIntroIeltsScore;
    @BindView(R.id.case_detail_intro_ielts_btn)
    TextView mCaseDetailIntroIeltsBtn;
    @BindView(R.id.case_detail_offer_application)
    LinearLayout mCaseDetailOfferApplication;
    @BindView(R.id.case_detail_offer_application_container)
    LinearLayout mCaseDetailOfferApplicationContainer;
    @BindView(R.id.case_detail_story)
    View mCaseDetailStory;
    @BindView(R.id.case_detail_test_btn)
    Button mCaseDetailTestBtn;
    @BindView(R.id.case_detail_offer_application_title)
    TextView mCaseDetailOfferApplicationTitle;
    @BindView(R.id.case_detail_offer_separator)
    View mCaseDetailOfferSeparator;
    @BindView(R.id.case_detail_offer_dest)
    LinearLayout mCaseDetailOfferDest;
    @BindView(R.id.case_detail_offer_dest_container)
    LinearLayout mCaseDetailOfferDestContainer;
    @BindView(R.id.case_detail_offer_dest_title)
    TextView mCaseDetailOfferDestTitle;
    @BindView(R.id.case_detail_offer_dest_separator)
    View mCaseDetailOfferDestSeparator;
    @BindView(R.id.case_detail_story_separator)
    View mCaseDetailStorySeparator;
    @BindView(R.id.case_detail_story_content)
    TextView mCaseDetailStoryContent;
    @BindView(R.id.case_detail_review_separator)
    View mCaseDetailReviewSeparator;
    @BindView(R.id.case_detail_review_content)
    TextView mCaseDetailReviewContent;
    @BindView(R.id.case_detail_related_emall_list)
    RecyclerView mCaseDetailRelatedEmallList;
    @BindView(R.id.case_detail_related_emall)
    LinearLayout mCaseDetailRelatedEmall;
    @BindView(R.id.case_detail_review)
    View mCaseDetailReview;
    @BindView(R.id.case_detail_school_container)
    LinearLayout mCaseDetailSchoolContainer;
    @BindView(R.id.case_detail_like_btn)
    ImageView mCaseDetailLikeBtn;
    @BindView(R.id.case_detail_like_text)
    TextView mCaseDetailLikeText;
    @BindView(R.id.case_detail_like)
    LinearLayout mCaseDetailLike;
    @BindView(R.id.case_detail_fav_btn)
    ImageView mCaseDetailFavBtn;
    @BindView(R.id.case_detail_fav_text)
    TextView mCaseDetailFavText;
    @BindView(R.id.case_detail_fav)
    LinearLayout mCaseDetailFav;
    @BindView(R.id.case_detail_photo_indicator)
    TextView mCaseDetailPhotoIndicator;
    @BindView(R.id.case_detail_intro_major_application)
    TextView mCaseDetailIntroMajorApplication;
    @BindView(R.id.case_detail_work_experience)
    TextView mCaseDetailWorkExperience;
    @BindView(R.id.case_detail_application_date)
    TextView mCaseDetailApplicationDate;
    @BindView(R.id.case_detail_avatar_container)
    CardView mCaseDetailAvatarContainer;
    @BindView(R.id.case_detail_school_type_container)
    View mSchoolTypeContainer;

    /**
     * Set by the ARouter injector from the intent's "caseId" extra; loadCase uses it, and so do
     * the like and favourite clicks, both for their request and for the refetch that follows it.
     */
    @Autowired(name = "caseId", required = true)
    String mCaseId;
    @BindView(R.id.case_detail_student_container)
    View mStudentContainer;
    @BindView(R.id.case_detail_teacher_container)
    View mTeacherContainer;
    /**
     * Holds the photo auto-scroll timer from startPhotoAutoScroll; it is kept outside
     * mCompositeDisposable, so bindCase and onDestroy dispose it themselves, and a rebind never
     * leaves two timers advancing the pager.
     */
    private Disposable autoScrollDisposable;


    @Override
    protected int layoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(mCaseDetailToolbar).init();
        PaddedItemDecoration decoration = new PaddedItemDecoration(mContext);
        decoration.setPaddingsDp(new float[]{15, 10, 15, 10, 15});
        decoration.setFooterEnabled(false);
        // Horizontal, non-reversed layout, so related products scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mCaseDetailRelatedEmallList.addItemDecoration(decoration);
        mCaseDetailRelatedEmallList.setLayoutManager(layoutManager);

        // Stays hidden until bindPhotos has a non-empty photo list; with no photos there is no
        // page count to show.
        mCaseDetailPhotoIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        mCaseDetailAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // An offset of 0 means fully expanded; an absolute offset reaching getTotalScrollRange
            // means fully collapsed. For a range of 300, offset -300 hides the avatar, while
            // offset -150 changes nothing and keeps the last visibility.
            if (verticalOffset == 0) {
                mCaseDetailAvatarContainer.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) >= mCaseDetailAppBar.getTotalScrollRange()) {
                // 折叠
                // 完全折叠后的操作
                mCaseDetailAvatarContainer.setVisibility(View.GONE);
            }
        });

        // 跳转到答题小程序测试性格
        mCaseDetailIntroMajorBtn.setOnClickListener(v -> {
            // Analytics event under "case_details" with a "key" label naming which card button was
            // tapped; the IELTS button below sends the same event with its own label.
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "用户信息卡片上的性格测试");
            MobclickAgent.onEvent(mContext, "case_details", map);
            // Opens the mini program page through AppUtils with a source query parameter, instead
            // of routing inside the app.
            AppUtils.launchMiniProgram(mContext, "MINI_PROGRAM_ID", "pages/index/index?source=myOfferapp3");
        });

        // 跳转到雅思测试
        mCaseDetailIntroIeltsBtn.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "用户信息卡片上的雅思测试");
            MobclickAgent.onEvent(mContext, "case_details", map);
            ARouter.getInstance().build("/ielts/exam").navigation();
        });

        mCaseDetailLeftBack.setOnClickListener(v -> {
            finish();
            AnimationUtil.transitionLeftToRight((Activity) mContext);
        });
    }

    @Override
    protected void logicEvent() {
        // Only starts the network load; all views are filled later in bindCase.
        loadCase(mCaseId);
    }

    /**
     * 拉取案例信息
     *
     * @param caseId 案例ID
     */
    private void loadCase(String caseId) {
        // The raw response is unwrapped by ResultTransformer, then wrapped with a timeout and the
        // shared loading view; the subscription joins mCompositeDisposable alongside the like and
        // favourite requests.
        mCompositeDisposable.add(
                RetrofitClient.getInstance()
                        .createService(ContentApi.class)
                        .getCaseDetail(caseId)
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                        .subscribeWith(new ApiObserver<CaseBean>(mCommonLoadingView) {
                            @Override
                            protected void onSuccess(CaseBean caseBean) {
                                // Only a successful result reaches bindCase; failures stay with
                                // ApiObserver and the loading view.
                                CaseDetailActivity.this.bindCase(caseBean);
                            }
                        })
        );
    }

    /**
     * 在数据加载完成后, 依次绑定数据到 UI 组件
     *
     * @param caseBean 案例信息
     */
    final void bindCase(final CaseBean caseBean) {
        // bindCase can run again for the same screen, so the old timer is stopped first; if the
        // new case has no photos, bindPhotos returns early and no timer runs afterwards.
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
        }

        mCaseDetailAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Expanded shows the photos, so the title is hidden and the back arrow is black;
                // collapsed and every other state show the title and switch it and the arrow to
                // white.
                if (state == State.EXPANDED) {
                    mCaseDetailTitle.setTextColor(getResources().getColor(R.color.text_title));
                    mCaseDetailLeftBack.setImageResource(R.drawable.icon_black_left_arrow);
                    mCaseDetailTitle.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    mCaseDetailTitle.setVisibility(View.VISIBLE);
                    mCaseDetailTitle.setTextColor(getResources().getColor(R.color.white));
                    mCaseDetailLeftBack.setImageResource(R.drawable.icon_new_back_btn_white);
                } else {
                    mCaseDetailTitle.setVisibility(View.VISIBLE);
                    mCaseDetailTitle.setTextColor(getResources().getColor(R.color.white));
                    mCaseDetailLeftBack.setImageResource(R.drawable.icon_new_back_btn_white);
                }
            }
        });
        // Counts and icon states come from this snapshot of the case and change only when bindCase
        // runs again with newer data.
        mCaseDetailLikeText.setText(String.valueOf(caseBean.getLikeCount()));
        mCaseDetailFavText.setText(String.valueOf(caseBean.getCollectCount()));
        mCaseDetailLikeBtn.setImageResource(caseBean.isUserHasUpvotedCase() ? R.drawable.icon_case_like : R.drawable.icon_case_unlike);
        mCaseDetailFavBtn.setImageResource(caseBean.isUserHasCollectedCase() ? R.drawable.icon_case_fav : R.drawable.icon_case_unfav);

        // 点赞按钮的处理逻辑
        mCaseDetailLike.setOnClickListener(v -> {
            // A logged-out user is sent to HomePageActivity and no like request is made.
            if (!MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.enterFromBottom((Activity) mContext);
                return;
            }

            // The liked state is read from the caseBean captured by this listener, so it reflects
            // the data of the last bindCase call rather than the server's current state.
            if (caseBean.isUserHasUpvotedCase()) {   // 已经点赞, 取消点赞
                // Cancels the upvote, then refetches the case so CaseUnlikeCallback receives fresh
                // counts; the cancel response is not inspected, and the true flag to flatMap
                // delays inner errors until the outer stream ends.
                mCompositeDisposable.add(RetrofitClient.getInstance()
                        .createService(MiscService.class)
                        .cancelUpvote("CASE", mCaseId)
                        .flatMap(BaseResponse -> RetrofitClient.getInstance()
                                .createService(ContentApi.class)
                                .getCaseDetail(mCaseId), true)
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyIoToMainObservable())
                        .subscribeWith(new CaseUnlikeCallback(this)));
            } else {   // 未点赞, 点一下
                // Only liking is tracked; cancelling a like sends no analytics event.
                AppUtils.trackEvent(mContext, "case_details", "点赞");
                mCompositeDisposable.add(RetrofitClient.getInstance()
                        .createService(MiscService.class)
                        .upvote("CASE", mCaseId)
                        .flatMap(BaseResponse -> RetrofitClient.getInstance()
                                .createService(ContentApi.class)
                                .getCaseDetail(mCaseId), true)
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyIoToMainObservable())
                        .subscribeWith(new CaseLikeCallback(this)));
            }
        });

        // 收藏按钮的处理逻辑
        mCaseDetailFav.setOnClickListener(v -> {
            if (!MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.enterFromBottom((Activity) mContext);
                return;
            }

            ConstantUtil.CollectionScene collectionScene;
            // The chosen scene supplies both the collection type and the operator sent to
            // addCollection, so add and remove share one request path.
            if (caseBean.isUserHasCollectedCase()) {   // 已经收藏, 取消收藏
                collectionScene = ConstantUtil.CollectionScene.REMOVE_CASE;
            } else {    // 未收藏, 加入收藏
                collectionScene = ConstantUtil.CollectionScene.ADD_CASE;
                AppUtils.trackEvent(mContext, "case_details", "收藏");
            }

            // Sends the favourite change, refetches the case and passes it to CaseCollectCallback
            // together with the scene, so the callback knows whether an add or a remove was
            // performed.
            mCompositeDisposable.add(
                    RetrofitClient.getInstance().createService(UserService.class)
                            .addCollection(collectionScene.collectionType, collectionScene.operator, caseBean.get_id())
                            .flatMap(baseResponse -> {
                                // Only an ok response leads to the refetch.
                                if (baseResponse.isOk()) {
                                    return RetrofitClient.getInstance()
                                            .createService(ContentApi.class)
                                            .getCaseDetail(mCaseId);
                                } else {
                                    // A non-ok response becomes a ServerException carrying the
                                    // server's code and message, so the callback's error path sees
                                    // the server's reason instead of a missing case.
                                    return Flowable.error(new ServerException(baseResponse.getCode(), baseResponse.getMsg()));
                                }
                            })
                            .map(new ResultTransformer<>())
                            .compose(RxTransformers.applyIoToMainObservable())
                            .subscribeWith(new CaseCollectCallback(this, collectionScene)));
        });

        // 测一测专属院校
        mCaseDetailTestBtn.setOnClickListener(v -> {
            AppUtils.trackEvent(mContext, "case_details", "测一测我的专属院校");
            // The recommender's result list is not passed on; the route only receives "from" =
            // "uni_case".
            SmartMatchRecommender.requestRecommendations(matchedUniversities -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", "uni_case");
                ARouter.getInstance().build("/college/transform").with(bundle).navigation();
            });
        });

        // 填充顶部照片数据
        bindPhotos(caseBean.getContentImages());

        // 填充案例人物的信息
        bindApplicant(caseBean);

        // 填充拟申请的大学列表
        bindUniversities(caseBean.getApplyingUniversities());

        // 填充录取的大学
        bindAcceptedOffer(caseBean.getApplication());

        // 填充案例说明等信息
        bindContentSections(caseBean);
    }

    /**
     * 填充顶部照片数据
     *
     * @param photoUrls 照片 URL
     */
    private void bindPhotos(final List<String> photoUrls) {
        List<ImageView> imageViews = new ArrayList<>();

        // With no photos, no adapter or page listener is set, the indicator stays hidden and no
        // auto-scroll timer starts.
        if (photoUrls.isEmpty()) {
            return;
        }

        for (String photo : photoUrls) {
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoader2.loadImage(imageView, photo);
            // Tags each view with its index in photoUrls (the third photo gets 2), which
            // showPhotoViewer reads to open the viewer on the tapped photo.
            imageView.setTag(imageViews.size());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses this loop's imageView both as the viewer's source view and to read its
                    // index tag.
                    showPhotoViewer(imageView, photoUrls);
                }
            });

            imageViews.add(imageView);
        }

        mCaseDetailPhotoPager.setAdapter(new ImagePagerAdapter(mContext, imageViews));
        // Starts the indicator at page 1 out of photoUrls.size().
        if (mCaseDetailPhotoPager.getAdapter().getCount() > 0) {
            mCaseDetailPhotoIndicator.setVisibility(View.VISIBLE);
            mCaseDetailPhotoIndicator.setText(
                    String.format(
                            getString(R.string.header_pager_indicator_text),
                            1,
                            photoUrls.size()));
        }

        mCaseDetailPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Turns the 0-based pager position into a 1-based page number; the modulo keeps it
                // within the photo count, e.g. 3 photos at position 4 gives 4 % 3 + 1 = 2. During
                // a drag this reports the page on the left side of the scroll.
                int realPosition = (position % photoUrls.size()) + 1;
                mCaseDetailPhotoIndicator.setText(
                        String.format(
                                getString(R.string.header_pager_indicator_text),
                                realPosition,
                                photoUrls.size()));
            }

            @Override
            public void onPageSelected(int position) {
                // Same 1-based numbering as during scrolling, applied once a page settles.
                int realPosition = (position % photoUrls.size()) + 1;
                mCaseDetailPhotoIndicator.setText(
                        String.format(
                                getString(R.string.header_pager_indicator_text),
                                realPosition,
                                photoUrls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Started only after the adapter is set, because each tick reads the adapter's page count.
        startPhotoAutoScroll();
    }

    /**
     * 填充案例人物的信息
     *
     * @param caseBean caseBean
     */
    private void bindApplicant(CaseBean caseBean) {
        String avatar = caseBean.getApplicant().getAvatar();

        // A null or empty avatar falls back to the first content image, e.g. avatar "" with two
        // photos uses photo 0; with no photos the empty avatar is loaded as-is.
        if (caseBean.getContentImages().size() > 0 && (avatar == null || avatar.length() == 0)) {
            avatar = caseBean.getContentImages().get(0);
        }

        ImageLoader2.loadImage(mCaseDetailAvatar, avatar);
        mCaseDetailName.setText(caseBean.getApplicant().getName());
        // The English name line is always cleared; no applicant field feeds it.
        mCaseDetailNameEn.setText("");
        mSchoolTypeContainer.setVisibility(View.VISIBLE);
        // Only null hides the school name; an empty string still leaves the view visible with
        // blank text.
        if (caseBean.getApplicant().getGraduatedSchool() == null) {
            mCaseDetailSchoolName.setVisibility(View.GONE);
        } else {
            mCaseDetailSchoolName.setText(caseBean.getApplicant().getGraduatedSchool());
        }

        if (caseBean.getApplicant().getGraduatedSchoolType() == null) {
            mCaseDetailSchoolType.setVisibility(View.GONE);
        } else {
            mCaseDetailSchoolType.setVisibility(View.VISIBLE);
            // Any type text containing "国外" gets one icon and every other value the other, while
            // the label shows the raw type text.
            if (caseBean.getApplicant().getGraduatedSchoolType().contains("国外")) {
                mCaseDetailSchoolType.setImageResource(R.drawable.ic_school_type_gw);
            } else {
                mCaseDetailSchoolType.setImageResource(R.drawable.ic_school_type_gn);
            }
            // This label is looked up on each bind rather than held as a bound field.
            TextView schoolType = findViewById(R.id.caseDetailSchoolTypeText);
            schoolType.setText(caseBean.getApplicant().getGraduatedSchoolType());
        }

        // A null subject is shown as "-"; each profile line below follows this same pattern of a
        // format resource plus a "-" fallback.
        String result1 = String.format(getString(R.string.case_detail_major_text),
                caseBean.getApplicant().getGraduatedSubject() == null ? "-" : caseBean.getApplicant().getGraduatedSubject());
        SpannableString major = new SpannableString(result1);
        int textColor = getResources().getColor(R.color.text_title);
        // Characters from index 6 to the end get the title colour and bold, so the label part of
        // each format resource is expected to be six characters long; a formatted text shorter
        // than six characters would make setSpan throw.
        major.setSpan(new ForegroundColorSpan(textColor), 6, major.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        major.setSpan(new StyleSpan(Typeface.BOLD), 6, major.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaseDetailIntroMajor.setText(major);
        // The applied-for subject comes from the application, not the applicant, and a null one is
        // shown as "-".
        String result2 = String.format(getString(R.string.case_detail_major_application_text),
                caseBean.getApplication().getSubject() == null ? "-" : caseBean.getApplication().getSubject());
        SpannableString majorApplication = new SpannableString(result2);
        int textColor2 = getResources().getColor(R.color.text_title);
        majorApplication.setSpan(new ForegroundColorSpan(textColor2), 6, majorApplication.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        majorApplication.setSpan(new StyleSpan(Typeface.BOLD), 6, majorApplication.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaseDetailIntroMajorApplication.setText(majorApplication);
        // Same six-character label split for the language score, which also falls back to "-".
        String result3 = String.format(getString(R.string.case_detail_ielts_score_text),
                caseBean.getApplicant().getLanguageScore() == null ? "-" : caseBean.getApplicant().getLanguageScore());
        SpannableString ieltsScore = new SpannableString(result3);
        int textColor3 = getResources().getColor(R.color.text_title);
        ieltsScore.setSpan(new ForegroundColorSpan(textColor3), 6, ieltsScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ieltsScore.setSpan(new StyleSpan(Typeface.BOLD), 6, ieltsScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaseDetailIntroIeltsScore.setText(ieltsScore);
        // Same styling for the GPA line, shown as "-" when null.
        String result4 = String.format(getString(R.string.case_detail_score_text),
                caseBean.getApplicant().getGpa() == null ? "-" : caseBean.getApplicant().getGpa());
        SpannableString score = new SpannableString(result4);
        int textColor4 = getResources().getColor(R.color.text_title);
        score.setSpan(new ForegroundColorSpan(textColor4), 6, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        score.setSpan(new StyleSpan(Typeface.BOLD), 6, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaseDetailIntroScore.setText(score);
        // A null work experience is shown as "-".
        String result5 = String.format(getString(R.string.case_detail_major_work_experience),
                caseBean.getApplicant().getWorkExperience() == null ? "-" : caseBean.getApplicant().getWorkExperience());
        SpannableString workExperience = new SpannableString(result5);
        int textColor5 = getResources().getColor(R.color.text_title);
        workExperience.setSpan(new ForegroundColorSpan(textColor5), 6, workExperience.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        workExperience.setSpan(new StyleSpan(Typeface.BOLD), 6, workExperience.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaseDetailWorkExperience.setText(workExperience);
        // A null application year is shown as "-".
        String result6 = String.format(getString(R.string.case_detail_major_application_date),
                caseBean.getApplication().getYear() == null ? "-" : caseBean.getApplication().getYear());
        SpannableString applicationDate = new SpannableString(result6);
        int textColor6 = getResources().getColor(R.color.text_title);
        applicationDate.setSpan(new ForegroundColorSpan(textColor6), 6, applicationDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applicationDate.setSpan(new StyleSpan(Typeface.BOLD), 6, applicationDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCaseDetailApplicationDate.setText(applicationDate);
    }

    /**
     * 填充拟申请的大学列表
     *
     * @param universities 拟申请的大学信息
     */
    private void bindUniversities(List<CaseBean.UniversitiesBean> universities) {
        // A null or empty list hides the whole applied-universities block.
        if (universities == null || universities.isEmpty()) {
            mCaseDetailOfferApplication.setVisibility(View.GONE);
            return;
        } else {
            mCaseDetailOfferApplication.setVisibility(View.VISIBLE);
        }

        // Clears rows from an earlier bind so repeated binds don't duplicate universities.
        mCaseDetailOfferApplicationContainer.removeAllViews();

        // At most three universities are shown, so a list of 5 gives rows 0, 1 and 2.
        for (int i = 0, cnt = Math.min(universities.size(), 3); i < cnt; i++) {
            final CaseBean.UniversitiesBean bean = universities.get(i);
            // Inflating with a null parent drops the layout parameters of the item's root, so the
            // container's defaults apply when it is added.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_case_detail_university, null, false);

            TextView uniNameTv = v.findViewById(R.id.item_case_detail_uni_name);
            TextView uniNameTvEn = v.findViewById(R.id.item_case_detail_uni_name_en);

            uniNameTv.setText(bean.getOfficialName());
            uniNameTvEn.setText(bean.getOfficialNameEn());

            // Each row opens the university detail route with that university's id.
            v.setOnClickListener(v1 -> ARouter.getInstance().build("/uni/detail").withString("uniId", bean.get_id()).navigation());

            mCaseDetailOfferApplicationContainer.addView(v);
        }
    }

    /**
     * 填充录取的大学信息
     *
     * @param application 申请信息
     */
    private void bindAcceptedOffer(CaseBean.ApplicationBean application) {
        // When no offer was accepted, the accepted-offer block is hidden and nothing is inflated.
        if (!application.isHasAcceptedOffer()) {
            mCaseDetailOfferDest.setVisibility(View.GONE);
            return;
        } else {
            mCaseDetailOfferDest.setVisibility(View.VISIBLE);
        }

        // Removes any row from an earlier bind so only one accepted university is shown.
        mCaseDetailOfferDestContainer.removeAllViews();

        // A single accepted university, inflated from the same row layout as the applied list.
        final CaseBean.ApplicationBean.AcceptedUniversityBean bean = application.getAcceptedUniversity();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_case_detail_university, null, false);

        TextView uniNameTv = v.findViewById(R.id.item_case_detail_uni_name);
        TextView uniNameTvEn = v.findViewById(R.id.item_case_detail_uni_name_en);

        uniNameTv.setText(bean.getOfficialName());
        uniNameTvEn.setText(bean.getOfficialNameEn());

        v.setOnClickListener(v1 -> ARouter.getInstance().build("/uni/detail").withString("uniId", bean.get_id()).navigation());

        mCaseDetailOfferDestContainer.addView(v);
    }

    /**
     * 填充案例说明等信息
     *
     * @param caseBean caseBean
     */
    private void bindContentSections(CaseBean caseBean) {
        // Only a null story hides the student section; an empty string shows an empty text.
        if (caseBean.getContent() == null) {
            mStudentContainer.setVisibility(View.GONE);
        } else {
            mCaseDetailStoryContent.setText(caseBean.getContent());
        }

        // The consultant section is hidden the same way, only when the review is null.
        if (caseBean.getConsultantReview() == null) {
            mTeacherContainer.setVisibility(View.GONE);
        } else {
            mCaseDetailReviewContent.setText(caseBean.getConsultantReview());
        }

        // Related products show only when the list is non-null and non-empty.
        if (caseBean.getRelatedSkus() == null || caseBean.getRelatedSkus().isEmpty()) {
            mCaseDetailRelatedEmall.setVisibility(View.GONE);
        } else {
            mCaseDetailRelatedEmall.setVisibility(View.VISIBLE);

            // A new adapter is built on each bind, so a rebind replaces the old product list and
            // footer.
            BaseQuickAdapter<CaseBean.RelatedSkusBean, BaseViewHolder> adapter = new RecommendEmallAdapter(caseBean.getRelatedSkus());
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // 统计
                HashMap<String, String> map = new HashMap<>();
                map.put("key", "相关商品");
                MobclickAgent.onEvent(mContext, "case_details", map);
                // Looks up the product by the clicked position in the current related list and
                // opens it by its short id.
                ARouter.getInstance().build("/emall/detail").withString("id", caseBean.getRelatedSkus().get(position).getShort_id()).navigation();
            });
            //加尾部view，用于跳转到商城首页。
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_discover_recommend_more, mCaseDetailRelatedEmallList, false);
            footerView.setOnClickListener((v) -> {
                //跳转到商城首页
                AppUtils.trackEvent(mContext, "case_details", "查看更多");
                ARouter.getInstance().build("/emall/index").navigation(mContext);
            });
            // The footer is laid out in the item flow, as the first view of a horizontal footer
            // area, so it appears after the last product in the row.
            adapter.setFooterViewAsFlow(true);
            adapter.addFooterView(footerView, 0, LinearLayout.HORIZONTAL);
            mCaseDetailRelatedEmallList.setAdapter(adapter);
        }
    }

    /**
     * 每 2s 自动滚动一次顶部照片
     */
    private void startPhotoAutoScroll() {
        // The first tick comes 2000 ms after subscription and then every 2000 ms; ticks are timed
        // on the computation scheduler but handled on the main thread, where the ViewPager can be
        // changed.
        autoScrollDisposable = Observable.interval(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Wraps from the last page back to the first, e.g. with 4 pages index 3 goes
                    // to 0 and index 1 goes to 2.
                    int index = mCaseDetailPhotoPager.getCurrentItem();
                    if (index == mCaseDetailPhotoPager.getAdapter().getCount() - 1) {
                        mCaseDetailPhotoPager.setCurrentItem(0);
                    } else {
                        mCaseDetailPhotoPager.setCurrentItem(index + 1);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before the activity tears down so no tick touches the pager
        // afterwards.
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 点击照片时放大查看
     *
     * @param imageView 照片的 ImageView
     * @param photoUrls 照片URLs
     */
    private void showPhotoViewer(ImageView imageView, List<String> photoUrls) {
        // Copies the URLs into a List<Object> because a List<String> cannot be passed where a
        // List<Object> is expected.
        List<Object> realPhotoUrls = new ArrayList<>();
        for (String photoUrl : photoUrls) {
            realPhotoUrls.add(photoUrl);
        }
        // Index stored by bindPhotos when the view was created.
        Integer idx = (Integer) imageView.getTag();
        // Opens the zoomable viewer from the tapped image at that index; the empty callback leaves
        // the source view unchanged when the user swipes to another photo.
        new XPopup.Builder(mContext)
                .asImageViewer(
                        imageView,
                        idx,
                        realPhotoUrls,
                        (popupView, position) -> {
                        },
                        new SmartGlideImageLoader())
                .show();
    }

    /**
     * 自定义适配器
     */
    class RecommendEmallAdapter extends BaseQuickAdapter<CaseBean.RelatedSkusBean, BaseViewHolder> {

        /**
         * Binds each related product to the item_discover_recommend_emall layout.
         */
        public RecommendEmallAdapter(@Nullable List<CaseBean.RelatedSkusBean> data) {
            super(R.layout.item_discover_recommend_emall, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CaseBean.RelatedSkusBean item) {
            // Only the cover image is bound per product; the tap handling is attached in
            // bindContentSections.
            ImageView image = helper.getView(R.id.item_discover_recommend_emall_image);
            ImageLoader2.loadImage(image, item.getApp_cover_url());
        }
    }
}

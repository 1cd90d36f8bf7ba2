/*
 * Shows the application process as five pager pages kept in step with a StepView, plus a brand
 * introduction panel that takes the place of the process view when its entry icon is tapped. The
 * page to show comes from three sources: a page queued with setPendingPage and used once by
 * refreshStage, otherwise the account info request, whose customer-service stage is looked up in
 * processStages, and the user's taps and swipes. currentPage is shared by the step click handler,
 * the pager listener and refreshStage, and each of them moves the StepView and the pager together.
 * refreshStage relies on processStages, which initView fills, and on the adapter that logic
 * installs.
 */
package com.qualera.process;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.UserService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import com.nineoldandroids.view.ViewHelper;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.gyf.barlibrary.ImmersionBar;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.TransformSmartMatchActivity;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import com.qualera.entity.AccountInfo;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.main.utils.LoginStateListener;
import com.qualera.process.adapter.EvaluateTeacherAdapter;
import com.qualera.process.adapter.FragmentListPagerAdapter;
import com.qualera.process.entity.evaluate.EvaluateTeacherBean;
import com.qualera.process.fragment.ProcessApplicationFragment;
import com.qualera.process.fragment.ProcessEvaluationFragment;
import com.qualera.process.fragment.ProcessPassportFragment;
import com.qualera.process.fragment.ProcessServiceFragment;
import com.qualera.process.fragment.ProcessSubjectFragment;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ProcessStatusUtil;
import com.qualera.view.stepview.StepView;
import com.qualera.widget.functionguide.FunctionGuide;
import com.qualera.widget.functionguider.model.GuideOptions;
import com.qualera.widget.functionguider.model.HighLight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 留学申请流程页
 */

public class ProcessFragment extends BaseFragment {

    /**
     * Stage names from the process_status array; a stage's index here is used as its pager page,
     * so the array order must match the page order built in logic.
     */
    List<String> processStages;

    @BindView(R.id.step_view)
    StepView mStepView;
    @BindView(R.id.process_toolbar)
    Toolbar mProcessToolbar;
    @BindView(R.id.process_pager)
    ViewPager mProcessPager;
    @BindView(R.id.process_evaluate_brand_introduction)
    ImageView mProcessEvaluateBrandIntroduction;

    @BindView(R.id.brand_introduction_layout)
    FrameLayout brandIntroductionLayout;
    @BindView(R.id.brandIntroductionIvClose)
    ImageView brandIntroductionIvClose;

    @BindView(R.id.processViewLayout)
    LinearLayout processViewLayout;

    /**
     * Header card whose alpha follows the intro panel's scroll position.
     */
    private CardView topCard;
    private NestedScrollView introScroll;
    JzvdStd videoPlayer;

    /**
     * Wires the brand introduction panel: the teacher carousel, the trailer video, the link and
     * back buttons and the header fade.
     */
    private void bindIntroViews(View root) {
        topCard = root.findViewById(R.id.cd_top_view);
        // Starts fully transparent so the card only appears as the panel scrolls.
        ViewHelper.setAlpha(topCard, 0);
        introScroll = root.findViewById(R.id.slv_intro_container);
        RecyclerView evaluateRv = root.findViewById(R.id.evaluate_teacher_list);
        evaluateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        evaluateRv.setAdapter(new EvaluateTeacherAdapter(getActivity(), loadEvaluateTeachers()));
        videoPlayer = root.findViewById(R.id.jz_video);
        videoPlayer.setUp("http://public.company.example/videos/official_trailer.mp4", "");
        ImageLoader2.loadImage(videoPlayer.thumbImageView, R.drawable.brand_introduction_boss);

        // Both more links log the same event and open the same about page in WebShowActivity.
        root.findViewById(R.id.brandIntroductionTvLookMore).setOnClickListener(v -> {
            onEventStatistics("service_page", "查看更多内容");
            WebShowActivity.openUrl(getActivity(), "https://m.company.example/ssr/about/index");
        });
        root.findViewById(R.id.brandIntroductionTvMore).setOnClickListener(v -> {
            onEventStatistics("service_page", "查看更多内容");
            WebShowActivity.openUrl(getActivity(), "https://m.company.example/ssr/about/index");
        });
        // Stops playback before swapping back to the process view, so the trailer does not keep
        // playing while hidden.
        root.findViewById(R.id.brandIntroductionBtnBack).setOnClickListener(v -> {
            Jzvd.releaseAllVideos();
            onEventStatistics("service_page", "查看留学申请流程");
            brandIntroductionLayout.setVisibility(View.GONE);
            processViewLayout.setVisibility(View.VISIBLE);
        });

        root.findViewById(R.id.brandIntroductionTvSchool).setOnClickListener(v -> {
            onEventStatistics("service_page", "智能选校");
            // Logged-in users go to smart matching with from set to indexfragment; anyone else is
            // sent to HomePageActivity.
            if (MyApplication.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "indexfragment");
                Intent intent = new Intent(getActivity(), TransformSmartMatchActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                onEventStatistics("check_professional",
                        "职业测评（适合专业）");
            } else {
                startActivity(new Intent(getActivity(), HomePageActivity.class));
            }
        });

        introScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Skips scroll events until both views have been found.
                if (videoPlayer == null || topCard == null) return;
                // The fade distance is the video height minus the card height. For example, 600
                // and 200 px give 400, so scrollY 100 sets alpha 0.25 and scrollY 400 sets 1.
                float totalScrollDis = videoPlayer.getHeight() - topCard.getHeight();
                // A zero or negative distance, as before layout or when the card is taller than
                // the video, would divide by zero or reverse the fade, so the alpha is left alone.
                if (totalScrollDis <= 0) {
                    return;
                }
                ViewHelper.setAlpha(topCard, scrollY / totalScrollDis);
            }
        });
    }

    /**
     * Builds exactly six teacher entries from three parallel arrays of icon names, names and
     * titles; each array needs at least six items or index 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<EvaluateTeacherBean> loadEvaluateTeachers() {
        List<EvaluateTeacherBean> list = new ArrayList<>();
        String[] evaluateTeacherImgs = mContext.getResources().getStringArray(R.array.icon_evaluate_teacher);
        String[] evaluateTeacherNames = mContext.getResources().getStringArray(R.array.name_evaluate_teacher);
        String[] evaluateTeacherDes = mContext.getResources().getStringArray(R.array.title_evaluate_teacher);
        for (int i = 0; i <= 5; i++) {
            // Icon names are resolved to drawable ids in the com.qualera.activity package; a name
            // that is not found yields id 0.
            list.add(new EvaluateTeacherBean(mContext.getResources().getIdentifier(evaluateTeacherImgs[i], "drawable", "com.qualera.activity"), evaluateTeacherNames[i], evaluateTeacherDes[i]));
        }
        return list;
    }

    /**
     * Index of the page shown, 0 to 4, written by every navigation path.
     */
    private int currentPage = 0;
    /**
     * Page queued by setPendingPage; -1 means none is queued.
     */
    private int pendingPage = -1;

    @Override
    protected void initListener() {

    }

    /**
     * Moves to the queued page if there is one, otherwise asks the server for the account's stage.
     * It runs from logic, on login and logout, and whenever the fragment is shown again.
     */
    public void refreshStage() {
        // 如果有待切换页面直接处理
        if (pendingPage != -1) {
            // A queued page takes priority over the server stage and skips the request entirely.
            currentPage = pendingPage;
            mStepView.setCurrentStep(currentPage, true);
            mProcessPager.setCurrentItem(currentPage);
            // Reset so the next refresh goes back to the account info request.
            pendingPage = -1;
            return;
        }

        // The subscription is kept in mCompositeDisposable, and applyIoToMainFlowable delivers the
        // result on the main thread, so the views are updated directly.
        mCompositeDisposable.add(
                RetrofitClient.getInstance().createService(UserService.class).getAccountInfo()
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyIoToMainFlowable())
                        .subscribeWith(new ApiObserver<AccountInfo>() {
                            @Override
                            protected void onSuccess(AccountInfo accountInfo) {
                                if (accountInfo != null) {
                                    // Signatories no longer see the brand introduction entry.
                                    mProcessEvaluateBrandIntroduction.setVisibility(accountInfo.isSignatory ? View.GONE : View.VISIBLE);
                                    // indexOf gives -1 when the stage text is not in
                                    // processStages; getCustomerService() is used without a null
                                    // check.
                                    int pos = processStages.indexOf(accountInfo.getCustomerService().getStage());
                                    // Only 0 to 4 match the five pages. An unknown stage (-1) or
                                    // one at index 6 falls back to page 0.
                                    if (pos >= 0 && pos < 5) {
                                        currentPage = pos;
                                        mStepView.setCurrentStep(currentPage, true);
                                        mProcessPager.setCurrentItem(currentPage);
                                    } else {
                                        currentPage = 0;
                                        mStepView.setCurrentStep(0, true);
                                        mProcessPager.setCurrentItem(0);
                                    }
                                } else {
                                    currentPage = 0;
                                    mStepView.setCurrentStep(0, true);
                                    mProcessPager.setCurrentItem(0);
                                }
                            }
                        }));
    }

    /**
     * Queues a page for the next refreshStage call without moving anything now; the value is not
     * range-checked here.
     */
    public void setPendingPage(int page) {
        pendingPage = page;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_process;
    }

    @Override
    protected void initView(View view) {
        // Arrays.asList gives a fixed-size list over the resource array, and the code only reads
        // it through indexOf.
        processStages = Arrays.asList(mContext.getResources().getStringArray(R.array.process_status));
        ImmersionBar.with(this).titleBar(mProcessToolbar).statusBarDarkFont(true, 0.2f).init();
        // Login and logout both re-run refreshStage, so the page follows the new account.
        MainActivity.addLoginListener(new LoginStateListener() {
            @Override
            public void onLogin() {
                refreshStage();
            }

            @Override
            public void onLogout() {
                refreshStage();
            }
        });
        mStepView.setOnStepClickListener(page -> {
            currentPage = page;
            mStepView.setCurrentStep(currentPage, true);
            mProcessPager.setCurrentItem(currentPage);
        });
        // Visible by default; onResume hides it for logged-in users and refreshStage hides it for
        // signatories.
        mProcessEvaluateBrandIntroduction.setVisibility(View.VISIBLE);
        mProcessEvaluateBrandIntroduction.setOnClickListener(v -> {
            processViewLayout.setVisibility(View.GONE);
            brandIntroductionLayout.setVisibility(View.VISIBLE);
        });
        // Closing the panel releases the trailer in the same way the back button does.
        brandIntroductionIvClose.setOnClickListener(v -> {
            Jzvd.releaseAllVideos();
            brandIntroductionLayout.setVisibility(View.GONE);
            processViewLayout.setVisibility(View.VISIBLE);
        });

        bindIntroViews(view);
    }

    /**
     * 新手指引
     */
    public void showProcessGuide() {
        final boolean isShowProcessGuide =
                (boolean) PreferenceUtil.getValue(mContext, "is_show_process_guide", true);
        if (isShowProcessGuide) {
            FunctionGuide.newGuideForSupportFragment(this)
                    .setLabel("process_guide_view")
                    .setShowCounts(1)
                    .alwaysShow(true)
                    .addGuidePage(GuideOptions.newInstance()
                            .setLayoutRes(R.layout.view_process_guide_top, R.id.imageview_guide_know_process)
                            .addHighLight(new RectF(0, 0, 0, 0), HighLight.Shape.RECTANGLE, 0))
                    .show();
            PreferenceUtil.putValue(mContext, "is_show_process_guide", false);
        }
    }

    @Override
    protected void logic() {

        // Pages sit 15 dp apart, and up to three pages on each side of the current one stay alive,
        // so from the middle page all five are kept.
        mProcessPager.setPageMargin(DensityUtil.dp2px(mContext, 15));
        mProcessPager.setOffscreenPageLimit(3);
        List<Fragment> list = new ArrayList<>();
        list.add(new ProcessEvaluationFragment()); // 前期评测
        list.add(new ProcessSubjectFragment());  // 选校选专业
        list.add(new ProcessApplicationFragment());  // 申请文书
        list.add(new ProcessPassportFragment()); // 签证护照
        list.add(new ProcessServiceFragment());
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), list);
        mProcessPager.setAdapter(adapter);
        mProcessPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // True only while the pager is idle; onPageScrollStateChanged sets it.
            boolean settled = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While idle, a scroll callback for a different position syncs currentPage and the
                // StepView. During drags and settling these callbacks are ignored and
                // onPageSelected updates both.
                if (settled && currentPage != position) {
                    currentPage = position;
                    mStepView.setCurrentStep(currentPage, true);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                mStepView.setCurrentStep(currentPage, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                settled = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
        // 初始化数据
        refreshStage();
        showProcessGuide();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees any trailer player when the fragment is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reads the stage again each time the fragment becomes visible, which is also when a page
        // queued with setPendingPage is applied.
        if (!hidden) {
            refreshStage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the trailer that onPause paused.
        Jzvd.goOnPlayOnResume();
        ProcessStatusUtil.checkProcessStatus(mContext);
        // The field is null before binding and after ProcessFragment_ViewBinding.unbind.
        if (mProcessEvaluateBrandIntroduction != null) {
            // Login state decides visibility here, while refreshStage decides it by signatory
            // status, so whichever runs last wins.
            int visibility = MyApplication.getInstance().isLogin() ? View.GONE : View.VISIBLE;
            mProcessEvaluateBrandIntroduction.setVisibility(visibility);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the trailer while the fragment is not in the foreground.
        Jzvd.goOnPlayOnPause();
    }
}

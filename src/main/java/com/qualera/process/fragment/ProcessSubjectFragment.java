/*
 * Shows a process screen as a RecyclerView of four items (a teacher header, a form, a solution
 * list and a document list) driven by the account's current stage. onResume, visibility changes
 * and RxBus refresh events call loadProcessData. That method either zips three network requests
 * into a NetProcessSolutionBean or passes null straight to bindProcessSolution.
 * bindProcessSolution maps the stage name to its index in the process_status array and picks
 * either showStageItems, which shows placeholder content, or showStageContent, which fills the
 * lists and sets step types from stepStatus. header, stepStatus and subjectForm are shared state:
 * bindProcessSolution sets them before showStageContent reads them. initView must run before any
 * load, because it creates the adapter and the stage list.
 */
package com.qualera.process.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.core.network.transform.ResultTransformer;
import app.http.api.CustomerServiceApi;
import app.http.api.UserService;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.baselibrary.view.dialog.CommonDialog;
import com.qualera.util.DensityUtil;
import com.qualera.entity.AccountInfo;
import com.qualera.entity.ProcessRefreshEvent;
import com.qualera.http.api.bean.ProcessSolutionBean;
import com.qualera.process.custom.CustomCommentPopup;
import com.qualera.process.entity.CommonHeader;
import com.qualera.process.entity.NetProcessSolutionBean;
import com.qualera.process.entity.subject.CustomerUserInfoBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.entity.subject.SubjectApplication;
import com.qualera.process.entity.subject.SubjectForm;
import com.qualera.process.entity.subject.SubjectSolution;
import com.qualera.process.viewbinder.CommonHeaderViewBinder;
import com.qualera.process.viewbinder.subject.SubjectApplicationViewBinder;
import com.qualera.process.viewbinder.subject.SubjectFormViewBinder;
import com.qualera.process.viewbinder.subject.SubjectSolutionViewBinder;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.RxBus;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ProcessSubjectFragment extends BaseFragment {
    private MultiTypeAdapter adapter;
    private Items items;
    private CommonHeader header;

    /**
     * Stage names in display order from R.array.process_status; a stage's position here is the
     * index every branch in bindProcessSolution tests.
     */
    private List<String> processStages;
    /**
     * A single form item reused across loads; its isEnable and isComplete flags are changed by the
     * bind branches and the network chain and carry over between refreshes.
     */
    private SubjectForm subjectForm = new SubjectForm(true, false);
    private CommonDialog commentDialog;
    /**
     * Passed to the header in the stage 1 to 3 branch as its last argument; it starts false.
     */
    private boolean commentAllowed = false;
    /**
     * Progress inside the stage: 0 means no docs list, 1 an empty list, 2 docs present, and 3 a
     * confirmed application or a stage past 3. showStageContent maps this value to step types.
     */
    private int stepStatus = 0;

    @BindView(R.id.process_evaluate_list)
    RecyclerView mProcessEvaluateList;
    @BindView(R.id.process_evaluate_comment)
    LinearLayout mProcessEvaluateComment;
    @BindView(R.id.process_evaluate_comment_icon)
    ImageView mProcessEvaluateCommentIcon;

    /**
     * The returned layout must contain the three ids bound by ProcessSubjectFragment_ViewBinding,
     * or binding fails.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_process_passport;
    }

    @Override
    protected void logic() {

    }

    /**
     * Renders placeholder content: a header with empty names that carries only the stage index,
     * the shared form, and solution and application items built from null. This path serves
     * logged-out users, failed loads, missing account info, index 0 and unknown stages (-1).
     */
    private void showStageItems(int stageIndex) {
        header = new CommonHeader("", "",
                false, 0,
                false, false);
        header.setCurrentStageIndex(stageIndex);
        SubjectSolution subjectSolution = new SubjectSolution(null);
        SubjectApplication subjectApplication = new SubjectApplication(null);
        items = new Items();
        items.add(header);
        items.add(subjectForm);
        items.add(subjectSolution);
        items.add(subjectApplication);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The comment bar is hidden on every path through this method.
        mProcessEvaluateComment.setVisibility(View.GONE);
        // A logged-in user with an unknown stage (-1) gets a disabled icon whose tap only shows a
        // toast. For a known stage only the background is reset, and the earlier click listener
        // stays.
        if (MyApplication.getInstance().isLogin()) {
            if (stageIndex == -1) {
                mProcessEvaluateCommentIcon.setBackgroundResource(R.drawable.bg_process_comment_disabled);
                mProcessEvaluateCommentIcon.setOnClickListener(v -> ToastUtil.showStringResToast(R.string.process_passport_consult_disabled));
            } else {
                mProcessEvaluateCommentIcon.setBackgroundResource(R.drawable.bg_process_comment_normal);
            }
        } else {
            // A logged-out tap opens HomePageActivity with a slide-up animation; the cast requires
            // mContext to be an Activity.
            mProcessEvaluateCommentIcon.setOnClickListener(v -> {
                startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.enterFromBottom((Activity) mContext);
            });
        }
    }

    private void loadProcessData() {
        // Logged-out users never reach the network; they go straight to the placeholder path with
        // a null bean.
        if (MyApplication.getInstance().isLogin()) {
            fetchProcessData();
        } else {
            bindProcessSolution(null);
        }
    }

    /**
     * Chooses the view for a loaded result by stage index. For example, a stage name at position 4
     * of process_status gives index 4, which selects a solution-teacher header, enables the form
     * and sets stepStatus to 3. A name missing from the array gives indexOf -1, which ends in the
     * placeholder.
     */
    private void bindProcessSolution(NetProcessSolutionBean processSolution) {
        if (processSolution != null) {
            AccountInfo accountInfo = processSolution.getAccountInfo();
            ProcessSolutionBean processSolutionBean = processSolution.getProcessSolutionBean();
            ProcessApplicationBean processApplicationBean = processSolution.getProcessApplicationBean();
            if (accountInfo != null) {
                LogUtils.logDebugWithTag("Process", "Stage is " + accountInfo.getCustomerService().getStage());
                int stageIndex = processStages.indexOf(accountInfo.getCustomerService().getStage());
                LogUtils.logDebugWithTag("Process", "Stage index is " + stageIndex);
                // This check comes first so that every later branch with index 1 or more can
                // dereference both beans. Index 0 or -1 with missing beans still reaches the final
                // else.
                if (stageIndex >= 1 && (processSolutionBean == null
                        || processApplicationBean == null)) {
                    showStageItems(-1);
                } else if (stageIndex > 4) {
                    stepStatus = 3;
                    // The header's first argument is the preference value stored under the teacher
                    // field's value, not that field itself.
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo
                            .getCustomerService().getCopyWritingTeacher()), accountInfo
                            .getCustomerService().getCopyWritingTeacherName(), false, 0,
                            false, false);
                    header.setCurrentStageIndex(stageIndex);
                    showStageContent(accountInfo, processSolutionBean, processApplicationBean,
                            stageIndex);
                } else if (stageIndex == 4) {
                    stepStatus = 3;
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo
                            .getCustomerService().getSolutionTeacher()), accountInfo
                            .getCustomerService().getSolutionTeacherName(), false, 0, false, false);
                    // Enabling the shared form here also keeps it enabled for later loads that do
                    // not reset it.
                    subjectForm.isEnable = true;
                    header.setCurrentStageIndex(stageIndex);
                    showStageContent(accountInfo, processSolutionBean, processApplicationBean,
                            stageIndex);
                } else if (stageIndex >= 1) {
                    // The three docs checks exclude each other, so stepStatus is always reset
                    // here: null gives 0, an empty list 1 and a non-empty list 2. A confirmed
                    // application then overrides it to 3. For example, two docs and no
                    // confirmation give 2, so form and solution get step type 1 and the
                    // application gets 0.
                    if (processSolutionBean.getDocs() == null) {
                        stepStatus = 0;
                    }
                    if (processSolutionBean.getDocs() != null && processSolutionBean.getDocs()
                            .isEmpty()) {
                        stepStatus = 1;
                    }
                    if (processSolutionBean.getDocs() != null && !processSolutionBean.getDocs()
                            .isEmpty()) {
                        stepStatus = 2;
                    }
                    if (processApplicationBean.isConfirmed()) {
                        stepStatus = 3;
                    }
                    boolean showCommentEntry;
                    // Only index 1 passes true as the header's fifth argument, because that
                    // argument is the negation of stageIndex > 1.
                    showCommentEntry = stageIndex > 1;
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo
                            .getCustomerService().getSolutionTeacher()), accountInfo
                            .getCustomerService().getSolutionTeacherName(), true, 0,
                            !showCommentEntry, commentAllowed);
                    subjectForm.isEnable = true;
                    header.setCurrentStageIndex(stageIndex);
                    showStageContent(accountInfo, processSolutionBean, processApplicationBean,
                            stageIndex);
                } else {
                    // Reached for index 0, or for -1 when both beans are present.
                    showStageItems(stageIndex);
                }
            } else {
                // A result without account info has no stage to place, so it falls back to the
                // placeholder.
                showStageItems(-1);
            }
        } else {
            showStageItems(-1);
        }
    }

    /**
     * Issues three requests (account info, user info followed by solutions, and applications) and
     * zips them once each has emitted one result, so the bind sees all three together. If any of
     * them fails, zip fails and onError runs.
     */
    private void fetchProcessData() {
        Flowable<NewBaseBean<AccountInfo>> accountObservable = RetrofitClient.getInstance()
                .createService
                        (UserService.class).getAccountInfo().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Flowable<NewBaseBean<ProcessSolutionBean>> customerUserInfoObservable = RetrofitClient
                .getInstance().createService
                        (CustomerServiceApi.class).getCustomerUserInfo()
                .flatMap(customerUserInfoBeanApiResult -> {
                    CustomerUserInfoBean userInfo = customerUserInfoBeanApiResult.result;
                    subjectForm.isComplete = userInfo != null && userInfo.isComplete();
                    return RetrofitClient.getInstance().createService(CustomerServiceApi.class).getProcessSolutions();
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Flowable<NewBaseBean<ProcessApplicationBean>> applicationObservable = RetrofitClient
                .getInstance()
                .createService
                        (CustomerServiceApi.class).getApplications().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // The cast is needed because subscribeWith returns the DisposableSubscriber type; adding
        // it to mCompositeDisposable lets it be disposed with the fragment's other subscriptions.
        mCompositeDisposable.add((Disposable) Flowable.zip(accountObservable,
                customerUserInfoObservable, applicationObservable,
                (accountInfoApiResult, processSolutionBeanApiResult, processApplicationBeanApiResult) -> new NetProcessSolutionBean(accountInfoApiResult.result,
                        processSolutionBeanApiResult.result, processApplicationBeanApiResult.result))
                .compose(RxTransformers.applyIoToMainFlowable())
                .subscribeWith(new DisposableSubscriber<NetProcessSolutionBean>() {
                    @Override
                    public void onNext(NetProcessSolutionBean processSolution) {
                        bindProcessSolution(processSolution);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        NetworkErrorHandler.handleError(throwable);
                        LogUtils.logDebugWithTag("Process", "throwable message is " + throwable
                                .getLocalizedMessage());
                        if (!"没有数据".equals(throwable.getLocalizedMessage())) {
                            bindProcessSolution(null);
                        } else {
                            bindProcessSolution(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    protected void initView(View v) {
        // The stage list must exist before any bind, because bindProcessSolution calls indexOf on
        // it.
        processStages = Arrays.asList(mContext.getResources().getStringArray(R.array.process_status));
        adapter = new MultiTypeAdapter();
        // Each item class placed in items gets its own view binder here.
        adapter.register(CommonHeader.class, new CommonHeaderViewBinder());
        adapter.register(SubjectForm.class, new SubjectFormViewBinder());
        adapter.register(SubjectSolution.class, new SubjectSolutionViewBinder());
        adapter.register(SubjectApplication.class, new SubjectApplicationViewBinder());
        mProcessEvaluateList.setLayoutManager(new LinearLayoutManager(mContext));
        mProcessEvaluateList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                                       @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the header at adapter position 0 gets spacing: 17dp above and 18dp below,
                // converted to pixels for the device density.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(mContext, 17.0F);
                    outRect.bottom = DensityUtil.dp2px(mContext, 18.0F);

                }
            }
        });
        mProcessEvaluateList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so stage changes made elsewhere appear when the fragment
        // returns.
        loadProcessData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips work when the hint arrives before views are bound. Becoming visible
        // reloads the data; becoming hidden hides the comment bar.
        if (mProcessEvaluateComment != null) {
            if (getUserVisibleHint()) {
                loadProcessData();
            } else {
                mProcessEvaluateComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the teacher-evaluation dialog at most once per stage. The key commentSubjectTeacher
     * plus the stage is stored before the dialog is built, so a later call for the same stage
     * returns at once.
     */
    private void showCommentDialog(String stage) {
        boolean subjectDialogPresented = PreferenceUtil.getInstance().getBoolean
                ("commentSubjectTeacher" + stage);
        if (subjectDialogPresented) {
            return;
        }
        // A dialog that is still on screen is not replaced.
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                return;
            }
        }
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout
                .application_comment_dialog, null);
        TextView contentText = parent.findViewById(com.lihang.R.id.text);
        contentText.setText("亲爱的同学，恭喜顺利完成定校，为了提高我们的服务质量，诚邀您对方案老师的服务进行评价~");
        parent.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
        });
        // Go closes the dialog and opens the questionnaire page for the stored apikey in
        // WebShowActivity.
        parent.findViewById(R.id.btnGo).setOnClickListener(v -> {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
            String apikey = PreferenceUtil.getInstance().getString
                    ("apikey");
            WebShowActivity.openUrlWithOptions
                    (getActivity(), UrlConfig
                            .baseUrl() + "/ssr/questionnaire/scheme/" + apikey, true, false);
        });
        parent.findViewById(R.id.ivClose).setOnClickListener(v -> {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
        });
        PreferenceUtil.getInstance().putBooleanOption("commentSubjectTeacher" + stage, true);
        // With setCancelable(false), the dialog can close only through the three buttons wired
        // above.
        commentDialog = new CommonDialog.PopupDialogBuilder(getActivity()).setContentView(parent).setWidth(294).setCancelable(false).setGravity(Gravity.CENTER).build();
    }

    /**
     * Opens the comment popup unless a comment is already recorded for this exact stage. It shows
     * when has_commented is false or commented_stage differs from the current stage. For example,
     * after commenting at stage A the popup appears at stage B, while at A the toast shows
     * instead.
     */
    private void showCommentPopup(AccountInfo info) {
        AppUtils.trackEvent(mContext, "service", "评价");
        if (!PreferenceUtil.getInstance().getBoolean("has_commented") || !PreferenceUtil.getInstance().getString("commented_stage").equals(info.getCustomerService().getStage())) {
            // dismissOnTouchOutside(false) keeps the popup open when the user taps outside it.
            CustomCommentPopup popup = (CustomCommentPopup) new XPopup.Builder(mContext).hasShadowBg(true).dismissOnTouchOutside(false)
                    .asCustom(new CustomCommentPopup(mContext));
            //绑定评价监听器
            popup.setCustomConfirmListener(tip -> {
                // Confirm posts the stage, the solution teacher's id and name, and the entered
                // text. SubjectCommentObserver then closes the popup and writes the two preference
                // keys checked above.
                mCompositeDisposable.add(RetrofitClient.getInstance().createService
                        (CustomerServiceApi.class).postServiceComment(info.getCustomerService().getStage(), info.getCustomerService
                                ().getSolutionTeacher(), info.getCustomerService()
                                .getSolutionTeacherName(), tip).map(new
                                ResultTransformer<>())
                        .compose(RxTransformers.applyTimeoutWithLoading
                                (mCommonLoadingView))
                        .subscribeWith(new SubjectCommentObserver(ProcessSubjectFragment.this, popup, info)));
            });
            //最后显示
            popup.show();
        } else {
            ToastUtil.showShortToast("已经评价过了哦");
        }
    }

    /**
     * Expects header and stepStatus to be set already by bindProcessSolution, and both beans to be
     * non-null.
     */
    private void showStageContent(AccountInfo accountInfo, ProcessSolutionBean
            processSolution,
                                  ProcessApplicationBean processApplicationInfo, int
                                          stageIndex) {
        List<ProcessApplicationBean.SolutionsBean> solutionsBeanList = new
                ArrayList<>(processApplicationInfo.getSolutions());
        List<ProcessApplicationBean.SolutionsBean> mergedSolutionList;
        // Java streams need API 24 (N), so older devices use the loop; the loop also skips null
        // entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mergedSolutionList = solutionsBeanList.stream().filter(new Predicate<ProcessApplicationBean.SolutionsBean>() {
                @Override
                public boolean test(ProcessApplicationBean.SolutionsBean solutionsBean) {
                    if (solutionsBean.getDescription() == null || solutionsBean.getDescription().isEmpty()) {
                        return false;
                    }
                    return true;
                }
            }).collect(Collectors.toList());
        } else {
            mergedSolutionList = new ArrayList<>();
            //只保留带有 description 内容的 solution
            for (ProcessApplicationBean.SolutionsBean solutionsBean : solutionsBeanList) {
                if (solutionsBean != null && !TextUtils.isEmpty(solutionsBean.getDescription())) {
                    mergedSolutionList.add(solutionsBean);
                }
            }
        }
        SubjectSolution subjectSolution = new SubjectSolution(mergedSolutionList);
        // A null docs list becomes an empty list, so the application item always receives a list.
        List<ProcessSolutionBean.DocsBean> mergeDocBeanList = processSolution.getDocs() == null
                ? new ArrayList<>() : new ArrayList<>(processSolution.getDocs());
        SubjectApplication subjectApplication = new SubjectApplication(mergeDocBeanList);
        // stepStatus 1 sets form 1 and solution 0 and leaves the application item's step type as
        // constructed. The default case sets only the solution to 0.
        switch (stepStatus) {
            case 3:
            case 4:
            case 5:
                subjectForm.setStepType(1);
                subjectSolution.setStepType(1);
                subjectApplication.setStepType(1);
                break;
            case 2:
                subjectForm.setStepType(1);
                subjectSolution.setStepType(1);
                subjectApplication.setStepType(0);
                break;
            case 1:
                subjectForm.setStepType(1);
                subjectSolution.setStepType(0);
                break;
            default:
                subjectSolution.setStepType(0);
                break;
        }
        items = new Items();
        // currentIndex is set to 1 here whatever stage index the caller put on the header.
        header.currentIndex = 1;
        items.add(header);
        items.add(subjectForm);
        items.add(subjectSolution);
        items.add(subjectApplication);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mProcessEvaluateComment.setVisibility(View.GONE);
        mProcessEvaluateCommentIcon.setBackgroundResource(R.drawable.bg_process_comment_normal);
        mProcessEvaluateCommentIcon.setEnabled(true);
        // With content shown, the comment icon is enabled and opens the questionnaire page,
        // replacing any listener set by the placeholder path.
        mProcessEvaluateCommentIcon.setOnClickListener(view -> {
            String apikey = PreferenceUtil.getInstance().getString("apikey");
            WebShowActivity.openUrlWithOptions(getActivity(), UrlConfig
                    .baseUrl() + "/ssr/questionnaire/scheme/" + apikey, true, false);
        });
    }

    @Override
    protected void initListener() {
        // Any ProcessRefreshEvent on the bus reloads the data. The subscription sits in
        // mCompositeDisposable alongside the requests.
        mCompositeDisposable.add(RxBus.INSTANCE
                .observeType(ProcessRefreshEvent.class).subscribe(processRefreshEvent -> {
                    loadProcessData();
                }));
    }

    @Override
    public void onClick(View v) {

    }

}

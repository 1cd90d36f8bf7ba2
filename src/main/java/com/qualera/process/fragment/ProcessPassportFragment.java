/*
 * Displays the visa stage of a customer's process as a RecyclerView of cards: header, material
 * tip, progress, result, passport tip and invite-friend. A floating comment entrance sits over the
 * list. refreshData runs from onResume and whenever the fragment becomes visible, and it zips
 * three requests into one NetProcessBean. onProcessBeanLoaded finds the account's stage by its
 * position in the process_status array, turns it into visaState and a header, and then either
 * bindProcessBean or showDefaultList rebuilds the list. The stages list, the adapter and the bound
 * views come from initView, so they must exist before any refresh. commentAvailable, set by the
 * list builders, decides whether the scroll listener may animate the comment entrance in and out.
 */
package com.qualera.process.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.CustomerServiceApi;
import app.http.api.UserService;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.util.DensityUtil;
import com.qualera.entity.AccountInfo;
import com.qualera.process.custom.CustomCommentPopup;
import com.qualera.process.entity.CommonHeader;
import com.qualera.process.entity.CommonTip;
import com.qualera.process.entity.NetProcessBean;
import com.qualera.process.entity.application.ApplicationRequirementsBean;
import com.qualera.process.entity.application.SelectFileInfoBean;
import com.qualera.process.entity.passport.PassportInviteFriendBean;
import com.qualera.process.entity.passport.PassportProgress;
import com.qualera.process.entity.passport.PassportResult;
import com.qualera.process.entity.passport.PassportTip;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.viewbinder.CommonHeaderViewBinder;
import com.qualera.process.viewbinder.CommonTipViewBinder;
import com.qualera.process.viewbinder.passport.PassportProgressViewBinder;
import com.qualera.process.viewbinder.passport.PassportResultViewBinder;
import com.qualera.process.viewbinder.passport.PassportTipViewBinder;
import com.qualera.process.viewbinder.passport.PassportInviteFriendViewBinder;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ConstantUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ProcessPassportFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches before it reads the Uri list returned under the
     * SELECTED_DOCS extra.
     */
    public static final int REQUEST_CODE_SELECT_DOCS = 777;
    /**
     * Entries of R.array.process_status, filled in initView; indexOf on this list turns the
     * account's stage string into the stage index used everywhere, and gives -1 when the stage is
     * not in the array.
     */
    List<String> stages;
    @BindView(R.id.process_evaluate_list)
    RecyclerView mProcessEvaluateList;
    @BindView(R.id.process_evaluate_comment)
    LinearLayout mProcessEvaluateComment;
    @BindView(R.id.process_evaluate_comment_icon)
    ImageView mProcessEvaluateCommentIcon;
    private MultiTypeAdapter adapter;
    private Items items;
    /**
     * Passed as the last CommonHeader argument, but only when the stage-3 header is built.
     */
    boolean commentPending = false;
    /**
     * True only after bindProcessBean runs with stage index 3; the scroll listener checks it
     * before it shows or hides the comment entrance.
     */
    boolean commentAvailable = false;
    /**
     * Selects the step layout in bindProcessBean's switch (0 to 5); onProcessBeanLoaded sets it
     * before each bind, and when none of its stage-3 conditions match the value from an earlier
     * load is kept.
     */
    int visaState = 0;
    /**
     * Built by onProcessBeanLoaded or showDefaultList; bindProcessBean reads and changes it, so it
     * must be assigned before that call.
     */
    CommonHeader header;
    /**
     * Records whether showDefaultList appended the invite-friend card; bindProcessBean appends
     * that card without touching this flag.
     */
    boolean inviteFriendShown = false;
    /**
     * Kept as a field because onActivityResult hands the selected files to this binder's
     * startSelectFileActivity.
     */
    private PassportResultViewBinder resultBinder;

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_process_passport;
    }

    /**
     * Builds the five data cards from the zipped response and the current visaState, then replaces
     * the whole list. Requires header to be set, and the account info and requirements result to
     * be non-null. A missing visa info falls back to "" for the collect time and the visa type.
     */
    private void bindProcessBean(NetProcessBean netProcessBean, int index) {
        AccountInfo accountInfo = netProcessBean.getAccountInfo();
        ProcessApplicationBean processApplicationBean = netProcessBean.getProcessApplicationBean();
        CommonTip commonTip = new CommonTip("签证材料准备", processApplicationBean.getVisaInfo() == null ? "" : processApplicationBean.getVisaInfo().getCollectInfoTime(), R.drawable.application_internship, R.string.process_passport_tip_docs, 0, ConstantUtil.ENCY_PICKED_4_URL);
        commonTip.setTipTitle("材料清单模板");
        commonTip.setPathActivity("/discover/intern");
        // The progress card receives the visa info as it is, which may be null.
        PassportProgress progress = new PassportProgress(processApplicationBean.getVisaInfo());

        PassportResult result = new PassportResult(accountInfo.getPhonenumber(), processApplicationBean.getVisaContractNo(), processApplicationBean.getVisaInfo() == null ? "" : processApplicationBean.getVisaInfo().getType());
        // The requirements response supplies the visa result; getResult() is dereferenced, so a
        // response without it throws here.
        result.setVisaResult(netProcessBean.getApplicationRequirementsBean().getResult().getVisaResult());
        PassportTip passportTip = new PassportTip();
        passportTip.setCasInfoBean(netProcessBean.getProcessApplicationBean().getCasInfo());
        // 根据签证状态设置各卡片所处的步骤
        switch (visaState) {
            case 0:
            default:
                commonTip.setStepType(0);
                break;
            case 1:
                commonTip.setStepType(1);
                progress.setStepType(0);
                break;
            case 2:
            case 3:
                commonTip.setStepType(1);
                progress.setStepType(1);
                result.setStepType(1);
                passportTip.setStepType(0);
                break;
            case 4:
            case 5:
                commonTip.setStepType(1);
                progress.setStepType(1);
                result.setStepType(1);
                passportTip.setStepType(1);
                break;
        }
        items = new Items();
        // Sets the header's currentIndex field to 3 on every bind, separately from the
        // setCurrentStageIndex value the caller already set.
        header.currentIndex = 3;
        items.add(header);
        items.add(commonTip);
        items.add(progress);
        items.add(result);
        items.add(passportTip);
        // In this path the invite-friend card is always added as the last item, which the item
        // decoration checks for its top offset.
        items.add(new PassportInviteFriendBean());


        // The list is replaced as a whole, so a full notifyDataSetChanged is used instead of
        // ranged updates.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Only stage index 3 offers the comment entrance; all other stages hide it and block the
        // scroll listener from bringing it back.
        if (index != 3) {
            commentAvailable = false;
            mProcessEvaluateComment.setVisibility(View.GONE);
        } else {
            commentAvailable = true;
            // Scale is reset to 1 because hideCommentEntrance may have left the view at scale 0
            // before it went GONE.
            mProcessEvaluateComment.setScaleX(1f);
            mProcessEvaluateComment.setScaleY(1f);
            mProcessEvaluateComment.setVisibility(View.VISIBLE);
            mProcessEvaluateCommentIcon.setBackgroundResource(R.drawable.bg_process_comment_normal);
            mProcessEvaluateCommentIcon.setEnabled(true);
            // The listener captures this load's accountInfo, so a later popup posts the stage and
            // teacher from the most recent bind.
            mProcessEvaluateCommentIcon.setOnClickListener(v -> showCommentPopup(accountInfo));
        }
    }

    /**
     * Shows placeholder cards with empty strings and null visa info. index goes to the header, and
     * -1 means no usable data; show decides whether the invite-friend card is appended. The
     * comment entrance is hidden and commentAvailable cleared, so scrolling cannot reveal it.
     */
    private void showDefaultList(int index, boolean show) {
        header = new CommonHeader("", "", false, 2, false, false);
        header.setCurrentStageIndex(index);

        CommonTip commonTip = new CommonTip("签证材料准备", "", R.drawable.application_internship, R.string.process_passport_tip_docs, 0, ConstantUtil.ENCY_PICKED_4_URL);
        commonTip.setTipTitle("材料清单模板");
        commonTip.setPathActivity("/discover/intern");
        PassportProgress progress = new PassportProgress(null);

        PassportResult result = new PassportResult("", "", "");
        PassportTip passportTip = new PassportTip();

        items = new Items();
        items.add(header);
        items.add(commonTip);
        items.add(progress);
        items.add(result);
        items.add(passportTip);
        inviteFriendShown = show;
        if (show) {
            items.add(new PassportInviteFriendBean());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mProcessEvaluateComment.setVisibility(View.GONE);
        commentAvailable = false;
        if (MyApplication.getInstance().isLogin()) {
            // A logged-in user with no known stage gets the disabled background, and a tap shows a
            // toast instead of opening the popup.
            if (index == -1) {
                mProcessEvaluateCommentIcon.setBackgroundResource(R.drawable.bg_process_comment_disabled);
                mProcessEvaluateCommentIcon.setOnClickListener(v -> ToastUtil.showStringResToast(R.string.process_passport_consult_disabled));
            } else {
                mProcessEvaluateCommentIcon.setBackgroundResource(R.drawable.bg_process_comment_normal);
            }
        } else {
            // A logged-out user who taps the icon is sent to HomePageActivity with a bottom-entry
            // transition; mContext is cast to Activity, so the fragment must be hosted by an
            // Activity context.
            mProcessEvaluateCommentIcon.setOnClickListener(v -> {
                startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.enterFromBottom(((Activity) mContext));
            });
        }
    }

    /**
     * Used for every no-data case in onProcessBeanLoaded; it always omits the invite-friend card.
     */
    private void showStageWithoutHeader(int index) {
        showDefaultList(index, false);
    }

    /**
     * Shrinks the comment entrance from scale 1 to 0 on both axes over 300 ms at a linear rate.
     */
    private void hideCommentEntrance() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator zoomX = ObjectAnimator.ofFloat(mProcessEvaluateComment,
                "scaleX", 1f, 0f);
        ObjectAnimator zoomY = ObjectAnimator.ofFloat(mProcessEvaluateComment,
                "scaleY", 1f, 0f);

        animatorSet.setDuration(300);
        animatorSet.play(zoomX).with(zoomY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting GONE at the end makes isShown() false, which is the condition the scroll
                // listener needs before it can show the entrance again.
                mProcessEvaluateComment.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Picks the layout for the loaded data. A null bean or null account info, as after a failed
     * request or logout, gives the default list with index -1. For example, stage index 5 with an
     * application gives visaState 4, a plain header and a bind without the comment entrance. Stage
     * index 1 gives showDefaultList, where isSignatory controls the invite card.
     * getCustomerService() is dereferenced without a check.
     */
    private void onProcessBeanLoaded(NetProcessBean netProcessBean) {
        if (netProcessBean != null) {
            AccountInfo accountInfo = netProcessBean.getAccountInfo();
            ProcessApplicationBean processApplicationBean = netProcessBean.getProcessApplicationBean();
            if (accountInfo != null) {
                int index = stages.indexOf(accountInfo.getCustomerService().getStage());
                // Stage index 4 and every later stage show the same layout, with visaState fixed
                // at 4. From stage 3 on, a missing application result gets the default list.
                if (index >= 3 && processApplicationBean == null) {
                    // This check runs first, so the stage 3 and 4 branches below can use
                    // processApplicationBean without a null check.
                    showStageWithoutHeader(-1);
                } else if (index > 4) {
                    visaState = 4;
                    // The header's first argument is the preference value stored under the teacher
                    // string as its key, not the teacher string itself.
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo.getCustomerService().getCopyWritingTeacher()),
                            accountInfo.getCustomerService().getCopyWritingTeacherName(), false, 2, false, false);
                    header.setCurrentStageIndex(index);
                    bindProcessBean(netProcessBean, index);
                } else if (index == 4) {
                    visaState = 4;
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo.getCustomerService().getCopyWritingTeacher()),
                            accountInfo.getCustomerService().getCopyWritingTeacherName(), false, 2, false, false);
                    header.setCurrentStageIndex(index);
                    bindProcessBean(netProcessBean, index);
                } else if (index == 3) {
                    // The three checks run in order and a later match overrides an earlier one.
                    // Visa info with status "X" and no contract number gives 1, while any
                    // non-empty contract number gives 3, whether or not visa info is present.
                    // getStatus() must be non-null whenever visa info exists.
                    if (processApplicationBean.getVisaInfo() == null) {
                        // 代表还没有领签的讯息返回
                        visaState = 0;
                    }
                    if (processApplicationBean.getVisaInfo() != null && !processApplicationBean.getVisaInfo().getStatus()
                            .isEmpty() && (processApplicationBean.getVisaContractNo() == null || processApplicationBean.getVisaContractNo()
                            .isEmpty())) {
                        // 已经领签了,但是合同没有上传
                        visaState = 1;
                    }
                    if (processApplicationBean.getVisaContractNo() != null && !processApplicationBean.getVisaContractNo()
                            .isEmpty()) {
                        /*已经上传合同了*/
                        visaState = 3;
                    }
                    // Only the stage-3 header passes true for its boolean flags and carries
                    // commentPending.
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo.getCustomerService().getCopyWritingTeacher()),
                            accountInfo.getCustomerService().getCopyWritingTeacherName(), true, 2, true, commentPending);
                    header.setCurrentStageIndex(index);
                    bindProcessBean(netProcessBean, index);
                } else {
                    showDefaultList(index, accountInfo.isSignatory);
                }
            } else {
                showStageWithoutHeader(-1);
            }
        } else {
            showStageWithoutHeader(-1);
        }
    }

    /**
     * Fires the account, application and "STUDYING" requirements requests at once, each on its own
     * new thread and delivered on the Android main thread. zip emits a single NetProcessBean once
     * all three have emitted, combining the .result payloads and the raw requirements bean.
     */
    private void loadProcessData() {
        Flowable<NewBaseBean<AccountInfo>> account = RetrofitClient.getInstance().createService(UserService.class).getAccountInfo().subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread());
        Flowable<NewBaseBean<ProcessApplicationBean>> application = RetrofitClient.getInstance().createService(CustomerServiceApi.class).getApplications().
                subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Flowable<ApplicationRequirementsBean> requirements = RetrofitClient.getInstance().createService(CustomerServiceApi.class).getApplicationRequirements("STUDYING").subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread());
        // 当前面三个任务完成以后执行完后合并每个任务的结果
        Flowable<NetProcessBean> processBeanFlowable = Flowable.zip(account, application, requirements, (accountInfoResult, processApplicationBeanResult,
                                                                                               requirementsBean) -> new NetProcessBean(accountInfoResult.result, processApplicationBeanResult.result, requirementsBean));
        // The subscriber is added to mCompositeDisposable so it can be disposed with the
        // fragment's other requests. If any of the three sources fails, the error is handled and
        // the default list is shown with index -1.
        mCompositeDisposable.add(processBeanFlowable.compose(RxTransformers.applyIoToMainFlowable()).subscribeWith(new DisposableSubscriber<NetProcessBean>() {
            @Override
            public void onNext(NetProcessBean bean) {
                onProcessBeanLoaded(bean);
            }

            @Override
            public void onError(Throwable t) {
                NetworkErrorHandler.handleError(t);
                onProcessBeanLoaded(null);
            }

            @Override
            public void onComplete() {

            }
        }));


    }

    /**
     * Mirror of hideCommentEntrance: scale 0 to 1 over 300 ms.
     */
    private void showCommentEntrance() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator zoomX = ObjectAnimator.ofFloat(mProcessEvaluateComment,
                "scaleX", 0f, 1f);
        ObjectAnimator zoomY = ObjectAnimator.ofFloat(mProcessEvaluateComment,
                "scaleY", 0f, 1f);

        animatorSet.setDuration(300);
        animatorSet.play(zoomX).with(zoomY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view becomes VISIBLE when the animation starts, because while it stays GONE
                // the scale-in would not be seen.
                mProcessEvaluateComment.setVisibility(View.VISIBLE);
            }

        });
        animatorSet.start();
    }

    /**
     * Each item class put in items must be registered with its binder here, before any refresh
     * calls setItems, or the adapter cannot bind it.
     */
    @Override
    protected void initView(View view) {
        stages = Arrays.asList(mContext.getResources().getStringArray(R.array.process_status));
        adapter = new MultiTypeAdapter();
        adapter.register(CommonHeader.class, new CommonHeaderViewBinder());
        adapter.register(CommonTip.class, new CommonTipViewBinder());
        adapter.register(PassportProgress.class, new PassportProgressViewBinder());
        // The result binder receives the activity and this fragment.
        resultBinder = new PassportResultViewBinder(getActivity(), this);
        adapter.register(PassportResult.class, resultBinder);
        adapter.register(PassportTip.class, new PassportTipViewBinder(getActivity()));
        adapter.register(PassportInviteFriendBean.class, new PassportInviteFriendViewBinder());
        mProcessEvaluateList.setLayoutManager(new LinearLayoutManager(mContext));
        mProcessEvaluateList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                                       @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item, the header, gets 17 dp above and 18 dp below. The last item gets
                // 12 dp above only when its view contains inviteFriendLayout, that is, when the
                // invite-friend card ends the list. Lookup failures are swallowed and leave the
                // offsets as they are.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(mContext, 17);
                    outRect.bottom = DensityUtil.dp2px(mContext, 18);
                } else if (parent.getChildLayoutPosition(view) == adapter.getItemCount() - 1) {
                    try {
                        if (view.findViewById(R.id.inviteFriendLayout) != null) {
                            outRect.top = DensityUtil.dp2px(mContext, 12);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        });

        mProcessEvaluateList.setAdapter(adapter);
        // 上滑隐藏评价入口，下滑重新显示
        mProcessEvaluateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A threshold of 10 px per callback ignores small jitter; positive dy is an upward
                // swipe, which hides the entrance, and negative dy shows it. The isShown() checks
                // keep each callback from restarting an animation that has already taken effect.
                if (dy > 10) {
                    if (commentAvailable && mProcessEvaluateComment.isShown()) {
                        hideCommentEntrance();
                    }
                }
                if (dy < -10) {
                    if (commentAvailable && !mProcessEvaluateComment.isShown()) {
                        showCommentEntrance();
                    }
                }
            }
        });
    }

    @Override
    protected void logic() {

    }

    /**
     * Records a tracking event first. If the stored has_commented flag is true and commented_stage
     * equals the current stage, it only shows a toast. Otherwise it opens a popup that ignores
     * outside touches; confirming posts the stage, teacher, teacher name and text with a
     * timeout-and-loading transform, and PassportCommentObserver receives the result.
     */
    private void showCommentPopup(AccountInfo accountInfo) {
        AppUtils.trackEvent(mContext, "service", "评价");
        if (PreferenceUtil.getInstance().getBoolean("has_commented") && PreferenceUtil.getInstance().getString("commented_stage")
                .equals(accountInfo.getCustomerService().getStage())) {
            ToastUtil.showShortToast("已经评价过了哦");
        } else {
            CustomCommentPopup customCommentPopup = (CustomCommentPopup) new XPopup.Builder(mContext).hasShadowBg(true).dismissOnTouchOutside(false)
                    .asCustom(new CustomCommentPopup(mContext));
            customCommentPopup.setCustomConfirmListener(content -> mCompositeDisposable.add(RetrofitClient.getInstance().createService(CustomerServiceApi.class)
                    .postServiceComment(accountInfo.getCustomerService().getStage(), accountInfo.getCustomerService().getCopyWritingTeacher(),
                            accountInfo.getCustomerService().getCopyWritingTeacherName(), content).map(new ResultTransformer<>())
                    .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView)).subscribeWith(new PassportCommentObserver(this, customCommentPopup,
                            accountInfo))));
            customCommentPopup.show();
        }
    }

    /**
     * Logged-out users skip the network and go straight to the default list with index -1, which
     * installs the login redirect on the comment icon.
     */
    protected void refreshData() {
        if (MyApplication.getInstance().isLogin()) {
            loadProcessData();
        } else {
            onProcessBeanLoaded(null);
        }
    }

    /**
     * Acts only on RESULT_OK with non-null data and the matching request code. Each Uri is turned
     * into a file with its name, path and length; a Uri that throws is logged and skipped, so the
     * list may be shorter than the selection, or empty, when it is passed to the result binder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_SELECT_DOCS) {
                    ArrayList<Uri> uris = data.getParcelableArrayListExtra("SELECTED_DOCS");

                    ArrayList<SelectFileInfoBean> beans = new ArrayList<>();
                    for (Uri uri : uris) {
                        try {
                            String path = queryAbsolutePath(getContext(), uri);
                            File file = new File(path);
                            SelectFileInfoBean bean = new SelectFileInfoBean();
                            bean.setFileName(file.getName());
                            bean.setFilePath(file.getPath());
                            bean.setSize(file.length());
                            beans.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    resultBinder.startSelectFileActivity(beans);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the picker or another screen refetches all
        // three requests.
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the views are bound, and the null check skips both
        // the refresh and the animation in that case.
        if (mProcessEvaluateComment != null) {
            if (getUserVisibleHint()) {
                refreshData();
            } else {
                // Becoming invisible runs the hide animation even if the entrance is already GONE.
                hideCommentEntrance();
            }
        }
    }
}

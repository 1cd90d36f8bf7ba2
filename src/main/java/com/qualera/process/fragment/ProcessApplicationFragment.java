/*
 * Shows an account's application progress as one RecyclerView timeline built from multi-type
 * items, plus a comment icon that opens a survey page. Each reload (resume, becoming visible or
 * refresh) either fetches five server replies zipped into one NetProcessBean or, for guests and
 * failed loads, shows default items. applyProcessData maps the account's stage to its position in
 * the process_status array, derives stepState from the application's universities and contract
 * number, and builds the header. showStageItems then rebuilds the whole item list, hands it to the
 * adapter and may raise offer and survey popups. The fields header, confirm, items, stepState and
 * selectStudying are shared by these steps and carry over between reloads.
 */
package com.qualera.process.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseDataBean;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.baselibrary.view.dialog.CommonDialog;
import com.qualera.util.DensityUtil;
import com.qualera.entity.AccountInfo;
import com.qualera.process.custom.CustomCommentPopup;
import com.qualera.process.entity.CommonHeader;
import com.qualera.process.entity.CommonTip;
import com.qualera.process.entity.NetProcessBean;
import com.qualera.process.entity.application.ApplicationConfirm;
import com.qualera.process.entity.application.ApplicationDocumentConfirmBean;
import com.qualera.process.entity.application.ApplicationOffer;
import com.qualera.process.entity.application.ApplicationRequirementsBean;
import com.qualera.process.entity.application.MaterialUploadSwitchBean;
import com.qualera.process.entity.application.SelectFileInfoBean;
import com.qualera.process.entity.application.ServiceSignInfoBean;
import com.qualera.process.entity.application.UploadFileLocalViewBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.viewbinder.CommonHeaderViewBinder;
import com.qualera.process.viewbinder.CommonTipViewBinder;
import com.qualera.process.viewbinder.application.ApplicationConfirmViewBinder;
import com.qualera.process.viewbinder.application.ApplicationDocumentConfirmViewBinder;
import com.qualera.process.viewbinder.application.ApplicationDocumentLookBean;
import com.qualera.process.viewbinder.application.ApplicationFileItems;
import com.qualera.process.viewbinder.application.ApplicationFileUploadBinder;
import com.qualera.process.viewbinder.application.ApplicationOfferViewBinder;
import com.qualera.process.viewbinder.application.ApplicationTitleBean;
import com.qualera.process.viewbinder.application.ContractSignBinder;
import com.qualera.process.viewbinder.application.DocumentLookViewBinder;
import com.qualera.process.viewbinder.application.MaterialUploadSwitchViewBinder;
import com.qualera.process.viewbinder.application.SelectedPosition;
import com.qualera.process.viewbinder.application.TimelineDotBinder;
import com.qualera.process.viewbinder.application.TitleBinder;
import com.qualera.process.viewbinder.refresh.Refreshable;
import com.qualera.util.ConstantUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.StatisticsUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProcessApplicationFragment extends BaseFragment implements Refreshable {
    /**
     * Passed as the last CommonHeader argument when the stage index is 2 or 3.
     */
    boolean evaluatedFlag = false;
    /**
     * Reset to false whenever the default items are shown.
     */
    boolean evaluateShown = false;
    /**
     * Progress step that applyProcessData sets to 0, 1, 3 or 4 and that the switch in
     * showStageItems reads to give each card its step type. As a field it keeps its value between
     * loads.
     */
    int stepState = 0;
    /**
     * Selects the visible upload list: true for the studying list, false for the graduated one.
     * The switch listener sets it and each rebuild reads it, so the choice survives reloads.
     */
    boolean selectStudying = true;

    /**
     * Stage names from R.array.process_status. A stage's position in this list is the index that
     * applyProcessData branches on.
     */
    List<String> stages;

    /**
     * Request code that onActivityResult matches to receive the documents the user picked.
     */
    public static final int REQUEST_SELECT_DOCS = 666;
    private CommonDialog commentDialog;
    private CommonDialog offerDialog;
    /**
     * Last non-null result given to applyProcessData. The comment icon's click handler reads its
     * account info.
     */
    private NetProcessBean processBean;

    @BindView(R.id.process_evaluate_list)
    RecyclerView mProcessEvaluateList;
    @BindView(R.id.process_evaluate_comment_icon)
    View mProcessEvaluateCommentIcon;

    /**
     * Rebuilt on every load by applyProcessData or showDefaultItems before the item list is built.
     */
    CommonHeader header;
    /**
     * Enrolment-letter card, rebuilt on each load and filled from the first university that has a
     * CAS offer.
     */
    ApplicationConfirm confirm;
    /**
     * Created in setupBinders and shared with ApplicationConfirmViewBinder and onActivityResult,
     * so setupBinders must run before either uses it.
     */
    ApplicationFileUploadBinder uploadFileBinder;
    private MultiTypeAdapter adapter;
    /**
     * Current list held by the adapter. The switch listener walks it to toggle upload rows.
     */
    private Items items;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The icon is bound with the view, so a non-null value means initView has run. Without
        // this check, a visibility change before the view exists would reach loadData with no
        // adapter or stage list.
        if (mProcessEvaluateCommentIcon != null && getUserVisibleHint()) {
            loadData();
        }
    }

    /**
     * @function refresh data
     */
    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * Registers the upload switch binder and the upload file binder, so adapter must already
     * exist. The switch listener walks items, which by then holds the rows the switch was shown
     * with.
     */
    private void setupBinders() {
        uploadFileBinder = new ApplicationFileUploadBinder(getActivity(), this, this);
        MaterialUploadSwitchViewBinder materialUploadSwitchViewBinder = new MaterialUploadSwitchViewBinder();
        materialUploadSwitchViewBinder.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.materialUploadRbStudying) {
                selectStudying = true;
            } else {
                selectStudying = false;
            }
            LogUtils.logVerbose("data isSelectStudying:" + selectStudying);

            // An upload row is shown when its isStudying flag matches the chosen tab and hidden
            // otherwise. For example, on the graduated tab a row with isStudying true gets
            // setShow(false).
            for (Object item : items) {
                if (item instanceof UploadFileLocalViewBean) {
                    UploadFileLocalViewBean bean = (UploadFileLocalViewBean) item;
                    if (selectStudying) {
                        if (bean.isStudying()) {
                            bean.setShow(true);
                        } else {
                            bean.setShow(false);
                        }
                    } else {
                        if (!bean.isStudying()) {
                            bean.setShow(true);
                        } else {
                            bean.setShow(false);
                        }
                    }
                }
            }
            // Uses a full refresh, because any number of rows may have flipped.
            adapter.notifyDataSetChanged();
        });

        adapter.register(MaterialUploadSwitchBean.class, materialUploadSwitchViewBinder);
        adapter.register(UploadFileLocalViewBean.class, uploadFileBinder);
    }

    /**
     * Shows the survey prompt only while the fragment is visible to the user and never twice at
     * once. pre_judge goes into the survey URL's query. Opening the prompt also reports to the
     * server that it was shown.
     */
    private void showCommentDialog(boolean pre_judge) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            return;
        }
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.application_comment_dialog, null);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnGo).setOnClickListener(v -> {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
            String apiKey = PreferenceUtil.getInstance().getString("apikey");

            // The URL joins the base URL, the survey path, the stored api key and the flag. For
            // example, pre_judge false ends the URL with ?isSubmitCopywritingSurvey=false.
            WebShowActivity.openUrlWithOptions(getActivity(), UrlConfig.baseUrl() + "/ssr/questionnaire/signature/" + apiKey + "?isSubmitCopywritingSurvey=" + pre_judge, true, true);
        });
        contentView.findViewById(R.id.ivClose).setOnClickListener(v -> {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
        });
        // Width is 294 and cancelable is false, so only the cancel, go and close buttons dismiss
        // it.
        commentDialog = new CommonDialog.PopupDialogBuilder(getActivity()).setContentView(contentView).setWidth(294).setCancelable(false).setGravity(Gravity.CENTER).show();

        // Sent after the dialog is shown, and its reply is ignored either way.
        requestStatusRefresh();
    }

    private void requestStatusRefresh() {
        // Both callbacks are empty, so a failure of markPopCopywritingSurvey(true) is neither
        // retried nor shown.
        RetrofitClient.getInstance().createService(CustomerServiceApi.class).markPopCopywritingSurvey(true).enqueue(new Callback<BaseDataBean>() {
            @Override
            public void onResponse(Call<BaseDataBean> call, Response<BaseDataBean> response) {
            }

            @Override
            public void onFailure(Call<BaseDataBean> call, Throwable t) {
            }
        });
    }

    /**
     * Compares the stored comment flag and stage with the current stage, so each stage is rated
     * once. A stored stage that differs from the current one lets the user rate again.
     */
    private void showCommentPopup(AccountInfo info) {
        StatisticsUtil.onEvent(mContext, "service", "评价");
        if (PreferenceUtil.getInstance().getBoolean("has_commented") && PreferenceUtil.getInstance().getString("commented_stage").equals(info.getCustomerService().getStage())) {
            ToastUtil.show("已经评价过了哦");
        } else {
            CustomCommentPopup popup = (CustomCommentPopup) new XPopup.Builder(mContext).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new CustomCommentPopup(mContext));
            // On confirm, posts the stage, teacher id, teacher name and text. ResultTransformer
            // unwraps the reply, the loading view covers the request with a timeout, and
            // ApplicationCommentObserver receives the popup and account info. The subscription is
            // tracked in mCompositeDisposable.
            popup.setCustomConfirmListener(comment -> mCompositeDisposable.add(RetrofitClient.getInstance().createService(CustomerServiceApi.class)
                    .postServiceComment(info.getCustomerService().getStage(), info.getCustomerService().getCopyWritingTeacher(),
                            info.getCustomerService().getCopyWritingTeacherName(), comment)
                    .map(new ResultTransformer<>())
                    .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                    .subscribeWith(new ApplicationCommentObserver(this, popup, info))));
            popup.show();
        }
    }

    /**
     * Fires five requests together: account info, studying requirements, applications, and the
     * sign solutions for "service" and for "application". zip emits only once all five have
     * replied. The subscriber passes the combined bean to applyProcessData, or null on error,
     * which falls back to default items.
     */
    private void requestProcessData() {
        Flowable<NewBaseBean<AccountInfo>> accountObservable = RetrofitClient.getInstance().createService(UserService.class).getAccountInfo().subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Flowable<ApplicationRequirementsBean> requirementsObservable = RetrofitClient.getInstance().createService(CustomerServiceApi.class).getApplicationRequirements("STUDYING").subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Flowable<NewBaseBean<ProcessApplicationBean>> processObservable = RetrofitClient.getInstance().createService(CustomerServiceApi.class).getApplications().subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Flowable<ServiceSignInfoBean> serviceSignObs = RetrofitClient.getInstance().createService(CustomerServiceApi.class).getServiceSolutions("service").subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Flowable<ServiceSignInfoBean> documentObs = RetrofitClient.getInstance().createService(CustomerServiceApi.class).getServiceSolutions("application").subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Casts each wrapper's result field to its type. The requirements bean and both sign beans
        // pass through as returned.
        Flowable<NetProcessBean> result = Flowable.zip(
                accountObservable,
                requirementsObservable,
                processObservable,
                serviceSignObs,
                documentObs,
                (accountResultData, requirementsBean,
                 processResultData, serviceSignInfoBean, documentSignBean) -> new NetProcessBean(
                        (AccountInfo) accountResultData.result,
                        requirementsBean,
                        (ProcessApplicationBean) processResultData.result,
                        serviceSignInfoBean,
                        documentSignBean));
        // Each source already subscribes on a new thread and observes on the main thread. The
        // added transformer sets the threads again for the zipped stream.
        mCompositeDisposable.add(result.compose(RxTransformers.applyIoToMainFlowable())
                .onErrorReturn(new Function<Throwable, NetProcessBean>() {
                    @Override
                    public NetProcessBean apply(Throwable throwable) throws Exception {
                        return null;
                    }
                })
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<NetProcessBean>() {
                    @Override
                    public void onNext(NetProcessBean processBean) {
                        applyProcessData(processBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        NetworkErrorHandler.handleError(t);
                        applyProcessData(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Chooses between the stage view and the default view. A null bean, missing account info, or a
     * stage index below 2 gives default items. Otherwise it sets stepState and header and builds
     * the stage items. Only a non-null bean replaces the stored processBean.
     */
    private void applyProcessData(NetProcessBean processBean) {
        if (processBean != null) {
            this.processBean = processBean;
            AccountInfo accountInfo = processBean.getAccountInfo();
            ProcessApplicationBean processApplicationBean = processBean.getProcessApplicationBean();
            if (accountInfo != null) {
                LogUtils.logDebugWithTag("Process", "Stage is " + accountInfo.getCustomerService().getStage());

                // indexOf returns -1 when the server's stage is not in the array. That case falls
                // to the last branch and shows default items with index -1.
                int index = stages.indexOf(accountInfo.getCustomerService().getStage());
                LogUtils.logDebugWithTag("Process", "Stage index is " + index);
                // The index is the stage's position in R.array.process_status. Stages past 4 and
                // stage 4 build the same header, and both force stepState to 4. From stage 2 on,
                // a missing application result gets the default items.
                if (index >= 2 && processApplicationBean == null) {
                    showDefaultItems(-1);
                } else if (index > 4) {
                    stepState = 4;
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo.getCustomerService().getCopyWritingTeacher()), accountInfo.getCustomerService().getCopyWritingTeacherName(), false, 1, false, false);
                    header.setCurrentStageIndex(index);
                    showStageItems(index, processBean);
                } else if (index == 4) {
                    stepState = 4;
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo.getCustomerService().getCopyWritingTeacher()), accountInfo.getCustomerService().getCopyWritingTeacherName(), false, 1, false, false);
                    header.setCurrentStageIndex(index);
                    showStageItems(index, processBean);
                } else if (index >= 2) {

                    // Derives stepState from application progress: no universities gives 0,
                    // universities without a contract number give 1, and a non-empty contract
                    // number gives 3, with the last matching check winning. For example, two
                    // universities and a null contract number give 1. When no check matches, such
                    // as an empty university list with no contract number, stepState keeps its
                    // previous value.
                    if (processApplicationBean.getUniversities() == null) {
                        stepState = 0;
                    }
                    if (processApplicationBean.getUniversities() != null && !processApplicationBean.getUniversities().isEmpty() && processApplicationBean.getCasContractNo() == null) {
                        stepState = 1;
                    }
                    if (processApplicationBean.getCasContractNo() != null && !processApplicationBean.getCasContractNo().isEmpty()) {
                        stepState = 3;
                    }
                    // This branch covers indexes 2 and 3, so the choose button appears only at
                    // index 2.
                    boolean showChoseButton = index <= 2;
                    header = new CommonHeader(PreferenceUtil.getInstance().getString(accountInfo.getCustomerService().getCopyWritingTeacher()), accountInfo.getCustomerService().getCopyWritingTeacherName(), true, 1, showChoseButton, evaluatedFlag);

                    header.setCurrentStageIndex(index);
                    showStageItems(index, processBean);
                } else {
                    showDefaultItems(index);
                }
            } else {
                showDefaultItems(-1);
            }
        } else {
            showDefaultItems(-1);
        }
    }

    /**
     * Builds the full timeline in this order: header, material tip, timeline dot, contracts,
     * upload switch, both upload lists, document look card, essay confirm card or its title row,
     * offer, enrolment confirm and housing tip. It then replaces the adapter's items. It needs the
     * application bean, its current contract info and both sign beans' results to be present.
     */
    private void showStageItems(int index, NetProcessBean processBean) {
        AccountInfo accountInfo = processBean.getAccountInfo();
        ProcessApplicationBean processApplicationBean = processBean.getProcessApplicationBean();
        ApplicationRequirementsBean applicationRequirementsBean = processBean.getApplicationRequirementsBean();
        // Create a tip for applying to materials.
        CommonTip tipMaterial = new CommonTip("材料准备", processApplicationBean.getApplicationInfoCollectTime(), R.drawable.application_internship, R.string.process_application_tip_docs, 0, ConstantUtil.ENCY_PICKED_3_URL);
        // The material tip also carries an intern flag, a landing page, a template title and a
        // route to the intern page for its view binder to use.
        tipMaterial.isShowIntern = true;
        tipMaterial.url = "https://www.study-portal.example/ad/landing/l616.html?type=au_un";
        tipMaterial.setTipTitle("材料清单模板");
        tipMaterial.setPathActivity("/discover/intern");

        // Add material demo list.
        List<String> demoList = new ArrayList<>();
        // Adds one demo key per target, joining country and course type with an underscore. For
        // example, country UK and course type MASTER give UK_MASTER.
        for (ProcessApplicationBean.TargetsBean item : processBean.getProcessApplicationBean().getCurrentContractInfo().getTargets()) {
            demoList.add(item.getCountry() + "_" + item.getCourseType());
        }
        tipMaterial.setMaterialDemoList(demoList);

        // The offer card gets its own copy of the list, empty when there are no universities.
        ArrayList<ProcessApplicationBean.UniversitiesBean> universitiesBeans = processApplicationBean.getUniversities() == null ? new ArrayList<>() : new ArrayList<>(processApplicationBean.getUniversities());
        ApplicationOffer offer = new ApplicationOffer(universitiesBeans);
        // Starts with empty fields. The loop fills it from the first university with a CAS offer:
        // the title is that university's name followed by 入学确认函, plus the account phone and the
        // CAS contract number. With no such university the fields stay empty.
        confirm = new ApplicationConfirm("", "", "");
        confirm.setProcessApplicationBean(processApplicationBean);
        for (ProcessApplicationBean.UniversitiesBean universitiesBean : universitiesBeans) {
            if (universitiesBean.isCasOffer()) {
                confirm.phonenumber = accountInfo.getPhonenumber();
                confirm.contractNo = processApplicationBean.getCasContractNo();
                confirm.title = universitiesBean.getUniversityName() + "入学确认函";
                break;
            }
        }
        // Add accommodation tip.
        CommonTip tipLive = new CommonTip("住宿预订", "", R.drawable.application_tip_live, 0, 2, ConstantUtil.ENCY_PICKED_5_URL);
        tipLive.setBgColor(Color.WHITE);
        tipLive.setPathActivity("/discover/renting");
        // Judge step state.
        switch (stepState) {
            case 0:
                tipMaterial.setStepType(0);
                break;
            case 1:
                tipMaterial.setStepType(1);
                offer.setStepType(0);
                break;
            case 2:
                tipMaterial.setStepType(1);
                offer.setStepType(1);
                confirm.setStepType(1);
                tipLive.setStepType(0);
                break;
            case 3:
            case 4:
                tipMaterial.setStepType(1);
                offer.setStepType(1);
                confirm.setStepType(1);
                tipLive.setStepType(1);
                break;
            default:
                tipMaterial.setStepType(0);
                break;
        }

        items = new Items();
        // The header gets index 2 here, separately from the real stage that setCurrentStageIndex
        // stored.
        header.currentIndex = 2;
        items.add(header);
        items.add(tipMaterial);
        // The dot sits before the contracts. It gets position 1 when contract rows follow and -1
        // when none do.
        SelectedPosition selectedPosition = new SelectedPosition();
        items.add(selectedPosition);

        // 获取合同信息添加到items
        if (processBean.getServiceSignInfoBean().getResult().getDocs() != null && !processBean.getServiceSignInfoBean().getResult().getDocs().isEmpty()) {
            selectedPosition.setPosition(1);

            // Only the first doc's contracts are listed, and each one is stamped with that doc's
            // CRM order id.
            List<ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean> contractsBeanList = processBean.getServiceSignInfoBean().getResult().getDocs().get(0).getContracts();
            for (ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean item : contractsBeanList) {
                item.setCrmOrderId(processBean.getServiceSignInfoBean().getResult().getDocs().get(0).getCrmOrderId());
            }
            items.addAll(contractsBeanList);
        } else {
            List<ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean> contractsBeanList = new ArrayList<>();
            items.addAll(contractsBeanList);
            selectedPosition.setPosition(-1);
        }
        // Add switch tip.
        LogUtils.logVerbose("--selectStudying:---");
        items.add(new MaterialUploadSwitchBean(selectStudying));
        // Both lists are built from the same requirements bean and both go into items. Only the
        // list matching selectStudying is marked shown here, and the switch listener flips the
        // flags later. The raw casts treat the returned lists as upload beans.
        List<UploadFileLocalViewBean> mandatoryFileList = (List) ApplicationFileItems.Companion.studyingItems(applicationRequirementsBean);
        List<UploadFileLocalViewBean> alternativeFileList = (List) ApplicationFileItems.Companion.graduatedItems(applicationRequirementsBean);
        List<UploadFileLocalViewBean> uploadLists = new ArrayList<>();
        if (selectStudying) {
            uploadLists.addAll(mandatoryFileList);
        } else {
            uploadLists.addAll(alternativeFileList);
        }
        for (UploadFileLocalViewBean item : uploadLists) {
            item.setShow(true);
        }
        items.addAll(mandatoryFileList);
        items.addAll(alternativeFileList);

        // Order id for the document look card. It is the service contract's id by default and is
        // replaced by the document contract's id whenever that id is non-empty. For example,
        // service A1 and document B2 give B2, a missing document gives A1, and both missing give
        // an empty string.
        String crmId = "";
        String documentCrmId = "";
        // 获取签署合同id
        if (processBean.getServiceSignInfoBean().getResult().getDocs() != null && !processBean.getServiceSignInfoBean().getResult().getDocs().isEmpty()) {
            crmId = processBean.getServiceSignInfoBean().getResult().getDocs().get(0).getCrmOrderId();
        }
        // 获取文书确认合同id
        if (processBean.getDocumentInfoBean().getResult().getDocs() != null && !processBean.getDocumentInfoBean().getResult().getDocs().isEmpty()) {
            documentCrmId = processBean.getDocumentInfoBean().getResult().getDocs().get(0).getCrmOrderId();
        }
        if (documentCrmId.length() > 0) {
            crmId = documentCrmId;
        }
        // Add document delivery tip.
        items.add(new ApplicationDocumentLookBean(crmId, universitiesBeans, processBean.getDocumentInfoBean()));

        // Add document confirm tip.
        ApplicationDocumentConfirmBean applicationDocumentConfirmBean = new ApplicationDocumentConfirmBean(processBean.getProcessApplicationBean().getCurrentContractInfo().getEssayInfo());
        // An exception while reading the essay info is caught and printed, and then neither the
        // confirm card nor the title row is added. When there are no files, a title row takes the
        // card's place.
        try {

            applicationDocumentConfirmBean.setConfirmed(processBean.getProcessApplicationBean().getCurrentContractInfo().getEssayInfo().isConfirmed());
            List<ProcessApplicationBean.FilesBean> fileBeans = processBean.getProcessApplicationBean().getCurrentContractInfo().getEssayInfo().getFiles();
            if (fileBeans == null || fileBeans.isEmpty()) {
                items.add(new ApplicationTitleBean("文书确认", "确认需要查看的文书将上传至本模块，请及时查看并确认定稿"));
            } else {
                items.add(applicationDocumentConfirmBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add offer and enroll tip.
        items.add(offer);
        items.add(confirm);
        items.add(tipLive);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The comment icon is shown on the stage view and hidden on the default view.
        if (mProcessEvaluateCommentIcon != null) {
            mProcessEvaluateCommentIcon.setVisibility(View.VISIBLE);
        }
        // Checks for an offer popup only after the list is in place. Null universities end the
        // check at once.
        checkOfferNotification(processBean.getProcessApplicationBean().getUniversities(), accountInfo.isNeedPopTeacherSurveyWin(), accountInfo.isSubmitCopywritingSurvey());
    }

    /**
     * Looks for an admission status in each university and keeps the last match, so with several
     * matches the last university in the list decides the message. The popup appears once per
     * university id, tracked in the "getOfferId" preference set. The survey prompt is reached only
     * when a status matched, because an empty content returns first.
     */
    private void checkOfferNotification(List<ProcessApplicationBean.UniversitiesBean> universities, boolean isNeedPopTeacherSurveyWin, boolean isSubmitCopywritingSurvey) {
        if (universities == null || !getUserVisibleHint()) {
            return;
        }
        String content = "";
        String id = "";
        String title = "";
        for (ProcessApplicationBean.UniversitiesBean university : universities) {
            // contains() finds the status text anywhere in the string. For each university the
            // branches are tried in this order, and the first that matches sets id, title and
            // content.
            if (university.getCurrentStatus().contains("有条件录取")) {
                id = university.get_id();
                title = "offer 来了！";
                content = "恭喜你获得院校有条件录取，太棒了~";
            } else if (university.getCurrentStatus().contains("无条件录取")) {
                id = university.get_id();
                title = "offer 喜报!";
                content = "优秀如你，收获dream univ无条件录取~";
            } else if (university.getCurrentStatus().contains("语言cas offer")) {
                id = university.get_id();
                title = "语言offer来了!";
                content = "家人再也不用担心语言考试啦~";
            } else if (university.getCurrentStatus().contains("语言offer")) {
                id = university.get_id();
                title = "语言offer来了!";
                content = "家人再也不用担心语言考试啦~";
            } else if (university.getCurrentStatus().contains("获得入学确认函")) {
                id = university.get_id();
                title = "梦想起航！";
                content = "入学确认函到啦，名校的大门已为你敞开~";
            }
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Works on a copy of the stored set and writes the copy back, so the preference's own set
        // is not changed in place.
        Set<String> getOfferList = new HashSet<>(PreferenceUtil.getInstance().getStringSet("getOfferId"));
        LogUtils.logVerbose("getOfferList:" + getOfferList.size());
        boolean isNewOfferId = true;
        final Iterator<String> iterator = getOfferList.iterator();

        // Linear search for the id. An id already in the set skips the popup.
        while (iterator.hasNext()) {
            String offerId = iterator.next();
            if (offerId.equals(id)) {
                isNewOfferId = false;
                break;
            }
        }
        // The id is stored right after the dialog opens, so closing the dialog or leaving the page
        // does not bring it back on the next load.
        if (isNewOfferId) {
            showOfferDialog(title, content);
            getOfferList.add(id);
            PreferenceUtil.getInstance().putStringSet("getOfferId", getOfferList);
        }
        // Runs whether or not the offer popup appeared, so both dialogs may show together.
        if (isNeedPopTeacherSurveyWin) {
            showCommentDialog(isSubmitCopywritingSurvey);
        }
    }

    /**
     * Fills the offer dialog with the title, the content and two fixed HTML lines. The go button
     * closes it and opens the invite route marked as needing login.
     */
    private void showOfferDialog(String title, String content) {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_offer_get, null);
        TextView tvTitle = contentView.findViewById(R.id.getOfferTvTitle);
        tvTitle.setText(title);
        TextView tvText1 = contentView.findViewById(R.id.getOfferTvText1);
        tvText1.setText(Html.fromHtml("<font color=\"#666666\">邀请好友一起留学追梦，成功推荐可获得</font><font color=\"#05CBF9\"><b>1000元现金奖励</b></font>"));
        TextView tvText2 = contentView.findViewById(R.id.getOfferTvText2);
        tvText2.setText(Html.fromHtml("<font color=\"#666666\">好友注册后TA也可获得</font><font color=\"#05CBF9\"><b>价值1699元礼包<b></font>"));
        TextView tvContent = contentView.findViewById(R.id.getOfferTvContent);
        tvContent.setText(content);
        contentView.findViewById(R.id.getOfferIvClose).setOnClickListener(v -> {
            // offerDialog is assigned when the dialog is shown, before any click can arrive.
            if (offerDialog.isShowing()) {
                offerDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.getOfferBtnGo).setOnClickListener(v -> {
            if (offerDialog.isShowing()) {
                offerDialog.dismiss();
                // Navigation happens only if the dialog was still showing.
                ARouter.getInstance().build("/user/invite")
                        .withBoolean(ActivityInterceptor.Is_Need_Login, true)
                        .navigation();
            }
        });
        offerDialog = new CommonDialog.PopupDialogBuilder(getActivity()).setContentView(contentView).setWidth(294).setCancelable(false).setGravity(Gravity.CENTER).show();
    }

    /**
     * Pops the comment icon in by scaling both axes from 0 to 1 over 300 ms. The view becomes
     * visible at the start so the growth can be seen.
     */
    private void showCommentIconAnimated() {
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mProcessEvaluateCommentIcon, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mProcessEvaluateCommentIcon, "scaleY", 0f, 1f);
        animatorSet.setDuration(300L);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mProcessEvaluateCommentIcon.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Reverses the pop-in by scaling from 1 to 0 over 300 ms. GONE is set at the end, so the view
     * stops taking space only after it has shrunk.
     */
    private void hideCommentIconAnimated() {
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mProcessEvaluateCommentIcon, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mProcessEvaluateCommentIcon, "scaleY", 1f, 0f);
        animatorSet.setDuration(300L);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mProcessEvaluateCommentIcon.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Fallback timeline for guests, failed loads and early stages: an empty teacher header with
     * the given stage index, a generic material tip, static title rows from TitleBinder, an offer
     * card with no universities, an empty confirm card and the housing tip. Unlike the stage view,
     * it hides the comment icon directly, so the view must already be bound.
     */
    private void showDefaultItems(int index) {
        header = new CommonHeader("", "", false, 1, false, false);
        header.setCurrentStageIndex(index);
        CommonTip tipMaterial = new CommonTip("材料准备", "", R.drawable.application_internship, R.string.process_application_tip_docs, 0, ConstantUtil.ENCY_PICKED_3_URL);

        ApplicationOffer offer = new ApplicationOffer(null);
        confirm = new ApplicationConfirm("", "", "");

        tipMaterial.setPathActivity("/discover/intern");
        tipMaterial.setTipTitle("材料清单模板");
        CommonTip tipLive = new CommonTip("住宿预定", "", R.drawable.application_tip_live, 0, 2, ConstantUtil.ENCY_PICKED_5_URL);
        tipLive.setBgColor(Color.WHITE);
        tipLive.setPathActivity("/discover/renting");
        items = new Items();
        items.add(header);
        items.add(tipMaterial);
        items.addAll(TitleBinder.Companion.getTitleItems());
        items.add(offer);
        items.add(confirm);
        items.add(tipLive);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mProcessEvaluateCommentIcon.setVisibility(View.GONE);
        evaluateShown = false;
    }

    /**
     * Entry point for every reload (resume, visibility or refresh). Logged-in users get the
     * network load, and everyone else gets the default items at once.
     */
    private void loadData() {
        LogUtils.logVerbose("----getData---");
        if (MyApplication.getInstance().isLogin()) {
            requestProcessData();
        } else {
            applyProcessData(null);
        }
    }

    /**
     * Order matters here: stages and the adapter must exist before setupBinders registers into the
     * adapter. setupBinders must also create uploadFileBinder before ApplicationConfirmViewBinder
     * receives it.
     */
    @Override
    protected void initView(View view) {
        stages = Arrays.asList(mContext.getResources().getStringArray(R.array.process_status));
        adapter = new MultiTypeAdapter();
        adapter.register(CommonHeader.class, new CommonHeaderViewBinder());
        adapter.register(CommonTip.class, new CommonTipViewBinder());

        adapter.register(ApplicationDocumentConfirmBean.class, new ApplicationDocumentConfirmViewBinder(getActivity(), this));
        adapter.register(SelectedPosition.class, new TimelineDotBinder());
        adapter.register(ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean.class, new ContractSignBinder(Objects.requireNonNull(getActivity())));

        setupBinders();
        TitleBinder titleBinder = new TitleBinder();
        // Maps ApplicationTitleBean to titleBinder no matter how many title items there are.
        for (ApplicationTitleBean item : TitleBinder.Companion.getTitleItems()) {
            adapter.register(ApplicationTitleBean.class, titleBinder);
        }
        adapter.register(ApplicationOffer.class, new ApplicationOfferViewBinder(getActivity()));
        DocumentLookViewBinder documentAdapter = new DocumentLookViewBinder(getActivity());

        adapter.register(ApplicationDocumentLookBean.class, documentAdapter);
        adapter.register(ApplicationConfirm.class, new ApplicationConfirmViewBinder(uploadFileBinder, getActivity(), this));

        mProcessEvaluateList.setLayoutManager(new LinearLayoutManager(mContext));
        mProcessEvaluateList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the header at adapter position 0 gets 17 dp above and 18 dp below. Every
                // other row keeps zero offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtil.dp2px(mContext, 17); // 头顶部偏移
                    outRect.bottom = DensityUtil.dp2px(mContext, 18); // 底部偏移
                }
            }
        });
        mProcessEvaluateList.setAdapter(adapter);
        // Opens the survey page directly. The flag comes from the last loaded account info, or is
        // false if none has loaded. The last argument is false here but true in the dialog path.
        mProcessEvaluateCommentIcon.setOnClickListener(v -> {
            LogUtils.logVerbose("scrollToPosition");
            boolean isSubmitCopywritingSurvey = false;
            if (processBean != null) {
                if (processBean.getAccountInfo() != null) {
                    isSubmitCopywritingSurvey = processBean.getAccountInfo().isSubmitCopywritingSurvey();
                }
            }
            String apiKey = PreferenceUtil.getInstance().getString("apikey");
            WebShowActivity.openUrlWithOptions(getActivity(), UrlConfig.baseUrl() + "/ssr/questionnaire/signature/" + apiKey + "?isSubmitCopywritingSurvey=" + isSubmitCopywritingSurvey, true, false);

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so returning from another screen shows current
        // progress.
        loadData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_process_application;
    }

    @Override
    protected void logic() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with data and the document picker's request code. Any other
        // result goes only to super.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_DOCS) {
                ArrayList<Uri> mSelected = data.getParcelableArrayListExtra("SELECTED_DOCS");
                ArrayList<SelectFileInfoBean> result = new ArrayList<>();
                // Turns each picked Uri into a path and then a File, and takes name, path and
                // length from that File. A Uri that throws is printed and skipped, so the list can
                // be shorter than the selection. length() returns 0 when no file exists at the
                // path.
                for (Uri item : mSelected) {
                    try {
                        String filePath = queryAbsolutePath(getContext(), item);
                        File files = new File(filePath);
                        SelectFileInfoBean selectFileInfoBean = new SelectFileInfoBean();
                        selectFileInfoBean.setFileName(files.getName());
                        selectFileInfoBean.setFilePath(files.getPath());
                        selectFileInfoBean.setSize(files.length());
                        result.add(selectFileInfoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The collected files are handed to the shared upload binder together with the
                // activity.
                uploadFileBinder.startSelectFileActivityWithPending(getActivity(), result);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes open offer and comment dialogs so they do not outlive the fragment.
        if (offerDialog != null && offerDialog.isShowing()) {
            offerDialog.dismiss();
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }
}

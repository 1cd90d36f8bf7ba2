/*
 * Renders the application-confirmation step of the process timeline and lets the user confirm it.
 * onBindViewHolder shows either an intro text or the confirm area, depending on the contract
 * number and the CAS paths. It fills a main-offer row and a language-offer row from the item's CAS
 * info and sets the dot to done or current from the contract's confirmed flag. Tapping the confirm
 * button calls the confirmCas API through Retrofit; on success the button is disabled and
 * refreshData is called on the Refreshable. The offer rows open ShowImageActivity with the remote
 * path.
 */
package com.qualera.process.viewbinder.application;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.http.api.CustomerServiceApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.base.BaseDataBean;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.application.ApplicationConfirm;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.view.ShowImageActivity;
import com.qualera.process.viewbinder.refresh.Refreshable;
import com.qualera.util.ToastUtil;
import com.qualera.util.LogUtils;

import me.drakeet.multitype.ItemViewBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationConfirmViewBinder extends ItemViewBinder<ApplicationConfirm,
        ApplicationConfirmViewBinder.ViewHolder> {

    ApplicationFileUploadBinder listener;

    /**
     * Used as the Context for the preview Intents and to start ShowImageActivity.
     */
    Activity activity;
    /**
     * Called after a successful confirmation so that the list reloads with the new confirmed
     * state.
     */
    Refreshable refresher;

    public ApplicationConfirmViewBinder(ApplicationFileUploadBinder context, Activity activity, Refreshable
            refresher) {
        this.listener = context;
        this.activity = activity;
        this.refresher = refresher;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.process_application_confirm, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sends the confirmation asynchronously. button is the row's confirm button and is disabled
     * only when the server reports success, so a failed call leaves it tappable for a retry.
     */
    private void confirmApplication(Button button) {
        CustomerServiceApi userServiceApi = RetrofitClient.getInstance().createService
                (CustomerServiceApi.class);
        userServiceApi.confirmCas().enqueue(new Callback<BaseDataBean>() {
            @Override
            public void onResponse(Call<BaseDataBean> call, Response<BaseDataBean> response) {
                // body() is null for a non-success HTTP response, which falls through to the else
                // branch with the fixed message.
                BaseDataBean body = response.body();
                if (body != null && body.isOk()) {
                    button.setEnabled(false);
                    ToastUtil.showToastOnLooper("已确认");
                    refresher.refreshData();
                } else {
                    // A parsed body that is not ok shows the server's own message; a missing body
                    // here, or a network failure in onFailure, shows the fixed error text.
                    ToastUtil.showToastOnLooper(body != null ? body.getMsg() : "操作异常！");
                }
            }

            @Override
            public void onFailure(Call<BaseDataBean> call, Throwable t) {
                ToastUtil.showToastOnLooper("操作异常！");
            }
        });
    }

    /**
     * Returns true when any link from item to its CAS info is null, or when both the main CAS path
     * and the language CAS path are empty; one non-empty path is enough to return false. For
     * example, casPath "offer.pdf" with an empty language path gives false.
     */
    private boolean isCasInfoMissing(ApplicationConfirm item) {
        if (item == null) {
            return true;
        }
        if (item.getProcessApplicationBean() == null) {
            return true;
        }
        if (item.getProcessApplicationBean().getCasInfo() == null) {
            return true;
        }
        return TextUtils.isEmpty(item.getProcessApplicationBean().getCasInfo().getCasPath())
                && TextUtils.isEmpty(item.getProcessApplicationBean().getCasInfo().getLanguageCasPath
                ());
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ApplicationConfirm item) {
        String logStr = "applicationConfirm contractNo is " + item.contractNo;
        LogUtils.logDebugWithTag("Process", logStr);
        // The intro shows unless there is both a contract number and some CAS path. For example,
        // contractNo "C1" with a main CAS path hides it, while an empty contractNo shows it
        // whatever the CAS info holds.
        if (item.contractNo == null || item.contractNo.isEmpty() || isCasInfoMissing(item)) {
            //没签合同 没有cas信息
            holder.mApplicationConfirmTimelineIntro.setVisibility(View.VISIBLE);
        } else {
            holder.mApplicationConfirmTimelineIntro.setVisibility(View.GONE);
        }

        // Without CAS paths, both offer rows and the confirm area are hidden; the dot image,
        // checkbox and button are not touched in this branch.
        if (isCasInfoMissing(item)) {
            holder.courseMainLayout.setVisibility(View.GONE);
            holder.courseMainTitle.setVisibility(View.GONE);
            holder.courseCasLayout.setVisibility(View.GONE);
            holder.courseCasTitle.setVisibility(View.GONE);
            holder.applicationConfirmLayout.setVisibility(View.GONE);
        } else {
            // Reaching this branch means casInfo is non-null and at least one of its paths is set.
            holder.applicationConfirmLayout.setVisibility(View.VISIBLE);

            /*cas确认成功步骤 已完成步骤标识*/
            // 当前申请合同cas已经确认
            if (item.getProcessApplicationBean().getCurrentContractInfo().isCasConfirmed()) {
                //已经确认过按钮不能再操作
                holder.applicationConfirmCheckBox.setChecked(true);
                // Once the step is confirmed, the checkbox and button are both disabled and the
                // button shows the confirmed label, so no further confirm call can start from this
                // row.
                holder.applicationConfirmCheckBox.setEnabled(false);
                holder.applicationBtnConfirm.setText("已确认");
                holder.applicationBtnConfirm.setEnabled(false);

                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
            } else {
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
            }

            // The listener is set on every bind, but a disabled button does not deliver clicks, so
            // it only acts while the button is enabled.
            holder.applicationBtnConfirm.setOnClickListener(v -> confirmApplication(holder
                    .applicationBtnConfirm));

            ProcessApplicationBean.CasInfoBean bean = item.getProcessApplicationBean().getCasInfo();
            if (bean == null) {
                return;
            }

            // Each offer row is shown only when its path is non-empty, and the file name view
            // shows the raw path.
            final String mainOfferPath = bean.getCasPath();
            if (TextUtils.isEmpty(mainOfferPath)) {
                holder.courseMainLayout.setVisibility(View.GONE);
                holder.courseMainTitle.setVisibility(View.GONE);
            } else {
                holder.courseMainLayout.setVisibility(View.VISIBLE);
                holder.courseMainTitle.setVisibility(View.VISIBLE);
                holder.mainFileName.setText(mainOfferPath);
                // Any path containing ".pdf", such as "files/offer.pdf?v=2", gets the PDF icon;
                // other paths get the placeholder image.
                if (mainOfferPath.contains(".pdf")) {
                    holder.mainImage.setImageResource(R.drawable.icon_subject_solution_pdf);
                } else {
                    holder.mainImage.setImageResource(R.drawable.ic_empty_img);
                }
            }
            // The main preview listener is set even when the path is empty, though its row is
            // hidden then; the path is sent as a remote URL with is_local_file false.
            holder.showMainOffer.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ShowImageActivity.class);
                intent.putExtra("urlPath", mainOfferPath);
                intent.putExtra("is_local_file", false);
                activity.startActivity(intent);
            });
            final String casOfferPath = bean.getLanguageCasPath();
            if (TextUtils.isEmpty(casOfferPath)) {
                holder.courseCasLayout.setVisibility(View.GONE);
                holder.courseCasTitle.setVisibility(View.GONE);
            } else {
                holder.courseCasLayout.setVisibility(View.VISIBLE);
                holder.courseCasTitle.setVisibility(View.VISIBLE);
                holder.casFileName.setText(casOfferPath);
                if (casOfferPath.contains(".pdf")) {
                    holder.casImage.setImageResource(R.drawable.icon_subject_solution_pdf);
                } else {
                    holder.casImage.setImageResource(R.drawable.ic_empty_img);
                }
                // Unlike the main offer, the language preview listener is set only when its path
                // is non-empty.
                holder.showLanguageOffer.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, ShowImageActivity.class);
                    intent.putExtra("urlPath", casOfferPath);
                    intent.putExtra("is_local_file", false);
                    activity.startActivity(intent);
                });
            }
        }
    }

    /**
     * The fields are bound by ButterKnife in the constructor; the plain View fields are layout
     * containers or tap targets of any view type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.application_confirm_timeline_intro)
        TextView mApplicationConfirmTimelineIntro;
        @BindView(R.id.application_confirm_outer_container)
        LinearLayout mApplicationConfirmOuterContainer;
        @BindView(R.id.applicationBtnConfirm)
        Button applicationBtnConfirm;
        @BindView(R.id.applicationConfirmLayout)
        View applicationConfirmLayout;
        @BindView(R.id.applicationConfirmCheckBox)
        CheckBox applicationConfirmCheckBox;
        @BindView(R.id.courseMainLayout)
        View courseMainLayout;
        @BindView(R.id.courseMainTitle)
        TextView courseMainTitle;
        @BindView(R.id.mainFileName)
        TextView mainFileName;
        @BindView(R.id.courseCasLayout)
        View courseCasLayout;
        @BindView(R.id.courseCasTitle)
        TextView courseCasTitle;
        @BindView(R.id.casFileName)
        TextView casFileName;
        @BindView(R.id.casImage)
        ImageView casImage;
        @BindView(R.id.mainImage)
        ImageView mainImage;
        @BindView(R.id.showMainOffer)
        View showMainOffer;
        @BindView(R.id.showLanguageOffer)
        View showLanguageOffer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

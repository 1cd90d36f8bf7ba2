/*
 * Shows one row per contract item with its name, creation time and signing state, and drives two
 * flows from those rows. When the contract status is COMPLETED, the row offers view and download
 * links. Both links fetch the file through ApiClient into the cache dir, reusing a cached copy,
 * and open it in ShowPdfActivity. For any other status, the unsigned area opens a
 * CustomIdVerifyPopup whose SignIdVerifyListener calls startContractSigning after a valid identity
 * check. That request gets a signing URL and opens ContractSignActivity. The popup is kept in a
 * field so the listener can dismiss it.
 */
package com.qualera.process.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.CustomerServiceApi;
import app.http.callback.FileCallback;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.activity.R;
import com.qualera.http.api.bean.SolutionSignBean;
import com.qualera.main.activity.ContractSignActivity;
import com.qualera.process.custom.CustomIdVerifyPopup;
import com.qualera.process.view.ShowPdfActivity;
import com.qualera.process.viewbinder.subject.SubjectApplicationViewBinder;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class SubjectApplicationAdapter
        extends RecyclerView.Adapter<SubjectApplicationAdapter.SubjectApplicationViewHolder> {
    private Context context;
    /**
     * Kept by reference; getItemCount and binding both read it at call time.
     */
    private List<SubjectApplicationViewBinder.ContractItem> applications;

    public SubjectApplicationAdapter(Context context, List<SubjectApplicationViewBinder.ContractItem> applications) {
        this.context = context;
        this.applications = applications;
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectApplicationViewHolder viewHolder, int i) {
        if (applications == null || applications.isEmpty()) {
            return;
        }

        SubjectApplicationViewBinder.ContractItem application = applications.get(i);

        viewHolder.mItemSubjectApplicationName.setText(application.getContract().getName());
        // "-" is the value used when the contract has no creation time, and it also ends up in the
        // download file name.
        String time = "-";
        if (application.getContract().getCreatedAt() != null &&
                !TextUtils.isEmpty(application.getContract().getCreatedAt())) {

            // The formatted string is split on spaces and element 1 is kept as the shown time, so
            // the format must contain at least one space.
            String date = AppUtils.formatUtcDate(application.getContract().getCreatedAt(), true);
            String[] s = date.split(" ");
            time = s[1];
            viewHolder.mItemSubjectApplicationTimeText.setText(time);
        } else {
            viewHolder.mItemSubjectApplicationTimeText.setText("-");
        }


        // Only the exact string COMPLETED selects the signed layout; every other status value,
        // including a different casing, takes the unsigned branch.
        if (application.getContract().getStatus().equals("COMPLETED")) {
            // 已签署
            viewHolder.mItemSubjectApplicationSigned.setVisibility(View.VISIBLE);
            viewHolder.mItemSubjectApplicationUnsign.setVisibility(View.GONE);
            viewHolder.mItemSubjectApplicationBrowse.setVisibility(View.VISIBLE);
            viewHolder.mItemSubjectApplicationDownload.setVisibility(View.VISIBLE);

            // Each span covers the whole text, padding spaces included. SPAN_INCLUSIVE_INCLUSIVE
            // makes it also cover text later inserted at either end.
            SpannableString browse = new SpannableString(" 查看 ");
            browse.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.tag_color)),
                    0,
                    (" 查看 ").length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            browse.setSpan(
                    new UnderlineSpan(),
                    0,
                    (" 查看 ").length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            viewHolder.mItemSubjectApplicationBrowse.setText(browse);

            SpannableString download = new SpannableString(" 下载 ");
            download.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.tag_color)),
                    0,
                    (" 下载 ").length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            download.setSpan(
                    new UnderlineSpan(),
                    0,
                    (" 下载 ").length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            viewHolder.mItemSubjectApplicationDownload.setText(download);
            // Copied into a new local because time is reassigned above and the lambdas need an
            // effectively final value.
            String timeText = time;
            // Both links build the same URL from the base URL and the contract id and pass viewPdf
            // as true. Either tap therefore opens the cached or freshly downloaded file.
            viewHolder.mItemSubjectApplicationBrowse.setOnClickListener(v -> {
                String url = UrlConfig.getBaseUrl() + "/api/v1/account/customer-service/download-solution?id=" + application.getContract().getId();
                downloadContract(application.getContract().getName(), timeText, url, true);
            });
            viewHolder.mItemSubjectApplicationDownload.setOnClickListener(v -> {
                String url = UrlConfig.getBaseUrl() + "/api/v1/account/customer-service/download-solution?id=" + application.getContract().getId();
                downloadContract(application.getContract().getName(), timeText, url, true);
            });
        } else {
            // 未签署
            viewHolder.mItemSubjectApplicationSigned.setVisibility(View.GONE);
            viewHolder.mItemSubjectApplicationUnsign.setVisibility(View.VISIBLE);
            viewHolder.mItemSubjectApplicationBrowse.setVisibility(View.GONE);
            viewHolder.mItemSubjectApplicationDownload.setVisibility(View.GONE);

            viewHolder.mItemSubjectApplicationUnsign.setOnClickListener(v -> {
                // This row's CRM order id is captured here and used for the signing request once
                // identity is verified.
                String universityId = application.getCrmOrderId();
                // Each tap builds a new popup with a shaded background that ignores outside
                // touches, and it replaces the field, so the listener dismisses the most recently
                // shown one.
                idVerifyPopup = (CustomIdVerifyPopup) new com.lxj.xpopup.XPopup.Builder(context)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CustomIdVerifyPopup(context));
                idVerifyPopup.setCustomSignListener(new SignIdVerifyListener(this, universityId));
                idVerifyPopup.show();
            });
        }
    }

    /**
     * Shared with SignIdVerifyListener, which dismisses it after the identity check; it stays null
     * until the first tap on an unsigned row.
     */
    CustomIdVerifyPopup idVerifyPopup;

    private void downloadContract(String name, String time, String url, Boolean viewPdf) {
        // For example, name "Plan" with time "10:30" gives "Plan-10:30.pdf". With no creation time
        // the name is "Plan--.pdf".
        String filename = name + "-" + time + ".pdf";
        File file = new File(AppUtils.cacheDir, filename);
        // A cached file with this name is opened directly and no request is made.
        if (file.exists()) {
            openPdf(file);
            return;
        }

        ApiClient.downloadAsync(url, filename, new FileCallback() {
            @Override
            public boolean onFileReceived(Call call, File file) {

                // Both callers pass true, so the received file is opened and true is returned. The
                // other branch shows a toast and returns false.
                if (viewPdf) {
                    openPdf(file);
                    return true;
                } else {
                    ToastUtil.showToastOnLooper("合同文件已经存在");
                    return false;
                }
            }

            @Override
            public void onFileSaved(File file) {
                super.onFileSaved(file);
                // After the base handling, the saved file is opened in the viewer.
                openPdf(file);
            }

            @Override
            public void onDownloadFailed(String error) {
                // Failure only shows a toast; nothing is retried and no file is opened.
                ToastUtil.showToastOnLooper("下载合同出错");
            }

            @Override
            public void onProgress(long progress, long max) {
                super.onProgress(progress, max);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                // This toast is shown from onStarted, when the download starts.
                ToastUtil.showToastOnLooper("开始下载合同");
            }
        });
    }

    /**
     * Opens the path in ShowPdfActivity with the flag true, the same call SolutionAdapter makes.
     */
    private void openPdf(File file) {
        ShowPdfActivity.startWithUrl(context, file.getPath(), true);
    }

    @NonNull
    @Override
    public SubjectApplicationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SubjectApplicationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject_application_list, viewGroup, false));
    }


    /**
     * The fields are filled through ButterKnife.bind in the constructor by the generated
     * _ViewBinding class, which also fails if any id is missing.
     */
    static class SubjectApplicationViewHolder extends RecyclerView.ViewHolder {
        // 文件图标
        @BindView(R.id.subject_solution_icon)
        ImageView mSubjectSolutionIcon;
        // 文件名
        @BindView(R.id.item_subject_application_name)
        TextView mItemSubjectApplicationName;
        // 时间行
        @BindView(R.id.item_subject_application_time)
        LinearLayout mItemSubjectApplicationTime;
        // 文件时间
        @BindView(R.id.item_subject_application_time_text)
        TextView mItemSubjectApplicationTimeText;
        // 签署
        @BindView(R.id.item_subject_application_signed)
        LinearLayout mItemSubjectApplicationSigned;
        // 未签署
        @BindView(R.id.item_subject_application_unsign)
        LinearLayout mItemSubjectApplicationUnsign;
        // 摘要
        @BindView(R.id.item_subject_application_summary)
        LinearLayout mItemSubjectApplicationSummary;
        // 查看
        @BindView(R.id.item_subject_application_browse)
        TextView mItemSubjectApplicationBrowse;
        // 下载
        @BindView(R.id.item_subject_application_download)
        TextView mItemSubjectApplicationDownload;

        SubjectApplicationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called by SignIdVerifyListener only after a valid identity check. It shows a cancellable
     * spinner and requests a signing link for the order id with the literal "university" and a
     * fixed finish address. The result is unwrapped with ResultTransformer, the call runs on io
     * with delivery on main, and on success ContractSignActivity is started.
     */
    final void startContractSigning(String universityId) {
        KProgressHUD hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("申请合同中···")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        hud.show();

        Disposable disposable = RetrofitClient.getInstance()
                .createService(CustomerServiceApi.class)
                .getSsqSignSolutionNoCountry(
                        universityId,
                        "university",
                        "https://www.app.example/sign/service/finish")
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainFlowable())
                .doOnError(throwable -> hud.dismiss())
                .doOnComplete(() -> hud.dismiss())
                .subscribeWith(new ApiObserver<SolutionSignBean>() {
                    @Override
                    protected void onSuccess(SolutionSignBean resultBean) {
                        Intent intent = new Intent(context, ContractSignActivity.class);
                        // The signing page URL is passed to ContractSignActivity under the key
                        // "longUrl".
                        intent.putExtra("longUrl", resultBean.getUrl());

                        context.startActivity(intent);
                    }
                });
    }
}

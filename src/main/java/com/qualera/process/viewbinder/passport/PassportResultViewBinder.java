/*
 * Fills the passport-result row of a multi-type list and starts uploads of the visa result.
 * onBindViewHolder checks whether the item carries result files and shows either an upload entry
 * with a current-step dot or a change entry with a done dot, then lists those files below. Upload
 * opens a dialog to pick images or PDFs. Picked images, like the files behind the change entry, go
 * to startSelectFileActivity, while PDFs return to the fragment under request code 777. files,
 * adapter, selectDialog and tipsView live on the binder, not the holder, so they hold the values
 * of the most recently bound row.
 */
package com.qualera.process.viewbinder.passport;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import common.listview.adapter.base.ItemListAdapter;
import common.listview.adapter.base.ItemViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.baselibrary.picture.ImageEngineProvider;
import com.qualera.util.DensityUtil;
import com.qualera.baselibrary.view.dialog.CommonDialog;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.application.ApplicationRequirementsBean;
import com.qualera.process.entity.application.SelectFileInfoBean;
import com.qualera.process.entity.application.UploadFileLocalViewBean;
import com.qualera.process.entity.passport.PassportResult;
import com.qualera.process.fragment.ProcessPassportFragment;
import com.qualera.process.view.ShowImageActivity;
import com.qualera.process.viewbinder.application.SelectFileContainerActivity;
import com.qualera.util.LogUtils;
import com.qualera.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import droidninja.filepicker.FilePickerBuilder;
import me.drakeet.multitype.ItemViewBinder;

public class PassportResultViewBinder extends ItemViewBinder<PassportResult, PassportResultViewBinder.ViewHolder> {
    /**
     * Used to inflate the dialog, start the picker and file screens, and read strings and colors.
     */
    private FragmentActivity activity;
    /**
     * Result files of the last bound item, or an empty list when it had none. The change entry's
     * click reads this at click time.
     */
    ArrayList<ApplicationRequirementsBean.FilesBean> files;
    /**
     * Assigned when the dialog is shown. The click lambdas read it later, after show() has
     * returned, to dismiss it.
     */
    private CommonDialog selectDialog;
    TextView tipsView;
    /**
     * Passed to the PDF picker so the picked files come back to that fragment's onActivityResult.
     */
    private ProcessPassportFragment fragment;
    private ItemListAdapter<ApplicationRequirementsBean.FilesBean> adapter;

    public PassportResultViewBinder(FragmentActivity activity, ProcessPassportFragment fragment) {

        this.activity=activity;
        this.fragment=fragment;
    }

    /**
     * Opens the document picker for .pdf files only, at most two, with the library's built-in
     * document types turned off. The binder receives nothing; the result arrives at the fragment
     * under request code 777.
     */
    private void selectPdf() {
        String[] extensions = {
                "pdf"
        };
        FilePickerBuilder
                .getInstance()
                .setMaxCount(2)
                .setActivityTheme(R.style.FileSelectStyle)
                .enableDocSupport(false)
                .addFileSupport("pdf", extensions, R.drawable.icon_subject_solution_pdf)//自定义文件筛选方式
                .pickFile(fragment, 777);


    }

    /**
     * Opens the gallery for images only, at most two, and forwards the picks to
     * startSelectFileActivity. Cancelling does nothing.
     */
    private void selectImage() {

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(2)
                .theme(R.style.picture_white_style)
                .imageEngine(ImageEngineProvider.create())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<SelectFileInfoBean> uri_list = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            // On Android Q and later the path from getAndroidQToPath is used;
                            // otherwise the real path is used.
                            String filePath = SdkVersionUtils.checkedAndroid_Q()
                                    ? localMedia.getAndroidQToPath()
                                    : localMedia.getRealPath();
                            SelectFileInfoBean bean = new SelectFileInfoBean(localMedia.getFileName(), filePath, localMedia.getSize());
                            uri_list.add(bean);
                        }
                        startSelectFileActivity(uri_list);

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Shows the choice dialog only for a logged-in user; otherwise it returns without showing
     * anything.
     */
    private void showUploadDialog() {
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.application_select_file_type_dialog, null);
        contentView.findViewById(R.id.tvSelectImg).setOnClickListener(v -> {
            // Login is checked again on click, since it may have changed while the dialog was
            // open.
            if (!MyApplication.getInstance().isLogin()) {

                return;
            }
            // Dismissed before opening the picker so the dialog does not stay behind it.
            if (selectDialog.isShowing()) {
                selectDialog.dismiss();
            }
            selectImage();
        });
        contentView.findViewById(R.id.tvSelectPdf).setOnClickListener(v -> {
            if (!MyApplication.getInstance().isLogin()) {

                return;
            }
            if (selectDialog.isShowing()) {
                selectDialog.dismiss();
            }
            selectPdf();
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            if (selectDialog.isShowing()) {
                selectDialog.dismiss();
            }
        });
        // The click handlers above read selectDialog only when clicked, which can happen only
        // after this assignment, so it is set by then.
        selectDialog = new CommonDialog.PopupDialogBuilder(activity)
                .setContentView(contentView)
                .setCancelable(true)
                .setBackgroundColorRes(R.color.white)
                .show();

    }
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PassportResult passportResult) {

        LogUtils.logDebugWithTag("Process", "passportResult contractNo is "+passportResult.contractNo);
        tipsView = holder.mPassportResultTimelineIntro;
        // contractNo only decides whether the result container shows. The upload and change
        // visibilities set here are overwritten by the file check below.
        if(passportResult.contractNo!=null&&!passportResult.contractNo.isEmpty()){
            holder.mPassportResultContainer.setVisibility(View.VISIBLE);
            holder.passportLayoutUpload.setVisibility(View.VISIBLE);
            holder.passportIvChangeSignResult.setVisibility(View.VISIBLE);
        } else {
            holder.mPassportResultContainer.setVisibility(View.GONE);
        }

        // A null result, null files or an empty list all mean nothing is submitted yet: the dot
        // shows the current step and only the upload entry is visible. With at least one file, the
        // change entry replaces it and the dot shows done.
        if (passportResult.getVisaResult()==null||passportResult.getVisaResult().getFiles()==null||passportResult.getVisaResult().getFiles().size()<=0) {
            holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
            holder.passportLayoutUpload.setVisibility(View.VISIBLE);
            holder.passportIvChangeSignResult.setVisibility(View.GONE);
        } else {
            holder.passportIvChangeSignResult.setVisibility(View.VISIBLE);
            holder.passportLayoutUpload.setVisibility(View.GONE);
            holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
        }
        // Listeners are set on every bind so a recycled holder never keeps one from an earlier
        // item.
        holder.passportLayoutUpload.setOnClickListener(v->{
            showUploadDialog();
        });
        holder.passportIvChangeSignResult.setOnClickListener(v->{
            // files is null only before the first bind; after that it is at least an empty list,
            // which gives the next screen an empty selection.
            if(files==null)return;


            // Existing result files are passed on with a fixed size of 1L each, so they go through
            // the same screen as new picks.
            ArrayList<SelectFileInfoBean> uri_list = new ArrayList<>();
            for(ApplicationRequirementsBean.FilesBean filesBean:files){
                SelectFileInfoBean bean = new SelectFileInfoBean(filesBean.getName(), filesBean.getPath(), 1L);
                uri_list.add(bean);
            }
            startSelectFileActivity(uri_list);
        });


        // Repeats the no-files test to set files and the intro text. With no files, files becomes
        // a new empty list and the default prompt appears in text_main_66. Otherwise files points
        // at the item's own list and a fixed success text is shown in blue.
        if (passportResult==null||passportResult.getVisaResult()==null|| passportResult.getVisaResult().getFiles()==null||passportResult.getVisaResult().getFiles().isEmpty()) {
            files = new ArrayList<>();
            holder.mPassportResultTimelineIntro.setText(activity.getString(R.string.passport_result_timeline_intro));
            holder.mPassportResultTimelineIntro.setTextColor(activity.getResources().getColor(R.color.text_main_66));
        } else {
            files = passportResult.getVisaResult().getFiles();
            holder.mPassportResultTimelineIntro.setText("已提交成功");
            holder.mPassportResultTimelineIntro.setTextColor(activity.getResources().getColor(R.color.blue_05CBF9));
        }



        // A new adapter is built on every bind over the current files list, so the nested list
        // shows this item's files.
        adapter=new ItemListAdapter<ApplicationRequirementsBean.FilesBean>(activity, R.layout.application_document_comfirm_item, files) {
            @Override
            protected void bindItem(ItemViewHolder holder, final ApplicationRequirementsBean.FilesBean item, int position) {
                holder.setText(R.id.name,item.getName());
                ImageView view = (ImageView) holder.getView(com.lihang.R.id.image);
                // Any path containing ".pdf", e.g. "x/result.pdf", gets the PDF icon; every other
                // path gets the generic image icon.
                if (item.getPath().contains(".pdf")) {
                    view.setImageResource(R.drawable.icon_subject_solution_pdf);
                } else {
                    view.setImageResource(R.drawable.ic_empty_img);
                }
                // Opens ShowImageActivity with the file's path and is_local_file set to false,
                // whatever the file type.
                holder.getView(R.id.showPdf).setOnClickListener(v -> {
                    Intent intent = new Intent(PassportResultViewBinder.this.activity, ShowImageActivity.class);
                    intent.putExtra("urlPath", item.getPath());
                    intent.putExtra("is_local_file", false);
                    activity.startActivity(intent);
                });
            }
        };
        // setDivider(null) resets the divider height to 0, so the 12 dp height must be set after
        // it. The result is a blank 12 dp gap between file rows.
        holder.passportListView.setDivider(null);
        holder.passportListView.setDividerHeight(DensityUtil.dp2px(activity.getApplicationContext(),12.0F));
        holder.passportListView.setAdapter(adapter);


    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.process_passport_result, parent, false);
        return new ViewHolder(root);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.passport_result_timeline_title)
        TextView mPassportResultTimelineTitle;
        @BindView(R.id.passportTips)
        TextView mPassportResultTimelineIntro;
        @BindView(R.id.passport_result_container)
        View mPassportResultContainer;
        @BindView(R.id.passport_result_outer_container)
        LinearLayout mPassportResultOuterContainer;
        @BindView(R.id.passportListView)
        MyListView passportListView;
        @BindView(R.id.passportLayoutUpload)
        View passportLayoutUpload;
        @BindView(R.id.passportIvChangeSignResult)
        View passportIvChangeSignResult;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }


    /**
     * Starts SelectFileContainerActivity with two JSON extras keyed by the simple class names of
     * UploadFileLocalViewBean and SelectFileInfoBean, so the receiver must read the same keys. The
     * descriptor fixes type visaResult, status STUDYING and a limit of two files, matching the
     * maximum of two in both pickers.
     */
    public void startSelectFileActivity(ArrayList<SelectFileInfoBean> uri_list) {
        Intent intent = new Intent(activity, SelectFileContainerActivity.class);
        Gson gson = new Gson();
        UploadFileLocalViewBean fileUploadViewBean = new UploadFileLocalViewBean("上传签证结果", "请上传签证页和BRP领取信（如有BRP领取信）");
        fileUploadViewBean.setType("visaResult");
        fileUploadViewBean.setStatusTips("STUDYING");
        fileUploadViewBean.setCanChoiceNum(2);
        intent.putExtra(UploadFileLocalViewBean.class.getSimpleName(), gson.toJson(fileUploadViewBean));
        intent.putExtra(SelectFileInfoBean.class.getSimpleName(), gson.toJson(uri_list));
        activity.startActivity(intent);
    }

}

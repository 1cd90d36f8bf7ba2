/*
 * Lists selectable files in a dialog using BaseQuickAdapter. Each row shows the file name and a
 * type icon, and its controls depend on selectMode. In multi mode (selectMode above 1) a cancel
 * icon removes the file from the adapter's data; otherwise a select icon reports the file and its
 * position to PhotoSelectListener. Preview clicks go to FileClickListener, and listeners are
 * looked up at click time, so they can be set after binding.
 */
package com.qualera.process.viewbinder.application;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.process.entity.application.SelectFileInfoBean;

import java.util.List;

public class SelectFileDialogAdapter extends BaseQuickAdapter<SelectFileInfoBean, BaseViewHolder> {

    /**
     * 1 by default; any value above 1 switches rows to multi mode.
     */
    int selectMode = 1;

    public SelectFileDialogAdapter(@Nullable List<SelectFileInfoBean> data) {
        super(R.layout.application_upload_dialog_adapter, data);
    }


    public SelectFileDialogAdapter(@Nullable List<SelectFileInfoBean> data, int selectMode) {
        super(R.layout.application_upload_dialog_adapter, data);
        this.selectMode = selectMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectFileInfoBean item) {
        String name = item.getFileName();
        // Null or empty names show as "-", which also gets the generic icon below.
        if (name == null || name.length() == 0) {
            name = "-";
        }
        //名字
        helper.setText(R.id.Name, name);
        //图片可预览 适配器上的图片预览点击
        helper.getView(R.id.showImage).setOnClickListener(v -> {
            if (showFileListener == null) {
                return;
            }
            showFileListener.onFileClick(item);
        });

        //展示图片/pdf/...时 类型图
        ImageView imageView = helper.getView(R.id.imageType);
        // Only a lowercase .pdf suffix gets the PDF icon; report.PDF, for example, falls through
        // to the generic image icon.
        if (name.endsWith(".pdf")) {
            imageView.setImageResource(R.drawable.icon_subject_solution_pdf);
        } else {
            imageView.setImageResource(R.drawable.ic_empty_img);
        }

        //文件数量
        if (selectMode > 1) {
            ImageView ivSelectCancel = helper.getView(R.id.ivSelectCancel);
            ivSelectCancel.setVisibility(View.VISIBLE);
            ivSelectCancel.setOnClickListener(v -> {
                // Removing by object and then redrawing every row keeps positions correct without
                // tracking which holder was clicked.
                getData().remove(item);
                notifyDataSetChanged();
            });
        } else {
            //单选-选中回调
            View photoSelect = helper.getView(R.id.ivPhotoSelect);
            photoSelect.setVisibility(View.VISIBLE);
            photoSelect.setOnClickListener(v -> {
                if (photoSelectListener == null) {
                    return;
                }
                // getAdapterPosition is read at click time, so it reflects removals since binding
                // and can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                photoSelectListener.onPhotoSelect(item, helper.getAdapterPosition());
            });
        }
    }

    private FileClickListener showFileListener;

    public void setShowFileListener(FileClickListener listener) {
        showFileListener = listener;
    }

    /**
     * Package-private, so implementations must live in this package.
     */
    interface FileClickListener {
        void onFileClick(SelectFileInfoBean selectFileInfoBean);
    }


    private DismissListener dismissListener;

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    interface DismissListener {
        void onClick();
    }


    //单选
    private PhotoSelectListener photoSelectListener;

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        photoSelectListener = listener;
    }

    interface PhotoSelectListener {
        void onPhotoSelect(SelectFileInfoBean selectFileInfoBean, int position);
    }
}

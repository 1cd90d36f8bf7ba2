/*
 * Binds one upload-material row in a multi-type list: the title, tips, review status and chosen
 * files, with controls to add or edit files. Picking starts from a type dialog and splits into two
 * paths: images through PictureSelector, or PDFs through a file picker launched from the fragment.
 * Chosen images become SelectFileInfoBean entries, and every path ends by starting
 * SelectFileContainerActivity with the item and file list as Gson JSON extras. For PDFs,
 * openPdfPicker stores the item in pendingBean, so startSelectFileActivityWithPending has nothing
 * to forward until openPdfPicker has run once.
 */
package com.qualera.process.viewbinder.application

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.SdkVersionUtils
import com.qualera.activity.R
import com.qualera.util.DensityUtil
import com.qualera.baselibrary.picture.ImageEngineProvider
import com.qualera.baselibrary.picture.PictureResultCallback
import com.qualera.baselibrary.view.dialog.CommonDialog
import com.qualera.process.entity.application.ApplicationRequirementsBean.FilesBean
import com.qualera.process.entity.application.SelectFileInfoBean
import com.qualera.process.entity.application.UploadFileLocalViewBean
import com.qualera.process.fragment.ProcessApplicationFragment
import com.qualera.process.view.ShowImageActivity
import com.qualera.process.viewbinder.refresh.Refreshable
import com.qualera.util.LogUtils
import com.qualera.view.MyListView
import me.drakeet.multitype.ItemViewBinder

class ApplicationFileUploadBinder : ItemViewBinder<UploadFileLocalViewBean, BaseViewHolder> {
    var activity: FragmentActivity
    var processFragment: ProcessApplicationFragment
    var dialog: CommonDialog? = null
    val unpassValue = "UNPASS"
    private var fileDialogAdapter: SelectFileDialogAdapter? = null
    val refreshCallback: Refreshable
    /**
     * Built lazily and reused; each handleSelectedMedia call clears it and refills it, so only the
     * latest picks are forwarded.
     */
    private var selectedFiles: ArrayList<SelectFileInfoBean>? = null

    private val extras = HashMap<String, Any?>()

    /**
     * Written only by openPdfPicker and read by startSelectFileActivityWithPending.
     */
    private var pendingBean: UploadFileLocalViewBean? = null

    constructor(activity: FragmentActivity, processFragment: ProcessApplicationFragment, refreshData: Refreshable) {
        this.activity = activity
        this.processFragment = processFragment
        refreshCallback = refreshData
    }


    private fun openGalleryPicker(bean: UploadFileLocalViewBean) {
        // canChoiceNum caps how many images the user may pick.
        val maxNum = bean.canChoiceNum
        PictureSelector.create(this.activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxNum)
            .theme(R.style.picture_white_style)
            .imageEngine(ImageEngineProvider.create())
            .forResult(object : PictureResultCallback<LocalMedia?>() {
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    // Qualified so the binder's activity field is used inside the anonymous
                    // callback.
                    handleSelectedMedia(this@ApplicationFileUploadBinder.activity, result, bean)
                }
            })
    }

    // 选择文件类型
    private fun showSelectDialog(bean: UploadFileLocalViewBean) {
        val root = LayoutInflater.from(activity).inflate(R.layout.application_select_file_type_dialog, null)
        root.findViewById<View>(R.id.tvSelectImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is closed before the picker opens so it does not stay on screen
                // behind it.
                if (dialog?.isShowing!!) {
                    dialog?.dismiss()
                }
                openGalleryPicker(bean)
            }
        })
        root.findViewById<View>(R.id.tvSelectPdf).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialog?.isShowing!!) {
                    dialog?.dismiss()
                }
                openPdfPicker(bean)
            }
        })

        root.findViewById<View>(R.id.tvCancel).setOnClickListener { v ->
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
        }

        // Stored in the field that the listeners above read when clicked, not when they are
        // created.
        dialog = CommonDialog.PopupDialogBuilder(activity)
            .setContentView(root)
            .setCancelable(true)
            .setBackgroundColorRes(R.color.white)
            .build()
    }

    fun startSelectFileActivity(
        activity: FragmentActivity?,
        list: ArrayList<SelectFileInfoBean>?,
        bean: UploadFileLocalViewBean?
    ) {
        // Both extras are keyed by simple class names, so the receiving activity must read them
        // under the same keys. Gson writes a null bean or list as the JSON text null.
        val intent = Intent(activity, SelectFileContainerActivity::class.java)
        val converter = Gson()
        intent.putExtra(UploadFileLocalViewBean::class.java.simpleName, converter.toJson(bean))
        intent.putExtra(SelectFileInfoBean::class.java.simpleName, converter.toJson(list))
        // With a null activity, nothing is started.
        activity?.startActivity(intent)
    }

    fun startSelectFileActivityWithPending(activity: FragmentActivity?, list: ArrayList<SelectFileInfoBean>?) {
        // If openPdfPicker has not run yet, pendingBean is null and the call returns without
        // starting anything.
        val bean = pendingBean ?: return
        startSelectFileActivity(activity, list, bean)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, bean: UploadFileLocalViewBean) {
        //  整个材料模块 View
        val materialRootLayout = holder.getView<View>(R.id.materialRootLayout)
        // The cast expects the row's root to sit directly in a RecyclerView.
        val params = materialRootLayout.layoutParams as RecyclerView.LayoutParams
        // A hidden row gets GONE plus zero size so it takes no space. The sizes are restored when
        // shown again because a recycled holder may still carry the zero sizes from an earlier
        // hidden item.
        if (bean.isShow) {
            materialRootLayout.visibility = View.VISIBLE
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            materialRootLayout.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        materialRootLayout.layoutParams = params
        //  标题
        holder.setText(R.id.title, bean.title)
        //  提示文案
        val tipsTextView = holder.getView<TextView>(R.id.tips)

        // Null or empty tips hide the tips view.
        if (!bean?.tips.isNullOrEmpty()) {
            tipsTextView.text = bean.tips
            tipsTextView.visibility = View.VISIBLE
        } else {
            tipsTextView.visibility = View.GONE
        }


        // 状态按钮 View
        val flStatus = holder.getView<View>(R.id.flStatus)
        //  编辑已选文件按钮
        val ivEditSelectImg = holder.getView<ImageView>(R.id.ivEditSelectImg)
        //  状态文案
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)

        LogUtils.logVerbose("---------------------------------------------------")

        // A null, empty or "NONE" status hides the status area and the edit button. CHECKING and
        // PASS show fixed blue text with no edit button. Any other status, for example "UNPASS",
        // takes the else branch: pink text from statusTips and a visible edit button.
        if (!bean.status.isNullOrEmpty() && "NONE" != bean.status) {
            flStatus.visibility = View.VISIBLE
            tvStatus.visibility = View.VISIBLE
            tvStatus.setTextColor(activity.resources.getColor(R.color.process_material_blue))
            when (true) {
                (bean.status == "CHECKING") -> {
                    tvStatus.text = "已提交，待审核"
                    ivEditSelectImg.visibility = View.GONE
                }
                (bean.status == "PASS") -> {
                    ivEditSelectImg.visibility = View.GONE
                    tvStatus.text = "审核通过"
                }
                else -> {
                    tvStatus.setTextColor(activity.resources.getColor(R.color.pink))
                    tvStatus.text = bean?.statusTips
                    ivEditSelectImg.visibility = View.VISIBLE
                }
            }
        } else {
            flStatus.visibility = View.GONE
            ivEditSelectImg.visibility = View.GONE
        }

        // 文件列表
        val materialUploadListView = holder.getView<MyListView>(R.id.materialUploadListView)
        //  上传材料图标
        val ivSelectFile = holder.getView<ImageView>(R.id.ivSelectFile)

        // With no files, only the upload icon shows, and it opens the type dialog. With files, the
        // list shows instead.
        if (!bean.fileList.isNullOrEmpty()) {
            materialUploadListView.visibility = View.VISIBLE
            ivSelectFile.visibility = View.GONE
        } else {
            materialUploadListView.visibility = View.GONE
            ivSelectFile.visibility = View.VISIBLE
            ivSelectFile.setOnClickListener {
                showSelectDialog(bean)
            }
        }

        // Editing copies each FilesBean name and path into a SelectFileInfoBean. It also sets
        // editImage on the bound bean itself before serializing it, so the flag stays on that item
        // after the click.
        ivEditSelectImg.setOnClickListener {
            val fileList = ArrayList<SelectFileInfoBean>()
            bean?.fileList?.forEach {
                var file = SelectFileInfoBean()
                file.fileName = it?.name
                file.filePath = it.path
                fileList.add(file)
            }
            var intent = Intent(activity, SelectFileContainerActivity::class.java)
            val converter = Gson()
            bean.editImage = true
            intent.putExtra(UploadFileLocalViewBean::class.java.simpleName, converter.toJson(bean))
            intent.putExtra(SelectFileInfoBean::class.java.simpleName, converter.toJson(fileList))
            activity?.startActivity(intent)
        }

        // 文件列表 ListView
        materialUploadListView.divider = null
        materialUploadListView.setDividerHeight(DensityUtil.dp2px(activity.applicationContext, 12f))
        // A null list is replaced with an empty one that is kept on the bean, so the adapter and
        // the bean share the same list instance.
        if (bean.fileList == null) {
            bean.fileList = ArrayList()
        }

        // A fresh adapter is built on every bind.
        val materialFileAdapter: FileListAdapter = FileListAdapter(
            activity,
            R.layout.application_material_list_view_adapter, bean.fileList
        )
        materialUploadListView.adapter = materialFileAdapter

        //  下划线
        val materialLine = holder.getView<View>(R.id.materialLine)
        // Rows of type "others" have no divider line.
        if (bean.type == "others") {
            materialLine.visibility = View.GONE
        } else {
            materialLine.visibility = View.VISIBLE
        }
    }

    class FileListAdapter(
        context: Context?,
        layoutId: Int,
        list: List<FilesBean>?
    ) : CommonAdapter<FilesBean>(context, layoutId, list) {
        /**
         * The icon is chosen by substring: a path containing "pdf", such as ".../report.pdf", gets
         * the PDF icon. Any other path gets the image placeholder.
         */
        override fun convert(holder: ViewHolder, item: FilesBean, position: Int) {
            val fileName: TextView = holder.getView(R.id.fileName)
            fileName.text = item.name
            val fileTypeImage: ImageView = holder.getView(R.id.fileTypeImage)
            val imgUrl = item.path
            if (imgUrl.contains("pdf")) {
                fileTypeImage.setImageDrawable(mContext.resources.getDrawable(R.drawable.icon_subject_solution_pdf))
            } else {
                fileTypeImage.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_empty_img))
            }

            // Tapping opens ShowImageActivity with the file path under the "urlPath" extra.
            holder.getView<View>(R.id.showImage).setOnClickListener {
                val intent = Intent(mContext, ShowImageActivity::class.java)
                intent.putExtra("urlPath", item.path)
                mContext.startActivity(intent)
                LogUtils.logVerboseWithTag("mytest", "urlPath" + item.path)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.application_meterial_upload_graduation_adapter, parent, false)
        return BaseViewHolder(root)
    }


    fun openPdfPicker(data: UploadFileLocalViewBean) {
        // Saved so the later result handling can get back to the item that asked for files.
        pendingBean = data
        val maxNum = data.canChoiceNum
        // Document support is turned off and only a "pdf" type is added. The picker is launched
        // from processFragment, so the result goes to that fragment under DOCFILE_CODE.
        droidninja.filepicker.FilePickerBuilder.instance.setMaxCount(maxNum).setActivityTheme(R.style.LibAppTheme)
            .enableDocSupport(false).addFileSupport("pdf", arrayOf("pdf"), R.drawable.icon_subject_solution_pdf)
            .pickFile(processFragment, DOCFILE_CODE)
    }


    /**
     * Property initializers run at construction, so this value is set before any picker launch
     * even though it is declared below its use.
     */
    private val DOCFILE_CODE = 666

    // handle selected files
    fun handleSelectedMedia(activity: FragmentActivity?, list: List<LocalMedia?>?, bean: UploadFileLocalViewBean?) {

        if (selectedFiles == null) {
            selectedFiles = ArrayList()
        } else if (selectedFiles != null) {
            selectedFiles!!.clear()
        }

        if (list != null) {
            for (media in list) {
                val fileInfoBean = SelectFileInfoBean()
                fileInfoBean.fileName = media?.fileName
                // On Android Q and later the androidQToPath value is used; below Q, realPath is
                // used.
                fileInfoBean.filePath =
                    if (SdkVersionUtils.checkedAndroid_Q()) media?.androidQToPath else media?.realPath
                fileInfoBean.size = media?.size
                selectedFiles?.add(fileInfoBean)
            }
        }
        // The shared selectedFiles instance is passed. If the picker returned null, an empty list
        // is forwarded.
        startSelectFileActivity(activity, selectedFiles, bean)
    }

}

/*
 * Lets the user assemble the files for one upload requirement and submit them: gallery images,
 * PDFs from a document picker, and entries from an earlier upload. initView decodes two JSON
 * intent extras into fileViewBean and selectedFiles and wires the list adapter. The footer add
 * button passes index -1, meaning append, and a tap on an item's photo control passes that item's
 * position, meaning replace. Both go through showSelectTypeDialog, whose options call
 * openGalleryPicker or openDocumentPicker. Those pickers change selectedFiles and refresh the
 * adapter. Submitting runs uploadFiles and then submitToServer in sequence, with loadingDialog
 * shown across both network calls.
 */
package com.qualera.process.viewbinder.application

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.api.CustomerServiceApi
import app.network.RetrofitClient
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.SdkVersionUtils
import com.qualera.activity.R
import com.qualera.base.BaseTitleActivity
import com.qualera.baselibrary.callback.ActivityResultCallback
import com.qualera.baselibrary.callback.FilePickerFragment
import com.qualera.baselibrary.callback.UriHelper
import com.qualera.baselibrary.picture.ImageEngineProvider
import com.qualera.baselibrary.picture.PictureResultCallback
import com.qualera.baselibrary.view.dialog.CommonDialog
import com.qualera.process.entity.application.ImagePathBean
import com.qualera.process.entity.application.SelectFileInfoBean
import com.qualera.process.entity.application.UploadFileBean
import com.qualera.process.entity.application.UploadFileLocalViewBean
import com.qualera.process.view.ShowImageActivity
import com.qualera.util.LogUtils
import com.qualera.util.ToastUtil
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectFileContainerActivity : BaseTitleActivity() {
    

    /**
     * The working file list. It is decoded in initView, changed by both pickers, and read by
     * uploadFiles. Entries whose path exists on disk are treated as new local files, and any
     * others as already uploaded.
     */
    private var selectedFiles: ArrayList<SelectFileInfoBean>? = null
    /**
     * Requirement settings from the intent: the selection limit canChoiceNum, the params key type,
     * studyType, title, tips and the isEditImage viewing mode.
     */
    private var fileViewBean: UploadFileLocalViewBean? = null
    var adapter: SelectFileDialogAdapter? = null
    private lateinit var mBtnSubmit: View
    private lateinit var mBtnCancel: View
    private lateinit var mBtnBack: View
    var pickerDialog: CommonDialog? = null
    private var loadingDialog: AlertDialog? = null

    private var submitFileListener: SubmitFileListener? = null
    /**
     * JSON body for the second request. It maps the requirement type to the final file list, plus
     * a userStatus entry. Because it is a field, keys from an earlier submit stay for the life of
     * the activity.
     */
    private val uploadParams = HashMap<String, Any>()


    /**
     * Opens the image gallery. Appending allows the remaining slots, so with canChoiceNum 5 and 2
     * files selected, up to 3 can be picked. Replacing allows exactly 1. When appending, bean must
     * be non-null because of the !! on canChoiceNum.
     */
    private fun openGalleryPicker(bean: UploadFileLocalViewBean?,index:Int) {
        val canChoiceNum = bean?.canChoiceNum
        val maxSelectNum = if (index != -1) 1 else canChoiceNum!! - (selectedFiles?.size ?: 0)
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .theme(R.style.picture_white_style)
                .imageEngine(ImageEngineProvider.create())
                .forResult(object : PictureResultCallback<LocalMedia?>() {
                    override fun onResult(result: MutableList<LocalMedia?>?) {
                        if (result != null) {
                            for (localMedia in result) {
                                val imagePathBean = SelectFileInfoBean()
                                imagePathBean.setFileName(localMedia?.getFileName())
                                // On Android Q and later the picker's androidQToPath is stored,
                                // otherwise the real path. uploadFiles later opens this value as a
                                // File, so it must be a readable file path.
                                imagePathBean.setFilePath(if (SdkVersionUtils.checkedAndroid_Q()) localMedia?.androidQToPath else localMedia?.getRealPath())
                                imagePathBean.setSize(localMedia?.getSize())
                                selectedFiles?.add(imagePathBean)
                            }
                        }
                        // New items were appended first, so removeAt(index) still hits the old
                        // entry. For example, replacing index 1 of [a,b,c] with d gives [a,b,c,d]
                        // and then [a,c,d]. The replacement ends up at the end, not at the old
                        // position.
                        if (index != -1) {
                            //replace
                            selectedFiles?.removeAt(index)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                })
    }

    /**
     * Opens the viewer with only urlPath set, without the is_local_file flag. It is used for every
     * item when fileViewBean.isEditImage() is true.
     */
    private fun showRemoteImage(imageUrl: String) {
        val intent = Intent(
                mContext,
                ShowImageActivity::class.java
                )
            intent.putExtra("urlPath", imageUrl)
            mContext.startActivity(intent)

        LogUtils.logVerboseWithTag("mytest","urlPath" + imageUrl)

    }

    /**
     * Opens the same viewer with is_local_file set to true, so the path is read as a file on the
     * device.
     */
    private fun openLocalImage(localPath: String) {
        val intent = Intent(
            context,
            ShowImageActivity::class.java
        )
        intent.putExtra("urlPath", localPath)
        intent.putExtra("is_local_file", true)
        context.startActivity(intent)
    }

    /**
     * Sends exactly the same extras as openLocalImage, so PDFs are also passed to
     * ShowImageActivity.
     */
    private fun openLocalFile(filePath: String) {
        val intent =
                Intent(context, ShowImageActivity::class.java)
            intent.putExtra("urlPath", filePath)
            intent.putExtra("is_local_file", true)
            context.startActivity(intent)

    }
    /**
     * Builds the source chooser and stores it in pickerDialog. Each option's listener reads
     * pickerDialog when clicked, not when the listener is created, so it sees the dialog built at
     * the end of this method. The picker options pass bean and index on unchanged.
     */
    private fun showSelectTypeDialog(bean: UploadFileLocalViewBean?,index:Int) {
        val contentView =
                LayoutInflater.from(this).inflate(R.layout.application_select_file_type_dialog, null)
        contentView.findViewById<View>(R.id.tvSelectImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The !! makes the click depend on pickerDialog being assigned, which it is before
                // any click can happen.
                if (pickerDialog?.isShowing()!!) {
                    pickerDialog?.dismiss()
                }
                openGalleryPicker(bean,index)

            }
        })

        contentView.findViewById<View>(R.id.tvSelectPdf).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (pickerDialog?.isShowing()!!) {
                    pickerDialog?.dismiss()
                }
                openDocumentPicker(bean,index)

            }
        })

        contentView.findViewById<View>(R.id.tvCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (pickerDialog?.isShowing()!!) {
                    pickerDialog?.dismiss()
                }

            }
        })
        pickerDialog = CommonDialog.PopupDialogBuilder(this)
                .setContentView(contentView)
                .setCancelable(true)
                .setBackgroundRes(R.color.white)
                .build()
    }





    override fun getToolbarTitle(): String {
        return "提交/修改材料"
    }
    /**
     * Builds a loading dialog that cannot be cancelled, with a transparent window background. It
     * is kept in loadingDialog so the network callbacks can dismiss it. Each call replaces the
     * stored instance.
     */
    private fun showLoadingDialog() {
        val inflater = LayoutInflater.from(mContext)
        val view: View = inflater.inflate(R.layout.dialog_loading, null)
        loadingDialog =
            AlertDialog.Builder(mContext).setCancelable(false) // 禁止点击空白处取消
                .setView(view).create()
        val window: Window? = loadingDialog?.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        loadingDialog?.show()
    }
    /**
     * First step of submitting. It splits selectedFiles into files to upload now and entries kept
     * as they are, uploads the new ones, and passes the combined list on to submitToServer.
     */
    private fun uploadFiles() {
        // A null list throws here through the !!. An empty list returns silently, with no request
        // and no toast.
        if (selectedFiles?.isEmpty()!!) {
            return
        }

        var needUploadFiles = ArrayList<MultipartBody.Part>()
        val netFiles = ArrayList<ImagePathBean>()
        if (selectedFiles != null) {
            for (selectedFile in selectedFiles!!) {
                val file = File(selectedFile?.filePath)
                LogUtils.logVerboseWithTag(
                    "SelectFileDialog",
                    "filePath?.filePath:" + selectedFile?.filePath
                )

                // Whether the file exists on disk decides the branch. A stored URL from an earlier
                // upload is not a local file, so it is carried forward unchanged as a name and
                // path pair.
                if (file.exists()) {
                    val requestFile =
                        RequestBody.create(MediaType.parse("image/*"), file)
                    val body =
                        MultipartBody.Part.createFormData("picture", file.name, requestFile)
                    needUploadFiles.add(body)
                } else {
                    netFiles.add(ImagePathBean(selectedFile?.fileName, selectedFile?.filePath))
                }
            }
        }
        // If every entry already existed remotely, nothing is sent and submitToServer is not
        // reached.
        if (needUploadFiles.isEmpty()) {
            ToastUtil.showShortToast("数据没有改动！")
            return
        }
        // The loading dialog appears only once a request is certain. Each exit path below, or the
        // submitToServer callback, must dismiss it.
        showLoadingDialog()

        RetrofitClient.getInstance().createService(CustomerServiceApi::class.java)
            .uploadFiles(needUploadFiles)
            .enqueue(object : Callback<UploadFileBean?> {
                override fun onResponse(
                    call: Call<UploadFileBean?>, response: Response<UploadFileBean?>
                ) {
                    val uploadFileBean = response.body()
                    // A missing body, such as after a failed HTTP status, or a missing result ends
                    // the flow here. The server's msg is shown when present, otherwise a fallback
                    // text.
                    if (uploadFileBean?.result == null) {
                        if (loadingDialog?.isShowing()!!) {
                            loadingDialog?.dismiss()
                        }
                        ToastUtil.showShortToast(uploadFileBean?.msg ?: "上传失败")
                        return
                    }

                    if (uploadFileBean != null) {
                        val result = uploadFileBean.result
                        if (result != null) {
                            val files = result.files
                            val imagePathBeans =
                                ArrayList<ImagePathBean>()
                            for (file in files) {
                                val name = file.name
                                val url = file.filePath
                                imagePathBeans.add(
                                    ImagePathBean(
                                        name,
                                        url
                                    )
                                )
                            }
                            // The final order is the newly uploaded files first, then the kept
                            // remote entries, whatever their original positions were.
                            imagePathBeans.addAll(netFiles)
                            LogUtils.logVerboseWithTag("SelectFileDialog", "SelectFileDialog")
                            // On success the loading dialog is left showing on purpose. The
                            // submitToServer callbacks dismiss it.
                            if (response.body()!!.isOk) {
                                submitToServer(imagePathBeans, fileViewBean)
                            } else {
                                if (loadingDialog?.isShowing()!!) {
                                    loadingDialog?.dismiss()
                                }
                                ToastUtil.showShortToast(response.body()?.msg)
                            }
                        }
                    }
                }

                // Transport or conversion errors end the flow and dismiss the loading dialog.
                override fun onFailure(
                    call: Call<UploadFileBean?>,
                    t: Throwable
                ) {
                    if (loadingDialog?.isShowing()!!) {
                        loadingDialog?.dismiss()
                    }
                    ToastUtil.showShortToast("上传异常")
                    LogUtils.logVerboseWithTag("SelectFileDialog", "onFailure" + t.localizedMessage)
                }
            })
    }

    fun exitPage() {
        finish()
    }

    /**
     * Second step of submitting. It posts uploadParams as JSON and closes the page only when the
     * server accepts. data must be non-null.
     */
    fun submitToServer(uploadFileBeans: ArrayList<ImagePathBean>, data: UploadFileLocalViewBean?) {
        val type = data!!.type
        // Using type as the key means a later submit for the same type overwrites the earlier
        // list.
        uploadParams[type] = uploadFileBeans
        if (uploadParams.isEmpty()) {
            return
        }
        uploadParams.put("userStatus", data.studyType)
        // The whole map is serialized with Gson into a UTF-8 JSON request body.
        val jsonParams = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(uploadParams)
        )

        RetrofitClient.getInstance().createService(CustomerServiceApi::class.java)
            .uploadApplicationRequirements(jsonParams)
            .enqueue(object : retrofit2.Callback<UploadFileBean> {
                override fun onResponse(
                    call: Call<UploadFileBean>,
                    response: Response<UploadFileBean>
                ) {
                    // Dismissed before the body is checked, so the dialog closes on every
                    // response.
                    if (loadingDialog?.isShowing!!) {
                        loadingDialog?.dismiss()
                    }
                    if (response.body() == null) {
                        ToastUtil.showShortToast("上传失败")
                        return
                    }
                    val body = response.body()
                    // An accepted body finishes the activity. Otherwise the server's message is
                    // shown and the user stays on the page to retry.
                    if (body?.isOk!!) {
                        exitPage()
                        LogUtils.logVerbose("上传成功")
                    } else {
                        ToastUtil.showShortToast(response.body()?.msg)
                        LogUtils.logVerbose("上传失败")
                    }
                }

                // Network failure only dismisses the dialog and shows a toast. selectedFiles is
                // left unchanged.
                override fun onFailure(
                    call: Call<UploadFileBean>,
                    t: Throwable
                ) {
                    if (loadingDialog?.isShowing()!!) {
                        loadingDialog?.dismiss()
                    }
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                }
            })
    }



    /**
     * Stores a caller-supplied SubmitFileListener in submitFileListener.
     */
    fun setSubmitFileListener(submitFileListener: SubmitFileListener) {
        this.submitFileListener = submitFileListener
    }

    /**
     * Callback contract reporting whether a submission succeeded, with the server response when
     * there is one.
     */
    interface SubmitFileListener {
        fun onSubmitResult(
            isSuccess: Boolean,
            result: UploadFileBean?
        )
    }

    /**
     * Opens the PDF picker using the same selection limit as the gallery: remaining slots when
     * appending, 1 when replacing. Request code 666 is passed in and checked again in the
     * callback, so only this request's result is handled.
     */
    fun openDocumentPicker(bean: UploadFileLocalViewBean?,index:Int){
        val canChoiceNum = bean?.canChoiceNum
        val maxSelectCount = if (index != -1) 1 else canChoiceNum!! - (selectedFiles?.size ?: 0)
        val filePickerFragment: FilePickerFragment =
            FilePickerFragment.getOrCreate(this)
        filePickerFragment.pickPdf(
            maxSelectCount,
            666,
            object : ActivityResultCallback {
                override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultCode == RESULT_OK && data != null) {
                        if (requestCode == 666) {
                            // The chosen URIs arrive in the SELECTED_DOCS extra. If the extra is
                            // missing, the list is empty and selectedFiles stays unchanged.
                            val selectedUris: java.util.ArrayList<Uri> =
                                data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
                                    ?: ArrayList<Uri>()
                            // 处理选中的文档 URI
                            val imagePathBeans =
                                java.util.ArrayList<SelectFileInfoBean>()
                            for (uri in selectedUris) {
                                // 从 URI 获取实际路径
                                try {
                                    // Each URI is resolved to an absolute path on its own. A
                                    // failure skips only that URI, with a toast, and the rest are
                                    // still added.
                                    val path: String = UriHelper.queryAbsolutePath(context, uri)
                                    val file = File(path)

                                    val imagePathBean = SelectFileInfoBean()
                                    imagePathBean.fileName= file.name
                                    imagePathBean.filePath = file.path
                                    // File.length() returns 0 for a path that does not exist, so
                                    // an unresolvable file is recorded with size 0.
                                    imagePathBean.size = file.length()
                                    imagePathBeans.add(imagePathBean)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastUtil.showShortToast("文件读取失败")
                                }
                            }
                            // Unlike the gallery path, the old entry is removed before the new
                            // ones are added. The removal is skipped when no URI resolved.
                            if (index != -1 && imagePathBeans.isNotEmpty()) {
                                //replace
                                //先删除
                                selectedFiles?.removeAt(index)
                            }

                            // Resolved documents are always appended at the end of the list, in
                            // both append and replace mode.
                            selectedFiles?.addAll(imagePathBeans)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * Decodes the intent extras, builds the adapter and its listeners, and fills in the title and
     * tips. Both extras are keyed by their bean's simple class name.
     */
    override fun initView() {
        val paramsJson =
            intent.getStringExtra(UploadFileLocalViewBean::class.java.getSimpleName()) ?: ""

        val selectedFilesJson =
            intent.getStringExtra(SelectFileInfoBean::class.java.getSimpleName()) ?: ""
        val gson = Gson()
        // Later code reads fileViewBean with !!, so the requirement extra must decode to an
        // object.
        fileViewBean = gson.fromJson<UploadFileLocalViewBean>(paramsJson, UploadFileLocalViewBean::class.java)

        // A TypeToken subclass carries the full ArrayList<SelectFileInfoBean> type that Gson needs
        // to decode a generic list.
        selectedFiles = gson.fromJson(selectedFilesJson, SelectFileTypeToken().getType())

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewUploadDialog)
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        adapter = SelectFileDialogAdapter(selectedFiles, fileViewBean!!.canChoiceNum)

        val canChoiceNum = fileViewBean!!.canChoiceNum
        // The add footer exists only when more than one file is allowed. With a limit of 1,
        // changing the file goes through the item's replace action.
        if (canChoiceNum > 1) {
            val footerView = LayoutInflater.from(this).inflate(R.layout.application_upload_dialog_add_item, null)
            val addFileButton = footerView.findViewById<View>(R.id.uploadDialogAddFile)
            addFileButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val canChoice = fileViewBean!!.canChoiceNum
                    // Refuses to open the chooser once the list is full. For example, with a limit
                    // of 3 and 3 files selected, only a toast is shown.
                    if (canChoice <= selectedFiles?.size!!) {
                        ToastUtil.showToastOnLooper("超过可选择数量")
                        return
                    }

                    showSelectTypeDialog(fileViewBean, -1)
                }
            })
            adapter?.setFooterView(footerView)
        }

        adapter?.setShowFileListener(object : SelectFileDialogAdapter.FileClickListener {
            override fun onFileClick(imagePathBean: SelectFileInfoBean) {
                // In edit-image mode every path is treated as remote. Otherwise the .pdf suffix
                // check, which is case-sensitive, picks the viewer.
                if (fileViewBean!!.isEditImage()) {
                    showRemoteImage(imagePathBean.filePath)
                } else {
                    if (imagePathBean.filePath.endsWith(".pdf")) {
                        openLocalFile(imagePathBean.filePath)
                    } else {
                        openLocalImage(imagePathBean.filePath)
                    }
                }

            }
        })
        // A photo select on an item passes its position, which puts the pickers into replace mode.
        adapter?.setPhotoSelectListener(object : SelectFileDialogAdapter.PhotoSelectListener {
            override fun onPhotoSelect(bean: SelectFileInfoBean?,index:Int) {
                showSelectTypeDialog(fileViewBean,index)
            }
        })

        recyclerView.setAdapter(adapter)

        mBtnSubmit = findViewById<View>(R.id.btnSubmit)
        mBtnCancel = findViewById<View>(R.id.btnCancel)
        mBtnBack  = findViewById<View>(R.id.back)



        // Submit starts the two-step upload. Cancel and back both close the page without sending
        // anything.
        mBtnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@SelectFileContainerActivity.uploadFiles()
            }
        })

        mBtnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@SelectFileContainerActivity.exitPage()
            }
        })

        mBtnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@SelectFileContainerActivity.exitPage()
            }
        })

        val tvTitle = findViewById<TextView>(R.id.uploadDialogTvTitle)
        tvTitle.setText(fileViewBean?.title)

        val tvTips = findViewById<TextView>(R.id.uploadDialogTvTips)
        // Tips are hidden when null or empty, and the view is otherwise left visible with the
        // text.
        if (TextUtils.isEmpty(fileViewBean?.tips)) {
            tvTips.visibility = View.GONE
        } else {
            tvTips.text = fileViewBean?.tips
        }
    }

    /**
     * Does nothing, because all listeners are wired in initView.
     */
    override fun initEvent() {

    }

    /**
     * Does nothing here.
     */
    override fun logicEvent() {

    }

    /**
     * Supplies the content layout that initView looks its views up in.
     */
    override fun layoutId(): Int {
        return R.layout.application_upload_dialog
    }

}

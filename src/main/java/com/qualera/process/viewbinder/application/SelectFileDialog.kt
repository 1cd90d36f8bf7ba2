/*
 * A full-screen dialog that lists chosen files, lets the user add PDFs or pick gallery images into
 * the list, previews an entry when it is tapped, and uploads the whole list as one multipart
 * request. The fileList passed to the constructor is the shared state: the PDF picker appends to
 * it, the gallery picker replaces or inserts entries, and uploadFiles reads every entry. The
 * adapter is created in onCreate, so the list views and pickers only work once the dialog has been
 * shown. A successful upload closes the dialog and passes the response to the listener set through
 * setSubmitListener.
 */
package com.qualera.process.viewbinder.application

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.api.CustomerServiceApi
import app.network.RetrofitClient
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.SdkVersionUtils
import com.qualera.activity.R
import com.qualera.baselibrary.callback.ActivityResultCallback
import com.qualera.baselibrary.callback.FilePickerFragment
import com.qualera.baselibrary.callback.UriHelper
import com.qualera.baselibrary.picture.ImageEngineProvider
import com.qualera.baselibrary.picture.PictureResultCallback
import com.qualera.process.entity.application.ImagePathBean
import com.qualera.process.entity.application.SelectFileInfoBean
import com.qualera.process.entity.application.UploadFileBean
import com.qualera.process.entity.application.UploadFileLocalViewBean
import com.qualera.process.view.ShowImageActivity
import com.qualera.process.view.ShowPdfActivity
import com.qualera.util.LogUtils
import com.qualera.util.ToastUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class SelectFileDialog(activity: FragmentActivity?, fileList: ArrayList<SelectFileInfoBean>?, localViewBean: UploadFileLocalViewBean?) : AlertDialog(activity, R.style.SelectCustomDialog) {


    /**
     * Used to start the pickers and to build the loading dialog.
     */
    private var activity: FragmentActivity? = activity

    /**
     * Holds the same ArrayList reference the caller passed in, so changes made here also show up
     * in the caller's list.
     */
    private var fileList: ArrayList<SelectFileInfoBean>? = fileList

    private var localViewBean: UploadFileLocalViewBean? = localViewBean

    /**
     * A new dialog is built on every upload by showLoading, and the upload callbacks read this
     * field to close it.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * While this is null, a successful upload still closes the dialog but nobody is told about it.
     */
    private var submitListener: SubmitCallback? = null


    /**
     * Stays null until onCreate runs, so the picker callbacks reach it through safe calls.
     */
    var adapter: SelectFileDialogAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.application_upload_dialog)
        setCanceledOnTouchOutside(true) // 点击对话框外部是否允许关闭
        getWindow()?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

// 设置宽高撑满整个屏幕
        getWindow()?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)


        // 状态栏相关设置（沉浸式）
        getWindow()?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        getWindow()?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        // 适配刘海屏
        val window = getWindow()
        val lp = window?.getAttributes()
        // The cutout mode exists only from API 28 on, and the changed attributes must be set back
        // on the window before they take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            window?.setAttributes(lp)
        }


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewUploadDialog)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SelectFileDialogAdapter(fileList)
        // The check is case-sensitive, so a path ending ".pdf" opens the PDF viewer while
        // "scan.PDF" falls through to the image viewer.
        adapter?.setShowFileListener(object : SelectFileDialogAdapter.FileClickListener {
            override fun onFileClick(selectedFile: SelectFileInfoBean) {
                if (selectedFile.filePath.endsWith(".pdf")) {
                    openPdfPreview(selectedFile.filePath)
                } else {
                    openImagePreview(selectedFile.filePath)
                }
            }
        })
        // The tapped row's position is passed on so that the images picked from the gallery
        // replace that row.
        adapter?.setPhotoSelectListener(object : SelectFileDialogAdapter.PhotoSelectListener {
            override fun onPhotoSelect(item: SelectFileInfoBean, position: Int) {
                pickMedia(localViewBean, position)
            }
        })
        recyclerView.adapter = adapter

        findViewById<View>(R.id.btnCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                dismiss()
            }
        })
        // Back, like Cancel, only closes the dialog and leaves fileList as it is.
        findViewById<View>(androidx.camera.view.R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        findViewById<View>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                uploadFiles()
            }
        })
        findViewById<View>(R.id.uploadDialogAddFile).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The callback checks request code 666 again, so only the result of this request
                // is handled.
                FilePickerFragment.getOrCreate(this@SelectFileDialog.activity).pickPdf(2, 666, object : ActivityResultCallback {
                    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode ==  RESULT_OK && data !=null){
                            if (requestCode == 666) {
                                // If the extra is missing, it is treated as an empty list and
                                // nothing is added.
                                val selectedUris: ArrayList<Uri>? = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
                                val uris = selectedUris ?: emptyList<Uri>()
                                val currentDocs = ArrayList<SelectFileInfoBean>()
                                for (uri in uris) {
                                    // Each URI is resolved on its own, so one URI that fails to
                                    // resolve (or resolves to null, which makes File throw) is
                                    // skipped while the rest are still added.
                                    try {
                                        val path = UriHelper.queryAbsolutePath(getContext(), uri)
                                        val file = File(path)
                                        val selectFileInfoBean = SelectFileInfoBean()
                                        selectFileInfoBean.fileName = file.name
                                        selectFileInfoBean.filePath = file.path
                                        selectFileInfoBean.size = file.length()
                                        currentDocs.add(selectFileInfoBean)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // New documents go to the end of the list, and the whole list is
                                // redrawn.
                                fileList?.addAll(currentDocs)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                })

            }
        })

        val tvTitle = findViewById<TextView>(R.id.uploadDialogTvTitle)
        tvTitle.text = localViewBean?.title
        val tvTips = findViewById<TextView>(R.id.uploadDialogTvTips)
        // TextUtils.isEmpty is true for both null and "", so the tips view is hidden when there
        // are no tips.
        if (TextUtils.isEmpty(localViewBean?.tips)) {
            tvTips.visibility = View.GONE
        } else {
            tvTips.text = localViewBean?.tips
        }
    }

    /**
     * Replaces any listener set earlier; it has to be set before an upload response arrives to be
     * called.
     */
    fun setSubmitListener(submitFileListener: SubmitCallback) {
        submitListener = submitFileListener
    }


    /**
     * Needs a non-null localViewBean, because the !! throws otherwise; getCanChoiceNum sets the
     * gallery's selection limit.
     */
    private fun pickMedia(localViewBean: UploadFileLocalViewBean?, position: Int) {
        val maxSelectNum: Int = localViewBean?.getCanChoiceNum()!!
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxSelectNum)
            .imageEngine(ImageEngineProvider.create())
            .forResult(object : PictureResultCallback<LocalMedia?>() {
                override fun onResult(result: List<LocalMedia?>?) {
                    if (result != null) {
                        // The first pick replaces the tapped entry and the later picks are
                        // inserted right after it. For example, with [A, B, C], position 1 and
                        // picks X and Y: i=0 sets index 1 to X, then i=1 inserts Y at 2, which
                        // gives [A, X, Y, C].
                        for ((i, media) in result.withIndex()) {
                            val selectFileInfo = SelectFileInfoBean()
                            selectFileInfo.fileName = (media?.fileName)
                            // From Android Q on the Q path is used, and on older versions the real
                            // path.
                            selectFileInfo.filePath = (if (SdkVersionUtils.checkedAndroid_Q()) media?.androidQToPath else media?.realPath)
                            selectFileInfo.size = (media?.size)
                            if (i == 0) fileList?.set(position, selectFileInfo) else fileList?.add(position + i, selectFileInfo)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * The path is sent under "urlPath" and flagged as a local file; the dialog stays open under
     * the new activity.
     */
    private fun openImagePreview(path: String?) {
        val intent = Intent(getContext(), ShowImageActivity::class.java)
        intent.putExtra("urlPath", path)
        intent.putExtra("is_local_file", true)
        this.getContext().startActivity(intent)
    }

    /**
     * Cannot be cancelled, so the user cannot close it while the request is running, and it is
     * shown on a transparent window so only the loading layout appears.
     */
    private fun showLoading() {
        val inflater = LayoutInflater.from(activity)
        val dialogView: View = inflater.inflate(R.layout.dialog_loading, null)

        loadingDialog = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setView(dialogView)
            .create()

        loadingDialog?.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)

        loadingDialog?.show()
    }

    /**
     * Like the image preview, it starts from the dialog's context with the path flagged as local,
     * this time under "pdf_url" and "IS_LOCAL".
     */
    private fun openPdfPreview(path: String?) {
        val intent = Intent(getContext(), ShowPdfActivity::class.java)
        intent.putExtra("pdf_url", path)
        intent.putExtra("IS_LOCAL", true)
        this.getContext().startActivity(intent)

    }

    private fun uploadFiles() {
        if (fileList?.isEmpty()!!) return

        val parts: ArrayList<MultipartBody.Part> = ArrayList<MultipartBody.Part>()
        if (fileList != null) {
            for (item in fileList!!) {
                val galleryFile = File(item?.filePath)
                val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), galleryFile)
                val part: MultipartBody.Part = MultipartBody.Part.createFormData("picture", galleryFile.name, requestBody)
                parts.add(part)
            }

        }
        // The loading dialog is shown only after all parts are built and before the call is
        // queued, so both callbacks can rely on loadingDialog being set.
        showLoading()
        RetrofitClient.getInstance().createService(CustomerServiceApi::class.java).uploadFiles(parts).enqueue(object : Callback<UploadFileBean?> {
            override fun onResponse(call: Call<UploadFileBean?>, response: Response<UploadFileBean?>) {
                // showLoading always runs before enqueue, so loadingDialog is set at this point
                // and the !! holds.
                if (loadingDialog?.isShowing!!) {
                    loadingDialog?.dismiss()
                }
                val body = response.body()
                // If the body or its result is null, nothing happens after the loading dialog
                // closes: there is no toast, and this dialog stays open.
                if (body != null && body.result != null) {
                    val imagePathList = ArrayList<ImagePathBean>()
                    for (item in body.result.files) {
                        val imagePathBean = ImagePathBean(item.name, item.filePath)
                        imagePathList.add(imagePathBean)
                    }
                    LogUtils.logVerboseWithTag("SelectFileDialog", "SelectFileDialog")
                    // On success the dialog closes first, then the response gets studyType as its
                    // status, then the listener receives it. On failure the user only sees a toast
                    // and the listener is not called.
                    if (response.body()!!.isOk()) {
                        dismiss()
                        response.body()?.setStatus(localViewBean?.studyType)
                        submitListener?.onSubmitResult(true, response.body())
                    } else {
                        ToastUtil.showShortToast("上传失败")
                    }
                }
            }


            // The loading dialog closes, but this dialog stays open with its list unchanged, so
            // the user can submit again.
            override fun onFailure(call: Call<UploadFileBean?>, throwable: Throwable) {
                if (loadingDialog?.isShowing!!) {
                    loadingDialog?.dismiss()
                }
                ToastUtil.showShortToast("上传异常")
                LogUtils.logVerboseWithTag("SelectFileDialog", "onFailure" + throwable.localizedMessage)
            }
        })
    }

    /**
     * In this dialog it is called only after a successful upload, always with success set to true.
     */
    interface SubmitCallback {
        open fun onSubmitResult(success: Boolean, result: UploadFileBean?)
    }
}

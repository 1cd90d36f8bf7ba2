/*
 * Binds one contract entry of a service-sign list to a row showing its name, a signing status
 * label with an icon, and links to view or download its PDF. Tapping the status area opens an
 * identity check popup unless the status is COMPLETED. The popup's listener submits the entered
 * name, phone and ID number, and only a valid result starts a sign request. That request shows a
 * spinner while the server is asked for a signing solution, then opens ContractSignActivity with
 * the returned URL for a result. The popup shown last is kept in verifyPopup so the network
 * callbacks can close it.
 */
package com.qualera.process.viewbinder.application

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.ApiClient
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.callback.BaseCallback
import app.http.api.CustomerServiceApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.chad.library.adapter.base.BaseViewHolder
import com.kaopiz.kprogresshud.KProgressHUD
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.qualera.activity.R
import com.qualera.http.api.bean.SolutionSignBean
import com.qualera.main.activity.ContractSignActivity
import com.qualera.main.bean.IdConfirmInfoBean
import com.qualera.process.custom.CustomIdVerifyPopup
import com.qualera.process.entity.application.ServiceSignInfoBean
import com.qualera.process.view.ContractDownloader
import com.qualera.process.view.ShowPdfActivity
import com.qualera.util.ToastUtil
import com.qualera.util.UrlConfig
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import me.drakeet.multitype.ItemViewBinder
import okhttp3.Call

/**
 * mContext must be an Activity because the signing screen is started with startActivityForResult,
 * and its result returns to that Activity under request code 1.
 */
class ContractSignBinder(
    private val mContext: Activity
) : ItemViewBinder<ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean, BaseViewHolder>() {

    /**
     * Holds the most recently shown identity popup. Each showIdVerifyPopup call replaces it, and
     * IdVerifyCallback dismisses whatever it holds once a verification finishes.
     */
    var verifyPopup: CustomIdVerifyPopup? = null

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        data: ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean
    ) {
        holder.setText(R.id.applicationSignServiceTvName, data.name)

        val statusView = holder.getView<TextView>(R.id.applicationSignServiceTvStatus)
        val statusLayout = holder.getView<View>(R.id.applicationSignServiceLayoutStatus)

        // Defaults to the not-signed label. CREATED overrides it with a created label and the else
        // branch with a signed label, so INIT and SIGNED keep the default.
        var statusText = "未签署"
        when (data.status) {
            "CREATED", "INIT" -> { // 未签署
                if (data.status == "CREATED") statusText = "已创建"
                val drawable = mContext.resources.getDrawable(R.drawable.application_no_sign_service)
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // intrinsic minimum size is set first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                statusView.setCompoundDrawables(drawable, null, null, null)
                val serviceLayout = holder.getView<View>(R.id.serviceLayout)
                serviceLayout.visibility = View.GONE
            }
            "SIGNED" -> {
                val serviceLayout = holder.getView<View>(R.id.serviceLayout)
                serviceLayout.visibility = View.GONE
                val drawable = mContext.resources.getDrawable(R.drawable.application_no_sign_service)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                statusView.setCompoundDrawables(drawable, null, null, null)
            }
            else -> { // 已签署
                val drawable = mContext.resources.getDrawable(R.drawable.application_document_signed)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                statusView.setCompoundDrawables(drawable, null, null, null)
                val serviceLayout = holder.getView<View>(R.id.serviceLayout)
                // Only statuses other than CREATED, INIT and SIGNED make serviceLayout visible.
                // Rows are recycled, so every branch sets this visibility explicitly.
                serviceLayout.visibility = View.VISIBLE
                statusText = "已签署"
            }
        }
        statusView.text = statusText

        statusLayout.setOnClickListener {
            // A COMPLETED contract ignores taps, so no identity check or sign request is started
            // for it.
            if ("COMPLETED" == data.status) return@setOnClickListener
            val crmOrderId = data.crmOrderId
            val country = data.country
            showIdVerifyPopup(crmOrderId, country)
        }

        // PDF 合同查看
        holder.getView<View>(R.id.pdfLook).setOnClickListener {
            ShowPdfActivity.startWithId(mContext, data.id, true)
        }

        // Downloaded files are named after the contract id, so id 42 maps to PDF_DIR + "42.pdf"
        // and the check finds a file fetched earlier for the same contract.
        val pdfPath = ShowPdfActivity.PDF_DIR + data.id + ".pdf"
        // Checked once per bind. The click listener and the initial label below both use this
        // snapshot.
        val pdfDownloaded = File(pdfPath).exists()

        val pdfDownload = holder.getView<TextView>(R.id.pdfDownload)
        pdfDownload.setOnClickListener {
            // If the file existed at bind time the tap does nothing. Otherwise the label shows a
            // downloading message until the callback reports success or failure.
            if (pdfDownloaded) return@setOnClickListener
            pdfDownload.text = mContext.getString(R.string.pdf_downloading)
            ContractDownloader.download(
                data.id,
                UrlConfig.baseUrl() + "/api/v1/account/customer-service/download-solution?id=" + data.id,
                object : ContractDownloader.DownloadCallback {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            pdfDownload.text = mContext.getString(R.string.pdf_download_ok)
                        } else {
                            pdfDownload.text = mContext.getString(R.string.pdf_download_fail)
                        }
                    }
                }
            )
        }

        // PDF 合同下载，带下划线效果
        pdfDownload.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Assigning paint.flags replaces every existing flag, including anti-aliasing, so
        // anti-aliasing is switched back on after the underline is set.
        pdfDownload.paint.isAntiAlias = true
        // The label is reset on every bind, so a recycled row never keeps a downloading or failure
        // text left over from another contract.
        if (pdfDownloaded) {
            pdfDownload.text = mContext.getString(R.string.pdf_download_ok)
        } else {
            pdfDownload.text = mContext.getString(R.string.pdf_download)
        }
    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(
            inflater.inflate(
                R.layout.application_service_agree, parent, false
            )
        )
    }

    /**
     * Closes the progress HUD when the sign request fails, so the spinner does not stay on screen
     * after an error.
     */
    private class HudDismissOnError(private val hud: KProgressHUD) : Consumer<Throwable> {
        override fun accept(e: Throwable) { hud.dismiss() }
    }

    /**
     * Closes the HUD when the request stream completes. Together with HudDismissOnError, this
     * covers both terminal events of the stream.
     */
    private class HudDismissOnComplete(private val hud: KProgressHUD) : Action {
        override fun run() { hud.dismiss() }
    }

    /**
     * Called from IdVerifyCallback only after the identity check reports a valid result.
     */
    private fun sendSignRequest(crmOrderId: String, country: String?) {
        val hud = KProgressHUD.create(mContext)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("申请合同中···")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        // The HUD is cancellable, so the user can close it while the request keeps running.
        hud.show()

        var signCountry = country
        // A null or empty country falls back to "uk", so a contract whose country is "" is signed
        // with "uk".
        if (TextUtils.isEmpty(signCountry)) signCountry = "uk"
        val finish = "https://www.studyportal.example/sign/service/finish"

        // Requests a signing solution of type "service" for the order. The mapped result reaches
        // onSuccess, and the HUD hooks close the spinner on error or on completion.
        RetrofitClient.getInstance().createService(CustomerServiceApi::class.java)
            .getSsqSignSolution(crmOrderId, "service", finish, signCountry)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainFlowable())
            .doOnError(HudDismissOnError(hud))
            .doOnComplete(HudDismissOnComplete(hud))
            .subscribeWith(object : ApiObserver<SolutionSignBean>() {
                override fun onSuccess(dataBean: SolutionSignBean?) {
                    val intent = Intent(mContext, ContractSignActivity::class.java)
                    // A null bean still launches the screen, with a null longUrl extra.
                    intent.putExtra("longUrl", dataBean?.getUrl())
                    // Request code 1 lets the hosting Activity recognise the signing screen's
                    // result.
                    mContext.startActivityForResult(intent, 1)
                }
            })
    }

    /**
     * Carries the order id and country from the tapped row, so a valid identity result starts the
     * sign request for that same row.
     */
    private class IdVerifyListener(
        private val binder: ContractSignBinder,
        private val crmOrderId: String,
        private val country: String
    ) : CustomIdVerifyPopup.IdVerifyListener {
        override fun onSubmit(name: String, tele: String, id: String) {
            // putIdCard takes id before tele, the reverse of onSubmit's order.
            ApiClient.putIdCard(name, id, tele, IdVerifyCallback())
        }

        private inner class IdVerifyCallback : BaseCallback() {
            override fun onResponse(call: Call, response: String) {
                super.onResponse(call, response)
                // The response body is parsed as IdConfirmInfoBean, and result.validity decides
                // whether signing proceeds.
                val bean = Gson().fromJson(response, IdConfirmInfoBean::class.java)
                if (bean.result.validity) {
                    binder.sendSignRequest(crmOrderId, country)
                } else {
                    ToastUtil.showShortToast("身份信息验证失败")
                }
                // The popup is dismissed whether or not the identity was valid.
                binder.verifyPopup?.dismiss()
            }

            override fun sendErrorCode(code: Int, msg: String) {
                // Only error code 1 counts as a failed identity check. Any other code leaves the
                // popup open and shows no message.
                if (code == 1) {
                    ToastUtil.showShortToast("身份信息验证失败")
                    binder.verifyPopup?.dismiss()
                }
            }

            override fun onErrorWithMsg(call: Call, e: Exception, msg: String) {
                // Request failures show the supplied message and close the popup, so the user must
                // tap the status again to retry.
                ToastUtil.showShortToast(msg)
                binder.verifyPopup?.dismiss()
            }
        }
    }

    private fun showIdVerifyPopup(crmOrderId: String, country: String) {
        // The popup has a shadow background and does not close on outside touches, so only its own
        // actions end it. The cast restores the concrete type needed for setCustomSignListener.
        verifyPopup = XPopup.Builder(mContext)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asCustom(CustomIdVerifyPopup(mContext)) as CustomIdVerifyPopup
        verifyPopup?.setCustomSignListener(IdVerifyListener(this, crmOrderId, country))
        verifyPopup?.show()
    }
}

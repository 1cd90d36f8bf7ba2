/*
 * Binds the document-viewing step of an application timeline. Without contract docs it shows a
 * notice entry that opens DocumentLookActivity; once the order has docs, it fills a ListView with
 * the first doc's contracts instead. Tapping a contract that is not COMPLETED opens an identity
 * popup. A submit calls ApiClient.putIdCard, and a valid result requests a signing solution
 * through Retrofit behind a progress HUD, then launches ContractSignActivity with the returned
 * URL. Each contract row can also open a PDF viewer or download the PDF, and its link label
 * depends on whether the file already exists under ShowPdfActivity.PDF_DIR.
 */
package com.qualera.process.viewbinder.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.network.ApiClient
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.CustomerServiceApi
import app.http.callback.BaseCallback
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.lxj.xpopup.XPopup
import com.qualera.activity.R
import com.qualera.util.DensityUtil
import com.qualera.baselibrary.view.dialog.CommonDialog
import com.qualera.http.api.bean.SolutionSignBean
import com.qualera.main.activity.ContractSignActivity
import com.qualera.main.bean.IdConfirmInfoBean
import com.qualera.process.custom.CustomIdVerifyPopup
import com.qualera.process.entity.application.ServiceSignInfoBean
import com.qualera.process.view.ContractDownloader
import com.qualera.process.view.ProcessLayoutTips
import com.qualera.process.view.ShowPdfActivity
import com.qualera.process.viewbinder.application.document.DocumentLookActivity
import com.qualera.util.ToastUtil
import com.qualera.util.UrlConfig
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import me.drakeet.multitype.ItemViewBinder

class DocumentLookViewBinder(var activity: Activity?) :
    ItemViewBinder<ApplicationDocumentLookBean, BaseViewHolder>() {
    var dialog: CommonDialog? = null
    /**
     * Shared between showIdVerifyPopup, which overwrites it on every contract tap, and the
     * identity callbacks, which dismiss whatever it holds at that moment.
     */
    var popup: CustomIdVerifyPopup? = null
    /**
     * Receives the popup's form and carries the card's order id, so a valid identity leads
     * straight to startSignRequest for that order.
     */
    private inner class IdVerifyListener(private val crmOrderId: String) : CustomIdVerifyPopup.IdVerifyListener {
        override fun onSubmit(name: String, tele: String, id: String) {
            // Arguments are passed as name, id, phone, which is a different order from the one
            // onSubmit receives them in.
            ApiClient.putIdCard(
                name,
                id,
                tele,
                IdVerifyCallback(crmOrderId)
            )
        }

        /**
         * Every path here ends by calling dismiss() on the popup field, which is always the most
         * recently shown popup. The exception is sendErrorCode with a code other than 1.
         */
        private inner class IdVerifyCallback(private val crmOrderId: String) : BaseCallback() {
            override fun onErrorWithMsg(call: okhttp3.Call?, e: Exception?, msg: String?) {
                ToastUtil.showShortToast(msg)

                if (popup != null) {
                    popup!!.dismiss()
                }
            }

            override fun onResponse(call: okhttp3.Call?, response: String) {
                super.onResponse(call, response)
                // super.onResponse runs first; the body is then parsed as IdConfirmInfoBean, and
                // result.validity decides whether signing starts or the failure toast shows.
                val bean = Gson().fromJson(response, IdConfirmInfoBean::class.java)
                if (bean.result.validity) {
                    startSignRequest(crmOrderId)
                } else {
                    ToastUtil.showShortToast("身份信息验证失败")
                }

                // The popup closes in both outcomes; on success startSignRequest has already been
                // called, so the HUD appears as the form goes away.
                if (popup != null) {
                    popup!!.dismiss()
                }
            }

            override fun sendErrorCode(code: Int, msg: String?) {
                // Only code 1 is treated as a failed verification and gets the same toast as an
                // invalid result.
                if (code == 1) {
                    ToastUtil.showShortToast("身份信息验证失败")

                    if (popup != null) {
                        popup!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Requests a signing solution for the order with the fixed kind "application" and a finish
     * URL, showing a cancellable spinner meanwhile; on success the returned url goes to
     * ContractSignActivity as "longUrl".
     */
    private fun startSignRequest(crmOrderId: String) {
        val hud = KProgressHUD.create(activity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("申请合同中···")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        // The HUD is shown before subscribing; ErrorHudConsumer closes it if the stream errors and
        // HudDismissAction closes it on completion.
        hud.show()
        RetrofitClient.getInstance()
            .createService(CustomerServiceApi::class.java)
            .getSsqSignSolutionNoCountry(crmOrderId, "application", "https://www.signportal.example/sign/service/finish")
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainFlowable())
            .doOnError(ErrorHudConsumer(hud))
            .doOnComplete(HudDismissAction(hud))
            .subscribeWith(object : ApiObserver<SolutionSignBean>() {
                // bean may be null, in which case the longUrl extra is null.
                override fun onSuccess(bean: SolutionSignBean?) {
                    val intent = Intent(activity, ContractSignActivity::class.java)
                    intent.putExtra("longUrl", bean?.url)
                    activity?.startActivity(intent)
                }
            })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val root = inflater.inflate(R.layout.application_document_look, parent, false)
        return BaseViewHolder(root)
    }

    /**
     * Chooses between the notice entry and the contract list, and sets the timeline dot: current
     * while there are no contracts, done once the list is filled.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        data: ApplicationDocumentLookBean
    ) {

        val documentLook = holder.getView<ProcessLayoutTips>(R.id.documentLook)
        val documentLookTvTips = holder.getView<TextView>(R.id.documentLookTvTips)

        // With no universities the notice entry is hidden and the tip text replaced, but binding
        // continues, so the contract list can still appear.
        if (data.universities.isNullOrEmpty()) {
            documentLook.visibility = View.GONE
            documentLookTvTips.text = "如需查看文书，请仔细阅读、了解并签署文书查看协"
        }

        // The notice entry is configured on every bind, even if it was hidden above, so its click
        // always opens the page with this card's data.
        documentLook.setTitle("文书查看须知")
        documentLook.setImageResource(R.drawable.document_look_icon)
        documentLook.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openDocumentPage(data)
            }
        })

        // Without an order id there is nothing to sign, so the dot stays current and the list is
        // left without an adapter.
        if (data.crmOrderId.isEmpty()) {
            holder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_current)
            return
        }
        // A null docs and an empty docs both mean there are no contracts yet; for example, docs =
        // [] passes this check and returns at the next one.
        if (data.listInfo.result.docs == null) {
            holder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_current)
            return
        }
        val results = data.listInfo.result.docs

        if (results.isNullOrEmpty()) {
            holder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_current)
            return
        }
        // From here the order has at least one doc, so the notice entry gives way to the contract
        // list.
        documentLook.visibility = View.GONE

        val documentLookListView = holder.getView<ListView>(R.id.documentLookListView)
        //去掉ListView的分割线，并设置间距
        documentLookListView.divider = null
        // The divider drawable is removed but its height is kept as spacing between rows: 12dp
        // converted to pixels for the screen density.
        documentLookListView.dividerHeight = DensityUtil.dp2px(
            activity?.applicationContext,
            12f
        )

        val documents = data.listInfo.result.docs

        if (documents.isNullOrEmpty()) {
            //设置时间轴样式为current
            holder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_current)
            return
        }
        //设置时间轴样式为done
        holder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_done)

        //设置合同列表
        documentLookListView.adapter = DocumentSignAdapter(
            documentLookTvTips,
            data,
            activity,
            R.layout.item_sign_document,
            data.listInfo.result.docs[0].contracts
        )
    }

    /**
     * Serializes the university list to JSON under "document_data" and passes the order id, so
     * DocumentLookActivity builds its data from the intent extras.
     */
    private fun openDocumentPage(data: ApplicationDocumentLookBean) {
        val intent = Intent(activity, DocumentLookActivity::class.java)
        intent.putExtra("document_data", Gson().toJson(data.universities))
        intent.putExtra("crmOrderId", data.crmOrderId)
        activity?.startActivity(intent)
    }

    /**
     * Used with doOnError to close the spinner when the sign request fails; hud is asserted
     * non-null, and startSignRequest always passes the one it created.
     */
    private class ErrorHudConsumer(private val hud: KProgressHUD?) :
        Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            hud!!.dismiss()
        }
    }

    /**
     * 关闭 HUD
     */
    private class HudDismissAction(private val hud: KProgressHUD?) :
        Action {
        /**
         * Closes the spinner when the request stream completes normally.
         */
        override fun run() {
            hud!!.dismiss()
        }
    }

    /**
     * Renders only the contracts of the first doc; tipsText and data belong to the whole card, so
     * one row's state can change the card's tip text.
     */
    private inner class DocumentSignAdapter internal constructor(
        private val tipsText: TextView,
        private val data: ApplicationDocumentLookBean,
        context: Context?,
        layoutId: Int, contracts: List<ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean>?
    ) :
        CommonAdapter<ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean>(
            context, layoutId, contracts
        ) {

        /**
         * For each row it sets the name, maps the status to a label and to the visibility of the
         * view and download links, then wires the sign, view and download clicks.
         */
        override fun convert(
            viewHolder: ViewHolder,
            item: ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean,
            position: Int
        ) {
            viewHolder.setText(
                R.id.signDocumentName,
                item.name
            )

            // Default label, kept by any branch below that does not assign its own.
            var status: String = "未签署"

            val signDocumentTvStatus = viewHolder.getView<TextView>(R.id.signDocumentTvStatus)
            // INIT and CREATED hide the view and download links; any status not listed, such as
            // COMPLETED, counts as signed.
            when (item.status) {
                "INIT" -> {
                    status = "未签署"
                    val layout =
                        viewHolder.getView<View>(R.id.signDocumentLookDownLayout)
                    layout.visibility = View.GONE
                }
                "CREATED" -> {
                    status = "已创建"
                    val layout =
                        viewHolder.getView<View>(R.id.signDocumentLookDownLayout)
                    layout.visibility = View.GONE
                }
                "SIGNED" -> {
                    val layout =
                        viewHolder.getView<View>(R.id.signDocumentLookDownLayout)
                    layout.visibility = View.GONE
                }
                else -> {
                    // One signed row hides the card-wide tip text, because tipsText sits outside
                    // the list.
                    status = "已签署"
                    tipsText.visibility = View.GONE
                    val drawable = mContext.resources.getDrawable(R.drawable.application_document_signed)
                    // Bounds must be set before setCompoundDrawables, which draws at the given
                    // bounds; here that is the drawable's own minimum size.
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    signDocumentTvStatus.setCompoundDrawables(
                        drawable, null, null, null
                    )
                    val layout =
                        viewHolder.getView<View>(R.id.signDocumentLookDownLayout)
                    layout.visibility = View.VISIBLE
                }
            }

            signDocumentTvStatus.text = status
            // Tapping the whole row starts the identity-then-sign flow, and the listener ignores
            // COMPLETED contracts.
            viewHolder.getView<View>(R.id.signDocumentLayout)
                .setOnClickListener(
                    ContractClickListener(
                        item
                    )
                )

            //查看pdf合同
            viewHolder.getView<View>(R.id.signDocumentPdfLook)
                .setOnClickListener(
                    PdfLookClickListener(
                        item
                    )
                )

            //下载pdf合同
            val downloadView = viewHolder.getView<TextView>(R.id.signDocumentPdfDownload)
            // The local file is named after the contract id, so id 42 gives PDF_DIR + "42.pdf";
            // existence is checked only when the row binds.
            val pdfPath = ShowPdfActivity.PDF_DIR + item.id + ".pdf"
            val istPdfDownload = File(pdfPath).exists()
            // Assigning flags replaces the paint's existing flags with underline alone, which is
            // why anti-aliasing is switched back on next.
            downloadView.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            downloadView.paint.isAntiAlias = true //抗锯齿
            // An already downloaded file shows the done label and gets no download listener.
            if (istPdfDownload) {
                downloadView.text = mContext.getString(R.string.pdf_download_ok)
            } else {
                downloadView.text = mContext.getString(R.string.pdf_download)

                if (istPdfDownload) {
                    return
                }

                downloadView.setOnClickListener(
                    PdfDownloadClickListener(
                        downloadView,
                        item
                    )
                )
            }
        }

        /**
         * 签署窗口弹出监听器
         */
        private inner class ContractClickListener internal constructor(private val contract: ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean) :
            View.OnClickListener {
            /**
             * COMPLETED contracts need no signing, so taps on them do nothing; every other status
             * opens the identity popup for the card's order, not for the single contract.
             */
            override fun onClick(v: View) {
                if ("COMPLETED" == contract.status) {
                    return
                }

                showIdVerifyPopup(data.crmOrderId)
            }
        }

        /**
         * 查看pdf合同
         */
        private inner class PdfLookClickListener internal constructor(private val contract: ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean) :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the viewer by contract id with the flag set to true, without checking for
                // a local file here.
                ShowPdfActivity.startWithId(mContext, contract.id, true)
            }
        }

        /**
         * 下载pdf合同
         */
        private inner class PdfDownloadClickListener internal constructor(
            private val downloadView: TextView,
            private val contract: ServiceSignInfoBean.ResultBean.DocsBean.ContractsBean
        ) :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Shows the in-progress label at once; the file is fetched from the
                // download-solution endpoint keyed by the contract id, for example "?id=42".
                downloadView.text = mContext.getString(R.string.pdf_downloading)
                ContractDownloader.download(
                    contract.id, UrlConfig.baseUrl() + "/api/v1/account/customer-service/download-solution?id=" + contract.id,
                    PdfDownloadCallback()
                )
            }

            /**
             * Reports the result by swapping the link's label; the click listener stays in place,
             * so a failed download can be tapped again.
             */
            private inner class PdfDownloadCallback : ContractDownloader.DownloadCallback {
                override fun onResult(success: Boolean) {
                    if (success) {
                        downloadView.text = mContext.getString(R.string.pdf_download_ok)
                    } else {
                        downloadView.text = mContext.getString(R.string.pdf_download_fail)
                    }
                }
            }
        }
    }

    /**
     * Builds a popup that a tap outside does not close, stores it in popup so the callbacks can
     * dismiss it, and attaches a listener bound to this order id.
     */
    private fun showIdVerifyPopup(crmOrderId: String) {
        popup = XPopup.Builder(activity)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asCustom(CustomIdVerifyPopup(activity as Context)) as CustomIdVerifyPopup
        popup?.setCustomSignListener(IdVerifyListener(crmOrderId))
        popup?.show()
    }
}

/*
 * Runs the contract-signing flow. showIdVerifyPopup collects name, phone and ID and submits them
 * through ApiClient.putIdCard; only a valid result leads on to startSigning. startSigning shows a
 * progress HUD and requests a signing solution. On success it opens ContractSignActivity with the
 * returned URL and finishes the caller. ErrorConsumer and DismissHudAction share that HUD and
 * close it when the request fails or completes. createVerifyDialog separately builds a centered
 * dialog from a layout.
 */
package com.qualera.process.signing

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.network.ApiClient
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.CustomerServiceApi
import app.http.callback.BaseCallback
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.lxj.xpopup.XPopup
import com.qualera.activity.R
import com.qualera.baselibrary.view.dialog.CommonDialog
import com.qualera.http.api.bean.SolutionSignBean
import com.qualera.main.activity.ContractSignActivity
import com.qualera.main.bean.IdConfirmInfoBean
import com.qualera.process.custom.CustomIdVerifyPopup
import com.qualera.util.ToastUtil
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import okhttp3.Call

/**
 * Helper for 申请合同与身份信息验证流程。
 */
class SignContractHelper {

    companion object {

        fun startSigning(
            crmOrderId: String,
            courseType: String,
            type: String,
            activity: Activity,
        ) {
            // An empty order id returns at once, with no HUD and no request.
            if (crmOrderId.isEmpty()) return
            // An empty type falls back to the default, so a call with type "" requests type
            // "application".
            val signType = if (type.isEmpty()) "application" else type
            // Cancellable is set, so the user can close the HUD with back while the request keeps
            // running.
            val hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("申请合同中···")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
            hud.show()
            // ResultTransformer unwraps the result before the io-to-main transformer, so the HUD
            // and activity calls downstream run on the main thread; the last argument is a fixed
            // finish URL.
            RetrofitClient.getInstance().createService(CustomerServiceApi::class.java)
                .getSsqSignSolutionNoCountry(
                    crmOrderId,
                    signType,
                    "https://www.contract.example/sign/service/finish"
                )
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainFlowable())
                .doOnError(ErrorConsumer(hud))
                .doOnComplete(DismissHudAction(hud))
                .subscribeWith(ContractSignCallback(activity))
        }

        fun showIdVerifyPopup(
            crmOrderId: String,
            courseType: String,
            type: String,
            activity: Activity,
        ) {
            // lateinit lets the callbacks below refer to the popup; it is assigned inside apply,
            // before the listener is set and before show().
            lateinit var popup: CustomIdVerifyPopup
            // A shadow is drawn behind the popup, and touches outside it do not close it.
            XPopup.Builder(activity).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(CustomIdVerifyPopup(activity)).apply {
                popup = this as CustomIdVerifyPopup
                popup.setCustomSignListener(object : CustomIdVerifyPopup.IdVerifyListener {
                    override fun onSubmit(name: String, tele: String, id: String) {
                        // The id is passed before tele here, the reverse of the order onSubmit
                        // receives them in.
                        ApiClient.putIdCard(name, id, tele, object : BaseCallback() {
                            override fun sendErrorCode(code: Int, msg: String) {
                                // Only code 1 shows a toast and closes the popup; any other code
                                // leaves it open with no message.
                                when (code) {
                                    1 -> {
                                        ToastUtil.showShortToast("身份信息验证失败")
                                        popup.dismiss()
                                    }
                                }
                            }

                            // A failed request shows the message it carries and closes the popup.
                            override fun onErrorWithMsg(call: Call, e: Exception, msg: String) {
                                ToastUtil.showShortToast(msg)
                                popup.dismiss()
                            }

                            override fun onResponse(call: Call, response: String) {
                                super.onResponse(call, response)
                                // The raw response is parsed as IdConfirmInfoBean only after
                                // super.onResponse has run.
                                val verifyInfo = Gson()
                                    .fromJson(response, IdConfirmInfoBean::class.java)
                                // Signing starts only when validity is true, with the same
                                // arguments this popup received, and popup.dismiss() runs on both
                                // branches.
                                if (verifyInfo.result.validity) {
                                    startSigning(crmOrderId, courseType, type, activity)
                                } else {
                                    ToastUtil.showShortToast("身份信息验证失败")
                                }
                                popup.dismiss()
                            }
                        })
                    }
                })
            }
            popup.show()
        }

        /**
         * The layout is inflated with no parent, and the close icon and go button each get their
         * class's shared listener instance.
         */
        fun createVerifyDialog(context: Activity): CommonDialog {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_offer_get, null)
            view.findViewById<View>(R.id.getOfferIvClose).setOnClickListener(CloseClickListener.INSTANCE)
            view.findViewById<View>(R.id.getOfferBtnGo).setOnClickListener(GoClickListener.INSTANCE)
            return CommonDialog.PopupDialogBuilder(context).setView(view).setGravity(Gravity.CENTER).create()
        }

        /**
         * The private constructor makes INSTANCE the only instance, reused by every dialog
         * createVerifyDialog builds.
         */
        private class CloseClickListener private constructor() : View.OnClickListener {
            override fun onClick(v: View) = Unit

            companion object {
                val INSTANCE = CloseClickListener()
            }
        }

        private class GoClickListener private constructor() : View.OnClickListener {
            override fun onClick(v: View) = Unit

            companion object {
                val INSTANCE = GoClickListener()
            }
        }

        /**
         * Registered with doOnError, so a failed request closes the HUD before the error reaches
         * ContractSignCallback.
         */
        private class ErrorConsumer(private val hud: KProgressHUD) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                hud.dismiss()
            }
        }

        /**
         * Registered with doOnComplete, the other terminal case, so the HUD closes whether the
         * stream fails or finishes.
         */
        private class DismissHudAction(private val hud: KProgressHUD) : Action {
            override fun run() {
                hud.dismiss()
            }
        }

        private class ContractSignCallback(
            private val activity: Activity,
        ) : ApiObserver<SolutionSignBean>() {
            /**
             * A null response still starts ContractSignActivity, with a null longUrl extra; the
             * caller is then finished, so back does not return to it.
             */
            override fun onSuccess(response: SolutionSignBean?) {
                activity.startActivity(Intent(activity, ContractSignActivity::class.java).apply {
                    putExtra("longUrl", response?.url)
                })
                activity.finish()
            }
        }
    }
}

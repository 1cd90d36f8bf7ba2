/*
 * Handles the contract-address HTTP reply by parsing it with Gson, underlining the preview and
 * download labels on ShopConfirmActivity, and setting their click listeners. The parsed bean sits
 * in a Ref shared with ContractLinkClickListener, which reads its URL only when tapped. The
 * download label uses the contractUrl given at construction instead.
 */
package com.qualera.main.activity

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import app.http.callback.BaseCallback
import com.google.gson.Gson
import com.qualera.main.bean.ShopContractAddressBean
import kotlin.jvm.internal.Ref
import okhttp3.Call

internal class ContractAddressCallback(
        val activity: ShopConfirmActivity,
        val contractUrl: String
) : BaseCallback() {
    override fun onErrorWithMsg(call: Call, e: Exception, response: String) {
    }

    override fun onResponse(call: Call, response: String) {
        // The Ref lets the preview listener reach this parsed bean later, at click time.
        val contractRef = Ref.ObjectRef<ShopContractAddressBean>()
        contractRef.element = Gson().fromJson(response, ShopContractAddressBean::class.java)

        val contract = SpannableStringBuilder(activity.contractWatchTextView.text.toString())
        // The span runs from index 0 to the text length, so a four-character label is underlined
        // over 0..4. INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not at
        // its end.
        contract.setSpan(
            UnderlineSpan(),
            0,
            contract.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        activity.contractWatchTextView.text = contract
        // 监听合同预览

        activity.contractWatchTextView.setOnClickListener(ContractLinkClickListener(this, contractRef))

        SpannableStringBuilder(activity.contractDownloadTextView.text.toString()).run {
            setSpan(
                UnderlineSpan(),
                0,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            activity.contractDownloadTextView.text = this
        }
        activity.contractDownloadTextView.setOnClickListener(AddressClickListener(this))
    }
}

/*
 * Opens the contract preview in WebShowActivity. It reads result.url from the shared Ref on each
 * click, so ContractAddressCallback must already have stored the parsed bean.
 */
package com.qualera.main.activity

import android.view.View
import com.qualera.activity.WebShowActivity
import com.qualera.main.bean.ShopContractAddressBean
import kotlin.jvm.internal.Ref

internal class ContractLinkClickListener(
    private val callback: ContractAddressCallback,
    private val ref: Ref.ObjectRef<ShopContractAddressBean>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        WebShowActivity.openUrl(callback.activity.context, ref.element.result.url)
    }
}

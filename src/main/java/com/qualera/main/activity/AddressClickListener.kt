/*
 * Click handler that passes the callback's activity and contract URL to
 * ShopConfirmActivity.downloadContract on each tap.
 */
package com.qualera.main.activity

import android.view.View

internal class AddressClickListener(private val callback: ContractAddressCallback) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        ShopConfirmActivity.downloadContract(callback.activity, callback.contractUrl)
    }
}

/*
 * Opens the "/uni/detail" route when a university row is tapped, passing that university's
 * get_id() as the uniId extra.
 */
package com.qualera.main.adapter

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.qualera.http.api.bean.CaseListBean

internal class UniversityClickListener(
        private val item: CaseListBean.DocsBean,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance()
                .build("/uni/detail")
                .withString("uniId", item.applyingUniversities[position].get_id())
                .navigation()
    }
}

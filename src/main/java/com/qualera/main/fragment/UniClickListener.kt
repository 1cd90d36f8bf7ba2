/*
 * Opens the university detail route for the related university at one fixed index of a subject,
 * passing that university's _id as uniId.
 */
package com.qualera.main.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qualera.http.api.bean.SubjectListBean

class UniClickListener(private val bean: SubjectListBean.SubjectBean, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/uni/detail")
            .withString("uniId", bean.relatedUniversities[index]._id)
            .navigation()
    }
}

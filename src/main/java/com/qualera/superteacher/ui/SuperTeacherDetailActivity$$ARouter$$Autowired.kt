/*
 * Copies the "id" string extra of the target activity's launching intent into its id field when
 * ARouter injects into it, after first fetching the serialization service from ARouter.
 */
package com.qualera.superteacher.ui

import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `SuperTeacherDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws a ClassCastException for any object that is not a
        // SuperTeacherDetailActivity.
        val substitute = `object` as SuperTeacherDetailActivity
        substitute.id = substitute.intent.getStringExtra("id")
    }
}

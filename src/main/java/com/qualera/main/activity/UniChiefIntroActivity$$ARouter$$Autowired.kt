/*
 * Copies ARouter extras into UniChiefIntroActivity: uniId from "uniId" (null when absent), and
 * index from "index". If "index" is missing, the field keeps its current value, which defaults to
 * 0.
 */
package com.qualera.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UniChiefIntroActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as UniChiefIntroActivity
        target.uniId = target.getIntent().getStringExtra("uniId")
        target.index = target.getIntent().getIntExtra("index", target.index)
    }
}

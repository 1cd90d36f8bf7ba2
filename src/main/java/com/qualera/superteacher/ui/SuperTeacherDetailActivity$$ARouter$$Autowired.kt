package com.qualera.superteacher.ui

import b.a.a.a.d.a_2

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `SuperTeacherDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * ARouter calls this with the activity; it copies the "id" extra written by launch().
     */
    override fun inject(`object`: Any?) {
        serializationService = a_2.i().o(SerializationService::class.java)
        val substitute = `object` as SuperTeacherDetailActivity
        substitute.id = substitute.intent.getStringExtra("id")
    }
}

/*
 * Copies the "params" intent extra into TopicListActivity.topicId when ARouter injects the
 * activity. An empty string is stored when the extra is absent, so the lateinit field is always
 * initialised.
 */
package com.qualera.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopicListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as TopicListActivity
        target.topicId = target.getIntent().getStringExtra("params") ?: ""
    }
}

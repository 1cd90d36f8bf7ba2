/*
 * Shows push action entries as a list, one text row per item showing its title, and tapping a row
 * routes to the item's url through ARouter. For the main route it first scans the activities the
 * application tracks. If a MainActivity is live, the item's params go out in a "main_index"
 * broadcast and no screen is started. For other routes the params ride on the postcard as string
 * extras, and navigation reports its progress through NavigationLogCallback.
 */
package com.test

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.base.MyApplication
import com.qualera.jpush.bean.JPushActionDataBean
import com.qualera.util.LogUtils

class TestJPushDataAdapter(data: List<JPushActionDataBean>, contexts: Context) :
        BaseQuickAdapter<JPushActionDataBean, BaseViewHolder>(R.layout.test_adapter_baseurl,
                data) {
    var appContext: Context
    init {
        this.appContext = contexts
    }
    override fun convert(helper: BaseViewHolder?, item: JPushActionDataBean?) {
        val text = helper?.getView<TextView>(R.id.testBaseUrl)
        text?.text = item?.title
        text?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                LogUtils.logVerboseWithTag("mytest","json:${Gson().toJson(item)}")
                val postCard = ARouter.getInstance().build(item?.url)
                // Kotlin's equals on a nullable String returns false here when the item or its url
                // is null, so such rows take the else branch.
                if (item?.url.equals("/app/main")) {
                    val myapps = MyApplication.getInstance()
                    val tasks = myapps.activityList
                    var taskRunning = false
                    for (activity in tasks) {
                        val name = activity.componentName.shortClassName
                        LogUtils.logVerboseWithTag("mytest","shortClassName:$name")
                        // This is a substring match on the short class name, so any activity whose
                        // name contains activity.MainActivity counts.
                        if (name.contains("activity.MainActivity")) {
                            taskRunning = true
                        }
                    }

                    // The main screen is already open: forward the params to it by broadcast
                    if (taskRunning) {
                        val intent = Intent()
                        intent.action = "main_index"
                        if (item?.paramList != null) {
                            for (jPushParam in item.paramList!!) {
                                intent.putExtra(jPushParam.key, jPushParam.value)
                            }
                        }
                        mContext.sendBroadcast(intent)
                        return
                    }
                } else {
                    if (item?.paramList != null) {
                        for (jPushParam in item.paramList!!) {
                            postCard.withString(jPushParam.key, jPushParam.value)
                        }
                    }
                }
                // This is reached for non-main routes and for the main route when no MainActivity
                // is open; in that second case no params are attached.
                postCard.navigation(null, NavigationLogCallback())

            }
        })
    }
}

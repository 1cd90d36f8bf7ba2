package com.qualera.jpush

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.qualera.base.MyApplication
import com.qualera.jpush.bean.JPushActionDataBean
import com.qualera.main.activity.MainActivity
import com.qualera.util.LogUtils

class JPushJumpHelper {
    companion object {
        /**
         * Navigates with no context, and every callback is empty, so a lost route or an
         * interception is silently dropped.
         */
        fun navigate(postcard: Postcard) {
            postcard.navigation(null, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {

                }
                override fun onLost(postcard: Postcard?) {

                }
                override fun onArrival(postcard: Postcard?) {

                }
                override fun onInterrupt(postcard: Postcard?) {

                }

            })
        }
        fun handleJump(context: Context, data: String) {
            val jPushActionDataBean = Gson().fromJson(data, JPushActionDataBean::class.java)
            // actionType 0 opens the main screen directly with the url as an extra. NEW_TASK is
            // needed because the context may not be an Activity, and CLEAR_TOP drops screens above
            // an existing main screen.
            if (jPushActionDataBean.actionType == 0) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("type", jPushActionDataBean.actionType)
                intent.putExtra("url", jPushActionDataBean.url)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                // With no url, the app falls back to the main route, and any params are not
                // passed.
                if (jPushActionDataBean.url.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/app/main")
                        .navigation()
                } else {
                    LogUtils.logVerbose("JPushJumpHelper:" + jPushActionDataBean.url)
                    LogUtils.logVerbose("" + jPushActionDataBean.actionType)
                    val build = ARouter.getInstance().build(jPushActionDataBean.url)
                    // The main route is special-cased so a running main screen is reused instead
                    // of a second one being launched.
                    if (jPushActionDataBean.url == "/app/main") {
                        val myApplication = MyApplication.getInstance()
                        val activityList = myApplication.getActivityList()
                        var hasRunning = false

                        for (i in activityList) {
                            LogUtils.logVerboseWithTag("mytest","shortClassName:"+i.componentName.shortClassName)

                            val shortClassName = i.componentName.shortClassName
                            // Matching is a substring test on the short class name.
                            if (shortClassName.contains("activity.MainActivity")) {
                                hasRunning = true
                            }
                        }

                        if (hasRunning) {
                            // Close everything except the main screen and let it handle the jump via broadcast
                            for (i in activityList) {
                                val shortClassName = i.componentName.shortClassName
                                if (!shortClassName.contains("activity.MainActivity")) {
                                    i.finish()
                                }
                            }
                            // The main screen receives the params as extras of the "main_index"
                            // broadcast; a repeated key keeps the last value.
                            val intent1 = Intent()
                            intent1.action = "main_index"
                            if (jPushActionDataBean.paramList != null) {
                                for (mJPushParam in jPushActionDataBean.paramList!!) {
                                    intent1.putExtra(mJPushParam.key, mJPushParam.value)
                                }
                            }
                            context.sendBroadcast(intent1)
                        }else{
                            navigate(build)
                        }
                    }
                    else {

                        // Other routes get each param as a string extra, and a repeated key keeps
                        // the last value.
                        if (jPushActionDataBean.paramList != null) {
                            for (mJPushParam in jPushActionDataBean.paramList!!) {
                                build.withString(mJPushParam.key, mJPushParam.value)
                            }
                        }
                        navigate(build)
                    }
                }
            }
        }
    }



}

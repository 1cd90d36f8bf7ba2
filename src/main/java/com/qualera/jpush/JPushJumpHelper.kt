/*
 * Turns a push message's JSON payload into a screen change. handleJump parses the payload and
 * picks a path from actionType and url: action type 0 starts the main activity with type and url
 * extras, and other types go through ARouter routes. For the "/app/main" route it checks the
 * application's tracked activities. When the main activity is already open, it closes the rest and
 * hands the parameters over in a "main_index" broadcast instead of opening the screen again.
 * navigate launches a postcard with callbacks that do nothing.
 */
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
         * Navigates with a null context and an empty callback, so the found, lost, arrival and
         * interrupt outcomes are all ignored.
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
            if (jPushActionDataBean.actionType == 0) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("type", jPushActionDataBean.actionType)
                intent.putExtra("url", jPushActionDataBean.url)
                // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP removes the
                // activities above an existing MainActivity in the task.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                // Non-zero action types with no url fall back to the main route with no
                // parameters.
                if (jPushActionDataBean.url.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/app/main")
                        .navigation()
                } else {
                    LogUtils.logVerbose("JPushJumpHelper:" + jPushActionDataBean.url)
                    LogUtils.logVerbose("" + jPushActionDataBean.actionType)
                    val postcard = ARouter.getInstance().build(jPushActionDataBean.url)
                    if (jPushActionDataBean.url == "/app/main") {
                        val myApplication = MyApplication.getInstance()
                        val activityList = myApplication.getActivityList()
                        var hasRunning = false

                        // The match uses contains on the short class name, so any activity whose
                        // short name includes "activity.MainActivity" counts as running.
                        for (activity in activityList) {
                            LogUtils.logVerboseWithTag("mytest","shortClassName:"+activity.componentName.shortClassName)

                            val shortClassName = activity.componentName.shortClassName
                            if (shortClassName.contains("activity.MainActivity")) {
                                hasRunning = true
                            }
                        }

                        if (hasRunning) {
                            // Close everything except the main screen and let it handle the jump via broadcast
                            for (activity in activityList) {
                                val shortClassName = activity.componentName.shortClassName
                                if (!shortClassName.contains("activity.MainActivity")) {
                                    activity.finish()
                                }
                            }
                            val broadcastIntent = Intent()
                            broadcastIntent.action = "main_index"
                            // Each param becomes a string extra under its key. A null list sends
                            // the broadcast with only the action.
                            if (jPushActionDataBean.paramList != null) {
                                for (param in jPushActionDataBean.paramList!!) {
                                    broadcastIntent.putExtra(param.key, param.value)
                                }
                            }
                            context.sendBroadcast(broadcastIntent)
                        }else{
                            navigate(postcard)
                        }
                    }
                    else {

                        // For any other route, the params are attached as string arguments of the
                        // postcard before it is launched.
                        if (jPushActionDataBean.paramList != null) {
                            for (param in jPushActionDataBean.paramList!!) {
                                postcard.withString(param.key, param.value)
                            }
                        }
                        navigate(postcard)
                    }
                }
            }
        }
    }



}

/*
 * Sets up the application at startup, but only once a stored privacy flag is true. At that point
 * it gives WebView a data directory for each process and asks the device-ID library for an OAID.
 * The OAID comes back asynchronously and is read through OAID. Process lookup compares this
 * process's pid with the running processes that ActivityManager lists, and webviewSetPath uses
 * that lookup to tell the main process from the others.
 */
package com.qualera.baselibrary.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter

open class BaseApplication : Application() {
    /**
     * Written only by the success callback, which can arrive after onCreate has returned. It keeps
     * its initial value if the feature is unsupported or the lookup fails.
     */
    private var mOaid = "unknow"

    protected fun caseBaseApplicationInit() {
        var sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE)
        val isNeedShowPrivacy = sharedPreferences.getBoolean("need_show_privacy",false)
        // The flag defaults to false, so when no value is stored, neither the WebView directory
        // nor the OAID request is set up.
        if (!isNeedShowPrivacy) return
        webviewSetPath(this)
        val getter = DeviceID.with(this)
        // 判断是否支持OAID特性
        if (!getter.supported()) {
            return
        }
        // 获取OAID（异步返回）
        getter.doGet(object : IGetter {
            override fun onOAIDGetComplete(oaid: String) {
                mOaid = oaid
            }

            override fun onOAIDGetError(exception: Exception) {
            }
        })
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    override fun onCreate() {
        super.onCreate()
        caseBaseApplicationInit()
    }

    val OAID: String
        get() = mOaid

    /**
     * Returns an empty string when the process list is null or empty, or when no entry has this
     * pid. If several entries match, the last one wins.
     */
    open fun getCurrentProcessName(context: Context): String {
        var context = context
        if (context.applicationContext != null) {
            context = context.applicationContext
        }
        val pid = android.os.Process.myPid()
        var processName = ""
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        if (manager.runningAppProcesses == null || manager.runningAppProcesses.isEmpty()) {
            return processName
        }
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * An empty name from getCurrentProcessName never equals the package name, so this returns
     * false when the lookup finds nothing.
     */
    open fun isMainProcess(context: Context): Boolean {
        val processName = getCurrentProcessName(context)
        return processName?.equals(context.packageName) ?: true
    }

    fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    /**
     * Android 9.0上禁止多进程使用同一分区
     * 给每个webview的进程分配不同的目录
     */
    open fun webviewSetPath(context: Context?) {
        if (context == null) {
            return
        }
        // WebView accepts a data directory suffix only from API 28. Secondary processes use their
        // process name as the suffix, while the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getCurrentProcessName(context);
            isMainProcess(context);
            if (!isMainProcess(context)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}

/*
 * Uses the ContentProvider's onCreate as a start-up hook for MiPush, while query, insert, update,
 * delete and getType serve no data and just return null or 0. onCreate checks isMainProcess so
 * that registerPush with appId and appKey runs only in the main process. It then installs a
 * NoOpLogger so the SDK's log output is dropped.
 */
package push.xiaomi

import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.system.Os

import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient

class PushXiaoMiContentProvider:ContentProvider() {
    val appId="YOUR_MI_PUSH_APP_ID"
    val appKey="YOUR_MI_PUSH_APP_KEY"
    val pushTag="xiaomipush"

    /**
     * Returns true only when a running process has this process's pid and its name equals the
     * application's processName. For example, a secondary process such as "package:push" matches
     * the pid but fails the name check.
     */
    private fun isMainProcess():Boolean{
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses=am.runningAppProcesses
        val mainProcessName=context?.applicationInfo?.processName
        //获取当前进程ID
        val myPid= Os.getpid()
        runningAppProcesses.forEach { processInfo ->
            if (processInfo.pid == myPid && mainProcessName == processInfo.processName) {
                return true
            }
        }
        return false
    }

    override fun onCreate(): Boolean {
        //主进程初始化
        if(isMainProcess()){
            MiPushClient.registerPush(context,appId,appKey)
        }
        val logger=NoOpLogger()
        // Unlike MiPushClient.registerPush, this runs in every process that creates this provider.
        Logger.setLogger(context,logger)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
       return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

}

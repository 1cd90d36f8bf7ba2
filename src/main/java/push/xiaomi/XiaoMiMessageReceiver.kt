/*
 * Listens for MiPush command results and stores the first command argument under key pushId in the
 * private "push" SharedPreferences. This happens only when a register command succeeds with at
 * least one argument, so other commands, failures or empty argument lists leave the stored value
 * untouched.
 */
package push.xiaomi

import android.content.Context

import com.xiaomi.mipush.sdk.ErrorCode
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaoMiMessageReceiver:PushMessageReceiver() {

    override fun onCommandResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        super.onCommandResult(context, miPushCommandMessage)
        //保存命令参数中的第一个值作为推送ID
        miPushCommandMessage?.takeIf { it.command == MiPushClient.COMMAND_REGISTER && it.resultCode == ErrorCode.SUCCESS.toLong() }
            ?.commandArguments?.takeIf { it.isNotEmpty() }?.let {
                // Each successful registration overwrites the earlier pushId. apply() writes to disk
                // asynchronously.
                context?.getSharedPreferences("push",Context.MODE_PRIVATE)?.edit()?.putString("pushId",it[0])?.apply()
            }
    }

}

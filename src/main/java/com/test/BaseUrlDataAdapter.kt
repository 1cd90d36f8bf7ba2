/*
 * List adapter that shows each base URL entry. On tap it saves the choice as an int under BaseUrl
 * in the default preferences, 1 for a true flag and 2 for false, then kills the process so the
 * next launch reads it.
 */
package com.test

import android.content.Context
import android.os.Process
import android.preference.PreferenceManager
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.MyApplication
import com.test.bean.TestDataBean

class BaseUrlDataAdapter(data: MutableList<TestDataBean>,contexts: Context) : BaseQuickAdapter<TestDataBean,BaseViewHolder>(R.layout.test_adapter_baseurl,data){
    var context: Context = contexts
    override fun convert(helper: BaseViewHolder?, item: TestDataBean?)
    {
        helper?.getView<TextView>(R.id.testBaseUrl)?.text = item?.title
        helper?.getView<TextView>(R.id.testBaseUrl)?.setOnClickListener {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val edit = preferences.edit()
            if (item?.type!!){
                edit.putInt("BaseUrl",1)
            }else {
                edit.putInt("BaseUrl",2)
            }
            // commit writes synchronously, so the value is stored before the process is killed
            // below.
            edit.commit()
            Toast.makeText(context,"切换完成，请重启app！",Toast.LENGTH_SHORT).show()
            restartApp(context)
        }
    }

    /**
     * Finishes every activity through the application object, then ends the process.
     */
    fun restartApp(context: Context)
    {
        // 结束所有Activity
        MyApplication.getInstance().clearFinish()
        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        // 结束进程
        Process.killProcess(Process.myPid())
        // 系统节点代码：退出
        System.exit(0)
    }
}

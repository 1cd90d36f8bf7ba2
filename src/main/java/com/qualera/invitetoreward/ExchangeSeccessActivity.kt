/*
 * Final screen of the exchange flow: the finish button and the back key both add this activity to
 * the application's will-close list and then call processFinishCloseList, so leaving the screen
 * goes through that list instead of a plain finish. The title bar's left icon is hidden.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.base.MyApplication
import com.qualera.view.TitleBar

class ExchangeSeccessActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, ExchangeSeccessActivity::class.java))
        }
    }

    override fun initEvent() {
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_exchange_success_root).init();
        val finishTextView = findViewById<TextView>(R.id.textview_exchange_success_finish)
        finishTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Added first so this screen is included when the list is processed right after.
                MyApplication.getInstance().addToWillCloseList(this@ExchangeSeccessActivity)
                MyApplication.getInstance().processFinishCloseList()
            }
        })
        val titleBar = findViewById<TitleBar>(R.id.titlebar_exchange_success)
        titleBar.hideLeftIcon()
    }

    override fun logicEvent() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_exchange_seccess
    }

    /**
     * Back is consumed here by returning true, so the default back handling never runs; every
     * other key falls through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.getInstance().addToWillCloseList(this@ExchangeSeccessActivity)
            MyApplication.getInstance().processFinishCloseList()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

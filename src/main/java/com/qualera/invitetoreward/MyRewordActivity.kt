/*
 * Shows the user's reward balance and links to the history and exchange screens. initView binds
 * the three views. logicEvent, which onResume calls, asks the server for the balance and writes
 * the formatted value into the text view. It also sets the two click listeners. The exchange
 * handler reads that displayed text, so what it sends depends on whether the balance response has
 * arrived.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.invitetoreward.bean.MyRewardBean
import com.qualera.util.NumberFormatUtil
import com.qualera.util.StaticUtil
import okhttp3.Call

@Route(path = "/usercenter/awards")
class MyRewordActivity : BaseActivity() {
    private lateinit var mTextView : TextView
    private lateinit var mLinearlayoutExchange : LinearLayout
    private lateinit var mLinearlayoutHistory : LinearLayout

    /**
     * A named companion, so callers open the screen with MyRewordLauncher.launch(context) and need
     * no extras.
     */
    companion object MyRewordLauncher {
        fun launch(context: Context) {
            val intent = Intent(context, MyRewordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_my_reword
    }

    override fun initView() {
        // Pads the title bar through the base class's immersion bar, so this must run before the
        // content is shown.
        mImmersionBar.titleBar(R.id.title_bar_usercenter_awards).init()
        mTextView = findViewById(R.id.textview_my_reword_money)
        mLinearlayoutExchange = findViewById(R.id.linearlayout_my_reward_exchange)
        mLinearlayoutHistory = findViewById(R.id.linearlayout_my_reward_history)
    }

    override fun initEvent() {
    }

    override fun logicEvent() {
        ApiClient.getCashAppliesBalance(object : BaseCallback() {
            // On failure the server message is shown as a toast, and the balance text keeps
            // whatever it held before.
            override fun onErrorWithMsg(call: Call?, e: Exception?, message: String?) {
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call?, message: String?) {
                // The parsed result's balance goes through NumberFormatUtil.format2 before
                // display, and the exchange button later reads this same formatted text.
                var bean = StaticUtil.parseResponse(message, MyRewardBean::class.java)
                mTextView.text = NumberFormatUtil.format2(bean.result.balance)
            }

        })

        // Both listeners are set again on each call, which replaces the previous ones rather than
        // stacking them.
        mLinearlayoutHistory.setOnClickListener {
            RewardHistoryActivity.launch(mContext)
        }

        mLinearlayoutExchange.setOnClickListener {
            // Only text exactly equal to "0" is stopped with the insufficient-balance toast. Any
            // other displayed string, including the layout's initial text, goes on to
            // ExchangeActivity as the amount.
            if (mTextView.text == "0") {
                Toast.makeText(context, "您的余额不足无法发起该操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                ExchangeActivity.start(mContext,mTextView.text.toString())
            }
        }
    }

    /**
     * Runs logicEvent on each resume, so the balance is fetched again when the user returns from
     * the exchange or history screens.
     */
    override fun onResume() {
        super.onResume()
        logicEvent()
    }

}

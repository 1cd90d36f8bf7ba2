/*
 * Shows a withdrawal amount received through the intent and moves on to ExchangeUserInfoActivity
 * when the next-step button is tapped. start puts the amount under the "money" extra, initView
 * reads it back, and initEvent wires the button, so the views must be bound before initEvent runs.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.base.MyApplication

class ExchangeActivity : BaseActivity() {
    private var money = ""
    /**
     * 提现金额
     */
    private lateinit var moneyTextView: TextView
    /**
     * 下一步按钮
     */
    private lateinit var nextStepTextView: TextView

    companion object {

        /**
         * Only launch path that supplies the "money" extra; starting the activity any other way
         * shows an empty amount.
         */
        fun start(context: Context, money: String) {
            val intent = Intent(context, ExchangeActivity::class.java)
            intent.putExtra("money", money)
            context.startActivity(intent)
        }

    }

    override fun initEvent() {
        nextStepTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ExchangeUserInfoActivity.start(getContext())
                MyApplication.getInstance().addToWillCloseList(this@ExchangeActivity)
            }
        })
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_invite_exchange).init();
        moneyTextView = findViewById(R.id.textview_exchange_money)
        nextStepTextView = findViewById(R.id.textview_exchange_nextstep)

        // A missing extra falls back to empty text instead of null.
        money = intent.getStringExtra("money") ?: ""
        moneyTextView.setText(money)
    }

    override fun logicEvent() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_exchange
    }
}

/*
 * Collects the cardholder's name, debit card number, bank name and ID card number, validates them,
 * and posts them with ApiClient.postBankAccount. initView binds the four inputs and the button,
 * and initEvent attaches the click handler that uses them, so binding must happen first. A
 * submitEnabled flag blocks repeat taps while a request is in flight and for two seconds after it
 * ends. On a response the success screen is opened and this activity is added to the application's
 * will-close list.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.http.callback.BaseCallback
import app.network.ApiClient
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.base.MyApplication
import com.qualera.invitetoreward.bean.ExchangeUserInfoBean
import com.qualera.util.AppUtils
import com.qualera.util.PhonePatternUtil
import okhttp3.Request
import okhttp3.Call

class ExchangeUserInfoActivity : BaseActivity() {
    /**
     * 持卡人姓名
     */
    private lateinit var nameEditText: EditText
    /**
     * 储蓄卡卡号
     */
    private lateinit var cardNumEditText: EditText
    /**
     * 开户银行
     */
    private lateinit var bankNameEditText: EditText
    /**
     * 身份证号码
     */
    private lateinit var idCardEditText: EditText
    var handler = Handler()

    /**
     * 下一步的提交（防止提交速度慢导致的提交重复的问题）
     */
    private var submitEnabled = true

    /**
     * 提交按钮
     */
    private lateinit var nextStepTextView: TextView


    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, ExchangeUserInfoActivity::class.java))
        }
    }

    /**
     * 当参数为空时，显示提示
     *
     * @param title 参数名称
     */
    private fun showEmptyError(title: String) {
        // Appends the fixed "cannot be empty" suffix; for example, the title "开户银行" gives
        // "开户银行不能为空".
        Toast.makeText(getContext(), title + "不能为空", Toast.LENGTH_SHORT).show()
    }

    override fun initEvent() {
        nextStepTextView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {

                // Silently ignores taps while a submission is pending or within the two-second
                // cooldown.
                if (!submitEnabled) return
                // Emptiness checks run in field order and stop at the first empty one; text made
                // only of spaces is not empty and passes.
                if (nameEditText.getText().isNullOrEmpty()) {
                    showEmptyError("持卡人姓名")
                    return
                }
                if (cardNumEditText.getText().isNullOrEmpty()) {
                    showEmptyError("储蓄卡卡号")
                    return
                }
                if (bankNameEditText.getText().isNullOrEmpty()) {
                    showEmptyError("开户银行")
                    return
                }
                if (idCardEditText.getText().isNullOrEmpty()) {
                    showEmptyError("身份证号码")
                    return
                }

                // Length limits compare character counts: a 17-character name fails here, while
                // exactly 16 passes. The limits are 16 for the name, 19 for the card number and 32
                // for the bank name.
                if (nameEditText.getText().length > 16) {
                    Toast.makeText(mContext, "“持卡人姓名”格式错误，请输入16个字符以内的文本", Toast.LENGTH_SHORT).show()
                    return
                }
                if (cardNumEditText.getText().length > 19) {
                    Toast.makeText(mContext, "“银行卡卡号”格式错误，请输入19位以内的数字", Toast.LENGTH_SHORT).show()
                    return
                }
                if (bankNameEditText.getText().length > 32) {
                    Toast.makeText(mContext, "“开户银行”格式错误，请输入32个字符以内的文本", Toast.LENGTH_SHORT).show()
                    return
                }
                // The ID card number must match PhonePatternUtil.idCardPattern in full, since
                // matches() rejects partial matches.
                if (!PhonePatternUtil.idCardPattern()
                                .matcher(idCardEditText.getText())
                                .matches()
                ) {
                    Toast.makeText(mContext, "“身份证号码”格式错误，请输入正确的身份证号码", Toast.LENGTH_SHORT).show()
                    return
                }
                // Cleared only after every check passes, so a rejected form leaves the button
                // usable at once.
                submitEnabled = false
                ApiClient.postBankAccount(
                        nameEditText.getText().toString(),
                        cardNumEditText.getText().toString(),
                        bankNameEditText.getText().toString(),
                        idCardEditText.getText().toString(),
                        object : BaseCallback() {

                            override fun onErrorWithMsg(
                                    call: Call?,
                                    exception: Exception?,
                                    message: String?
                            ) {
                                // On failure only a toast is shown and the user stays on the form.
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show()
                            }

                            override fun onResponse(
                                    call: Call?,
                                    response: String?
                            ) {
                                // Parses the response into ExchangeUserInfoBean, then opens the
                                // success screen and adds this activity to the will-close list,
                                // which ExchangeSeccessActivity later processes.
                                super.onResponse(call, response)
                                AppUtils.parseResponse(
                                        response,
                                        ExchangeUserInfoBean::class.java
                                )
                                ExchangeSeccessActivity.start(mContext)
                                MyApplication.getInstance().addToWillCloseList(this@ExchangeUserInfoActivity)
                            }

                            override fun onBefore(request: Request?) {
                            }

                            override fun onAfter() {
                                // Skips re-enabling when the activity is already destroyed;
                                // otherwise submitEnabled turns true 2000 ms later, giving a
                                // two-second cooldown after each request ends.
                                if (!this@ExchangeUserInfoActivity.isDestroyed()) {
                                    Handler().postDelayed(object : Runnable{
                                        override fun run() {
                                            submitEnabled = true
                                        }

                                    }, 2000)//防止多次点击
                                }
                            }
                        })
            }

        })
    }

    /**
     * Binds every lateinit view used by the click handler; a handler run before this would throw
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_exchange_user_info).init();
        nameEditText = findViewById(R.id.edittext_exchange_user_name)
        cardNumEditText = findViewById(R.id.edittext_exchange_user_card_num)
        bankNameEditText = findViewById(R.id.edittext_exchange_user_bank_name)
        idCardEditText = findViewById(R.id.edittext_exchange_user_id_card)
        nextStepTextView = findViewById(R.id.textview_exchange_user_info_nextstep)


    }

    override fun logicEvent() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_exchange_user_info
    }
}

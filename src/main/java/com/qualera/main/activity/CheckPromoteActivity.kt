/*
 * Screen where the user enters a 9-character promotion code, has it checked by the server, and
 * gets the matched promotion back. The caller launches it through start, which stores a price as
 * the "price" extra. Each check, from the keyboard Done action or a tap on the check text, reads
 * that price and validates the input length locally. It then calls ApiClient.getPromoteCheck. The
 * JSON response is parsed into CheckPromoteBean; a dialog shows if rules exceeds the price or code
 * is not 0, otherwise name, rules and id go back with result code 1 and the screen finishes.
 */
package com.qualera.main.activity

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import app.http.callback.BaseCallback
import app.network.ApiClient

import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.main.bean.CheckPromoteBean

import app.dialog.DialogHelper
import okhttp3.Call

class CheckPromoteActivity : BaseActivity() {

    private lateinit var editText: EditText
    private lateinit var checkTextView: TextView
    private lateinit var statusView: View
    /**
     * Holds the most recently parsed response and is replaced on every server reply.
     */
    private var checkBean: CheckPromoteBean? = null
    /**
     * Defaults to 0.0 when the extra is absent, so any positive rules value would then fail the
     * comparison in checkPromote.
     */
    private var price: Double = 0.toDouble()

    override fun layoutId(): Int = R.layout.activity_check_promote

    override fun initView() {
        statusView = findViewById(R.id.status_view)
        mImmersionBar.statusBarView(statusView).init()
        editText = findViewById<View>(R.id.edittext_check_promote) as EditText
        checkTextView = findViewById<View>(R.id.textview_check_promote) as TextView
    }

    override fun initEvent() {
        // The 9-character cap combined with the length-below-9 check in checkPromote means only
        // exactly 9 characters reach the server.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                price = intent.getDoubleExtra("price", 0.0)
                checkPromote()
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs after the check starts.
            false
        }
    }

    override fun logicEvent() {
        checkTextView.setOnClickListener {
            // Price is read here and on Done from the keyboard, before each check.
            price = intent.getDoubleExtra("price", 0.0)
            checkPromote()
        }
    }

    private fun checkPromote() {
        // An empty field and a short code get different title messages but share the same fill-in
        // message.
        if (editText.text.length == 0) {
            DialogHelper().create(mContext, R.string.check_promote_no_id, R.string.check_promote_fill_in, object : DialogHelper.OnDialogClickListener {
                override fun onClick(v: View) {

                }

            }).show()

            return
        }
        if (editText.text.length < 9) {
            DialogHelper().create(mContext, R.string.check_promote_error_id, R.string.check_promote_fill_in, object : DialogHelper.OnDialogClickListener {
                override fun onClick(v: View) {

                }

            }).show()
            return
        }

        ApiClient.getPromoteCheck(editText.text.toString(), object : BaseCallback() {

            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                // Network or server errors are shown only as a toast with the callback's message.
                showToastMsg(msg)
            }

            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)

                checkBean = Gson().fromJson<CheckPromoteBean>(response, CheckPromoteBean::class.java)
                if (checkBean == null) {
                    return
                }

                // Runs before the code check, so a reply whose rules is above the price shows "not
                // allowed" regardless of code; e.g. rules 100.0 with price 80.0 is rejected, 80.0
                // with 80.0 passes.
                if (checkBean!!.result.rules > price) {
                    DialogHelper().create(mContext, R.string.check_promote_not_allowed, R.string.check_promote_fill_in, object : DialogHelper.OnDialogClickListener {
                        override fun onClick(v: View) {

                        }

                    }).show()
                    return
                }

                if (checkBean == null || checkBean!!.code != 0) {
                    DialogHelper().create(mContext, R.string.check_promote_error_id, R.string.check_promote_fill_in, object : DialogHelper.OnDialogClickListener {
                        override fun onClick(v: View) {

                        }

                    }).show()
                    return
                } else {
                    val intent = Intent()
                    intent.putExtra("name", checkBean?.result?.name)
                    intent.putExtra("rules", checkBean?.result?.rules)
                    intent.putExtra("id", checkBean?.result?.promote_id)
                    // The caller receives the promotion's name, rules and promote_id as "name",
                    // "rules" and "id".
                    setResult(1, intent)
                    finish()
                }
            }

        })
    }

    /**
     * 启动类
     */
    companion object {

        fun start(activity: Activity, price: Double) {
            val starter = Intent(activity, CheckPromoteActivity::class.java)
            starter.putExtra("price", price)
            // Launched for a result with ShopConfirmActivity's promote request code, so the reply
            // comes back to the launching activity under that code.
            activity.startActivityForResult(starter, ShopConfirmActivity.getPromoteRequestCode())
        }
    }
}

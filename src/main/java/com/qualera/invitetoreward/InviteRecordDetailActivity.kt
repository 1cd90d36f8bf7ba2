/*
 * Shows an invited account's name, phone number and those history entries whose state is
 * "registered", fetched from the promotion account API. start puts the account id into the intent
 * under "accountid". logicEvent reads it back, using an empty string when the extra is absent, and
 * requests the account. In the callback it fills the text views and rebuilds the container with
 * one inflated row per kept entry.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.http.callback.BaseCallback
import app.network.ApiClient
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.invitetoreward.bean.InviteRecordDetailBean
import com.qualera.util.AppUtils
import okhttp3.Call

class InviteRecordDetailActivity : BaseActivity() {

    private lateinit var nameView: TextView
    private lateinit var telephoneView: TextView
    private lateinit var containerLayout: LinearLayout

    companion object{
       /**
        * Launches the screen; the extra key here must match the one logicEvent reads.
        */
       public fun start(context: Context, accountId: String) {
            val intent=Intent(context,InviteRecordDetailActivity::class.java)
            intent.putExtra("accountid",accountId)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
       return R.layout.activity_invite_record_detail
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_invite_record_detail).init()
        nameView = findViewById(R.id.textview_invite_record_detail_name)
        telephoneView = findViewById(R.id.textview_invite_record_detail_telenumber)
        containerLayout = findViewById(R.id.linearlayout_invite_record_detail_container)
    }

    override fun logicEvent() {
        val accountId = intent.getStringExtra("accountid") ?: ""
        ApiClient.getPromoteAccount(accountId,object: BaseCallback(){

            override fun onResponse(call: Call?, response: String?) {
                val bean = AppUtils.parseResponse<InviteRecordDetailBean>(response,
                    InviteRecordDetailBean::class.java)
                //设置显示姓名和电话
                nameView.setText(bean.result.displayname)
                telephoneView.setText(bean.result.phonenumber)
                //设置状态历史
                val histories = bean.result.promotion_state_history.filter {
                    it.state == "registered"
                }
                addStateHistoryViews(histories)
            }
        })
    }

    private fun addStateHistoryViews(histories: List<InviteRecordDetailBean.StateHistoryBean>) {
        // Clearing first keeps rows from an earlier response from piling up if this runs again.
        containerLayout.removeAllViews()
        val views = mutableListOf<View>()
        histories.forEachIndexed { index,bean ->
            views.add(createHistoryItemView(index,bean))
        }

        for (view in views) {
            containerLayout.addView(view)
        }
    }

    private fun createHistoryItemView(index:Int,bean: InviteRecordDetailBean.StateHistoryBean): View {
        val historyItemView = View.inflate(getContext(), R.layout.item_reward_history_detail_list, null)
        val stateView = historyItemView.findViewById<TextView>(R.id.textview_item_reward_history_detail_state)
        val descView = historyItemView.findViewById<TextView>(R.id.textview_item_reward_history_detail_desc)
        val timeView = historyItemView.findViewById<TextView>(R.id.textview_item_reward_history_detail_time)
        val linearlayout = historyItemView.findViewById<LinearLayout>(R.id.linearlayout_item_reward_history_detail)
        // Rows alternate backgrounds by position: even indexes, starting with the first row, get
        // the first colour and odd ones get the second.
        if (index%2==0){
            linearlayout.setBackgroundColor(Color.parseColor("#9EEFF2F5"))
        }else{
            linearlayout.setBackgroundColor(Color.parseColor("#9ED6D8DA"))
        }

        stateView.setText(bean.state_display)
        descView.setText(bean.detail)
        val dateTime = AppUtils.formatUtcDate(bean.datetime,true)
        // The formatted value is split on single spaces and its first two pieces are rejoined with
        // two spaces. Reading dateTimes[1] requires at least one space in the formatted value.
        val dateTimes = dateTime.split(" ")
        timeView.setText(dateTimes[0]+"  "+dateTimes[1])
        return historyItemView
    }

    override fun initEvent() {
    }
}

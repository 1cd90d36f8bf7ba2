/*
 * Shows the detail of one cash withdrawal request: it reads the request id from the intent,
 * fetches the record from the server and fills the summary views and a list of state changes.
 * initView binds every view field before logicEvent starts the request, and the request's callback
 * writes into those fields. renderStateHistory rebuilds the state container from the response's
 * state_history, with one row per entry built by createHistoryItemView. Other screens open it
 * through Starter.start, which stores the id under the same "id" key that logicEvent reads.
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
import com.qualera.invitetoreward.bean.RewardHistoryDetailBean
import com.qualera.util.StaticUtil
import com.qualera.util.NumberFormatUtil
import okhttp3.Call

class RewardHistoryDetailActivity : BaseActivity() {
    private lateinit var  mTextViewState: TextView; //状态

    private lateinit var  mTextViewMoney: TextView; //提现金额

    private lateinit var  mTextViewCostMoney: TextView; //扣除金额
    private lateinit var  mTextViewName: TextView; //姓名
    private lateinit var  mTextViewCard: TextView; //银行卡号
    private lateinit var  mTextViewSubmitTime: TextView; //提交申请时间
    private lateinit var  mTextViewBank: TextView; //银行名称
    private lateinit var  mLinearlayout: LinearLayout; //状态布局

    private var mRewardId: String = ""

    /**
     * Binds each lateinit view field. The response callback in logicEvent writes to all of them,
     * so they must be assigned before it fires, or access throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_reward_history_detail).init()
        mTextViewState = findViewById(R.id.textview_reward_history_detail_state)
        mTextViewMoney = findViewById(R.id.textview_reward_history_detail_money)
        mTextViewCostMoney = findViewById(R.id.textview_reward_history_detail_cost_money)
        mTextViewName = findViewById(R.id.textview_reward_history_detail_name)
        mTextViewCard = findViewById(R.id.textview_reward_history_detail_card)
        mTextViewSubmitTime = findViewById(R.id.textview_reward_history_detail_submit_time)
        mTextViewBank = findViewById(R.id.textview_reward_history_detail_bank)
        mLinearlayout = findViewById(R.id.linearlayout_reward_history_detail_container)
    }

    override fun layoutId(): Int {
        return R.layout.activity_reward_history_detail
    }

    override fun initEvent() {

    }


    override fun logicEvent() {
        // A missing extra falls back to an empty id, and that empty id is still sent in the
        // request.
        mRewardId = intent.getStringExtra("id") ?: ""
        ApiClient.getCashAppliesByPath(mRewardId, object : BaseCallback(){
            override fun onResponse(call: Call?, response: String?) {
               val baseBean = StaticUtil.parseResponse(response, RewardHistoryDetailBean::class.java)
                mTextViewState.text = baseBean.result.state_display
                mTextViewMoney.text = NumberFormatUtil.format2(baseBean.result.amount)
                // The deduction shows the same amount as the withdrawal. A zero amount gets no
                // minus sign, so it does not appear as a negative zero, and any other amount is
                // prefixed with "-".
                if (baseBean.result.amount==0f){
                    mTextViewCostMoney.text = NumberFormatUtil.format2(baseBean.result.amount)
                }else{
                    mTextViewCostMoney.text = "-"+NumberFormatUtil.format2(baseBean.result.amount)
                }
                mTextViewName.text = baseBean.result.bank_receipt_name
                mTextViewCard.text = baseBean.result.bank_account
                mTextViewBank.text = baseBean.result.bank_name
                // Splits the formatted creation time on spaces and rejoins the first two parts
                // with two spaces. The formatted text needs at least one space, since split[1] is
                // otherwise out of range.
                val split: List<String> = StaticUtil.getFormatDate(baseBean.result.create_at, true).split(" ")
                mTextViewSubmitTime.text = split[0]+"  "+split[1]
                val stateHistory = baseBean.result.state_history
                renderStateHistory(stateHistory)
            }
        })
    }

    /**
     * Inflates one state-history row without a parent and fills in its state, detail and time from
     * the entry. The index only selects the background, so rows alternate: indexes 0, 2 and 4 get
     * the first color and 1, 3 and 5 get the second.
     */
    private fun createHistoryItemView(index: Int, bean: RewardHistoryDetailBean.StateHistoryBean): View {
        val view = View.inflate(getContext(), R.layout.item_reward_history_detail_list, null)
        val textview_item_reward_history_detail_state: TextView = view.findViewById(R.id.textview_item_reward_history_detail_state)
        val textview_item_reward_history_detail_desc: TextView = view.findViewById(R.id.textview_item_reward_history_detail_desc)
        val textview_item_reward_history_detail_time: TextView = view.findViewById(R.id.textview_item_reward_history_detail_time)
        val linearlayout_item_reward_history_detail: LinearLayout = view.findViewById(R.id.linearlayout_item_reward_history_detail)
        if (index%2==0){
            linearlayout_item_reward_history_detail.setBackgroundColor(Color.parseColor("#9EEFF2F5"))
        }else{
            linearlayout_item_reward_history_detail.setBackgroundColor(Color.parseColor("#9ED6D8DA"))
        }
        textview_item_reward_history_detail_state.text = bean.state_display
        textview_item_reward_history_detail_desc.text = bean.detail
        val split:List<String> = StaticUtil.getFormatDate(bean.datetime, true).split(" ")
        textview_item_reward_history_detail_time.text = split[0] + "  " + split[1]
        return view
    }

    private fun renderStateHistory(new: List<RewardHistoryDetailBean.StateHistoryBean>) {
        // Clearing first stops a repeated response from appending a second copy of the history.
        // Rows are added in list order, so the first entry appears at the top.
        mLinearlayout.removeAllViews()
        val toList = ArrayList<View>(new.size)
        for ((index ,bean) in new.withIndex()) {
             toList.add(createHistoryItemView(index , bean))
        }
        for (view in toList) {
            mLinearlayout.addView(view)
        }
    }



    companion object Starter {

        /**
         * Passes id under the "id" key that logicEvent reads. A null id reaches logicEvent as an
         * empty id.
         */
        fun start(context: Context,id: String?) {
            val starter = Intent(context, RewardHistoryDetailActivity::class.java)
            starter.putExtra("id",id)
            context.startActivity(starter)
        }
    }


}

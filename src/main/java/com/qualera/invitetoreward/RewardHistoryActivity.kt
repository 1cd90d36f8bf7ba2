/*
 * Shows a paged list of reward history entries, with a footer row and an empty view when there is
 * nothing to show. logicEvent requests page mPage of pageSize entries. Page 0 replaces the list,
 * and later pages are appended while the list is smaller than the server's total count. Each
 * response installs a new adapter over items. The scroll listener watches for the footer becoming
 * the last visible row. If hasData is set and no load is running, it waits one second, raises
 * mPage and calls logicEvent again. The loading flag is cleared in the callback's onAfter.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.invitetoreward.bean.RewardHistoryListBean
import com.qualera.util.StaticUtil
import com.qualera.view.EmptyView
import okhttp3.Call

class RewardHistoryActivity : BaseActivity() {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyView: EmptyView
    /**
     * This is the zero-based page index sent with each request, and the scroll listener increments
     * it.
     */
    var mPage = 0
    private var loading = false
    /**
     * The accumulated rows across pages. It stays null until the first response arrives.
     */
    var items : ArrayList<RewardHistoryListBean.ItemsBean>? = null

    //是否有数据
    private var hasData = false

    companion object RewardHistoryLauncher {
        /**
         * The page size is passed on every getCashApplies call.
         */
        public val pageSize = 20
        fun launch(context: Context) {
            val intent = Intent(context,RewardHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_reward_histrory
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.reward_history_titlebar).init()
        mEmptyView = findViewById(R.id.empty_reward_history)
        mRecyclerView = findViewById(R.id.recyclerview_myreward_history)
        var manager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        mRecyclerView.layoutManager = manager

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Adding one turns the zero-based index into a count, so it equals itemCount only
                // when the footer is visible. For example, 20 rows plus the footer give itemCount
                // 21, and last index 20 gives 21.
                val lastVisiblePosition = manager.findLastVisibleItemPosition() + 1
                //拖到底部自动加载新的内容
                if (mRecyclerView.adapter != null && lastVisiblePosition == mRecyclerView.adapter!!.itemCount && !loading) {
                    // The flag is set before the one-second delay, so further onScrolled calls
                    // during the wait do not queue more requests.
                    loading = true
                    // With no data there is nothing to page, so the flag is released at once and
                    // no request is made.
                    if (!hasData) {
                        loading = false
                    } else {
                        Handler().postDelayed({
                            mPage += 1
                            logicEvent()
                        },1000)
                    }
                }
            }
        })
    }

    override fun initEvent() {
    }

    override fun logicEvent() {
        ApiClient.getCashApplies(mPage, pageSize, object : BaseCallback() {
            override fun onAfter() {
                loading = false
            }

            override fun onResponse(call: Call?, message: String?) {
                var bean = StaticUtil.parseResponse(message,RewardHistoryListBean::class.java)
                // With count 45 and page size 20, the list grows 20, then 40, then 45. A later
                // page is not appended once the size reaches 45.
                if (items != null && mPage != 0) {
                    if ((items?.size ?: 0) < bean.result.count) {
                        items!!.addAll(bean.result.items)
                    }
                } else {
                    // A page-0 response, or the first one, starts a fresh list and drops any
                    // earlier rows.
                    items = ArrayList()
                    items!!.addAll(bean.result.items)
                }
                if ((items?.size ?: 0) > 0) {
                    showList()
                    hasData = true
                    // A new adapter is built over the same items list on every successful
                    // response.
                    var adapter = items?.let { RewardHistoryAdapter(it) }
                    mRecyclerView.adapter = adapter
                } else {
                    hasData = false
                    showEmpty()
                }
            }
        })
    }

    private fun showList() {
        mEmptyView.visibility = View.GONE
        mRecyclerView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        mEmptyView.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
    }

    class RewardItemHolder : RecyclerView.ViewHolder {
        var titleView: TextView
        var dateView: TextView
        var numView: TextView

        /**
         * Looks up the title, date and amount text views from the inflated row layout.
         */
        internal constructor(view: View) : super(view) {
            titleView = itemView.findViewById(R.id.textview_item_reward_history_title)
            dateView = itemView.findViewById(R.id.textview_item_reward_history_date)
            numView = itemView.findViewById(R.id.textview_item_reward_history_num)
        }
    }

    internal inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var footerText: TextView
        init {
            footerText = itemView.findViewById<View>(R.id.textview_pull_to_load_footer) as TextView
        }
    }

    //adapter
    internal inner class RewardHistoryAdapter(data: List<RewardHistoryListBean.ItemsBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var data: List<RewardHistoryListBean.ItemsBean>? = null
        private var itemType = 0
        private val myItemType = 1
        lateinit var holder : ViewHolder

        init {
            this.data = data
        }

        override fun getItemCount(): Int {
            // One extra slot is kept for the footer. A null list gives zero, so not even the
            // footer shows.
            return if (data == null) 0 else data!!.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // Only the last position, where position + 1 equals itemCount, gets the footer type 1.
            // All others are row type 0.
            return when (position + 1) {
                itemCount -> myItemType
                else -> itemType
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is FooterHolder) {
                // The footer text depends on the activity-level hasData flag, which the latest
                // response set.
                if (hasData) {
                    holder.footerText.text = "没有更多数据"
                } else {
                    holder.footerText.text = "正在加载"
                }
            } else if (holder is RewardItemHolder) {
                // The formatted date is split on spaces, and the first two parts are rejoined with
                // two spaces. The format must therefore yield a date and a time separated by a
                // space.
                var split = StaticUtil.getFormatDate(data?.get(position)?.create_at, true).split(" ")
                holder.dateView.text = split.get(0).plus("  ").plus(split.get(1))
                holder.numView.text = data?.get(position)?.amount.toString()
                holder.titleView.text = data?.get(position)?.state_display
                // The click opens the detail screen with that row's _id. The position is captured
                // when the row is bound.
                holder.itemView.setOnClickListener {
                    var id = data?.get(position)?._id
                    RewardHistoryDetailActivity.Starter.start(mContext,id)
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Type 0 inflates a history row. Any other type inflates the footer. The holder field
            // is overwritten with the most recently created holder.
            if (viewType == itemType) {
                val view = View.inflate(context, R.layout.item_reward_history_list,null)
                view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                holder = RewardItemHolder(view)
                return holder
            } else {
                val view: View = View.inflate(context, R.layout.my_pull_to_load_footer,null)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                view.layoutParams = layoutParams
                holder = FooterHolder(view)
                return holder
            }
        }
    }

}

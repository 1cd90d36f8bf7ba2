/*
 * Shows a paged list of invite records that can be filtered by a promotion state picked from a
 * drop-down popup. logicEvent fetches the state list first, caches the raw response, builds the
 * popup with an extra empty-code entry at the front, and only then sends a message whose handler
 * loads the first unfiltered page. Each request gets its own RecordCallback, which remembers its
 * page and the filter code at creation; its response either rebuilds or extends the shared records
 * list and installs a fresh RecordAdapter. The scroll listener asks for the next page when the
 * footer row comes into view, and the loading flag stops it from starting another request until
 * onAfter clears it.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.callback.BaseCallback
import app.network.ApiClient
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.invitetoreward.bean.InviteRecordBean
import com.qualera.invitetoreward.bean.InviteStateBean
import com.qualera.util.AppUtils
import com.qualera.util.PreferenceUtil
import com.qualera.view.EmptyView
import com.qualera.view.filter.SpinnerAdapter
import com.qualera.view.filter.SpinnerPopupWindow
import okhttp3.Call

class InviteRecordActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var stateText: TextView
    private lateinit var stateTextLayout: RelativeLayout
    private var statePopup: SpinnerPopupWindow? = null
    private lateinit var emptyView: EmptyView
    /**
     * Set by the scroll listener before it asks for a next page and cleared in
     * RecordCallback.onAfter; while it is true, scroll callbacks do nothing.
     */
    private var loading = false
    /**
     * Zero-based index of the last page requested; it is reset to 0 when a state is picked and
     * incremented just before each scroll-triggered request.
     */
    private var page = 0
    /**
     * Rows gathered across pages for the current filter; a new list replaces it whenever a page-0
     * response is applied.
     */
    private var records: ArrayList<InviteRecordBean.ItemsBean>? = null
    /**
     * True after a response leaves at least one record; it gates next-page requests and chooses
     * the footer text.
     */
    private var hasData = false
    /**
     * Code of the selected filter; when it is null or empty, the unfiltered endpoint is used.
     */
    private var stateCode: String? = ""

    /**
     * Message 1 triggers the first unfiltered page-0 load, sent once the state list has been
     * handled.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                loadRecords()
            }
        }
    }

    /**
     * Returns the code of the first state whose name matches exactly, or an empty string when no
     * state matches.
     */
    private fun findStateCode(name: String, states: List<InviteStateBean>): String {
        val stateBean = states.firstOrNull {
            it.name == name
        }
        return stateBean?.code ?: ""
    }

    /**
     * An empty or null code calls the unfiltered endpoint and any other code calls the by-state
     * one; with no arguments it requests page 0 with PAGE_SIZE (20) rows.
     */
    private fun loadRecords(code: String? = "", page: Int = 0, pageSize: Int = PAGE_SIZE) {
        val callback = RecordCallback(page)
        if (code.isNullOrEmpty()) {
            ApiClient.getPromoteRecords(page, pageSize, callback)
        } else {
            ApiClient.getPromoteRecordsByState(code, page, pageSize, callback)
        }
    }

    /**
     * A new adapter is created for every response, so the whole records list is rebound instead of
     * only the inserted rows.
     */
    private fun setupAdapter(records: List<InviteRecordBean.ItemsBean>) {
        recyclerView.adapter = RecordAdapter(records)
    }

    /**
     * Mutates the passed list by inserting an entry with an empty code at index 0, so popup
     * position 0 selects the unfiltered list and every server state moves down by one.
     */
    private fun setupStatePopup(states: MutableList<InviteStateBean>) {
        statePopup = SpinnerPopupWindow(context, false, true)
        val all = InviteStateBean()
        all.code = ""
        all.name = "全部"
        states.add(0, all)
        statePopup!!.isFocusable = true
        statePopup!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Touches outside the popup close it and are consumed; all other touches pass
                // through.
                if (event!!.action == MotionEvent.ACTION_OUTSIDE) {
                    if (statePopup!!.isShowing) {
                        statePopup!!.dismiss()
                    }
                    return true
                }
                return false
            }
        })
        statePopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                if (statePopup!!.isShowing) {
                    statePopup!!.dismiss()
                }
            }
        })
        statePopup!!.setAdapter(StateAdapter(states))
        statePopup!!.setItemListener(object : SpinnerAdapter.ItemSelectedListener {
            override fun onItemSelected(position: Int) {
                // states is the same list given to StateAdapter, so the position maps straight to
                // the entry shown, including the inserted one at 0.
                stateText.text = states[position].name
                // Load records for this state
                stateCode = states[position].code
                // Resetting page makes this response replace records and makes later scroll
                // requests continue from page 1 of the new filter.
                page = 0
                loadRecords(states[position].code)
            }

        })
        stateTextLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The popup opens anchored below the tapped header layout.
                statePopup!!.showAsDropDown(v)
            }

        })
    }

    private fun showRecyclerView() {
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    private fun hideRecyclerView() {
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_invite_record).init()

        recyclerView = findViewById<View>(R.id.recyclerview_invite_record) as RecyclerView
        stateText = findViewById<View>(R.id.textview_invite_record_state) as TextView
        stateTextLayout = findViewById<View>(R.id.relativelayout_invite_record_state) as RelativeLayout
        emptyView = findViewById<View>(R.id.emptyview_invite_list) as EmptyView
        val recordLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(recordLayoutManager)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The footer is the adapter's last row, so lastVisible + 1 equal to itemCount
                // means the footer is on screen; for example 20 records give itemCount 21, and the
                // check passes once position 20 is visible.
                val lastVisibleItemPosition = recordLayoutManager.findLastVisibleItemPosition()
                val totalItemCount = lastVisibleItemPosition + 1
                if (this@InviteRecordActivity.recyclerView.adapter != null && totalItemCount == this@InviteRecordActivity.recyclerView.adapter!!.itemCount && !loading) {
                    loading = true
                    // Only request the next page once records have been shown
                    if (!hasData) {
                        return
                    } else {
                        // After a one-second delay, the page counter is bumped and the next page
                        // is requested; stateCode is read inside the runnable, so a filter chosen
                        // during the delay is the one used.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                page += 1

                                if (stateCode.isNullOrEmpty()) {
                                    loadRecords(page = page)

                                } else {
                                    loadRecords(stateCode, page)
                                }
                            }
                        }, 1000)
                    }
                }
            }
        })
        recyclerView.addOnScrollListener(ScrollListener())
    }

    override fun logicEvent() {
        ApiClient.getPromoteStates(object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                // The raw state-list response is stored under this preference key before it is
                // parsed.
                PreferenceUtil.putValue(context, "invite_state_list_sp_key", response)
                val inviteStateBeans = AppUtils.parseListResponse(response, InviteStateBean::class.java)
                setupStatePopup(inviteStateBeans.result)
                // The first records load runs only after the popup has been built.
                handler.sendEmptyMessage(1)
            }
        })
    }

    override fun initEvent() {}
    override fun layoutId(): Int {
        return R.layout.activity_invite_record
    }

    inner class RecordAdapter(data: List<InviteRecordBean.ItemsBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val viewTypeItem = 0
        private val viewTypeFooter = 1
        /**
         * Holds only the most recently created view holder, which onCreateViewHolder returns
         * straight away.
         */
        lateinit var holder: RecyclerView.ViewHolder
        private var data: List<InviteRecordBean.ItemsBean>? = data

        // One extra row for the footer
        override fun getItemCount(): Int {
            // For example 3 records give an item count of 4, with the footer at position 3.
            return if (data == null) 0 else data!!.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // Only the last position is the footer; every other position maps to the record at the
            // same index.
            return if (position + 1 == itemCount) viewTypeFooter else viewTypeItem
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == viewTypeItem) {
                val view = View.inflate(context, R.layout.item_invite_record, null)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; inflating with a null parent leaves
                // the view without layout params, so they are set here.
                view.layoutParams = LinearLayout.LayoutParams(-1, -2)
                holder = ItemViewHolder(view)
            } else {
                val view = View.inflate(context, R.layout.my_pull_to_load_footer, null)
                val layoutParams = LinearLayout.LayoutParams(-1, -2)
                layoutParams.gravity = Gravity.CENTER
                view.layoutParams = layoutParams
                holder = FooterViewHolder(view)
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FooterViewHolder) {
                // The footer text depends only on hasData: one text when any records are loaded,
                // the other when none are.
                if (hasData) {
                    holder.footerText.text = "没有更多数据"
                } else {
                    holder.footerText.text = "正在加载"
                }
            } else if (holder is ItemViewHolder) {
                holder.nameText.text = data?.get(position)?.phonenumber
                holder.stateText.text = data?.get(position)?.promotion_state_display
                // The listener reads the record at the bound position and opens the detail screen
                // with that record's _id.
                holder.watchText.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        InviteRecordDetailActivity.start(context, data!![position]._id)
                    }

                })
                // Rows whose state display equals this exact string get the tag and pink colors;
                // every other state uses grey tones.
                if (data!![position].promotion_state_display == "签约成功") {
                    holder.stateText.setTextColor(resources.getColor(R.color.tag_color))
                    holder.watchText.setTextColor(resources.getColor(R.color.pink))
                } else {
                    holder.stateText.setTextColor(Color.parseColor("#898989"))
                    holder.watchText.setTextColor(Color.parseColor("#333333"))
                }
                // Even positions get the light grey-blue background and odd ones get white, which
                // gives striped rows.
                if (position % 2 == 0) {
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#EFF2F5"))
                } else {
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
        }

    }

    private class ScrollListener : RecyclerView.OnScrollListener()

    private inner class StateAdapter(private val states: List<InviteStateBean>) : BaseAdapter() {
        override fun getCount(): Int {
            return states.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Reuses convertView and its tagged PopupViewHolder when one is given; it inflates and
         * tags a new row only when convertView is null.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var view: View? = convertView
            val holder: PopupViewHolder?
            if (convertView == null) {
                view = View.inflate(context, R.layout.item_popup_textview, null)
                holder = PopupViewHolder()
                holder.textView = view.findViewById<View>(R.id.textview_item_popup_text) as TextView
                view.tag = holder
            } else {
                holder = convertView.tag as PopupViewHolder?
            }
            holder?.textView?.text = states[position].name
            return view
        }

    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var footerText: TextView = itemView.findViewById<View>(R.id.textview_pull_to_load_footer) as TextView
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameText: TextView
        var stateText: TextView
        var watchText: TextView
        var itemLayout: RelativeLayout

        init {
            nameText = view.findViewById<View>(R.id.textview_invite_record_item_name) as TextView
            stateText = view.findViewById<View>(R.id.textview_invite_record_item_state) as TextView
            watchText = view.findViewById<View>(R.id.textview_invite_record_item_watch) as TextView
            itemLayout = view.findViewById<View>(R.id.relativelayout_invite_record_item) as RelativeLayout
        }
    }

    inner class PopupViewHolder {
        lateinit var textView: TextView
    }

    /**
     * Created for each request; code snapshots stateCode at that moment so that a late next-page
     * response for an earlier filter can be spotted.
     */
    inner class RecordCallback(private val page: Int) : BaseCallback() {
        private val code = stateCode

        override fun onAfter() {
            // Clears the flag set by the scroll listener, so the next scroll to the footer can ask
            // for another page.
            loading = false
        }

        override fun onErrorWithMsg(call: Call?, e: Exception?, errorMsg: String?) {
            super.onErrorWithMsg(call, e, errorMsg)
            // Any failed request hides the list and shows the empty view, even when earlier pages
            // had loaded.
            hideRecyclerView()
        }

        override fun onResponse(call: Call?, response: String?) {
            // Next-page responses whose filter no longer matches the current one are dropped;
            // page-0 responses always go through.
            if (page != 0 && code != stateCode) {
                return
            }

            val parseResponse = AppUtils.parseResponse(response, InviteRecordBean::class.java)
            // Page 0, or no list yet, starts a fresh list; later pages are appended only while
            // fewer rows are held than the server's count, so with count 45, holding 40 still
            // appends the next page's items but holding 45 adds nothing.
            if (records == null || page == 0) {
                records = ArrayList()
                records!!.addAll(parseResponse.result.items)
            } else {
                if (records!!.size < parseResponse.result.count ){
                    records!!.addAll(parseResponse.result.items)

                }
            }
            // A non-empty list shows the RecyclerView again and installs a new adapter; an empty
            // result sets hasData to false, which stops scroll paging.
            if (records!!.size > 0 ) {
                showRecyclerView()
                hasData = true
                setupAdapter(records!!)
            } else {
                hasData = false
                hideRecyclerView()
            }

        }
    }

    companion object {
        /**
         * Default page size used by loadRecords and returned by getPageSize.
         */
        private val PAGE_SIZE = 20
        public fun getPageSize(): Int {
            return PAGE_SIZE
        }
        /**
         * Starts this screen from any context with a plain explicit intent.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, InviteRecordActivity::class.java))
        }
    }
}

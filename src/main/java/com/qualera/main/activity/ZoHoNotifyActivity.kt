/*
 * Shows the user's list of notification entries fetched from the server, or an empty state with a
 * button that leads to the study-abroad shop when there are none. initView finds the views and
 * wires the title bar and the empty-state button. logicEvent shows a progress dialog and requests
 * the list. The response handler parses the JSON into dataList and switches between the empty
 * state and the list. The adapter and view holder are inner classes, so they read dataList and the
 * activity context directly. Tapping a row opens ZoHoNotifyDetailActivity with that row's
 * process_id.
 */
package com.qualera.main.activity

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.callback.BaseCallback
import app.network.ApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.main.bean.ZoHoNotifyBean
import com.qualera.main.studyabroadshop.activity.AbroadShopActivity
import com.qualera.view.EmptyView
import com.qualera.view.TitleBar
import okhttp3.Call

/**
 * Registers the screen with ARouter under this path, so other code can open it by path instead of
 * by class.
 */
@Route(path = "/usercenter/applications")
class ZoHoNotifyActivity : BaseActivity() {
    private var titleBar: TitleBar? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned only in the list response handler. The adapter reads this field directly, so it has
     * to be set before an adapter is attached.
     */
    private lateinit var dataList: ArrayList<ZoHoNotifyBean>
    private lateinit var emptyView: EmptyView
    private lateinit var btnTrans: TextView

    /**
     * Vertical, not reversed: rows appear in the order they come from the server.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * The adapter takes no data of its own; as an inner class it reads the activity's dataList.
     */
    private fun bindAdapter(data: ArrayList<ZoHoNotifyBean>) {
        recyclerView.adapter = ZoHoNotifyAdapter()
    }

    override fun layoutId(): Int = R.layout.activity_zoho_notify

    /**
     * Every lateinit view used by the response handler is assigned here, so this must have run
     * before the list response arrives.
     */
    override fun initView() {
        titleBar = findViewById<TitleBar>(R.id.titlebar_zoho_notify)
        titleBar?.setLeftImageClickListener {
            finish()
        }
        mImmersionBar.titleBar(titleBar).init()

        recyclerView = findViewById(R.id.recyclerview_zoho_notify_list)
        setupRecyclerView(recyclerView)
        emptyView = findViewById(R.id.emptyview_zoho_notify_list)
        btnTrans = findViewById(R.id.btn_zoho_empty_trans)
        // Opens the shop and also closes this screen, so going back from the shop does not return
        // to the empty list.
        btnTrans.setOnClickListener {
            AbroadShopActivity.start(mContext)
            finish()
        }
    }

    override fun logicEvent() {
        // Shown before the request and dismissed in onAfter.
        mCommonProgress?.show()
        ApiClient.getZoHoNotifyList(object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                // The TypeToken keeps the generic element type, which is erased at runtime.
                // Without it Gson could not build ZoHoNotifyBean items. For example, a body of
                // "[]" yields an empty list and takes the empty-state branch below.
                dataList = Gson().fromJson<ArrayList<ZoHoNotifyBean>>(response, object : TypeToken<ArrayList<ZoHoNotifyBean>>() {}.type)
                // The three views are always switched together, so only one of the empty state or
                // the list is visible at a time.
                if (dataList == null || dataList.size == 0) {
                    btnTrans.visibility = View.VISIBLE
                    emptyView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    btnTrans.visibility = View.GONE
                    emptyView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    bindAdapter(dataList)
                }
            }

            override fun onAfter() {
                super.onAfter()
                if (mCommonProgress != null) {
                    mCommonProgress.dismiss()
                }
            }
        })
    }

    override fun initEvent() {

    }

    /**
     * Adapter with one view type whose row count and contents come straight from the activity's
     * dataList.
     */
    inner class ZoHoNotifyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Shared by every row of this adapter, so a tap on any row blocks taps on all rows for the
         * next 500 ms.
         */
        private var clickEnabled = true
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated without a parent, so layout params declared on the item's root view are not
            // applied.
            val itemView = View.inflate(context, R.layout.layout_zoho_notify_list_item, null)
            return ZoHoNotifyViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return if (dataList != null) {
                dataList.size
            } else {
                0
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is ZoHoNotifyViewHolder) {
                return
            }
            val item = dataList[position]
            holder.titleView.text = item.title
            holder.subtitleView.text = item.sub_title
            holder.dateView.text = item.date
            holder.statusView.text = item.status
            holder.tagView.text = item.type
            // INVISIBLE keeps the subtitle's space, so rows with and without a subtitle stay the
            // same height.
            if (TextUtils.isEmpty(item.sub_title)) {
                holder.subtitleLayout.visibility = View.INVISIBLE
            } else {

                holder.subtitleLayout.visibility = View.VISIBLE
            }

            holder.itemView.setOnClickListener {
                // Ignore repeated taps for 500 ms
                if (!clickEnabled) {
                    return@setOnClickListener
                }
                clickEnabled = false
                // A Handler created with no looper uses the current thread's looper. Binding runs
                // on the main thread, so the flag is reset there.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        clickEnabled = true
                    }
                }, 500)
                // position is the value captured when this row was bound. The id sent is the
                // process_id of the item at that index in dataList.
                ZoHoNotifyDetailActivity.start(context, dataList[position].process_id)
            }
        }

    }

    /**
     * view is forced non-null, so a null view throws here while the holder is being built.
     */
    inner class ZoHoNotifyViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var titleView: TextView
        var subtitleView: TextView
        var dateView: TextView
        var statusView: TextView
        var tagView: TextView
        var subtitleLayout: LinearLayout
        var dividerView: ImageView

        init {
            titleView = view!!.findViewById<View>(R.id.textview_zoho_item_title) as TextView
            subtitleView = view.findViewById<View>(R.id.textview_zoho_item_subtitle) as TextView
            dateView = view.findViewById<View>(R.id.textview_zoho_item_date) as TextView
            statusView = view.findViewById<View>(R.id.textview_zoho_item_status) as TextView
            tagView = view.findViewById<View>(R.id.textview_zoho_item_tag) as TextView
            subtitleLayout = view.findViewById<View>(R.id.linearlayout_item_zoho_notify_subtitle) as LinearLayout
            dividerView = view.findViewById<View>(R.id.imageview_zoho_item_horizontal_divider) as ImageView
        }
    }

}

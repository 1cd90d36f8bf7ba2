/*
 * Shows one notification entry's detail and its status history. start() puts the entry id into the
 * "params" extra. logicEvent reads that id, shows a progress dialog and requests the detail. The
 * response is parsed into a single ZoHoNotifyBean. bindDetail then fills the header texts and
 * appends one inflated row per history entry to the container, with the first entry styled
 * differently from the rest. A failed request is reported with a toast, and onAfter dismisses the
 * dialog.
 */
package com.qualera.main.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.http.callback.BaseCallback
import app.network.ApiClient
import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.util.DensityUtil
import com.qualera.main.bean.ZoHoNotifyBean
import com.qualera.main.utils.ImageLoader2
import com.qualera.view.TitleBar
import okhttp3.Call

class ZoHoNotifyDetailActivity : BaseActivity() {
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var tagView: TextView
    /**
     * Nullable, unlike the other views: if it is not found, bindDetail skips adding history rows
     * without any error.
     */
    private var container: LinearLayout? = null
    private lateinit var subtitleLayout:LinearLayout
    override fun layoutId(): Int {
        return R.layout.activity_zoho_notify_detail
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_zoho_notify_detail).init()
        val titleBar: TitleBar = findViewById<TitleBar>(R.id.titlebar_zoho_notify_detail)
        titleBar.setLeftImageClickListener {
            finish()
        }
        container = findViewById(R.id.linearlayout_zoho_notify_container)
        titleView = findViewById(R.id.textview_zoho_detail_title)
        subtitleView = findViewById(R.id.textview_zoho_detail_subtitle)
        tagView = findViewById(R.id.textview_zoho_detail_tag)
        subtitleLayout = findViewById(R.id.linearlayout_zoho_notify_detail_subtitle)

    }

    override fun logicEvent() {
        // A missing extra becomes an empty id, and the request is still sent with it.
        val bizId = intent.getStringExtra("params") ?: ""
        mCommonProgress?.show()
        ApiClient.getZoHoNotifyDetail(bizId, object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                // The whole body is parsed as one JSON object, not a list as on the list screen.
                val detailBean: ZoHoNotifyBean = Gson().fromJson(response, ZoHoNotifyBean::class.java)
                bindDetail(detailBean)
            }

            // Shows the message passed by the callback as a short toast, in addition to the base
            // class handling.
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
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
     * History rows are appended to the container without clearing it first. Each call therefore
     * adds another full set of rows.
     */
    private fun bindDetail(result: ZoHoNotifyBean) {
        titleView.text = result.title
        subtitleView.text = result.sub_title
        // GONE removes the subtitle's space entirely, so the header shrinks when there is no
        // subtitle.
        val subTitle= TextUtils.isEmpty(result.sub_title)
        if(subTitle){
            subtitleLayout.visibility=View.GONE
        }else {
            subtitleLayout.visibility=View.VISIBLE
        }
        tagView.text = result.type
        val history = result.history
        // The index travels with each entry so that createHistoryItem can tell the first entry
        // from the rest. For example, three history entries give three rows, and only index 0 gets
        // the highlight styling.
        val childView = history.mapIndexed { index, item ->
            createHistoryItem(item, index)
        }
        container?.run {
            childView.forEach {
                this.addView(it)
            }
        }
    }

    /**
     * Builds one history row. Every row is freshly inflated, so it carries no styling from earlier
     * rows.
     */
    private fun createHistoryItem(bean: ZoHoNotifyBean.HistoryBean, index: Int): View {
        val itemView: View = View.inflate(context, R.layout.item_zoho_history, null)
        val statusView = itemView.findViewById<View>(R.id.textview_zoho_history_item_status) as TextView
        val dateView = itemView.findViewById<View>(R.id.textview_zoho_history_item_date) as TextView
        val scopeView = itemView.findViewById<View>(R.id.imageview_zoho_item_history_dot_top) as ImageView
        val history_Item = itemView.findViewById<View>(R.id.imageview_zoho_item_history) as ImageView

        // Each row fills the width and is fixed at 70dp high, converted to pixels for the current
        // screen density.
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 70f))
        itemView.layoutParams = lp
        statusView.text = bean.status
        dateView.text = bean.date

        // The first entry is highlighted
        if (index == 0) {
            statusView.setTextColor(resources.getColor(R.color.tag_color))
            // Only the first row's image is pushed down by 17dp from the top; other rows keep zero
            // padding.
            history_Item.setPadding(0, DensityUtil.dp2px(context, 17f), 0, 0)
            ImageLoader2.loadImage(scopeView, R.drawable.icon_zoho_blue_dot)
        } else {
            statusView.setTextColor(resources.getColor(R.color.text_subtitle))
            ImageLoader2.loadImage(scopeView, R.drawable.icon_zoho_gray_dot)
            history_Item.setPadding(0, 0, 0, 0)
        }
        return itemView
    }

    companion object {
        /**
         * Callers must pass the id here, because logicEvent reads it back from the same "params"
         * key.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, ZoHoNotifyDetailActivity::class.java)
            intent.putExtra("params", id)
            context.startActivity(intent)
        }
    }
}

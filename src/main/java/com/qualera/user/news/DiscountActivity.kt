/*
 * Shows a paged, refreshable list of either activity or promotion messages, chosen by the "TYPE"
 * intent extra. getToolbarTitle is the only place that sets type, which getCall sends to NewsApi
 * with the page and pageSize, and which setAdapterInfo checks before adding a header. Tapping an
 * item opens its redirectUrl in WebShowActivity, sends a mark-read request and sets
 * refreshOnResume. On return, onResume then reloads the list once, so the red unread spot can
 * update.
 */
package com.qualera.user.news

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.network.RetrofitClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.base.BaseRefreshActivity
import com.qualera.main.utils.ImageLoader2
import com.qualera.user.news.api.NewsApi
import com.qualera.user.news.bean.PreferentialActivitiesBean

import retrofit2.Call

/**
 * 活动与优惠
 */
@Route(path = "/user/news/discount")
class DiscountActivity : BaseRefreshActivity<PreferentialActivitiesBean, PreferentialActivitiesBean.ResultBean.DocsBean>() {

    /**
     * Null until getToolbarTitle runs; afterwards never empty.
     */
    var type: String? = null
    /**
     * Set by an item tap and cleared in onResume, so one tap causes at most one reload.
     */
    private var refreshOnResume: Boolean = false

    override fun getCall(page: Int): Call<PreferentialActivitiesBean> {
        return RetrofitClient.getInstance().createService(NewsApi::class.java)
                .getActivityMessages(type, page, pageSize)
    }

    /**
     * Ignores the passed arguments and always shows this screen's own empty image and text.
     */
    override fun getEmptyView(image: Int, tips: String): View {
        return super.getEmptyView(R.drawable.news_notice_service_empty, "暂无数据哦~")
    }

    /**
     * Ignores the requested space and always asks the base class for zero spacing.
     */
    override fun getItemSpace(space: Int): RecyclerView.ItemDecoration {
        return super.getItemSpace(0)
    }

    override fun getToolbarTitle(): String {
        // A missing or empty extra ends up as "activity"; any other non-empty value keeps its
        // value and gets the promotions title.
        type = intent.getStringExtra("TYPE")?:""
        if (type == null || type!!.isEmpty()) {
            type = "activity"
        }
        return if ("activity" == type) {
            "活动速递"
        } else {
            "优惠促销"
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so later resumes without a new tap do not reload
        // again.
        if (refreshOnResume) {
            refreshOnResume = false
            refreshData()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.discount_item
    }

    override fun bindView(holder: BaseViewHolder?, b: PreferentialActivitiesBean.ResultBean.DocsBean?) {
        ImageLoader2.loadImage(holder?.getView<ImageView>(R.id.discountIvImg), b?.image)
        holder?.setText(R.id.discountTvTitle, b?.theme)
        holder?.setText(R.id.discountTvContent, b?.introduction)
        holder?.setText(R.id.discountTvDate, b?.startDate)

        val view = holder?.getView<View>(R.id.discountRedSpotLayout)
        // Expects a non-null item with a non-null isRead; read items hide the red spot and unread
        // ones show it.
        if (b?.isRead!!) {
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
        }

        val constraintLayout = holder?.getView<View>(R.id.discountConstraintLayout)
        constraintLayout?.setOnClickListener {
            // Set before leaving the screen, so the list reloads when the user comes back.
            refreshOnResume = true
            WebShowActivity.openUrl(this@DiscountActivity, b?.redirectUrl)
            // The reply goes to MarkReadCallback, which ignores both success and failure.
            RetrofitClient.getInstance().createService(NewsApi::class.java)
                    .markActivityMessageRead(b?._id).enqueue(MarkReadCallback())
        }
    }

    override fun getListData(bean: PreferentialActivitiesBean?): MutableList<PreferentialActivitiesBean.ResultBean.DocsBean>? {
        // Returns null when the bean or its result is null.
        return bean?.result?.docs
    }

    override fun setAdapterInfo(adapter: BaseQuickAdapter<PreferentialActivitiesBean.ResultBean.DocsBean, BaseViewHolder?>?) {
        super.setAdapterInfo(adapter)
        // Only the activity list gets the header; the promotions list has none.
        if ("activity" == type) {
            val header = layoutInflater.inflate(R.layout.discount_item_header, null)
            val textTvHeaderImage = header.findViewById<View>(R.id.discountTvHeaderImage)
            textTvHeaderImage.setOnClickListener {
                val weapp_url = "wcapplet://gh_your_mini_program_id"
                WebShowActivity.openUrl(this@DiscountActivity, weapp_url)
            }
            adapter?.addHeaderView(header)
        }
    }

}

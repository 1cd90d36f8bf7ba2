/*
 * Lists private messages of one kind, a page at a time, and opens a message's detail page when a
 * row is tapped. The refresh base class asks getCall for each page, takes the rows out with
 * getListData and draws each one with bindView. getToolbarTitle reads the "TYPE" extra into type,
 * and getCall sends whatever type holds when it runs. So the extra only reaches the server if the
 * title has been read before the first page is requested; otherwise the default "0" is sent.
 */
package com.qualera.user.news

import android.os.Bundle
import android.view.View

import app.network.RetrofitClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseRefreshActivity
import com.qualera.user.news.api.NewsApi
import com.qualera.user.news.bean.PreferentialActivitiesBean

import retrofit2.Call

/**
 * 通知列表: the message centre's service notices (TYPE "0"), order messages ("1") and system
 * notices ("2"); a row opens its detail.
 */
@Route(path = "/user/noticeService")
class ServiceNoticeActivity : BaseRefreshActivity<PreferentialActivitiesBean, PreferentialActivitiesBean.ResultBean.DocsBean>() {

    /**
     * Starts at "0" and is overwritten from the intent in getToolbarTitle.
     */
    var type: String = "0"

    /**
     * Page numbering and pageSize come from the base class; type goes out as the query parameter
     * "type".
     */
    override fun getCall(page: Int): Call<PreferentialActivitiesBean> {
        return RetrofitClient.getInstance().createService(NewsApi::class.java)
                .getPrivateMessages(type, page, pageSize)
    }

    /**
     * Ignores the image and tips it is given and always shows the notice empty image and its text.
     */
    override fun getEmptyView(image: Int, tips: String): View {
        return super.getEmptyView(R.drawable.news_notice_service_empty, "暂无通知")
    }

    override fun getToolbarTitle(): String {
        // A missing extra becomes "0". Any value other than "0" or "1" gets the system title, e.g.
        // "2" or "5", and is still sent unchanged as type.
        type = intent.getStringExtra("TYPE") ?: "0"
        return when (type) {
            "0" -> "服务通知"
            "1" -> "订单消息"
            else -> "系统通知"
        }
    }

    override fun getItemLayoutId(): Int = R.layout.system_news_item

    override fun bindView(holder: BaseViewHolder?, b: PreferentialActivitiesBean.ResultBean.DocsBean?) {
        holder?.setText(R.id.systemNewsTvTitle, b?.theme)
        holder?.setText(R.id.systemNewsTvContent, b?.introduction)
        holder?.setText(R.id.systemNewsTvDate, b?.startDate)
        // The dot stays visible unless isRead is true, so a null row also shows it.
        holder?.getView<View>(R.id.systemNewsSpot)?.visibility = if (b?.isRead == true) View.GONE else View.VISIBLE
        holder?.itemView?.setOnClickListener {
            val bundle = Bundle()
            // The detail page gets the row's _id under MSG_ID; this is null when the row itself is
            // null.
            bundle.putString("MSG_ID", b?._id)
            navigation("/user/noticeDetail", bundle)
        }
    }

    override fun getListData(bean: PreferentialActivitiesBean?): MutableList<PreferentialActivitiesBean.ResultBean.DocsBean>? {
        // Returns null when either the response or its result is null.
        return bean?.result?.docs
    }
}

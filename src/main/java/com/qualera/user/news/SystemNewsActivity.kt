package com.qualera.user.news

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.network.RetrofitClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseRefreshActivity
import com.qualera.user.news.api.NewsApi
import com.qualera.user.news.bean.SystemNewsBean

import retrofit2.Call

@Route(path = "/user/news/system")
class SystemNewsActivity : BaseRefreshActivity<SystemNewsBean, SystemNewsBean.SystemNewsInfo>() {

    /**
     * The list is four fixed rows, so there is nothing to page.
     */
    override fun isLoadMoreEnable(): Boolean {
        return false
    }

    override fun getItemLayoutId(): Int = R.layout.system_news_item

    override fun getToolbarTitle(): String = "系统消息"

    override fun getCall(page: Int): Call<SystemNewsBean> {
        // The page number is ignored; every refresh fetches the same summary.
        return RetrofitClient.getInstance().createService(NewsApi::class.java).getUnreadActivityMessages()
    }

    /**
     * Any return from a category screen, whatever its request or result code, reloads the unread
     * counts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        refreshData()
    }
    override fun bindView(helper: BaseViewHolder?, data: SystemNewsBean.SystemNewsInfo?) {
        helper?.setText(R.id.systemNewsTvTitle,data?.title)
        // Null or empty content shows a placeholder instead of a blank line.
        if (data?.content.isNullOrEmpty()){
            helper?.setText(R.id.systemNewsTvContent,"暂无消息！")
        }else {
            helper?.setText(R.id.systemNewsTvContent,data?.content)
        }
        helper?.setText(R.id.systemNewsTvDate,data?.date)
        // resId is set from a drawable in getListData; a null item throws here.
        helper?.setImageDrawable(R.id.systemNewsImage,getDrawable(data?.resId!!));
        val view = helper?.getView<TextView>(R.id.systemNewsSpot)
        // The badge is hidden at zero unread; otherwise it shows the count.
        if (data?.unread == 0) {
            view?.visibility = View.GONE
        }else {
            view?.visibility = View.VISIBLE
            view?.text=data?.unread.toString()
        }
        helper?.let {
            val view = it.getView<View>(R.id.systemNewsRl)
            view?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Types follow getListData: 0 promotion, 1 activity, 2 internship,
                        // anything else the system notices with TYPE "2". All open with request
                        // code 1 so onActivityResult refreshes.
                        if (data?.type==0){
                            val bundle= Bundle()
                            bundle.putString("TYPE","promotion")
                            navigation("/user/news/discount",bundle,1)
                        } else if (data?.type==1){
                            val bundle= Bundle()
                            bundle.putString("TYPE","activity")
                            navigation("/user/news/discount",bundle,1)
                        }else if(data?.type==2){
                            navigation("/user/news/internship",1)
                        }else{
                            val bundle= Bundle()
                            bundle.putString("TYPE","2")
                            navigation("/user/noticeService",bundle,1)
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun getListData(data: SystemNewsBean?): MutableList<SystemNewsBean.SystemNewsInfo>? {
        // Always four rows in this order, with type 0 to 3 used by bindView to pick the target
        // screen. Content and date may be null when a category has no last message.
        val list: MutableList<SystemNewsBean.SystemNewsInfo> = arrayListOf()
        list.add(SystemNewsBean.SystemNewsInfo(
                0,
                R.drawable.system_news_discount_ic,
                "优惠促销", data?.result?.promotion?.last?.content,
                data?.result?.promotion?.last?.create_at,
                data?.result?.promotion?.unread!!
                 ))

        list.add(SystemNewsBean.SystemNewsInfo(
                1,
                R.drawable.system_news_activity_ic,
                "活动速递",
                data?.result?.activity?.last?.content,
                data?.result?.activity?.last?.create_at,
                data?.result?.activity?.unread!!
        ))

        list.add(SystemNewsBean.SystemNewsInfo(
                2,
                R.drawable.system_news_internship_ic,
                "最新实习",
                data?.result?.internship?.last?.content,
                data?.result?.internship?.last?.create_at,
                data?.result?.internship?.unread!!
        ))

        list.add(SystemNewsBean.SystemNewsInfo(
                3,
                R.drawable.system_news_notice_ic,
                "系统通知",
                data?.result?.system?.last?.content,
                data?.result?.system?.last?.create_at,
                data?.result?.system?.unread!!
        ))
        return list
    }
}

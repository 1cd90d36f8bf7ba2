package com.qualera.user.news

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.network.RetrofitClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.base.BaseRefreshActivity
import com.qualera.main.utils.ImageLoader2
import com.qualera.user.news.api.NewsApi
import com.qualera.user.news.bean.PreferentialActivitiesBean

import retrofit2.Call

/**
 * Lists internship messages; opening one marks it read on the server and reloads the list on
 * return.
 */
@Route(path = "/user/news/internship")
class InternshipListActivity : BaseRefreshActivity<PreferentialActivitiesBean, PreferentialActivitiesBean.ResultBean.DocsBean>() {

    // Set once an item is opened, so the list is reloaded when returning to it
    var shouldRefresh = false

    override fun getItemLayoutId(): Int = R.layout.internship_item_list

    override fun getToolbarTitle(): String = "最新实习"

    /**
     * Passes 0 so items sit with no gap, whatever spacing the caller asks for.
     */
    override fun getItemSpace(space: Int): RecyclerView.ItemDecoration {
        return super.getItemSpace(0)
    }

    override fun getCall(page: Int): Call<PreferentialActivitiesBean> {
        return RetrofitClient.getInstance().createService(NewsApi::class.java).getActivityMessages("internship",page, pageSize)
    }

    override fun onResume() {
        super.onResume()
        // Only reloads once an item has been opened; the first display relies on the base class
        // load.
        if (shouldRefresh) {
            refreshData()
        }
    }
    override fun bindView(helper: BaseViewHolder?, data: PreferentialActivitiesBean.ResultBean.DocsBean?) {
        ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.internshipImage), data?.thumbnail)
        helper?.setText(R.id.internshipTvTitle, data?.theme)
        helper?.setText(R.id.internshipTvContent, data?.introduction)
        helper?.setText(R.id.internshipTvDate, data?.startDate)
        val view = helper?.getView<View>(R.id.internshipTvRedSpot)
        // The red spot shows only for unread items; a null item or isRead throws here.
        if (data?.isRead!!) {
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
        }
        helper?.let { it ->
            val noticeView = it.getView<View>(R.id.newsRlServiceNotice)
            noticeView?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Set before leaving so onResume reloads the list and the red spot shows
                        // the new read state.
                        shouldRefresh = true
                        WebShowActivity.openUrl(this@InternshipListActivity, data?.redirectUrl)
                        // The mark-read result is not awaited; the page opens at once.
                        RetrofitClient.getInstance().createService(NewsApi::class.java)
                            .markActivityMessageRead(data?._id)
                            .enqueue(MarkReadCallback());
                    }

                })
            }
        }
    }

    /**
     * A null response or result gives a null list.
     */
    override fun getListData(data: PreferentialActivitiesBean?): MutableList<PreferentialActivitiesBean.ResultBean.DocsBean>? {
        return data?.result?.docs
    }
}

/*
 * Shows a paged list of articles in one fixed category, loading twenty per page through Retrofit.
 * The first response builds the RecyclerView and adapter. Later responses are appended to the same
 * list the adapter holds. The adapter's load-more callback advances page and requests the next
 * one, and a failed request steps page back so the next load-more asks for that page again.
 */
package com.qualera.discover

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.api.ContentService
import app.network.RetrofitClient
import com.qualera.activity.R
import com.qualera.base.BaseTitleActivity
import com.qualera.discover.activity.adapter.OverseasNewsMoreAdapter
import com.qualera.main.bean.ArticleListBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OverseasNewsMoreActivity : BaseTitleActivity() {
    private var adapter: OverseasNewsMoreAdapter? = null
    /**
     * The request made from initView uses 0.
     */
    private var page = 0
    /**
     * Set to the very list passed to the adapter, so addAll followed by notifyDataSetChanged shows
     * the new rows. It stays uninitialised until the first response arrives.
     */
    private lateinit var newsItems: ArrayList<ArticleListBean.ItemsBean>

    override fun getToolbarTitle()= "头条资讯"
    override fun layoutId() = R.layout.activity_overseas_news_more

    override fun initView() {
        getData(page)
    }

    override fun initEvent() {

    }

    override fun logicEvent() {

    }

    private fun getData(page: Int) {
        val call = RetrofitClient.getInstance().createService(ContentService::class.java)
                .getArticles(page, 20, "留学新闻", "lxxw")
        call.enqueue(object : Callback<ArticleListBean?> {
            override fun onResponse(call: Call<ArticleListBean?>, response: Response<ArticleListBean?>) {
                val bean = response.body()
                val items = bean?.items
                bindItems(items)
            }

            override fun onFailure(call: Call<ArticleListBean?>, t: Throwable) {
                // Undoes the increment made by the load-more listener. If the first request fails,
                // page becomes -1 and adapter is still null, so the call below is skipped.
                this@OverseasNewsMoreActivity.page = this@OverseasNewsMoreActivity.page - 1
                adapter?.loadMoreFail()
            }
        })
    }

    private fun bindItems(items: ArrayList<ArticleListBean.ItemsBean>?) {
        // A null body or null items counts as an empty page; for example, a non-2xx response with
        // no body after the first page leads to loadMoreEnd.
        val itemList = items ?: ArrayList()
        if (adapter == null) {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            adapter = OverseasNewsMoreAdapter(itemList, context)
            recyclerView.adapter = adapter
            adapter?.setOnLoadMoreListener({
                page = page + 1
                getData(page)
            }, recyclerView)
            newsItems = itemList
        } else {
            // An empty later page tells the adapter that no more pages exist, and nothing is
            // appended.
            if (itemList.isEmpty()) {
                adapter?.loadMoreEnd()
                return
            }
            newsItems.addAll(itemList)
            adapter?.notifyDataSetChanged()
            adapter?.loadMoreComplete()
        }
    }

}

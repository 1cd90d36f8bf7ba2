/*
 * Fragment version of the paged list. getData enqueues the subclass's call for the page in mPage,
 * turns the body into rows with getListData, and passes them to initRecyclerView with a flag that
 * separates a refresh from a load-more. The first delivery builds the RecyclerView and adapter and
 * registers load-more without any condition. Later refreshes replace the rows and load-more pages
 * are appended, with loadData reporting each outcome.
 */
package com.qualera.base.recycleView

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseListFragment<T, D> : BaseFragment() {
    private var mAdapter: BaseQuickAdapter<D, BaseViewHolder?>? = null
    private lateinit var mData: MutableList<D>
    private var mPage = 1
    protected lateinit var mView: View
    abstract fun getItemLayoutId(): Int
    abstract fun getListData(data: T?): MutableList<D>
    abstract fun bindView(helper: BaseViewHolder?, item: D)
    abstract fun getCall(page: Int): Call<T>

    open fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    open fun getItemSpace(space: Int): RecyclerView.ItemDecoration? {
        return SpacesItemDecoration(mContext, space)
    }

    private fun getData(page: Int, isRefresh: Boolean) {
        // The request is built from mPage, so refreshData's getData(0, true) still asks for page
        // 1.
        getCall(mPage).enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // Page 1 is never stepped back, so a failed first load keeps page 1, while a
                // failed page 3 returns mPage to 2.
                if (mPage != 1) {
                    mPage--
                }
                loadData(false)
                mAdapter?.loadMoreFail()
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
            // A null body on load-more is handled as a failure. On refresh it skips the list
            // update, but loadData(true) is still reported.
            if (response.body() == null && !isRefresh) {
                onFailure(call, IllegalStateException("Empty response body"))
                return
            }
            response.body()?.let {
                val listData = getListData(it)
                initRecyclerView(listData, isRefresh)

            }
                loadData(true)
            }

        })
    }

    open fun loadData(isSuccess: Boolean) {
    }

    private fun initRecyclerView(listArticleListBean: MutableList<D>?, isRefresh: Boolean) {
        val listArticleListBean = listArticleListBean ?: ArrayList()
        // Without a view the rows are dropped, yet onResponse still reports loadData(true).
        if (!this::mView.isInitialized) return
        if (mAdapter == null) {
            val recyclerView = mView.findViewById<RecyclerView>(getRecyclerViewId()).apply {
                layoutManager = LinearLayoutManager(activity)
                val itemSpace = getItemSpace(8)
                if (itemSpace != null) {
                    addItemDecoration(itemSpace);
                }
            }
            mAdapter = object : BaseQuickAdapter<D, BaseViewHolder?>(getItemLayoutId(), listArticleListBean) {
                override fun convert(helper: BaseViewHolder?, item: D) {
                    bindView(helper, item)
                }
            }

            recyclerView.setAdapter(mAdapter)

            // Registered regardless of page size, so load-more ends only when a page comes back
            // empty.
            mAdapter?.setOnLoadMoreListener({
                mPage++
                getData(mPage, false)
            }, recyclerView)
            // same list instance as the adapter's data, so later changes show in the adapter
            mData = listArticleListBean
        } else {
            if (isRefresh) {
                // A refresh replaces all rows instead of appending them.
                mAdapter?.replaceData(listArticleListBean)
            } else {
                val mAdapter = mAdapter
                // An empty page counts as the end: nothing is appended and loadMoreEnd stops
                // further requests.
                if (listArticleListBean.isEmpty()) {
                    mAdapter?.loadMoreEnd()
                } else {
                    mData.addAll(listArticleListBean)
                    mAdapter?.loadMoreComplete()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * mView has to be set before getData, since initRecyclerView uses it to find the RecyclerView.
     * If v is null, mView stays unset and the first page is dropped.
     */
    override fun initView(v: View?) {
        if (v != null) {
            mView = v
        }
        getData(mPage, true)
    }

    override fun initListener() {
    }

    override fun logic() {
    }

    override fun onClick(v: View?) {
    }

    fun refreshData() {
        // Resets to page 1, and isRefresh true makes the next delivery replace the rows.
        mPage = 1
        getData(0, true)
    }
}

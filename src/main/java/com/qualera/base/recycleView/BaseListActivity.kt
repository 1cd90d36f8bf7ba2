/*
 * Builds a paged, single-column list screen from a Retrofit call that the subclass supplies.
 * getData enqueues the call for the page in mPage, reports the outcome through onLoadFinish, and
 * hands the rows from getListData to initRecyclerView. The first delivery creates the
 * RecyclerView, the adapter, the empty view and the load-more listener. Later deliveries append to
 * the shared mData list, or replace its contents on page 1. Load-more increments mPage, a failure
 * steps it back, and refreshData restarts from page 1.
 */
package com.qualera.base.recycleView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.callback.JsonCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseDataBean
import com.qualera.base.BaseTitleActivity
import retrofit2.Call
import retrofit2.Response

abstract class BaseListActivity<T : BaseDataBean, D> : BaseTitleActivity() {
    private var mAdapter: BaseQuickAdapter<D, BaseViewHolder?>? = null
    /**
     * Assigned on the first delivery and is the adapter's own data list, so removeItem must not
     * run before the list is first shown.
     */
    private lateinit var mData: MutableList<D>
    lateinit var recyclerView: RecyclerView
    /**
     * Page of the latest request, starting at 1; the load-more listener increments it before
     * requesting, and a failed request decrements it.
     */
    var mPage = 1
    val pageSize = 20

    abstract fun getItemLayoutId(): Int
    abstract fun getListData(data: T?): MutableList<D>?
    abstract fun bindView(helper: BaseViewHolder?, item: D?)
    abstract fun getCall(page: Int): Call<T>?

    open fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    open fun getItemSpace(space: Int): RecyclerView.ItemDecoration {
        return SpacesItemDecoration(mContext, space)
    }

    open fun getEmptyView(tips: String): View {
        return getEmptyView(R.drawable.answers_empty_view, tips)
    }

    open fun getEmptyView(@DrawableRes image: Int, tips: String): View {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.answers_empty_view, recyclerView, false)
        val imageView = view.findViewById<ImageView>(R.id.emptyImage)
        imageView.setImageResource(image)
        val tipsTextView = view.findViewById<TextView>(R.id.emptyTips)
        tipsTextView.text = tips
        return view
    }

    open fun getEmptyMoreView(): View {
        val inflater = LayoutInflater.from(this)
        return inflater.inflate(R.layout.base_list_load_more_empty, recyclerView, false)
    }

    open fun onLoadFinish(isOK: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData(mPage)
    }

    override fun initEvent() {
    }

    override fun logicEvent() {
    }

    /**
     * Requests the page stored in mPage. Every path calls onLoadFinish before touching the list,
     * so subclasses see each result first.
     */
    private fun getData(page: Int) {
        val call = getCall(mPage)
        if (call != null) {
            call.enqueue(object : JsonCallback<T>() {
                override fun onFail(call: Call<T>?, t: Throwable?) {
                    onLoadFinish(false)
                    // Undoes the load-more increment. For example, a failed request for page 3
                    // leaves mPage at 2, so the next load-more asks for page 3 again.
                    if (mPage != 0) {
                        mPage--
                    }
                    // A failed first load still builds the list with no rows, so the empty view
                    // shows on a first-load failure.
                    if (mAdapter == null) {
                        initRecyclerView(null)
                    }
                    mAdapter?.loadMoreFail()
                }

                override fun onSuccess(call: Call<T>?, response: Response<T>?) {
                    onLoadFinish(true)
                    val body = response?.body()
                    if (body != null) {
                        initRecyclerView(getListData(body))
                    }
                }

            })

        } else {
            // With no call, rows come straight from getListData(null) and are shown like a loaded
            // page.
            onLoadFinish(false)
            initRecyclerView(getListData(null))
        }
    }

    open fun isLoadMoreEnable(): Boolean {
        return true
    }

    private fun initAdapter(listArticleListBean: MutableList<D>?): BaseQuickAdapter<D, BaseViewHolder?> {
        return object : BaseQuickAdapter<D, BaseViewHolder?>(getItemLayoutId(), listArticleListBean) {
            override fun convert(helper: BaseViewHolder?, item: D) {
                bindView(helper, item)
            }
        }
    }

    open fun setAdapterInfo(adapter: BaseQuickAdapter<D, BaseViewHolder?>?) {
    }

    private fun initRecyclerView(data: MutableList<D>?) {
        val listArticleListBean = data ?: ArrayList()
        if (mAdapter == null) {
            // Runs only once, because a non-null adapter marks the view as already set up.
            recyclerView = findViewById<RecyclerView>(getRecyclerViewId()).apply {
                layoutManager = LinearLayoutManager(this@BaseListActivity)
                addItemDecoration(getItemSpace(8))
            }
            mAdapter = initAdapter(listArticleListBean)
            setAdapterInfo(mAdapter)
            mAdapter?.setEmptyView(getEmptyView(R.drawable.answers_empty_view, "主人，还没提任何问题哟"))
            recyclerView.adapter = mAdapter
            val loadMoreEnable = isLoadMoreEnable();
            mAdapter?.setEnableLoadMore(loadMoreEnable)
            // Load-more is wired only when the first page has at least 10 rows. A first page of 7
            // rows registers no listener, so scrolling does not request page 2.
            if (loadMoreEnable && listArticleListBean.size >= 10) {
                mAdapter?.setOnLoadMoreListener({
                    mPage++
                    getData(mPage)
                }, recyclerView)
            }
            // same list instance as the adapter's data, so later changes show in the adapter
            mData = listArticleListBean
        } else {
            // Page 1 means a refresh, so the old rows are dropped before the new ones are added.
            if (mPage == 1) {
                mData.clear()
            }
            // A page shorter than pageSize counts as the last one. For example, 12 rows on page 3
            // are appended and loadMoreEnd stops further loads, while exactly 20 rows call
            // loadMoreComplete so the next scroll can load page 4.
            if (listArticleListBean.isEmpty() || listArticleListBean.size < pageSize) {
                if (mAdapter!!.isLoadMoreEnable) {
                    mAdapter?.loadMoreEnd()
                }
                mData.addAll(listArticleListBean)
                mAdapter?.notifyDataSetChanged()
            } else {
                mData.addAll(listArticleListBean)
                mAdapter?.loadMoreComplete()
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun refreshData() {
        mPage = 1
        getData(1)
    }


    /**
     * The index is a position in mData and must be in range, or removeAt throws; since mData is
     * the adapter's list, the notifications match the removal.
     */
    fun removeItem(index: Int) {
        mData.removeAt(index)
        mAdapter?.notifyItemRemoved(index)
        mAdapter?.notifyItemChanged(index)
    }
}

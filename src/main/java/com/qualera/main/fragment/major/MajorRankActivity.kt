/*
 * Shows the university ranking for one major. It reads the major and subject ids passed from the
 * introduction screen, asks the server for the matching top-rank entry, then fetches the paged
 * university list for that entry. The first page creates the adapter and its listeners. Each
 * load-more scroll raises page and calls fetchRanking again with isLoadMore true, appending
 * results to listData.
 */
package com.qualera.main.fragment.major

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkErrorHandler
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.ContentApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualera.activity.R
import com.qualera.base.BaseTitleActivity
import com.qualera.base.NewBaseBean
import com.qualera.http.api.bean.UniRankListBean
import com.qualera.http.exception.ServerException
import com.qualera.util.ToastUtil
import io.reactivex.Flowable
import io.reactivex.functions.Consumer

@Route(path = "/major/majorRank")
class MajorRankActivity : BaseTitleActivity() {
    private lateinit var mMajorId: String
    private lateinit var mSubjectId: String
    /**
     * One-based page index used by getUniRankList; it starts at 1 and moves by one per load-more
     * attempt.
     */
    private var page = 1
    private val pageSize = 20
    private lateinit var listData: MutableList<UniRankListBean.DocsBean>
    private lateinit var majorRankAdapter: MajorRankAdapter
    lateinit var recyclerView: RecyclerView;

    override fun layoutId(): Int {
        return R.layout.activity_major_rank
    }

    override fun getToolbarTitle(): String {
        return "专业排名"
    }

    override fun initView() {
        val name = intent.getStringExtra("Name") ?: ""
        val nameEn = intent.getStringExtra("NameEn") ?: ""
        setTextView(R.id.majorRankTvName, name)
        setTextView(R.id.majorRankTvNameEn, nameEn)
        recyclerView = findViewById<RecyclerView>(R.id.majorRankRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initEvent() {}
    /**
     * With no intent, nothing is requested and the loading indicator is never shown.
     */
    override fun logicEvent() {
        if (intent == null) {
            return
        }
        // The lateinit ids must hold a value before fetchRanking and the load-more listener read
        // them, so they default to empty strings and take an extra only when it is non-empty.
        mMajorId = ""
        mSubjectId = ""
        val tempMajorId = intent.getStringExtra("ID") ?: ""
        val tempSubjectId = intent.getStringExtra("SubjectId") ?: ""
        if (tempMajorId.isNotEmpty()) {
            mMajorId = tempMajorId
        }
        if (tempSubjectId.isNotEmpty()) {
            mSubjectId = tempSubjectId
        }
        showLoading()
        fetchRanking(mMajorId, mSubjectId, false)
    }

    private fun fetchRanking(majorId: String, subjectId: String, isLoadMore: Boolean) {
        // Query for the top-rank lookup: type is fixed to "subject", while country, year and org
        // are sent as empty strings.
        val map: MutableMap<String, Any> = HashMap()
        map["country"] = ""
        map["type"] = "subject"
        map["year"] = ""
        map["org"] = ""
        map["majorId"] = majorId
        map["subjectId"] = subjectId
        // Two chained requests: the rank lookup's result supplies the _id and country for the list
        // request. A failed lookup is turned into a ServerException, and delayErrors is true in
        // flatMap.
        mCompositeDisposable.add(RetrofitClient.getInstance()
                .createService(ContentApi::class.java)
                .getTopUniversityRanks(map)
                .flatMap({ t ->
                    return@flatMap if (t.isOk) {
                        RetrofitClient.getInstance()
                                .createService(ContentApi::class.java)
                                .getUniRankList(page, pageSize, t.result._id, t.result.country)
                    } else {
                        Flowable.error(ServerException(t.code, t.msg))
                    }
                }, true)
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribe(Consumer<NewBaseBean<UniRankListBean>> { t ->
                    if (!isLoadMore) {
                        // The loading indicator is only shown for the first load, so only that
                        // path dismisses it.
                        dismissLoading()
                    }
                    val docs = t.result.docs
                    applyDocs(docs, isLoadMore)
                }, Consumer<Throwable> { t ->
                    page--
                    if (isLoadMore) {
                        // In the load-more case the page-- above undoes the listener's page++. For
                        // example, a failed page-2 request sets page back to 1, so the next scroll
                        // asks for page 2 again.
                        majorRankAdapter.loadMoreFail()
                    } else {
                        dismissLoading()
                    }
                    NetworkErrorHandler.handleError(t)
                }))
    }

    private fun applyDocs(list: List<UniRankListBean.DocsBean>?, isLoadMore: Boolean) {
        if (isLoadMore) {
            // An empty or null page ends paging. For example, with pageSize 20, a third page that
            // returns nothing calls loadMoreEnd.
            if (list == null || list.isEmpty()) {
                majorRankAdapter.loadMoreEnd()
            } else {
                majorRankAdapter.loadMoreComplete()
                listData.addAll(list)
                majorRankAdapter.notifyDataSetChanged()
            }
        } else {
            // First load: listData refers to the list handed to the adapter, and later pages are
            // appended to listData before notifyDataSetChanged is called.
            listData = list as MutableList<UniRankListBean.DocsBean>
            majorRankAdapter = MajorRankAdapter(list)
            majorRankAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // 学校ID
                    if (majorRankAdapter.getItem(position)!!._id.isNotEmpty()) {
                        onEventStatistics("check_professional", "专业排名_招生要求")
                    }
                    if (majorRankAdapter.getItem(position)!!._id.isNotEmpty()) {
                        ARouter.getInstance()
                                .build("/uni/detail")
                                .withString("uniId", majorRankAdapter.getItem(position)!!._id)
                                .navigation()
                    } else {
                        ToastUtil.showToast(R.string.uni_detail_without_id_tip)
                    }
                }
            })
            // Binding the load-more listener to recyclerView lets the adapter trigger it when the
            // user scrolls to the end.
            majorRankAdapter.setOnLoadMoreListener({
                page++
                fetchRanking(mMajorId, mSubjectId, true)
            }, recyclerView)
            recyclerView.adapter = majorRankAdapter
        }
    }
}

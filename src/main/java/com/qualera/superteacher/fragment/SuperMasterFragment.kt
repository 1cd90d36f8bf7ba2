/*
 * Shows a paged list of teachers for one tag passed in through the arguments, under a header that
 * holds the tag summary and a flow layout of category labels. logic() starts two requests: one for
 * the labels and one for the first page of teachers. The label response fills three tag lists and
 * wires the click handler, which swaps the shown labels between a folded and a full set or changes
 * the category and reloads page 0. Teacher responses either replace or append items, and the first
 * response creates the list adapter, its header and the load-more hook.
 */
package com.qualera.superteacher.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.api.ContentService
import app.network.RetrofitClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.superteacher.bean.SuperMasterTagBean
import com.qualera.superteacher.bean.SuperTeacherListBean
import com.qualera.util.UrlConfig
import com.qualera.widget.EmptyNewView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SuperMasterFragment : BaseFragment() {

    internal lateinit var superMasterRecyclerView: RecyclerView
    private lateinit var superMasterFlowLayout: TagFlowLayout
    /**
     * Zero-based page index sent as text. Load-more increments it, a failed load-more undoes that,
     * and a category change resets it to 0.
     */
    private var page:Int = 0
    /**
     * A response with fewer items than this (for example 7 < 10) ends load-more.
     */
    private var pageSize:Int = 10
    private var footerView: View? = null
    private var tag:String? = null
    private var summary:String? = null
    private var summaryView:TextView? = null
    /**
     * An empty string means no category filter; the "全部" label is mapped to it.
     */
    private var category:String = ""
    private var categoryHeader: LinearLayout? = null
    /**
     * Holds "全部", every label, then the fold entry. With 7 labels it has 9 entries.
     */
    private val allTags = mutableListOf<TagData>()//所有tag
    /**
     * Holds "全部", the first five labels, then the expand entry when there are more than five. With
     * 7 labels it has 7 entries.
     */
    private val foldedTags = mutableListOf<TagData>()//折叠时的tag
    /**
     * Backs the flow layout's adapter; expand and fold clear and refill it in place, so
     * notifyDataChanged re-reads it.
     */
    private val displayedTags = mutableListOf<TagData>()//页面展示的tag
    private var items:MutableList<SuperTeacherListBean.ItemsBean> = ArrayList()
    private var adapter: SuperMasterListAdapter? = null
    /**
     * Position in displayedTags. The first six entries are the same in the folded and full lists,
     * so such a position stays valid across a swap.
     */
    private var selectedIndex: Int = 0

    companion object {
        /**
         * Stores the two values under the keys that logic() reads back.
         */
        fun newInstance(tag: String, summary: String): SuperMasterFragment {
            val args = Bundle()
            val fragment = SuperMasterFragment()
            args.putString("TAG",tag)
            args.putString("TAG_SUMMARY",summary)
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_super_master
    }

    override fun initView(view: View?) {
        // Runs only on the first call; later calls keep the views found then.
        if (!this::superMasterRecyclerView.isInitialized){
            // Inflated without a parent; updateTeacherList gives it layout params before adding it
            // as the list header.
            categoryHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_supermaster_category_header_view,null) as LinearLayout
            superMasterRecyclerView = view!!.findViewById(R.id.superMasterRecyclerView)
            superMasterRecyclerView.layoutManager = LinearLayoutManager(activity)
            superMasterFlowLayout = categoryHeader!!.findViewById(R.id.flb_sm_labels)
            superMasterFlowLayout.setBackgroundResource(R.color.white)
            summaryView = categoryHeader?.findViewById(R.id.tv_summary)
        }
    }

    override fun logic() {
        tag = arguments?.getString("TAG")
        summary = arguments?.getString("TAG_SUMMARY")
        // With no tag, no request is made, but the summary is still set.
        if (tag != null) {
            requestTags(tag!!)
            requestTeachers(tag!!,"",false)
        }
        summaryView?.setText(summary)
    }

    override fun onClick(v: View?) {

    }

    override fun initListener() {

    }

    private fun setTagAdapter(entity:List<TagData>){
        superMasterFlowLayout.setAdapter(object : TagAdapter<TagData>(entity) {
            override fun getView(parent: FlowLayout?, position: Int, b: TagData?): View {
                var view = LayoutInflater.from(mContext).inflate(R.layout.super_master_tag,superMasterFlowLayout,false)
                val label:TextView = view as TextView
                // The expand and fold entries show an icon instead of text. Their name, a single
                // space, is still assigned a few lines below.
                if (b?.id!!.contains("展开")) {
                    label.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.super_master_tag_show_all),null, null,null)
                    label.text = ""
                    label.setPadding(42,5,40,5)
                }

                if (b?.id!!.contains("收起")) {
                    label.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.super_master_tag_fold),null, null,null)
                    label.text = ""
                    label.setPadding(42,5,40,5)
                }
                label.text = b?.name
                return label
            }
        })
    }

    private fun requestTeachers(tag:String,category:String,refresh:Boolean){

        // The stored category is what later reloads and the tag click comparison use.
        this.category = if(category == "全部"){
            ""
        }else{
            category
        }
        
        val baseUrlNew: String =
            RetrofitUrlManager.getInstance().setUrlNotChange(UrlConfig.baseUrl() + "/api/sm/lectures")

        val instance = RetrofitClient.getInstance()
        val service = instance.createService(ContentService::class.java)
        val call = service.searchSuperTeachers(baseUrlNew,tag, this.category, page.toString() + "", pageSize.toString() + "");
        call.enqueue(object : Callback<SuperTeacherListBean> {
            override fun onFailure(call: Call<SuperTeacherListBean>, t: Throwable) {
                // Only a load-more has already incremented page, so only then is it stepped back.
                // A failed load of page 2 returns page to 1, and the next load-more asks for 2
                // again.
                if (!refresh && page > 0) page--
                adapter?.loadMoreComplete()
                adapter?.loadMoreFail()
                showToastMsg("发生错误！")
            }

            override fun onResponse(call: Call<SuperTeacherListBean>, response: Response<SuperTeacherListBean>) {
                // If the body is null, nothing beyond ending the load-more state happens.
                adapter?.loadMoreComplete()
                if (response.body() != null) {
                    updateTeacherList(response.body()!!,refresh)
                }
            }
        })

    }

    private fun requestTags(tag: String) {
        val baseUrlNew: String =
            RetrofitUrlManager.getInstance().setUrlNotChange(UrlConfig.baseUrl() + "/api/sm/lecture-labels")

        val instance = RetrofitClient.getInstance()
        val service = instance.createService(ContentService::class.java)
        val call = service.searchSuperMasterTags(baseUrlNew,tag);
        call.enqueue(object : Callback<SuperMasterTagBean> {
            override fun onFailure(call: Call<SuperMasterTagBean>, t: Throwable) {
                showToastMsg("发生错误！")
            }

            override fun onResponse(call: Call<SuperMasterTagBean>, response: Response<SuperMasterTagBean>) {
                if (response.body() != null) {
                    initTags(response.body())
                }
            }
        })
    }


    private fun initTags(data:SuperMasterTagBean?){
        // "全部" has id "" and comes first in all three lists, so position 0 is the unfiltered
        // choice.
        allTags?.add(TagData("全部",""))
        displayedTags?.add(TagData("全部",""))
        foldedTags?.add(TagData("全部",""))
        data?.labels?.let { labels ->
            labels.withIndex().forEach {
                val itemTag = TagData(it.value ,it.value)
                allTags.add(itemTag)
                if(it.index < 5){
                    displayedTags.add(itemTag)
                    foldedTags.add(itemTag)
                }
            }

            // The expand entry is added only when some labels were left out of the folded set.
            if(labels.size > 5){
                val showAll = TagData(" ","展开")
                displayedTags.add(showAll)
                foldedTags.add(showAll)
            }

            // Whenever labels is non-null, the fold entry closes the full list, so it is reachable
            // only after expanding.
            allTags.add(TagData(" ","收起"))
        }

        superMasterFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                if(tag != null){
                    val label = displayedTags[position]
                    if(label != null){
                        if(label.id == "展开"){
                            //点击展开tag项目
                            superMasterFlowLayout.adapter.setSelectedList(0)
                            displayedTags.clear()
                            displayedTags.addAll(allTags!!)
                            superMasterFlowLayout.adapter.notifyDataChanged()
                            superMasterFlowLayout.adapter.setSelectedList(selectedIndex)
                        }else if(label.id == "收起"){
                            //点击收起tag项目
                            superMasterFlowLayout.adapter.setSelectedList(0)
                            displayedTags.clear()
                            displayedTags.addAll(foldedTags)
                            superMasterFlowLayout.adapter.notifyDataChanged()
                            // Compares against the layout's child count after the swap. With 7
                            // labels, 7 children give 6 > selectedIndex for any position up to 5,
                            // so the selection is restored. A label beyond the first five fails
                            // the check, and a fresh adapter is set with no selection.
                            if((superMasterFlowLayout.childCount -1) > selectedIndex){
                                superMasterFlowLayout.adapter.setSelectedList(selectedIndex)
                            }else{
                                setTagAdapter(displayedTags)
                            }
                        }else{
                            // A new request is sent only when the category differs. Clicking the
                            // current one just re-selects it.
                            selectedIndex = position
                            if(category != label.id){
                                category = label.id
                                page = 0
                                // refresh is true, so the response replaces the list rather than
                                // appending to it.
                                requestTeachers(tag!!,label.id,true)
                            }
                            superMasterFlowLayout.adapter.setSelectedList(selectedIndex)
                        }
                    }
                }
                // Returning true reports the click as handled.
                return true
            }
        })

        setTagAdapter(displayedTags!!)
        // Starts with "全部" selected, matching the empty category of the first teacher request.
        superMasterFlowLayout.adapter.setSelectedList(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * name is the text shown. id is the category sent to the server, or the expand or fold marker.
     */
    data class TagData(var name:String, var id:String)

    private fun updateTeacherList(bean: SuperTeacherListBean, refresh:Boolean){
        /**
         * A refresh replaces the adapter's items and a load-more appends them. Before the first
         * response there is no adapter, so this does nothing then.
         */
        bean.items?.let {
            if (refresh){
                adapter?.replaceData(it)
            }else{
                adapter?.addData(it)
            }
        }
        if (adapter == null) {
            // The first response builds the adapter from its items, then attaches the empty view,
            // the load-more listener and the header once.
            adapter = SuperMasterListAdapter(bean.items)
            val emptyView = EmptyNewView(mContext)
            emptyView.setShowText("没有数据,我们会努力的...")
            emptyView.setSubTextShow(false)
            // Reloads the current category as a refresh, keeping the current page value.
            emptyView.setReloadListener(View.OnClickListener { requestTeachers(tag!!,category,true) })
            adapter?.emptyView = emptyView
            adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                // The page is incremented before the request; onFailure undoes it.
                page++
                requestTeachers(tag!!,category,false)
            }, superMasterRecyclerView)
            superMasterRecyclerView.adapter = adapter
            val mLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            categoryHeader?.setLayoutParams(mLayoutParams)
            adapter?.addHeaderView(categoryHeader)
        }else{
            // Refreshes the views after the replace or append above.
            adapter?.notifyDataSetChanged()
        }
        /**
         * A short page means the server has no more items, so further load-more calls stop.
         */
        if (bean.items!!.size < pageSize) adapter?.loadMoreEnd()

    }

}

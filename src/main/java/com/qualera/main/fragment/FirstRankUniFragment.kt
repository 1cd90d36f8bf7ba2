/*
 * Fragment showing a vertical ranking list whose rows are filled from outside through updateData
 * rather than loaded here. initView builds the RecyclerView and adapter and registers the root
 * view with the parent FirstRankFragment's list pager at index 0. initListener listens on RxBus
 * for UniScrollEvent and smooth-scrolls the list to the requested position. Tapping a row opens
 * the "/uni/detail" route with the row's id, or shows a toast when the id is empty. The adapter
 * exists only after initView, so updateData calls made earlier change nothing.
 */
package com.qualera.main.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.http.api.bean.UniRankListBean
import com.qualera.main.entity.UniScrollEvent
import com.qualera.main.utils.ImageLoader2
import com.qualera.util.RxBus
import com.qualera.view.AdaptingViewPager
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class FirstRankUniFragment : BaseFragment() {
    /**
     * View
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: UniRankListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var viewPager: AdaptingViewPager? = null

    fun bindViewPager(pager: AdaptingViewPager) {
        viewPager = pager
    }

    /**
     * clearAllData true replaces the adapter's list; false appends to it. Both paths then refresh
     * the whole list. Before initView the adapter is null and the data is silently dropped.
     */
    fun updateData(data: List<UniRankListBean.DocsBean>, clearAllData: Boolean) {
        if (clearAllData) {
            adapter?.setNewData(data)
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.addData(data)
            adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult", "", "NotifyDataSetChanged")
    override fun initListener() {
        // The subscription is added to mCompositeDisposable, so it is disposed along with that
        // container. A null event would fail at the !! below.
        RxBus.observeType(UniScrollEvent::class.java)
                .subscribe(object : Consumer<UniScrollEvent?> {
                    override fun accept(uniScrollEvent: UniScrollEvent?) {
                        recyclerView?.smoothScrollToPosition(uniScrollEvent!!.position)
                    }
                }).addTo(mCompositeDisposable)
    }

    override fun initView(v: View) {
        recyclerView = v.findViewById(R.id.first_rank_uni_list)
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        adapter = UniRankListAdapter(null)
        // The item lookup uses !!, so a null row throws. An empty _id shows the tip toast instead
        // of navigating.
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val uniId = this@FirstRankUniFragment.adapter?.getItem(position)!!._id

            if (uniId.length > 0) {
                // The detail screen receives the id under the "uniId" extra.
                val postcard = ARouter.getInstance().build("/uni/detail")
                postcard.withString("uniId", this@FirstRankUniFragment.adapter?.getItem(position)?._id).navigation()
            } else {
                com.qualera.util.ToastUtil.showStringResToast(R.string.uni_detail_without_id_tip)
            }

        }
        recyclerView?.setAdapter(adapter)

        // parentFragment must be a FirstRankFragment, or this cast throws.
        val fragment = parentFragment as FirstRankFragment
        fragment.getListPager().addPageView(v, 0)
    }

    /**
     * Read this only after initView; before then the null layout manager fails the cast.
     */
    val firstVisibleItemPosition: Int
        get() = (recyclerView?.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()

    override fun onClick(v: View?) {}
    override fun logic() {}
    override fun layoutId(): Int {
        return R.layout.fragment_first_rank_uni
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds one ranking row. Ranks 1 to 3 show a medal image and hide the number. Any other rank
     * shows the number as text, e.g. rank 4 gives "4", and a null rank gives "null".
     */
    class UniRankListAdapter @SuppressLint("CheckResult") constructor(data: MutableList<UniRankListBean.DocsBean?>?) : com.chad.library.adapter.base.BaseQuickAdapter<UniRankListBean.DocsBean?, BaseViewHolder?>(R.layout.item_first_rank_uni, data) {
        @SuppressLint("StringFormatInvalid")
        override fun convert(helper: BaseViewHolder?, item: UniRankListBean.DocsBean?) {
            val pos = item?.rank
            // Every branch sets both views' visibility because rows are recycled. A row that once
            // showed a medal would otherwise keep it when rebound with rank 7.
            when (pos) {
                1 -> {
                    helper?.getView<ImageView>(R.id.item_first_rank_uni_medal)?.visibility = View.VISIBLE
                    helper?.getView<TextView>(R.id.item_first_rank_uni_rank)?.visibility = View.GONE
                    helper?.setImageResource(R.id.item_first_rank_uni_medal, R.drawable.icon_first_major_medal_first)
                }
                2 -> {
                    helper?.getView<ImageView>(R.id.item_first_rank_uni_medal)?.visibility = View.VISIBLE
                    helper?.getView<TextView>(R.id.item_first_rank_uni_rank)?.visibility = View.GONE
                    helper?.setImageResource(R.id.item_first_rank_uni_medal, R.drawable.icon_first_major_medal_second)
                }
                3 -> {
                    helper?.getView<ImageView>(R.id.item_first_rank_uni_medal)?.visibility = View.VISIBLE
                    helper?.getView<TextView>(R.id.item_first_rank_uni_rank)?.visibility = View.GONE
                    helper?.setImageResource(R.id.item_first_rank_uni_medal, R.drawable.icon_first_major_medal_third)
                }
                else -> {
                    helper?.getView<ImageView>(R.id.item_first_rank_uni_medal)?.visibility = View.GONE
                    helper?.getView<TextView>(R.id.item_first_rank_uni_rank)?.visibility = View.VISIBLE
                    helper?.setText(R.id.item_first_rank_uni_rank, item?.rank.toString())
                }
            }
            val imageLogo = helper?.getView<ImageView>(R.id.item_first_rank_uni_logo)
            // Loading goes through ImageLoader2 with the row's logoUrl.
            ImageLoader2.loadImage(imageLogo, item?.logoUrl)
            helper?.setText(R.id.item_first_rank_uni_name, item?.officialName)
            helper?.setText(R.id.item_first_rank_uni_name_en, item?.officialNameEn)
            // The location resource is used as a format string, with country and province as its
            // two arguments, in that order.
            helper?.setText(R.id.item_first_rank_uni_location, String.format(mContext.resources.getString(R.string.item_first_rank_uni_location_text), item?.country, item?.province))
        }
    }

    companion object {
        /**
         * Takes no arguments; data arrives later through updateData.
         */
        fun newInstance(): FirstRankUniFragment {
            return FirstRankUniFragment()
        }
    }
}

/*
 * Shows a ranked list of universities in one of two layouts: a single vertical list, or a factor
 * table with a fixed left column of names and a horizontally scrollable right column of scores.
 * refreshFactorRankList fills the shared rankList and hands it to all three adapters, and
 * showFactorList only swaps which layout is visible. RxBus events tie this screen to others:
 * FactorScrollEvent resets both table columns, FirstRankScrollContentEvent and
 * FirstRankScrollEvent carry the horizontal offset of the score area, and UniScrollEvent scrolls
 * the single list. Tapping a row opens the "/uni/detail" route with the row's _id, or shows a
 * toast when the id is empty.
 */
package com.qualera.main.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.http.api.bean.UniRankListBean
import com.qualera.main.custom.MyHorizontalScrollView
import com.qualera.main.entity.FactorScrollEvent
import com.qualera.main.entity.FirstRankScrollContentEvent
import com.qualera.main.entity.FirstRankScrollEvent
import com.qualera.main.entity.UniScrollEvent
import com.qualera.main.fragment.FirstRankFragment
import com.qualera.main.utils.ImageLoader2
import com.qualera.util.DensityUtil
import com.qualera.util.LogUtils
import com.qualera.util.RxBus
import com.qualera.util.ToastUtil

import io.reactivex.rxkotlin.addTo

class FirstRankFactorFragment : BaseFragment() {

    /**
     * Holds the factor table; bindViews hides it so the single list is what shows first.
     */
    private lateinit var mLl_factor_container: LinearLayout

    private var uniList: RecyclerView? = null

    private var mUniListAdapter: UniRankAdapter? = null

    private var uniLayoutManager: LinearLayoutManager? = null

    /**
     * One list backs all three adapters; a refresh clears it, and a later page is appended to it.
     */
    private var rankList: MutableList<UniRankListBean.DocsBean> = mutableListOf()

    /**
     * Scroll view around the right score column; its horizontal offset is both posted out and set
     * from incoming events.
     */
    private lateinit var mFirstRankRightContentScroll: MyHorizontalScrollView

    /**
     * Visible only while the score area is scrolled away from its left edge.
     */
    private lateinit var firstRankFactorShadowView: android.view.View

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_first_rank_factor
    }

    /**
     * The handlers use lateinit views that bindViews assigns, so an event that arrives before
     * initView has run would throw UninitializedPropertyAccessException.
     */
    override fun initListener() {
        // Both columns are reset together so each name stays level with its row of scores.
        RxBus.observeType(FactorScrollEvent::class.java)
                .subscribe { socialEvent ->
                    mLeftList.scrollToPosition(0)
                    mRightList.scrollToPosition(0)
                }
                .addTo(mCompositeDisposable)
        // Applies an offset posted from elsewhere, so this score area follows another view's
        // horizontal scroll.
        RxBus.observeType(FirstRankScrollContentEvent::class.java)
                .subscribe { event ->
                    mFirstRankRightContentScroll.scrollTo(event.x, event.y)
                }
                .addTo(mCompositeDisposable)

        //大学
        RxBus.observeType(UniScrollEvent::class.java)
                .subscribe { socialEvent ->
                    uniList?.smoothScrollToPosition(socialEvent.position)
                }
                .addTo(mCompositeDisposable)
    }

    /**
     * Neither step loads data; rows only appear once refreshFactorRankList is called.
     */
    override fun initView(v: android.view.View) {
        setupUniList(v)
        bindViews(v)
    }

    override fun logic() {

    }

    private fun setupUniList(v: android.view.View) {
        uniList = v.findViewById(R.id.first_rank_uni_list)
        uniLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        uniList?.layoutManager = uniLayoutManager
        // Starts with no data; rows are supplied later through setNewData.
        mUniListAdapter = UniRankAdapter(null)
        // The item is asserted non-null, and its _id is passed as "uniId" to the detail route; an
        // empty id shows a toast instead.
        mUniListAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (mUniListAdapter?.getItem(position)!!._id.isNotEmpty()) {
                ARouter.getInstance().build("/uni/detail").withString("uniId", mUniListAdapter?.getItem(position)?._id).navigation()
            } else {
                ToastUtil.showStringResToast(R.string.uni_detail_without_id_tip)
            }
        }
        uniList?.adapter = mUniListAdapter
    }

    override fun onClick(v: android.view.View?) {
    }

    /**
     * true shows the factor table and hides the single list, false does the reverse; the data
     * behind both is untouched.
     */
    fun showFactorList(status: Boolean) {
        if (status) {
            uniList?.visibility = android.view.View.GONE
            mLl_factor_container.visibility = android.view.View.VISIBLE
        } else {
            mLl_factor_container.visibility = android.view.View.GONE
            uniList?.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Always reads the single list, even while the factor table is showing; the cast throws if
     * uniList was never set up.
     */
    fun getFirstVisiblePosition(): Int = (uniList?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    /**
     * Paging example: with needToRefresh true and 10 items, rankList ends with those 10; a
     * following call with false and 10 more leaves 20. A refresh with empty data clears every
     * list.
     */
    fun refreshFactorRankList(data: MutableList<UniRankListBean.DocsBean>, needToRefresh: Boolean) {
        if (needToRefresh) {
            rankList.clear()
        }
        if (data.size > 0) {
            rankList.addAll(data)
        }
        // All three adapters are handed the same rankList.
        mUniListAdapter?.setNewData(rankList)
        mUniListAdapter?.notifyDataSetChanged()

        // These checks let a refresh run before bindViews has created the table adapters.
        if (this::mLeftAdapter.isInitialized) {
            mLeftAdapter.setNewData(rankList)
            mLeftAdapter.notifyDataSetChanged()
        }
        if (this::mRightAdapter.isInitialized) {
            mRightAdapter.setNewData(rankList)
            mRightAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Row for the single list: medal or rank number, logo, names and location.
     */
    class UniRankAdapter(data: MutableList<UniRankListBean.DocsBean>?) : BaseQuickAdapter<UniRankListBean.DocsBean, BaseViewHolder>(R.layout.item_first_rank_uni, data) {
        override fun convert(helper: BaseViewHolder?, item: UniRankListBean.DocsBean?) {
            item?.let {
                var medalVisibility = android.view.View.GONE
                var rankVisibility = android.view.View.VISIBLE
                // Ranks 1 to 3 show a medal instead of the number; rank 2 picks medals[1], the
                // second medal, and a rank of 0 or below uses the first medal image.
                if (it.rank < 4) {
                    medalVisibility = android.view.View.VISIBLE
                    rankVisibility = android.view.View.GONE
                    val medals = arrayOf(R.drawable.icon_first_major_medal_first, R.drawable.icon_first_major_medal_second, R.drawable.icon_first_major_medal_third)
                    helper?.setImageResource(R.id.item_first_rank_uni_medal, if (it.rank > 0) medals[it.rank - 1] else R.drawable.icon_first_major_medal_first)
                }
                // Both visibilities are set on every bind, so a recycled view that last showed a
                // medal is reset for a row ranked 5 or higher.
                helper?.getView<ImageView>(R.id.item_first_rank_uni_medal)?.visibility = medalVisibility
                helper?.getView<TextView>(R.id.item_first_rank_uni_rank)?.visibility = rankVisibility
                helper?.setText(R.id.item_first_rank_uni_rank, it.rank.toString())
                ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_rank_uni_logo), it.logoUrl)
                helper?.setText(R.id.item_first_rank_uni_name, it.officialName)
                helper?.setText(R.id.item_first_rank_uni_name_en, it.officialNameEn)
                // The format string receives country first, then province.
                helper?.setText(R.id.item_first_rank_uni_location, String.format(mContext.resources.getString(R.string.item_first_rank_uni_location_text), it.country, it.province))
            }
        }
    }

    private fun bindViews(v: android.view.View) {

        mLl_factor_container = v.findViewById<LinearLayout>(R.id.ll_factor_container)
        // The table starts hidden until showFactorList(true) is called.
        mLl_factor_container.visibility = android.view.View.GONE
        mFirstRankRightContentScroll = v.findViewById(R.id.first_rank_right_content_scroll)
        mLeftList = v.findViewById(R.id.first_rank_left_list)
        mRightList = v.findViewById(R.id.first_rank_right_list)
        firstRankFactorShadowView = v.findViewById(R.id.firstRankFactorShadowView)
        setupHorizontalLists()
        (parentFragment as FirstRankFragment).getListPager().addPageView(v, 1)
        // This listener only logs scroll deltas.
        mRightList.addOnScrollListener(ScrollListener())
    }

    private lateinit var mLeftList: RecyclerView
    private lateinit var mRightList: RecyclerView

    private lateinit var mLeftAdapter: LeftAdapter
    private lateinit var mRightAdapter: RightAdapter

    /**
     * Builds the two table columns and the horizontal scroll handling; it needs mLeftList,
     * mRightList, the scroll view and the shadow view already bound.
     */
    private fun setupHorizontalLists() {
        mLeftAdapter = LeftAdapter(null)
        // Same navigation rule as the single list: a non-empty _id opens the detail route,
        // otherwise a toast.
        mLeftAdapter.setOnItemClickListener { _, _, position ->
            if (mLeftAdapter!!.getItem(position)!!._id.isNotEmpty()) {
                ARouter.getInstance().build("/uni/detail").withString("uniId", mLeftAdapter!!.getItem(position)!!._id).navigation()
            } else {
                ToastUtil.showStringResToast(R.string.uni_detail_without_id_tip)
            }
        }
        mLeftList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mLeftList.adapter = mLeftAdapter


        mRightAdapter = RightAdapter(null)
        // Both lists hold the same data, so the item is looked up in the left adapter
        mRightAdapter.setOnItemClickListener { _, _, position ->
            if (mLeftAdapter!!.getItem(position)!!._id.isNotEmpty()) {
                ARouter.getInstance().build("/uni/detail").withString("uniId", mLeftAdapter!!.getItem(position)!!._id).navigation()
            } else {
                ToastUtil.showStringResToast(R.string.uni_detail_without_id_tip)
            }
        }
        mRightList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRightList.adapter = mRightAdapter

        // Every horizontal move posts a FirstRankScrollEvent with the new offset; x = 0 hides the
        // shadow, x = 40 shows it.
        mFirstRankRightContentScroll.setOnScrollListener(object : MyHorizontalScrollView.OnScrollListener {
            override fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int) {
                val event = FirstRankScrollEvent()
                event.x = x
                event.y = y
                if (x == 0) {
                    firstRankFactorShadowView.visibility = android.view.View.INVISIBLE
                } else {
                    firstRankFactorShadowView.visibility = android.view.View.VISIBLE
                }
                LogUtils.logVerbose(x.toString() + "---" + y)
                RxBus.post(event)
            }
        })
    }

    /**
     * Fixed left column: medal or rank number, name and logo, using the same medal rules as
     * UniRankAdapter.
     */
    class LeftAdapter(data: List<UniRankListBean.DocsBean>?) : BaseQuickAdapter<UniRankListBean.DocsBean, BaseViewHolder>(R.layout.item_first_rank_left, data) {

        override fun convert(helper: BaseViewHolder?, item: UniRankListBean.DocsBean?) {
            item?.let {
                var medalVisibility = android.view.View.GONE
                var rankVisibility = android.view.View.VISIBLE
                if (it.rank < 4) {
                    medalVisibility = android.view.View.VISIBLE
                    rankVisibility = android.view.View.GONE
                    val medals = arrayOf(R.drawable.icon_first_major_medal_first, R.drawable.icon_first_major_medal_second, R.drawable.icon_first_major_medal_third)
                    helper?.setImageResource(R.id.item_first_rank_left_medal, if (it.rank > 0) medals[it.rank - 1] else R.drawable.icon_first_major_medal_first)
                }
                helper?.getView<ImageView>(R.id.item_first_rank_left_medal)?.visibility = medalVisibility
                helper?.getView<TextView>(R.id.item_first_rank_left_rank)?.visibility = rankVisibility
                helper?.setText(R.id.item_first_rank_left_rank, it.rank.toString())
                helper?.setText(R.id.item_first_rank_left_name, it.officialName)
                ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_rank_left_logo), it.logoUrl)
            }
        }
    }

    /**
     * Scrollable right column: one fixed-size cell per score, rebuilt on every bind.
     */
    class RightAdapter(data: List<UniRankListBean.DocsBean>?) : BaseQuickAdapter<UniRankListBean.DocsBean, BaseViewHolder>(R.layout.item_first_rank_right, data) {
        override fun convert(helper: BaseViewHolder?, item: UniRankListBean.DocsBean?) {
            // Recycled holders keep the cells from their previous item, so they are removed first;
            // without this, scores from earlier rows would pile up.
            helper?.getView<LinearLayout>(R.id.item_first_rank_right_container)?.removeAllViews()
            // A null or empty scores list leaves the row with no cells.
            if (item?.scores != null && item.scores.isNotEmpty()) {
                for (score in item.scores) {
                    // Inflated without a parent, so the cell's size comes only from linearLP
                    // below.
                    val textView = LayoutInflater.from(mContext)
                            .inflate(R.layout.text_first_rank_right_list_header, null, false) as TextView

                    textView.text = score.toString()
                    textView.textSize = 13f
                    // Each cell is 80dp by 29dp, so a row of 5 scores is 400dp wide, which is the
                    // width the horizontal scroll view moves across.
                    val linearLP = LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 80f), DensityUtil.dp2px(mContext, 29f))
                    linearLP.gravity = Gravity.CENTER_VERTICAL
                    helper?.getView<LinearLayout>(R.id.item_first_rank_right_container)?.addView(textView, linearLP)
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the data comes later through refreshFactorRankList.
         */
        fun newInstance(): FirstRankFactorFragment {
            return FirstRankFactorFragment()
        }
    }

    /**
     * Attached to the right list in bindViews; it passes the state change on and logs each dx and
     * dy, with no other effect.
     */
    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            LogUtils.logVerbose(dx.toString() + "---" + dy)
        }

    }
}

/*
 * Shows a paged, filterable list of ranking entries. One request loads the country, type and year
 * filter menus. Another request loads ranking pages, keyed by the three filter codes, a page index
 * and a page size of 20. Page 0 replaces the shared items list and later pages append to it. A
 * scroll listener asks for the next page once the footer row is visible, and the select listeners
 * reset page, loading and allLoaded before requesting again. RankAdapter reads items directly, so
 * each change to that list is followed by updateRankAdapter to refresh the view.
 */
package com.qualera.main.fragment

import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableString
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiClient
import app.http.callback.BaseCallback

import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.base.LazyBaseFragment
import com.qualera.main.activity.CategoryRankDetailActivity
import com.qualera.main.bean.CategoryRankFilterBean
import com.qualera.main.bean.CategoryRanksBean
import com.qualera.main.utils.ImageLoader2
import com.qualera.view.EmptyView
import com.qualera.view.filter.SpinnerPopupWindow

import okhttp3.Call

class CategoryRankFragment : LazyBaseFragment() {

    internal lateinit var yearText: TextView
    private lateinit var linearLayout: LinearLayout
    internal lateinit var countryText: TextView
    internal lateinit var typeText: TextView
    private lateinit var rankCountText: TextView
    private lateinit var rankList: RecyclerView
    private lateinit var emptyView: EmptyView
    internal lateinit var transView: View
    /**
     * Zero-based page index sent with each ranking request. loadMoreTask increments it, and a
     * failed request for a later page puts it back by one, so the next scroll retries the same
     * page.
     */
    internal var page = 0
    /**
     * Single popup shared by the three filter labels, created when the filter menus arrive. Each
     * click listener swaps in its own adapter and select listener before showing it, and until
     * then it is null, so their calls on it are skipped.
     */
    internal var filterPopup: SpinnerPopupWindow? = null
    /**
     * All rows loaded so far for the current filters. RankAdapter reads this field at bind time
     * rather than keeping its own copy.
     */
    private var items: MutableList<CategoryRanksBean.ItemsBean>? = null
    /**
     * Stays false until the first response after a reset installs a RankAdapter. The select
     * listeners set it back to false so the next response installs a fresh adapter instead of
     * notifying the old one.
     */
    internal var loading = false
    /**
     * Keeps the scroll listener from posting loadMoreTask again while one load is pending. It is
     * cleared in onAfter of each ranking request and in onDestroyView.
     */
    private var loadingMore = false
    private val loadHandler = Handler()
    /**
     * Runs on the main-thread Handler after the scroll delay and requests the page after the
     * current one.
     */
    private val loadMoreTask = Runnable {
        page++
        requestRanks()
    }
    /**
     * Set once the loaded row count reaches the server's total. After that, responses append no
     * rows and skip the count animation, and the footer shows its end-of-list text.
     */
    internal var allLoaded = false

    /**
     * Positions of the current selection in each filter list, counted with the prepended "all"
     * entry. FilterPopupAdapter compares against them to highlight the chosen row.
     */
    internal var typeIndex: Int = 0
    internal var yearIndex: Int = 0
    internal var countryIndex: Int = 0

    private var transAnimation: AnimationSet? = null

    /**
     * Filter codes sent with every ranking request. The click listeners give their "all" entries
     * code -1, so the first load uses the same code as choosing "all" in each menu.
     */
    internal var countryCode = -1
    internal var typeCode = -1
    internal var yearCode = -1

    companion object {
        private val pageSize = 20
    }

    override fun layoutId(): Int {
        return R.layout.layout_fragment_category_rank
    }

    /**
     * Binds the views and sets up the count animation and scroll-driven paging. It has to run
     * before logic(), which uses the lateinit emptyView and rankList.
     */
    override fun initView(view: View?) {
        linearLayout = view?.findViewById<View>(R.id.linearlayout_fragment_category_rank) as LinearLayout
        countryText = view.findViewById<View>(R.id.textview_fragment_category_rank_filter_country) as TextView
        typeText = view.findViewById<View>(R.id.textview_fragment_category_rank_filter_type) as TextView
        yearText = view.findViewById<View>(R.id.textview_fragment_category_rank_filter_year) as TextView
        rankCountText = view.findViewById<View>(R.id.textview_fragment_category_rank_count) as TextView
        rankList = view.findViewById<View>(R.id.listview_fragment_category_rank_college) as RecyclerView
        emptyView = view.findViewById<View>(R.id.empty_category_rank_fragment) as EmptyView
        transView = view.findViewById(R.id.trans_category_rank_fragment)

        initTransAnimation(rankCountText)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rankList.layoutManager = layoutManager
        rankList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Last visible position plus one equals the item count only when the footer row is
                // on screen. For example, with 20 items the adapter count is 21, and the check
                // passes once position 20 is visible.
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = lastVisibleItem + 1

                val adapter = rankList.adapter

                if (adapter != null) {
                    if (totalItemCount == adapter.itemCount) {
                        // The flag plus the one-second delay keep the many onScrolled calls near
                        // the bottom from queuing more than one page load.
                        if (!loadingMore) {
                            loadingMore = true
                            // 延时效果
                            loadHandler.postDelayed(loadMoreTask, 1000)
                        }
                    }
                }

            }
        })
    }

    override fun initListener() {

    }

    /**
     * Starts the filter-menu request and the first page request without waiting for either, so
     * their callbacks can arrive in any order.
     */
    override fun logic() {
        emptyView.visibility = View.GONE
        items = ArrayList()

        ApiClient.getRankingFilter(object : BaseCallback() { //获取排名筛选条件菜单
            override fun onErrorWithMsg(call: Call?, e: Exception?, errorMsg: String?) {
                super.onErrorWithMsg(call, e, errorMsg)
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                // Shows the empty view only if no rows have arrived, so a filter-menu failure does
                // not cover a list the ranking request already filled.
                if (items.isNullOrEmpty()) {
                    emptyView.visibility = View.VISIBLE
                }
            }

            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                val rankFilterBean: CategoryRankFilterBean = Gson().fromJson(response, CategoryRankFilterBean::class.java)
                // The filter labels get their click listeners only here, so tapping them does
                // nothing until this response has been handled.
                bindFilterMenus(rankFilterBean)
                emptyView.visibility = View.GONE
            }
        })

        requestRanks()
    }

    override fun onDestroyView() {
        // Removes a pending page load so no request is started after the view is destroyed.
        loadHandler.removeCallbacks(loadMoreTask)
        loadingMore = false
        super.onDestroyView()
    }

    /**
     * Fills the count into the string resource and restarts the count animation. Any running
     * animation is cancelled and cleared first, so startAnimation begins again from its first
     * frame.
     */
    private fun showRankCount(rankCount: Int) {
        val rankCountString = "" + rankCount.toString()
        val transString: String =
            java.lang.String.format(resources.getString(R.string.college_rank_count), rankCountString)
        val spannableString = SpannableString(transString)

        val anim = rankCountText.animation
        anim?.cancel()
        rankCountText.clearAnimation()
        rankCountText.text = spannableString
        rankCountText.startAnimation(transAnimation)
    }

    /**
     * Builds two 500 ms sets, both keeping their end state through fillAfter. transAnimation moves
     * the text from its place down by its own height while alpha rises from 0 to 1. animationSet01
     * moves it from one height below back to its place while alpha falls from 1 to 0.
     * TransAnimationListener chains them, starting animationSet01 500 ms after transAnimation
     * ends.
     */
    private fun initTransAnimation(textView: TextView) {
        val trans1 = TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f)
        val alpha01 = AlphaAnimation(1.0f, 0.0f)
        val animationSet01 = AnimationSet(false)
        animationSet01.addAnimation(trans1)
        animationSet01.addAnimation(alpha01)
        animationSet01.duration = 500
        animationSet01.fillAfter = true

        val trans2 = TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f)
        val alpha02 = AlphaAnimation(0.0f, 1.0f)
        transAnimation = AnimationSet(false)
        transAnimation!!.addAnimation(trans2)
        transAnimation!!.addAnimation(alpha02)
        transAnimation!!.repeatMode = Animation.REVERSE
        transAnimation!!.duration = 500
        transAnimation!!.fillAfter = true
        val handler = Handler()
        transAnimation!!.setAnimationListener(TransAnimationListener(handler , textView , animationSet01))
    }

    /**
     * Creates the shared popup and attaches it to the three labels. Each listener receives the
     * same bean, so the "all" entries they insert persist between taps.
     */
    private fun bindFilterMenus(rankFilterBean: CategoryRankFilterBean) {
        filterPopup = SpinnerPopupWindow(context, false, true)
        filterPopup!!.isFocusable = true
        filterPopup!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A touch outside the popup closes it, restores all three label colors, hides the
                // transView overlay and consumes the event.
                if (event!!.action == MotionEvent.ACTION_OUTSIDE) {
                    if (filterPopup!!.isShowing) {
                        filterPopup?.dismiss()
                    }
                    yearText.setTextColor(resources.getColor(R.color.text_main))
                    typeText.setTextColor(resources.getColor(R.color.text_main))
                    countryText.setTextColor(resources.getColor(R.color.text_main))
                    transView.visibility = View.GONE
                    return true
                }
                return false
            }
        })
        // Runs on every dismissal, including the one after a selection, so the label highlight and
        // overlay are reset however the popup closes.
        filterPopup!!.setOnDismissListener {
            if (filterPopup!!.isShowing)
                filterPopup?.dismiss()
            transView.visibility = View.GONE
            yearText.setTextColor(resources.getColor(R.color.text_main))
            typeText.setTextColor(resources.getColor(R.color.text_main))
            countryText.setTextColor(resources.getColor(R.color.text_main))
        }

        countryText.setOnClickListener(CountryClickListener(this, rankFilterBean))

        typeText.setOnClickListener(TypeClickListener(this, rankFilterBean))

        yearText.setOnClickListener(YearClickListener(this, rankFilterBean))
    }

    /**
     * The argument is only checked for null, since the adapter reads the items field itself. The
     * first response after a reset installs a new adapter, and later pages refresh the existing
     * one.
     */
    private fun updateRankAdapter(items: List<CategoryRanksBean.ItemsBean>?) {
        if (items == null) {
            return
        }
        if (!loading) {
            loading = true
            //加载第一页
            rankList.adapter = RankAdapter()
        } else {
            val adapter = rankList.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Requests page `page` of pageSize rows for the current codes. For example, with a server
     * count of 45, page 0 gives 20 rows, page 1 raises that to 40 and page 2 to 45, which sets
     * allLoaded.
     */
    internal fun requestRanks() {
        ApiClient.getRankings(countryCode, typeCode, yearCode, page, pageSize,
                object : BaseCallback() {
                    override fun onAfter() {
                        super.onAfter()
                        // Cleared when the request finishes so the scroll listener can schedule
                        // another load.
                        loadingMore = false
                    }

                    override fun onErrorWithMsg(call: Call?, e: Exception?, errorMsg: String?) {
                        super.onErrorWithMsg(call, e, errorMsg)
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                        // A failed later page rolls page back so the next scroll asks for it
                        // again. A failed first page has nothing to show, so the empty view
                        // appears.
                        if (page > 0) {
                            page--
                        } else {
                            emptyView.visibility = View.VISIBLE
                        }
                    }

                    override fun onResponse(call: Call?, response: String?) {
                        super.onResponse(call, response)
                        val rankBean: CategoryRanksBean = Gson().fromJson(response, CategoryRanksBean::class.java)
                        // Page 0 starts a new list, dropping rows loaded under earlier filters.
                        if (page == 0) {
                            items = arrayListOf()
                        }
                        if (!allLoaded) {
                            // A missing items array in the response counts as zero rows.
                            for (item in rankBean.items ?: listOf()) {
                                items?.add(item)
                            }
                        }
                        if (!allLoaded) {
                            showRankCount(rankBean.count)
                        }
                        // Comparing the list size with the server's count decides when paging
                        // stops. A count of 0 marks everything as loaded on the first response.
                        if (items!!.size >= rankBean.count) {
                            allLoaded = true
                        }

                        updateRankAdapter(items)

                        if (items!!.size == 0) {
                            emptyView.visibility = View.VISIBLE
                        } else {
                            emptyView.visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * Shows the loaded items followed by one footer row that reports loading state. With no items
     * the count is 0, so even the footer is hidden.
     */
    inner class RankAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var typeItem: Int = 0
        private val typeFooter: Int = 1
        private var holder: RecyclerView.ViewHolder? = null

        override fun getItemViewType(position: Int): Int {
            // Only the last position is the footer. For example, 3 items give a count of 4, and
            // position 3 gets typeFooter.
            return if ((position + 1) != itemCount) {
                typeItem
            } else {
                typeFooter
            }
        }

        override fun getItemCount(): Int {
            return if (items != null && items!!.isNotEmpty()) items!!.size + 1 else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RankItemViewHolder) {
                holder.nameText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                holder.nameText.text = items!![position].name
                holder.nameEnText.text = items!![position].name_en

                ImageLoader2.loadImage(holder.imageView, items!![position].image_url)

                // The click handler keeps the position it was bound with and opens the detail
                // screen for that item's id.
                holder.itemView.setOnClickListener {
                    if (context != null) {
                        CategoryRankDetailActivity.start(context!!, items!![position].id)
                    }
                }
            } else if (holder is FooterViewHolder) {
                // The footer text switches to its end-of-list wording once allLoaded is set and
                // shows loading wording until then.
                if (allLoaded) {
                    holder.footerText.text = "没有更多数据"
                } else {
                    holder.footerText.text = "正在加载"
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == typeItem) {
                // Inflating with a null parent drops the layout's own parameters, so full-width
                // parameters are set here.
                val layout = View.inflate(context, R.layout.item_category_college_rank, null)
                layout.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                val rankItemViewHolder = RankItemViewHolder(layout)
                holder = rankItemViewHolder
                rankItemViewHolder
            } else {
                val layout = View.inflate(context, R.layout.my_pull_to_load_footer, null)
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                layout.layoutParams = layoutParams
                val footerViewHolder = FooterViewHolder(layout)
                holder = footerViewHolder
                footerViewHolder
            }
        }
    }

    inner class RankItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById<View>(R.id.imageview_college_rank_item) as ImageView
        var nameText: TextView = view.findViewById<View>(R.id.textview_college_rank_name) as TextView
        var nameEnText: TextView = view.findViewById<View>(R.id.textview_college_rank_name_en) as TextView
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var footerText: TextView = itemView.findViewById<View>(R.id.textview_pull_to_load_footer) as TextView
    }

    /**
     * Lists filter names for the popup and colors the selected one with tag_color. popupType 1, 2
     * and 3 compare against countryIndex, typeIndex and yearIndex, and any other value falls back
     * to countryIndex.
     */
    inner class FilterPopupAdapter(private var popupItems: List<String> , private var popupType: Int) : BaseAdapter() {

        override fun getCount(): Int {
            return popupItems.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val view: View?
            val holder: FilterPopupViewHolder?
            if (convertView == null) {
                view = View.inflate(context, R.layout.item_popup_textview, null)
                holder = FilterPopupViewHolder()
                holder.textView = view.findViewById<View>(R.id.textview_item_popup_text) as TextView
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as FilterPopupViewHolder?
            }

            holder?.textView?.text = popupItems[position]
            when (popupType) {
                1 -> {
                    if (countryIndex == position) {
                        holder?.textView?.setTextColor(resources.getColor(R.color.tag_color))
                    } else {
                        holder?.textView?.setTextColor(resources.getColor(R.color.text_main))
                    }
                }
                2 -> {
                    if (typeIndex == position) {
                        holder?.textView?.setTextColor(resources.getColor(R.color.tag_color))
                    } else {
                        holder?.textView?.setTextColor(resources.getColor(R.color.text_main))
                    }
                }
                3 -> {
                    if (yearIndex == position) {
                        holder?.textView?.setTextColor(resources.getColor(R.color.tag_color))
                    } else {
                        holder?.textView?.setTextColor(resources.getColor(R.color.text_main))
                    }
                }
                else -> {
                    if (countryIndex == position) {
                        holder?.textView?.setTextColor(resources.getColor(R.color.tag_color))
                    } else {
                        holder?.textView?.setTextColor(resources.getColor(R.color.text_main))
                    }
                }
            }
            return view
        }

    }

    inner class FilterPopupViewHolder {
        lateinit var textView: TextView
    }

}

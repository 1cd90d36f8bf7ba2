/*
 * Shows articles for one country as tabs and tag chips, filled from a category tree fetched from
 * the server. logicEvent requests the tree, and CategoryCallback parses it. The callback then
 * picks the top-level entry whose name contains countryName and hands that entry's second-level
 * list to setupPager. setupPager builds one ArticleListFragment per second-level entry and binds
 * them to the ViewPager and TabLayout. The third-level chips for the current page are drawn into
 * thirdContainer, and clicking a chip or changing page reloads the visible fragment with the
 * chosen codes.
 */
package com.qualera.main.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.util.DensityUtil
import com.qualera.main.bean.ArticleCategoryAllBean
import com.qualera.main.fragment.ArticleListFragment
import com.qualera.util.PopupListWindow
import com.qualera.view.TitleBar
import okhttp3.Call

/**
 * 文章列表
 */
@Route(path = "/info/category/list")
class ArticleListActivity : BaseActivity() {

    /**
     * Written on each chip click with that chip's position among the current page's third-level
     * entries.
     */
    private var secondIndex = 0//第三层标签的坐标
    private var currentIndex = 0
    private lateinit var selectionAdapter: SelectionPagerAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    //国家名
    @Autowired(name = "params")
    lateinit var countryName: String

    /**
     * Set only in CategoryCallback.onResponse from the matched top-level entry, and passed to
     * every fragment reload.
     */
    private lateinit var countryCode: String
    private lateinit var categoryList: ArrayList<ArticleCategoryAllBean>
    /**
     * Same list instance that setupPager receives, so its size and order match fragments position
     * for position.
     */
    private lateinit var secondCategoryList: ArrayList<ArticleCategoryAllBean.MidBean>
    private lateinit var thirdContainer: LinearLayout
    private lateinit var titleBar: TitleBar
    private lateinit var statusView: View
    private lateinit var titleCenterText: TextView
    /**
     * Filled by setupPager, so it stays null until the category response arrives; every caller
     * goes through getFragments() and null-checks before reloading.
     */
    private var fragments: ArrayList<ArticleListFragment>? = null
    /**
     * Rebuilt on every renderThirdTags call and filled by createThirdTagView, so it only ever
     * holds the chips of the page shown now.
     */
    private lateinit var thirdTagViews: ArrayList<TextView>

    /**
     * Draws the third-level chips of the second-level entry at index. The list is reset before any
     * chip is created because createThirdTagView appends to it.
     */
    private fun renderThirdTags(categories: ArrayList<ArticleCategoryAllBean.MidBean>, index: Int) {
        thirdContainer.removeAllViews()
        thirdTagViews = arrayListOf()
        var views = arrayListOf<View>()
        categories[index].subs!!.forEachIndexed { thirdIndex, lastBean ->
            views.add(createThirdTagView(categories[index], thirdIndex, index))
        }
        views.forEach { thirdContainer.addView(it) }
    }

    /**
     * Builds one chip whose selected state and text colour come from the bean's isSelected flag.
     * Its click handler keeps the model flags and the chip views in step, then reloads the
     * fragment at parentIndex.
     */
    private fun createThirdTagView(
        bean: ArticleCategoryAllBean.MidBean,
        thirdIndex: Int,
        parentIndex: Int
    ): View {

        // Both indexes come from renderThirdTags, so thirdIndex is a valid position in bean.subs.
        val lastBean = bean.subs!![thirdIndex]
        val textView = TextView(context)
        textView.text = lastBean.name
        textView.setPadding(
            DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 5f),
            DensityUtil.dp2px(context, 5f),
            DensityUtil.dp2px(context, 5f)
        )
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.rightMargin = DensityUtil.dp2px(context, 5f)
        layoutParams.leftMargin = DensityUtil.dp2px(context, 5f)
        textView.layoutParams = layoutParams
        textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.selector_article_tag_bg))
        textView.isSelected = lastBean.isSelected

        if (textView.isSelected) {
            textView.setTextColor(context.resources.getColor(R.color.tag_color))
        } else {
            textView.setTextColor(context.resources.getColor(R.color.text_main))
        }

        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks are ignored for 1000 ms after one is handled. A quick second tap
                // therefore cannot start another reload before the first is posted.
                if (clickEnabled) {
                    // Selection lives in the model as well as on the views. Because
                    // renderThirdTags rebuilds chips from isSelected, the model must record
                    // exactly one selected entry.
                    bean.subs!!.forEach {
                        it.isSelected = false
                    }
                    lastBean.isSelected = true
                    updateThirdTagSelection(textView)
                    secondIndex = thirdIndex
                    if (getFragments() != null) {
                        // Reloads with the page's second-level code and this chip's third-level
                        // code, for example the page at parentIndex 2 with its 4th chip.
                        getFragments()!![parentIndex].reload(countryCode, bean.code!!, lastBean.code!!)
                    }
                    clickEnabled = false
                    // The no-argument Handler posts to the current thread's looper, which for a
                    // click listener is the main thread.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            clickEnabled = true
                        }

                    }, 1000)
                }
            }
        })

        thirdTagViews.add(textView)
        return textView
    }

    /**
     * Guard shared by all chip listeners, so the 1 s lockout applies across every chip, not per
     * chip.
     */
    private var clickEnabled = true

    /**
     * Prepares the pager for one country. It runs again after each successful category fetch,
     * including fetches started by picking another country from the title popup.
     */
    private fun setupPager(secondCategories: java.util.ArrayList<ArticleCategoryAllBean.MidBean>) {
        // Inserts a selected "全部" entry at position 0 of every second-level entry. The entry has
        // no code set, and it is added once per parsed response, so repeated fetches do not stack
        // it.
        secondCategories.forEach {
            val firstAll = ArticleCategoryAllBean.MidBean.LastBean()
            var name = "全部"
            firstAll.name = name
            firstAll.isSelected = true
            (it.subs as ArrayList<ArticleCategoryAllBean.MidBean.LastBean>).add(0, firstAll)
        }
        // One fragment per second-level entry, created with the country code and that entry's
        // code; the adapter indexes this list by page position.
        fragments = arrayListOf()
        for (within in secondCategories) {
            var create = ArticleListFragment.newInstance(countryCode, within.code)
            fragments?.add(create)
        }
        selectionAdapter = SelectionPagerAdapter(supportFragmentManager)
        viewPager.adapter = selectionAdapter
        // Removes the listener left by an earlier setupPager call, so one page change does not
        // trigger several re-renders and reloads.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // On a page change, the chips are redrawn and the selection falls back to the "全部"
            // entry. The fragment for that page is then reloaded with an empty third-level code.
            override fun onPageSelected(position: Int) {
                renderThirdTags(secondCategories, position)
                //清空所有的
                secondCategoryList.forEach { it.subs!!.forEach { it.isSelected = it.name!!.contains("全部") } }
                if (getFragments() != null) {
                    getFragments()!![position].reload(countryCode, secondCategoryList[position].code!!, "")
                }
            }

        })
        // onPageSelected is not relied on for the first page, so its chips are drawn here
        // directly.
        renderThirdTags(secondCategories, 0)
        // Tab titles come from SelectionPagerAdapter.getPageTitle, that is, the second-level
        // names.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Updates only the views: one chip is marked selected, and every chip is recoloured to match
     * its state. The model flags are set by the caller.
     */
    private fun updateThirdTagSelection(clicked: TextView, switchThirdPosition: Boolean = false) {
        thirdTagViews.forEach {
            it.isSelected = false
        }
        clicked.isSelected = true
        thirdTagViews.onEach {
            if (it.isSelected) {
                it.setTextColor(context.resources.getColor(R.color.tag_color))
            } else {
                it.setTextColor(context.resources.getColor(R.color.text_main))
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_article_list
    }

    /**
     * Binds the views and reads the country name passed by startActivity. logicEvent depends on
     * titleCenterText, so this must run first.
     */
    override fun initView() {

        statusView = findViewById(R.id.status_view)
        mImmersionBar.statusBarView(statusView).statusBarDarkFont(true, 0.2f).init()

        titleBar = findViewById(R.id.titlebar_article_list)
        val customView = View.inflate(context, R.layout.article_list_title_center_view, null)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        customView.layoutParams = layoutParams
        //隐藏左边的图标
        val imageview_article_title_bar_left_icon =
            customView.findViewById<ImageView>(R.id.imageview_article_title_bar_left_icon)
        // The title bar's own left icon is hidden; the back icon inside the custom centre view
        // closes the screen instead.
        titleBar.hideLeftIcon()
        imageview_article_title_bar_left_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        titleCenterText = customView.findViewById<TextView>(R.id.textview_article_list_title_center)
        titleBar.setCenterLayout(customView)

        tabLayout = findViewById(R.id.tablayout_article_list)
        viewPager = findViewById(R.id.viewpager_article_list)
        thirdContainer = findViewById(R.id.linearlayout_article_list_third_tag_container)

        //获取出国名字
        countryName = intent.getStringExtra("params") ?: ""
    }

    override fun initEvent() {

    }

    /**
     * Shows the current country in the title and requests the category tree. It is called again
     * when another country is picked, which rebuilds the pager through the callback.
     */
    override fun logicEvent() {
        //顶部title的国家名
        titleCenterText.setText(countryName)
        ApiClient.getArticleCategory(CategoryCallback(this))
    }

    /**
     * Turns the server's category response into the activity's state and pager. On error, it shows
     * the returned code as a toast.
     */
    class CategoryCallback(private val activity: ArticleListActivity) : BaseCallback() {

        override fun onErrorWithMsg(call: Call?, e: Exception?, code: String?) {
            super.onErrorWithMsg(call, e, code)
            Toast.makeText(activity.context, code, Toast.LENGTH_SHORT).show()
        }

        override fun onResponse(call: Call?, response: String?) {
            super.onResponse(call, response)
            var gson = Gson()
            // Parses the body as a JSON array of top-level entries; a null result leaves the
            // screen unchanged.
            var categorys: ArrayList<ArticleCategoryAllBean>? =
                gson.fromJson<ArrayList<ArticleCategoryAllBean>>(response, CategoryListTypeToken().type)
            if (categorys == null) {
                return
            }
            activity.categoryList = categorys
            if (activity.categoryList == null) {
                return
            }
            // One name per top-level entry, in server order, so a popup position maps straight
            // back to names[position].
            var countries = arrayOfNulls<String>(activity.categoryList.size)
            activity.categoryList.forEachIndexed { index, bean -> countries[index] = bean.name }
            activity.titleCenterText.setOnClickListener(TagClickListener(countries))
            // Matches by substring, and every entry is checked, so if several names contain
            // countryName the last one wins.
            activity.categoryList.forEach {
                if (it.name?.contains(activity.countryName) == true) {
                    activity.countryCode = it.code!!
                    activity.secondCategoryList = it.subs as ArrayList<ArticleCategoryAllBean.MidBean>
                    firstTag = it.code!!
                }
            }
            activity.setupPager(activity.secondCategoryList)
        }

        class CategoryListTypeToken : TypeToken<java.util.ArrayList<ArticleCategoryAllBean>>()
        /**
         * Opens a drop-down of the top-level names under the title. Picking one stores it as
         * countryName and refetches.
         */
        inner class TagClickListener(private val names: Array<String?>) : View.OnClickListener {
            override fun onClick(v: View?) {
                PopupListWindow.getInstance(activity.context)
                    .showDropDown(activity.titleCenterText, "", names, PickItemListener())
            }

            inner class PickItemListener : PopupListWindow.ItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    activity.countryName = names[position] as String
                    activity.logicEvent()
                }

            }
        }

    }

    /**
     * Page count and titles come from secondCategoryList, and page fragments come from the
     * fragments list built in setupPager from the same list.
     */
    inner class SelectionPagerAdapter(fm: androidx.fragment.app.FragmentManager) :
        androidx.fragment.app.FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return secondCategoryList.size
        }

        /**
         * Returns the ready-made fragment for the position rather than creating a new one.
         */
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return getFragments()!![position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return secondCategoryList[position].name
        }

    }

    companion object {

        private const val pageSize = 20
        /**
         * Set from the matched top-level entry's code in onResponse, and shared across all
         * instances through the companion.
         */
        lateinit var firstTag: String
        //启动该Activity需要的参数
        fun startActivity(context: Context, country: String) {
            var intent = Intent(context, ArticleListActivity::class.java)
            // initView reads the country back from this "params" extra.
            intent.putExtra("params", country)
            context.startActivity(intent)
        }
    }

    /**
     * Accessor used by the chip, page and adapter code to reach the fragment list.
     */
    fun getFragments(): ArrayList<ArticleListFragment>? {
        return fragments
    }

    fun setFragments(fragments: ArrayList<ArticleListFragment>?) {
        this.fragments = fragments
    }
}

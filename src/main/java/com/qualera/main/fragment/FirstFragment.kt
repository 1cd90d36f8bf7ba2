/*
 * Builds the home screen: a collapsing app bar with a search bar and toolbar above a five-page
 * ViewPager of library pages, driven by two tab widgets. initView looks up the views, installs the
 * pager adapter and page listener, binds both the MoTabLayout and a MagicIndicator navigator to
 * the same pager, and then calls bindEvents, which needs those views to be assigned first. App bar
 * state changes are posted over RxBus as FirstAppBarEvent, and PageChangeEvent messages from RxBus
 * switch pages through selectPage. The guide methods show a one-time overlay and record in
 * preferences that it was shown.
 */
package com.qualera.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.qualera.activity.R
import com.qualera.activity.SearchActivity
import com.qualera.base.BaseStatusFragment
import com.qualera.util.DensityUtil
import com.qualera.entity.FirstAppBarEvent
import com.qualera.entity.PageChangeEvent
import com.qualera.main.custom.AppBarStateChangeListener
import com.qualera.main.fragment.major.MajorContainerFragment
import com.qualera.main.fragment.university.UniversityContainerFragment
import com.qualera.util.AnimationUtil
import com.qualera.util.LogUtils
import com.qualera.util.PreferenceUtil
import com.qualera.util.RxBus
import com.qualera.widget.MoTabLayout
import com.qualera.widget.functionguide.FunctionGuide
import com.qualera.widget.functionguider.model.GuideOptions
import com.qualera.widget.functionguider.model.HighLight
import com.umeng.analytics.MobclickAgent

import io.reactivex.rxkotlin.addTo

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class FirstFragment : BaseStatusFragment() {
    /**
     * Shown only when the app bar is fully collapsed; it is GONE in every other state.
     */
    private lateinit var mToolbar: Toolbar

    private lateinit var mViewPager: ViewPager

    private lateinit var mAppBarLayout: AppBarLayout

    private lateinit var mTabLayout: MoTabLayout

    private lateinit var mFirstIndicator: MagicIndicator

    /**
     * Tapping it logs an analytics event and opens SearchActivity.
     */
    private lateinit var mFirstSearchBar: LinearLayout

    /**
     * Each page field below stays null until the pager first asks for that position, and then
     * holds the instance that onPageSelected notifies.
     */
    private var recommendFragment: FirstRecommendFragment? = null

    private var rankFragment: FirstRankFragment? = null

    private var majorFragment: MajorContainerFragment? = null

    private var caseFragment: FirstCaseFragment? = null

    private var uniFragment: UniversityContainerFragment? = null

    companion object {
        fun create(): FirstFragment {
            return FirstFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_first

    override fun initView(v: View, savedInstanceState: Bundle?) {
        mAppBarLayout = v.findViewById(R.id.appbar_first_fragment)
        // titleBar pads the app bar for the status bar and statusBarDarkFont uses dark status bar
        // icons; the bar is also kept in mImmersionBar of the base class.
        val immersionBar = ImmersionBar.with(this)
        mImmersionBar = immersionBar
        immersionBar.titleBar(mAppBarLayout).statusBarDarkFont(true).init()
        mTabLayout = v.findViewById(R.id.tablayout_first_fragment)
        mToolbar = v.findViewById(R.id.first_toolbar)
        mFirstIndicator = v.findViewById(R.id.first_fragment_indicator)

        mViewPager = v.findViewById(R.id.viewpager_first_fragment)
        mFirstSearchBar = v.findViewById(R.id.first_search_bar)
        // View.setNestedScrollingEnabled exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewPager.setNestedScrollingEnabled(true)
        }
        // With five pages and a limit of five, every page stays attached once created, so the
        // cached page fragments keep their state while swiping.
        mViewPager.setOffscreenPageLimit(5)
        mViewPager.setAdapter(object : FragmentStatePagerAdapter(childFragmentManager) {
            // Creates each page once and stores it in its field; positions 0 to 4 map to
            // recommend, rank, university, major and case, and any other position gets an empty
            // Fragment, which cannot occur while getCount returns 5.
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> recommendFragment ?: FirstRecommendFragment.create().also { recommendFragment = it }
                    1 -> rankFragment ?: FirstRankFragment.newInstance().also { rankFragment = it }
                    2 -> uniFragment ?: UniversityContainerFragment.newInstance().also { uniFragment = it }
                    3 -> majorFragment ?: MajorContainerFragment.create().also { majorFragment = it }
                    4 -> caseFragment ?: FirstCaseFragment.createFragment().also { caseFragment = it }
                    else -> Fragment()
                }
            }

            override fun getCount(): Int {
                return 5
            }

            // The title list follows the page order; a position above 4 would throw
            // IndexOutOfBoundsException.
            override fun getPageTitle(position: Int): CharSequence {
                val tabTitles = arrayListOf("推荐", "查排名", "查院校", "查专业", "查案例")
                return tabTitles[position]
            }
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // A fresh map is built per selection, and page 0 logs no analytics event. Pages 2 and
            // 3 only log, while pages 0, 1 and 4 also call onPageSelect on their fragment if it
            // exists.
            override fun onPageSelected(position: Int) {
                val param = mutableMapOf<String, String>()
                when (position) {
                    0 -> {
                        recommendFragment?.onPageSelect()
                    }
                    1 -> {
                        rankFragment?.onPageSelect()
                        param["key"] = "排名库"
                        MobclickAgent.onEvent(mContext, "home_Library", param)
                        // The to-top listener is assigned again each time page 1 is selected; when
                        // the rank page reports reaching the top, the app bar is collapsed.
                        rankFragment?.mToTopEnventListener = (object : FirstRankFragment.OnToTopListener {
                            override fun onToTop() {
                                mAppBarLayout.setExpanded(false)
                            }
                        })
                    }
                    2 -> {
                        param["key"] = "院校库"
                        MobclickAgent.onEvent(mContext, "home_Library", param)
                    }
                    3 -> {
                        param["key"] = "专业库"
                        MobclickAgent.onEvent(mContext, "home_Library", param)
                    }
                    4 -> {
                        caseFragment?.onPageSelect()
                        param["key"] = "案例库"
                        MobclickAgent.onEvent(mContext, "home_Library", param)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Both the MoTabLayout and the MagicIndicator below follow this one pager.
        mTabLayout.setViewPager(mViewPager)
        /**
         * 使用 MagicIndicator导航
         */
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the five titles evenly over the navigator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return 5
            }

            // Each tab inflates a custom icon-and-title layout; index 4 and anything above it get
            // the case icon through the else branch, but the title lookup only accepts 0 to 4.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(mContext)

                // load custom layout
                commonPagerTitleView.setContentView(R.layout.item_first_fragment_indicator)
                val itemTitle = commonPagerTitleView.findViewById<TextView>(R.id.first_indicator_item_title)
                val itemIcon = commonPagerTitleView.findViewById<ImageView>(R.id.first_indicator_item_icon)

                when (index) {
                    0 -> {
                        itemIcon.setImageResource(R.drawable.selector_main_tab_recommend)
                    }
                    1 -> {
                        itemIcon.setImageResource(R.drawable.selector_main_tab_rank)
                    }
                    2 -> {
                        itemIcon.setImageResource(R.drawable.selector_main_tab_uni)
                    }
                    3 -> {
                        itemIcon.setImageResource(R.drawable.selector_main_tab_major)
                    }
                    else -> {
                        itemIcon.setImageResource(R.drawable.selector_main_tab_case)
                    }
                }
                val tabTitles = arrayListOf("推荐", "查排名", "查院校", "查专业", "查案例")
                itemTitle.setText(tabTitles[index])
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // Setting the icon selected lets its selector drawable switch image, and the
                    // title turns bold; onDeselected reverses both.
                    override fun onSelected(index: Int, totalCount: Int) {
                        itemIcon.isSelected = true
                        itemTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        itemIcon.isSelected = false
                        itemTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }

                    override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {}
                    override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {}
                }
                commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Pushing the index to the indicator first makes the highlight move at
                        // once, before the pager finishes its own page change, which
                        // ViewPagerHelper also reports.
                        mFirstIndicator.onPageSelected(index)
                        mFirstIndicator.onPageScrolled(index, 0f, 0)
                        selectPage(index)
                    }
                })
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line is painted transparent, so selection shows only through icon state and
                // bold text.
                indicator.setColors(resources.getColor(R.color.transparent))
                indicator.mode = 1
                return indicator
            }
        })
        mFirstIndicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(mFirstIndicator, mViewPager)

        // Must run after all lateinit views above are assigned, because the listeners it installs
        // read them.
        bindEvents()
    }

    override fun onResume() {
        super.onResume()
        // Gives focus back to the tab layout each time the fragment resumes.
        mTabLayout.requestFocus()
        LogUtils.logVerbose("---------------onResume-----------")
    }

    // 页面跳转的事件绑定
    fun bindEvents() {
        // mContext is cast to Activity for the slide-in transition, which throws if the context is
        // not an Activity; the transition is applied after startActivity.
        mFirstSearchBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(mContext, "home_search")
                startActivity(Intent(mContext, SearchActivity::class.java))
                AnimationUtil.enterFromBottom(mContext as Activity)
            }
        })
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // A FirstAppBarEvent is posted for every state reported, with isCollapsed true only
            // when fully collapsed. For a partial state, alpha is the scrolled fraction:
            // verticalOffset -150 with totalScrollRange 300 gives alpha 0.5, while the toolbar
            // stays GONE.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?, verticalOffset: Int) {
                val event = FirstAppBarEvent()
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        event.isCollapsed = false
                        LogUtils.logVerboseWithTag("AppBar", "now is Expanded")
                        mToolbar.visibility = View.GONE
                        mToolbar.alpha = 0f
                        RxBus.post(event)
                    }

                    AppBarStateChangeListener.State.COLLAPSED -> {
                        event.isCollapsed = true
                        LogUtils.logVerboseWithTag("AppBar", "now is Collapsed")
                        mToolbar.visibility = View.VISIBLE
                        mToolbar.alpha = 1f
                        RxBus.post(event)
                    }

                    else -> {
                        event.isCollapsed = false
                        // appBarLayout!! throws if the listener is called with a null layout.
                        LogUtils.logVerboseWithTag("AppBar", "at verticalOffset percent is  " + Math.abs(verticalOffset.toFloat() / appBarLayout!!.totalScrollRange))
                        mToolbar.visibility = View.GONE
                        mToolbar.alpha = Math.abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
                        RxBus.post(event)
                    }
                }
            }
        })

        // Lets other screens switch this pager by posting a PageChangeEvent with a page index; the
        // subscription is added to mCompositeDisposable so it is released with the fragment's
        // other subscriptions.
        val disposable = RxBus.observeType(PageChangeEvent::class.java).subscribe {
            selectPage(it.index)
        }
        disposable.addTo(mCompositeDisposable)
    }

    private fun selectPage(position: Int) {
        // After the first assignment the comparison normally matches and returns; the second
        // assignment runs only if the pager reports a different current item.
        mViewPager.currentItem = position
        if (position == mViewPager.currentItem) {
            return
        }
        mViewPager.currentItem = position
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 第一次进入首页的引导
     */
    fun showFirstGuide() {
        // The flag defaults to true, so the guide appears on first use; writing false after show()
        // keeps it from appearing again.
        val is_show_fs_guide = PreferenceUtil.getValue(mContext, "is_show_first_guide", true) as Boolean
        if (is_show_fs_guide) {
            // main_guide
            FunctionGuide.newGuideForSupportFragment(this)
                    .setLabel("firstshow")
                    .setOutsideCancelable(true)
                    .addGuidePage(GuideOptions.newInstance().addHighLight(RectF(DensityUtil.dp2px(mContext, 80f).toFloat(),
                            DensityUtil.dp2px(mContext, 25f).toFloat(),
                            DensityUtil.dp2px(mContext, 800f).toFloat(),
                            DensityUtil.dp2px(mContext, 80f).toFloat()),
                            HighLight.Shape.ROUND_RECTANGLE, 50000)
                            .setLayoutRes(R.layout.view_main_guide_top, R.id.imageview_guide_know)
                    )
                    .show()
            PreferenceUtil.putValue(mContext, "is_show_first_guide", false)
        }
    }

    /**
     * 专业库页的新手引导
     */
    private fun showMajorGuide() {
        // Same once-only pattern as showFirstGuide, keyed by its own preference flag and limited
        // to one showing by setShowCounts.
        val is_show_major_guide = PreferenceUtil.getValue(mContext, "is_show_first_major_guide", true) as Boolean
        if (is_show_major_guide) {
            FunctionGuide.newGuideForSupportFragment(this) // with fragment
                    .setLabel("major_guide_view")
                    .setShowCounts(1)
                    .setOutsideCancelable(true)
                    .addGuidePage(GuideOptions.newInstance() // set options
                            .setLayoutRes(R.layout.view_first_major_guide_top, R.id.imageview_guide_know_process)
                            .addHighLight(RectF(0f, 0f, 0f, 0f), HighLight.Shape.RECTANGLE, 0)
                    )
                    .show() // show
            PreferenceUtil.putValue(mContext, "is_show_first_major_guide", false)
        }
    }

    /**
     * 大学库页的新手引导
     */
    private fun showUniGuide() {
        // Same once-only pattern for the university page, with a separate preference key, a
        // separate label and its own guide layout.
        val is_show_uni_guide = PreferenceUtil.getValue(mContext, "is_show_first_uni_guide", true) as Boolean
        if (is_show_uni_guide) {
            FunctionGuide.newGuideForSupportFragment(this) // with fragment
                    .setLabel("uni_guide_view")
                    .setShowCounts(1)
                    .setOutsideCancelable(true)
                    .addGuidePage(GuideOptions.newInstance() // set options
                            .setLayoutRes(R.layout.view_first_uni_guide_top, R.id.imageview_guide_know_process)
                            .addHighLight(RectF(0f, 0f, 0f, 0f), HighLight.Shape.RECTANGLE, 0)
                    )
                    .show() // show
            PreferenceUtil.putValue(mContext, "is_show_first_uni_guide", false)
        }
    }

}

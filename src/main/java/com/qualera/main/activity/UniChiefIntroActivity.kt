/*
 * Shows a university introduction as swipeable pages, one per entry of the uni_chief_intro_title
 * string array. Each page is a UniIntroFragment built from uniId and the page position. initView
 * loads titles before calling setupPager and setupIndicator, because both adapters take their
 * count from titles. A MagicIndicator tab strip is bound to the pager, so swipes move the
 * indicator and tab taps move the pager. logicEvent then jumps to the injected index and brings
 * the navigator into line with it.
 */
package com.qualera.main.activity

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.main.fragment.ColorScaleTransitionTitleView
import com.qualera.main.fragment.UniIntroFragment
import com.qualera.util.AnimationUtil

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Route(path = "/uni/intro")
class UniChiefIntroActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "uniId")
    var uniId: String? = null

    @JvmField
    @Autowired(name = "index")
    var index : Int = 0

    /**
     * This must be filled before either adapter is queried for its count.
     */
    private lateinit var titles: Array<out String>

    private lateinit var backButton: ImageView
    private lateinit var indicator: MagicIndicator
    private lateinit var pager: ViewPager

    override fun layoutId(): Int {
        return R.layout.activity_uni_chief_intro
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.uni_chief_intro_toolbar).init()

        titles = resources.getStringArray(R.array.uni_chief_intro_title)

        backButton = findViewById(R.id.title_bar_left_btn)

        indicator = findViewById(R.id.indicator_uni_chief_intro)
        pager = findViewById(R.id.uni_chief_intro_pager)
        // setupPager runs first so the pager has its adapter before ViewPagerHelper binds the
        // indicator to it.
        setupPager()
        setupIndicator()
    }

    override fun initEvent() {
        backButton.setOnClickListener {
            finish()
            AnimationUtil.transitionLeftToRight(this@UniChiefIntroActivity)
        }
    }

    /**
     * Hardware back finishes the activity without the slide transition that the toolbar back
     * button plays.
     */
    override fun keyBackEvent() {
        super.keyBackEvent()
        finish()
    }

    override fun logicEvent() {
        // The navigator is told directly about the selection and the offset, so the highlight and
        // the line land on index at once; for example, index 2 marks the third title.
        pager.setCurrentItem(index, true)
        indicator.navigator.onPageSelected(index)
        indicator.navigator.onPageScrolled(index, 0f, 0)
    }

    /**
     * 配置 Indicator
     */
    private fun setupIndicator() {

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In the library's LinePagerIndicator, mode 2 is MODE_EXACTLY, which draws the
                // line at the fixed lineWidth of 22dp instead of the title's width.
                indicator.mode = 2
                indicator.lineWidth = UIUtil.dip2px(context, 22.0).toFloat()
                indicator.setColors(Color.parseColor("#40c4ff"))

                return indicator
            }

            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                val view = ColorScaleTransitionTitleView(mContext, 14f, 16f)
                view.text = titles[position]
                view.textSize = 14F
                view.normalColor = resources.getColor(R.color.text_main)
                view.selectedColor = resources.getColor(R.color.text_title)

                // A tap updates the navigator first and then switches pages; the bound helper also
                // reports the pager's own change.
                view.setOnClickListener {
                    commonNavigator.onPageSelected(position)
                    commonNavigator.onPageScrolled(position, 0f, 0)
                    pager.setCurrentItem(position)
                }

                return view
            }

        }
        indicator.navigator = commonNavigator
        // bind forwards the pager's scroll and selection callbacks to the indicator.
        ViewPagerHelper.bind(indicator, pager)
    }

    /**
     * 配置 ViewPager
     */
    private fun setupPager() {
        // FragmentStatePagerAdapter keeps only nearby pages' fragments and saves the state of
        // pages it removes.
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                // `uniId!!` throws when no "uniId" extra was injected, as soon as the first page
                // is created.
                return UniIntroFragment.newInstance(uniId!!, position)
            }
        }
    }
}

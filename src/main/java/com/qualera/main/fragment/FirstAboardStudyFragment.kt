/*
 * Builds a scrolling page with an intro paragraph that has two bold ranges, four company items
 * with an image and a caption each, and five offer images. It also switches the pull-down hint,
 * the service button and the bottom bar according to the scroll state. initView finds the views,
 * wires the hint tap and the scroll-state listener, then posts populateContent so the content is
 * built when that posted message runs. onPageSelect reads the same scroll state to either show the
 * bottom bar or start the hint blink. initView must run before onPageSelect, since both read
 * lateinit fields that initView sets.
 */
package com.qualera.main.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.qualera.activity.R
import com.qualera.main.utils.ImageLoader2
import com.qualera.widget.MainScrollView

class FirstAboardStudyFragment : LazyFragment() {
    companion object {
        fun newInstance(): FirstAboardStudyFragment {
            return FirstAboardStudyFragment()
        }
    }

    private lateinit var scrollView: MainScrollView
    /**
     * Each index here pairs with the same index in companyDescriptions, so both lists must keep
     * the same order and hold at least four entries for populateContent's loop.
     */
    private val companyImages = arrayListOf(R.drawable.img_up_college_company_1, R.drawable.img_up_college_company_2, R.drawable.img_up_college_company_3, R.drawable.img_up_college_company_4)
    /**
     * populateContent reads indices 0 to 4, so this list needs at least five entries.
     */
    private val offerImages = arrayListOf(R.drawable.img_up_college_offer1, R.drawable.img_up_college_offer2, R.drawable.img_up_college_offer3, R.drawable.img_up_college_offer4, R.drawable.img_up_college_offer5)
    private val companyDescriptions: java.util.ArrayList<String>
                     = arrayListOf("学习金融/投行/零售等行业经验，强化个人背景", "了解自身优缺点，弥补短板，" +
            " 增强求职竞争力", "提供详细职业发展路径及在该企业的晋升路径", "搭建黄金人脉，给予充分Network机会")
    private lateinit var contentView: View
    private lateinit var companyContainer: LinearLayout//公司容器
    private lateinit var pushContainer: LinearLayout//推荐容器
    private lateinit var introTextView: TextView
    private lateinit var pullDownAnimView: ImageView

    /**
     * Inflates one company item with no parent and fills its image and caption from the two lists
     * at the same position; a position past either list throws IndexOutOfBoundsException.
     */
    private fun createCompanyItem(position: Int) : View {
        val itemView = View.inflate(mContext, R.layout.item_first_yes_global,null)
        val companyTextView = itemView.findViewById<TextView>(R.id.textview_first_yes_global_item)
        val companyImageView = itemView.findViewById<ImageView>(R.id.imageview_first_yes_global_item)
        ImageLoader2.loadImage(companyImages[position], companyImageView)
        companyTextView.text = companyDescriptions[position]
        return  itemView
    }

    private fun createOfferItem(position: Int) : View {
        val itemView = View.inflate(mContext, R.layout.item_first_up_college_offer, null)
        val companyImageView = itemView.findViewById<ImageView>(R.id.imageview_first_up_college_offer)
        ImageLoader2.loadImage(offerImages[position], companyImageView)
        return itemView
    }

    private fun populateContent() {
        contentView = scrollView.contentView
        introTextView = contentView.findViewById(R.id.textview_up_college_intro)
        // The span offsets bold two fixed phrases of this text
        val spannableString = SpannableString("星辰书院（英文全称：Academy of Stellar Arts ，简称AS）专注于提供世界500强企业职场技能培训及能力提升，以及提供中外企业内推/实习/全职机会，帮助学员斩获心仪名企Offer，隶属于远航学业服务公司。")
        // The offsets are UTF-16 character indices into the literal above, with the end excluded;
        // editing the text shifts what they cover, and an end past the text length makes setSpan
        // throw.
        spannableString.setSpan(StyleSpan(Typeface.BOLD),
                43,
                64,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD),
                67,
                83,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        introTextView.text = spannableString

        companyContainer = contentView.findViewById(R.id.linearlayout_first_up_college_company_container)
        pushContainer = contentView.findViewById(R.id.linearlayout_first_yes_global_push_container)

        // Both containers are cleared before filling, so a repeated call replaces the items
        // instead of appending a second set.
        companyContainer.removeAllViews()
        // The bounds 4 and 5 are fixed rather than taken from the list sizes, so they must be
        // changed whenever the lists change.
        for (i in 0 until 4) {
            companyContainer.addView(createCompanyItem(i))
        }

        //展示offer图片
        pushContainer.removeAllViews()
        for (i in 0 until 5) {
            pushContainer.addView(createOfferItem(i))
        }

    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        mImmersionBar = ImmersionBar.with(this).apply {
            init()
        }
        scrollView = view.findViewById(R.id.mainscroll_first_aboard_study)
        val pullDownGroupContainer = view.findViewById<ImageView>(R.id.imageview_first_yes_global_pull)
        pullDownAnimView = view.findViewById(R.id.imageview_first_yes_global_pull_anim)
        val serviceButton = view.findViewById<RelativeLayout>(R.id.imageview_first_meiqia_yes_global)

        pullDownGroupContainer.setOnClickListener {
            scrollView.innerView.pullDown()
        }

        scrollView.setScrollStateChangeListener(object : MainScrollView.OnScrollStateChangeListener {
            override fun onScrollStateChanged(newState: Int) {
                // In state 1, both hint views are hidden, the blink is stopped, and the service
                // button and bottom bar are shown. Any other state reverses this, but the blink is
                // restarted only in onPageSelect.
                if (newState == 1) {
                    pullDownGroupContainer.visibility = View.GONE
                    pullDownAnimView.visibility = View.GONE
                    pullDownAnimView.clearAnimation()
                    fadeInServiceButton(serviceButton)
                    showBottomBar()
                }
                else {
                    pullDownGroupContainer.visibility = View.VISIBLE
                    pullDownAnimView.visibility = View.VISIBLE
                    fadeOutView(serviceButton)
                    hideBottomBar()
                }
            }
        })

        // Because the content is built in a posted Runnable, scrollView.contentView is read after
        // initView has returned rather than during it.
        scrollView.post(object : Runnable{
            override fun run() {
                populateContent()
            }
        })
    }

    override fun onPageSelect() {
        // The status bar is set to a non-dark font each time the page is selected.
        mImmersionBar.statusBarDarkFont(false).init()
        // This is the same state test as the scroll listener: in state 1 only the bar is shown;
        // otherwise a new blink animation starts on the hint and the bar is hidden.
        if(scrollView.state == 1) {
            showBottomBar()
        }
        else {
            val blinkAnim = createBlinkAnimation()
            pullDownAnimView.startAnimation(blinkAnim)
            hideBottomBar()
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_first_aboard_study


    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

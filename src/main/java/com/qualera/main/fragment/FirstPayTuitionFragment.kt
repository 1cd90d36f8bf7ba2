/*
 * Builds the tuition-payment landing page inside a MainScrollView. initView wires a tappable
 * pull-down hint and a scroll-state listener that switches between the hints and the service
 * button with bottom bar. It then posts setupViews, which fills three images and an underlined web
 * link from the scroll view's content. onPageSelect reapplies the bottom-bar state when the page
 * is shown and starts the blink animation that the listener clears at state 1.
 */
package com.qualera.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.main.utils.ImageLoader2
import com.qualera.widget.MainScrollView

/*
 *  主页-->缴纳学费
 *
 */
class FirstPayTuitionFragment : LazyFragment() {
    private var initialized: Boolean = false
    private lateinit var mainScrollView: MainScrollView
    private lateinit var contentView: View
    /**
     * Blinking hint. onPageSelect starts its animation, and the listener hides it and clears the
     * animation once the state becomes 1.
     */
    private lateinit var pullDownAnimImage: ImageView
    private lateinit var imageView1: ImageView
    private lateinit var imageView2: ImageView
    private lateinit var imageView3: ImageView
    private lateinit var webTextView: TextView

    companion object {
        fun newInstance(): FirstPayTuitionFragment {
            return FirstPayTuitionFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_first_pay_tuition
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
                .init()
        mainScrollView = view.findViewById<View>(R.id.mainscroll_first_pay_tuition) as MainScrollView
        val pullDownImage = view.findViewById<View>(R.id.imageview_first_pay_tuition_pull) as ImageView
        pullDownAnimImage = view.findViewById<View>(R.id.imageview_first_pay_tuition_pull_anim) as ImageView
        pullDownImage.setOnClickListener { v ->
            mainScrollView.innerView.pullDown()
        }
        val imageMeiQia = view.findViewById<View>(R.id.imageview_first_meiqia_pay_tuition) as RelativeLayout
        mainScrollView.setScrollStateChangeListener(object : MainScrollView.OnScrollStateChangeListener {
            override fun onScrollStateChanged(state: Int) {
                // State 1 hides both hints, stops the blink and shows the service button and
                // bottom bar; other values reverse this, without restarting the blink.
                if (state == 1) {
                    pullDownImage.visibility = View.GONE
                    pullDownAnimImage.visibility = View.GONE
                    pullDownAnimImage.clearAnimation()
                    fadeInServiceButton(imageMeiQia)
                    showBottomBar()
                } else {
                    pullDownImage.visibility = View.VISIBLE
                    pullDownAnimImage.visibility = View.VISIBLE
                    fadeOutView(imageMeiQia)
                    hideBottomBar()
                }
            }
        })
        // Posting defers setupViews until after initView returns, so contentView, the three images
        // and webTextView stay uninitialized until the queued call runs.
        mainScrollView.post { setupViews() }
    }


    private fun setupViews() {
        contentView = mainScrollView.contentView
        //第一张图
        imageView1 = contentView.findViewById<View>(R.id.imageview_first_pay_tuition_first) as ImageView
        ImageLoader2.loadImage(R.drawable.image_landing_pay_tuition1, imageView1)

        //第二张图
        imageView2 = contentView.findViewById<View>(R.id.imageview_first_pay_tuition_second) as ImageView
        ImageLoader2.loadImage(R.drawable.image_landing_pay_tuition2, imageView2)
        //第三张图
        imageView3 = contentView.findViewById<View>(R.id.imageview_first_pay_tuition_third) as ImageView
        ImageLoader2.loadImage(R.drawable.icon_landing_pay_tuition3, imageView3)
        webTextView = contentView.findViewById<View>(R.id.textview_first_pay_tuition_web) as TextView
        // Clicking opens the fixed URL in WebShowActivity with the inherited mContext.
        webTextView.setOnClickListener { WebShowActivity.openUrl(mContext, "http://www.tuition-payment.example") }
        underlineText(webTextView)
    }

    override fun initData() {

    }

    /**
     * Must run after initView, since it reads the lateinit mainScrollView and pullDownAnimImage.
     * In state 1 it only shows the bottom bar; otherwise it starts a new blink animation and hides
     * the bar.
     */
    override fun onPageSelect() {
        if (mainScrollView.state == 1) {
            // 如果当前滚动到底部的话手动弹出按钮
            showBottomBar()
        } else {
            // 滚动效果
            val scrollAnimation = createBlinkAnimation()
            pullDownAnimImage.startAnimation(scrollAnimation)
            hideBottomBar()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Builds the immigration-service landing page inside a MainScrollView. initView wires a tappable
 * pull-down hint and a scroll-state listener that switches between the hints and the service
 * button with bottom bar. It then posts bindViews, which fills the scroll view's content with two
 * images, three service rows and an underlined web link. onPageSelect repeats the state check when
 * the page is shown and starts the blink animation that the listener clears.
 */
package com.qualera.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.main.utils.ImageLoader2
import com.qualera.widget.MainScrollView

//
//主页--》移民服务
class FirstImmigrationFragment : LazyFragment() {
    private var initialized: Boolean = false
    private lateinit var mainScrollView: MainScrollView
    private lateinit var contentView: View
    private lateinit var serviceContainer: LinearLayout
    private var serviceLayout: LinearLayout? = null
    private var imageView3: ImageView? = null
    private var imageView4: ImageView? = null
    private var imageView5: ImageView? = null
    private var imageView6: ImageView? = null
    private var imageView7: ImageView? = null
    private var imageView8: ImageView? = null
    private var imageView9: ImageView? = null
    private lateinit var imageView1: ImageView
    private lateinit var imageView2: ImageView
    /**
     * serviceImages, serviceTitles and serviceSubtitles are parallel lists read at the same
     * position; each needs at least three entries because bindViews asks for positions 0 to 2.
     */
    private val serviceImages = arrayListOf<Int>(R.drawable.image_first_uvic_service1, R.drawable.image_first_uvic_service2, R.drawable.image_first_uvic_service3)
    private val serviceTitles = arrayListOf("5万镑毕业生企业家移民", "企业家移民最低仅需10万镑", "英国投资移民仅40万镑")
    private val serviceSubtitles = arrayListOf("英国毕业生最便捷的留英之路", "英企合伙人+高薪就业 事业身份双丰收", "40万镑抵200万镑 移民买房两不误")
    private lateinit var pullDownAnimImage: ImageView

    companion object {
        fun newInstance(): FirstImmigrationFragment {

            return FirstImmigrationFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_first_uvic
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
                .init()

        mainScrollView = view.findViewById<View>(R.id.mainscroll_first_uvic) as MainScrollView
        val imageView = view.findViewById<View>(R.id.imageview_first_uvic_pull) as ImageView
        pullDownAnimImage = view.findViewById<View>(R.id.imageview_first_uvic_pull_anim) as ImageView
        // Tapping the static hint calls pullDown on the scroll view's inner view instead of
        // scrolling this view directly.
        imageView.setOnClickListener { v -> mainScrollView.innerView.pullDown() }
        val imageMeiQia = view.findViewById<View>(R.id.imageview_first_meiqia_uvic) as RelativeLayout
        mainScrollView.setScrollStateChangeListener(object : MainScrollView.OnScrollStateChangeListener {
            override fun onScrollStateChanged(state: Int) {
                // State 1 hides both hints, stops the blink and shows the service button and
                // bottom bar; any other value reverses this, without restarting the blink.
                if (state == 1) {
                    imageView.visibility = View.GONE
                    pullDownAnimImage.visibility = View.GONE
                    pullDownAnimImage.clearAnimation()
                    fadeInServiceButton(imageMeiQia)
                    showBottomBar()
                } else {
                    imageView.visibility = View.VISIBLE
                    pullDownAnimImage.visibility = View.VISIBLE
                    fadeOutView(imageMeiQia)
                    hideBottomBar()
                }
            }
        })

        // Posted so that bindViews runs after initView returns; contentView, imageView1,
        // imageView2 and serviceContainer stay unset until the queued call runs.
        mainScrollView.post { bindViews() }
    }


    /**
     * Inflates one row with no parent and fills it from the three lists. Position 0 maps to the
     * first label, 1 to the second and any other value to the third, so position 2 gets the third
     * title, subtitle, image and label. A position above 2 throws IndexOutOfBoundsException from
     * the lists.
     */
    private fun createServiceItemView(position: Int): View {
        val rootView = View.inflate(mContext, R.layout.item_first_uvic_service, null)
        val titleText = rootView.findViewById<View>(R.id.textview_first_uvic_service_title) as TextView
        val subtitleText = rootView.findViewById<View>(R.id.textview_first_uvic_service_subtitle) as TextView
        val numberText = rootView.findViewById<View>(R.id.textview_first_uvic_service_num) as TextView
        val serviceImage = rootView.findViewById<View>(R.id.imageview_first_uvic_service) as ImageView
        // 标题
        titleText.text = serviceTitles[position]
        // 子标题
        subtitleText.text = serviceSubtitles[position]
        // 数字
        numberText.text = if (position == 0) "项目一" else if (position == 1) "项目二" else "项目三"
        // 图片
        val imageResId = serviceImages[position]
        ImageLoader2.loadImage(imageResId, serviceImage)
        return rootView
    }



    /**
     * Reads the lateinit mainScrollView and pullDownAnimImage, so it must run after initView.
     * Outside state 1 it starts a new blink on the hint and hides the bottom bar.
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

    private fun bindViews() {
        contentView = mainScrollView.contentView
        //第一张图
        imageView1 = contentView.findViewById<View>(R.id.imageview_first_uvic_first) as ImageView
        ImageLoader2.loadImage(R.drawable.image_landing_uvic1, imageView1)
        //第二张图
        imageView2 = contentView.findViewById<View>(R.id.imageview_first_uvic_second) as ImageView
        ImageLoader2.loadImage(R.drawable.image_landing_uvic2, imageView2)
        // 初始化服务图标/文字
        serviceContainer = contentView.findViewById<View>(R.id.linearlayout_first_uvic_service_container) as LinearLayout
        // Clearing first keeps a repeated bindViews from appending a second set of three rows.
        serviceContainer.removeAllViews()
        for (i in 0..2) {
            val serviceView = createServiceItemView(i)
            serviceContainer.addView(serviceView)
        }
        var textView = contentView.findViewById<View>(R.id.textview_first_uvic_web) as TextView
        underlineText(textView)
        textView.setOnClickListener { WebShowActivity.openUrl(mContext, "http://www.immigration-service.example") }
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Loads study-guide JSON through ApiClient, parses it with Gson into StudyGuideBean entries, and
 * shows one tab and one pager page per entry, in list order. Tab selection drives the pager, so
 * tab index and page index must stay equal. Each page is an AboardGuideFragment that gets its
 * entry's process list as a Serializable argument. It draws one row per step, each with a
 * horizontally scrolling strip of item cards and a counter that a scroll listener updates. Tapping
 * a card routes on its URL prefix to an article, a topic list, or a broadcast that finishes this
 * screen; a failed request shows the empty view instead.
 */
package com.qualera.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualera.activity.ArticleActivity
import com.qualera.activity.R
import com.qualera.activity.WebVCActivity
import com.qualera.base.BaseActivity
import com.qualera.base.BaseFragment
import com.qualera.main.bean.StudyGuideBean
import com.qualera.main.utils.ImageLoader2
import com.qualera.util.AnimationUtil
import com.qualera.util.UrlUtil
import com.qualera.view.EmptyView
import com.qualera.view.NoScrollViewPager
import com.qualera.view.ObserveHorizontalScrollView
import com.qualera.view.TitleBar
import java.io.Serializable
import okhttp3.Call

/**
 * ARouter registers this path, so other screens can open the activity by string without
 * referencing the class.
 */
@Route(path = "/college/guide")
class StudyAboardGuideActivity : BaseActivity() {

    /**
     * These lateinit views are assigned in initView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var statusView: View
    private lateinit var tabLayout: TabLayout
    private lateinit var titleBar: TitleBar
    private lateinit var emptyView: EmptyView
    private lateinit var viewPager: NoScrollViewPager

    companion object {
        // 启动该Activity并播放切换动画
        fun start(context: Context) {
            context.startActivity(Intent(context, StudyAboardGuideActivity::class.java))
            // The cast requires an Activity context; any other Context throws here, after the
            // activity has already been started.
            AnimationUtil.transitionRightToLeft(context as Activity)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_study_aboard_guide
    }

    override fun initEvent() {
    }

    override fun initView() {
        statusView = findViewById(R.id.status_view)
        mImmersionBar.statusBarView(statusView).init()
        tabLayout = findViewById(R.id.tablayout_study_aboard_guide)
        titleBar = findViewById(R.id.titlebar_study_aboard_guide)
        viewPager = findViewById(R.id.viewpager_study_aboard_guide)
        emptyView = findViewById(R.id.emptyview_aboard_guide)
        titleBar.setLeftImageClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The inflated right-hand title view acts as the help-center button.
        val textView = View.inflate(getContext(), R.layout.layout_title_right_aboard_guide_text, null)

        textView.setOnClickListener(HelpCenterClickListener)
        titleBar.setRightView(textView)
    }

    /**
     * A stateless singleton, so one listener instance is shared by every activity instance.
     */
    object HelpCenterClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Help-center page 0 is opened in the web screen, with its URL passed under
            // WebVCActivity.webPathKey.
            val faqUrl = UrlUtil.getHelpCenterUrl(0)
            ARouter.getInstance().build("/web/detail").withString(WebVCActivity.webPathKey, faqUrl).navigation()

        }
    }

    override fun logicEvent() {
        ApiClient.getGuideJson(object : BaseCallback() {
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show()
                emptyView.visibility = View.VISIBLE
                viewPager.visibility = View.GONE
                tabLayout.visibility = View.GONE
            }

            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                val gson = Gson()
                // The anonymous TypeToken carries the generic element type, which erasure would
                // otherwise lose, so Gson builds StudyGuideBean objects rather than maps.
                val list = gson.fromJson<MutableList<StudyGuideBean>>(response, object : TypeToken<List<StudyGuideBean>>() {}.type)
                populateGuide(list)
                // These visibility settings are the inverse of the error branch, so a later
                // success undoes a previously shown empty view.
                emptyView.visibility = View.GONE
                viewPager.visibility = View.VISIBLE
                tabLayout.visibility = View.VISIBLE
            }
        })
    }

    private fun populateGuide(guides: MutableList<StudyGuideBean>) {
        // The adapter is set before the tabs are added, so the pager already has its pages when a
        // tab first drives currentItem.
        setupPagerAdapter(guides)
        setupTabs(guides)
    }

    private fun setupTabs(guides: MutableList<StudyGuideBean>) {

        // Tabs are added in list order, making tab i correspond to pager page i; the label comes
        // from the coutry field.
        guides.forEach {
            var tab = tabLayout.newTab().setText(it.coutry)
            tabLayout.addTab(tab)
        }


        // The listener is registered only after the tabs exist, so the first tab's automatic
        // selection never reaches it; the pager's default item 0 already matches that tab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Each tab position moves the pager to the page with the same index.
                if (tab != null) {
                    viewPager.currentItem = tab.position
                }
            }
        })

    }

    private fun setupPagerAdapter(guides: MutableList<StudyGuideBean>) {
        // FragmentStatePagerAdapter calls getItem for positions 0 to size-1 and may destroy
        // off-screen fragments, recreating them from their saved arguments.
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {

                return guides.size
            }

            override fun getItem(position: Int): Fragment {
                return AboardGuideFragment.newInstance(guides[position].process)
            }
        }

    }


    class AboardGuideFragment : BaseFragment() {

        companion object {
            fun newInstance(processes: List<StudyGuideBean.ProcessBean>?): AboardGuideFragment {
                val fragment = AboardGuideFragment()
                val bundle = Bundle()
                // The list is stored under the key "country", which initView reads back; the cast
                // requires the list object to be Serializable.
                bundle.putSerializable("country", processes as Serializable)
                fragment.arguments = bundle
                return fragment
            }
        }

        private lateinit var processes: List<StudyGuideBean.ProcessBean>
        private lateinit var container: LinearLayout
        override fun layoutId(): Int {
            return R.layout.fragment_aboard_guide
        }

        override fun initListener() {
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onClick(v: View?) {
        }

        override fun initView(viewRoot: View?) {
            // This is an unchecked cast back from the "country" argument written by newInstance.
            processes = arguments?.getSerializable("country") as List<StudyGuideBean.ProcessBean>
            container = viewRoot!!.findViewById(R.id.linearlayout_aboard_guide_container)
        }

        override fun logic() {
            // Clearing the container first keeps repeated calls to logic from stacking duplicate
            // rows.
            container.removeAllViews()
            processes.forEachIndexed { index, processBean ->
                val containerView = View.inflate(mContext, R.layout.item_aboard_guide_horizontal_container, null)
                val container_title = containerView.findViewById<TextView>(R.id.textview_aboard_guide_container_item_title)
                var textview_aboard_guide_num = containerView.findViewById<TextView>(R.id.textview_aboard_guide_num)
                val textview_aboard_guide_item_num = containerView.findViewById<TextView>(R.id.textview_aboard_guide_item_num)
                val textview_aboard_guide_item_sumnum = containerView.findViewById<TextView>(R.id.textview_aboard_guide_item_sumnum)
                val container_subtitle = containerView.findViewById<TextView>(R.id.textview_aboard_guide_container_item_subtitle)
                val itemContainer = containerView.findViewById<LinearLayout>(R.id.linearlayout_aboard_guide_horizontal_container)
                val scrollView = containerView.findViewById<ObserveHorizontalScrollView>(R.id.scrollview_aboard_guide_horizontal_container)
                val view = containerView.findViewById<View>(R.id.view_aboard_guide)
                itemContainer.removeAllViews()
                // Only the last step's view_aboard_guide is made INVISIBLE, which keeps its layout
                // space; every other row shows it.
                if (index == processes.size - 1) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                }
                container_title.paint.isFakeBoldText = true
                container_title.text = processBean.title
                container_subtitle.text = processBean.description
                // The total is the item count, for example 4 for four cards, and the position
                // counter starts at "1" until the scroll listener changes it.
                textview_aboard_guide_item_sumnum.text = processBean.items?.size.toString()
                textview_aboard_guide_item_num.text = "1"
                // The step number is one-based, so index 0 shows "1".
                textview_aboard_guide_num.text = (index + 1).toString()
                // Cards are added in item order, so a child index reported by the scroll view
                // equals the item's index; items is expected to be non-null.
                processBean.items!!.map {
                    createItemView(it)
                }.forEach {
                    itemContainer.addView(it)
                }
                // Each row gets its own listener bound to its own counter, so scrolling one strip
                // never changes another row's number.
                scrollView.setOnChildVisibleListener(AboardGuideScrollListener(textview_aboard_guide_item_num))
                container.addView(containerView)
            }

        }


        /**
         * This listener holds only the counter TextView it was given and rewrites that view's text
         * on each visibility report.
         */
        class AboardGuideScrollListener(var itemNum: TextView) : ObserveHorizontalScrollView.OnChildVisibleListener {
            override fun onChildVisible(index: Int) {
                // index is a zero-based child index and is shown one-based.
                itemNum.text = (index + 1).toString()
            }


        }

        private fun createItemView(itemBean: StudyGuideBean.ProcessBean.ItemsBean): View {
            val item = View.inflate(mContext, R.layout.item_aboard_guide_horizontal, null)
            val title = item.findViewById<TextView>(R.id.textview_aboard_guide_item_title)
            val subTitle = item.findViewById<TextView>(R.id.textview_aboard_guide_item_subtitle)
            val relativeLayout = item.findViewById<RelativeLayout>(R.id.relativeLayout_item_aboard_guide)
            val image = item.findViewById<ImageView>(R.id.imageview_item_aboard_guide_background)
            // The card's main title shows the item's tag, and its subtitle shows the item's title.
            title.text = itemBean.tag
            subTitle.text = itemBean.title
            ImageLoader2.loadImage(image, itemBean.imgUrl)
            // The click is dispatched on the URL prefix; a URL that matches none of the four
            // prefixes does nothing.
            item.setOnClickListener {
                if (itemBean.url!!.startsWith("myoffer://article/")) {
                    val intent = Intent(context, ArticleActivity::class.java)
                    // substring(18) drops the 18-character article prefix, so ".../article/123"
                    // passes "123" as the "params" extra.
                    val substring = itemBean.url!!.substring(18)
                    intent.putExtra("params", substring)
                    startActivity(intent)
                } else if (itemBean.url!!.startsWith("myoffer://topic/")) {
                    //专题
                    val substring = itemBean.url!!.substring(16)
                    // substring(16) drops the 16-character topic prefix and passes the remainder
                    // to TopicListActivity.
                    TopicListActivity.start(mContext, substring)
                } else if (itemBean.url!!.startsWith("myoffer://ranking")) {
                    // The hosting activity is finished before the broadcast for the ranking page
                    // is sent; mContext is still usable for sendBroadcast at that point.
                    val intent = Intent("com.qualera.activity.action.category.page.rank")
                    (mContext as Activity).finish()
                    mContext.sendBroadcast(intent)

                } else if (itemBean.url!!.startsWith("myoffer://area")) {
                    // The area link finishes and broadcasts in the same way, using a different
                    // action string.
                    val intent = Intent("com.qualera.activity.action.category.page")
                    (mContext as Activity).finish()
                    mContext.sendBroadcast(intent)
                }

            }
            return item
        }

    }
}

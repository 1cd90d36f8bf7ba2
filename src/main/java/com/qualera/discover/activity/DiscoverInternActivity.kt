/*
 * Shows the international internship page with a back button and two consultation buttons. The
 * phone button calls and then records a statistics event. The online button opens a chat through
 * caseQIYU, passing this screen's title and route.
 */
package com.qualera.discover.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.util.AnimationUtil

@Route(path = "/discover/intern")
class DiscoverInternActivity : BaseActivity() {

    private lateinit var scrollView: ScrollView
    private lateinit var titleBack: ImageView

    override fun layoutId() = R.layout.activity_discover_intern
    override fun initView() {
        mImmersionBar.titleBar(R.id.discover_intern_toolbar).init()
        scrollView = findViewById(R.id.discover_intern_scroll)
        titleBack = findViewById(R.id.discover_intern_title_back)
    }

    private var isBottomReached: Boolean = false
    private var isTitleHidden: Boolean = false
    private var lastScrollY: Int = Int.MIN_VALUE

    override fun initEvent() {
        titleBack.setOnClickListener {
            finish()
            AnimationUtil.transitionLeftToRight(mContext as Activity)
        }

        findViewById<View>(R.id.discoverInternPhoneCall).setOnClickListener {
            callPhone()
            onEventStatistics("international_practice", "电话咨询")
        }
        // 在线咨询
        findViewById<View>(R.id.discoverInternOnlineCall)
                .setOnClickListener {
                    // The route passed here matches this activity's own @Route path.
                    caseQIYU(mContext,"学无国界","/discover/intern","国际实习",null)
                }
    }

    override fun logicEvent() {}
}

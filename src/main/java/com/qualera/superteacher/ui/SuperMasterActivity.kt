/*
 * Builds a titled screen with five tabs, each page a SuperMasterFragment made from a tab title and
 * the description at the same index. The fragments and titles go into a TabLayoutPagerAdapter on a
 * ViewPager, and the TabLayout follows that pager for its tabs. initEvent and logicEvent do
 * nothing.
 */
package com.qualera.superteacher.ui

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.qualera.activity.R
import com.qualera.base.BaseTitleActivity
import com.qualera.base.recycleView.TabLayoutPagerAdapter
import com.qualera.superteacher.fragment.SuperMasterFragment

/**
 * 超级导师
 */
@Route(path = "/public/superMaster")
class SuperMasterActivity : BaseTitleActivity() {

    override fun getToolbarTitle(): String {
        return "超级导师"
    }

    override fun layoutId(): Int {
        return R.layout.activity_super_master
    }

    override fun initView() {
        val fragments = ArrayList<Fragment>()
        // descriptions is read by the same index as tabTitles in the loop below, so both arrays
        // must keep equal length and matching order; a shorter descriptions array throws out of
        // bounds.
        val descriptions = arrayOf("近距离为你解读招生政策要求", "深度解读热门专业以及未来职业规划", "分享亲身留学申请经验和日常学习生活", "留学文化、热门话题、攻略指南、有趣有料", "英/澳/新各大名校教育展会")

        val tabTitles = arrayOf("我问招生官", "超级大咖", "学长学姐说", "留学生活", "UniFair大学巡展")
        val titles = ArrayList<String>()
        titles.addAll(tabTitles)

        for (i in titles.indices) {
            val superMasterFragment = SuperMasterFragment.newInstance(titles[i], descriptions[i])
            fragments.add(superMasterFragment)
        }

        val tab = findViewById(R.id.superMasterTabLayout) as TabLayout
        val adapter = TabLayoutPagerAdapter(supportFragmentManager, fragments, titles)
        val vp = findViewById(R.id.superMasterViewPager) as ViewPager
        // With the limit equal to the fragment count (5), every page is kept alive once created
        // instead of being destroyed when off screen.
        vp.offscreenPageLimit = fragments.size
        vp.adapter = adapter
        //为ViewPager设置tab
        tab.setupWithViewPager(vp)
        // Scrollable mode lets the five titles run wider than the screen instead of squeezing them
        // into fixed widths.
        tab.tabMode = TabLayout.MODE_SCROLLABLE
    }

    override fun initEvent() {

    }


    override fun logicEvent() {

    }
}

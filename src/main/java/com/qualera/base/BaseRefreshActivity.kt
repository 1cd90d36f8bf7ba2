/*
 * Adds pull-to-refresh to the paged list screen. The layout must contain a SmartRefreshLayout;
 * pulling it calls refreshData to reload from page 1, and onLoadFinish stops the refresh animation
 * after every load result.
 */
package com.qualera.base

import com.qualera.activity.R
import com.qualera.base.recycleView.BaseListActivity
import com.qualera.view.refresh.DefaultRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class BaseRefreshActivity<T : BaseDataBean, D> : BaseListActivity<T, D>() {
    private var mRefreshLayout: SmartRefreshLayout? = null

    override fun layoutId(): Int {
        return R.layout.base_refresh_list
    }

    override fun initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mRefreshLayout?.setRefreshHeader(DefaultRefreshHeader(this))
        mRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshData()
            }
        })
    }

    override fun onLoadFinish(isOK: Boolean) {
        super.onLoadFinish(isOK)
        // Runs on failed loads as well as successful ones, so the refresh header also stops after
        // an error.
        mRefreshLayout?.finishRefresh()
    }
}

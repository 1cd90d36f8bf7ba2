/*
 * Shows the overseas immigration screen: a list from DiscoverImmigrationAdapter, an online button
 * that opens the customer-service chat, and a phone button that opens a bottom sheet of numbers to
 * call. Each action first logs a MobclickAgent event under the same event id, with a label for
 * that action. The sheet is kept in dialog so that its buttons and onDestroy can dismiss it.
 */
package com.qualera.discover.activity

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.discover.activity.adapter.DiscoverImmigrationAdapter
import com.qualera.util.AnimationUtil
import com.qualera.util.CustomerServiceUtils
import com.umeng.analytics.MobclickAgent

@Route(path = "/discover/immigration")
class DiscoverImmigrationActivity : BaseActivity() {
	
	/**
	 * initEvent reads this field, so it must run after initView has assigned it.
	 */
	private lateinit var backButton: ImageView
	
	override fun layoutId() = R.layout.activity_discover_immigration
	override fun initView() {
		findViewById<TextView>(R.id.title).text = "海外移民"
		mImmersionBar.titleBar(R.id.toolbar).init()
		backButton = findViewById(R.id.back)
		
		val recyclerView = findViewById<RecyclerView>(R.id.discoverRecyclerView)
		recyclerView.layoutManager = LinearLayoutManager(this)
		recyclerView.adapter = DiscoverImmigrationAdapter.createAdapter(applicationContext)
		
		findViewById<View>(R.id.immigrationTvPhoneCall).setOnClickListener {
			showContactDialog()
		}
		
		findViewById<View>(R.id.immigrationTvOnlineCall).setOnClickListener {
			MobclickAgent.onEvent(mContext, "overseas_immigrant", "在线咨询")
			CustomerServiceUtils.openDefaultKefuChatUrl(mContext, "海外移民", "", "", "")
		}
	}
	
	/**
	 * Holds only the latest sheet. Each tap on the phone button builds a new one and replaces this
	 * reference, so onDestroy dismisses only the last one.
	 */
	private var dialog: BottomSheetDialog? = null
	private fun showContactDialog() {
		MobclickAgent.onEvent(mContext, "overseas_immigrant", "电话咨询")
		val layoutInflater = LayoutInflater.from(this)
		val view = layoutInflater.inflate(R.layout.discover_immigration_dialog, null)
		view.findViewById<View>(R.id.discoverImmigrationChina).setOnClickListener {
			MobclickAgent.onEvent(mContext, "overseas_immigrant", "中国咨询")
			// The sheet is dismissed before callPhone runs.
			if (dialog != null) {
				dialog!!.dismiss()
			}
			callPhone("4000000000")
		}
		view.findViewById<View>(R.id.discoverImmigrationBritain).setOnClickListener {
			MobclickAgent.onEvent(mContext, "overseas_immigrant", "英国咨询")
			if (dialog != null) {
				dialog!!.dismiss()
			}
			callPhone("+442079460000")
		}
		view.findViewById<View>(R.id.discoverImmigrationCancel).setOnClickListener {
			if (dialog != null) {
				dialog!!.dismiss()
			}
		}
		
		// The listeners above read dialog when clicked, not when they are set, so assigning it
		// after wiring them still lets them dismiss this sheet.
		dialog = BottomSheetDialog(this)
		dialog!!.setContentView(view)
		dialog!!.show()
		
	}
	
	override fun initEvent() {
		backButton.setOnClickListener {
			finish()
			// Runs right after finish, with mContext cast to Activity.
			AnimationUtil.transitionLeftToRight(mContext as Activity)
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		if (dialog != null) {
			dialog!!.dismiss()
		}
	}
	
	override fun logicEvent() {}
}

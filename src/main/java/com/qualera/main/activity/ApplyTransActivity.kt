/*
 * Shows a two-row menu where one row opens IntentApplySchemeActy, the other opens
 * ApplyStatusActivity, and the title bar's left image closes the screen. initView looks up the
 * views into lateinit fields that initEvent then reads, so initView has to run before initEvent or
 * the first field access throws UninitializedPropertyAccessException.
 */
package com.qualera.main.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.qualera.activity.ApplyStatusActivity
import com.qualera.activity.R
import com.qualera.applycenter.activity.IntentApplySchemeActy
import com.qualera.base.BaseActivity
import com.qualera.view.TitleBar

class ApplyTransActivity : BaseActivity() {
    private lateinit var mTitlebar:TitleBar
    private lateinit var mStatusView:View
    private lateinit var mLinearlayoutIntent:LinearLayout
    private lateinit var mLinearlayoutStatus:LinearLayout

    override fun layoutId(): Int {
        return R.layout.activity_apply_trans
    }

    override fun initView() {
        mStatusView = findViewById(R.id.status_view)
        // The status_view is given to mImmersionBar before init(), so the immersion bar is set up
        // against that view.
        mImmersionBar.statusBarView(mStatusView).init()
        mTitlebar = findViewById(R.id.titlebar_apply_trans)
        mLinearlayoutIntent=findViewById(R.id.linearlayout_apply_trans_intent)
        mLinearlayoutStatus=findViewById(R.id.linearlayout_apply_trans_status)
    }

    override fun initEvent() {
        mLinearlayoutIntent.setOnClickListener {
            startActivity(Intent(mContext, IntentApplySchemeActy::class.java))
        }
        mLinearlayoutStatus.setOnClickListener {
            startActivity(Intent(context,ApplyStatusActivity::class.java))
        }
        mTitlebar.setLeftImageClickListener {
            finish()
        }
    }

    override fun logicEvent() {
    }
}

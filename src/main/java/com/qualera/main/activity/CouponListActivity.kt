/*
 * Lists a user's coupons in one of two modes chosen by the "type" intent extra. In the remote mode
 * it fetches them through ApiClient; in the local mode it reads a cached JSON list and keeps only
 * coupons usable at a given price. logicEvent reads the extras into couponType, price and
 * selectedPosition, then loads the list and hands it to showCouponList. showCouponList passes it
 * to showCoupons, which drops incomplete entries, filters in local mode, toggles the empty view
 * and binds a CouponAdapter. Both display methods touch recyclerView, so initView must have
 * assigned it before any list arrives.
 */
package com.qualera.main.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.util.DensityUtil
import com.qualera.main.adapter.CouponAdapter
import com.qualera.main.bean.CouponResultBean
import com.qualera.main.studyabroadshop.activity.AbroadShopActivity
import com.qualera.util.AppUtils
import com.qualera.util.CacheManager
import com.qualera.view.TitleBar
import okhttp3.Call
import java.text.SimpleDateFormat

/**
 * Registers this screen with ARouter under the user-center coupons path, so it can also be opened
 * by route rather than through the Launcher helpers.
 */
@Route(path = "/usercenter/coupons")
class CouponListActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView

    private lateinit var titleBar: TitleBar

    private lateinit var adapter: CouponAdapter

    /**
     * Holds the parsed list; showCoupons removes entries from this same object in place.
     */
    private var coupons: List<CouponResultBean> = ArrayList()

    private var footerView: View? = null

    private val availableCoupons = ArrayList<CouponResultBean>()

    private val unavailableCoupons = ArrayList<CouponResultBean>()

    private val usedCoupons = ArrayList<CouponResultBean>()

    private val couponComparator = Comparator<CouponResultBean> { bean, bean2 ->
        // 按开始日期、结束日期升序排列，日期都相同时按面值降序排列
        if (compareDates(bean.startTime, bean2.startTime) < 0) {
            return@Comparator -1
        }
        if (compareDates(bean.startTime, bean2.startTime) > 0) {
            return@Comparator 1
        }
        if (compareDates(bean.endTime, bean2.endTime) < 0) {
            return@Comparator -1
        }
        if (compareDates(bean.endTime, bean2.endTime) > 0) {
            return@Comparator 1
        }
        if (bean.coupon.denomination > bean2.coupon.denomination) {
            return@Comparator -1
        }
        return@Comparator if (bean.coupon.denomination < bean2.coupon.denomination) {
            1
        } else 0
    }

    private fun compareDates(startDate: String, endDate: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.parse(startDate).compareTo(sdf.parse(endDate))
    }

    /**
     * TYPE_REMOTE (0) or TYPE_LOCAL (1), read from the intent in logicEvent; it decides filtering,
     * adapter mode and item spacing.
     */
    private var couponType = 0

    /**
     * Adapter position of the chosen row, where 0 is the leading row and n maps to couponList[n -
     * 1]; it is passed in by the caller and sent back as "select_position".
     */
    private var selectedPosition = 0

    /**
     * Order amount used in local mode; a coupon whose minimumPrice is above it is dropped.
     */
    private var price: Double = 0.0

    private fun showCoupons(couponList: MutableList<CouponResultBean>) {
        // 检查异常集合 List<CouponResultBean>

        // 删除异常信息
        val list = mutableListOf<CouponResultBean>()
        // Entries are collected first and removed afterwards, because removing from couponList
        // while this loop iterates it would throw ConcurrentModificationException.
        for (couponResultBean in couponList) {
            val coupon = couponResultBean.coupon
            // An entry is treated as broken if its coupon name, start time, end time or coupon _id
            // is null, and it is never shown.
            if (coupon.name == null
                || couponResultBean.startTime == null
                || couponResultBean.endTime == null
                || coupon._id == null
            ) {
                list.add(couponResultBean)
            }
        }
        list.map {
            couponList.remove(it)
        }
        if (couponType == TYPE_LOCAL) {
            // 不可用优惠券集合
            val list = mutableListOf<CouponResultBean>()
            for (couponResultBean in couponList) {
                val coupon = couponResultBean.coupon
                // A coupon survives only if all four hold: it is usable for the current SKU, its
                // minimumPrice is at most price, its status equals "UNUSE" and it is not expired.
                // Example: with price 100, a coupon with minimumPrice 150 is removed even though
                // it is unused.
                if (!(coupon.canUseForCurrentSku &&
                        !(coupon.minimumPrice > price) &&
                        couponResultBean.status == unusedStatus) ||
                    couponResultBean.isExpired
                ) {
                    list.add(couponResultBean)
                }
            }
            // 删除不可用优惠券
            list.map {
                couponList.remove(it)
            }
        }
        // The list is checked again here because the removals above can empty a list that was
        // non-empty in showCouponList.
        if (couponList.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearlayout_coupon_list_emptyview).visibility =
                View.VISIBLE
            findViewById<RelativeLayout>(R.id.relativelayout_coupon_list).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
            return
        }
        recyclerView.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearlayout_coupon_list_emptyview).visibility =
            View.GONE
        findViewById<RelativeLayout>(R.id.relativelayout_coupon_list).setBackgroundColor(
            ContextCompat.getColor(mContext, R.color.bg_page_background)
        )
        // The boolean tells the adapter whether it is in selection (local) mode; both branches
        // pass selectedPosition.
        adapter = if (couponType == TYPE_LOCAL) {
            CouponAdapter(mContext, couponList, true, selectedPosition)
        } else {
            CouponAdapter(mContext, couponList, false, selectedPosition)
        }
        adapter.setOnItemClickListener(object : CouponAdapter.OnItemClickListener {
            override fun onItemClick(
                view: View?,
                position: Int,
                available: Boolean,
                isSystem: Boolean
            ) {
                // Adapter positions are offset by one from couponList: position 0 is the leading
                // row, and position n maps to couponList[n - 1].
                if (available) {
                    // 选择优惠券
                    if (position == 0) {
                        // Choosing the leading row returns result code 1 with no data.
                        setResult(1)
                        selectedPosition = position
                    } else if (unusedStatus != couponList[position - 1].status) {
                        return
                    } else {
                        selectedPosition = position
                        val intent = Intent()
                        intent.putExtra("id", couponList[position - 1]._id)
                        intent.putExtra("name", couponList[position - 1].coupon.name)
                        intent.putExtra(
                            "rules",
                            couponList[position - 1].coupon.denomination
                        )
                        intent.putExtra("select_position", selectedPosition)
                        // Result code 2 carries the record id, the coupon name, its denomination
                        // under the key "rules", and the position to restore when the picker is
                        // reopened.
                        setResult(2, intent)
                    }
                    finish()
                } else {
                    // Tapping an unavailable coupon leaves the result untouched and opens the shop
                    // screen instead.
                    AbroadShopActivity.start(mContext)
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // 20dp converted to pixels; local mode uses half of it.
            var offset = DensityUtil.dp2px(mContext, 20F)

            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // In remote mode the first item gets the top gap. In local mode it goes to
                // position 1, the first coupon after the leading row.
                if (couponType == TYPE_REMOTE) {
                    if (itemPosition == 0) {
                        outRect.top = offset
                    }
                } else {
                    if (itemPosition == 1) {
                        outRect.top = offset / 2
                    }
                }
                // Position couponList.size gets a bottom gap. For example, with 3 coupons in local
                // mode, rows 0–3 exist and row 3, the last coupon, gets the 20dp bottom margin.
                if (itemPosition == couponList.size) {
                    outRect.bottom = offset
                }
            }
        })
        recyclerView.adapter = adapter
    }

    private fun showCouponList() {
        // Shows the empty state at once when nothing was parsed; otherwise it delegates to
        // showCoupons.
        if (coupons.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearlayout_coupon_list_emptyview).visibility =
                View.VISIBLE
            findViewById<RelativeLayout>(R.id.relativelayout_coupon_list).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
            return
        }
        recyclerView.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearlayout_coupon_list_emptyview).visibility =
            View.GONE
        findViewById<RelativeLayout>(R.id.relativelayout_coupon_list).setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.bg_page_background
            )
        )
        // The cast lets showCoupons remove entries directly from the list held in coupons.
        showCoupons(coupons as MutableList<CouponResultBean>)
    }

    override fun logicEvent() {
        // A missing "type" extra falls back to remote mode, which is what a plain route launch
        // gets.
        couponType = intent.getIntExtra("type", TYPE_REMOTE)
        price = intent.getDoubleExtra("price", 0.0)
        if (couponType == TYPE_LOCAL) {
            // The default position 0 corresponds to the leading row.
            selectedPosition = intent.getIntExtra("position", 0)
            // Local mode reads the list stored under "coupon_sp". If that string is null or empty,
            // nothing is parsed and the layout stays in its initial state.
            val data = CacheManager.getInstance(getContext()).getString("coupon_sp")
            val isNullOrEmpty = data == null || data.isEmpty()
            if (!isNullOrEmpty) {
                coupons = AppUtils.parseListResponse(data, CouponResultBean::class.java).result
                showCouponList()
            }
        } else if (couponType == TYPE_REMOTE) {
            ApiClient.getCoupons(object : BaseCallback() {
                override fun onResponse(call: Call?, responseString: String?) {
                    // The response is parsed into the shared coupons field before the list is
                    // displayed.
                    coupons = AppUtils.parseListResponse(
                        responseString,
                        CouponResultBean::class.java
                    ).result
                    showCouponList()
                }

                override fun onErrorWithMsg(call: Call?, ex: Exception?, message: String?) {
                    // On a failed request only the message is shown as a toast; the list and the
                    // empty view are left as they are.
                    showToastMsg(message)
                }
            })
        }
    }

    override fun initView() {
        // The title bar gets a white background, dark title text and a black back arrow.
        titleBar = findViewById(R.id.titlebar_coupon_list)
        titleBar.setLayoutBackground(R.color.white)
        titleBar.setTitleColor(Color.parseColor("#333333"))
        titleBar.setLeftImageResource(R.drawable.icon_black_left_arrow)
        // 操作说明
        val textView = TextView(this)
        textView.text = "积分说明"
        textView.setTextColor(Color.parseColor("#808080"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setPadding(0, DensityUtil.dp2px(mContext, 10F), 0, DensityUtil.dp2px(mContext, 10F))
        titleBar.setRightView(textView)
        textView.visibility = View.GONE
        textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showToastMsg("Test")
            }

        })

        // showCoupons and showCouponList use this reference, so it must be set before logicEvent
        // delivers data.
        recyclerView = findViewById(R.id.recyclerview_coupon_list)
    }

    override fun initEvent() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_coupon_list
    }

    companion object Launcher {

        /**
         * Mode constants written to and compared against the "type" extra; callers outside the
         * class reach them through the getters below.
         */
        private val TYPE_REMOTE = 0

        private var TYPE_LOCAL = 1

        /**
         * Status string marking a coupon as unused; both the local filter and the click handler
         * compare against it.
         */
        private var unusedStatus = "UNUSE"

        fun getUnusedStatus(): String {
            return unusedStatus
        }

        fun getLocalType(): Int {
            return TYPE_LOCAL
        }

        fun getRemoteType(): Int {
            return TYPE_REMOTE
        }

        /**
         * 页面直接跳转无参数
         */
        fun launch(from: Activity) {
            // Starts the remote-mode list as a plain screen, with no result expected.
            val intent = Intent(from, CouponListActivity::class.java)
            intent.putExtra("type", getRemoteType())
            from.startActivity(intent)
        }

        /**
         * 页面启动，使用 startActivityForResult 结果更新，传入定位和价格
         */
        fun launchForResult(
            from: Activity,
            position: Int = 0,
            price: Double
        ) {
            // Starts local (selection) mode with the current position and order price, using
            // ShopConfirmActivity's coupon request code so the caller can match the returned
            // result code 1 or 2.
            val intent = Intent(from, CouponListActivity::class.java)
            intent.putExtra("type", getLocalType())
            intent.putExtra("position", position)
            intent.putExtra("price", price)
            from.startActivityForResult(
                intent,
                ShopConfirmActivity.getCouponRequestCode()
            )
        }

    }
}

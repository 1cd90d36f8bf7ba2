/*
 * Shows an order confirmation screen for one goods item: the buyer can apply a coupon or a promote
 * code, may have to sign an electronic contract, and then creates the order, which opens either
 * the order info screen or the payment screen. Launch extras fill the goods fields in initView,
 * refreshUi draws them, and initEvent wires the buy button, which either submits at once or first
 * asks for a custom price. Discount state lives in couponId, promoteId, couponDiscount and
 * promoteDiscount. onActivityResult, the row dialogs and resetPriceState all rewrite these fields,
 * and each total shown is rebuilt from price minus one of the two discounts. When contractEnable
 * is set, the buy button stays disabled until a sign status fetched in onResume, or the contract
 * result code 153, marks the contract signed. In that flow, identity data from logicEvent feeds
 * the user-info dialog, which verifies identity, fetches a signing URL and starts the signing
 * screen for a result.
 */
package com.qualera.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.dialog.DialogHelper
import app.network.ApiClient
import app.http.callback.BaseCallback
import app.http.callback.FileCallback
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.qualera.activity.OrderInfoActivity
import com.qualera.activity.PayOrderActivity
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.main.bean.CouponResultBean
import com.qualera.main.bean.CreateOrderBean
import com.qualera.main.bean.IdConfirmInfoBean
import com.qualera.main.bean.ShopConfirmSignStatusBean
import com.qualera.main.bean.ShopConfirmUserIdBean
import com.qualera.main.bean.ZQSignRequestBean
import com.qualera.main.studyabroadshop.view.ProtocolWebDialog
import com.qualera.main.utils.ImageLoader2
import com.qualera.process.view.ShowPdfActivity
import com.qualera.util.AnimationUtil
import com.qualera.util.CacheManager
import com.qualera.util.FileUtil
import com.qualera.util.LogUtils
import com.qualera.util.NumberFormatUtil
import com.qualera.util.StaticUtil
import com.qualera.util.UrlConfig
import com.qualera.util.DensityUtil
import okhttp3.Call
import org.json.JSONObject
import java.io.File

/**
 * Holds the purchase state of one screen in plain fields. The only things written outside memory
 * are the raw coupon response, cached by onResume, and the contract PDF in StaticUtil.CACHE_DIR.
 */
class ShopConfirmActivity : BaseActivity() {

    /** ----------------- 静态方法 -----------------*/
    companion object {

        /**
         * Request codes matched in onActivityResult; CONTRACT_REQUEST_CODE (119) is also the code
         * requestSignUrl starts the signing screen with. The fields are private, so the getters
         * below are how code outside this class reads them.
         */
        private var COUPON_REQUEST_CODE = 1
        private var PROMOTE_REQUEST_CODE = 2
        private var CONTRACT_REQUEST_CODE = 119

        fun getCouponRequestCode(): Int = COUPON_REQUEST_CODE

        fun getPromoteRequestCode(): Int = PROMOTE_REQUEST_CODE

        fun getContractRequestCode(): Int = CONTRACT_REQUEST_CODE

        /**
         * Builds the launch intent for the type 0 flow; each argument becomes an extra that
         * initView reads back under the same key. imageUrl defaults to an empty string, which
         * makes refreshUi skip the image load. Both feature flags default to false, which selects
         * the plain protocol checkbox and the direct submit path.
         */
        fun startWithPeople(
                activity: Activity,
                name: String,
                people: String,
                reduce: Boolean,
                id: String,
                imageUrl: String = "",
                price: Double,
                contractEnable: Boolean = false,
                customPriceEnable: Boolean = false
        ) {
            val intent = Intent(activity, ShopConfirmActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("people", people)
            intent.putExtra("reduce", reduce)
            intent.putExtra("id", id)
            intent.putExtra("image", imageUrl)
            intent.putExtra("price", price)
            intent.putExtra("contract_enable", contractEnable)
            intent.putExtra("custom_price_enable", customPriceEnable)
            // Type 0 makes initView also read the people extra; refreshUi shows the people text
            // and the tag row only when that text is not blank.
            intent.putExtra("type", 0)
            activity.startActivity(intent)
        }

        /**
         * Launch for the type 1 flow. No people extra is written here, and initView would ignore
         * one anyway, so goodsPeople stays empty and refreshUi hides the people text and tag row.
         * Unlike startWithPeople, imageUrl has no default here.
         */
        fun startWithoutPeople(
                activity: Activity,
                name: String,
                id: String,
                imageUrl: String,
                price: Double,
                reduce: Boolean,
                contractEnable: Boolean = false,
                customPriceEnable: Boolean = false
        ) {
            val intent = Intent(activity, ShopConfirmActivity::class.java)
            intent.putExtra("contract_enable", contractEnable)
            intent.putExtra("name", name)
            intent.putExtra("id", id)
            intent.putExtra("image", imageUrl)
            intent.putExtra("price", price)
            intent.putExtra("reduce", reduce)
            intent.putExtra("custom_price_enable", customPriceEnable)
            intent.putExtra("type", 1)
            activity.startActivity(intent)
        }

        /** Downloads the contract at url (the older contract-address link) and opens it once saved. */
        fun downloadContract(activity: ShopConfirmActivity, url: String) {
            // The file is saved as goodsId.pdf, the same name downloadContractPdf looks for in
            // StaticUtil.CACHE_DIR, so a later watch or download tap finds it there. Both
            // onFileReceived and onFileSaved hand the file to openContractPdf.
            ApiClient.downloadAsync(url, "${activity.goodsId}.pdf", object : FileCallback() {
                override fun onFileReceived(call: Call, file: File): Boolean {
                    activity.openContractPdf(file)
                    return true
                }

                override fun onFileSaved(file: File) = activity.openContractPdf(file)
            })
        }
    }

    /**
     * Spinner shown by the identity dialog's confirm step; verifyIdentityInfo's error and
     * invalid-result paths and both of requestSignUrl's callbacks dismiss it.
     */
    private lateinit var progressHud: KProgressHUD

    private lateinit var goodsImageView: ImageView
    private lateinit var checkImageView: ImageView
    private lateinit var contractImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var priceCutTextView: TextView
    private lateinit var peopleTextView: TextView
    private lateinit var goodsPriceTextView: TextView
    private lateinit var couponTipTextView: TextView
    private lateinit var promoteTipTextView: TextView
    private lateinit var goodsProtocolTextView: TextView
    private lateinit var contractTextView: TextView
    private lateinit var totalPriceTextView: TextView
    private lateinit var couponLayout: LinearLayout
    private lateinit var promoteLayout: LinearLayout
    private lateinit var goodsProtocolLayout: LinearLayout
    private lateinit var protocolLayout: LinearLayout
    private lateinit var buyTextView: TextView
    private lateinit var contractNameTextView: TextView
    private lateinit var contractWatchLayout: LinearLayout
    /**
     * Click listeners for this view and for contractDownloadTextView are attached only in
     * downloadContractFile's response, and both lead to downloadContractPdf.
     */
    lateinit var contractWatchTextView: TextView
    lateinit var contractDownloadTextView: TextView
    private lateinit var preferentialTagLayout: LinearLayout
    private lateinit var tagLayout: LinearLayout
    /**
     * Assigned from each coupon response in onResume and then filtered in place, so after a
     * response it holds only usable coupons. It is lateinit, so reading it before the first
     * response would throw.
     */
    private lateinit var couponList: List<CouponResultBean>


    /**
     * Set by whichever start method launched the screen, and branched on by initView, refreshUi
     * and submitOrder. With any value other than 0 or 1, initView reads no extras and submitOrder
     * sends nothing.
     */
    private var type = 0 //0:留学 1:雅思

    private var goodsName = ""
    private var goodsPeople = ""
    /**
     * Gates the coupon row: refreshUi shows it only when this is true, and the coupon response
     * also hides it when this is false, even if usable coupons exist.
     */
    private var reduceEnabled = false
    /**
     * Chooses between the electronic contract flow and the plain protocol checkbox. It also
     * decides whether identity data and sign status are fetched, whether the cached contract is
     * renamed after an order, and whether resetPriceState disables the buy button.
     */
    private var contractEnable = false
    /**
     * When true, a buy tap opens the custom price popup, whose accepted value overwrites price
     * before submitOrder runs.
     */
    private var customPriceEnable = false

    //电子合同
    private var authenticated = false
    /**
     * Filled by logicEvent's response and shown read-only in the user-info dialog when
     * authenticated is true. They stay empty if that request has not returned yet or has failed.
     */
    private var idCardName = ""
    private var idCardNo = ""
    private var mobile = ""

    /**
     * Sent with the coupon, sign-status, sign-URL and order requests. It also names the cached
     * contract file goodsId.pdf, which is renamed to goodsId_orderId.pdf after a successful order.
     */
    private var goodsId = ""
    private var goodsImage = ""
    /**
     * Starts true and changes only through the plain-protocol checkbox. In the contract flow it
     * stays true, so there submitOrder is gated only by whether the buy button is enabled.
     */
    private var protocolChecked = true
    /**
     * Launch price, which the custom price popup replaces before submitting; each total on screen
     * and the price sent with an order come from this field.
     */
    private var price = 0.0
    /**
     * onActivityResult stores the coupon result's id in promoteId and the promote-code result's id
     * in couponId. Only promoteId is sent with an order, and the coupon row's click checks
     * couponId.
     */
    private var couponId = ""
    private var promoteId = ""
    /**
     * couponDiscount goes with the coupon result and promoteDiscount with the promote-code result.
     * Each result branch hides the tip view of the other kind.
     */
    private var couponDiscount = 0.0
    private var promoteDiscount = 0.0
    /**
     * Position extra from the last coupon result, passed back to
     * CouponListActivity.launchForResult on the next coupon tap. It is reset to 0 whenever the
     * coupon discount is cleared, a promote-code result arrives or resetPriceState runs.
     */
    private var selectedCouponPosition = 0

    override fun layoutId() = R.layout.activity_shop_confirm

    override fun initView() {

        mImmersionBar.titleBar(R.id.titlebar_shop_confirm).init()

        // Built once here and reused by showUserInfoDialog, verifyIdentityInfo and requestSignUrl.
        // setCancellable(true) lets the user close it before the network callbacks do.
        progressHud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("申请合同中···")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)

        preferentialTagLayout = findViewById(R.id.linearlayout_preferential_tag)
        titleTextView = findViewById(R.id.textview_shop_confirm_goods_title)
        peopleTextView = findViewById(R.id.textview_shop_confirm_goods_people)
        tagLayout = findViewById(R.id.linearlayout_shop_confirm_goods_tag)
        goodsImageView = findViewById(R.id.imageview_shop_confirm_goods)
        checkImageView = findViewById(R.id.imageview_shop_confirm_goods_check)
        couponLayout = findViewById(R.id.linearlayout_shop_confirm_event)
        promoteLayout = findViewById(R.id.linearlayout_shop_confirm_vip)
        goodsPriceTextView = findViewById(R.id.textview_shop_confirm_goods_price)
        totalPriceTextView = findViewById(R.id.textview_shop_confirm_goods_all_price)
        priceCutTextView = findViewById(R.id.textview_shop_confirm_goods_cut_off)
        couponTipTextView = findViewById(R.id.textview_shop_confirm_goods_event_price)
        promoteTipTextView = findViewById(R.id.textview_shop_confirm_goods_vip_price)
        goodsProtocolTextView = findViewById(R.id.textview_shop_confirm_goods_protocal)
        protocolLayout = findViewById(R.id.linearlayout_shop_confirm_protocal)
        goodsProtocolLayout = findViewById(R.id.linearlayout_shop_confirm_goods)
        contractTextView = findViewById(R.id.textview_shop_confirm_protocal_check)
        contractImageView = findViewById(R.id.imageview_shop_confirm_protocal_check)
        contractNameTextView = findViewById(R.id.textview_shop_confirm_contract_name)
        buyTextView = findViewById(R.id.textview_shop_confirm_goods_buy)
        contractWatchLayout = findViewById(R.id.linearlayout_shop_confirm_contract_watch)
        contractWatchTextView = findViewById(R.id.textview_shop_confirm_contract_watch)
        contractDownloadTextView = findViewById(R.id.textview_shop_confirm_contract_download)


        //默认设置购买按钮不可点击
        buyTextView.isEnabled = false

        // Which extras are read depends on type. A missing string extra becomes an empty string
        // and a missing price becomes 0.0. initEvent and logicEvent read contractEnable and
        // customPriceEnable, so they rely on these fields being set here first, and refreshUi
        // below draws them.
        type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                goodsName = intent.getStringExtra("name") ?: ""
                goodsPeople = intent.getStringExtra("people") ?: ""
                reduceEnabled = intent.getBooleanExtra("reduce", false)
                goodsId = intent.getStringExtra("id") ?: ""
                goodsImage = intent.getStringExtra("image") ?: ""
                price = intent.getDoubleExtra("price", 0.0)
                contractEnable = intent.getBooleanExtra("contract_enable", false)
                customPriceEnable = intent.getBooleanExtra("custom_price_enable", false)
            }
            // Type 1 never reads the people extra, so goodsPeople keeps its empty default.
            1 -> {
                goodsName = intent.getStringExtra("name") ?: ""
                reduceEnabled = intent.getBooleanExtra("reduce", false)
                goodsId = intent.getStringExtra("id") ?: ""
                goodsImage = intent.getStringExtra("image") ?: ""
                price = intent.getDoubleExtra("price", 0.0)
                contractEnable = intent.getBooleanExtra("contract_enable", false)
                customPriceEnable = intent.getBooleanExtra("custom_price_enable", false)
            }
        }

        //更新 ui
        refreshUi()
    }

    override fun initEvent() {

        //设置协议相关功能
        setupProtocolView()

        // Disabled views receive no clicks, so this handler runs only while the protocol checkbox,
        // the sign status or the contract result code 153 has enabled the button. With a custom
        // price, the order is placed only after the popup accepts a value.
        buyTextView.setOnClickListener {
            when (customPriceEnable) {
                true -> showCustomPricePopup()
                false -> submitOrder()
            }
        }
    }

    override fun logicEvent() {

        // Identity data is fetched only in the contract flow, and showUserInfoDialog reads it. A
        // dialog opened before this response arrives therefore starts in input mode with empty
        // fields. The contract branch of onActivityResult calls this again for any result code
        // other than 153.
        if (contractEnable) {

            ApiClient.getIdCard(object : BaseCallback() {
                override fun onResponse(call: Call?, response: String?) {
                    // Gson maps the body onto the bean, and all four identity fields are copied
                    // from it together; a later call overwrites every one of them.
                    val userIdInfo = Gson().fromJson(response, ShopConfirmUserIdBean::class.java)
                    idCardName = userIdInfo.result.IDCardName
                    idCardNo = userIdInfo.result.IDCardNo
                    mobile = userIdInfo.result.mobile
                    authenticated = userIdInfo.result.isAuthenticated
                }

                override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                    super.onErrorWithMsg(call, e, msg)
                    showToastMsg(msg)
                }
            })
        }
    }

    /**
     * Dispatches on the three request codes. Coupon and promote-code results rewrite the discount
     * fields and rebuild the total line, while the contract result either marks the contract
     * signed or refetches identity data. Android delivers this before onResume, so onResume's
     * coupon and sign-status requests start after any change made here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A coupon result first hides the promote-code tip, so only the coupon's tip can be
        // visible afterwards.
        if (requestCode == COUPON_REQUEST_CODE) {
            //优惠券
            promoteTipTextView.visibility = View.GONE
            when (resultCode) {
                // Result 1 clears the coupon: the discount goes back to 0 and the saved position
                // is reset, so the total rebuilt after this when-block shows the full price.
                1 -> {
                    couponTipTextView.visibility = View.GONE
                    selectedCouponPosition = 0
                    promoteId = ""
                    couponDiscount = 0.0
                    priceCutTextView.visibility = View.INVISIBLE
                }
                2 -> {
                    // The coupon's id is kept in promoteId, the id that submitOrder sends; the
                    // discount amount comes from the rules extra.
                    promoteId = data?.getStringExtra("id") ?: ""
                    couponDiscount = data?.getDoubleExtra("rules", 0.0) ?: 0.0
                    if (promoteId.isEmpty()) {
                        promoteId = ""
                    }
                    couponTipTextView.visibility = View.VISIBLE
                    // The tip text is the coupon name, then " -¥", then the discount formatted by
                    // NumberFormatUtil.format2.
                    couponTipTextView.text = StringBuilder().apply {
                        append(data?.getStringExtra("name") ?: "")
                        append(" -¥")
                        append(NumberFormatUtil.format2(couponDiscount))
                    }.toString()
                    // The select_position extra is saved so the coupon list can be reopened with
                    // it on the next tap.
                    selectedCouponPosition = data?.getIntExtra("select_position", 0) ?: 0
                    priceCutTextView.visibility = View.VISIBLE
                    val buyText = SpannableStringBuilder("总金额 ¥")
                    LogUtils.logDebugWithTag("wocao", "now is ${price - couponDiscount}")
                    // The total is floored at zero. With price 100 and a discount of 120 the
                    // difference is -20, so the total shows format2(0) and the saved-amount line
                    // shows the full 100 rather than 120.
                    if (price - couponDiscount < 0) {
                        LogUtils.logDebugWithTag("wocao", "daowole")
                        buyText.append(NumberFormatUtil.format2(0))
                        priceCutTextView.text = "(已优惠 ¥${NumberFormatUtil.format2(price)})"
                    } else {
                        buyText.append(NumberFormatUtil.format2(price - couponDiscount))
                        priceCutTextView.text = "(已优惠 ¥${NumberFormatUtil.format2(couponDiscount)})"
                    }
                    // Offset 4 is the ¥ in the five-character prefix "总金额 ¥" (three characters, a
                    // space, then ¥), so the pink colour and the bold style cover the currency
                    // sign and the amount.
                    buyText.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    buyText.setSpan(StyleSpan(Typeface.BOLD), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    totalPriceTextView.text = buyText
                }
            }
            // This runs for every coupon result code. It clears couponId, which drops a previously
            // applied promote-code id, while promoteDiscount keeps its old value until a reset. It
            // then rebuilds the total from couponDiscount, so result 1 shows the full price and
            // result 2 repeats the line built above. Any other result code leaves couponDiscount
            // as it was.
            couponId = ""
            val buyText = SpannableStringBuilder("总金额 ¥")
            LogUtils.logDebugWithTag("wocao", "now is ${price - couponDiscount}")
            if (price - couponDiscount < 0) {
                LogUtils.logDebugWithTag("wocao", "daowole")
                buyText.append(NumberFormatUtil.format2(0))
                priceCutTextView.text = "(已优惠 ¥${NumberFormatUtil.format2(price)})"
            } else {
                buyText.append(NumberFormatUtil.format2(price - couponDiscount))
                priceCutTextView.text = "(已优惠 ¥${NumberFormatUtil.format2(couponDiscount)})"
            }
            buyText.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            buyText.setSpan(StyleSpan(Typeface.BOLD), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            totalPriceTextView.text = buyText
        } else if (requestCode == PROMOTE_REQUEST_CODE) {
            //尊享码
            couponTipTextView.visibility = View.GONE
            // A promote-code result clears the coupon id and the coupon position for every result
            // code, but it leaves couponDiscount unchanged.
            promoteId = ""
            selectedCouponPosition = 0
            when (resultCode) {
                // Result 0 keeps a promote code that is already applied (couponId not empty) in
                // the saved-amount line; with none applied, the line and the tip are hidden.
                0 -> {
                    if (couponId.isEmpty()) {
                        couponId = ""
                        promoteTipTextView.visibility = View.GONE
                        priceCutTextView.visibility = View.INVISIBLE
                    } else {
                        priceCutTextView.visibility = View.VISIBLE
                        priceCutTextView.text = "(已优惠 ¥${NumberFormatUtil.format2(promoteDiscount)})"
                    }
                }
                // Result 1 applies the code: its id goes into couponId and its amount, from the
                // rules extra, into promoteDiscount.
                1 -> {
                    promoteTipTextView.visibility = View.VISIBLE
                    promoteDiscount = data?.getDoubleExtra("rules", 0.0) ?: 0.0
                    couponId = data?.getStringExtra("id") ?: ""
                    priceCutTextView.visibility = View.VISIBLE
                    priceCutTextView.text = "(已优惠 ¥${NumberFormatUtil.format2(promoteDiscount)})"
                }
            }
            // The tip text and the total are rebuilt from promoteDiscount for every result code.
            // Unlike the coupon branch, the difference here has no floor at zero.
            promoteTipTextView.text = "尊享码立减优惠: -¥${NumberFormatUtil.format2(promoteDiscount)}"
            val buyText = SpannableStringBuilder("总金额 ¥")
            buyText.append(NumberFormatUtil.format2(price - promoteDiscount))
            buyText.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            buyText.setSpan(StyleSpan(Typeface.BOLD), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            totalPriceTextView.text = buyText
        } else if (requestCode == CONTRACT_REQUEST_CODE) {

            // Result code 153 is handled as signed and sets the same signed view state as a
            // positive sign status in onResume. The watch and download listeners are not attached
            // here; they are wired when onResume's sign-status request, which starts right after
            // this, reports signed.
            when (resultCode) {
                //网上已签，更新Ui
                153 -> {
                    contractTextView.text = "已签署"
                    contractImageView.setImageResource(R.drawable.icon_shop_confirm_status_sign)
                    // Disabling the contract row stops further taps from reopening the identity
                    // dialog once the contract is signed.
                    protocolLayout.isEnabled = false
                    contractWatchLayout.visibility = View.VISIBLE
                    buyTextView.isEnabled = true
                }

                //其它情形时，刷新合同资料
                else -> logicEvent()
            }
        }
    }

    /**
     * 视图销毁，置空handle
     */
    override fun onDestroy() {
        // Once the handler is null, the download-failure callback's handler?. chain does nothing,
        // so a failure reported after the screen is destroyed shows no toast.
        super.onDestroy()
        if (handler != null) {
            handler = null
        }
    }

    /**
     * Runs on every return to the screen, so coupon usability and contract sign status are fetched
     * again after the coupon list, the promote check, the signing screen or the payment screen.
     */
    override fun onResume() {
        super.onResume()

        // The callback is a LoginRedirectCallback built with this activity. The overrides below
        // add a "please log in to buy" toast when the message is "token not exists" or the error
        // code is 1.
        ApiClient.getCouponsBySku(goodsId, object : BaseCallback.LoginRedirectCallback(this) {
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                when (msg) {
                    "token not exists" -> Toast.makeText(this@ShopConfirmActivity.getContext(), "请登录后进行购买", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                // The raw response is cached under coupon_sp before filtering, so the cache holds
                // every coupon, usable or not.
                CacheManager.getInstance(this@ShopConfirmActivity.getContext()).putString("coupon_sp", response)
                val listBean = StaticUtil.parseListResponse(response,
                        CouponResultBean::class.java)
                couponList = listBean.result
                // The parsed list is cast and filtered in place, so couponList itself ends up
                // holding only usable coupons. Removals are collected first and applied after the
                // loop, because removing items from a standard list while iterating over it throws
                // ConcurrentModificationException.
                val usableCoupons = couponList as MutableList<CouponResultBean>
                //移除不可用的优惠券：已过期、非未使用状态、最低消费大于商品价格、不适用于当前商品
                val deletedCoupons = ArrayList<CouponResultBean>()
                for (coupon in usableCoupons) {
                    // The minimum-price test is strictly greater than. With price 300, a coupon
                    // whose minimumPrice is 300 stays, while one at 300.01 is dropped.
                    if (coupon.isExpired
                            || coupon.status != "UNUSE"
                            || coupon.coupon.minimumPrice > price
                            || !coupon.coupon.canUseForCurrentSku) {
                        deletedCoupons.add(coupon)
                    }
                }
                usableCoupons.removeAll(deletedCoupons)
                // The row shows only when at least one coupon survives and reduceEnabled is set.
                // Once the response arrives, this replaces the visibility refreshUi chose from
                // reduceEnabled alone.
                if (usableCoupons.size == 0) {
                    couponLayout.visibility = View.GONE
                } else if (reduceEnabled) {
                    couponLayout.visibility = View.VISIBLE
                } else {
                    couponLayout.visibility = View.GONE
                }
            }

            override fun sendErrorCode(errorCode: Int, errorMsg: String?) {
                if (errorCode == 1) {
                    Toast.makeText(this@ShopConfirmActivity.getContext(), "请登录后进行购买", Toast.LENGTH_SHORT).show()
                }
            }
        })


        //请求签名状态，并更新 ui
        if (!contractEnable) {
            // Outside the contract flow no sign status is needed, because setupProtocolView
            // already enabled the buy button for the plain checkbox.
            return
        }
        // Fetched on each resume so that returning from the signing or payment screen sets the buy
        // button state again. resetPriceState disables the button in the contract flow, and this
        // response enables it again if the contract is still signed.
        ApiClient.getSignStatus(goodsId, object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                // The body is parsed with Gson into ShopConfirmSignStatusBean; its signStatus
                // chooses the branch, and contractId is used only in the signed branch.
                val signStatus = Gson().fromJson(response, ShopConfirmSignStatusBean::class.java)

                //已签
                if (signStatus.result.signStatus) {
                    // Signed: the contract row stops taking clicks, buying is allowed, the watch
                    // row appears, and the contract id is used to wire the watch and download
                    // taps.
                    contractTextView.text = "已签署"
                    contractImageView.setImageResource(R.drawable.icon_shop_confirm_status_sign)
                    //设置功能
                    protocolLayout.isEnabled = false
                    buyTextView.isEnabled = true
                    contractWatchLayout.visibility = View.VISIBLE
                    //获取已签署的合同
                    downloadContractFile(signStatus.result.contractId)
                }
                //未签
                else {
                    // Unsigned: buying stays blocked, the contract row takes clicks again so the
                    // identity dialog can open, and the download label is reset.
                    buyTextView.isEnabled = false
                    contractWatchLayout.visibility = View.GONE
                    contractImageView.setImageResource(R.drawable.icon_shop_confirm_status_unsign)
                    contractTextView.text = "未签署"
                    //设置协议功能
                    protocolLayout.isEnabled = true
                    contractDownloadTextView.text = "下载"
                }
            }

            // A failure only shows the message; the buy button, the labels and the contract row
            // keep the state they had before.
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                showToastMsg(msg)
            }
        })
    }

    /**
     * 生成订单
     */
    fun submitOrder() {
        // Creates an order for goodsId at the current price, sending promoteId as the discount id,
        // and routes by response code. Code 0 opens the next screen, renames the cached contract
        // and resets the discounts; code 2 offers a new order without the discount; any other code
        // shows the server message. Types 0 and 1 run the same steps and differ only in the
        // callback class of the first request. If the plain protocol is unchecked, nothing is sent
        // and the protocol text is highlighted instead.
        when (type) {
            0 -> {
                // price is sent as its Kotlin Double string, so 99.5 goes as "99.5" and 100 as
                // "100.0".
                if (protocolChecked) {
                    //生成订单
                    ApiClient.postOrdersWithCoupon(goodsId, promoteId, price.toString(), "Android", object : BaseCallback.LoginRedirectCallback(this) {

                        override fun onResponse(call: Call?, response: String?) {

                            //1:清空本地优惠（尊享码、优惠券）及设置
                            //2:合同重命名
                            val createOrder = StaticUtil.parseResponse(response,
                                    CreateOrderBean::class.java)
                            when (createOrder.code) {
                                // On code 0 the branch below tests the price with equals(0.0), an
                                // exact match: a price of 0.0, or the zeroYuanActivity flag, opens
                                // OrderInfoActivity with orderId, while a price of 0.001 goes to
                                // the payment screen.
                                0 -> {

                                    //判断订单状态，来进行页面跳转
                                    if (createOrder.result.zeroYuanActivity || createOrder.result.price.equals(0.0)) {
                                        val intent = Intent(this@ShopConfirmActivity, OrderInfoActivity::class.java)
                                        intent.putExtra("params", createOrder.result.orderId)
                                        startActivity(intent)
                                        AnimationUtil.transitionRightToLeft(this@ShopConfirmActivity)
                                    } else {
                                        // The formatted amount is passed twice, in both amount
                                        // positions of startWithSkus, along with the order's _id
                                        // and name.
                                        PayOrderActivity.startWithSkus(
                                                mContext,
                                                createOrder.result._id,
                                                createOrder.result.name,
                                                NumberFormatUtil.format2(createOrder.result.amount),
                                                NumberFormatUtil.format2(createOrder.result.amount),
                                                true)
                                    }

                                    // The cached goodsId.pdf becomes goodsId_orderId.pdf, so a
                                    // later download tap on this screen no longer finds the cached
                                    // file and downloads it again.
                                    if (contractEnable) {
                                        //合同重命名
                                        FileUtil.renameFileAsync(
                                                StaticUtil.CACHE_DIR,
                                                "$goodsId.pdf",
                                                "${goodsId}_${createOrder.result.orderId}.pdf"
                                        )
                                    }
                                    //重置价格及优惠状态
                                    resetPriceState()
                                }

                                // Code 2 shows the shop_confirm_cut_error dialog. Accepting posts
                                // the order again with an empty discount id; cancelling only
                                // clears the discount state and creates no order.
                                2 -> {
                                    DialogHelper()
                                            .create(mContext,
                                                    0,
                                                    R.string.shop_confirm_cut_error,
                                                    R.string.shop_confirm_dialog_accept,
                                                    object : DialogHelper.ConfirmListener {
                                                        override fun onClick(dialog: View?) {

                                                            //不使用优惠重新下单
                                                            ApiClient.postOrdersWithCoupon(goodsId, "", price.toString(), "Android", object : BaseCallback.LoginRedirectCallback(this@ShopConfirmActivity) {

                                                                // The retry's response is handled like a code-0
                                                                // first response, but it is read from raw JSON
                                                                // rather than from CreateOrderBean, and only code 0
                                                                // is acted on.
                                                                override fun onResponse(call: Call?, response: String?) {
                                                                    super.onResponse(call, response)

                                                                    try {
                                                                        // A missing key or a wrong value type makes org.json
                                                                        // throw. The catch only prints the stack trace, so
                                                                        // in that case the user sees no navigation and the
                                                                        // discount state is not reset.
                                                                        val json = JSONObject(response)
                                                                        when (json.getInt("code")) {
                                                                            0 -> {
                                                                                //判断订单状态，来进行页面跳转
                                                                                val resultJson = json.getJSONObject("result")
                                                                                when (resultJson.getBoolean("zeroYuanActivity")
                                                                                        || resultJson.getDouble("price").equals(0.0)) {
                                                                                    true -> {
                                                                                        val intent = Intent(this@ShopConfirmActivity, OrderInfoActivity::class.java)
                                                                                        // orderId is read with getInt here and with
                                                                                        // getString for the rename below.
                                                                                        // JSONObject.getString turns a number into text, so
                                                                                        // both forms name the same order.
                                                                                        intent.putExtra("params", resultJson.getInt("orderId").toString())
                                                                                        startActivity(intent)
                                                                                        AnimationUtil.transitionRightToLeft(this@ShopConfirmActivity)
                                                                                    }
                                                                                    false -> PayOrderActivity.startWithSkus(
                                                                                            mContext,
                                                                                            resultJson.getString("_id"),
                                                                                            resultJson.getString("name"),
                                                                                            NumberFormatUtil.format2(resultJson.getDouble("amount")),
                                                                                            NumberFormatUtil.format2(resultJson.getDouble("amount")),
                                                                                            true)
                                                                                }

                                                                                if (contractEnable) {
                                                                                    //合同重命名
                                                                                    FileUtil.renameFileAsync(
                                                                                            StaticUtil.CACHE_DIR,
                                                                                            "$goodsId.pdf",
                                                                                            "${goodsId}_${resultJson.getString("orderId")}.pdf"
                                                                                    )
                                                                                }
                                                                                //重置价格及优惠状态
                                                                                resetPriceState()
                                                                            }
                                                                        }
                                                                    } catch (e: Exception) {
                                                                        e.printStackTrace()
                                                                    }
                                                                }
                                                            })
                                                        }
                                                    },
                                                    R.string.shop_confirm_dialog_cancel,
                                                    object : DialogHelper.CancelListener {
                                                        // Cancelling drops every discount and shows the full
                                                        // price again; no order is created.
                                                        override fun onClick(dialog: View?) {
                                                            //重置价格及优惠状态
                                                            resetPriceState()
                                                        }
                                                    }
                                            )
                                            .setCancelable(true)
                                            .show()
                                }

                                else -> {
                                    // Any code other than 0 and 2 only shows the server's msg, and
                                    // the discount state is kept.
                                    showToastMsg(createOrder.msg)
                                }
                            }
                        }
                    })
                } else {
                    // With the protocol unchecked no request is sent. The protocol text turns pink
                    // and is underlined from its first to its last character to point at it.
                    goodsProtocolTextView.setTextColor(ContextCompat.getColor(mContext, R.color.pink))
                    val text = goodsProtocolTextView.text
                    val ssb = SpannableStringBuilder(text)
                    ssb.setSpan(UnderlineSpan(), 0, ssb.length, 0)
                    goodsProtocolTextView.text = ssb
                }
            }
            1 -> {
                // Same flow as type 0, except that the first order request uses a plain
                // BaseCallback instead of LoginRedirectCallback; the retry after code 2 still uses
                // LoginRedirectCallback.
                if (protocolChecked) {
                    //生成订单
                    ApiClient.postOrdersWithCoupon(goodsId, promoteId, price.toString(), "Android", object : BaseCallback() {
                        override fun onResponse(call: Call?, response: String?) {

                            //1:清空本地优惠（尊享码、优惠券）及设置
                            //2:合同重命名
                            val createOrderBean = StaticUtil.parseResponse(response, CreateOrderBean::class.java)
                            // The response codes are handled exactly as in the type 0 branch: 0
                            // routes and resets, 2 offers a retry without the discount, and
                            // anything else shows the message.
                            when (createOrderBean.code) {
                                0 -> {
                                    //判断订单状态，来进行页面跳转
                                    if (createOrderBean.result.zeroYuanActivity || createOrderBean.result.price.equals(0.0)) {
                                        val intent = Intent(this@ShopConfirmActivity, OrderInfoActivity::class.java)
                                        intent.putExtra("params", createOrderBean.result.orderId)
                                        startActivity(intent)
                                        AnimationUtil.transitionRightToLeft(this@ShopConfirmActivity)
                                    } else {
                                        PayOrderActivity.startWithSkus(
                                                mContext,
                                                createOrderBean.result._id,
                                                createOrderBean.result.name,
                                                NumberFormatUtil.format2(createOrderBean.result.amount),
                                                NumberFormatUtil.format2(createOrderBean.result.amount),
                                                true)
                                    }

                                    if (contractEnable) {
                                        //合同重命名
                                        FileUtil.renameFileAsync(
                                                StaticUtil.CACHE_DIR,
                                                "$goodsId.pdf",
                                                "${goodsId}_${createOrderBean.result.orderId}.pdf"
                                        )
                                    }
                                    //重置价格及优惠状态
                                    resetPriceState()
                                }

                                2 -> {
                                    DialogHelper()
                                            .create(mContext,
                                                    0,
                                                    R.string.shop_confirm_cut_error,
                                                    R.string.shop_confirm_dialog_accept,
                                                    object : DialogHelper.ConfirmListener {
                                                        override fun onClick(dialog: View?) {

                                                            //重新下单
                                                            ApiClient.postOrdersWithCoupon(goodsId, "", price.toString(), "Android", object : BaseCallback.LoginRedirectCallback(this@ShopConfirmActivity) {

                                                                override fun onResponse(call: Call?, response: String?) {
                                                                    super.onResponse(call, response)

                                                                    try {
                                                                        val json = JSONObject(response)
                                                                        when (json.getInt("code")) {
                                                                            0 -> {
                                                                                //判断订单状态，来进行页面跳转
                                                                                val resultJson = json.getJSONObject("result")
                                                                                when (resultJson.getBoolean("zeroYuanActivity")
                                                                                        || resultJson.getDouble("price").equals(0.0)) {
                                                                                    true -> {
                                                                                        val intent = Intent(this@ShopConfirmActivity, OrderInfoActivity::class.java)
                                                                                        intent.putExtra("params", resultJson.getInt("orderId").toString())
                                                                                        startActivity(intent)
                                                                                        AnimationUtil.transitionRightToLeft(this@ShopConfirmActivity)
                                                                                    }
                                                                                    false -> PayOrderActivity.startWithSkus(
                                                                                            mContext,
                                                                                            resultJson.getString("_id"),
                                                                                            resultJson.getString("name"),
                                                                                            NumberFormatUtil.format2(resultJson.getDouble("amount")),
                                                                                            NumberFormatUtil.format2(resultJson.getDouble("amount")),
                                                                                            true)
                                                                                }

                                                                                if (contractEnable) {
                                                                                    //合同重命名
                                                                                    FileUtil.renameFileAsync(
                                                                                            StaticUtil.CACHE_DIR,
                                                                                            "$goodsId.pdf",
                                                                                            "${goodsId}_${resultJson.getString("orderId")}.pdf"
                                                                                    )
                                                                                }
                                                                                //重置价格及优惠状态
                                                                                resetPriceState()
                                                                            }
                                                                        }
                                                                    } catch (e: Exception) {
                                                                        e.printStackTrace()
                                                                    }
                                                                }
                                                            })
                                                        }
                                                    },
                                                    R.string.shop_confirm_dialog_cancel,
                                                    object : DialogHelper.CancelListener {
                                                        override fun onClick(dialog: View?) {
                                                            //重置价格及优惠状态
                                                            resetPriceState()
                                                        }
                                                    }
                                            )
                                            .setCancelable(true)
                                            .show()
                                }

                                else -> {
                                    showToastMsg(createOrderBean.msg)
                                }
                            }
                        }
                    })
                } else {
                    goodsProtocolTextView.setTextColor(ContextCompat.getColor(mContext, R.color.pink))
                    val text = goodsProtocolTextView.text
                    val ssb = SpannableStringBuilder(text)
                    ssb.setSpan(UnderlineSpan(), 0, ssb.length, 0)
                    goodsProtocolTextView.text = ssb
                }
            }
        }
    }

    /**
     * 更新 ui
     */
    private fun refreshUi() {

        // Draws the launch data: the contract title by type, the people row, the bold title and
        // price, the coupon row, the image and the undiscounted total. It also attaches the coupon
        // and promote-code row clicks, so those rows do nothing until this has run.
        when (type) {
            0 -> contractNameTextView.text = "留学产品合同"
            1 -> contractNameTextView.text = "雅思产品合同"
        }
        // isBlank also hides the row for text made only of whitespace, such as "  ".
        if (goodsPeople.isBlank()) {
            peopleTextView.visibility = View.GONE
            tagLayout.visibility = View.GONE
        } else {
            peopleTextView.visibility = View.VISIBLE
            tagLayout.visibility = View.VISIBLE
            peopleTextView.text = goodsPeople
        }
        titleTextView.text = goodsName
        //文字加粗
        applyBoldText(titleTextView)
        applyBoldText(goodsPriceTextView)
        // promoteLayout is set GONE in both branches; only the coupon row and the preferential tag
        // follow reduceEnabled.
        if (reduceEnabled) {
            preferentialTagLayout.visibility = View.VISIBLE
            couponLayout.visibility = View.VISIBLE
            promoteLayout.visibility = View.GONE
        } else {
            preferentialTagLayout.visibility = View.GONE
            couponLayout.visibility = View.GONE
            promoteLayout.visibility = View.GONE
        }
        // couponId holds the promote-code id, so a coupon tap while a promote code is applied
        // first asks to drop it. Confirming clears that id and its amount, hides the saved-amount
        // line, opens the coupon list and shows the full total; cancelling changes nothing.
        couponLayout.setOnClickListener {
            if (couponId.isEmpty()) {
                CouponListActivity.launchForResult(this, selectedCouponPosition, price)
            } else {
                DialogHelper().create(mContext, R.string.prompt, R.string.shop_confirm_coupon_tips,
                        R.string.shop_confirm_dialog_confirm,
                        object : DialogHelper.ConfirmListener {
                            override fun onClick(dialog: View?) {
                                promoteTipTextView.visibility = View.GONE
                                couponId = ""
                                promoteDiscount = 0.0
                                priceCutTextView.visibility = View.INVISIBLE
                                CouponListActivity.launchForResult(this@ShopConfirmActivity, selectedCouponPosition, price)
                                val buyText = SpannableStringBuilder("总金额 ¥")
                                buyText.append(NumberFormatUtil.format2(price))
                                buyText.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                buyText.setSpan(StyleSpan(Typeface.BOLD), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                totalPriceTextView.text = buyText
                            }
                        }, R.string.shop_confirm_dialog_cancel,
                        object : DialogHelper.CancelListener {
                            override fun onClick(dialog: View?) {
                            }
                        }
                )
                        .show()
            }
        }
        // Mirror of the coupon tap: promoteId holds the coupon id, so while a coupon is applied
        // the user must confirm dropping it. Confirming clears the id and couponDiscount, hides
        // the coupon tip, opens CheckPromoteActivity with price and shows the full total.
        promoteLayout.setOnClickListener {
            if (promoteId.isEmpty()) {
                CheckPromoteActivity.start(this, price)
            } else {
                DialogHelper().create(mContext, R.string.prompt, R.string.shop_confirm_promote_tips, R.string.shop_confirm_dialog_confirm,
                        object : DialogHelper.ConfirmListener {
                            override fun onClick(dialog: View?) {
                                promoteId = ""
                                couponDiscount = 0.0
                                couponTipTextView.visibility = View.GONE
                                priceCutTextView.visibility = View.INVISIBLE
                                CheckPromoteActivity.start(this@ShopConfirmActivity, price)
                                val buyText = SpannableStringBuilder("总金额 ¥")
                                buyText.append(NumberFormatUtil.format2(price))
                                buyText.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                buyText.setSpan(StyleSpan(Typeface.BOLD), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                totalPriceTextView.text = buyText
                            }
                        }, R.string.shop_confirm_dialog_cancel,
                        object : DialogHelper.CancelListener {
                            override fun onClick(dialog: View?) {
                            }
                        }
                )
                        .show()
            }
        }
        // An empty image string, which is startWithPeople's default, skips the load and leaves the
        // image view as the layout has it.
        if (goodsImage.isNotEmpty()) {
            ImageLoader2.loadImage(goodsImageView, goodsImage)
        }
        goodsPriceTextView.text = "¥ ${NumberFormatUtil.format2(price)}"
        // The starting total is the undiscounted price, built with the same prefix and span
        // offsets used wherever a discount changes.
        val text = SpannableStringBuilder("总金额 ¥")
        text.append(NumberFormatUtil.format2(price))
        text.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(Typeface.BOLD), 4, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        totalPriceTextView.text = text
    }

    /**
     * 初始化协议的功能逻辑
     */
    private fun setupProtocolView() {

        // Chooses which protocol row is shown. In the contract flow, the checkbox row is hidden, a
        // contract-row tap opens the identity dialog, and the buy button is left disabled until
        // the sign status decides. In the plain flow, the terms text opens a web dialog and the
        // checkbox toggles protocolChecked and the buy button together.
        when (contractEnable) {
            //电子合同流程
            true -> {
                goodsProtocolLayout.visibility = View.GONE
                protocolLayout.visibility = View.VISIBLE
                protocolLayout.setOnClickListener {
                    openUserInfoDialog()
                }
            }
            //普通协议流程
            false -> {
                protocolLayout.visibility = View.GONE
                goodsProtocolLayout.visibility = View.VISIBLE
                goodsProtocolTextView.setOnClickListener {
                    // The terms dialog loads its protocol text and is shown with its confirm
                    // button, cancel button and button container all hidden.
                    val pwd = ProtocolWebDialog(this)
                    pwd.loadProtocolText()
                    pwd.setTitle("条款与服务")
                    pwd.setConfirmVisible(false)
                    pwd.setCancelVisible(false)
                    pwd.setButtonContainerVisible(false)
                    pwd.show()
                }
                // The button is enabled up front because protocolChecked starts true, which keeps
                // the button and the flag in agreement.
                buyTextView.isEnabled = true
                val onClickListener = View.OnClickListener {
                    // Each tap flips protocolChecked, swaps the checkbox image and sets the
                    // button's enabled state to match, so unchecking blocks buying until the box
                    // is checked again.
                    if (protocolChecked) {
                        protocolChecked = false
                        checkImageView.setImageDrawable(resources.getDrawable(R.drawable.icon_protocol_uncheck))
                        buyTextView.isEnabled = false
                    } else {
                        protocolChecked = true
                        checkImageView.setImageDrawable(resources.getDrawable(R.drawable.icon_protocol_check))
                        buyTextView.isEnabled = true
                    }
                }
                checkImageView.setOnClickListener(onClickListener)
            }
        }
    }

    /**
     * 下载合同
     */
    private fun downloadContractPdf(contractId: String) {
        // Opens the contract PDF for contractId. It uses the cached goodsId.pdf in
        // StaticUtil.CACHE_DIR when that file exists, and otherwise downloads it from the contract
        // download endpoint under that name. The download label shows the progress.
        contractDownloadTextView.text = "下载中..."
        val url = "${UrlConfig.getBaseUrl()}/api/v1/emall/contract/download?contract_id=$contractId"
        val fileName = "$goodsId.pdf"
        val file = File(StaticUtil.CACHE_DIR, fileName)
        // On a cache hit the PDF opens at once and the label goes straight from downloading to
        // done.
        when (file.exists()) {
            //有文件则直接打开
            true -> {
                openContractPdf(file)
                contractDownloadTextView.text = "下载完成"
            }
            //没有文件则先下载，然后打开此文件
            false -> {
                ApiClient.downloadAsync(url, fileName, object : FileCallback() {
                    override fun onAfter() {

                    }

                    override fun onStarted() {
                        showToastMsg("开始下载合同")
                    }

                    // Both onFileReceived and onFileSaved pass the file to openContractPdf;
                    // onFileSaved also marks the label done and shows a toast.
                    override fun onFileReceived(call: Call, file: File): Boolean {
                        openContractPdf(file)
                        return true
                    }

                    override fun onFileSaved(file: File) {
                        contractDownloadTextView.text = "下载完成"
                        showToastMsg("合同下载完毕，正在打开")
                        openContractPdf(file)
                    }

                    // A failure becomes a what-0 message with the error text, which handleMessage
                    // shows as a toast. After onDestroy the null handler means nothing is sent.
                    override fun onDownloadFailed(errorMsg: String?) {
                        handler?.obtainMessage()?.apply {
                            what = 0
                            obj = "下载合同出错"
                        }?.sendToTarget()
                    }
                })
            }
        }
    }

    /**
     * 获取已签署的合同
     */
    private fun downloadContractFile(contractId: String) {
        // Wires the watch and download taps only from this request's onResponse; the response body
        // is not used, and both taps call downloadContractPdf with the same contract id.
        ApiClient.getContractPreview(contractId, object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                contractWatchTextView.setOnClickListener { downloadContractPdf(contractId) }
                contractDownloadTextView.setOnClickListener { downloadContractPdf(contractId) }
            }
        })
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity. Only what 0 is acted on, and its obj is shown as a toast.
     */
    private var handler: Handler? = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                showToastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * 用户信息的 dialog
     */
    private fun showUserInfoDialog() {

        // Dialog with two modes sharing one button: a read-only mode that uses the text views and
        // an input mode that uses the edit texts. The button decides its action by whether
        // textName is visible, so each visibility switch below must keep the text views and edit
        // texts paired. In input mode the button validates the fields and switches to read-only
        // mode; in read-only mode it starts verification and closes the dialog.
        val createDialog = Dialog(mContext)
        val dialogView: View = View.inflate(mContext, R.layout.dialog_shop_confirm_user_info, null)

        //编辑名字，身份证等
        val editName = dialogView.findViewById<EditText>(R.id.edittext_dialog_shop_confirm_user_info_name)
        val editId = dialogView.findViewById<EditText>(R.id.edittext_dialog_shop_confirm_user_info_id)
        val editTel = dialogView.findViewById<EditText>(R.id.edittext_dialog_shop_confirm_user_info_telenum)
        // Length filters cap the input at 8, 18 and 11 characters, the same maximums the submit
        // checks enforce.
        editName.filters = arrayOf(InputFilter.LengthFilter(8))
        editId.filters = arrayOf(InputFilter.LengthFilter(18))
        editTel.filters = arrayOf(InputFilter.LengthFilter(11))

        //名字，身份证等
        val textName = dialogView.findViewById<TextView>(R.id.textview_dialog_shop_confirm_user_info_name)
        val textId = dialogView.findViewById<TextView>(R.id.textview_dialog_shop_confirm_user_info_id)
        val textTel = dialogView.findViewById<TextView>(R.id.textview_dialog_shop_confirm_user_info_telenum)

        //按钮
        val btn = dialogView.findViewById<TextView>(R.id.textview_shop_confirm_user_info_btn)
        val close = dialogView.findViewById<ImageView>(R.id.imageview_shop_confirm_dialog_close)
        val changeInfo = dialogView.findViewById<TextView>(R.id.textview_shop_change_info)

        //已实名认证时直接显示认证信息，否则需要输入
        when (authenticated) {
            // Authenticated users start in read-only mode with the fetched identity and can switch
            // to input mode through changeInfo.
            true -> {
                btn.text = "确认信息"
                editName.visibility = View.GONE
                editId.visibility = View.GONE
                editTel.visibility = View.GONE
                textName.visibility = View.VISIBLE
                textId.visibility = View.VISIBLE
                textTel.visibility = View.VISIBLE
                changeInfo.visibility = View.VISIBLE
                textName.text = idCardName
                textId.text = idCardNo
                textTel.text = mobile
            }
            false -> {
                editName.visibility = View.VISIBLE
                editId.visibility = View.VISIBLE
                editTel.visibility = View.VISIBLE
                textName.visibility = View.GONE
                textId.visibility = View.GONE
                textTel.visibility = View.GONE
                changeInfo.visibility = View.GONE
                btn.text = "下一步"
            }
        }

        //关闭 dialog
        close.setOnClickListener {
            createDialog.cancel()
        }

        //更改资料，切换回输入状态
        changeInfo.setOnClickListener {
            // Copies the read-only values into the inputs, so editing starts from them; changeInfo
            // itself stays visible.
            btn.text = "下一步"
            editName.visibility = View.VISIBLE
            editId.visibility = View.VISIBLE
            editTel.visibility = View.VISIBLE
            textName.visibility = View.GONE
            textId.visibility = View.GONE
            textTel.visibility = View.GONE
            editName.setText(textName.text.toString())
            editId.setText(textId.text.toString())
            editTel.setText(textTel.text.toString())
        }

        //下一步
        btn.setOnClickListener {
            //1流程使用已显示的信息
            if (textName.visibility == View.VISIBLE) {
                // The HUD stays up through verifyIdentityInfo and requestSignUrl until one of
                // their dismissing callbacks runs, while the dialog is cancelled at once, before
                // any network result comes back.
                progressHud.show()
                verifyIdentityInfo(textName.text.toString(), textId.text.toString(), textTel.text.toString())
                createDialog.cancel()
            }
            //2流程使用用户输入的身份信息
            else {
                //判断输入框的有效性
                val name = editName.text.toString()
                val id = editId.text.toString()
                val tel = editTel.text.toString()
                // The checks run in order and only the first failure is reported; an empty name
                // together with a bad phone number reports only the empty name. Input is accepted
                // when the name has 2 to 8 characters, the ID exactly 18 and the phone number 11
                // characters starting with 1. Valid input does not submit anything; it switches to
                // read-only mode, so the next press confirms.
                when {
                    name.isEmpty() -> showToastMsg("姓名：信息不能为空")
                    id.isEmpty() -> showToastMsg("身份证号：信息不能为空")
                    tel.isEmpty() -> showToastMsg("手机号：信息不能为空")
                    name.length < 2 || name.length > 8 -> showToastMsg("请输入正确的姓名")
                    id.length != 18 -> showToastMsg("请输入正确的的身份证号")
                    !tel.startsWith("1") || tel.length != 11 -> showToastMsg("请输入正确的手机号")
                    else -> {
                        textName.text = name
                        textId.text = id
                        textTel.text = tel
                        btn.text = "确认信息"
                        editName.visibility = View.GONE
                        editId.visibility = View.GONE
                        editTel.visibility = View.GONE
                        textName.visibility = View.VISIBLE
                        textId.visibility = View.VISIBLE
                        textTel.visibility = View.VISIBLE
                    }
                }
            }
        }
        createDialog.setContentView(dialogView)
        createDialog.show()
    }

    /**
     * 验证账户实名
     */
    private fun verifyIdentityInfo(name: String, id: String, tel: String) {
        // Sends the identity to the server. A valid parsed result moves on to requestSignUrl with
        // the HUD still showing, while an invalid result or an error dismisses the HUD and shows a
        // toast. Error code 1 shows the failure toast without dismissing the HUD.
        ApiClient.putIdCard(name, id, tel, object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                // Only the validity flag in the parsed result is checked; the other fields of the
                // response are not used here.
                val idConfirmInfo = Gson().fromJson(response, IdConfirmInfoBean::class.java)
                if (idConfirmInfo.result.validity) {
                    //请求签名的网页，跳转处理
                    requestSignUrl()
                } else {
                    progressHud.dismiss()
                    showToastMsg("身份信息验证失败")
                    return
                }
            }

            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                progressHud.dismiss()
                showToastMsg(msg)
            }

            override fun sendErrorCode(errorCode: Int, errorMsg: String?) {
                if (errorCode == 1) {
                    showToastMsg("身份信息验证失败")
                }
            }
        })
    }

    /**
     * 请求签署地址，跳转到签署页面，签署完成后回到这里刷新状态
     */
    private fun requestSignUrl() {

        // Requests a signing URL for goodsId and opens ContractSignActivity with it under
        // CONTRACT_REQUEST_CODE (119). The outcome arrives in onActivityResult, where 153 marks
        // the contract signed and any other code refetches identity data.
        ApiClient.getContractSign(goodsId, object : BaseCallback() {
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                showToastMsg(msg)
                progressHud.dismiss()
            }

            override fun onResponse(call: Call?, response: String?) {
                progressHud.dismiss()
                // The parsed result's longUrl is passed to the signing screen as the longUrl
                // extra.
                val signUrl = Gson().fromJson(response, ZQSignRequestBean::class.java)
                val intent = Intent(this@ShopConfirmActivity, ContractSignActivity::class.java)
                intent.putExtra("longUrl", signUrl.result.longUrl)
                startActivityForResult(intent, CONTRACT_REQUEST_CODE)
            }
        })
    }

    /**
     * 文字加粗
     */
    private fun applyBoldText(view: TextView) {
        // Assigning paintFlags replaces all existing flags with FAKE_BOLD_TEXT_FLAG alone, which
        // drops anti-aliasing. The next line turns it back on for the same paint, so the view ends
        // with both flags.
        view.paintFlags = Paint.FAKE_BOLD_TEXT_FLAG
        val textPaint = view.paint
        //开启抗锯齿
        textPaint.isAntiAlias = true
    }

    /**
     * 显示自定义金额弹窗
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showCustomPricePopup() {
        // Centered popup for typing a custom price. The activity window dims while it shows, and
        // the keyboard is toggled when it opens and on presses outside its area. Confirming
        // validates the text: a non-numeric value, or one above 99999, turns the field into an
        // error message and disables confirm until the field is touched again. A valid value
        // replaces price and submits the order.
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val popView = LayoutInflater.from(mContext).inflate(R.layout.pop_shop_confirm_custom_price, null, false)

        val editLinearLayout = popView.findViewById<LinearLayout>(R.id.linearlayout_custom_price)
        val editUnitTextView = popView.findViewById<TextView>(R.id.textview_custom_price_unit)
        val editPriceEditText = popView.findViewById<EditText>(R.id.edittext_custom_price_price)
        val btnOkayTextView = popView.findViewById<TextView>(R.id.textview_custom_price_btn_confirm)
        val btnNoTextView = popView.findViewById<TextView>(R.id.textview_custom_price_btn_cancel)

        // Last text the user tried to confirm; the field's touch handler puts it back after an
        // error message has replaced it.
        var tempString = ""

        // Created non-focusable, then made focusable below, because a popup must be focusable for
        // its edit text to take keyboard input.
        val popWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

        //pop 窗口
        popWindow.isFocusable = true
        popWindow.isTouchable = true
        // Outside touches do not dismiss the popup; the touch interceptor below uses presses
        // outside its area to toggle the keyboard instead.
        popWindow.isOutsideTouchable = false
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // By the time this listener runs, isShowing is false, so updateWindowAlpha restores alpha
        // 1 after the keyboard is hidden.
        popWindow.setOnDismissListener {
            imm.hideSoftInputFromWindow(editPriceEditText.windowToken, 0)
            updateWindowAlpha(popWindow)
        }
        // updateWindowAlpha must follow showAtLocation so that isShowing is already true and the
        // activity dims to 0.4.
        popWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        updateWindowAlpha(popWindow)
        // toggleSoftInput flips the keyboard's current state, so here it shows the keyboard only
        // if it was hidden.
        imm.toggleSoftInput(0, 0)

        btnNoTextView.setOnClickListener {
            imm.hideSoftInputFromWindow(editPriceEditText.windowToken, 0)
            popWindow.dismiss()
        }

        // A press restores the normal styling and enables confirm. Returning false lets the edit
        // text handle the touch itself, so focus and cursor placement still work.
        editPriceEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                imm.showSoftInput(editPriceEditText, 0)
                editPriceEditText.isCursorVisible = true
                editPriceEditText.setTextColor(Color.parseColor("#333333"))
                editPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                editLinearLayout.background = resources.getDrawable(R.drawable.bg_linearlayout_custom_price_normal)
                //正在显示错误提示时，恢复为上次输入的价格
                if (editPriceEditText.text.toString().contains("价格不能")) {
                    // Both error texts begin with 价格不能, so either one triggers restoring the ¥
                    // unit and the last text the user tried.
                    editUnitTextView.setCompoundDrawables(null, null, null, null)
                    editUnitTextView.text = "¥"
                    editPriceEditText.setText(tempString)
                }
                // Puts the cursor after the last character of the current or restored text.
                editPriceEditText.setSelection(editPriceEditText.text.toString().length)
                btnOkayTextView.isEnabled = true
            }
            false
        }

        btnOkayTextView.setOnClickListener {
            tempString = editPriceEditText.text.toString()
            if (tempString.toDoubleOrNull() == null) {
                editLinearLayout.background = resources.getDrawable(R.drawable.bg_linearlayout_custom_price_error)
                editPriceEditText.isCursorVisible = false
                editPriceEditText.setText("价格不能为空")
                editPriceEditText.setTextColor(resources.getColor(R.color.pink))
                editPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                editUnitTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_custom_price_hint), null, null, null)
                editUnitTextView.text = ""
                btnOkayTextView.isEnabled = false
            } else if (tempString.toDouble() > 99999) {
                editLinearLayout.background = resources.getDrawable(R.drawable.bg_linearlayout_custom_price_error)
                editPriceEditText.isCursorVisible = false
                editPriceEditText.setText("价格不能大于 10 万")
                editPriceEditText.setTextColor(resources.getColor(R.color.pink))
                editPriceEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                editUnitTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_custom_price_hint), null, null, null)
                editUnitTextView.text = ""
                btnOkayTextView.isEnabled = false
            } else {
                // price stays changed after this, so later totals, a retry without the discount
                // and resetPriceState all use the custom amount.
                price = editPriceEditText.text.toString().toDouble()
                imm.hideSoftInputFromWindow(editPriceEditText.windowToken, 0)
                submitOrder()
                popWindow.dismiss()
            }
        }

        //点击弹窗区域之外时切换软键盘
        popWindow.setTouchInterceptor(View.OnTouchListener { v, event ->
            val width = popWindow.contentView.width
            val height = popWindow.contentView.height
            // The bounds assume the popup is centered on the screen, where showAtLocation placed
            // it. With a screen 1080 pixels wide and a content view 800 pixels wide, left is 140
            // and the popup spans 140 to 940.
            val popDialogLeft = (DensityUtil.getScreenWidth(mContext) - width) / 2
            val popDialogTop = (DensityUtil.getScreenHeight(mContext) - height) / 2
            // A press above or below the popup, or beside it within its height, toggles the
            // keyboard; a press exactly on an edge matches neither test. Returning false leaves
            // normal touch handling in place.
            if (event.action == MotionEvent.ACTION_DOWN && (event.rawY < popDialogTop || event.rawY > popDialogTop + height)) {
                imm.toggleSoftInput(0, 0)
            }
            if (event.action == MotionEvent.ACTION_DOWN && event.rawY > popDialogTop && event.rawY < popDialogTop + height) {
                if (event.rawX < popDialogLeft || event.rawX > popDialogLeft + width) {
                    imm.toggleSoftInput(0, 0)
                }
            }
            false
        })
    }

    /**
     * 重置价格状态
     */
    private fun resetPriceState() {
        // Clears both discounts, both ids and the coupon position, hides the tip and saved-amount
        // lines, and shows price as the total. In the contract flow it also disables the buy
        // button, leaving the next sign-status response in onResume to enable it again.
        couponId = ""
        promoteDiscount = 0.0
        promoteId = ""
        selectedCouponPosition = 0
        couponDiscount = 0.0
        promoteTipTextView.visibility = View.GONE
        couponTipTextView.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the saved-amount line's space in the layout, so the
        // rows around it do not shift.
        priceCutTextView.visibility = View.INVISIBLE
        val buyText = SpannableStringBuilder("总金额 ¥")
        buyText.append(NumberFormatUtil.format2(price))
        buyText.setSpan(ForegroundColorSpan(Color.parseColor("#f2237b")), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        buyText.setSpan(StyleSpan(Typeface.BOLD), 4, buyText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        totalPriceTextView.text = buyText
        if (contractEnable) {
            buyTextView.isEnabled = false
        }
    }

    /**
     * Sets the activity window's alpha from the popup's showing state: 0.4 while it shows and 1
     * otherwise. The changed attributes must be assigned back to the window for the new alpha to
     * apply.
     */
    fun updateWindowAlpha(window: PopupWindow) {
        if (window.isShowing) {
            val lp = getWindow().attributes
            lp.alpha = 0.4f
            getWindow().attributes = lp
        } else {
            val lp = getWindow().attributes
            lp.alpha = 1f
            getWindow().attributes = lp
        }
    }

    /**
     * 打开电子合同 dialog
     */
    private fun openUserInfoDialog() {
        // Contract-row taps in the contract flow come here, and this only opens the identity
        // dialog.
        showUserInfoDialog()
    }

    /**
     * 打开合同pdf档
     */
    fun openContractPdf(file: File) {
        // Called with the cached or just-downloaded file by downloadContractPdf and by the
        // companion's downloadContract; it passes the file path with the true flag to
        // ShowPdfActivity.
        ShowPdfActivity.startWithUrl(mContext, file.path, true)
    }
}

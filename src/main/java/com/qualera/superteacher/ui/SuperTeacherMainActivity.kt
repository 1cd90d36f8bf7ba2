/*
 * Builds the super teacher home screen: it requests one JSON payload, parses it with Gson into
 * SuperTeacherMainJavaBean and fills a banner carousel, an offline notice, a horizontal newest
 * strip, two tag flow layouts and a hot recommendation list from its parts. initView binds the
 * view fields and starts a timer, initEvent wires the title bar and the end-of-scroll jump, and
 * logicEvent fires the request whose onResponse calls bindData, so the lateinit fields must be
 * bound before that response arrives. Item clicks either hand a URL to the system through an
 * ACTION_VIEW intent or launch a detail or list screen. A mCanJump flag limits the scroll-end jump
 * to one per resume, and onDestroy reports the time spent on screen to analytics.
 */
package com.qualera.superteacher.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.util.DensityUtil
import com.qualera.circleviewpager.ImageCycleView
import com.qualera.circleviewpager.PagerEntitiy
import com.qualera.main.studyabroadshop.view.FlowLayout
import com.qualera.main.utils.ImageLoader2
import com.qualera.superteacher.bean.SuperTeacherMainJavaBean
import com.qualera.util.LogUtils
import com.qualera.util.SettingsStore
import com.qualera.main.custom.MyHorizontalScrollView
import com.qualera.view.TitleBar
import com.qualera.view.dialog.ProgressLoadDialog
import com.umeng.analytics.MobclickAgent
import okhttp3.Call
import java.util.Calendar

/**
 * Registered with ARouter under this path, so the screen can also be opened by route path instead
 * of through start.
 */
@Route(path = "/super/index")
class SuperTeacherMainActivity : BaseActivity() {
    
    /**
     * The type codes are compared only against typeOffline (0) in the click listeners: 0 opens the
     * offline URL, and every other value opens the detail screen.
     */
    companion object {
        private const val typeOffline: Int = 0
        private var typeVideoAndSound: Int = 3
        private var typeVideo: Int = 2
        private var typeSound: Int = 1
        
        /**
         * Plain explicit intent with no extras; this screen reads nothing from its intent.
         */
        fun start(context: Context) {
            val intent = Intent(context, SuperTeacherMainActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    /**
     * Maps each banner to a PagerEntitiy carrying only its cover image URL and title, in the same
     * order, so a carousel position in onImageClick indexes straight back into the source list.
     */
    private fun toPagerEntities(mutableList: List<SuperTeacherMainJavaBean.BannersBean>): ArrayList<PagerEntitiy> {
        val pagerEntitiyList = ArrayList<PagerEntitiy>()
        for (bannersBean in mutableList) {
            val pagerEntitiy = PagerEntitiy()
            pagerEntitiy.cover_url = bannersBean.image_url_mc
            pagerEntitiy.title = bannersBean.title
            pagerEntitiyList.add(pagerEntitiy)
        }
        return pagerEntitiyList
    }
    
    /**
     * Inflates one hot-recommendation row. An item whose type is not "audio" counts as offline:
     * its play icon is hidden and a click opens offline_url. An "audio" item gets a tag icon for
     * video plus audio, video only or sound only, and a click opens the detail screen with the
     * item id.
     */
    private fun createHotView(bean: SuperTeacherMainJavaBean.HotsBean): View {
        val view = View.inflate(context, R.layout.item_super_teacher_hot_recommend, null)
        
        val coverImageView =
            view.findViewById<ImageView>(R.id.imageview_super_teacher_recommend_image)
        val tagImageView = view.findViewById<ImageView>(R.id.imageview_super_teacher_tag)
        val titleTextView = view.findViewById<TextView>(R.id.textview_super_teacher_recommend_title)
        val nameTextView = view.findViewById<TextView>(R.id.textview_super_teacher_recommend_name)
        val collegeTextView =
            view.findViewById<TextView>(R.id.textview_super_teacher_recommend_college)
        
        ImageLoader2.loadImage(coverImageView, bean.ad_post_mc)
        
        var type = 0
        
        // bean.type must be non-null here, or the row throws before anything is bound.
        when (bean.type!!) {
            "audio" -> {
                when {
                    // Both flags are tested first, so has_video=true with has_audio=true picks the
                    // combined icon rather than the video one; the combined icon gets 0dp left
                    // padding while the single icons get -20dp.
                    bean.has_video && bean.has_audio -> {
                        type = typeVideoAndSound
                        tagImageView.setPadding(DensityUtil.dp2px(context, 0f), 0, 0, 0)
                        ImageLoader2.loadImage(tagImageView, R.drawable.icon_super_teacher_video_sound)
                    }
                    bean.has_video -> {
                        type = typeVideo
                        ImageLoader2.loadImage(tagImageView, R.drawable.icon_super_teacher_video)
                        tagImageView.setPadding(DensityUtil.dp2px(context, -20f), 0, 0, 0)
                    }
                    else -> {
                        type = typeSound
                        ImageLoader2.loadImage(tagImageView, R.drawable.icon_super_teacher_sound)
                        tagImageView.setPadding(DensityUtil.dp2px(context, -20f), 0, 0, 0)
                    }
                }
            }
            else -> {
                type = typeOffline
                tagImageView.setPadding(DensityUtil.dp2px(context, -20f), 0, 0, 0)
                view.findViewById<View>(R.id.imageview_super_teacher_play).visibility = View.GONE
                ImageLoader2.loadImage(tagImageView, R.drawable.icon_super_teacher_offline)
            }
        }
        
        titleTextView.text = bean.main_title
        nameTextView.text = bean.guest_name
        collegeTextView.text = bean.guest_university
        
        // The listener reads type when the click happens, and by then type holds the value chosen
        // for this item above.
        view.setOnClickListener {
            if (type == typeOffline) openUrl(bean.offline_url) else SuperMasterDetailActivity.launch(
                context,
                bean._id.toString()
            )
        }
        return view
    }
    
    /**
     * Inflates one card for the horizontal newest strip with a 10dp left margin. Unlike
     * createHotView, a null type falls into the else branch instead of throwing, and only the
     * label text marks the kind of item.
     */
    private fun createNewestView(bean: SuperTeacherMainJavaBean.NewestBean): View {
        val view = View.inflate(context, R.layout.item_super_teacher_hot_list, null)
        
        val titleTextView = view.findViewById<TextView>(R.id.textview_super_teacher_hot_title)
        val nameTextView = view.findViewById<TextView>(R.id.textview_super_teacher_hot_name)
        val collegeTextView = view.findViewById<TextView>(R.id.textview_super_teacher_hot_college)
        val videoTextView = view.findViewById<TextView>(R.id.textview_super_teacher_hot_video)
        val imageView = view.findViewById<ImageView>(R.id.imageview_super_teacher_hot_image)
        
        var layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT
        )
        layoutParams.leftMargin = DensityUtil.dp2px(context, 10f)
        
        view.layoutParams = layoutParams
        
        var type = 0
        when (bean.type) {
            
            "audio" -> {
                // For example, has_video=true and has_audio=false gives typeVideo; any audio item
                // leads to the detail screen on click.
                type = if (bean.has_video && bean.has_audio) typeVideoAndSound else if (bean
                        .has_video
                ) typeVideo
                else typeSound
                videoTextView.text = resources.getString(R.string.watch_video)
            }
            else -> {
                
                videoTextView.text = resources.getString(R.string.watch_immediatly)
                // 0 equals typeOffline, so these items open offline_url on click.
                type = 0
            }
        }
        
        titleTextView.text = bean.main_title
        nameTextView.text = bean.guest_name
        collegeTextView.text = bean.guest_university
        
        ImageLoader2.loadImage(imageView, bean.ad_post_mc)
        view.setOnClickListener {
            if (type == typeOffline) openUrl(bean.offline_url) else SuperMasterDetailActivity.launch(
                this, bean._id.toString())
        }
        
        return view
    }
    
    /**
     * Inflates one tag chip. A non-zero id opens the list filtered by that id, while id 0, which
     * setupTags passes for topic strings, opens the list by the tag text.
     */
    private fun createTagView(mText: String, id: Int): View {
        val view = View.inflate(context, R.layout.super_teacher_main_tag, null)
        view.findViewById<TextView>(R.id.textview_super_teacher_tag).run {
            
            text = mText
            
            setOnClickListener {
                
                if (id != 0) {
                    SuperTeacherListActivity.startById(this@SuperTeacherMainActivity, id)
                } else {
                    SuperTeacherListActivity.start(this@SuperTeacherMainActivity, mText)
                }
                
                
            }
            
        }
        
        return view
        
    }
    
    
    /**
     * Set in initView; 0 means no start time was recorded, and onDestroy checks for that before
     * reporting.
     */
    private var startTime: Long = 0
    private var pendingCount: Int = 0
    /**
     * Has no initializer: the init block at the end of the class assigns true, and onResume sets
     * it back to true each time the screen returns.
     */
    private var mCanJump: Boolean
    
    override fun layoutId(): Int {
        return R.layout.activity_super_teacher_main
    }
    
    /**
     * Shows the loading dialog, then requests the page data. onAfter dismisses the dialog, an
     * error shows its message as a toast, and a successful body is parsed and bound. This needs
     * initView to have built mProgressDialog first.
     */
    override fun logicEvent() {
        mProgressDialog.showLoading()
        ApiClient.requestSuperTeacherMain(object : BaseCallback() {
            
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
            
            override fun onAfter() {
                super.onAfter()
                mProgressDialog.dismissLoading()
            }
            
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                
                // The parsed bean is kept in a field as well as passed to bindData.
                mSuperTeacherMainJavaBean = Gson().fromJson(
                    response,
                    SuperTeacherMainJavaBean::class.java
                )
                
                bindData(mSuperTeacherMainJavaBean)
            }
        })
        
    }
    
    /**
     * Every lateinit view field is assigned in initView; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSuperTeacherMainJavaBean: SuperTeacherMainJavaBean
    private lateinit var mTitleBar: TitleBar
    private lateinit var mProgressDialog: ProgressLoadDialog
    private lateinit var mBannerView: ImageCycleView
    private lateinit var mOfferLineContainer: LinearLayout
    private lateinit var mTextviewOffline: TextView
    private lateinit var mScrollViewContainer: LinearLayout
    private lateinit var mSecondTagFlowLayout: FlowLayout
    private lateinit var mThirdTagFlowLayout: FlowLayout
    private lateinit var mHotRecommand: LinearLayout
    private lateinit var btnMore: Button
    private lateinit var mHorizontalScrollView: MyHorizontalScrollView
    
    override fun initEvent() {
        mTitleBar.setLeftImageClickListener({
            finish()
        })
        
        // Reaching the right end of the newest strip opens the full list once; the flag blocks
        // more launches from later over-scroll events until onResume sets it back.
        mHorizontalScrollView.setOverScrollChangedListener(object :
            MyHorizontalScrollView.OnOverScrollChangedListener {
            override fun onScrollToEnd() {
                
                if (mCanJump) {
                    val intent = Intent(context, SuperTeacherListActivity::class.java)
                    val bundle = Bundle()
                    // The extras go in a Bundle under "params", with an empty tag and id -1.
                    bundle.putString("tag", "")
                    bundle.putInt("id", -1)
                    intent.putExtra("params", bundle)
                    context.startActivity(intent)
                    mCanJump = false
                }
            }
            
            override fun onScrollToStart() {
            }
        })
    }
    
    private fun setupBanners(list: List<SuperTeacherMainJavaBean.BannersBean>) {
        
        val toPagerEntities = toPagerEntities(list)
        
        
        mBannerView.setImageResources(toPagerEntities, object : ImageCycleView.BannerListener {
            override fun displayImage(imageURL: String, imageView: ImageView) {
                ImageLoader2.loadImage(imageView, imageURL)
            }
            
            override fun onImageClick(position: Int, imageView: View) {
                val bannersBean = list[position]
                // link_app must be non-null for a tapped banner, or the tap throws.
                val linkUrlToApp = bannersBean.link_app!!
                when {
                    linkUrlToApp.startsWith("http://") || linkUrlToApp.startsWith("https://") -> {
                        openUrl(linkUrlToApp)
                    }
                    linkUrlToApp.contains("myoffer://home") -> {
                        finish()
                    }
                    linkUrlToApp.contains("myoffer://articles") -> {
                        val intent = Intent()
                        intent.action = "com.qualera.action.infopage"
                        mContext.sendBroadcast(intent)
                        finish()
                    }
                }
                
            }
            
        })
        // Cycling starts only after the pages and the listener are in place.
        mBannerView.setSingleImageMode(false, true)
        mBannerView.startImageCycle()
    }
    
    /**
     * Shows at most five hot items at first. With eight items, for example, the first five rows
     * are added, the More button shows and the bottom divider hides. Pressing More rebuilds all
     * eight rows, hides the button and shows the divider again. With five or fewer items, every
     * row is added at once.
     */
    private fun setupHotList(list: List<SuperTeacherMainJavaBean.HotsBean>) {
        if (list.size > 5) {
            btnMore.visibility = View.VISIBLE
            val line = findViewById<View>(R.id.divider_super_teacher_main_bottom)
            line.visibility = View.GONE
            val tempList = ArrayList<SuperTeacherMainJavaBean.HotsBean>()
            list.forEachIndexed { index, hotsBean ->
                if (index < 5) {
                    tempList.add(hotsBean)
                }
            }
            val newViewList = tempList.map { createHotView(it) }
            for (view in newViewList) {
                mHotRecommand.addView(view)
            }
            btnMore.setOnClickListener {
                // Clearing first keeps the first five rows from appearing twice after expanding.
                mHotRecommand.removeAllViews()
                btnMore.visibility = View.GONE
                val line = findViewById<View>(R.id.divider_super_teacher_main_bottom)
                line.visibility = View.VISIBLE
                
                val newViewList = list.map { createHotView(it) }
                for (view in newViewList) {
                    mHotRecommand.addView(view)
                }
            }
        } else {
            val line = findViewById<View>(R.id.divider_super_teacher_main_bottom)
            line.visibility = View.VISIBLE
            btnMore.visibility = View.GONE
            val newViewList = list.map { createHotView(it) }
            for (view in newViewList) {
                mHotRecommand.addView(view)
            }
            
        }
        
        
    }
    
    
    /**
     * Each section is filled only when its part of the response is present, and the offline block
     * is also hidden when its main_title is empty. Rows are appended without clearing the
     * containers, so this expects to run once per screen.
     */
    private fun bindData(bean: SuperTeacherMainJavaBean) {
        
        bean.banners?.let {
            setupBanners(it)
        }
        
        if (bean.offline != null && !TextUtils.isEmpty(bean.offline.main_title)) {
            mOfferLineContainer.visibility = View.VISIBLE
            setupOffline(bean.offline)
        } else {
            mOfferLineContainer.visibility = View.GONE
        }
        
        bean.newest?.let {
            setupNewestList(it)
        }
        
        bean.tag?.let {
            setupTags(it)
            
        }
        bean.hots?.let {
            setupHotList(it)
        }
        
    }
    
    /**
     * Adds one card per item. With at least two items it also appends a drag-to-load-more hint at
     * the end of the strip, centered, with a 5dp left margin. A null or empty list adds nothing.
     */
    private fun setupNewestList(list: List<SuperTeacherMainJavaBean.NewestBean>?) {
        
        if (!list.isNullOrEmpty()) {
            var isShowLoadMoreView = list.size >= 2
            val newViewList = list.map { createNewestView(it) }
            for (view in newViewList) {
                mScrollViewContainer.addView(view)
            }
            if (isShowLoadMoreView) {
                val view = View.inflate(context, R.layout.layout_scroll_drag_to_refresh, null)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.leftMargin = DensityUtil.dp2px(context, 5f)
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                mScrollViewContainer.addView(view)
            }
        }
        
        
    }
    
    /**
     * The text shows the offline title; a tap does nothing when offline_url is null.
     */
    private fun setupOffline(bean: SuperTeacherMainJavaBean.OfflineBean) {
        mTextviewOffline.text = bean.main_title
        mTextviewOffline.setOnClickListener {
            bean.offline_url?.let {
                openUrl(it)
            }
            
        }
    }
    
    /**
     * Topic strings go to the second-category flow layout with id 0, so they search by text;
     * subjects go to the third with their area_id. topic, subject and each subject name must be
     * non-null.
     */
    private fun setupTags(bean: SuperTeacherMainJavaBean.TagBean) {
        
        bean.topic!!.let {
            val newViewList = it.map { createTagView(it, 0) }
            for (view in newViewList) {
                mSecondTagFlowLayout.addView(view)
            }
        }
        
        bean.subject!!.let {
            val newViewList = it.map { createTagView(it.name!!, it.area_id) }
            for (view in newViewList) {
                mThirdTagFlowLayout.addView(view)
            }
        }
    }
    
    
    private fun recordStartTime() {
        startTime = System.currentTimeMillis()
    }
    
    /**
     * When a start time was recorded, sends two analytics events with the seconds on screen as
     * Module_Time and the milliseconds as the event value; for example, 95,400 ms gives "95" and
     * 95400. The clock is read again for each value, so the figures can differ by a few
     * milliseconds.
     */
    override fun onDestroy() {
        if (startTime != 0L) {
            val diff = ((System.currentTimeMillis() - startTime).toString())
            var data: Map<String, String> = HashMap()
            (data as HashMap<String, String>)["Module_Time"] = ((System.currentTimeMillis() - startTime) / 1000).toString()
            var data_t: Map<String, String> = mapOf("Module_Time" to ((System.currentTimeMillis() - startTime) / 1000).toString())
            MobclickAgent.onEventValue(mContext, "ALL_Playduration", data, (System.currentTimeMillis() - startTime).toInt())
            MobclickAgent.onEventValue(mContext, "ALL_Playduration_t", data_t, (System.currentTimeMillis() - startTime).toInt())
        }
        super.onDestroy()
    }
    
    /**
     * Binds the view fields, logs page-view events and starts the timer. It must run before
     * logicEvent's response is bound and before initEvent touches the title bar and scroll view.
     */
    override fun initView() {
        
        mImmersionBar.titleBar(R.id.titlebar_superteacher).init()
        MobclickAgent.onEvent(mContext, "ALL_PageView")
        
        val now: Calendar = Calendar.getInstance()
        LogUtils.logInfoWithTag("share", "date: "+now.get(Calendar.DATE))
        // Compares today's day of month (1 to 31) with the one saved under super_teacher_date,
        // which defaults to 0. On a mismatch it saves the new day and logs IP_PageView, so
        // reopening the screen on the same day logs that event only once.
        if (now.get(Calendar.DATE) != SettingsStore.get(mContext, "super_teacher_date", 0) as Int) {
            SettingsStore.put(context, "super_teacher_date", now.get(Calendar.DATE))
            MobclickAgent.onEvent(mContext, "IP_PageView")
        }
        
        
        val tm = mContext.getSystemService(Context.TELEPHONY_SERVICE) as (TelephonyManager)

        mTitleBar = findViewById(R.id.titlebar_superteacher)
        mTitleBar.setTitle("超级导师")
        
        mProgressDialog = ProgressLoadDialog(mContext).build(null, true, true)
        
        mBannerView = findViewById<ImageCycleView>(R.id.imagecycleview_super_teacher)
        
        mOfferLineContainer =
            findViewById<LinearLayout>(R.id.linearlayout_super_teacher_offline)
        
        mTextviewOffline = findViewById<TextView>(R.id.textview_super_teacher_offline_text)
        
        mScrollViewContainer = findViewById<LinearLayout>(R.id.scrollview_super_teacher_newest)
        
        mHorizontalScrollView = findViewById<MyHorizontalScrollView>(R.id.myscrollview_super_teacher_newest)
        
        mSecondTagFlowLayout =
            findViewById<FlowLayout>(R.id.flowLayout_super_teacher_second_category)
        
        mThirdTagFlowLayout =
            findViewById<FlowLayout>(R.id.flowLayout_super_teacher_third_category)
        
        mHotRecommand = findViewById<LinearLayout>(R.id.linearlayout_super_teacher_hot_container)
        
        btnMore = findViewById<Button>(R.id.btn_super_teacher_hot_more)
        // The More button and the divider start in the state used for short hot lists;
        // setupHotList changes both when there are more than five items.
        btnMore.visibility = View.GONE
        val line = findViewById<View>(R.id.divider_super_teacher_main_bottom)
        line.visibility = View.VISIBLE
        // The see-more row opens the list screen without a tag or id.
        findViewById<View>(R.id.linearlayout_super_teacher_see_more_recommend).setOnClickListener({
            SuperTeacherListActivity.start(this)
        })
        
        recordStartTime()
        
        
    }
    
    private fun reserved() {}
    
    
    /**
     * Hands the URL to the system with an ACTION_VIEW intent, letting a browser or another handler
     * open it.
     */
    private fun openUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
    
    /**
     * Re-enables the scroll-end jump whenever the screen comes back, for example after returning
     * from the list it opened.
     */
    override fun onResume() {
        super.onResume()
        mCanJump = true
    }
    
    /**
     * Gives mCanJump its first value, since the property declaration has none.
     */
    init {
        mCanJump = true
    }
}

/*
 * Builds a study-abroad home page inside a custom two-state scroll view, with city and subject
 * shortcuts, one featured university, a hot-article list and service buttons that open other
 * screens or send a broadcast. initView wires the scroll-state listener and defers bindViews and
 * then loadData until the scroll view has run its posted work. bindViews looks up every section
 * view under the scroll view's content view and attaches most click handlers. loadData fires three
 * independent requests whose callbacks fill the university card, the article list and the subject
 * click handlers. The fields are shared between these callbacks, so each needs the bindViews
 * lookups done first.
 */
package com.qualera.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionBar
import com.qualera.activity.ArticleActivity
import com.qualera.activity.R
import com.qualera.activity.SearchActivity
import com.qualera.activity.TransformSmartMatchActivity
import com.qualera.activity.WantToGoActivity
import com.qualera.activity.WebShowActivity
import com.qualera.util.DensityUtil
import com.qualera.collegeInfo.activity.FilterSearchActivity
import com.qualera.entity.MajorBean
import com.qualera.entity.WebEntity
import com.qualera.main.activity.StudyAboardGuideActivity
import com.qualera.main.bean.FirstApplyAboardUniversityBean
import com.qualera.main.bean.FirstRecommendHotArticleBean
import com.qualera.util.AnimationUtil
import com.qualera.util.CacheManager
import com.qualera.main.utils.ImageLoader2
import com.qualera.view.SelectableRoundedImageView
import com.qualera.widget.MainScrollView
import okhttp3.Call

/**
 * Lazily shown page fragment: the scroll state (1 or not) decides whether the pull-down hint or
 * the bottom bar and service button are visible, both on scroll changes and on page selection.
 */
class FirstApplyAboardFragment : LazyFragment() {
    private lateinit var mMainScrollView: MainScrollView
    private lateinit var mImageViewPullDownAnim: ImageView
    /**
     * Set to true only as the last step of bindViews; loadData returns at once while it is false,
     * so no callback can touch unbound lateinit views.
     */
    private var mViewReady = false

    private lateinit var mImageViewLondon: ImageView
    private lateinit var mImageViewManchester: ImageView
    private lateinit var mImageViewBirmingham: ImageView

    private lateinit var mImageViewSydney: ImageView
    private lateinit var mImageViewMelbourne: ImageView
    private lateinit var mImageViewAuckland: ImageView

    private lateinit var mImageSubjectEconomic: SelectableRoundedImageView
    private lateinit var mImageSubjectBusiness: SelectableRoundedImageView
    private lateinit var mImageSubjectEngine: SelectableRoundedImageView
    private lateinit var mImageSubjectSocialSciences: SelectableRoundedImageView
    private lateinit var mImageSubjectComputer: SelectableRoundedImageView
    private lateinit var mImageSubjectBuilding: SelectableRoundedImageView
    private lateinit var mImageSubjectArt: SelectableRoundedImageView
    private lateinit var mImageSubjectMedical: SelectableRoundedImageView
    private lateinit var mImageSubjectAgriclture: SelectableRoundedImageView
    private lateinit var mImageCollegeRank: ImageView


    private lateinit var mLinearlayoutSearch: LinearLayout
    private lateinit var mLinearlayoutCollegeMore: LinearLayout
    private lateinit var mLinearlayoutArticleMore: LinearLayout

    //college
    private lateinit var mLinearlayoutCollege: LinearLayout
    /**
     * Background strip of the featured-university card; its drawable is set in code in bindViews
     * rather than left to the layout.
     */
    private lateinit var mLinearlayoutCollegeBlur: LinearLayout
    private lateinit var mLinearlayoutCollegeTag: LinearLayout
    private lateinit var mImageViewCollege: ImageView
    private lateinit var mTextViewCollegeName: TextView
    private lateinit var mTextViewCollegeEngName: TextView
    private lateinit var mTextViewCollegeLocation: TextView

    //article
    private lateinit var mLinearlayoutArticleContainer: LinearLayout
    /**
     * Subject list parsed from the cached or fetched JSON; it stays null until setupSubjectClicks
     * runs, and a tile's position in the layout is used as an index into it.
     */
    private var mMajors: List<MajorBean>? = null

    //service signs
    private lateinit var mLinearlayoutInformation: LinearLayout
    private lateinit var mLinearlayoutSmartMatch: LinearLayout

    //bottom buttons
    private lateinit var mLinearlayoutWannaAboard: LinearLayout
    private lateinit var mLinearlayoutGuildline: LinearLayout
    /**
     * Inner content of the scroll view; every section view is looked up under it, not under the
     * fragment root passed to initView.
     */
    private var mContentView: View? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_first_apply_aboard
    }

    override fun initData() {}
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The status-bar helper is kept in a field so onPageSelect and onResume can reconfigure it
        // later.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.init()
        mMainScrollView = view.findViewById(R.id.mainscroll_first_apply_aboard)
        val mImageViewPullDown = view.findViewById<ImageView>(R.id.imageview_first_apply_aboard_pull)
        mImageViewPullDownAnim =
            view.findViewById(R.id.imageview_first_apply_aboard_pull_anim)
        // Floating service button; it fades in while the scroll view is in state 1 and fades out
        // in any other state.
        val meiQiaServiceLayout = view.findViewById<RelativeLayout>(
            R.id.imageview_first_meiqia_apply_aboard
        )

        // Tapping the arrow asks the scroll view's inner view to scroll up, which moves the page
        // toward state 1.
        mImageViewPullDown.setOnClickListener { v ->
            mMainScrollView.innerView.scrollUp()
        }
        mMainScrollView.setScrollStateChangeListener(object : MainScrollView.OnScrollStateChangeListener {
            override fun onScrollStateChanged(newState: Int) {
                // In state 1 both pull-down hints are hidden and the blink animation is cleared,
                // so it does not keep running on a gone view.
                if (newState == 1) {
                    mImageViewPullDown.setVisibility(View.GONE)
                    mImageViewPullDownAnim.setVisibility(View.GONE)
                    mImageViewPullDownAnim.clearAnimation()
                    fadeInServiceButton(meiQiaServiceLayout)
                    showBottomBar()
                } else {
                    mImageViewPullDown.setVisibility(View.VISIBLE)
                    mImageViewPullDownAnim.setVisibility(View.VISIBLE)
                    fadeOutView(meiQiaServiceLayout)
                    hideBottomBar()
                }
            }
        })
        // Runs after initView returns, once the scroll view has processed its queue; bindViews
        // must come first because it sets mViewReady, without which loadData does nothing.
        mMainScrollView.post {
            bindViews()
            loadData()
        }
    }

    private fun bindViews() {
        mContentView=mMainScrollView.contentView
        // The city images load bundled drawables, so they need no network data and can be bound at
        // once.
        mImageViewLondon =
            mContentView!!.findViewById(R.id.imageview_first_study_aboard_london)
        mImageViewManchester = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_manchester
        )
        mImageViewBirmingham = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_birmingham
        )
        mImageViewSydney =
            mContentView!!.findViewById(R.id.imageview_first_study_aboard_sydney)
        mImageViewMelbourne = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_melbourne
        )
        mImageViewAuckland =
            mContentView!!.findViewById(R.id.imageview_first_study_aboard_auckland)
        mImageSubjectEconomic = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_economic
        )
        mImageSubjectBusiness = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_business
        )
        mImageSubjectEngine = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_engine
        )
        mImageSubjectSocialSciences = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_social_sciences
        )
        mImageSubjectComputer = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_computer
        )
        mImageSubjectBuilding = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_building
        )
        mImageSubjectArt = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_art
        )
        mImageSubjectMedical = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_medical
        )
        mImageSubjectAgriclture = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_subject_agriclture
        )

        //学校图片
        ImageLoader2.loadImage(R.drawable.bg_first_london, mImageViewLondon)
        ImageLoader2.loadImage(R.drawable.bg_first_manchester, mImageViewManchester)
        ImageLoader2.loadImage(R.drawable.bg_first_birmingham, mImageViewBirmingham)
        ImageLoader2.loadImage(R.drawable.bg_first_sydney, mImageViewSydney)
        ImageLoader2.loadImage(R.drawable.bg_first_melbourne, mImageViewMelbourne)
        ImageLoader2.loadImage(R.drawable.bg_first_auckland, mImageViewAuckland)
        mLinearlayoutCollegeMore = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_college_more
        )
        mLinearlayoutArticleMore = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_article
        )

        //设置点击事件
        mImageViewLondon.setOnClickListener(View.OnClickListener { startFilterSearch("英国", city = "伦敦") })
        mImageViewManchester.setOnClickListener(View.OnClickListener { startFilterSearch("英国", city = "曼彻斯特") })
        mImageViewBirmingham.setOnClickListener(View.OnClickListener { startFilterSearch("英国", city = "伯明翰") })
        mImageViewSydney.setOnClickListener(View.OnClickListener { startFilterSearch("澳大利亚", city = "悉尼") })
        mImageViewMelbourne.setOnClickListener(View.OnClickListener { startFilterSearch("澳大利亚", city = "墨尔本") })
        mImageViewAuckland.setOnClickListener(View.OnClickListener { startFilterSearch("新西兰", city = "奥克兰") })


        // Both area and city are "全部", so startFilterSearch uses show 1 and params "英国-全部".
        mLinearlayoutCollegeMore.setOnClickListener(View.OnClickListener { startFilterSearch("英国", "全部", "全部") })
        //学科图片
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject1,
            mImageSubjectEconomic
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject2,
            mImageSubjectBusiness
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject3,
            mImageSubjectEngine
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject4,
            mImageSubjectSocialSciences
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject5,
            mImageSubjectComputer
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject6,
            mImageSubjectBuilding
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject7,
            mImageSubjectArt
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject8,
            mImageSubjectMedical
        )
        ImageLoader2.loadImage(
            R.drawable.bg_first_study_aboard_subject9,
            mImageSubjectAgriclture
        )
        // The ranking banner opens an in-app web page; the WebEntity is passed as the "params"
        // extra together with a country_type of 0.
        mImageCollegeRank = mContentView!!.findViewById(
            R.id.imageview_first_study_aboard_college_rank
        )
        ImageLoader2.loadImage(R.drawable.bg_first_aboard_apply_college_rank, mImageCollegeRank)
        mImageCollegeRank.setOnClickListener {
            val intent = Intent(mContext, WebShowActivity::class.java)
            val entity = WebEntity()
            entity.url = "https://www.studyabroad.example/ad/landing/8.html"
            intent.putExtra("params", entity)
            intent.putExtra("country_type", 0)
            mContext.startActivity(intent)
            // The cast needs mContext to be an Activity; the slide animation is applied after
            // startActivity so it affects this transition.
            AnimationUtil.transitionRightToLeft(mContext as Activity)
        }
        //college
        mLinearlayoutCollege = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_college
        )
        mLinearlayoutCollegeBlur = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_college_blur
        )
        mLinearlayoutCollegeTag = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_college_tag
        )
        mImageViewCollege = mContentView!!.findViewById(R.id.imageview_first_study_aboard_college)
        mTextViewCollegeName = mContentView!!.findViewById(
            R.id.textview_first_study_aboard_college_name
        )
        mTextViewCollegeEngName = mContentView!!.findViewById(
            R.id.textview_first_study_aboard_college_engname
        )
        mTextViewCollegeLocation = mContentView!!.findViewById(
            R.id.textview_first_study_aboard_college_location
        )
        // Resources.getDrawable without a theme resolves the drawable against the app resources
        // only.
        mLinearlayoutCollegeBlur.background = resources.getDrawable(
            R.drawable.bg_first_study_aboard_college_bottom
        )
        //article
        mLinearlayoutArticleContainer = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_article_container
        )

        mLinearlayoutInformation = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_infomation
        )
        mLinearlayoutSmartMatch = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_smartmatch
        )
        //bottom buttons
        mLinearlayoutWannaAboard = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_wanna_aboard
        )
        mLinearlayoutGuildline = mContentView!!.findViewById(
            R.id.linearlayout_first_study_aboard_guildline
        )
        //绑定点击
        mLinearlayoutWannaAboard.setOnClickListener {
            // The extra is the two string resources joined by a comma, advice_write2 first; for
            // the values "A" and "B" the result is "A,B".
            var bts = "" + mContext!!.resources.getText(
                R.string.main_search_go
            ).toString()
            var left = "" + mContext!!.resources.getText(
                R.string.advice_write2
            ).toString()
            bts = "$left,$bts"

            intentActivity(WantToGoActivity::class.java, bts)
            AnimationUtil.enterFromBottom(mContext as Activity)
        }
        mLinearlayoutGuildline.setOnClickListener { StudyAboardGuideActivity.start(mContext) }
        mLinearlayoutSmartMatch.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("from", "indexfragment")
            bundle.putString("from_path", "myoffer_mate_rs")
            startActivityWithBundle(TransformSmartMatchActivity::class.java, bundle)
            AnimationUtil.transitionRightToLeft(mContext as Activity)
        }
        // Both the information button and the articles "more" link send the same broadcast action
        // and do not open a screen directly, so whoever handles this action decides what follows.
        mLinearlayoutInformation.setOnClickListener {
            val location = Intent()
            location.action = "com.qualera.action.infopage"
            mContext!!.sendBroadcast(location)
        }
        mLinearlayoutArticleMore.setOnClickListener {
            val location = Intent()
            location.action = "com.qualera.action.infopage"
            mContext!!.sendBroadcast(location)
        }
        ImageLoader2.loadImage(R.drawable.image_first_apply_study_college, mImageViewCollege)
        mLinearlayoutSearch = mContentView!!.findViewById(R.id.linearlayout_apply_aboard_search)
        // Search opens with no extras and no custom transition, unlike the other entries.
        mLinearlayoutSearch.setOnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            startActivity(intent)
        }
        mViewReady = true
    }

    //加载数据
    fun loadData() {
        // Guards against calls made before bindViews has finished, including outside callers,
        // since this method is public.
        if (!mViewReady) {
            return
        }
        //加载学校信息
        ApiClient.getApplyAboardUniversity(object : BaseCallback() {
            override fun onError(call: Call?, e: Throwable?) {
                super.onError(call, e)
            }

            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                val gson = Gson()
                val firstApplyAboardUniversityBean =
                    gson.fromJson(response, FirstApplyAboardUniversityBean::class.java)
                // Only the result object is passed on; the card's texts, click handler and tags
                // are all set from it.
                bindCollegeInfo(firstApplyAboardUniversityBean.result)
            }
        })
        //热门资讯
        ApiClient.getHotArticles(object : BaseCallback() {
            // On failure the list and its "more" link are hidden together, so an empty section is
            // never left showing.
            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                mLinearlayoutArticleContainer.visibility = View.GONE
                mLinearlayoutArticleMore.visibility = View.GONE
            }

            override fun onResponse(call: Call?, response: String?) {
                val gson = Gson()
                val bean = gson.fromJson(response, FirstRecommendHotArticleBean::class.java)
                // The result is cast to ArrayList because fillArticles takes that type; the
                // section is made visible only after its items are added.
                fillArticles(
                    bean.result as ArrayList<FirstRecommendHotArticleBean.ResultBean>
                )
                mLinearlayoutArticleContainer.visibility = View.VISIBLE
                mLinearlayoutArticleMore.visibility = View.VISIBLE
            }
        })
        //获取专业列表
        val subjectsCache = CacheManager.get(context)
            .getAsString("subjects")
        if (subjectsCache == null || subjectsCache == "") {
            ApiClient.getSubjectAreas(object : BaseCallback() {
                override fun onResponse(call: Call, response: String) {
                    setupSubjectClicks(response)
                    // The raw JSON string is stored, not the parsed list, so cached and fresh data
                    // go through the same parsing in setupSubjectClicks.
                    CacheManager.get(context)
                        .put("subjects", response, 300)
                }
            })
        } else {
            setupSubjectClicks(subjectsCache)
        }
    }

    private fun setupSubjectClicks(subjects: String) {
        val gson = Gson()
        // A TypeToken is needed so Gson builds a List of MajorBean rather than of untyped maps.
        mMajors = gson.fromJson<List<MajorBean>>(
            subjects,
            object : TypeToken<List<MajorBean>>() {}.type
        )
        // Tile handlers are attached only after the list is known, so tapping a subject before
        // then does nothing; each tile passes its fixed position, from 0 for the first tile
        // through 8 for the last.
        mImageSubjectEconomic.setOnClickListener { openMajorSearch(0) }
        mImageSubjectBusiness.setOnClickListener { openMajorSearch(1) }
        mImageSubjectEngine.setOnClickListener { openMajorSearch(2) }
        mImageSubjectSocialSciences.setOnClickListener { openMajorSearch(3) }
        mImageSubjectComputer.setOnClickListener { openMajorSearch(4) }
        mImageSubjectBuilding.setOnClickListener { openMajorSearch(5) }
        mImageSubjectArt.setOnClickListener { openMajorSearch(6) }
        mImageSubjectMedical.setOnClickListener { openMajorSearch(7) }
        mImageSubjectAgriclture.setOnClickListener { openMajorSearch(8) }
    }

    private fun openMajorSearch(i: Int) {
        // The tile index chooses the list entry, so the server order must match the tile order; if
        // mMajors is null, a null name is put under "params".
        val major = mMajors?.get(i)
        val bundle = Bundle()
        // show 2 marks a subject search, unlike show 1 and 4, which startFilterSearch uses for
        // place searches.
        bundle.putInt("show", 2)
        bundle.putString("params", major?.name)
        val intent = Intent(mContext, FilterSearchActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        AnimationUtil.transitionRightToLeft(mContext as Activity)
    }

    /**
     * 填充热门推荐文章列表
     * @param list
     */
    private fun fillArticles(list: ArrayList<FirstRecommendHotArticleBean.ResultBean>) {
        // Old items are removed first, so repeated loads replace the list instead of appending to
        // it.
        mLinearlayoutArticleContainer.removeAllViews()
        val views = ArrayList<View>()
        var i = 0
        for (bean in list) {
            views.add(createArticleItem(i, bean))
            i++
        }
        for (view in views) {
            mLinearlayoutArticleContainer.addView(view)
        }
    }

    private fun createArticleItem(position: Int, bean: FirstRecommendHotArticleBean.ResultBean): View {
        val view =
            View.inflate(mContext, R.layout.item_first_hot_article, null)
        val mTextViewTitle =
            view.findViewById<TextView>(R.id.textview_first_hot_artical_title)
        val mTextViewWatch =
            view.findViewById<TextView>(R.id.textview_first_hot_artical_watch)
        val mTextViewTime =
            view.findViewById<TextView>(R.id.textview_first_hot_artical_time)
        val mTextViewTag =
            view.findViewById<TextView>(R.id.textview_first_hot_artical_tag)
        //如果存在图片
        if (!(bean.images == null || bean.images.isEmpty())) {
            //判断是否显示详情
            if (!(bean.summary == null || bean.summary.isEmpty())) {
                view.findViewById<View>(R.id.linearlayout_first_hot_article_desc)
                    .setVisibility(View.VISIBLE)
                val mTextViewDesc =
                    view.findViewById<TextView>(R.id.textview_first_hot_artical_desc)
                val mImageView =
                    view.findViewById<ImageView>(R.id.imageview_first_hot_artical)
                mTextViewDesc.text = bean.summary
                ImageLoader2.loadImage(bean.images, mImageView)
            }
        }
        mTextViewTitle.text = bean.title
        // The view count is shown as its plain decimal string, with no formatting.
        mTextViewWatch.text = bean.viewCount.toString()
        mTextViewTag.text = bean.category
        mTextViewTime.text = bean.updateAt
        // Each item opens the article screen with the article id as the "params" extra.
        view.setOnClickListener {
            val intent = Intent(mContext, ArticleActivity::class.java)
            intent.putExtra("params", bean.id)
            startActivity(intent)
        }

        return view
    }

    /**
     * 绑定大学信息
     * @param bean
     */
    private fun bindCollegeInfo(bean: FirstApplyAboardUniversityBean.ResultBean) {
        mTextViewCollegeName.text = bean.name
        mTextViewCollegeEngName.text = bean.officialName
        // Fields are joined with " | "; for country A, area B and city C the line reads "A | B |
        // C".
        mTextViewCollegeLocation.text = bean.country + " | " + bean.area + " | " + bean.city
        // Any click listener makes the card clickable, so taps on it are handled here and do
        // nothing.
        mLinearlayoutCollege.setOnClickListener(NoOpClickListener)
        val tag = bean.label
        // Labels arrive as one comma-separated string; "a,b,c,d,e" gives five entries, and an
        // empty label gives a single empty entry, which still becomes one tag view.
        val tags = ArrayList<String>(tag.split(","))
        addCollegeTags(tags)
    }

    /**
     * 填充标签集合
     * @param list
     */
    private fun addCollegeTags(list: ArrayList<String>) {
        // Existing tags are cleared before new ones are added, so rebinding does not stack tags.
        mLinearlayoutCollegeTag.removeAllViews()
        val tmpStrings = ArrayList<String>()
        var i = 0
        for (str in list) {
            // Only the first four labels are kept; i counts every label, so with "a,b,c,d,e" the
            // fifth is dropped.
            if (i < 4) {
                tmpStrings.add(str)
            }
            i++
        }
        val views = ArrayList<View>()
        for (tag in tmpStrings) {
            val tagView = createCollegeTag(tag)
            views.add(tagView)
        }
        for (view in views) {
            mLinearlayoutCollegeTag.addView(view)
        }
    }

    private fun createCollegeTag(tag: String): View {
        val view = TextView(mContext)
        view.text = tag
        view.setTextColor(resources.getColor(android.R.color.white))
        // Text size is given in dip units, while setPadding below takes raw pixels, so the padding
        // does not scale with screen density but the 7dp end margin does.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        view.setPadding(4, 2, 4, 2)
        view.setBackgroundResource(R.drawable.bg_textview_tag_white)
        val linearlayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearlayoutParams.marginEnd = DensityUtil.dp2px(mContext, 7f)
        view.layoutParams = linearlayoutParams
        return view
    }

    fun intentActivity(cls: Class<*>, data: String) {
        val intent = Intent(mContext, cls)
        // The extra is set only for non-empty data, so the target screen sees no "params" key at
        // all for an empty string.
        if (!TextUtils.isEmpty(data)) intent.putExtra("params", data)
        mContext.startActivity(intent)
    }

    /**
     * 空点击占位符类
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    fun startActivityWithBundle(clazz: Class<*>, bundle: Bundle) {
        val intent = Intent(mContext, clazz)
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    private fun startFilterSearch(country: String, area: String = "", city: String = "") {
        val bundle = Bundle()
        var rArea = area
        // With both area and city "全部", show is 1 and the city value replaces the area, giving
        // "country-全部".
        if (city == "全部" && area == "全部") {
            bundle.putInt("show", 1)
            rArea = city
        } else if (city == "全部") {
            bundle.putInt("show", 1)
        } else {
            // Any other city is a city search: show is 4 and the city replaces the area, so "新西兰"
            // and "奥克兰" give "新西兰-奥克兰".
            bundle.putInt("show", 4)
            rArea = city
        }
        // The country and the chosen area or city are always joined by a single hyphen; an empty
        // area still yields "country-".
        bundle.putString("params", StringBuffer().append(country).append("-").append(rArea).toString())
        val intent = Intent(mContext, FilterSearchActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs when this page becomes the selected one; it sets a light status-bar font and syncs the
     * bottom bar and the pull-down hint with the current scroll state.
     */
    override fun onPageSelect() {
        mImmersionBar
            .statusBarDarkFont(false)
            .init()
        // It reads the scroll view directly, so it needs initView to have run; in any state other
        // than 1 the hint blink restarts, since leaving state 1 does not restart it.
        if (mMainScrollView.state == 1) {
            showBottomBar()
        } else {
            val animationSet = createBlinkAnimation()
            mImageViewPullDownAnim.startAnimation(animationSet)
            hideBottomBar()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar again uses a light font when this page
        // regains focus.
        mImmersionBar
            .statusBarDarkFont(false)
            .init()
    }

    companion object {
        /**
         * Takes no arguments; all content is loaded after the view is created.
         */
        fun newInstance(): FirstApplyAboardFragment {
            return FirstApplyAboardFragment()
        }
    }
}

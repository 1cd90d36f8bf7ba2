/*
 * Builds a renting home page: once the scroll view has posted its layout, it looks up the section
 * views inside its content. It then fetches a home page payload for the selected region and binds
 * banner events, hot cities, recommended houses, a four-cell flat grid and user comments into
 * those views. Two region buttons flip ukSelected, restyle themselves and reload with code "0" or
 * "4", and a response whose code no longer matches the selection is dropped. The scroll state of
 * MainScrollView drives the pull hint, the floating service button and the bottom bar, and
 * onPageSelect repeats that choice.
 */
package com.qualera.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.util.DensityUtil
import com.qualera.http.rentingroom.model.ApiCallback
import com.qualera.http.rentingroom.model.ApiRequest
import com.qualera.http.rentingroom.model.ApiResponse
import com.qualera.main.utils.ImageLoader2
import com.qualera.rentingroom.RoomMapActivity
import com.qualera.rentingroom.activity.RentingRoomDetailActivity
import com.qualera.rentingroom.activity.SearchRoomActivity
import com.qualera.rentingroom.activity.SearchRoomDetailActivity
import com.qualera.rentingroom.bean.RentingHomePageBean
import com.qualera.util.AppUtil
import com.qualera.view.HorizontalListView
import com.qualera.widget.BannerView
import com.qualera.widget.MainScrollView
import app.network.rentingroom.api.RentingRoomApi

/**
 * Implements View.OnClickListener so that onClick handles both region buttons, which are told
 * apart by view id.
 */
class RentingFirstFragment : LazyFragment(), View.OnClickListener {

    /**
     * Assigned in initView. Its state drives the pull hint and bars, and its contentView holds
     * every section view that initViews looks up.
     */
    private lateinit var mainScrollView: MainScrollView
    /**
     * Animated pull hint. onPageSelect starts a blink on it when the state isn't 1, and the scroll
     * listener clears that animation when the state becomes 1.
     */
    private lateinit var pullDownImageView: ImageView
    private lateinit var hotCityMoreLayout: LinearLayout
    private lateinit var selectionLodgesLayout: RelativeLayout
    private lateinit var meiQiaLayout: RelativeLayout
    /**
     * Gets a new adapter on every successful response, so the previous region's items are
     * replaced, not merged.
     */
    private lateinit var recommendHouseList: HorizontalListView
    private lateinit var commentList: HorizontalListView
    /**
     * Emptied and refilled by bindHotCities on every response.
     */
    private lateinit var hotCityContentLayout: LinearLayout
    private lateinit var searchBar: LinearLayout

    /**
     * Region button whose tag view and text colour are swapped with the aus trio by onClick to
     * mark the selection.
     */
    private lateinit var ukButton: RelativeLayout
    private lateinit var ukText: TextView
    private lateinit var ukTag: View

    private lateinit var ausButton: RelativeLayout
    private lateinit var ausText: TextView
    private lateinit var ausTag: View

    private lateinit var contentView: View
    private lateinit var mapImageView: ImageView

    /**
     * Nullable and looked up in initViews. All calls on it use ?., so they are skipped while it is
     * null.
     */
    private var bannerView: BannerView? = null

    private var unusedFlag = false
    /**
     * Starts true, which matches loadData's default code "0". It decides which response is
     * accepted, which value the map button passes and which region button ignores taps.
     */
    private var ukSelected = true

    companion object {
        fun newInstance(): RentingFirstFragment = RentingFirstFragment()
    }

    // 加载数据
    private fun loadData(aboardSelected: String = "0") {
        // Requests the home page for the given region code. initData and the UK button use the
        // default "0", and the other button passes "4", so the code always matches ukSelected when
        // the request is sent.
        RentingRoomApi.fetchHomePage(aboardSelected, object : ApiCallback {
            // Failures are ignored. The sections keep what the last successful response bound, or
            // stay empty on the first load.
            override fun onFailure(request: ApiRequest?, e: Exception?) = Unit

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // Drops stale responses. For example, a request is sent with "0", then the user
                // taps the other region, so ukSelected is false and the expected code is "4".
                // Since "0" != "4", nothing from the old request is bound.
                if (aboardSelected != (if (ukSelected) "0" else "4")) return
                val body = response.body
                // The raw body bytes are turned into a String with the platform default charset
                // and parsed into RentingHomePageBean with a new Gson each time.
                val home = Gson().fromJson(String(body), RentingHomePageBean::class.java)

                // Every bind below replaces its whole section, so a region switch leaves nothing
                // from the previous region. All of them use lateinit views from initViews, so a
                // response arriving before initViews has run would throw.
                bindEvents(home.events)
                bindHotCities(home.hot_city)
                bindAccommodations(home.accommodations)
                bindFlats(home.flats)
                bindComments(home.comments)

                // Set here, not in initViews, because the listener must capture this response's
                // hot city list. Each response replaces the previous listener.
                hotCityMoreLayout.setOnClickListener {
                    // The "more" link opens the first hot city of the latest response. With no
                    // hot city the tap does nothing.
                    val firstCity = home.hot_city.firstOrNull() ?: return@setOnClickListener
                    SearchRoomDetailActivity.start(mContext, firstCity.id, firstCity.name_cn, "city")
                }
            }
        })
    }

    /**
     * The first load uses the default code, which matches the initial ukSelected = true.
     */
    override fun initData() {
        loadData()
    }

    /**
     * Sets up the immersion bar, the pull hint and the scroll state listener. It defers the
     * content lookups to a post, because the section views are found through
     * mainScrollView.contentView, not rootView.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar!!.init()

        mainScrollView = rootView.findViewById(R.id.mainscroll_first_renting)
        val pullImageView = rootView.findViewById<ImageView>(R.id.imageview_first_renting_pull)
        pullDownImageView = rootView.findViewById(R.id.imageview_first_renting_pull_anim)
        // Tapping the static pull image scrolls the inner view back to the top.
        pullImageView.setOnClickListener { mainScrollView.innerView.scrollToTop() }

        meiQiaLayout = rootView.findViewById(R.id.imageview_first_meiqia_renting)

        // State 1 hides both pull images, fades in the service button and shows the bottom bar.
        // Any other state shows the pull images, fades the service button out and hides the bottom
        // bar.
        mainScrollView.setScrollStateChangeListener { state ->
            if (state == 1) {
                pullImageView.visibility = View.GONE
                pullDownImageView.visibility = View.GONE
                // Hiding the view alone would not stop the blink that onPageSelect started, so the
                // animation is cleared explicitly.
                pullDownImageView.clearAnimation()
                // 显示悬浮按钮
                fadeInServiceButton(meiQiaLayout)
                // 显示底部tab
                showBottomBar()
            } else {
                pullImageView.visibility = View.VISIBLE
                pullDownImageView.visibility = View.VISIBLE
                // 隐藏美洽客服
                fadeOutView(meiQiaLayout)
                hideBottomBar()
            }
        }

        // Runs after initView returns. Until it runs, every contentView-based lateinit field is
        // unset and the search, map and region listeners are not attached.
        mainScrollView.post { initViews() }
    }

    private fun initViews() {
        // Cached so that every following lookup searches the scroll view's content.
        contentView = mainScrollView.contentView

        hotCityContentLayout = contentView.findViewById(R.id.linearlayout_first_renting_hot_city_content)
        recommendHouseList = contentView.findViewById(R.id.horizontal_listview_first_renting_recommend_house)
        selectionLodgesLayout = contentView.findViewById(R.id.relativelayout_first_renting_selection_lodges_content)

        searchBar = contentView.findViewById(R.id.linearlayout_apply_aboard_search)

        searchBar.setOnClickListener {
            SearchRoomActivity.start(mContext, false)
        }

        hotCityMoreLayout = contentView.findViewById(R.id.linearlayout_first_renting_hot_city)
        mapImageView = contentView.findViewById(R.id.imageview_first_renting_map)

        // Passes 4 to the map while UK is selected and 5 otherwise. The two conditions are
        // complements, so exactly one call runs per tap.
        mapImageView.setOnClickListener {
            if (ukSelected) {
                RoomMapActivity.startWithRooms(mContext, null, 4)
            } else if (!ukSelected) {
                RoomMapActivity.startWithRooms(mContext, null, 5)
            }
        }

        commentList = contentView.findViewById(R.id.horizontal_listview_first_renting_comment)
        bannerView = contentView.findViewById(R.id.bannerview_first_renting)

        ukButton = contentView.findViewById(R.id.relativelayout_first_renting_country_uk)
        ukTag = contentView.findViewById(R.id.country_uk_tag)
        ukText = contentView.findViewById(R.id.textview_first_renting_country_uk)

        ausButton = contentView.findViewById(R.id.relativelayout_first_renting_country_aus)
        ausTag = contentView.findViewById(R.id.country_aus_tag)
        ausText = contentView.findViewById(R.id.textview_first_renting_country_aus)

        // Both buttons go to onClick, which decides by view id what to do.
        ukButton.setOnClickListener(this)
        ausButton.setOnClickListener(this)
    }

    /**
     * Auto scroll is stopped before the data loader is replaced and restarted after it, so
     * scrolling resumes over the new events list that the loader captures.
     */
    private fun bindEvents(events: List<RentingHomePageBean.EventsBean>) {
        bannerView?.stopAutoScroll()
        bannerView?.setDataLoader(object : BannerView.BannerDataLoader {
            // The position must be below size(). Both methods read the same captured list, so they
            // stay consistent.
            override fun getImageUrl(position: Int): String = events[position].img
            // This callback doesn't set an image on view. It opens WebShowActivity at an article
            // URL built from the event id at that position.
            override fun loadImage(view: ImageView?, position: Int) {
                val url = "https://www.housing-portal.example/article/index/${events[position].id}"
                WebShowActivity.openUrl(mContext, url)
            }

            override fun size(): Int = events.size
        })
        bannerView?.startAutoScroll()
    }

    /**
     * Installs a new adapter for this response's comments. Row views are recycled through a holder
     * stored in the view tag.
     */
    private fun bindComments(comments: List<RentingHomePageBean.CommentsBean>) {
        commentList.adapter = object : BaseAdapter() {
            override fun getItem(position: Int): Any? = null

            override fun getItemId(position: Int): Long = 0L
            override fun getCount(): Int = comments.size

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val holder: CommentViewHolder
                val view: View

                // A new row is inflated and its child lookups are cached in the holder. A recycled
                // row reuses the holder from its tag and skips findViewById.
                if (convertView == null) {
                    holder = CommentViewHolder()
                    view = View.inflate(mContext, R.layout.item_first_renting_comment, null)

                    holder.imageView = view.findViewById(R.id.circleimageview_item_renting_comment)
                    holder.textViewName = view.findViewById(R.id.textview_item_renting_comment_name)
                    holder.textViewInfo = view.findViewById(R.id.textview_item_renting_comment_info)
                    holder.textViewDetail = view.findViewById(R.id.textview_item_renting_comment_detail)
                    holder.linearLayout = view.findViewById(R.id.linearlayout_item_renting_comment)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = convertView.tag as CommentViewHolder
                }

                holder.textViewName.text = comments[position].name
                // The info line is a prefix followed by the origin, three spaces, then the
                // university.
                holder.textViewInfo.text = "来自${comments[position].from}   ${comments[position].university}"
                holder.textViewDetail.text = comments[position].comment
                ImageLoader2.loadImage(holder.imageView, comments[position].avatar)

                // Margins are written for every position because a recycled row keeps the params
                // from its previous position. For three items the row reads 20dp, c0, 20dp, c1,
                // 20dp, c2, 20dp: the first card gets 20dp on both sides and every later card gets
                // 0 start and 20dp end.
                val layoutParams = holder.linearLayout.layoutParams as LinearLayout.LayoutParams
                when {
                    position == 0 -> {
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 20f))
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 20f))
                    }

                    position == comments.size - 1 -> {
                        layoutParams.setMarginStart(0)
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 20f))
                    }

                    else -> {
                        layoutParams.setMarginStart(0)
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 20f))
                    }
                }
                return view
            }
        }

        commentList.setOnItemClickListener { _, _, _, _ ->

        }
    }

    /**
     * Filled right after inflation and before it is stored as the view tag, so its lateinit fields
     * are always set once a recycled view reaches getView.
     */
    inner class CommentViewHolder {
        lateinit var imageView: ImageView
        lateinit var textViewName: TextView
        lateinit var textViewInfo: TextView
        lateinit var textViewDetail: TextView
        lateinit var linearLayout: LinearLayout
    }

    // 渲染热门城市
    private fun bindHotCities(hotCities: List<RentingHomePageBean.HotCityBean>) {
        // Cleared first so that repeated responses don't append a second copy of every city.
        hotCityContentLayout.removeAllViews()
        // One inflated view per city, in response order, each wired by createHotCityView to open
        // that city.
        val counts: List<View> = hotCities.map { createHotCityView(it) }
        counts.forEach { hotCityContentLayout.addView(it) }
    }

    // 渲染推荐房源
    private fun bindAccommodations(accommodations: List<RentingHomePageBean.AccommodationsBean>) {

        // A new adapter per response. The item click listener set below reads the same captured
        // accommodations list, so a tap at position n opens the detail page for the item shown at
        // n.
        recommendHouseList.adapter = object : BaseAdapter() {
            override fun getItem(position: Int): Any? = null

            override fun getItemId(position: Int): Long = 0L

            override fun getCount(): Int = accommodations.size

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view: View
                val holder: RecommendHouseViewHolder

                if (convertView == null) {
                    holder = RecommendHouseViewHolder()
                    view = View.inflate(mContext, R.layout.item_first_renting_recommend_house, null)

                    holder.imageView = view.findViewById(R.id.imageview_item_renting_recommend_house)
                    holder.textViewTag = view.findViewById(R.id.textview_item_first_renting_recommend_house_tag)
                    holder.textViewName = view.findViewById(R.id.textview_item_first_renting_recommend_house_name)
                    holder.textViewPrice = view.findViewById(R.id.textview_item_first_renting_recommend_house_price)
                    holder.textViewWeek = view.findViewById(R.id.textview_item_first_renting_recommend_house_week)
                    holder.textViewWifi = view.findViewById(R.id.textview_item_first_renting_recommend_house_wifi)
                    holder.textViewVideo = view.findViewById(R.id.textview_item_first_renting_recommend_house_video)
                    holder.linearLayoutItem = view.findViewById(R.id.linearlayout_first_renting_recommend_house_item)

                    view.tag = holder
                } else {
                    view = convertView
                    holder = convertView.tag as RecommendHouseViewHolder
                }

                // The cover comes from pic.url. The tag text shows the city.
                ImageLoader2.loadImage(holder.imageView, accommodations[position].pic.url)
                holder.textViewTag.text = accommodations[position].city
                // Currency and rent are joined with no separator. For example, currency "£" and
                // rent 200 give "£200".
                holder.textViewPrice.text = "${accommodations[position].currency}${accommodations[position].rent}"
                holder.textViewName.text = accommodations[position].name
                holder.textViewWeek.text = accommodations[position].unit
                val features = accommodations[position].feature
                // With null or empty features both tags are hidden. With one feature, only the first goes
                // in the video slot. With two or more, the first two are shown and the rest are
                // ignored.
                when {
                    features == null || features.isEmpty() -> {
                        // Every branch sets the visibility of both tags, because a recycled row
                        // may still carry the state of a row with a different feature count.
                        holder.textViewWifi.visibility = View.GONE
                        holder.textViewVideo.visibility = View.GONE
                    }

                    features.size >= 2 -> {
                        holder.textViewVideo.text = accommodations[position].feature[0]
                        holder.textViewWifi.text = accommodations[position].feature[1]

                        holder.textViewVideo.visibility = View.VISIBLE
                        holder.textViewWifi.visibility = View.VISIBLE
                    }

                    features.size == 1 -> {
                        holder.textViewVideo.text = accommodations[position].feature[0]
                        holder.textViewWifi.visibility = View.GONE
                        holder.textViewVideo.visibility = View.VISIBLE
                    }
                }

                // Margins for three items: 20dp, a, 12dp, b, 12dp, c, 20dp. With a single item the
                // position 0 case wins, so that item ends with 12dp, not 20dp.
                val layoutParams = holder.linearLayoutItem.layoutParams as LinearLayout.LayoutParams
                when {
                    position == 0 -> {
                        layoutParams.setMarginStart(DensityUtil.dp2px(mContext, 20f))
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 12f))
                    }

                    position == accommodations.size - 1 -> {
                        layoutParams.setMarginStart(0)
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 20f))
                    }

                    else -> {
                        layoutParams.setMarginStart(0)
                        layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 12f))
                    }
                }
                return view
            }
        }

        //         设置点击事件
        recommendHouseList.setOnItemClickListener { _, _, position, _ ->
            RentingRoomDetailActivity.launch(mContext, accommodations[position].id)
        }
    }

    /**
     * Cached child views of one recommended house row. They are assigned once on inflation and
     * then read from the view tag.
     */
    inner class RecommendHouseViewHolder {
        lateinit var imageView: ImageView
        lateinit var textViewName: TextView
        lateinit var textViewTag: TextView
        lateinit var textViewPrice: TextView
        lateinit var textViewVideo: TextView
        lateinit var textViewWifi: TextView
        lateinit var textViewWeek: TextView
        lateinit var linearLayoutItem: LinearLayout
    }

    // 渲染精选房源
    private fun bindFlats(flats: List<RentingHomePageBean.FlatsBean>) {
        // Cleared before adding so a new response fully replaces the grid. Each flat's index is
        // passed on, because createFlatView places cells by index.
        selectionLodgesLayout.removeAllViews()
        val views = flats.mapIndexed { index, bean ->
            createFlatView(index, bean)
        }

        // Added in index order, so the view with item_flat_top_left already exists when cells 2
        // and 3, which are placed BELOW it, join the RelativeLayout.
        views.forEach { selectionLodgesLayout.addView(it) }
    }

    /**
     * Inflated with no parent, so the root's XML layout parameters are dropped and addView gives
     * it the container's default params.
     */
    private fun createHotCityView(bean: RentingHomePageBean.HotCityBean): View {
        val contentView = View.inflate(mContext, R.layout.item_first_renting_hot_city, null)
        val imageView = contentView.findViewById<ImageView>(R.id.imageview_item_first_renting_hot_city)
        val titleTextView = contentView.findViewById<TextView>(R.id.textview_item_first_renting_hot_city_title)

        ImageLoader2.loadImage(imageView, bean.img)
        // Shows name_cn on the first line and name on the second.
        titleTextView.text = "${bean.name_cn}\n${bean.name}"

        val relativeLayout = contentView.findViewById<RelativeLayout>(R.id.relativelayout_item_first_renting_hot_city)
        relativeLayout.setOnClickListener {
            // Opens the city search for this city's id and name_cn with the "city" type, the same
            // call the more link makes for the first city.
            SearchRoomDetailActivity.start(mContext, bean.id, bean.name_cn, "city")
        }
        return contentView
    }

    /**
     * Builds one cell of a 2x2 grid inside selectionLodgesLayout. The index sets its position, and
     * each cell and its image are sized to the same width.
     */
    private fun createFlatView(index: Int, bean: RentingHomePageBean.FlatsBean): View {
        val view = View.inflate(mContext, R.layout.item_first_renting_recommend_flat, null)
        val img = view.findViewById<ImageView>(R.id.imageview_item_renting_recommend_flat)

        val textViewTag = view.findViewById<TextView>(R.id.textview_item_first_renting_recommend_flat_tag)
        val textViewName = view.findViewById<TextView>(R.id.textview_item_first_renting_recommend_flat_name)
        val textViewPrice = view.findViewById<TextView>(R.id.textview_item_first_renting_recommend_flat_price)
        val textViewWeek = view.findViewById<TextView>(R.id.textview_item_first_renting_recommend_flat_week)
        val textViewWifi = view.findViewById<TextView>(R.id.textview_item_first_renting_recommend_flat_wifi)
        val textViewVideo = view.findViewById<TextView>(R.id.textview_item_first_renting_recommend_flat_video)

        val layout = view.findViewById<RelativeLayout>(R.id.relativelayout_first_renting_recommend_flat_item)
        val linearLayoutItem = view.findViewById<LinearLayout>(R.id.linearlayout_first_renting_recommend_flat_item)

        ImageLoader2.loadImage(img, bean.pic.url)
        textViewTag?.text = bean.city
        textViewPrice?.text = "${bean.currency}${bean.rent}"
        textViewName?.text = bean.name
        textViewWeek?.text = bean.unit

        val features = bean.feature
        when {
            // Null features make both tags INVISIBLE, so they keep their space. An empty list
            // matches no case, so both tags keep their visibility from the layout. A single
            // feature hides the wifi slot with GONE.
            features == null -> {
                textViewWifi?.visibility = View.INVISIBLE
                textViewVideo?.visibility = View.INVISIBLE
            }

            features.size >= 2 -> {
                textViewVideo?.text = bean.feature[0]
                textViewWifi?.text = bean.feature[1]

                textViewVideo?.visibility = View.VISIBLE
                textViewWifi?.visibility = View.VISIBLE
            }

            features.size == 1 -> {
                textViewVideo?.text = bean.feature[0]
                textViewWifi?.visibility = View.GONE
                textViewVideo?.visibility = View.VISIBLE
            }
        }

        // Tapping anywhere on the cell opens the detail page for this flat's id.
        view.setOnClickListener { RentingRoomDetailActivity.launch(mContext, bean.id) }

        // These params are applied to the inflated root, where the grid id is also set.
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        // The cell width is half of the screen width minus 52dp. For example, a 1080px screen at
        // density 3 has 52dp = 156px, so (1080 - 156) / 2 = 462px, and the image becomes 462x462.
        val width = ((AppUtil.getInstance().screenWidth.toFloat() - DensityUtil.dp2px(mContext, 52f)) / 2).toInt()

        // Index 0 is the top left cell, 1 the top right, 2 the bottom left and 3 the bottom right.
        // Index 4 or more matches no case, so no id, params or image size are set for that cell.
        when (index) {
            0 -> {
                // This id is the anchor that cells 2 and 3 use for their BELOW rule.
                view.id = R.id.item_flat_top_left

                layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 12f))
                layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 12f)
                layoutParams.width = width

                // The image is made square at the cell width.
                val itemLayoutParams = img!!.layoutParams
                itemLayoutParams.width = width
                itemLayoutParams.height = width
                img!!.layoutParams = itemLayoutParams

                view.layoutParams = layoutParams
            }

            1 -> {
                view.id = R.id.item_flat_top_right

                // Aligned to the parent's end edge. It has no end margin, so the 12dp gap comes
                // from cell 0's end margin.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 12f)
                layoutParams.width = width

                val itemLayoutParams = img!!.layoutParams
                itemLayoutParams.width = width
                itemLayoutParams.height = width
                img!!.layoutParams = itemLayoutParams

                view.layoutParams = layoutParams
            }

            2 -> {
                // Placed under cell 0, with the same 12dp end margin, so the bottom row lines up
                // with the top row.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.item_flat_top_left)
                layoutParams.width = width
                layoutParams.setMarginEnd(DensityUtil.dp2px(mContext, 12f))

                val itemLayoutParams = img!!.layoutParams
                itemLayoutParams.width = width
                itemLayoutParams.height = width
                img!!.layoutParams = itemLayoutParams

                view.layoutParams = layoutParams
            }

            3 -> {
                // Uses end alignment plus BELOW the top left cell. Cells 2 and 3 therefore share
                // one anchor row.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParams.addRule(RelativeLayout.BELOW, R.id.item_flat_top_left)
                layoutParams.width = width

                val itemLayoutParams = img!!.layoutParams
                itemLayoutParams.width = width
                itemLayoutParams.height = width
                img!!.layoutParams = itemLayoutParams

                view.layoutParams = layoutParams
            }
        }
        return view
    }

    /**
     * Tapping the region that is already selected does nothing. Otherwise the tag views and text
     * colours are swapped, ukSelected is flipped and data reloads for the new region.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.relativelayout_first_renting_country_uk -> {
                if (ukSelected) {
                    return
                }
                ukTag.visibility = View.VISIBLE
                ausTag.visibility = View.GONE

                ukText.setTextColor(Color.parseColor("#FF333333"))
                ausText.setTextColor(Color.parseColor("#FF808080"))
                // Flipped before loadData, so the staleness check in the callback expects "0" and
                // drops any pending "4" response.
                ukSelected = true
                loadData()
            }

            R.id.relativelayout_first_renting_country_aus -> {
                if (ukSelected) {
                    ukTag.visibility = View.GONE
                    ausTag.visibility = View.VISIBLE

                    ukText.setTextColor(Color.parseColor("#FF808080"))
                    ausText.setTextColor(Color.parseColor("#FF333333"))
                    // Flipped before loadData("4"), so a pending "0" response no longer matches
                    // and is dropped.
                    ukSelected = false
                    loadData("4")
                }
            }
        }
    }

    /**
     * Repeats the scroll listener's bar choice when the page is shown. It uses mainScrollView,
     * which initView assigns, so it must not run before initView.
     */
    override fun onPageSelect() {
        if (mainScrollView.state == 1) {
            showBottomBar()
        } else {
            // The blink runs on the animated pull hint until the scroll state changes to 1 and the
            // listener clears it.
            val blinkAnimation = createBlinkAnimation()
            pullDownImageView.startAnimation(blinkAnimation)
            hideBottomBar()
        }
    }

    override fun onStop() {
        super.onStop()
        // Auto scroll is restarted only when bindEvents runs again after a new response.
        bannerView?.stopAutoScroll()
    }

    /**
     * The fragment layout holds the scroll view and the pull images found in initView.
     */
    override fun getLayoutId(): Int = R.layout.fragment_first_renting
}

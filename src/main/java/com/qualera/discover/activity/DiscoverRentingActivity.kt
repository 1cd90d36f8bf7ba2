/*
 * Shows a renting home page for two countries, switched by a UK tab and an AUS tab. initView binds
 * the views and sets the listeners that need no data, initEvent wires the tabs and back arrow, and
 * logicEvent starts the first load for legal_id "0". loadHomePage fetches the page through
 * RentingRoomApi and parses the body with Gson into RentingHomePageBean. It then passes each
 * section to a refresh method that rebuilds the banner, the hot city row, the horizontal house
 * list, the flat grid or the comment carousel. ukSelected and shownId are shared by onClick and
 * the load callbacks, so stale results are dropped and a failed switch returns the tab to the
 * country last shown.
 */
package com.qualera.discover.activity

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.base.BaseActivity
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
import com.qualera.util.AnimationUtil
import com.qualera.util.AppUtil
import com.qualera.util.CustomerServiceUtils
import com.qualera.view.HorizontalListView
import com.qualera.widget.BannerView
import app.network.rentingroom.api.RentingRoomApi

/**
 * Registered with ARouter under this path so other screens can open it by route. The activity is
 * its own click listener for the two country tabs and the back arrow, and onClick dispatches them
 * by view id.
 */
@Route(path = "/discover/renting")
class DiscoverRentingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Row that refreshHotCity empties and refills with one card per hot city on each successful
     * load.
     */
    private lateinit var hotCityContainer: LinearLayout
    /**
     * Horizontal list whose adapter and item click listener are both replaced by
     * refreshAccommodations on every load.
     */
    private lateinit var recommendHouseList: HorizontalListView
    /**
     * RelativeLayout holding the flat cards; refreshFlats clears it and createFlatView places each
     * card by its index.
     */
    private lateinit var selectionContainer: RelativeLayout
    private var secondaryContainer: RelativeLayout? = null
    private lateinit var mapButton: ImageView
    /**
     * Nullable, so every banner call goes through a safe call. refreshBanner stops the auto
     * scroll, swaps the data loader and starts the scroll again.
     */
    private var bannerView: BannerView? = null
    private lateinit var titleBack: ImageView
    /**
     * Its click listener is set only after a successful load, so it always opens the first hot
     * city of the latest page. Until then initView gives it no listener.
     */
    private lateinit var hotCityMoreLayout: LinearLayout
    private lateinit var searchBar: LinearLayout
    private lateinit var ukButton: RelativeLayout
    /**
     * ukTag/ausTag and ukText/ausText are switched together in onClick: the selected tag is
     * VISIBLE with dark text, and the other tag is GONE with grey text.
     */
    private lateinit var ukTag: View
    private lateinit var ukText: TextView
    private lateinit var ausButton: RelativeLayout
    private lateinit var ausTag: View
    private lateinit var ausText: TextView
    /**
     * Horizontal RecyclerView for comments. Its layout manager is set once in initView, and
     * refreshComments installs a new adapter on each load.
     */
    private lateinit var commentList: RecyclerView

    /**
     * True while the UK tab is selected. True maps to legal_id "0" and false to "4"; both load
     * callbacks check their own legal_id against this mapping, and the map button passes 4 or 5
     * depending on it.
     */
    private var ukSelected = true

    /**
     * The legal_id of the country whose content is shown, null until a load has shown one.
     */
    private var shownId: String? = null

    override fun layoutId(): Int = R.layout.activity_discover_renting

    /**
     * Inflates one flat card, fills it from the bean and places it in a two by two grid by index.
     * Indexes 0 and 1 form the top row, and 2 and 3 sit below item_flat_top_left; 1 and 3 align to
     * the parent end. An index past 3 matches no branch, so that card gets no placement rules or
     * size from this method.
     */
    private fun createFlatView(index: Int, flat: RentingHomePageBean.FlatsBean): View {
        val view: View =
            View.inflate(mContext, R.layout.item_first_renting_recommend_flat, null)
        val imageView: ImageView =
            view.findViewById(R.id.imageview_item_renting_recommend_flat)
        val tagView: TextView =
            view.findViewById(R.id.textview_item_first_renting_recommend_flat_tag)
        val nameView: TextView =
            view.findViewById(R.id.textview_item_first_renting_recommend_flat_name)
        val priceView: TextView =
            view.findViewById(R.id.textview_item_first_renting_recommend_flat_price)
        val weekView: TextView =
            view.findViewById(R.id.textview_item_first_renting_recommend_flat_week)
        val wifiView: TextView =
            view.findViewById(R.id.textview_item_first_renting_recommend_flat_wifi)
        val videoView: TextView =
            view.findViewById(R.id.textview_item_first_renting_recommend_flat_video)
        var relativeLayout: RelativeLayout =
            view.findViewById(R.id.relativelayout_first_renting_recommend_flat_item)
        var linearLayout: LinearLayout =
            view.findViewById(R.id.linearlayout_first_renting_recommend_flat_item)
        ImageLoader2.loadImage(imageView, flat.pic.url)
        tagView.text = flat.city
        // Price is the currency and the rent joined with no separator, so "£" and "200" show as
        // "£200".
        priceView.text = flat.currency + flat.rent
        nameView.text = flat.name
        weekView.text = flat.unit
        // Features fill videoView first and wifiView second. ["Video","WiFi"] shows both,
        // ["Video"] shows only videoView and sets wifiView to GONE, and null hides both as
        // INVISIBLE so they keep their space. An empty list matches no branch and leaves both as
        // the layout declares them, and a third feature is never shown.
        if (flat.feature == null) {
            wifiView.visibility = View.INVISIBLE
            videoView.visibility = View.INVISIBLE
        } else if (flat.feature.size >= 2) {
            videoView.text = flat.feature[0]
            wifiView.text = flat.feature[1]
            videoView.visibility = View.VISIBLE
            wifiView.visibility = View.VISIBLE
        } else if (flat.feature.size == 1) {
            videoView.text = flat.feature[0]
            wifiView.visibility = View.GONE
            videoView.visibility = View.VISIBLE
        }
        // Tapping anywhere on the card opens the flat's detail screen with its id.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                RentingRoomDetailActivity.launch(mContext, flat.id)
            }
        })
        // Two flats per row: screen width minus the horizontal spacing, halved
        val flatWidth = ((AppUtil.getInstance().screenWidth.toFloat() - DensityUtil.dp2px(mContext, 52f)) / 2).toInt()
        // Each branch below makes the card flatWidth wide and its image a flatWidth square. For
        // example, a 1080 px screen with dp2px(52f) at 156 px gives (1080 - 156) / 2 = 462 px.
        val param: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The 12dp marginEnd on the left column and the 12dp bottomMargin on the top row form the
        // gaps between cards. The right column aligns to the parent end and carries no margin.
        when (index) {
            0 -> {
                // This id is the anchor for the BELOW rule of indexes 2 and 3, so index 0 has to
                // be added before them; refreshFlats adds cards in list order.
                view.id = R.id.item_flat_top_left
                param.marginEnd = DensityUtil.dp2px(mContext, 12f)
                param.bottomMargin = DensityUtil.dp2px(mContext, 12f)
                param.width = flatWidth
                var linearParams = imageView.layoutParams
                linearParams.height = flatWidth
                linearParams.width = flatWidth
                imageView.setLayoutParams(linearParams)
                linearLayout.setLayoutParams(param)
            }
            1 -> {
                view.id = R.id.item_flat_top_right
                param.addRule(RelativeLayout.ALIGN_PARENT_END)
                param.bottomMargin = DensityUtil.dp2px(mContext, 12f)
                param.width = flatWidth
                var linearParams = imageView.layoutParams
                linearParams.height = flatWidth
                linearParams.width = flatWidth
                imageView.layoutParams = linearParams
                linearLayout.setLayoutParams(param)
            }
            2 -> {
                param.addRule(RelativeLayout.BELOW, R.id.item_flat_top_left)
                param.marginEnd = DensityUtil.dp2px(mContext, 12f)
                param.width = flatWidth
                var linearParams = imageView.layoutParams
                linearParams.height = flatWidth
                linearParams.width = flatWidth
                imageView.layoutParams = linearParams
                linearLayout.setLayoutParams(param)
            }
            3 -> {
                param.addRule(RelativeLayout.BELOW, R.id.item_flat_top_left)
                param.addRule(RelativeLayout.ALIGN_PARENT_END)
                param.width = flatWidth
                var linearParams = imageView.layoutParams
                linearParams.height = flatWidth
                linearParams.width = flatWidth
                imageView.layoutParams = linearParams
                linearLayout.setLayoutParams(param)
            }
        }
        return view
    }

    inner class ItemHolder {
        lateinit var imageView: ImageView
        lateinit var nameView: TextView
        lateinit var infoView: TextView
        lateinit var detailView: TextView
        lateinit var linearLayout: LinearLayout
    }

    /**
     * View holder for one recommended house row. getView stores it as the row's tag when it
     * inflates the row and reads it back when a recycled convertView is passed in, so the
     * findViewById lookups run once per inflated row.
     */
    inner class HouseItemHolder {
        lateinit var imageView: ImageView
        lateinit var nameView: TextView
        lateinit var tagView: TextView
        lateinit var priceView: TextView
        lateinit var videoView: TextView
        lateinit var wifiView: TextView
        lateinit var weekView: TextView
        lateinit var itemLayout: LinearLayout
    }

    /**
     * Builds one hot city card with its image stretched by FIT_XY and a title of name_cn above
     * name on a second line. Only the inner RelativeLayout is clickable, not the whole view, and a
     * tap opens the city search result with the city id, name_cn and the type "city".
     */
    private fun createHotCityView(hotCity: RentingHomePageBean.HotCityBean): View {
        val view =
            View.inflate(mContext, R.layout.item_first_renting_hot_city, null)
        val imageView: ImageView =
            view.findViewById(R.id.imageview_item_first_renting_hot_city)
        val titleView: TextView =
            view.findViewById(R.id.textview_item_first_renting_hot_city_title)
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader2.loadImage(imageView, hotCity.img)
        titleView.text = hotCity.name_cn + "\n" + hotCity.name
        val clickLayout: RelativeLayout =
            view.findViewById(R.id.relativelayout_item_first_renting_hot_city)
        clickLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SearchRoomDetailActivity.start(
                    mContext,
                    hotCity.id,
                    hotCity.name_cn,
                    "city"
                )
            }
        })
        return view
    }

    /**
     * Auto scroll is stopped, the loader is replaced and the scroll is started again, so each load
     * restarts the banner on the new events list. The loader reads events by position on demand,
     * and an empty list gives size 0.
     */
    private fun refreshBanner(events: List<RentingHomePageBean.EventsBean>) {
        bannerView?.stopAutoScroll()
        bannerView?.setDataLoader(object : BannerView.BannerDataLoader {
            override fun loadImage(imageView: ImageView?, position: Int) {
                val url: String = "https://www.rentals.example/article/index/" + events[position].id
                WebShowActivity.openUrl(mContext, url)
            }

            // Banner images come from each event's img, and size() limits the positions to
            // events.size.
            override fun getImageUrl(position: Int): String {
                return events[position].img
            }

            override fun size(): Int {
                return events.size
            }
        })
        bannerView?.startAutoScroll()
    }

    /**
     * Replaces the whole adapter on each load instead of updating its data. Every item gets a 20dp
     * end margin and only adapter position 0 also gets a 20dp start margin, so the row is inset
     * 20dp at both outer edges with 20dp between items.
     */
    private fun refreshComments(list: List<RentingHomePageBean.CommentsBean>) {
        commentList.setAdapter(object :
            BaseQuickAdapter<RentingHomePageBean.CommentsBean, BaseViewHolder>(R.layout.item_first_renting_comment, list) {
            override fun convert(viewHolder: BaseViewHolder, item: RentingHomePageBean.CommentsBean) {
                viewHolder.setText(R.id.textview_item_renting_comment_name, item.name)
                // The info line is the 来自 prefix, then from and university separated by a space:
                // from "London" and university "UCL" give "来自London UCL".
                viewHolder.setText(
                    R.id.textview_item_renting_comment_info,
                    "来自" + item.from + " " + item.university
                )
                viewHolder.setText(R.id.textview_item_renting_comment_detail, item.comment)
                ImageLoader2.loadImage(
                    viewHolder.getView<ImageView>(R.id.circleimageview_item_renting_comment),
                    item.avatar
                )
                val itemLayout: RecyclerView.LayoutParams =
                    viewHolder.itemView.getLayoutParams() as RecyclerView.LayoutParams
                itemLayout.marginEnd = DensityUtil.dp2px(mContext, 20f)
                // getBindingAdapterPosition returns NO_POSITION (-1) for a holder that is not
                // bound, and such an item gets a start margin of 0.
                itemLayout.marginStart =
                    if (viewHolder.getBindingAdapterPosition() == 0) DensityUtil.dp2px(mContext, 20f) else 0
            }
        })
    }

    /**
     * The isInitialized guard makes a call before initView has assigned the container do nothing
     * instead of throwing. All cards are built first and then added in list order, and an empty
     * list leaves the row empty.
     */
    private fun refreshHotCity(list: List<RentingHomePageBean.HotCityBean>) {
        if (this::hotCityContainer.isInitialized) {
            hotCityContainer.removeAllViews()
            var ls: List<View> =
                list.map({ createHotCityView(it) })
            for (i in ls) {
                hotCityContainer.addView(i)
            }
        }
    }

    /**
     * Installs a new BaseAdapter over the list on each load. getItem and getItemId return fixed
     * values, and the click listener below looks the house up by position in the same list
     * instead.
     */
    private fun refreshAccommodations(accommodations: List<RentingHomePageBean.AccommodationsBean>) {
        recommendHouseList.setAdapter(object : BaseAdapter() {
            override fun getCount(): Int {
                return accommodations.size
            }

            override fun getItem(position: Int): Any? {
                return null
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
                var view: View? = null
                var holder: HouseItemHolder? = null
                // A null convertView means a new row, which is inflated and has its views cached
                // in a HouseItemHolder tag. Otherwise the recycled row and its tag are reused, so
                // every text and visibility below has to be set on each call to overwrite what the
                // previous position left.
                if (convertView == null) {
                    holder = HouseItemHolder()
                    view = View.inflate(mContext, R.layout.item_first_renting_recommend_house, null)
                    holder.imageView =
                        view.findViewById(R.id.imageview_item_renting_recommend_house)
                    holder.tagView =
                        view.findViewById(R.id.textview_item_first_renting_recommend_house_tag)
                    holder.nameView =
                        view.findViewById(R.id.textview_item_first_renting_recommend_house_name)
                    holder.priceView =
                        view.findViewById(R.id.textview_item_first_renting_recommend_house_price)
                    holder.weekView =
                        view.findViewById(R.id.textview_item_first_renting_recommend_house_week)
                    holder.wifiView =
                        view.findViewById(R.id.textview_item_first_renting_recommend_house_wifi)
                    holder.videoView =
                        view.findViewById(R.id.textview_item_first_renting_recommend_house_video)
                    holder.itemLayout =
                        view.findViewById(R.id.linearlayout_first_renting_recommend_house_item)
                    view?.setTag(holder)
                } else {
                    view = convertView
                    holder = convertView.getTag() as HouseItemHolder?
                }
                ImageLoader2.loadImage(
                    holder?.imageView,
                    accommodations[position].pic.url
                )
                holder?.tagView?.setText(accommodations[position].city)
                holder?.priceView?.setText(
                    accommodations[position].currency + accommodations.get(
                        position
                    ).rent
                )
                holder?.nameView?.setText(accommodations[position].name)
                holder?.weekView?.setText(accommodations[position].unit)
                // Unlike createFlatView, a null or empty feature list hides both tags as GONE. One
                // feature shows only videoView and sets wifiView to GONE again for recycled rows;
                // two or more show feature[0] and feature[1].
                if (accommodations[position].feature == null || accommodations[position].feature.isEmpty()) {
                    holder?.wifiView?.visibility = View.GONE
                    holder?.videoView?.visibility = View.GONE
                } else if (accommodations[position].feature.size >= 2) {
                    holder?.videoView?.text = accommodations[position].feature[0]
                    holder?.wifiView?.text = accommodations[position].feature[1]
                    holder?.videoView?.visibility = View.VISIBLE
                    holder?.wifiView?.visibility = View.VISIBLE
                } else if (accommodations[position].feature.size == 1) {
                    holder?.videoView?.text = accommodations[position].feature[0]
                    holder?.wifiView?.visibility = View.GONE
                    holder?.videoView?.setVisibility(View.VISIBLE)
                }
                val linearParams: LinearLayout.LayoutParams =
                    (if (holder?.itemLayout != null) holder.itemLayout.layoutParams else null) as LinearLayout.LayoutParams
                // The margins inset the first item 20dp at the start and the last item 20dp at the
                // end, with 12dp between items. For three houses, positions 0, 1 and 2 get
                // start/end margins of 20/12, 0/12 and 0/20. With a single house the position 0
                // branch is taken, so its end margin is 12dp, not 20dp.
                if (position == 0) {
                    linearParams.marginStart = DensityUtil.dp2px(mContext, 20f)
                    linearParams.marginEnd = DensityUtil.dp2px(mContext, 12f)
                } else if (position == accommodations.size - 1) {
                    linearParams.marginStart = 0
                    linearParams.marginEnd = DensityUtil.dp2px(mContext, 20f)
                } else {
                    linearParams.marginStart = 0
                    linearParams.marginEnd = DensityUtil.dp2px(mContext, 12f)
                }
                return view
            }
        })
        // An item click opens the detail screen for the house at that position, read from the same
        // list the adapter shows.
        recommendHouseList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                RentingRoomDetailActivity.launch(mContext, accommodations[position].id)
            }
        })
    }

    /**
     * Clears the container and adds one card per flat in list order. The index passed to
     * createFlatView picks the grid slot, so the first flat in the list lands top left.
     */
    private fun refreshFlats(list: List<RentingHomePageBean.FlatsBean>) {
        selectionContainer.removeAllViews()
        var x = list.mapIndexed { index, it -> createFlatView(index, it) }
        for (i in x) {
            selectionContainer.addView(i)
        }
    }

    /**
     * legal_id defaults to "0" for the UK tab, and the AUS tab passes "4". The result arrives
     * through the callback, which checks the same mapping against ukSelected before changing the
     * screen.
     */
    private fun loadHomePage(legal_id: String = "0") {
        RentingRoomApi.fetchHomePage(legal_id, object : ApiCallback {
            // The screen keeps whatever the last successful load showed, so a failed switch
            // selects that country's tab again.
            override fun onFailure(reqeust: ApiRequest?, exception: Exception?) {
                // A failure for a tab that is no longer selected is ignored without a toast.
                if (legal_id != (if (ukSelected) "0" else "4")) return
                showToastMsg("加载失败")
                // Example: shownId is "0", the user taps AUS, and the "4" load fails while AUS is
                // still selected. The toast shows, then onClick(ukButton) runs the UK branch,
                // which marks UK, calls loadHomePage() for "0" and sets ukSelected back to true.
                // While shownId is null the tab stays where it is.
                if (shownId != null && shownId != legal_id) onClick(if (shownId == "0") ukButton else ausButton)
            }
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                // A response for the tab that is no longer selected is dropped.
                if (legal_id != (if (ukSelected) "0" else "4")) return
                try {
                    // The whole body is turned into a string and parsed by Gson in one step.
                    val json: String = String(response.body)
                    val bean: RentingHomePageBean =
                        Gson().fromJson(json, RentingHomePageBean::class.java)
                    // Sections are refreshed in this order, and shownId is set only after all five
                    // succeed. If one throws, the sections before it already show the new page
                    // while shownId still holds the previous country.
                    refreshBanner(bean.events)
                    refreshHotCity(bean.hot_city)
                    refreshAccommodations(bean.accommodations)
                    refreshFlats(bean.flats)
                    refreshComments(bean.comments)
                    shownId = legal_id
                    // This listener reads the first hot city only when tapped. With no hot city
                    // the tap does nothing.
                    hotCityMoreLayout!!.setOnClickListener {
                        val firstCity = bean.hot_city.firstOrNull() ?: return@setOnClickListener
                        SearchRoomDetailActivity.start(
                            mContext,
                            firstCity.id,
                            firstCity.name_cn,
                            "city"
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or refreshing is reported as the rent_details
                    // event, with response.body appended to the label, and no toast is shown.
                    onEventStatistics("rent_details", "error_room51_" + response.body)
                }
            }
        })
    }

    /**
     * Relies on initView having assigned ukButton, ausButton and titleBack first, since they are
     * lateinit. All three route to this activity's onClick.
     */
    override fun initEvent() {
        ukButton.setOnClickListener(this)
        ausButton.setOnClickListener(this)
        titleBack.setOnClickListener(this)
    }

    /**
     * Looks up every view this screen uses and sets the listeners that do not depend on loaded
     * data; the hot city "more" listener waits for a successful load.
     */
    override fun initView() {
        mImmersionBar.titleBar(R.id.discover_renting_toolbar).init()
        hotCityContainer = findViewById(R.id.linearlayout_first_renting_hot_city_content)
        recommendHouseList = findViewById(R.id.horizontal_listview_first_renting_recommend_house)
        selectionContainer = findViewById(R.id.relativelayout_first_renting_selection_lodges_content)
        searchBar = findViewById(R.id.linearlayout_apply_aboard_search)
        searchBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SearchRoomActivity.start(mContext, false)
            }
        })
        titleBack = findViewById(R.id.discover_renting_title_back)
        hotCityMoreLayout = findViewById(R.id.linearlayout_first_renting_hot_city)
        mapButton = findViewById(R.id.imageview_first_renting_map)
        mapButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the room map with 4 while the UK tab is selected and 5 otherwise.
                if (ukSelected) RoomMapActivity.startWithRooms(mContext, null, 4) else if (!ukSelected) RoomMapActivity.startWithRooms(
                    mContext,
                    null,
                    5
                )
            }
        })
        bannerView = findViewById(R.id.bannerview_first_renting)
        ukButton = findViewById(R.id.relativelayout_first_renting_country_uk)
        ukTag = findViewById(R.id.country_uk_tag)
        ukText = findViewById(R.id.textview_first_renting_country_uk)
        ausButton = findViewById(R.id.relativelayout_first_renting_country_aus)
        ausTag = findViewById(R.id.country_aus_tag)
        ausText = findViewById(R.id.textview_first_renting_country_aus)
        // Comments scroll horizontally in list order, not reversed.
        commentList = findViewById(R.id.rv_khhp)
        commentList.setLayoutManager(
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        val discoverRentCall: View = findViewById(R.id.discoverRentTvPhoneCall)
        // Both contact entries are set up on every start: a phone call through callPhone, and an
        // online chat opened with this screen's route and its title strings.
        discoverRentCall.setOnClickListener { callPhone() }

        val discoverRentOnlineCall: View = findViewById(R.id.discoverRentTvOnlineCall)
        discoverRentOnlineCall.setOnClickListener {
            CustomerServiceUtils.openFallbackKefuChat(
                mContext,
                "在线客服",
                "/discover/renting",
                "租房",
                null
            )
        }
    }

    /**
     * The first load is always for "0", which matches ukSelected starting as true.
     */
    override fun logicEvent() {
        loadHomePage()
    }

    /**
     * Tapping the tab that is already selected returns without reloading. A switch updates the
     * tags and text colors first, then starts the load, then flips ukSelected; the load callbacks
     * compare their legal_id against ukSelected when they run.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.relativelayout_first_renting_country_uk -> if (ukSelected) return else if (!ukSelected) {
                ukTag.visibility = View.VISIBLE
                ausTag.visibility = View.GONE
                ukText.setTextColor(Color.parseColor("#FF333333"))
                ausText.setTextColor(Color.parseColor("#FF808080"))
                loadHomePage()
                ukSelected = true
            }

            R.id.relativelayout_first_renting_country_aus -> if (ukSelected) {
                ukTag.visibility = View.GONE
                ausTag.visibility = View.VISIBLE
                ukText.setTextColor(Color.parseColor("#FF808080"))
                ausText.setTextColor(Color.parseColor("#FF333333"))
                loadHomePage("4")
                ukSelected = false
            } else if (!ukSelected) return
            // Finishes, then plays the left-to-right transition; the cast requires mContext to be
            // an Activity.
            R.id.discover_renting_title_back -> {
                finish()
                AnimationUtil.transitionLeftToRight(mContext as Activity)
            }
        }
    }

    /**
     * Stops the banner auto scroll when the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        bannerView?.stopAutoScroll()
    }
}

/*
 * Shows universities for one country, grouped by hot city, in a paged list inside a
 * NestedScrollView. Country and city objects arrive as JSON arguments and are parsed into
 * countryEntity and cityEntity. Built-in country and city arrays are filtered into a horizontal
 * hot-city strip, and tapping a city reloads the university list. Reaching the bottom of the
 * scroll view requests the next page. pageIndex, isLastPage, isLoadingMore and listGeneration
 * together keep paging and stale responses in order. Touch and scroll events also drive a two-step
 * 200 ms timer chain that sets and clears isScrollPending once scrolling settles.
 */
package com.qualera.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitClient
import app.network.RxTransformers
import app.core.network.observer.ApiObserver
import app.http.api.ContentApi
import app.core.network.transform.ResultTransformer
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.discover.decoration.EdgeItemDecoration
import com.qualera.discover.decoration.PaddedItemDecoration
import com.qualera.entity.FirstAppBarEvent
import com.qualera.favorite.adapter.FavCateCollegeAdapter
import com.qualera.http.api.bean.UniListBean
import com.qualera.main.adapter.HotCityListAdapter
import com.qualera.main.custom.SingleListPopupView
import com.qualera.main.utils.HotCityUtils
import com.qualera.util.AppUtils
import com.qualera.util.LogUtils
import com.qualera.util.RxBus
import com.qualera.widget.EmptyNewView
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.util.ArrayList

class FirstUniFragment : LazyFragment() {

    /**
     * Outer scroll container; its scroll listener triggers both the settle timers and next-page
     * loading.
     */
    private var contentView: NestedScrollView? = null

    /**
     * True from any touch action until ACTION_UP or ACTION_CANCEL; it decides whether a scroll
     * event starts the settle timers.
     */
    private var isTouching = false
    /**
     * Raised by touches and by scrolls made while touching, and lowered only by ScrollSettleAction
     * once the position has stayed put.
     */
    private var isScrollPending = false
    /**
     * Position the settle check compares against; Int.MIN_VALUE means a new non-touch scroll has
     * just started and no target is recorded yet.
     */
    private var scrollY = Int.MIN_VALUE

    private var uniCountryText: TextView? = null
    private var uniCountryEnText: TextView? = null
    private var uniIntroText: TextView? = null
    private var hotCityList: RecyclerView? = null
    private var hotCityUniList: RecyclerView? = null
    private var hotCityLayoutManager: LinearLayoutManager? = null
    private var cityUniLayoutManager: LinearLayoutManager? = null
    private var hotCityAdapter: HotCityListAdapter? = null

    private var cityUniListAdapter: FavCateCollegeAdapter? = null

    /**
     * One-based page number for the next request: reset to 1 on a new list, and advanced only
     * after a full page arrives.
     */
    private var pageIndex = 1
    /**
     * Bumped on every list reset so that responses to requests from an earlier list can be
     * recognised and dropped.
     */
    private var listGeneration = 0
    private var pageSize = 10
    private var isLastPage = false
    /**
     * Guards against firing a second page request while one is in flight; set on reaching the
     * bottom, cleared on success or error.
     */
    private var isLoadingMore = false

    private var filterLayout: LinearLayout? = null

    private var countryPopupView: SingleListPopupView? = null

    private val countryList: MutableList<SchoolInfo> = ArrayList()
    private val countryNameList: MutableList<String> = ArrayList()
    private val cityList: MutableList<LocationInfo> = ArrayList()

    /**
     * Set by bindCountryArguments from the fragment arguments; it must be set before
     * filterCitiesByCountry, showHotCities or paging read it.
     */
    private lateinit var cityEntity: LocationInfo
    private lateinit var countryEntity: SchoolInfo
    /**
     * Hot cities of the current country; strip positions index into this list, so it must match
     * what hotCityAdapter shows.
     */
    private lateinit var filteredCityList: MutableList<LocationInfo>

    private var emptyView: EmptyNewView? = null

    private fun markScrollPending() {
        isScrollPending = true
    }

    private fun clearScrollPending() {
        isScrollPending = false
    }

    /**
     * Keeps only cities whose countryCode equals countryEntity.nameEn, shows the country
     * introduction, then rebuilds the strip, which also starts the first university load.
     */
    private fun filterCitiesByCountry() {
        filteredCityList = cityList.filter { it.countryCode == countryEntity.nameEn } as MutableList<LocationInfo>
        uniIntroText!!.run {
            text= countryEntity.introduction
        }
        showHotCities(filteredCityList)
    }

    /**
     * Builds cityList from five pairs of resource arrays, one pair per country code, read in the
     * order UK, AU, NZL, HK, SGP.
     */
    private fun loadCities() {
        cityList.clear()
        var cityNameList: Array<String>
        var provinceNameList: Array<String>
        cityNameList = resources.getStringArray(R.array.first_uni_city_uk)
        provinceNameList = resources.getStringArray(R.array.first_uni_province_uk)
        // The city and province arrays are read by the same index, so each province array must be
        // at least as long as its city array, or the lookup throws.
        for (i in cityNameList.indices) {
            cityList.add(LocationInfo(province = provinceNameList[i], city = cityNameList[i], countryCode = "UK"))
        }
        cityNameList = resources.getStringArray(R.array.first_uni_city_au)
        provinceNameList = resources.getStringArray(R.array.first_uni_province_au)
        for (i in cityNameList.indices) {
            cityList.add(LocationInfo(province = provinceNameList[i], city = cityNameList[i], countryCode = "AU"))
        }
        cityNameList = resources.getStringArray(R.array.first_uni_city_nzl)
        provinceNameList = resources.getStringArray(R.array.first_uni_province_nzl)
        for (i in cityNameList.indices) {
            cityList.add(LocationInfo(province = provinceNameList[i], city= cityNameList[i], countryCode = "NZL"))
        }
        cityNameList = resources.getStringArray(R.array.first_uni_city_hk)
        provinceNameList = resources.getStringArray(R.array.first_uni_province_hk)
        for (i in cityNameList.indices) {
            cityList.add(LocationInfo(province = provinceNameList[i], city = cityNameList[i], countryCode = "HK"))
        }
        cityNameList = resources.getStringArray(R.array.first_uni_city_sgp)
        provinceNameList = resources.getStringArray(R.array.first_uni_province_sgp)
        for (i in cityNameList.indices) {
            cityList.add(LocationInfo(province = provinceNameList[i], city = cityNameList[i], countryCode = "SGP"))
        }
    }

    /**
     * Builds SchoolInfo entries from four index-aligned arrays; the country_code array supplies
     * nameEn, the value filterCitiesByCountry matches cities against.
     */
    private fun loadCountries() {
        countryList.clear()

        val countryNameList: Array<String>
        val countryCodeList: Array<String>
        val countryEnList: Array<String>
        val countryIntroList: Array<String>
        countryNameList = resources.getStringArray(R.array.first_uni_country)
        countryCodeList = resources.getStringArray(R.array.first_uni_country_code)
        countryEnList = resources.getStringArray(R.array.first_uni_country_short)
        countryIntroList = resources.getStringArray(R.array.first_uni_country_intro)
        for (i in countryNameList.indices) {
            countryList.add(
                    SchoolInfo(name = countryNameList[i], nameEn = countryCodeList[i],
                            countryShort = countryEnList[i], introduction = countryIntroList[i])
            )
        }
    }

    /**
     * Sends one page request for a country and city and hands the result to applyUniversityResult
     * on the main thread. isResetList starts a fresh list: page 1 and a new generation.
     * isHotCitySelect makes the result replace the list without resetting paging.
     */
    private fun requestUniversities(
        countryEntity: SchoolInfo,
        cityEntity: LocationInfo,
        isHotCitySelect: Boolean,
        isResetList: Boolean,
    ) {
        if (isResetList) {
            pageIndex=1
            listGeneration++
        }
        // The generation is captured before the async call; a later reset changes listGeneration,
        // so this request's success or error is then ignored.
        val generation = listGeneration
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ContentApi::class.java)
                .getUniversitiesByLocation(pageIndex, pageSize, countryEntity.name,
                        cityEntity.province, cityEntity.city)
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .doOnError {
                    // A failure only clears the loading flag and the load-more footer, leaving
                    // pageIndex unchanged, so the next bottom scroll retries the same page.
                    if (generation == listGeneration) {
                        isLoadingMore = false
                        cityUniListAdapter?.removeAllFooterView()
                    }
                }
                .subscribeWith(object : ApiObserver<UniListBean>() {
                    override fun onSuccess(t: UniListBean) {
                        if (generation == listGeneration) {
                            applyUniversityResult(t,isHotCitySelect, isResetList)
                        }
                    }
                }))
    }

    private fun applyUniversityResult(
        bean: UniListBean,
        isHotCitySelect: Boolean,
        isResetList: Boolean,
    ) {
        // A null docs list counts as zero results, which leads to the empty view or to the
        // last-page footer below.
        val size = if (bean.docs == null) 0 else bean.docs.size
        // Strip-initiated and reset loads replace the adapter data, showing an empty view when
        // nothing came back; plain paging appends.
        if (isHotCitySelect) {
            if (size > 0) {
                cityUniListAdapter!!.setNewData(bean.docs)
            } else {
                cityUniListAdapter!!.setNewData(null)
                cityUniListAdapter!!.setEmptyView(EmptyNewView(mContext).getEmptyView())
            }
        } else {
            // An append with zero results adds nothing, and the size check below still marks the
            // list as finished.
            if (!isResetList) {
                if (size > 0) {
                    cityUniListAdapter!!.addData(bean.docs)
                    cityUniListAdapter!!.notifyDataSetChanged()
                }
            } else {
                if (size > 0) {
                    cityUniListAdapter!!.setNewData(bean.docs)
                } else {
                    cityUniListAdapter!!.setNewData(null)
                    cityUniListAdapter!!.setEmptyView(EmptyNewView(mContext).getEmptyView())
                }
            }
        }
        // Removes the load-more footer added by the scroll listener before deciding whether to
        // show the no-more-data footer.
        cityUniListAdapter!!.removeAllFooterView()
        //当此次返回的University数量小于limit，则说明当前为最后一页
        if (size < pageSize) {
            val footer = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, hotCityUniList!!, false)
            cityUniListAdapter!!.addFooterView(footer, 1)
            cityUniListAdapter!!.notifyDataSetChanged()
            isLastPage = true
        } else {
            // Only a full page advances the index; for example, with pageSize 10, getting 10 docs
            // on page 1 makes the next request ask for page 2, while 7 docs ends paging.
            pageIndex++
            isLastPage = false
        }
        // isLoadingMore is cleared here on success, and in requestUniversities on error.
        isLoadingMore = false
    }

    /**
     * Builds a new adapter for the given cities on the horizontal strip and wires city taps, then
     * loads universities for cityEntity as a replacing, non-reset request.
     */
    private fun showHotCities(cityList: MutableList<LocationInfo>) {
        hotCityAdapter = HotCityListAdapter(cityList)

        hotCityList!!.layoutManager = hotCityLayoutManager!!
        val itemDecoration = PaddedItemDecoration(mContext)
        itemDecoration.setPaddingsDp(16f, 15f, 16f, 6f, 12f)
        hotCityList!!.addItemDecoration(itemDecoration)
        hotCityList!!.adapter = hotCityAdapter
        hotCityAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the city that is already selected does nothing; a new position is stored
                // in HotCityUtils and the strip is redrawn to show the selection.
                if (HotCityUtils.getSelectedPosition() != position) {
                    hotCityList!!.smoothScrollToPosition(position)
                    HotCityUtils.setSelectedPosition(position)
                    hotCityAdapter!!.notifyDataSetChanged()
                    // Position is checked against filteredCityList before it is used, and the
                    // request resets paging and the list generation for the new city.
                    if (position < filteredCityList.size) {
                        requestUniversities(countryEntity, filteredCityList[position],false,true)
                    }
                }
            }
        })
        requestUniversities(countryEntity, cityEntity,true,false)
    }

    /**
     * Next-page load: no reset and no replacement, so results append at the current pageIndex.
     */
    private fun loadUniversities(countryEntity: SchoolInfo, cityEntity: LocationInfo) {
        requestUniversities(countryEntity, cityEntity,false,false)
    }

    /**
     * Reverses newInstance by parsing both JSON argument strings with Gson, then fills the header
     * text and the flag image chosen from nameEn. With no arguments the lateinit entities stay
     * unset.
     */
    private fun bindCountryArguments(view: View) {
        val ivCountryLogo = view.findViewById<ImageView>(R.id.uniIvCountryLogo)
        val arguments = arguments
        if (arguments != null) {
            countryEntity = Gson().fromJson(
                    arguments.getString(COUNTRY_ENTITY_KEY), SchoolInfo::class.java
            )
            cityEntity = Gson().fromJson(
                    arguments.getString(CITY_ENTITY_KEY), LocationInfo::class.java
            )
            uniCountryText!!.text = countryEntity.name
            uniCountryEnText!!.text = countryEntity.countryShort
            uniIntroText!!.text = countryEntity.introduction
            ivCountryLogo!!.setImageDrawable(resources.getDrawable(AppUtils.getFlagResource(countryEntity.nameEn)))
        }
    }

    /**
     * Order matters here: the country and city tables load first, the views and adapters are bound
     * next, and the arguments are parsed last because that step writes into the header views found
     * above.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        loadCountries()
        loadCities()
        emptyView = view.findViewById(R.id.emptyview_first_uni)
        contentView = view.findViewById(R.id.scrollview_first_uni_content)
        filterLayout = view.findViewById(R.id.first_uni_filter)
        uniCountryText = view.findViewById(R.id.first_uni_filter_text)
        uniCountryEnText = view.findViewById(R.id.first_uni_country_en)
        uniIntroText = view.findViewById(R.id.first_uni_intro)
        hotCityList = view.findViewById(R.id.first_uni_hot_city_list)
        hotCityUniList = view.findViewById(R.id.first_uni_hot_city_uni_list)
        hotCityLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        cityUniLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        contentView!!.setOnScrollChangeListener(ScrollChangeListener())
        // Any action other than UP or CANCEL counts as touching and raises isScrollPending.
        contentView!!.setOnTouchListener { view, event ->
            val action = event?.action
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isTouching = false
            } else {
                isTouching = true
                markScrollPending()
            }
            // The touch event is passed on to the scroll view's own onTouchEvent so scrolling
            // still works; true is returned only when no view is given.
            view?.onTouchEvent(event) ?: true
        }
        cityUniListAdapter = FavCateCollegeAdapter()
        // Nested scrolling is off on the inner list, so the outer NestedScrollView does the
        // scrolling and its bottom check drives paging.
        hotCityUniList!!.setNestedScrollingEnabled(false)
        cityUniListAdapter!!.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
        hotCityUniList!!.addItemDecoration(EdgeItemDecoration(mContext))
        hotCityUniList!!.setLayoutManager(cityUniLayoutManager)

        cityUniListAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the detail route with the _id of the tapped university from the adapter's
                // current data.
                ARouter.getInstance().build("/uni/detail")
                        .withString("uniId", cityUniListAdapter!!.data[position]._id)
                        .navigation()
            }
        })
        hotCityUniList!!.adapter = cityUniListAdapter
        bindCountryArguments(view)
    }

    /**
     * Relies on countryEntity already being set by initView through bindCountryArguments, since
     * filtering reads it at once.
     */
    override fun initData() {
        filterCitiesByCountry()
        // App-bar collapse events from RxBus move the filter row to vertical centre when collapsed
        // and to the bottom when expanded; the subscription is disposed with mCompositeDisposable.
        val disposable = RxBus.observeType(FirstAppBarEvent::class.java).subscribe(Consumer<FirstAppBarEvent> { event: FirstAppBarEvent ->
            if (event.isCollapsed) {
                filterLayout!!.gravity = Gravity.CENTER_VERTICAL
            } else {
                filterLayout!!.gravity = Gravity.BOTTOM
            }
        })
        disposable.addTo(mCompositeDisposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_first_uni
    }

    /**
     * Handles each outer scroll event: it either marks a touch scroll as pending or starts the
     * settle timers, then checks whether the bottom has been reached to load another page.
     */
    private inner class ScrollChangeListener : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
                v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int,
        ) {
            if (isTouching) {
                if (!isScrollPending) {
                    markScrollPending()
                }
            } else {
                LogUtils.logDebugWithTag("Consult", "lostTouch")
                // The parameter scrollY shadows the field, so the qualified name is needed to
                // reset the fragment's stored target to the sentinel.
                this@FirstUniFragment.scrollY =Int.MIN_VALUE

                // After 200 ms the delay action records this event's position; 200 ms later the
                // settle action clears the pending flag only if no later scroll has overwritten
                // that position.
                val disposable = Observable.timer(
                        200, java.util.concurrent.TimeUnit.MILLISECONDS
                ).compose(
                        RxTransformers.applyIoToMainObservable()
                ).subscribe(ScrollDelayAction(scrollY, oldScrollY))
                disposable.addTo(mCompositeDisposable)
            }
            // The bottom is reached when scrollY equals the child height minus the viewport
            // height; for example, a child of 3000 px in a 1200 px view triggers at 1800.
            val view = v.getChildAt(0)
            // 判断滚动到页面底部
            if (scrollY == view.measuredHeight - v.measuredHeight && !isLastPage && !isLoadingMore) {
                // The flag is set before the request so that further scroll events at the bottom
                // cannot start a duplicate load.
                isLoadingMore = true
                val footer = LayoutInflater.from(mContext).inflate(R.layout.view_load_more, hotCityUniList!!, false)
                cityUniListAdapter!!.addFooterView(footer, 0)
                // The next page belongs to the city currently selected in HotCityUtils, bounded by
                // filteredCityList.
                val position = HotCityUtils.getSelectedPosition()
                if (position < filteredCityList.size) {
                    loadUniversities(countryEntity, filteredCityList[position])
                }
            }
        }

        /**
         * First timer step, which carries the scroll position of the event that scheduled it.
         */
        private inner class ScrollDelayAction(
                private val targetScrollY: Int,
                private val oldScrollY: Int,
        ) : Consumer<Long> {

            override fun accept(aLong: Long) {
                // Here scrollY resolves to the fragment field, not a parameter, so each delayed
                // action overwrites the shared target with its own position.
                scrollY = targetScrollY
                LogUtils.logDebugWithTag(
                        "Consult",
                        "at delay at scrollY is " + scrollY + " and oldScrollY is " + oldScrollY
                )
                Observable.timer(200, java.util.concurrent.TimeUnit.MILLISECONDS).compose(
                        RxTransformers.applyIoToMainObservable()
                ).subscribe(ScrollSettleAction())
            }

            /**
             * Second timer step, which clears the pending flag only when the shared target still
             * matches this chain's position.
             */
            private inner class ScrollSettleAction : Consumer<Long> {
                override fun accept(aLong: Long) {
                    if (scrollY == targetScrollY && isScrollPending) {
                        clearScrollPending()
                    }
                }
            }
        }
    }

    companion object {

        private const val COUNTRY_ENTITY_KEY = "CountryEntity"
        private const val CITY_ENTITY_KEY = "CityEntity"

        /**
         * Stores both entities as Gson JSON strings under the private keys, the form
         * bindCountryArguments expects to parse back.
         */
        fun newInstance(countryEntity: SchoolInfo,cityEntity:LocationInfo): FirstUniFragment {
            val fragment = FirstUniFragment()
            val bundle = Bundle()
            bundle.putString(COUNTRY_ENTITY_KEY, Gson().toJson(countryEntity))
            bundle.putString(CITY_ENTITY_KEY, Gson().toJson(cityEntity))
            fragment.arguments = bundle
            return fragment
        }
    }


}

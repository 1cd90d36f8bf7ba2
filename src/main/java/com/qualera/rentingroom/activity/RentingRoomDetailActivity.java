/*
 * Shows one rental listing: it takes a "params" key from the launching intent, asks RentingRoomApi
 * for that room's detail, patches the JSON and binds it to the views. initView finds the views and
 * hooks the scroll listener, initEvent wires the click handlers (so it needs initView to have
 * run), and logicEvent starts the network load. On a successful response bindRoomDetail fills
 * basic info, then a picture carousel, the room types list and the amenity chips, in that order.
 * The carousel advances itself through a Handler that onDestroy clears, and the top bar fades in
 * as the page scrolls up to the description block.
 */
package com.qualera.rentingroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.network.rentingroom.api.RentingRoomApi;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.RoomMapActivity;
import com.qualera.rentingroom.adapter.ImagePagerAdapter;
import com.qualera.rentingroom.adapter.RoomTypeAdapter;
import com.qualera.rentingroom.bean.RoomDetailBean;
import com.qualera.rentingroom.bean.RoomItemBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.view.MyScrollView;
import com.qualera.view.ShadowLayout;
import com.victor.loading.book.BookLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租房房间详情页
 */
@Route(path = "/51room/room-detail")
public class RentingRoomDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Room key for the detail request. It is set by the ARouter injector and read again from the
     * intent in logicEvent, and it tags the error statistics event.
     */
    @Autowired
    String params;
    private RelativeLayout topBar;
    private ImageView topLeftImage;
    private ImageView shareImage;
    private TextView titleText;
    private ViewPager viewPager;
    private TextView indicatorText;
    private MyScrollView scrollView;
    private LinearLayout promotionLayout;
    private LinearLayout amenitiesLayout;
    private ShadowLayout descLayout;
    private TextView houseNameText;
    private FlexboxLayout tagLayout;
    private TextView priceText;
    private TextView unitText;
    private TextView houseIdText;
    private TextView locationText;
    private ImageView mapImage;
    private TextView promotionText;
    private TextView giftText;
    private LinearLayout giftLayout;
    private TextView tipsText;
    private TextView infoText;
    private RecyclerView typeRecyclerView;
    private FlexboxLayout equipLayout;
    private TextView submitText;
    private BookLoading loadingView;
    /**
     * Kept so the page-change listener can turn a pager position into the "n/N" indicator.
     */
    private List<RoomDetailBean.RoomtypesBean.PicsBean> pics;

    /**
     * Created in startAutoScroll and cleared in onDestroy so the self-reposting carousel task
     * stops with the activity.
     */
    private Handler autoScrollHandler;
    /**
     * One ImageView per picture, handed to ImagePagerAdapter as its pages.
     */
    private List<ImageView> pageViews;

    /**
     * 展示 Loading 图标
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setFocusable(true);
        loadingView.start();
    }

    /**
     * 隐藏 Loading 图标
     */
    private void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Starts the page directly rather than through the route, putting the same "params" extra that
     * the injector and logicEvent read.
     */
    public static void launch(Context context, String params) {
        Intent intent = new Intent(context, RentingRoomDetailActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_renting_room_detail;
    }

    @Override
    protected void initView() {
        mImmersionBar
                .init();

        topBar = findViewById(R.id.topbar);
        // The bar starts fully transparent, and the scroll listener raises its alpha as content
        // passes under it.
        topBar.getBackground().setAlpha(0);

        topLeftImage = findViewById(R.id.top_left_image);
        shareImage = findViewById(R.id.imageview_title_close);

        titleText = findViewById(R.id.top_title_name);
        titleText.setText("房源详情");
        shareImage = findViewById(R.id.imageview_title_close);
        shareImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_media_share));
        // INVISIBLE rather than GONE keeps the icon's slot in the bar's layout.
        shareImage.setVisibility(View.INVISIBLE);

        viewPager = findViewById(R.id.viewpager_renting_room_detail);

        indicatorText = findViewById(R.id.textview_renting_detail_indicator);

        scrollView = findViewById(R.id.scroll_renting_detail);
        promotionLayout = findViewById(R.id.linearlayout_renting_room_detail_promotion);
        amenitiesLayout = findViewById(R.id.ll_room_detail_amenities);
        descLayout = findViewById(R.id.shadowlayout_renting_detail_desc);
        houseNameText = findViewById(R.id.textviw_renting_detail_housename);
        tagLayout = findViewById(R.id.flexboxlayout_renting_detail_tag_container);
        priceText = findViewById(R.id.textview_renting_room_detail_price);
        unitText = findViewById(R.id.textview_renting_room_detail_unit);
        houseIdText = findViewById(R.id.textview_renting_room_detail_houseid);
        locationText = findViewById(R.id.textview_rentign_room_detail_location);
        promotionText = findViewById(R.id.textview_renting_room_detail_preferential1);
        giftText = findViewById(R.id.textview_renting_room_detail_gift);

        infoText = findViewById(R.id.textview_renting_room_detail_info);
        tipsText = findViewById(R.id.textview_renting_room_detail_tips);

        giftLayout = findViewById(R.id.linearlayout_renting_detail_gift);
        typeRecyclerView = findViewById(R.id.recyclerview_renting_detail_type_container);
        equipLayout = findViewById(R.id.flexboxlayout_renting_room_equip_container);
        mapImage = findViewById(R.id.imageview_room_detail_map);

        // The contact button is wired here rather than in initEvent, but it goes through the same
        // onClick switch.
        findViewById(R.id.textview_renting_detail_call_contact).setOnClickListener(this);

        submitText = findViewById(R.id.textview_renting_detail_submit);

        loadingView = findViewById(R.id.loading_renting_detail);

        initScrollListener();
    }

    /**
     * 初始化浮动TopBar
     */
    private void initScrollListener() {

        scrollView.setOnScrollListener((scrollY, oldScrollY) -> {
            // descTop and the bar height are read on every scroll event, so layout changes made
            // after data binding are picked up.
            int descTop = descLayout.getTop();
            int maxLen = topBar.getHeight();
            // Alpha ramps from 0 to 255 over the last bar-height of scroll before the description
            // reaches the top. With a bar height of 100 and descTop 600: scrollY 500 gives 0, 550
            // gives (100-50)/100*255 = 127, and 600 gives 255. At 700 the raw value would be 510,
            // which Math.min caps at 255. Below 500 the else branch keeps the bar at 0.
            if (scrollY >= descTop - maxLen) {
                topBar.getBackground().setAlpha(
                        Math.min(255, (int) ((float) (maxLen - (descTop - scrollY)) / maxLen * 255)));
            } else {
                topBar.getBackground().setAlpha(0);
            }
        });
    }

    @Override
    protected void initEvent() {

        topLeftImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void logicEvent() {
        showLoading();
        // Reads the extra directly, so the request key does not depend on whether the injector
        // ran.
        params = getIntent().getStringExtra("params");
        RentingRoomApi.getRoomDetail(params, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    // The body is parsed with fastjson first so that fields can be patched before
                    // Gson maps the result onto RoomDetailBean.
                    JSONObject jsonObject = JSON.parseObject(new String(response.getBody()));
                    String unit = jsonObject.getString("unit");
                    String feature = jsonObject.getString("feature");
                    String amenities = jsonObject.getString("amenities");
                    // feature and amenities become an empty array unless their text contains "[".
                    // For example, null or a plain string such as "wifi" turns into [], so Gson
                    // can map them onto the bean's list fields.
                    if (feature == null || !feature.contains("[")) {
                        jsonObject.put("feature", new JSONArray());
                    }
                    if (amenities == null || !amenities.contains("[")) {
                        jsonObject.put("amenities", new JSONArray());
                    }
                    // A missing or empty unit defaults to the weekly label, which showRoomInfo
                    // prints after the price as "/unit".
                    if (unit == null || unit.length() == 0) {
                        jsonObject.put("unit","每周");
                    }

                    // The patched object is turned back into text because Gson, not fastjson,
                    // builds the bean.
                    String respondJson = JSON.toJSONString(jsonObject);
                    RoomDetailBean roomDetailBean = new Gson().fromJson(respondJson, RoomDetailBean.class);
                    bindRoomDetail(roomDetailBean);
                } catch (Exception e) {
                    onEventStatistics("rent_details", "error_房间详情_" + params);
                }
                hideLoading();
            }
        });
    }

    private void bindRoomDetail(RoomDetailBean detailBean) {
        // A null bean, or one missing id or name, skips all binding and leaves the views at their
        // layout defaults.
        if (detailBean == null || detailBean.id == null || detailBean.name == null)
            return;
        showRoomInfo(detailBean);
        showPictures(detailBean);
        showRoomTypes(detailBean);
        // 设施与配备
        showAmenities(detailBean);
    }

    /**
     * 显示设施与配备 列表
     */
    private void showAmenities(RoomDetailBean detailBean) {
        // Comma-joined entries are split into separate items first. For example, ["wifi,tv",
        // "desk"] becomes ["wifi", "tv", "desk"]; spaces around each item are kept.
        if (detailBean != null && detailBean.amenities != null) {
            amenitiesLayout.setVisibility(View.VISIBLE);
            ArrayList<String> temp = new ArrayList<String>();
            for (String item : detailBean.amenities) {
                if (item.contains(",")) {
                    String[] items = item.split(",");
                    for (String s : items) {
                        temp.add(s);
                    }
                } else {
                    temp.add(item);
                }
            }
            detailBean.amenities = temp;

            if (detailBean != null && detailBean.amenities != null) {
                // The CRLF split applies only when exactly one entry is left after the comma pass.
                // For example, "wifi\r\ntv" becomes two chips.
                if (detailBean.amenities.size() == 1) {
                    if (detailBean.amenities.get(0).contains("\r\n")) {
                        String[] splitArr = detailBean.amenities.get(0).split("\r\n");
                        detailBean.amenities.clear();
                        detailBean.amenities.addAll(Arrays.asList(splitArr));
                    }
                }
                // Each amenity becomes a white 12sp chip on a blue rounded background and is added
                // to equipLayout. Nothing is removed from that layout first.
                for (String amenity : detailBean.amenities) {
                    TextView childView = new TextView(this);
                    childView.setText(amenity);
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    childView.setTextColor(getResources().getColor(R.color.white));
                    childView.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue_conner));
                    childView.setPadding(DensityUtil.dp2px(this, 10),
                            DensityUtil.dp2px(this, 5),
                            DensityUtil.dp2px(this, 10),
                            DensityUtil.dp2px(this, 5));

                    // This local named params hides the activity's params field inside the loop.
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtil.dp2px(this, 5),
                            DensityUtil.dp2px(this, 5),
                            DensityUtil.dp2px(this, 5),
                            DensityUtil.dp2px(this, 5));

                    equipLayout.addView(childView, params);
                }
            }
        }
    }

    /**
     * 显示房间图片轮播
     */
    private void showPictures(RoomDetailBean detailBean) {
        // With no pictures it returns early, so neither the indicator nor the auto-scroll handler
        // is set up; onDestroy's null check covers that case.
        if (detailBean == null || detailBean.pics == null || detailBean.pics.size() == 0) {
            return;
        }
        pics = detailBean.pics;
        if (pics.size() > 0) {
            // The indicator starts at "1/N", for example "1/5" for five pictures.
            indicatorText.setText("1/" + pics.size());
        }

        // 轮播效果
        pageViews = new ArrayList<>();
        ImageView child;
        // Each picture's url is passed to ImageLoader2 for its own ImageView, in list order, which
        // is also the page order.
        for (RoomDetailBean.RoomtypesBean.PicsBean item : detailBean.pics) {
            child = new ImageView(this);
            child.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.loadImage(child, item.url);
            pageViews.add(child);
        }

        PagerAdapter pagerAdapter = new ImagePagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Taking the position modulo the count and adding one gives a 1-based page number.
                // With 5 pictures, position 2 shows "3/5".
                int count = position % pics.size() + 1;
                indicatorText.setText(count + "/" + pics.size());
            }

            @Override
            public void onPageSelected(int position) {
                int count = position % pics.size() + 1;
                indicatorText.setText(count + "/" + pics.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Auto-scroll starts only once the adapter is set, since its runnable reads the adapter's
        // count.
        startAutoScroll();
    }

    /**
     * 展示基本信息（地址，价格。Tag等）
     */
    private void showRoomInfo(RoomDetailBean detailBean) {
        houseNameText.setText(detailBean.name);
        locationText.setText(detailBean.address);
        infoText.setText(detailBean.intro);
        houseIdText.setText("房源编号: " + detailBean.code);
        // For example, a unit of "month" shows as "/month", and the price line below joins
        // currency and rent with a space, such as "GBP 200".
        unitText.setText("/" + detailBean.unit);
        priceText.setText(detailBean.currency + " " + detailBean.rent);

        if (detailBean.feature != null) {
            for (int i = 0; i < detailBean.feature.size(); i++) {
                TextView child = new TextView(this);
                child.setText(detailBean.feature.get(i));
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                child.setTextColor(getResources().getColor(R.color.white));
                child.setPadding(DensityUtil.dp2px(this, 5),
                        DensityUtil.dp2px(this, 2),
                        DensityUtil.dp2px(this, 5),
                        DensityUtil.dp2px(this, 2));
                // Tag backgrounds alternate by index: 0, 2, 4 are blue and 1, 3 are pink.
                if (i % 2 == 0) {
                    child.setBackground(getResources().getDrawable(R.drawable.bg_renting_item_tag_blue));
                } else {
                    child.setBackground(getResources().getDrawable(R.drawable.bg_renting_item_tag_pink));
                }
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dp2px(this, 3),
                        DensityUtil.dp2px(this, 3),
                        DensityUtil.dp2px(this, 3),
                        DensityUtil.dp2px(this, 3));

                tagLayout.addView(child, params);
            }
        }

        ImageLoader2.loadImage(mapImage, detailBean.minimap);
        // Tapping the mini map opens RoomMapActivity with a one-item list holding this bean.
        // Adding it to a RoomItemBean list requires RoomDetailBean to stay assignable to
        // RoomItemBean.
        mapImage.setOnClickListener(view -> {
            ArrayList<RoomItemBean> beanList = new ArrayList<>();
            beanList.add(detailBean);
            RoomMapActivity.startWithRooms(RentingRoomDetailActivity.this, beanList, 1);
        });

        // A null process leaves the tips empty, and the sections after showRoomInfo are still
        // bound.
        String process = detailBean.process;
        String[] split = process != null ? process.split("\\\n") : new String[0];
        // The tips show the raw process text, line breaks included.
        tipsText.setText(detailBean.process);
        // Only the exact string "1" counts as sold. The submit button is then disabled and
        // restyled, so a disabled view never reaches the submit case in onClick.
        if ("1".equals(detailBean.mark_sold)) {
            submitText.setEnabled(false);
            submitText.setBackground(getResources().getDrawable(R.drawable.bg_renting_detail_submit_disabled));
        }

        String promotion = detailBean.promotion;
        // A null or empty promotion hides the whole promotion block instead of showing empty text.
        if (promotion != null && !"".equals(promotion)) {
            promotionText.setText(detailBean.promotion);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The first advance comes after 5 s, and the runnable then reposts itself every 4 s. On the
     * last page it wraps to 0, so 3 pictures cycle 0, 1, 2, 0.
     */
    private void startAutoScroll() {
        autoScrollHandler = new Handler();
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(currentItem + 1);
                }
                autoScrollHandler.postDelayed(this, 4000);
            }
        }, 5000);
    }

    /**
     * 显示房间列表
     */
    private void showRoomTypes(RoomDetailBean detailBean) {
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // RoomTypeAdapter receives the whole bean and builds the room-type rows from it.
        RoomTypeAdapter adapter = new RoomTypeAdapter(this, detailBean);
        typeRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the page with the left-to-right exit transition.
            case R.id.top_left_image:
                closePage();
                break;
            case R.id.textview_renting_detail_call_contact:
                onEventStatistics("rent_details", "在线咨询");
                CustomerServiceUtils.openFallbackKefuChat(mContext, "示例公司", "/renting/detail", "公寓详情", null);
                break;
            case R.id.textview_renting_detail_submit:
                onEventStatistics("rent_details", "预订房间");
                // Passes the intent's params extra on, so the booking page submits its enquiry for
                // this same room.
                RoomBookingActivity.start(this, getIntent().getStringExtra("params"));
                break;
            default:
                break;
        }
    }

    public void closePage() {
        // finish is called before the transition is applied, so the animation belongs to this
        // page's exit.
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending carousel runnable. Without this, the self-reposting task would keep
        // touching the pager after the activity is destroyed.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}

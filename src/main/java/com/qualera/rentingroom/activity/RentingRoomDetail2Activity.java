/*
 * Shows the details of one room type handed over through the Intent: its text fields, a photo
 * pager that advances on its own with an n/N counter, and an adapter listing the type with its
 * currency. start writes the room type under "params" and the currency under "currency", and
 * logicEvent reads them back and binds all three parts. A scroll listener fades in the top bar's
 * background as the page scrolls up to the description block. The handler that drives the photo
 * pager is cleared when the activity is destroyed.
 */
package com.qualera.rentingroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.adapter.HouseTypeAdapter;
import com.qualera.rentingroom.adapter.ImagePagerAdapter;
import com.qualera.rentingroom.bean.RoomDetailBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.view.MyScrollView;
import com.victor.loading.book.BookLoading;

import java.util.ArrayList;
import java.util.List;

public class RentingRoomDetail2Activity extends BaseActivity implements View.OnClickListener{
    private MyScrollView scrollView;
    private RelativeLayout topBar;
    private LinearLayout descLayout;
    private ImageView backImage;
    private TextView titleView;
    private ImageView closeButton;
    private ViewPager viewPager;
    private List<ImageView> imageViews;
    private TextView indicatorView;
    /**
     * startAutoScroll replaces this instance; onDestroy clears whichever instance is current.
     */
    private Handler handler = new Handler();
    private TextView nameView, typeView, sizeView, bedView, noteView;
    private RecyclerView typesRecycler;
    private BookLoading loadingView;
    /**
     * Deserialized from the "params" extra that start writes.
     */
    private RoomDetailBean.RoomtypesBean roomType;
    private String currency;
    private List<RoomDetailBean.RoomtypesBean.PicsBean> pics;

    @Override
    protected int layoutId() {
        return R.layout.activity_renting_room_detail2;
    }

    @Override
    protected void initView() {
        scrollView = (MyScrollView) findViewById(R.id.scroll_renting_detail2);
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        // The top bar starts fully transparent; the scroll listener raises its alpha.
        topBar.getBackground().setAlpha(0);
        descLayout=(LinearLayout)findViewById(R.id.linearlayout_renting_detail2_desc);
        backImage = (ImageView) findViewById(R.id.top_left_image);

        titleView = (TextView) findViewById(R.id.top_title_name);
        closeButton = (ImageView) findViewById(R.id.imageview_title_close);
        closeButton.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewpager_renting_room_detail2);
        indicatorView = (TextView) findViewById(R.id.textview_renting_detail2_indicator);
        nameView = (TextView) findViewById(R.id.textview_renting_detail2_housename);
        typeView = (TextView) findViewById(R.id.textview_renting_detail2_type);
        sizeView = (TextView) findViewById(R.id.textview_renting_detail2_square);
        bedView = (TextView) findViewById(R.id.textview_renting_detail2_bed);
        noteView = (TextView) findViewById(R.id.textview_renting_detail2_note);
        typesRecycler = (RecyclerView) findViewById(R.id.recyclerview_renting_detail2_house_type_container);

        titleView.setText("房源详情");
        // The close button shows a call icon and, in onClick, opens a customer-service chat
        // instead of closing the page.
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_call_for_contract));

        loadingView = (BookLoading)findViewById(R.id.loading_renting_detail2);

        setupScrollListener();
    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    @Override
    protected void logicEvent() {
        // Binding runs synchronously between showLoading and hideLoading, so the loading view is
        // up only for the length of this call.
        showLoading();

        roomType = (RoomDetailBean.RoomtypesBean) getIntent().getSerializableExtra("params");
        currency = getIntent().getStringExtra("currency");

        bindRoom(roomType, currency);
        hideLoading();
    }

    private void bindRoom(RoomDetailBean.RoomtypesBean room, String currencySymbol) {

        bindDetails(room);
        setupPhotos(room);
        setupRoomTypes(room, currencySymbol);

    }

    public static void start(Context context, String currency, RoomDetailBean.RoomtypesBean typesBean) {
        Intent start = new Intent(context, RentingRoomDetail2Activity.class);
        start.putExtra("currency", currency);
        start.putExtra("params", typesBean);
        context.startActivity(start);
    }

    private void startAutoScroll() {
        handler = new Handler();
        // The first advance comes after 5 seconds, then one every 4 seconds; from the last page it
        // wraps to page 0, so with 3 photos the order is 0, 1, 2, 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex == viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(++currentIndex);
                }
                // The runnable reposts itself on the same handler, so the loop runs until
                // onDestroy removes its callbacks.
                handler.postDelayed(this, 4000);
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.top_left_image:
                exitPage();
                break;
            case R.id.imageview_title_close:
                CustomerServiceUtils.openFallbackKefuChat(mContext,"示例机构","/renting/detail2","公寓详情",null);
                break;
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setFocusable(true);
        loadingView.start();
    }
    private void exitPage() {
        finish();
        // The transition is applied right after finish so the page leaves with a left-to-right
        // slide.
        AnimationUtil.transitionLeftToRight(this);
    }

    private void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting auto-scroll runnable so it no longer touches the pager after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupScrollListener() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldy) {
                int descLayoutTop = descLayout.getTop();
                int topbarHeight = topBar.getHeight();

                // Fading starts once the scroll position comes within one bar height of the
                // description block's top.
                if(scrollY>=descLayoutTop-topbarHeight){
                    // With a 100px bar and the description at 600px, scrollY 550 gives realDisY
                    // 50, ratio 0.5 and alpha 127. At 700 the raw value 510 is capped to 255, and
                    // below 500 the bar stays transparent.
                    int realDisY = (int) (topbarHeight - (descLayoutTop - scrollY));
                    float ratio = (float) realDisY / topbarHeight;
                    int i = (int) (ratio * 255);
                    topBar.getBackground().setAlpha(Math.min(i, 255));
                }else{
                    topBar.getBackground().setAlpha(0);
                }


            }
        });
    }

    private void setupPhotos(RoomDetailBean.RoomtypesBean roomtypesBean) {
        pics=roomtypesBean.pics;
        imageViews = new ArrayList<>();
        // Builds one center-cropped ImageView per photo, loaded from its url; with no photos the
        // pager gets an empty adapter.
        if (pics != null) for (RoomDetailBean.RoomtypesBean.PicsBean perData : pics) {
            ImageView iv = new ImageView(RentingRoomDetail2Activity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.loadImage(iv, perData.url);
            imageViews.add(iv);
        }
        viewPager.setAdapter(new ImagePagerAdapter(this, imageViews));

        indicatorView.setVisibility(View.GONE);
        // The counter is shown only when there is at least one photo, and it starts at 1/N.
        if (pics != null && pics.size() > 0){
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setText("1/" + pics.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page index position maps to label position+1 of N; the modulo keeps it within
                // 1..N. With 3 photos, page 2 shows "3/3".
                int pageNumber = position % pics.size() + 1;
                String label = pageNumber + "/" + pics.size();
                indicatorView.setText(label);
            }

            @Override
            public void onPageSelected(int position) {
                // Sets the same label as onPageScrolled once a page is selected.
                int pageNumber = position%pics.size() + 1;
                String label = pageNumber + "/" + pics.size();
                indicatorView.setText(label);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        startAutoScroll();
    }

    private void setupRoomTypes(RoomDetailBean.RoomtypesBean roomType, String currency) {
        // The adapter receives the whole room type and the currency string taken from the Intent.
        HouseTypeAdapter typesAdapter = new HouseTypeAdapter(this, currency, roomType);
        typesRecycler.setLayoutManager(new LinearLayoutManager(this));
        typesRecycler.setAdapter(typesAdapter);
    }

    private void bindDetails(RoomDetailBean.RoomtypesBean roomtypesBean) {
        // Each field is copied straight from the bean without formatting.
        nameView.setText(roomtypesBean.name);
        typeView.setText(roomtypesBean.type);
        sizeView.setText(roomtypesBean.size);
        bedView.setText(roomtypesBean.bed);
        noteView.setText(roomtypesBean.description);

    }
}

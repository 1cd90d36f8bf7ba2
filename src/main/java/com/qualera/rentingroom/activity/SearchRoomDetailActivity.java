/*
 * Shows the room search results for a place as a paged list, opened through an ARouter route or
 * through start(), and both carry id, type and name_cn. logicEvent sends the first request and
 * builds RoomListAdapter from the reply. The scroll listener then increments page and calls
 * loadPage, which appends the new rooms to that adapter. Submitting the filter popup puts page
 * back to 1, stores new bounds in the page fields and rebuilds the adapter through
 * SearchRoomCallback. RoomDividerDecoration spaces and paints the rows, and the adapter's footer
 * row shows whether more pages remain.
 */
package com.qualera.rentingroom.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.rentingroom.api.RentingRoomApi;
import app.network.rentingroom.api.RoomApiClient;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.RoomMapActivity;
import com.qualera.rentingroom.bean.RoomItemBean;
import com.qualera.rentingroom.bean.SearchRoomListBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.CustomerServiceUtils;
import com.victor.loading.book.BookLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path and fills the Autowired fields below from the same extra
 * keys that start() puts.
 */
@Route(path = "/51room/search-list")
public class SearchRoomDetailActivity extends BaseActivity implements View.OnClickListener {

    @Autowired(name = "type")
    String roomType;
    @Autowired(name = "id")
    String roomId;
    @Autowired(name = "name_cn")
    String displayName;

    private RelativeLayout searchLayout;
    private EditText searchEdit;

    private TextView cityView;

    private TextView priceView;

    private TextView filterView;

    /**
     * Package-private so that SearchRoomCallback can set a new adapter on it.
     */
    RecyclerView recyclerView;

    private ImageView contactButton;

    private ImageView backButton;

    private LinearLayoutManager layoutManager;

    private BookLoading loadingView;

    private ImageView mapButton;

    private PopupWindow filterPopup;

    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private EditText minPeriodEdit;
    private EditText maxPeriodEdit;
    /**
     * The last page requested: scrolling increments it before each loadPage, and submitting the
     * filter sets it back to 1.
     */
    private int page = 1;
    /**
     * Rooms asked for per request. Every request in this class sends it.
     */
    private int pageSize = 20;
    /**
     * Adapter position of the last visible row, updated on every scroll event and compared with
     * the item count once scrolling stops.
     */
    private int lastVisiblePosition = 0;

    private TextView resetButton;
    private TextView submitButton;

    /**
     * Package-private so SearchRoomCallback can replace it. It is null until a non-empty first
     * reply builds it, so the scroll and map handlers check it first.
     */
    RoomListAdapter adapter;
    /**
     * Sent as the price bounds by the initial request and used as the first paged bounds; this
     * class never assigns them, so they go out as their default 0.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * Bounds sent by paged requests; a submitted filter replaces them.
     */
    private String pagePeriod = "" + 52;
    private String pageMinPrice = "" + minPrice;
    private String pageMaxPrice = "" + maxPrice;

    /**
     * Acts only on a popup that exists and is showing, so it can run before the popup is ever
     * built, as onBackPressed and SearchRoomCallback may do.
     */
    final void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Counterpart of showLoading; the view leaves the layout until the next request shows it
     * again.
     */
    final void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Bound to the main looper; it delays page loads by 500 ms and the footer's end-of-list
     * change.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds a new popup and inflates new edit fields on every call, replacing the ones stored
     * from any earlier call.
     */
    private void showFilterPopup() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_room_filter_bottom, null);
        minPriceEdit = popupView.findViewById(R.id.renting_filter_min_price);
        maxPriceEdit = popupView.findViewById(R.id.renting_filter_max_price);
        minPeriodEdit = popupView.findViewById(R.id.renting_filter_min_period);
        maxPeriodEdit = popupView.findViewById(R.id.renting_filter_max_period);
        resetButton = popupView.findViewById(R.id.renting_filter_reset);
        submitButton = popupView.findViewById(R.id.renting_filter_submit);
        resetButton.setOnClickListener(v -> {
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
            maxPeriodEdit.setText("");
        });
        // Before the check, an empty min price becomes "0" and an empty max period becomes "52",
        // while max price goes out as typed.
        submitButton.setOnClickListener(v -> {
            if ("".equals(minPriceEdit.getText().toString())) {
                minPriceEdit.setText("0");
            }
            if ("".equals(maxPeriodEdit.getText().toString())) {
                maxPeriodEdit.setText("52");
            }
            filterPopup.dismiss();
            showLoading();
            // The popup is already closed when a period above 52 is rejected, so the user sees
            // only the toast: 60 stops here and 52 passes.
            if (Integer.parseInt(maxPeriodEdit.getText().toString()) > 52) {
                hideLoading();
                showToastMsg("最长租期不能超过 52 周");
                return;
            }

            // The bounds are stored in the page fields so that later pages loaded by scrolling use
            // the same filter as this first page.
            page = 1;
            pagePeriod = maxPeriodEdit.getText().toString();
            pageMinPrice = minPriceEdit.getText().toString();
            pageMaxPrice = maxPriceEdit.getText().toString();
            RentingRoomApi.searchRooms("" + page,
                    "" + pageSize,
                    pagePeriod,
                    pageMinPrice,
                    pageMaxPrice,
                    roomType,
                    roomId,
                    new SearchRoomCallback(this));
        });
        // Full width and 312 dp high, anchored to the bottom of the window; being focusable lets
        // the edit fields take keyboard input.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DensityUtil.dp2px(mContext, 312);
        filterPopup = new PopupWindow(popupView, width, height);
        filterPopup.setFocusable(true);
        filterPopup.setAnimationStyle(R.style.popwindow_anim_style);
        // While the popup shows, the window is dimmed to 0.4 alpha, and the dismiss listener
        // restores it to 1 however the popup closes.
        if (!filterPopup.isShowing()) {
            filterPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * Writes the same extra keys that initView, logicEvent and the ARouter syringe read, so a
     * direct start and a routed start fill the same fields.
     */
    public static void start(Context context, String cityId, String cityName, String roomType) {
        Intent intent = new Intent(context, SearchRoomDetailActivity.class);
        intent.putExtra("id", cityId);
        intent.putExtra("type", roomType);
        intent.putExtra("name_cn", cityName);
        context.startActivity(intent);
    }

    /**
     * Fetches a further page and appends it, with the bounds last applied. The callback touches
     * adapter, which is non-null here because the scroll listener only calls this once an adapter
     * exists.
     */
    private void loadPage(int page) {
        RoomApiClient.getInstance().searchRooms("" + page,
                "" + pageSize,
                "" + pagePeriod,
                "" + pageMinPrice,
                "" + pageMaxPrice,
                roomType,
                roomId,
                new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception e) {
                if (e instanceof JsonSyntaxException) {
                    showToastMsg("JSON 解析出错了");
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                SearchRoomListBean bean = new Gson().fromJson(new String(response.getBody()), SearchRoomListBean.class);
                // A non-empty page is appended with hasMore true. A null or empty reply appends
                // nothing and sets hasMore false, so the footer shows its end text and then sets
                // noMore.
                if (bean != null && bean.getProperties() != null && bean.getProperties().size() != 0) {
                    adapter.appendRooms(bean.getProperties(), true);
                } else {
                    adapter.appendRooms(null, false);
                }
            }
        });
    }

    /**
     * First space-separated word of displayName, shown in cityView.
     */
    private String cityName;
    
    private LinearLayout emptyView;

    /**
     * The view is made focusable while it shows, and hideLoading hides it again.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setFocusable(true);
        loadingView.start();
    }

    /**
     * If MainActivity.active is set, only this screen closes, with a left-to-right transition;
     * otherwise the main screen is started first so that closing this one still lands there.
     */
    public void goBackToMain() {
        if (MainActivity.active) {
            finish();
            AnimationUtil.transitionLeftToRight(this);
        } else {
            MainActivity.start(getContext());
            finish();
        }
    }

    /**
     * Each view listed here is handled by onClick, which switches on the view id.
     */
    @Override
    protected void initEvent() {
        contactButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        contactButton = findViewById(R.id.img_renting_contact_btn);
        backButton = findViewById(R.id.imageview_renting_search_detail_back);

        cityView = findViewById(R.id.textview_search_room_detail_city);
        priceView = findViewById(R.id.textview_search_room_detail_price);
        filterView = findViewById(R.id.textview_search_room_detail_filter);

        searchEdit = findViewById(R.id.edittext_renting_search);
        searchLayout = findViewById(R.id.relativelayout_search_room_search);
        recyclerView = findViewById(R.id.recyclerview_search_room_detail);
        loadingView = findViewById(R.id.loading_search_room);
        mapButton = findViewById(R.id.imageview_search_floating_map);
        emptyView = findViewById(R.id.search_empty_view);
        // The name extra is read again here and overrides any injected value; a null or empty
        // value falls back to a placeholder whose first word becomes the city label.
        displayName = getIntent().getStringExtra("name_cn");
        if (displayName == null || displayName.isEmpty()) {
            displayName = "请选择 1";
        }
        // TextUtils.split treats " " as a regex: "Alpha Beta" gives "Alpha".
        cityName = TextUtils.split(displayName, " ")[0];
        cityView.setText(cityName);
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each row gets a 20 dp white divider below it, and the decoration also adds 20 dp above
        // the first row.
        recyclerView.addItemDecoration(new RoomDividerDecoration(mContext,
                RecyclerView.VERTICAL,
                DensityUtil.dp2px(mContext, 20),
                Color.WHITE));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages load only when scrolling stops. While noMore is false, reaching the footer
                // loads the next page: with 20 rooms the count is 21 and the footer sits at
                // position 20, so lastVisiblePosition 20 matches. page is incremented at once and
                // read by loadPage 500 ms later.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //有3种状态，停止状态，拖动状态，惯性滚动状态，当然我们只考虑停止状态时的情况
                    // 刷新
                    if (adapter != null && !adapter.isNoMore()) {
                        if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                            page++;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadPage(page);
                                }
                            }, 500);
                        }
                    }
                    // Once the footer has set noMore, coming to rest on the last room row
                    // (position count - 2, e.g. 19 of 21) also requests the next page.
                    if (adapter != null && adapter.isNoMore() && lastVisiblePosition + 2 == adapter.getItemCount()) {
                        page++;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPage(page);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll-state events carry no position, so the position is kept here for the idle
                // check to read.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void logicEvent() {
        // Reads id and type from the intent, overriding injected values; a missing type defaults
        // to "city".
        roomId = getIntent().getStringExtra("id");
        roomType = getIntent().getStringExtra("type");
        if (roomType == null) {
            roomType = "city";
        }
        // The first request sends page (1 at this point), pageSize, a 52-week period and the
        // minPrice and maxPrice fields.
        showLoading();
        RentingRoomApi.searchRooms("" + page,
                "" + pageSize,
                "" + 52,
                "" + minPrice,
                "" + maxPrice,
                roomType,
                roomId,
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiRequest request, Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (e instanceof JsonSyntaxException) {
                                    showToastMsg("JSON 解析出错了");
                                } else {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(ApiRequest request, ApiResponse response) {
                        hideLoading();
                        // Any exception thrown while parsing the body or the page numbers lands in
                        // the catch and shows a server-error toast.
                        try {
                            SearchRoomListBean bean = new Gson().fromJson(new String(response.getBody()), SearchRoomListBean.class);
                            boolean hasMore = false;
                            if (bean != null && bean.getProperties() != null && bean.getProperties().size() != 0) {
                                // Copies the reply-level unit onto each room item; the rows
                                // themselves show searchResult.unit.
                                for (int i = 0; i < bean.getProperties().size(); i++) {
                                    bean.getProperties().get(i).unit = bean.unit;
                                }
                                mapButton.setVisibility(View.VISIBLE);
                                // total_page "3" with current_page "1" gives 2 > 0, so more pages
                                // remain; "3" and "3" give 0, so none remain.
                                hasMore = Integer.parseInt(bean.total_page) - Integer.parseInt(bean.current_page) > 0;
                                adapter = new RoomListAdapter(mContext, bean, hasMore);
                                recyclerView.setAdapter(adapter);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                // An empty reply hides the list and the map button and shows
                                // emptyView, and adapter keeps its previous value.
                                mapButton.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastMsg("服务器开小差了，请稍后尝试");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismissFilterPopup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edittext_renting_search:
                SearchRoomActivity.start(mContext, false);
                break;
            case R.id.imageview_renting_search_detail_back:
                goBackToMain();
                break;
            case R.id.textview_search_room_detail_city:
                // Leaves this screen through goBackToMain and then opens the city list.
                goBackToMain();
                RentingCityListActivity.start(this);
                break;
            // The search bar opens the search screen and closes this one, while tapping the edit
            // field keeps this screen open.
            case R.id.relativelayout_search_room_search:
                SearchRoomActivity.start(mContext, false);
                finish();
                break;
            case R.id.textview_search_room_detail_filter:
                showFilterPopup();
                break;
            case R.id.img_renting_contact_btn:
                // Opens the customer-service chat for this page, then records "apply_zxkf" through
                // UMCustomEvent.
                CustomerServiceUtils.openFallbackKefuChat(mContext, "示例公司", "/renting/search", "搜索公寓详情", null);
                UMCustomEvent("apply_zxkf");
                break;
            case R.id.imageview_search_floating_map:
                // Nothing happens until a result exists. The map gets an ArrayList copy of
                // searchResult's rooms, and only when there is at least one.
                if (adapter == null || adapter.searchResult == null) {
                    return;
                }
                ArrayList<RoomItemBean> list = new ArrayList<>();
                List<RoomItemBean> items = adapter.searchResult.getProperties();
                if (items.size() > 0) {
                    list.addAll(items);
                    RoomMapActivity.startWithRooms(this, list, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_room_detail;
    }

    /**
     * RecyclerView使用，分割线
     */
    public class RoomDividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * Thickness in px, used both for the space below each row and for the drawn band; it is 2
         * unless a constructor replaces it.
         */
        private int dividerHeight = 2;
        private Paint paint;
        private Drawable divider;
        private int orientation;
        /**
         * The one theme attribute the base constructor resolves, to get the platform list-divider
         * drawable.
         */
        private final int[] attrs = new int[]{android.R.attr.listDivider};

        /**
         * 默认分割线：高度为2px
         * @param orientation 列表方向
         */
        public RoomDividerDecoration(Context context, int orientation) {
            // onDraw picks the drawing direction from this value, so any value other than the two
            // LinearLayoutManager orientations throws.
            if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
                throw new IllegalArgumentException("请输入正确的参数！");
            }
            this.orientation = orientation;
            // Resolved against the context's theme, and the TypedArray is recycled once the
            // drawable has been read.
            TypedArray a = context.obtainStyledAttributes(attrs);
            divider = a.getDrawable(0);
            a.recycle();
        }

        /**
         * 自定义分割线
         * @param orientation 列表方向
         * @param drawableId  分割线图片
         */
        public RoomDividerDecoration(Context context, int orientation, int drawableId) {
            this(context, orientation);
            divider = ContextCompat.getDrawable(context, drawableId);
            // The height follows the drawable's intrinsic height, which Drawable reports as -1
            // when it has none.
            dividerHeight = divider.getIntrinsicHeight();
        }

        /**
         * 自定义分割线
         * @param orientation 列表方向
         * @param dividerHeight  分割线高度
         * @param dividerColor 分割线颜色
         */
        public RoomDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
            this(context, orientation);
            // The theme divider set by the base constructor stays, so onDraw paints both it and
            // this colour in the same bounds.
            this.dividerHeight = dividerHeight;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(dividerColor);
            //下划线的样式
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the row at adapter position 0 gets 20 dp above it; every row, the footer
            // included, gets dividerHeight below it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtil.dp2px(mContext, 20);
            }
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // A vertical list needs horizontal bands between rows, hence the crossed names:
            // drawHorizontal paints under each child and drawVertical paints to the right of each.
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);
            }
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band starts past the child's right edge plus its margin and is dividerHeight
                // wide across the padded height.
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + dividerHeight;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }

        private void drawHorizontal(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // A child bottom at 300 with margin 0 and height 20 gives a band from 300 to 320
                // across the padded width.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + dividerHeight;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

    /**
     * Shows one row per room plus a footer row at the end. hasMore comes from the server reply and
     * drives the footer text, while noMore, set by the footer, tells the scroll listener which
     * position triggers the next load.
     */
    class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * onBindViewHolder reads rooms and appendRooms grows it, while getItemCount and the map
         * button read searchResult's properties.
         */
        private List<RoomItemBean> rooms;
        private SearchRoomListBean searchResult;
        private Context context;
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_LOAD_MORE = 1;
        /**
         * hasMore holds what the last reply said; noMore becomes true only after the footer has
         * shown its end text for 500 ms.
         */
        private boolean hasMore = true;
        private boolean noMore = false;

        public RoomListAdapter(Context context, SearchRoomListBean searchResult, Boolean hasMore) {
            super();
            this.context = context;
            this.searchResult = searchResult;
            this.rooms = searchResult.getProperties();
            this.hasMore = hasMore;
        }

        @Override
        public int getItemCount() {
            // Zero rows when the result is missing or empty, so no footer appears; otherwise one
            // extra row, e.g. 20 rooms give 21 with the footer at 20.
            if (searchResult == null ||
                    searchResult.getProperties() == null ||
                    searchResult.getProperties().size() == 0) {
                return 0;
            }
            return searchResult.getProperties().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_LOAD_MORE;
            }
            return VIEW_TYPE_ITEM;
        }

        public boolean isNoMore() {
            return noMore;
        }

        public void clear() {
            rooms = new ArrayList<>();
        }

        /**
         * Adds a page to rooms, records whether more pages remain and rebinds every row, including
         * the footer, which reacts to hasMore.
         */
        public void appendRooms(List<RoomItemBean> moreRooms, boolean hasMore) {
            if (moreRooms != null) {
                rooms.addAll(moreRooms);
            }
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RoomItemViewHolder) {
                RoomItemViewHolder viewHolder = (RoomItemViewHolder) holder;
                // The unit text comes from searchResult and is the same for every row.
                viewHolder.nameView.setText(rooms.get(position).name);
                viewHolder.priceView.setText(rooms.get(position).rent);
                viewHolder.weekView.setText(searchResult.unit);
                // At most two feature labels show: two or more fill both views, one fills
                // videoView and hides wifiView, and none hides both.
                if (rooms.get(position).feature != null && rooms.get(position).feature.size() > 1) {
                    viewHolder.videoView.setText(rooms.get(position).feature.get(0));
                    viewHolder.wifiView.setText(rooms.get(position).feature.get(1));

                    viewHolder.wifiView.setVisibility(View.VISIBLE);
                    viewHolder.videoView.setVisibility(View.VISIBLE);
                } else if (rooms.get(position).feature != null && rooms.get(position).feature.size() > 0){
                    viewHolder.videoView.setText(rooms.get(position).feature.get(0));
                    viewHolder.wifiView.setVisibility(View.GONE);
                    viewHolder.videoView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.wifiView.setVisibility(View.GONE);
                    viewHolder.videoView.setVisibility(View.GONE);
                }
                ImageLoader2.loadImage(viewHolder.thumbnailView, rooms.get(position).thumbnail);

                // position is captured at bind time, and a click opens the detail screen for that
                // room's id.
                viewHolder.itemView.setOnClickListener((v) -> {
                    RentingRoomDetailActivity.launch(mContext, rooms.get(position).id);
                });

            } else {
                // With hasMore, noMore is cleared and the loading text shows. Without it, the end
                // text shows, and 500 ms later the tip hides, noMore becomes true and hasMore is
                // set back to true, so the next bind shows the loading text again. Both texts are
                // set only when rooms is non-empty.
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder)holder;
                loadMoreViewHolder.tipView.setVisibility(View.VISIBLE);
                if (hasMore) {
                    noMore = false;
                    if (rooms.size() > 0) {
                        loadMoreViewHolder.tipView.setText("正在加载更多···");
                    }
                } else {
                    if (rooms.size() > 0) {
                        loadMoreViewHolder.tipView.setText("没有更多数据了");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreViewHolder.tipView.setVisibility(View.GONE);
                                noMore = true;
                                hasMore = true;
                            }
                        }, 500);
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View roomView = View.inflate(context, R.layout.item_renting_search_detail, null);
                return new RoomItemViewHolder(roomView);
            } else {
                View loadMoreView = View.inflate(context, R.layout.renting_search_detail_load_more, null);
                return new LoadMoreViewHolder(loadMoreView);
            }
        }

    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private TextView tipView;
        private int screenWidth;
        private int tipWidth;

        public LoadMoreViewHolder(View v) {
            super(v);
            tipView = v.findViewById(R.id.tips);
            screenWidth = AppUtil.getInstance().screenWidth;
            tipWidth = tipView.getWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Roughly centres the tip: a screen width of 1080 with a tip width of 200 gives 540 -
            // 100 - 140 = 300 px of start margin.
            layoutParams.setMarginStart(screenWidth / 2 - tipWidth / 2 - 140);
            tipView.setLayoutParams(layoutParams);
        }
    }

    class RoomItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public TextView nameView;
        public TextView priceView;
        public TextView weekView;
        public TextView wifiView;
        public TextView videoView;

        public LinearLayout featuresLayout;

        /**
         * The row's views are looked up once per inflated row, so binding only sets text,
         * visibility and the image.
         */
        public RoomItemViewHolder(View v) {
            super(v);
            thumbnailView = v.findViewById(R.id.imageview_item_renting_search_detail);
            nameView = v.findViewById(R.id.textview_item_renting_search_detail_name);
            priceView = v.findViewById(R.id.textview_item_renting_search_detail_price);
            weekView = v.findViewById(R.id.textview_item_renting_search_detail_week);
            wifiView = v.findViewById(R.id.textview_item_renting_search_detail_wifi);
            videoView = v.findViewById(R.id.textview_item_renting_search_detail_video);

            featuresLayout = v.findViewById(R.id.linearlayout_renting_search_detail_item);

        }
    }

}

/*
 * Shows rental rooms on a Mapbox map as price-tag markers and fills a bottom panel with details
 * for the selected room. Callers launch it through startWithParams or startWithRooms, and both put
 * a "params" bundle whose "type" sets the mode. initView turns the London and Sydney types into
 * the home type with fixed coordinates. Home mode only centres the camera, room mode shows the
 * rooms passed in the intent, and search mode fetches rooms with RentingRoomApi. The callbacks
 * share the rooms list, the lat/lng camera centre and mapboxMap, which stays null until the map is
 * ready. Because of that, addMarkers places markers only after onMapReady, and a tap on a marker
 * highlights it and rebuilds the bottom panel.
 */
package com.qualera.rentingroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.rentingroom.api.RentingRoomApi;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.activity.RentingRoomDetailActivity;
import com.qualera.rentingroom.activity.SearchRoomActivity;
import com.qualera.rentingroom.bean.RoomItemBean;
import com.qualera.rentingroom.bean.SearchRoomListBean;
import com.qualera.view.PriceTagView;
import com.victor.loading.book.BookLoading;

import java.util.ArrayList;
import java.util.List;

public class RoomMapActivity extends BaseActivity {

    /**
     * These mode values come from the "type" extra. The London and Sydney values never remain in
     * mode, because initView replaces them with TYPE_HOME.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_LONDON = 4;
    public static final int TYPE_SYDNEY = 5;

    private MapView mapView;
    private Mapbox mapbox;

    /**
     * Holds the marker currently drawn with the highlighted tag. selectMarker compares it by
     * reference to skip reselecting the same marker.
     */
    private Marker selectedMarker;

    /**
     * Holds the room whose details fill the bottom panel. It starts as the first intent room and
     * later follows marker taps.
     */
    private RoomItemBean selectedRoom;

    // Marker的位置
    private List<MarkerOptions> markerOptions;
    /**
     * Stays null until onMapReady runs, and addMarkers checks for that null before it touches the
     * map.
     */
    private MapboxMap mapboxMap;
    /**
     * Holds the camera centre in degrees, parsed from strings in initView, showRoom and loadRooms.
     */
    private Double lat;
    private Double lng;

    private int mode;

    // 房源列表
    private ArrayList<RoomItemBean> rooms;

    // 底部widget
    private ConstraintLayout bottomLayout;
    private ImageView bottomImage;
    private TextView bottomName;
    private TextView bottomPrice;
    private TextView bottomUnit;
    private FlexboxLayout bottomTags;
    private View bottomView;

    // 顶栏widget
    private RelativeLayout searchContainer;
    private ImageView backButton;
    private EditText searchInput;

    private PopupWindow popupWindow;
    private BookLoading loadingView;

    /**
     * Turns a view into a bitmap for use as a marker icon. An UNSPECIFIED measure spec lets the
     * view take its natural size. It is laid out at the origin at that size and drawn onto a
     * transparent ARGB_8888 bitmap of the same size, so only the tag's own pixels are visible on
     * the map.
     */
    private static class ViewSnapshot {
        public static Bitmap toBitmap(@NonNull View view) {
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            view.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap b = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.TRANSPARENT);
            Canvas c = new Canvas(b);
            view.draw(c);
            return b;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_room_map;
    }

    /**
     * Tapping either the search bar or its input opens SearchRoomActivity and finishes this
     * screen, so the map is not left on the back stack behind the search.
     */
    @Override
    protected void initEvent() {
        // 搜索按钮
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRoomActivity.start(RoomMapActivity.this, true);
                finish();
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRoomActivity.start(RoomMapActivity.this, true);
                finish();
            }
        });

        // 回退按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }



    @Override
    protected void initView() {
        // The bottom panel stays hidden until selectMarker fills it in for a room.
        bottomView = findViewById(R.id.constraintlayout_room_map_bottom);
        bottomView.setVisibility(View.GONE);
        bottomImage = bottomView.findViewById(R.id.imageview_room_map_bottom_thumb);
        bottomName = bottomView.findViewById(R.id.textview_room_map_bottom_name);
        bottomPrice = bottomView.findViewById(R.id.textview_room_map_bottom_price);
        bottomUnit = bottomView.findViewById(R.id.textview_room_map_bottom_unit);
        bottomTags = bottomView.findViewById(R.id.flexbox_room_map_bottom_tag);

        // View.findViewById matches the view itself first, so with this id it returns bottomView
        // itself.
        bottomLayout = bottomView.findViewById(R.id.constraintlayout_room_map_bottom);
        searchContainer = findViewById(R.id.relativelayout_room_map_search);
        backButton = findViewById(R.id.imageview_room_map_back);
        searchInput = findViewById(R.id.edittext_room_map_search);
        // Making the input non-focusable stops it from taking focus for typing, so a tap just runs
        // the click listener that opens the search screen.
        searchInput.setFocusable(false);
        loadingView = findViewById(R.id.loading_room_map);


        // Both launchers put this bundle, and initView reads it without a null check.
        Bundle bundle = getIntent().getBundleExtra("params");

        mode = bundle.getInt("type");


        // London and Sydney are written back as fixed coordinate strings and handled as home mode,
        // so the TYPE_HOME case below parses them. For example, Sydney centres at -33.8875694,
        // 151.204360.
        if (mode == TYPE_LONDON || mode == TYPE_SYDNEY) {
            if (mode == TYPE_LONDON) {
                bundle.putString("lat", "51.516438");
                bundle.putString("lng", "-0.115063");
            } else {
                bundle.putString("lat", "-33.8875694");
                bundle.putString("lng", "151.204360");
            }
            bundle.putInt("type", TYPE_HOME);
            mode = TYPE_HOME;
        }

        // This list is present only when the screen was started by startWithRooms. Its first entry
        // becomes the room that room mode shows once the map is ready.
        rooms = (ArrayList<RoomItemBean>) getIntent().getSerializableExtra("rooms");
        if (rooms != null && rooms.size() > 0) {
            selectedRoom = rooms.get(0);
        }

        switch (mode) {
            case TYPE_HOME:
                String lat = bundle.getString("lat");
                String lng = bundle.getString("lng");

                // A missing or empty latitude, or "-", becomes "0", so these placeholders centre
                // on 0. Other text that is not a number makes Double.valueOf throw
                // NumberFormatException.
                if (lat == null || lat.isEmpty() || lat.equals("-"))
                    lat = "0";

                if (lng == null || lng.isEmpty() || lng.equals("-"))
                    lng = "0";

                this.lat = Double.valueOf(lat);
                this.lng = Double.valueOf(lng);
                String homeMessage = "initView: TYPE_HOME" + this.lat + ">>" + this.lng;

                break;
            case TYPE_SEARCH:
                String id = bundle.getString("search_id");
                String tag = bundle.getString("search_type");
                String searchMessage = "initView: TYPE_SEARCH" + id;
                // The loading animation runs until loadRooms hits an empty result or a failure, or
                // until addMarkers finishes.
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
                loadRooms(id, tag);
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mode != TYPE_HOME) {
            dismissPopup();
        }
        finish();
    }

    /**
     * Parses the room's coordinates into the shared camera centre, with the same fallback to 0 as
     * initView, then places the markers unless force is true. It does nothing if either the room
     * or the list is missing or empty.
     */
    private void showRoom(RoomItemBean room, Boolean force) {

        if (room == null || rooms == null || rooms.size() == 0) return;


        String lt = room.lat;
        String lg = room.lng;

        if (lt == null || lt.isEmpty() || lt.equals("-"))
            lt = "0";

        if (lg == null || lg.isEmpty() || lg.equals("-"))
            lg = "0";

        lat = Double.valueOf(lt);
        lng = Double.valueOf(lg);

        if (!force) {
            addMarkers();
        }
        // The lambda reads selectedRoom when the panel is tapped, so it opens whichever room was
        // selected most recently, not the one passed in here.
        bottomLayout.setOnClickListener(v -> RentingRoomDetailActivity.launch(getContext(), selectedRoom.id));

    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Draws the normal marker style, a white tag with blue price text. Inflating with a null
     * parent leaves the tag at its own size for ViewSnapshot.
     */
    private View createPlainPriceTag(String rent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_room_price, null);
        PriceTagView tag = (PriceTagView) view.findViewById(R.id.price_tag);
        TextView price = (TextView) view.findViewById(R.id.price);
        tag.setColor(Color.parseColor("#FFFFFF"));
        price.setText(rent);
        price.setTextColor(Color.parseColor("#05CBF9"));
        return view;
    }

    /**
     * Uses the same layout with the colours swapped, a blue tag with white text, to mark the
     * selected marker.
     */
    private View createHighlightedPriceTag(String rent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_room_price, null);
        PriceTagView tag = (PriceTagView) view.findViewById(R.id.price_tag);
        TextView price = (TextView) view.findViewById(R.id.price);
        tag.setColor(Color.parseColor("#05CBF9"));
        price.setText(rent);
        price.setTextColor(Color.parseColor("#FFFFFF"));
        return view;
    }

    /**
     * Requests rooms for the given search id and type, together with fixed literal arguments. The
     * result replaces rooms and, through showRoom, places the markers.
     */
    private void loadRooms(String search_id, String search_type) {
        RentingRoomApi.searchRooms("1", "20", "52", "", "", search_type, search_id, new ApiCallback() {
            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                Gson gson = new Gson();
                // new String(byte[]) decodes the body with the platform default charset before
                // Gson parses it.
                String json = new String(response.getBody());
                SearchRoomListBean roomsBean = gson.fromJson(json, SearchRoomListBean.class);

                // A missing or empty result stops the loading animation and leaves the map without
                // markers.
                if (roomsBean == null || roomsBean.getProperties().size() == 0){
                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    return;
                }

                // The unit is copied from the response onto each room, because the bottom panel
                // shows it as "/" + room.unit.
                for (int i = 0; i < roomsBean.getProperties().size(); i++){
                    roomsBean.getProperties().get(i).unit = roomsBean.unit;
                }

                rooms = new ArrayList<>();
                rooms.addAll(roomsBean.getProperties());

                if (rooms.size() > 0) {

                    RoomItemBean aRoom = rooms.get(0);

                    // 判断经纬度参数
                    String lat = aRoom.lat;

                    // The first room's coordinates are fixed in place, since it decides where the
                    // camera is centred.
                    if (lat == null || lat.length() == 0 || aRoom.lat.equals("-")) {
                        aRoom.lat = "0";
                    }

                    String lng = aRoom.lng;

                    if (lng == null || lng.length() == 0 || aRoom.lng.equals("-")) {
                        aRoom.lng = "0";
                    }

                    // Commas are removed from the longitude before parsing, because Double.valueOf
                    // does not accept them.
                    aRoom.lng = aRoom.lng.replace(",", "");

                    RoomMapActivity.this.lat = Double.valueOf(aRoom.lat);
                    RoomMapActivity.this.lng = Double.valueOf(aRoom.lng);

                    // showRoom parses the same coordinates again and then places the markers. If
                    // the map is not ready yet, onMapReady repeats this step.
                    showRoom(aRoom, false);

                }

            }

            @Override
            public void onFailure(ApiRequest request, Exception exception) {
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches the highlight from the old marker to the new one and shows the new marker's room in
     * the bottom panel. The marker title holds the room id and the snippet holds the rent text,
     * both set in addMarkers.
     */
    private void selectMarker(Marker marker) {
        if (selectedMarker == marker) {
            return;
        }

        if (selectedMarker != null) {
            // The old icon is redrawn from the snippet, so the earlier marker goes back to the
            // plain style with the same price.
            View plainTag = createPlainPriceTag(selectedMarker.getSnippet());
            Bitmap bmp = ViewSnapshot.toBitmap(plainTag);
            Icon icon = IconFactory
                    .getInstance(mContext).fromBitmap(bmp);
            selectedMarker.setIcon(icon);
        }

        View highlightedTag = createHighlightedPriceTag(marker.getSnippet());
        Bitmap bmp = ViewSnapshot.toBitmap(highlightedTag);
        Icon icon = IconFactory
                .getInstance(mContext).fromBitmap(bmp);
        marker.setIcon(icon);
        selectedMarker = marker;

        // 更新底部的框
        String key = marker.getTitle();

        // The loop matches the marker title against room ids. If no room matches, selectedRoom
        // keeps its previous value.
        for (int i = 0; i < rooms.size(); i++) {
            RoomItemBean room = rooms.get(i);

            // 选中
            if (room.id.contentEquals(key)) {
                //选中的房间
                selectedRoom = room;
                break;
            }
        }

        RoomItemBean room = selectedRoom;

        if (room != null) {
            // 展示框
            bottomView.setVisibility(View.VISIBLE);

            ImageLoader2.loadImage(bottomImage, room.thumbnail);
            bottomName.setText(room.name);

            // The currency is shown in front of the rent with a space when it is present. For
            // example, currency "£" and rent "250" give "£ 250", and an empty currency gives just
            // "250".
            if (room.currency == null || room.currency.length() == 0){
                bottomPrice.setText(room.rent);
            } else {
                bottomPrice.setText(room.currency + " " + room.rent);
            }

            bottomUnit.setText("/" + room.unit);

            // The previous room's tags are cleared so they are not added on top of the new ones.
            if (bottomTags.getChildCount() > 0) {
                bottomTags.removeAllViews();
            }

            if (room.feature != null) {
                for (int i = 0; i < room.feature.size(); i++) {
                    TextView tag = new TextView(getContext());

                    tag.setText(room.feature.get(i));
                    tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tag.setTextColor(getResources().getColor(R.color.white));
                    // The padding is 5dp left and right and 1dp top and bottom, converted to
                    // pixels for this screen's density.
                    tag.setPadding(DensityUtil.dp2px(getContext(), 5),
                            DensityUtil.dp2px(getContext(), 1),
                            DensityUtil.dp2px(getContext(), 5),
                            DensityUtil.dp2px(getContext(), 1));

                    // Backgrounds alternate by index, so tags 0, 2 and 4 are blue and tags 1 and 3
                    // are pink.
                    if (i % 2 == 0) {
                        tag.setBackground(getResources().getDrawable(R.drawable.bg_renting_item_tag_blue));
                    } else {
                        tag.setBackground(getResources().getDrawable(R.drawable.bg_renting_item_tag_pink));
                    }

                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtil.dp2px(getContext(), 5),
                            DensityUtil.dp2px(getContext(), 5),
                            DensityUtil.dp2px(getContext(), 5),
                            DensityUtil.dp2px(getContext(), 5));

                    bottomTags.addView(tag, params);

                }
            }


        }
    }


    /**
     * Puts the arguments into the "params" bundle under the keys that initView reads, such as
     * "type", "lat", "lng", "search_id" and "search_type".
     */
    public static void startWithParams(Context context, String lat, String lng, String propertyId, String search_id, String searchType, int type) {
        Intent starter = new Intent(context, RoomMapActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        bundle.putString("property_id", propertyId);
        bundle.putString("search_id", search_id);
        bundle.putString("search_type", searchType);
        bundle.putInt("type", type);
        starter.putExtra("params", bundle);

        context.startActivity(starter);
    }

    /**
     * The list goes in as a Serializable extra next to the bundle, which only carries the type.
     */
    public static void startWithRooms(Context context, ArrayList<RoomItemBean> rooms, int type) {

        Intent starter = new Intent(context, RoomMapActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        starter.putExtra("params", bundle);
        starter.putExtra("rooms", rooms);

        context.startActivity(starter);

    }

    /**
     * Centres the camera on lat/lng and adds one price-tag marker per room, then selects the first
     * marker. It does nothing without rooms, and if the map is not ready it only stops the loading
     * animation.
     */
    private void addMarkers() {
        if (rooms == null || rooms.size() == 0){
            return;
        }

        // Latitude is clamped to the range -90 to 90, so for example 95 becomes 90. Longitude is
        // left unchanged.
        if (lat > 90) {
            lat = 90.0;
        }
        if (lat < -90) {
            lat = -90.0;
        }

        List<MarkerOptions> markerOptions = new ArrayList<>();

        // The camera is set to zoom 10 with a 20 degree tilt, and it is animated because the map
        // may already be showing.
        CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(10)
                .tilt(20)
                .build();

        CameraUpdate cu = CameraUpdateFactory
                .newCameraPosition(position);

        if (mapboxMap != null && cu != null) {
            mapboxMap.animateCamera(cu);

            for (RoomItemBean aRoom : rooms) {
                View view = createPlainPriceTag(aRoom.rent);
                Bitmap bmp = ViewSnapshot.toBitmap(view);
                Icon icon = IconFactory
                        .getInstance(mContext).fromBitmap(bmp);

                // The room's longitude is changed in place, so the list keeps the cleaned value
                // for later calls.
                if (aRoom.lng != null) {
                    aRoom.lng = aRoom.lng.replace(",", "");
                }

                // 判断经纬度参数

                String _lat = aRoom.lat;

                if (_lat == null || _lat.length() == 0 || aRoom.lat.equals("-")) {
                    aRoom.lat = "0";
                }

                String _lng = aRoom.lng;

                if (_lng == null || _lng.length() == 0 || aRoom.lng.equals("-")) {
                    aRoom.lng = "0";
                }

                double lat = Double.parseDouble(aRoom.lat);
                double lng = Double.parseDouble(aRoom.lng);

                if (lat > 90) {
                    lat = 90;
                }
                if (lat < -90) {
                    lat = -90;
                }

                // The title stores the room id and the snippet stores the rent, which selectMarker
                // uses to find the room and redraw the icons.
                MarkerOptions o = new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(icon)
                        .title(aRoom.id)
                        .snippet(aRoom.rent);
                markerOptions.add(o);

            }

            for (MarkerOptions option : markerOptions) {
                mapboxMap.addMarker(option);
            }

            // Returning true marks the tap as handled, so the map skips its default marker click
            // handling.
            mapboxMap.setOnMarkerClickListener(marker -> {
                selectMarker(marker);
                return true;
            });

            // Selecting the first marker right away makes the bottom panel show a room without
            // waiting for a tap.
            if ( mapboxMap.getMarkers().size() > 0){
                selectMarker(mapboxMap.getMarkers().get(0));
            }
        }

        // The loading animation stops on every path past the empty check, including when the map
        // is not ready yet.
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapbox = Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        mapView = findViewById(R.id.mapview_renting_room);
        mapView.onCreate(savedInstanceState);

        // Once the map exists, it is stored and the work for the current mode runs, using the
        // state that initView prepared.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {

                RoomMapActivity.this.mapboxMap = mapboxMap;

                // TYPE_HOME only centres the camera and adds no markers. TYPE_ROOM shows the
                // preselected room. TYPE_SEARCH shows the loaded rooms if the response already
                // arrived; otherwise loadRooms places markers when it arrives.
                if (mode == TYPE_HOME) {
                    // Home coordinates are clamped to -90..90 the same way as in addMarkers before
                    // the camera target is built.
                    if (RoomMapActivity.this.lat > 90) {
                        RoomMapActivity.this.lat = 90.0;
                    }
                    if (RoomMapActivity.this.lat < -90) {
                        RoomMapActivity.this.lat = -90.0;
                    }

                    CameraPosition position = new CameraPosition.Builder()
                            .target(new LatLng(RoomMapActivity.this.lat, RoomMapActivity.this.lng))
                            .zoom(10)
                            .tilt(20)
                            .build();

                    // moveCamera jumps straight to the position without animating, which suits the
                    // first view of the map.
                    RoomMapActivity.this.mapboxMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(position));

                } else if (mode == TYPE_ROOM){
                    showRoom(selectedRoom, false);
                } else if (mode == TYPE_SEARCH && rooms != null && rooms.size() > 0) {
                    showRoom(rooms.get(0), false);
                }

            }
        });

    }



    @Override
    protected void logicEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must get onDestroy to free its resources.
        mapView.onDestroy();
        if (mode != TYPE_HOME) {
            dismissPopup();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Each remaining lifecycle callback is passed on to the MapView, which relies on them to
        // pause, resume and save its state.
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }
}

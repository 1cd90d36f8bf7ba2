/*
 * Shows one row per region, each with a horizontal strip of hot-city images, and loads the data
 * each time the fragment becomes visible. loadHotRegions takes the JSON from the cache or the
 * network and passes it to renderHotRegions. renderHotRegions parses it with Gson, clears
 * categoryLayout and calls addRegionRow for each region. Each row calls bindCities, which appends
 * a trailing "more" entry and attaches a HotCityAdapter. Tapping a row's more icon or the last
 * strip entry opens CountryCityDetailActivity for that region, and tapping a city opens
 * FilterSearchActivity with a region-city filter. The empty view starts visible, is hidden when
 * non-empty JSON is rendered, and is shown again if rendering throws.
 */
package com.qualera.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.base.LazyBaseFragment;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.main.activity.CountryCityDetailActivity;
import com.qualera.main.bean.CategoryHotCities;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.util.CacheManager;
import com.qualera.util.LogUtils;
import com.qualera.view.HorizontalListView;
import com.qualera.widget.EmptyNewView;

import java.util.List;

import okhttp3.Call;

/**
 * 分类界面地区热门城市Tab
 */

public class HotCityCategoryFragment extends LazyBaseFragment {

    /**
     * Container that renderHotRegions clears and refills with one inflated row per region.
     */
    LinearLayout categoryLayout;
    private EmptyNewView emptyView;

    /**
     * Replaced by each render; its city lists also receive the "more" entry that bindCities
     * appends.
     */
    private List<CategoryHotCities.HotBean> hotRegions;

    @Override
    protected int layoutId() {
        return R.layout.fragment_category_region;
    }

    @Override
    protected void initView(View view) {
        categoryLayout = (LinearLayout) view.findViewById(R.id.linearlayout_category_fragment);
        emptyView = (EmptyNewView) view.findViewById(R.id.emptyview_category_region);
        // Stays visible until data renders, so a failed first load still leaves the retry control
        // on screen.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs the whole load path again, reading the cache before the network.
                loadHotRegions();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void logic() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        // Loads on every switch to visible, not just the first; while a cached copy is returned
        // the rows are rebuilt from it without a request.
        if (isVisible) {
            loadHotRegions();
            LogUtils.logVerboseWithTag("aaaaa", "onFragmentVisibleChange");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logVerboseWithTag("aaaaa", "onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logVerboseWithTag("aaaaa", "setUserVisibleHint" + isVisibleToUser);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A cached "category_hot" response is rendered directly. The network is only asked when the
     * cache returns an empty string or null. A fetched response is stored with a lifetime of 300
     * after it has been rendered successfully.
     */
    protected void loadHotRegions() {
        String json = CacheManager.get(getContext()).getString("category_hot");
        if (TextUtils.isEmpty(json)) {
            ApiClient.getHotCities(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    try {
                        // The store happens after rendering, so a response that fails to parse is
                        // never cached. On failure the empty view is shown again.
                        renderHotRegions(response);
                        CacheManager.get(getContext()).put("category_hot", response, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            try {
                renderHotRegions(json);
            } catch (Exception e) {
                e.printStackTrace();
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void renderHotRegions(String json) {
        // Empty input returns before the empty view is touched, so the view keeps its previous
        // state.
        if (TextUtils.isEmpty(json)) return;

        // Hidden before parsing; if parsing or row building throws, the caller's catch shows it
        // again.
        emptyView.setVisibility(View.GONE);
        Gson gson = new Gson();
        hotRegions = gson.fromJson(json, CategoryHotCities.class).getHot();
        // Clearing first keeps repeated loads from stacking duplicate rows.
        categoryLayout.removeAllViews();
        for (int i = 0; i < hotRegions.size(); i++) {
            // Only the final index gets isLast true, so only that row hides its divider; with
            // three regions, indices 0 and 1 pass false and index 2 passes true.
            if (i == hotRegions.size() - 1)
                addRegionRow(hotRegions.get(i).getCountry(), hotRegions.get(i).getHot_cities(), true);
            else
                addRegionRow(hotRegions.get(i).getCountry(), hotRegions.get(i).getHot_cities(), false);
        }
    }

    /**
     * Inflates one region row, sets its title, wires the more icon, binds the city strip and
     * appends the row to categoryLayout.
     */
    public void addRegionRow(String region, List<CategoryHotCities.HotBean.HotCitiesBean> cities, boolean isLast) {

        // The click listener below captures title, so it has to stay effectively final.
        String title = region;
        List<CategoryHotCities.HotBean.HotCitiesBean> hotCities = cities;

        View rowView = View.inflate(getContext(), R.layout.layout_item_category_region, null);
        rowView.setBackgroundColor(getResources().getColor(android.R.color.white));
        TextView textRegionName = (TextView) rowView.findViewById(R.id.textview_item_category_region);
        // The field is reassigned for every row, so after rendering it refers to the last row's
        // icon; each listener still opens the region it captured.
        moreImage = (ImageView) rowView.findViewById(R.id.imageview_item_category_region_more);
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountryCityDetailActivity.start(getContext(), title);
            }
        });
        HorizontalListView horizontalListView = (HorizontalListView) rowView.findViewById(R.id.horizontal_listview_city_list);
        // Hides the separator under the final row only.
        if (isLast) rowView.findViewById(R.id.divider_category_region).setVisibility(View.GONE);
        textRegionName.setText(title);
        bindCities(horizontalListView, hotCities, title);
        categoryLayout.addView(rowView);
    }

    // 背景更多按钮图标
    ImageView moreImage;

    /**
     * Mutates the passed list by appending a sentinel bean with an empty city. Both the adapter
     * and the click handler rely on that sentinel being the last element.
     */
    private void bindCities(HorizontalListView cityListView, final List<CategoryHotCities.HotBean.HotCitiesBean> cities, final String region) {
        final List<CategoryHotCities.HotBean.HotCitiesBean> listRegionCities = cities;

        CategoryHotCities.HotBean.HotCitiesBean moreBean = new CategoryHotCities.HotBean.HotCitiesBean();
        // The empty city is the marker that getView uses to draw a drawable resource instead of
        // loading an image URL.
        moreBean.setCity("");
        listRegionCities.add(moreBean);
        // The region name selects the sentinel's drawable; any region not matched here gets the
        // gray shape.
        if (region.equals("英国")) {
            moreBean.setResourceId(R.drawable.pic_more_uk);
        } else if (region.equals("美国")) {
            moreBean.setResourceId(R.drawable.pic_more_usa);
        } else if (region.equals("澳大利亚")) {
            moreBean.setResourceId(R.drawable.pic_more_aus);
        } else if (region.equals("新西兰")) {
            moreBean.setResourceId(R.drawable.pic_more_nzl);
        }
        else if (region.equals("香港")) {
            moreBean.setResourceId(R.drawable.pic_more_nzl);
        } else {
            moreBean.setResourceId(R.drawable.shape_gray_bg);
        }

        cityListView.setAdapter(new HotCityAdapter(listRegionCities));
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last position is the sentinel. For example, four cities plus the sentinel
                // give size 5: position 4 opens the region detail, and positions 0 to 3 open the
                // school search.
                if (position == listRegionCities.size() - 1) {
                    // 点击了"更多"文字，打开二级界面
                    CountryCityDetailActivity.start(getContext(), region);
                } else {
                    // 点击了热门城市图标，直接打开搜索学校界面
                    openCitySearch(region, cities, position);

                }
            }
        });

    }

    /**
     * Launches the filter search for one city, passing show = 4 and params of the form
     * "region-city". For example, region R and city C give "R-C".
     */
    private void openCitySearch(String region, List<CategoryHotCities.HotBean.HotCitiesBean> cities, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("show", 4);// 过滤类型
        String city = cities.get(position).getCity();
        bundle.putString("params", new StringBuffer().append(region).append("-").append(city).toString());
        Intent intent = new Intent(mContext, FilterSearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException.
        AnimationUtil.transitionRightToLeft((Activity) mContext);
    }

    /**
     * Adapts a region's city list, which includes the trailing sentinel, to the horizontal strip.
     */
    class HotCityAdapter extends BaseAdapter {
        public HotCityAdapter(List<CategoryHotCities.HotBean.HotCitiesBean> cities) {
            this.cities = cities;
        }

        /**
         * 热门城市的数据列表
         */
        private List<CategoryHotCities.HotBean.HotCitiesBean> cities;


        @Override
        public int getCount() {
            // A null list, or one holding only the sentinel (a region with no cities), reports 0
            // items. For example, size 1 gives 0 and size 5 gives 5.
            if (cities != null && cities.size() > 1)
                return cities.size();
            else return 0;
        }

        @Override
        public CategoryHotCities.HotBean.HotCitiesBean getItem(int i) {
            return cities.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0; the click handler works from position alone.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            CityViewHolder cityViewHolder;
            // A fresh view stores its holder in its tag, so recycled views skip the findViewById
            // lookups.
            if (convertView == null) {
                cityViewHolder = new CityViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_list_category_region_city_image, null);
                cityViewHolder.cityImage = (ImageView) convertView.findViewById(R.id.image_item_list_category_region_city);
                cityViewHolder.cityText = (TextView) convertView.findViewById(R.id.text_item_list_category_region_city);
                // Captured from the layout at inflation so that a recycled view can restore the
                // original colors after showing the sentinel.
                cityViewHolder.defaultTextColors = cityViewHolder.cityText.getTextColors();
                convertView.setTag(cityViewHolder);
            } else {
                cityViewHolder = (CityViewHolder) convertView.getTag();
            }

            // An empty city marks the sentinel: it gets the subtitle color and its drawable
            // resource, and real cities load their image URL.
            if (TextUtils.isEmpty(getItem(i).getCity())) {
                cityViewHolder.cityText.setTextColor(getResources().getColor(R.color.text_subtitle));
                ImageLoader2.loadImage(cityViewHolder.cityImage, getItem(i).getResourceId());
            } else {
                // This reset is needed because a recycled view may last have shown the sentinel
                // with the subtitle color.
                cityViewHolder.cityText.setTextColor(cityViewHolder.defaultTextColors);
                // 加载城市图标
                ImageLoader2.loadImage(cityViewHolder.cityImage, getItem(i).getImage_url());
            }

            return convertView;
        }
    }

    /**
     * Per-view cache of the image, the text view and that text view's original colors.
     */
    class CityViewHolder {
        public ImageView cityImage;
        public TextView cityText;
        public ColorStateList defaultTextColors;
    }
}

/*
 * Shows a paged list of universities that match a text search, a rank ordering and optional
 * filters, fetched from a search endpoint and drawn in a scroll-loading list. logicEvent reads the
 * intent extras and, for location modes, splits the params with parseLocation before calling
 * loadData. loadData uses buildRequestParams, which picks a builder by showType; each builder
 * makes filters from the intent data, or from filterEntity once the filter popup has been
 * confirmed, and wrapParams adds paging and ordering. parseResponse then updates the result count,
 * the rank spinner labels and the list. page, orderField, descFlag, isReplace and hasMoreData are
 * shared by these steps. Changing the rank or confirming a filter resets page to 0 and reloads,
 * replacing the list.
 */
package com.qualera.collegeInfo.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.CollegeFilterAdapter;
import app.adapter.LanguageAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.entity.FilterEntity;
import com.qualera.model.UniversModel;
import com.qualera.mypullrefresh.PullToRefreshBase;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.DensityUtil;
import com.qualera.util.LogUtils;
import com.qualera.view.EmptyView;
import com.qualera.view.filter.SpinnerAdapter;
import com.qualera.view.filter.FilterPopupWindow;
import com.qualera.view.filter.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Route(path = "/college/school-search-list")
public class FilterSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values sent as the request's "order" field; updateRankByType maps the local-rank label to
     * ORDER_TI and the world-rank label to ORDER_QS.
     */
    public static final String ORDER_TI = "ranking_ti";
    public static final String ORDER_QS = "ranking_qs";
    /**
     * Static, so the value is shared by every instance; parseLocation and the filter confirm
     * listener set it from the chosen location.
     */
    public static String currentCountry = "";
    /**
     * initView replaces this with the localized Australia string. The builders compare the country
     * with it: Australia under ORDER_TI sends desc 1.
     */
    public static String australiaName = "澳大利亚";
    public static final String KEY_SHOW = "show";
    private static final int HAS_VALUE = 1;
    private static final int NO_VALUE = -1;
    /**
     * These show types pick both the request builder in buildRequestParams and the filter popup
     * mode in onClick.
     */
    public static final int SHOW_TEXT_SEARCH = 0;
    public static final int SHOW_RANK = 1;
    public static final int SHOW_AREA = 2;
    public static final int SHOW_CITY = 3;
    public static final int SHOW_COUNTRY_CITY = 4;
    /**
     * Stays -1 until logicEvent reads it from the intent extras.
     */
    private int showType = -1;

    /**
     * Holds the raw "params" extra; for location modes parseLocation replaces it with the part
     * after the dash.
     */
    private String searchParams;
    /**
     * Null until the filter popup is confirmed. After that, every builder except
     * buildFilterArray's callers' fallback delegates to buildFilterArray.
     */
    private FilterEntity filterEntity;
    //判断是否是第一次初始化排名类型
    private boolean isFirstRankInit = true;

    private TextView rankSpinnerTv;
    private TextView chooseTv;
    private View transparentView;
    private SpinnerPopupWindow rankPopup;

    private LinearLayout searchBar;
    private LinearLayout rankLayout;
    private LinearLayout filterLayout;
    private FilterPopupWindow filterPopup;
    private Handler handler;

    /**
     * Zero-based page. Pull-up raises it, a failed append lowers it again, and rank or filter
     * changes reset it to 0. setTotalCount only shows the count while it is 0.
     */
    private int page = 0;
    private String orderField = ORDER_QS;
    /**
     * Sent as "desc". The builders set it as a side effect before wrapParams reads it, so a
     * builder must run before its result is wrapped.
     */
    private int descFlag = 0;

    /**
     * Initial spinner labels; each response's rankTypes array replaces them.
     */
    private String[] rankTypes = {"按世界顺序排名", "按本国排名排序"};

    private int selectedRankIndex = 0;
    private String selectedRankType;
    /**
     * 0 when the country equals the UK string, otherwise 1; handed to the filter popup's state
     * mode.
     */
    private int countryIndex;
    private String localRankType;
    private String worldRankType;
    private String allText;
    /**
     * Popup visibility captured before the filter button toggles it, so updateChooseTextColor
     * knows which way it went.
     */
    private boolean wasFilterShowing = false;

    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private List<UniversModel> universities;
    private CollegeFilterAdapter universityAdapter;
    private LanguageAdapter rankAdapter;
    private boolean isPullRefresh = true;
    /**
     * Result of splitting params on "-": index 0 is the country and index 1 a state, a city or the
     * All text. Only parseLocation sets it, so location-based builders need that call first.
     */
    private String[] locationParts;
    /**
     * Kept in a field so showUniversities, reached from the async response, knows whether to
     * replace or append.
     */
    private boolean isReplace;
    private boolean hasMoreData;
    private EmptyView emptyView;
    /**
     * Makes the pre-draw title adjustment run only once.
     */
    private boolean isTitleAdjusted = false;

    private TextView topTitleName;
    private ImageView topLeftImage;
    private AnimationSet countAnimation;
    private TextView countTextView;

    private static final String KEY_NAME = "name";

    /**
     * Formats the filter_count string with the count. In zh-cn it bolds the count, assuming the
     * count starts right after the template's first character. For example, count 125 gives "125",
     * so characters 1 to 4 (exclusive) are bolded.
     */
    private void showFilterCount(int count) {
        String countStr = count + "";
        String text = String.format(getResources().getString(R.string.filter_count), countStr);
        SpannableString spannableString = new SpannableString(text);
        if (AppUtils.getLanguage().equals("zh-cn")) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(span, 1, countStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Clearing first lets a new count restart the slide-in, even while the previous animation
        // is running or holding its end state.
        countTextView.clearAnimation();
        countTextView.setText(spannableString);
        countTextView.startAnimation(countAnimation);
    }


    /**
     * Keeps the dim overlay and the two labels in line with the current popup visibility. The rank
     * label's highlight is not set here; only its normal color is restored when the rank popup is
     * closed.
     */
    private void refreshPopupState() {
        if (rankPopup.isShowing()) {
            transparentView.setVisibility(View.VISIBLE);
        } else {
            rankSpinnerTv.setTextColor(getResources().getColor(R.color.text_title));
            transparentView.setVisibility(View.GONE);
        }

        if (filterPopup.isShowing()) {
            chooseTv.setTextColor(getResources().getColor(R.color.tag_color));
        } else {
            chooseTv.setTextColor(getResources().getColor(R.color.text_title));
        }
    }

    /**
     * A false captured value means the popup was just opened by this click, so the label is
     * highlighted.
     */
    private void updateChooseTextColor() {
        if (!wasFilterShowing) {
            chooseTv.setTextColor(getResources().getColor(R.color.tag_color));
        } else {
            chooseTv.setTextColor(getResources().getColor(R.color.text_title));
        }
    }

    /**
     * Closes the filter popup before finishing, then applies the left-to-right exit transition.
     */
    private void exitActivity() {
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    private JSONObject buildCountryParams() {
        JSONArray filters = buildCountryFilters();
        return wrapParams(filters);
    }

    /**
     * For SHOW_COUNTRY_CITY before any filter is confirmed, sends a city filter (the part after
     * the dash) and then a country filter. For example, params "X-Y" gives city Y and country X.
     * descFlag becomes 1 only for Australia with ORDER_TI, otherwise -1.
     */
    private JSONArray buildCountryFilters() {
        JSONArray filters = new JSONArray();
        if (filterEntity == null) {
            JSONObject countryFilter = new JSONObject();
            JSONObject cityFilter = new JSONObject();
            try {
                countryFilter.put(KEY_NAME, "country");
                countryFilter.put("value", locationParts[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                cityFilter.put(KEY_NAME, "city");
                cityFilter.put("value", searchParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (locationParts[0].equals(australiaName) && orderField.equals(ORDER_TI)) {
                descFlag = 1;
            } else {
                descFlag = -1;
            }
            filters.put(cityFilter);
            filters.put(countryFilter);
        } else {
            filters = buildFilterArray();
        }
        return filters;
    }

    private JSONObject buildStateParams() {
        JSONArray filters = buildStateFilters();
        return wrapParams(filters);
    }

    /**
     * For SHOW_RANK without a confirmed filter, always sends the country. A state filter is added
     * only when the part after the dash is not the All text, so "Country-All" searches the whole
     * country.
     */
    private JSONArray buildStateFilters() {
        JSONArray filters = new JSONArray();
        if (filterEntity == null) {
            JSONObject countryFilter = new JSONObject();
            try {
                countryFilter.put(KEY_NAME, "country");
                countryFilter.put("value", locationParts[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!allText.equals(locationParts[1])) {
                JSONObject stateFilter = new JSONObject();
                try {
                    stateFilter.put(KEY_NAME, "state");
                    stateFilter.put("value", locationParts[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                filters.put(stateFilter);
            }
            if (locationParts[0].equals(australiaName) && orderField.equals(ORDER_TI)) {
                descFlag = 1;
            } else {
                descFlag = -1;
            }
            filters.put(countryFilter);
        } else {
            filters = buildFilterArray();
        }
        return filters;
    }

    /**
     * Turns each non-null field of filterEntity into a {name, value} object, in the order country,
     * state, subject, area, city. A state equal to the All text is skipped. descFlag changes only
     * when a country is present: 1 for Australia under ORDER_TI, otherwise 0. Returns null when no
     * filter is confirmed.
     */
    private JSONArray buildFilterArray() {
        if (filterEntity == null) return null;
        String country = filterEntity.getCountry();
        String state = filterEntity.getState();
        String area = filterEntity.getArea();
        String subject = filterEntity.getSubject();
        String city = filterEntity.getCities();
        JSONArray filters = new JSONArray();
        JSONObject countryFilter = new JSONObject();
        if (country != null) {
            try {
                countryFilter.put(KEY_NAME, "country");
                countryFilter.put("value", country);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filters.put(countryFilter);
            if (country.equals(australiaName) && orderField.equals(ORDER_TI))
                descFlag = 1;
            else
                descFlag = 0;
        }
        if (state != null && !allText.equals(state)) {
            JSONObject stateFilter = new JSONObject();
            try {
                stateFilter.put(KEY_NAME, "state");
                stateFilter.put("value", state);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filters.put(stateFilter);
        }
        if (subject != null) {
            JSONObject subjectFilter = new JSONObject();
            try {
                subjectFilter.put(KEY_NAME, "subject");
                subjectFilter.put("value", subject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filters.put(subjectFilter);
        }
        if (area != null) {
            JSONObject areaFilter = new JSONObject();
            try {
                areaFilter.put(KEY_NAME, "area");
                areaFilter.put("value", area);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filters.put(areaFilter);
        }
        if (city != null) {
            JSONObject cityFilter = new JSONObject();
            try {
                cityFilter.put(KEY_NAME, "city");
                cityFilter.put("value", city);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filters.put(cityFilter);
        }
        return filters;
    }


    /**
     * Chooses the builder for the current showType. An unmatched showType leaves the empty object,
     * so the body becomes "{}".
     */
    private String buildRequestParams() {
        JSONObject params = new JSONObject();
        if (showType == SHOW_TEXT_SEARCH) {
            params = buildSchoolParams();
        } else if (showType == SHOW_RANK) {
            params = buildStateParams();
        } else if (showType == SHOW_AREA) {
            params = buildSubjectParams();
        } else if (showType == SHOW_CITY) {
            params = buildCityParams();
        } else if (showType == SHOW_COUNTRY_CITY) {
            params = buildCountryParams();
        }

        LogUtils.logVerboseWithTag("FilterSearchActivity", "----->需要上传的参数为:" + params.toString());
        return params.toString();
    }

    /**
     * 文本搜索学校时的请求参数
     */
    private JSONObject buildSchoolParams() {
        // Before a filter is confirmed this array is null, and the search rests on the "text"
        // field that wrapParams adds.
        JSONArray filters = buildFilterArray();
        return wrapParams(filters);
    }

    private JSONObject buildSubjectParams() {

        JSONArray filters = buildAreaFilters();
        return wrapParams(filters);
    }

    private JSONObject buildCityParams() {

        JSONArray filters = buildCityFilters();
        return wrapParams(filters);
    }

    /**
     * Adds the shared request fields around a filter array. "text" is sent only for text search.
     * The page size is fixed at 30, so pages cover 0–29, 30–59 and so on. descFlag is read here
     * after the builder has set it.
     */
    private JSONObject wrapParams(JSONArray filters) {
        JSONObject params = new JSONObject();
        try {
            if (showType == SHOW_TEXT_SEARCH) {
                params.put("text", searchParams);
            }
            params.put("filters", filters);
            params.put("page", page);
            params.put("size", 30);
            params.put("order", orderField);
            params.put("desc", descFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * For SHOW_AREA the whole params string is the area value; descFlag keeps its current value.
     */
    private JSONArray buildAreaFilters() {
        JSONArray filters = new JSONArray();
        if (filterEntity == null) {

            JSONObject areaFilter = new JSONObject();
            try {
                areaFilter.put(KEY_NAME, "area");
                areaFilter.put("value", searchParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filters.put(areaFilter);
        } else {
            filters = buildFilterArray();
        }
        return filters;
    }

    /**
     * Sends only a city filter, yet still uses locationParts[0] to decide descFlag, so
     * parseLocation must have run.
     */
    private JSONArray buildCityFilters() {
        JSONArray filters = new JSONArray();
        if (filterEntity == null) {
            JSONObject cityFilter = new JSONObject();
            try {
                cityFilter.put(KEY_NAME, "city");
                cityFilter.put("value", searchParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (locationParts[0].equals(australiaName) && orderField.equals(ORDER_TI)) {
                descFlag = 1;
            } else {
                descFlag = -1;
            }
            filters.put(cityFilter);
        } else {
            filters = buildFilterArray();
        }
        return filters;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Pull-down only records the direction. Pull-up asks for the next page and appends it without
     * replacing the list.
     */
    private void initRefresh() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                isPullRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullRefresh = false;
                // Incremented before the request so it asks for the next page; the error callbacks
                // decrement it if the append fails.
                page++;
                loadData(false);
            }
        });
    }

    /**
     * Runs after every response, because the server sends rank labels each time.
     */
    private void initRankTypes() {
        // 第一次初始化
        if (isFirstRankInit) {
            rankAdapter = new LanguageAdapter(this, rankTypes);
            // On the first response, a text search with exactly two labels preselects the second
            // one. Every other case takes the first label and keeps selectedRankIndex as it is (0
            // at start).
            if (showType == SHOW_TEXT_SEARCH) {
                if (rankTypes.length == 2) {
                    selectedRankType = rankTypes[1];
                    selectedRankIndex = 1;
                } else {
                    selectedRankType = rankTypes[0];
                    selectedRankIndex = 0;
                }
            } else {
                selectedRankType = rankTypes[0];
            }
            // Maps the chosen label to orderField before the label is shown, so the next request
            // uses the matching order.
            updateRankByType(selectedRankType);
            rankSpinnerTv.setText(selectedRankType);
            rankPopup.setAdapter(rankAdapter);
            isFirstRankInit = false;
        } else {
            rankAdapter = new LanguageAdapter(this, rankTypes);
            // On later responses the adapter is rebuilt for the new labels and the earlier choice
            // is found by text. If it is missing, index 0 is highlighted, but selectedRankType is
            // left unchanged.
            int selectedIndex = 0;
            for (int i = 0; i < rankTypes.length; i++) {
                if (selectedRankType.equals(rankTypes[i])) {
                    selectedIndex = i;
                }
            }
            selectedRankIndex = selectedIndex;
            rankAdapter.setSelection(selectedIndex);
            rankPopup.setAdapter(rankAdapter);
        }
        rankSpinnerTv.setTextColor(getResources().getColor(R.color.text_title));
    }


    /**
     * 解析服务器返回的大学和排名类型
     */
    private void parseResponse(String responseJson) {
        String uniArr = "";
        String rankTypeArr = "";
        JSONObject responseObj = null;
        try {
            responseObj = new JSONObject(responseJson);
            // The count and rank labels are applied before the university array is read. If
            // "universities" is missing, the count and spinner are already updated and the list
            // stays as it was.
            rankTypeArr = responseObj.getString("rankTypes");

            // 设置返回结果总数
            int count = responseObj.getInt("count");
            setTotalCount(count);

            Gson gson = new Gson();
            List<String> tempRankType = gson.fromJson(rankTypeArr, new TypeToken<List<String>>() {
            }.getType());
            // rankTypes has to be replaced before initRankTypes, which builds its adapter from
            // this array.
            rankTypes = tempRankType.toArray(new String[tempRankType.size()]);

            // 初始化排名类型
            initRankTypes();

            uniArr = responseObj.getString("universities");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Gson gson = new Gson();
        // 显示大学
        List<UniversModel> templist = gson.fromJson(uniArr, new TypeToken<List<UniversModel>>() {
        }.getType());
        // Passes the parsed page to showUniversities, which uses the isReplace flag stored by
        // loadData.
        showUniversities(templist);
    }


    /**
     * 加载数据
     *
     * @param isReplace 是否替换当前列表
     */
    private void loadData(final boolean isReplace) {
        // The parameter shadows the field. The callbacks below read the final parameter, while
        // showUniversities reads the field.
        this.isReplace = isReplace;
        String searchJson = buildRequestParams();
        ApiClient.postAppSearch(searchJson, new BaseCallback() {
            @Override
            public void onAfter() {
                // 设置是否还有更多数据
                pullToRefreshListView.setHasMoreData(hasMoreData);
                // 完成刷新
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onError(Call call, Throwable e) {
                // For a fresh load the empty view shows a retry text and reports clicks to this
                // activity; onClick reloads when its first child is tapped. For an append only the
                // page number is rolled back, and the current rows stay.
                if (isReplace) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setShowText(getResources().getText(R.string.netWrong_clickAgain) + "");
                    emptyView.addChildViewListener(FilterSearchActivity.this);
                } else {
                    page--;
                }
                showToastMsg(mContext.getResources().getString(R.string.prompt_text));
            }

            @Override
            public void onConnectException(Call call, Exception e) {
                // Handled the same way as onError: a retry view for a fresh load, a page rollback
                // for an append.
                if (isReplace) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setShowText(getResources().getText(R.string.netWrong_clickAgain) + "");
                    emptyView.addChildViewListener(FilterSearchActivity.this);
                } else {
                    page--;
                }
                showToastMsg(mContext.getResources().getString(R.string.prompt_text));
            }

            @Override
            public void onResponse(Call call, String response) {
                parseResponse(response);
            }
        });

    }

    /**
     * 从intent中获取信息后，分割并赋值给其他参数
     */
    private void parseLocation() {

        // 改变顶部标题
        locationParts = searchParams.split("-");
        // Example: "A-B" gives locationParts ["A","B"], searchParams "B" and currentCountry "A".
        // Params without a dash give one part, so index 1 cannot be read.
        searchParams = locationParts[1];
        currentCountry = locationParts[0];
        if (currentCountry.equals(getString(R.string.UK)))
            countryIndex = 0;
        else
            countryIndex = 1;
        // If the second part is the All text, the title shows the country; otherwise it shows the
        // state or city.
        if (locationParts[1].equals(allText))
            topTitleName.setText(locationParts[0]);
        else
            topTitleName.setText(locationParts[1]);

        // One fixed country name selects ranking_qs; every other country selects ranking_ti. This
        // replaces any ORDER_TI that logicEvent set earlier.
        if (locationParts[0].equals("美国")) {
            orderField = "ranking_qs";
            updateRankByType(orderField);
        } else
            orderField = "ranking_ti";
    }

    /**
     * 如果title过长，它的margin就向左偏移，剩下的空间刚好容纳  『topLeftimage』这个View
     * 如果不跳出title,就自适应.
     */
    private void adjustTitleMargin() {

        // Waits for the first pre-draw, when the back image has a measured width. The listener
        // stays registered and returns true, so drawing goes on, but the flag skips later runs.
        topTitleName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!isTitleAdjusted) {
                    String titleName = topTitleName.getText().toString();
                    int topLeftImageMargin = DensityUtil.dp2px(FilterSearchActivity.this, 20);
                    RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) topTitleName.getLayoutParams();
                    int extraSpace = DensityUtil.dp2px(FilterSearchActivity.this, 40);
                    // Example at density 3: an image 300px wide minus 40dp (120px) gives 180. On a
                    // 1080px screen that leaves 900. A title measured at 950px is wider, so its
                    // left margin becomes 180.
                    int topLeftImageWidth = topLeftImage.getWidth() - extraSpace;
                    int restSpaceWidth = AppUtil.getInstance().screenWidth - topLeftImageWidth;
                    int titleWidth = (int) DensityUtil.getTextWidth(FilterSearchActivity.this, titleName, topLeftImageMargin);
                    if (titleWidth > restSpaceWidth) {
                        titleParam.leftMargin = topLeftImageWidth;
                    }
                    isTitleAdjusted = true;
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * 过滤结果数动画
     */
    private void initCountAnimation() {
        countTextView = (TextView) findViewById(R.id.textview_filter_search_count);
        // Fade-out set: it moves from one view height below back to rest while alpha goes from 1
        // to 0.
        TranslateAnimation outout = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation outaa = new AlphaAnimation(1, 0);
        final AnimationSet outSet = new AnimationSet(false);
        outSet.addAnimation(outout);
        outSet.addAnimation(outaa);
        outSet.setDuration(1000);
        outSet.setFillAfter(true);

        // Fade-in set used by showFilterCount: it moves down by one view height while alpha goes
        // from 0 to 1. setFillAfter holds the final state.
        TranslateAnimation inout = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation inaa = new AlphaAnimation(0, 1);
        countAnimation = new AnimationSet(false);
        countAnimation.addAnimation(inout);
        countAnimation.addAnimation(inaa);
        countAnimation.setDuration(1000);
        countAnimation.setFillAfter(true);
        final Handler handler = new Handler();
        countAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // A new count clears any fade-out still scheduled from the previous count, so the
                // new number stays visible.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Two seconds after the count has appeared, the fade-out set plays.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        countTextView.clearAnimation();
                        countTextView.startAnimation(outSet);
                    }
                }, 2000);
            }
        });
    }

    private void showUniversities(List<UniversModel> universities) {
        // A fresh load builds a new list and a new adapter. The adapter receives orderField and
        // searchParams as they are at this moment. hasMoreData is reset to true even when the page
        // is empty.
        if (isReplace) {
            if (universities.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                showToastMsg(getResources().getText(R.string.no_more_data) + "");
            } else {
                emptyView.setVisibility(View.GONE);
            }
            this.universities = new ArrayList<UniversModel>();
            this.universities.addAll(universities);
            hasMoreData = true;
            universityAdapter = new CollegeFilterAdapter(this, this.universities, orderField, searchParams);
            listView.setAdapter(universityAdapter);
        } else {
            // An empty appended page stops further loading through hasMoreData, which onAfter
            // passes on.
            if (universities.size() != 0) {
                this.universities.addAll(universities);
                universityAdapter.notifyDataSetChanged();
                hasMoreData = true;
            } else {
                showToastMsg(getResources().getText(R.string.no_more_data) + "");
                hasMoreData = false;
            }
        }
    }

    private void setTotalCount(int count) {
        // Only the first page updates the count, so scroll loads don't replay the animation.
        if (page != 0) return;
        showFilterCount(count);
    }

    /**
     * Labels that match neither server string leave orderField unchanged.
     */
    private void updateRankByType(String rankType) {
        if (rankType.equals(localRankType))
            orderField = "ranking_ti";
        else if (rankType.equals(worldRankType))
            orderField = "ranking_qs";
    }

    @Override
    protected void initEvent() {
        // 初始化加载控件
        initRefresh();
        handler = new Handler();
        rankLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        transparentView.setOnClickListener(this);
        topLeftImage.setOnClickListener(this);

        rankPopup.setItemListener(new SpinnerAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // A new rank restarts from page 0. The popup is closed 200 ms later so the new
                // highlight can be seen first, then the list is reloaded and replaced.
                page = 0;
                selectedRankIndex = pos;
                rankAdapter.setSelection(selectedRankIndex);
                rankAdapter.notifyDataSetChanged();
                handler.postDelayed(dismissRankRunnable, 200);

                try {
                    selectedRankType = rankTypes[pos];
                    updateRankByType(selectedRankType);
                    rankSpinnerTv.setText(selectedRankType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadData(true);
            }
        });

        filterPopup.setConfirmListener(new FilterPopupWindow.OnFilterConfirmListener() {
            @Override
            public void onFilterConfirm(FilterEntity entity) {
                // Whatever the user picked, the page's own location context is written back into
                // the entity. Rank mode pins the country and, unless the mode shows All, the
                // state. Area mode pins the area, city mode the city, and country-city mode both.
                // Text search keeps the entity as chosen.
                currentCountry = entity.getCountry();
                filterEntity = entity;
                page = 0;
                if (showType == SHOW_RANK) {
                    filterEntity.setCountry(locationParts[0]);
                    if (locationParts[1].equals(allText)) {
                        filterEntity.setState(filterEntity.getState());
                    } else {
                        filterEntity.setState(locationParts[1]);
                    }
                    currentCountry = locationParts[0];

                } else if (showType == SHOW_AREA) {
                    filterEntity.setArea(searchParams);
                } else if (showType == SHOW_CITY) {
                    filterEntity.setCities(locationParts[1]);
                } else if (showType == SHOW_COUNTRY_CITY) {
                    filterEntity.setCountry(locationParts[0]);
                    filterEntity.setCities(locationParts[1]);
                }
                loadData(true);

            }
        });


        rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dim overlay however the rank popup was closed.
                transparentView.setVisibility(View.GONE);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position indexes the list that the adapter was built from, and the uniId
                // goes to the detail route.
                UniversModel chosenUniversity = universities.get(position);
                ARouter.getInstance().build("/uni/detail")
                        .withString("uniId", chosenUniversity.get_id())
                        .navigation();
                AnimationUtil.transitionRightToLeft(FilterSearchActivity.this);
            }
        });
    }

    /**
     * Posted with a delay from the rank item listener; a field so the same instance can be posted
     * each time.
     */
    Runnable dismissRankRunnable = new Runnable() {

        @Override
        public void run() {
            rankPopup.dismiss();
        }
    };

    @Override
    protected void initView() {
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        emptyView.setShowText(getResources().getText(R.string.not_find_school) + "");

        searchBar = (LinearLayout) findViewById(R.id.searchbar);
        rankLayout = (LinearLayout) findViewById(R.id.rankLayout);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        rankSpinnerTv = (TextView) findViewById(R.id.rank_spinnerTv);
        chooseTv = (TextView) findViewById(R.id.chooseTv);
        transparentView = findViewById(R.id.transparentView);
        // The popups are created here because initEvent attaches listeners to them.
        rankPopup = new SpinnerPopupWindow(this, false, true);
        initHandler();
        filterPopup = new FilterPopupWindow(this);
        //设置特效
        filterPopup.setAnimationStyle(R.style.popwindow_anim_style);
        rankPopup.setAnimationStyle(R.style.popwindow_anim_style);

        topTitleName = (TextView) findViewById(R.id.top_title_name);
        topLeftImage = (ImageView) findViewById(R.id.top_left_image);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        // Pulling is turned off in both directions; more pages come from scroll loading.
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);

        // The localized strings are loaded here because parseLocation and the builders compare
        // against allText and australiaName.
        australiaName = getResources().getString(R.string.Australia);
        localRankType = getResources().getString(R.string.Server_local_rank);
        worldRankType = getResources().getString(R.string.Server_world_rank);
        allText = getResources().getString(R.string.All);

        // Registered before logicEvent sets the title; the text is read at the first pre-draw.
        adjustTitleMargin();
        initCountAnimation();
    }

    @Override
    protected void logicEvent() {
        Bundle bundle = getIntent().getExtras();
        // The params must be non-empty or nothing is requested and the list stays blank.
        searchParams = bundle.getString("params");
        showType = bundle.getInt(KEY_SHOW);
        if (searchParams == null || searchParams.equals("")) {
            return;
        }
        // Rank mode starts with the local-rank label until the first response replaces the spinner
        // text.
        if (showType == SHOW_RANK)
            rankSpinnerTv.setText(R.string.local_rank);
        if (showType == SHOW_TEXT_SEARCH) {
            topTitleName.setText(searchParams);
        } else if (showType == SHOW_CITY) {
            orderField = ORDER_TI;
            parseLocation();
        } else if (showType == SHOW_AREA) {
            topTitleName.setText(searchParams);
        } else if (showType == SHOW_COUNTRY_CITY) {
            parseLocation();
        } else {
            parseLocation();
        }
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rankLayout:
                // The filter popup is closed first so that only one popup is open at a time.
                if (filterPopup.isShowing())
                    filterPopup.dismiss();
                if (rankPopup.isShowing()) {
                    rankPopup.dismiss();
                } else {
                    rankPopup.setWidth(searchBar.getWidth());
                    rankPopup.showAsDropDown(rankLayout);
                    // Before the first response there is no adapter, so the popup opens without a
                    // selection being restored.
                    if (rankAdapter == null) {
                        return;
                    }
                    rankAdapter.setSelection(selectedRankIndex);
                    refreshPopupState();
                }
                break;
            case R.id.filterLayout:
                // Read before the rank popup closes and before this toggle, so
                // updateChooseTextColor can use the earlier state.
                wasFilterShowing = filterPopup.isShowing();
                if (rankPopup.isShowing())
                    rankPopup.dismiss();
                if (!wasFilterShowing) {
                    if (showType == SHOW_TEXT_SEARCH) {
                        filterPopup.showCountryMode();
                    } else if (showType == SHOW_RANK) {
                        // In state mode, the first flag says whether the page covers the whole
                        // country. The restore flag is true while no state has been confirmed yet.
                        if (allText.equals(locationParts[1])) {
                            filterPopup.showStateMode(true, countryIndex);
                        } else {
                            filterPopup.showStateMode(false, countryIndex);
                        }
                        if (filterEntity != null && filterEntity.getState() != null) {
                            filterPopup.restoreSelection(locationParts, false);
                        } else {
                            filterPopup.restoreSelection(locationParts, true);
                        }
                    } else if (showType == SHOW_AREA) {
                        // The course mode flag is true while no subject has been confirmed.
                        if (filterEntity != null && filterEntity.getSubject() != null)
                            filterPopup.showCourseMode(false, searchParams);
                        else
                            filterPopup.showCourseMode(true, searchParams);

                    } else if (showType == SHOW_CITY) {
                        filterPopup.showSubjectsOnly();
                    } else if (showType == SHOW_COUNTRY_CITY) {
                        filterPopup.showSubjectsOnly();
                    }
                    filterPopup.showAsDropDown(rankLayout, 0, 0, Gravity.BOTTOM);

                } else {
                    filterPopup.dismiss();
                }
                updateChooseTextColor();
                refreshPopupState();
                break;
            case R.id.transparentView:
                if (rankPopup.isShowing()) {
                    rankPopup.dismiss();
                }
                break;
            case R.id.top_left_image:
                exitActivity();
                break;
            default:
                break;
        }

        // Checked after the switch so the empty view's retry child, registered in the error
        // callbacks, triggers a fresh load.
        if (v == emptyView.getChildAt(0)) {
            loadData(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back键退回activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the filter popup first, then the rank popup, and uses up the key in each
            // case. Only when both are closed does it leave the activity.
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                refreshPopupState();
                return true;
            } else if (rankPopup.isShowing()) {

                rankPopup.dismiss();
                transparentView.setVisibility(View.GONE);
                return true;
            }

            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        // The layout must contain every id that initView looks up.
        return R.layout.filter_search;
    }
}

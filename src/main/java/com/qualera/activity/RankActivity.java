/*
 * Shows a paged list of university rankings of one of two kinds, picked by the int "params" extra,
 * and appends each new page as the user scrolls to the bottom. logicEvent sets the order key and
 * title from that type and sends page 0. Each scroll-load raises page and sends the next request.
 * Both requests use the body that buildRequestJson builds from rankType, page, order and the
 * static countryName. UniversityCallback parses the "universities" array into the shared
 * universities list, creates the adapter once, refreshes it, and then tells the list view whether
 * more pages remain. Tapping a row opens the college detail page with that row's id.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.adapter.UniversityRankAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.activity.CollegeIntroducedActy;
import com.qualera.model.UniversModel;
import com.qualera.mypullrefresh.PullToRefreshBase;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Compared with the "params" extra in logicEvent; any other value, including the default 0,
     * leaves order empty and the title unset.
     */
    public static final int TYPE_TI = 1;
    public static final int TYPE_QS = 2;

    /**
     * 默认国家为英国的排名
     */
    public static String countryName = "";
    /**
     * Sort keys sent as "order" in the request body, one per rank type.
     */
    private static final String ORDER_TI = "ranking_ti";
    private static final String ORDER_QS = "ranking_qs";
    private ImageView backImage;
    private TextView titleView;
    private PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged shows new rows;
     * rows are only appended here, never cleared.
     */
    private List<UniversModel> universities = new ArrayList<>();
    private UniversityRankAdapter adapter;
    /**
     * Page index sent in the request; it starts at 0 for the first load and is raised before each
     * scroll-load request.
     */
    private int page = 0;
    /**
     * Set by showUniversities from whether the last page had rows, then handed to the list view in
     * onAfter.
     */
    private boolean hasMoreData = true;
    private String order = "";


    private int rankType;

    @Override
    protected int layoutId() {
        return R.layout.rank;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.top_left_image);
        titleView = (TextView) findViewById(R.id.top_title_name);
        //上拉，下拉支持init
        pullListView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        //不允许上拉加载
        pullListView.setPullLoadEnabled(false);
        //不允许下拉刷新
        pullListView.setPullRefreshEnabled(false);
        //允许滚动加载
        pullListView.setScrollLoadEnabled(true);
        //获取到实际的ListView,进行ListView的初始化
        listView = pullListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.color.settings_cut_line));
        listView.setDividerHeight(1);
        //默认是英国
        countryName = getResources().getString(R.string.UK);

    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(this);
        initRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into universities.
                UniversModel universModel = universities.get(position);
                openActivity(universModel.get_id(), CollegeIntroducedActy.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            closePage();
        }
    }

    /**
     * 下拉刷新，上拉加载
     */
    private void initRefresh() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment comes before building the body, so the first scroll-load asks for
                // page 1 after the initial page 0.
                page++;
                ApiClient.postAppSearch(buildRequestBody(), new UniversityCallback());
                LogUtils.logInfoWithTag("test", "上拉加载");
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }

    @Override
    protected void logicEvent() {
        // Defaults to 0 when the caller passes no "params" int, in which case neither branch below
        // matches.
        rankType = getIntent().getIntExtra("params", 0);
        if (rankType == TYPE_TI) {//英文排名
            order = ORDER_TI;
            titleView.setText(R.string.rank_en_title2);
        } else if (rankType == TYPE_QS) {//QS排名
            titleView.setText(R.string.QSRank);
            order = ORDER_QS;
        }
        // First request, with page still 0.
        ApiClient.postAppSearch(buildRequestBody(), new UniversityCallback());
    }


    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();

    }

    private void closePage() {
        this.finish();
        AnimationUtil.playExitTransition(this);
    }


    /**
     * 拼装国家的filter
     */
    private JSONArray buildFilters() {
        JSONArray filters = new JSONArray();
        JSONObject filter = new JSONObject();
        try {
            filter.put("name", "country");
            filter.put("value", countryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        filters.put(filter);
        return filters;
    }

    /**
     * 拼装搜索学校的Body
     */
    private String buildRequestBody() {
        JSONObject body = new JSONObject();
        body = buildRequestJson();

        return body.toString();
    }

    /**
     * 拼装搜索学校的Json Object
     */
    private JSONObject buildRequestJson() {
        JSONObject body = new JSONObject();
        JSONArray filters = buildFilters();
        try {
            // Only the TI ranking is narrowed to countryName; a QS request carries page, size and
            // order with no "filters" key.
            if (rankType == TYPE_TI) {
                body.put("filters", filters);
            }
            body.put("page", page);
            // Fixed page size of 30 rows per request.
            body.put("size", 30);
            body.put("order", order);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }


    private class UniversityCallback extends BaseCallback {
        @Override
        public void onResponse(Call call, String response) {
            showUniversities(response);
        }

        @Override
        public void onAfter() {
            // Pushes the latest hasMoreData to the list and ends both refresh states, so the
            // loading footer resets whichever way the load was started.
            pullListView.setHasMoreData(hasMoreData);
            pullListView.onPullDownRefreshComplete();
            pullListView.onPullUpRefreshComplete();
        }
    }

    /**
     * 展示排名列表
     *
     * @param result
     */
    private void showUniversities(String result) {
        //解析josn
        String universityData = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // If the response is not JSON or lacks "universities", the exception is only logged
            // and parsing goes on with the initial empty string.
            universityData = jsonObject.getString("universities");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        List<UniversModel> universityList = gson.fromJson(universityData, new TypeToken<List<UniversModel>>() {
        }.getType());

        // A missing or empty page stops further scroll-loading and leaves the existing rows and
        // adapter unchanged.
        if (universityList == null || universityList.size() == 0) {
            hasMoreData = false;
            return;
        }
        hasMoreData = true;


        universities.addAll(universityList);
        // The adapter is built only on the first non-empty page; later pages reuse it because it
        // shares the universities list.
        if (adapter == null) {
            adapter = new UniversityRankAdapter(this, universities, rankType);
            listView.setAdapter(adapter);
        }
        LogUtils.logInfoWithTag("SearchCollege", "showUniverList的size=" + universities.size());
        adapter.notifyDataSetChanged();


    }

    /**
     * @param id    入参数
     * @param clazz 要打开的Activity
     */
    private void openActivity(String id, Class<? extends BaseActivity> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("params", id);
        this.startActivity(intent);
        AnimationUtil.playEnterTransition(this);
    }


}

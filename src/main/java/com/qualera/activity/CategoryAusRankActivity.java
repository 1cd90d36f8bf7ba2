/*
 * Lists Australian universities in five pinned-header sections by their ranking_ti value, from "5"
 * first down to "1". logicEvent picks a cache key by language. It then either parses the cached
 * university JSON, or fetches it with ApiClient.postAustraliaRanking, caches the "universities"
 * string and parses that. Parsing sorts each university into one of five lists and binds them to a
 * RankSectionAdapter. The click listener maps the section back to the same list and opens
 * CollegeIntroducedActy with the university id. initView must run before logicEvent because it
 * creates the lists the parser fills.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.adapter.RankSectionAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.activity.CollegeIntroducedActy;
import com.qualera.model.UniversModel;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceStore;
import com.qualera.util.UserUtils;
import com.qualera.view.headlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAusRankActivity extends BaseActivity {

    /**
     * Sent as the "desc" value of the request JSON built by buildRequestJson.
     */
    private static final int DESCENDING = -1;

    public static final String RANKING_FIELD = "ranking_ti";

    /**
     * Static and set in initView from the Australia string resource; buildFilterArray reads it for
     * the country filter, and being static it is shared by all instances.
     */
    public static String country = "";
    private List<String> rankKeys = new ArrayList<String>();
    private RankSectionAdapter adapter;
    private ImageView backImage;
    private TextView titleText;
    private List<UniversModel> rank5List;
    private List<UniversModel> rank4List;
    private List<UniversModel> rank3List;
    private List<UniversModel> rank2List;
    private List<UniversModel> rank1List;
    private String cacheKey;
    private PinnedHeaderListView listView;
    /**
     * Page size placed in the request JSON; the page index there is always 0.
     */
    private int pageSize = 100;

    private boolean chinese;

    @Override
    protected int layoutId() {

        return R.layout.category_aus_rank;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true,false);
    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        listView.setOnItemClickListener(new PinnedHeaderListView.PinnedHeaderClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int section, int position,
                          long l) {
                UniversModel uModel = null;
                // Section indexes run opposite to rank values: section 0 is rank "5" and section 4
                // is rank "1", matching the order the lists are given to the adapter in
                // setupAdapter. For example section 1, position 3 is the fourth university with
                // ranking "4".
                switch (section) {
                    case 0:
                        uModel = rank5List.get(position);
                        break;
                    case 1:
                        uModel = rank4List.get(position);
                        break;
                    case 2:
                        uModel = rank3List.get(position);
                        break;
                    case 3:
                        uModel = rank2List.get(position);
                        break;
                    case 4:
                        uModel = rank1List.get(position);
                        break;
                }
                openCollegeDetail(uModel.get_id(), CollegeIntroducedActy.class);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterview, View view, int section, long l) {

            }

        });
    }

    @Override
    protected void initView() {
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedHeadListView);
        country = getResources().getString(R.string.Australia);
        titleText = (TextView) findViewById(R.id.top_title_name);
        backImage = (ImageView) findViewById(R.id.top_left_image);
        titleText.setText(R.string.rank_au_title2);
        initLists();

    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closeActivity();
    }

    @Override
    protected void logicEvent() {
        String language = UserUtils.getLanguage();
        // Exactly "zh-cn" selects the Chinese cache; any other language, including "zh-tw", uses
        // the English one.
        if (language.equals("zh-cn")) {
            chinese = true;
            cacheKey = "aus_rank_zh";
        } else {
            chinese = false;
            cacheKey = "aus_rank_en";
        }
        String rankCache = PreferenceStore.getString(cacheKey);
        if (rankCache.equals("")) {
            ApiClient.postAustraliaRanking(this, new BaseCallback() {

                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String universities = jsonObject
                                .getString("universities");
                        // The universities string is cached before parsing, so the next visit
                        // reads it from the cache and skips the request.
                        PreferenceStore.putString(cacheKey, universities,
                                Activity.MODE_PRIVATE);
                        parseRankings(universities);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });
        } else {
            parseRankings(rankCache);
        }
    }

    private void openCollegeDetail(String id, Class<? extends BaseActivity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("params", id);
        startActivity(intent);
        AnimationUtil.animateOpen(this);
    }

    /**
     * Any exception from Gson or from sorting is caught and printed; setupAdapter is then not
     * reached and no adapter is bound.
     */
    private void parseRankings(String rankings) {
        try {
            List<UniversModel> univers = new Gson().fromJson(rankings,
                    new TypeToken<List<UniversModel>>() {
                    }.getType());
            distributeRankings(univers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void distributeRankings(List<UniversModel> univers) {
        // Each university goes into the list matching its ranking_ti string, and values other than
        // "1" to "5" are dropped. The lists are only appended to, so this expects one call per
        // activity instance. The adapter is still bound when the input is empty.
        if (univers.size() != 0) {
            for (int i = 0; i < univers.size(); i++) {
                UniversModel uModel = univers.get(i);
                String ranking = uModel.getRanking_ti();
                if (ranking.equals("1")) {
                    rank1List.add(uModel);
                } else if (ranking.equals("2")) {
                    rank2List.add(uModel);
                } else if (ranking.equals("3")) {
                    rank3List.add(uModel);
                } else if (ranking.equals("4")) {
                    rank4List.add(uModel);
                } else if (ranking.equals("5")) {
                    rank5List.add(uModel);
                }
            }
        }
        setupAdapter();

    }

    private void closeActivity() {
        finish();
        AnimationUtil.animateClose(this);
    }

    /**
     * Builds
     * {"filters":[{"name":"country","value":country}],"page":0,"size":100,"order":"ranking_ti","desc":-1};
     * a failed put is printed and the partly filled object returned.
     */
    private JSONObject buildRequestJson() {
        JSONObject rjson = new JSONObject();
        JSONArray jArray = buildFilterArray();
        try {
            rjson.put("filters", jArray);
            rjson.put("page", 0);
            rjson.put("size", pageSize);
            rjson.put("order", RANKING_FIELD);
            rjson.put("desc", DESCENDING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rjson;
    }

    private JSONArray buildFilterArray() {
        JSONArray filtersArray = new JSONArray();
        JSONObject filter = new JSONObject();
        try {
            filter.put("name", "country");
            filter.put("value", country);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        filtersArray.put(filter);
        return filtersArray;
    }

    /**
     * Returns the request JSON as text and logs it under a debug tag.
     */
    private String requestJsonString() {
        JSONObject json = new JSONObject();
        json = buildRequestJson();
        LogUtils.logDebugWithTag("FilterSearchActivity",
                "----->需要上传的参数为:" + json.toString());
        return json.toString();
    }

    private void setupAdapter() {

        // rank5List is passed first so it becomes section 0, which the click listener relies on.
        adapter = new RankSectionAdapter(
                this, rankKeys, rank5List, rank4List, rank3List, rank2List,
                rank1List);
        listView.setAdapter(adapter);
    }

    private void initLists() {

        rank5List = new ArrayList<UniversModel>();
        rank4List = new ArrayList<UniversModel>();
        rank3List = new ArrayList<UniversModel>();
        rank2List = new ArrayList<UniversModel>();
        rank1List = new ArrayList<UniversModel>();
        // Keys "1" to "5" are added in ascending order, while the lists are handed to the adapter
        // from rank 5 down.
        for (int i = 1; i <= 5; i++) {
            rankKeys.add(String.valueOf(i));
        }
    }

}

/*
 * Shows a two-pane picker for one country, with states in one list and the selected state's cities
 * in the other, then hands the chosen place to the filter search screen. The country name arrives
 * in the "country" extra set by start. loadCountryData gets the countries JSON from a local cache
 * or the API, and parseCountryData picks the matching country, puts a "全部" entry at the top of
 * each list and preselects the first real state. The click listeners share the parsed CountryBean
 * and selectedState, which openFilterSearch reads to build the search parameters.
 */
package com.qualera.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.main.bean.CountryBean;
import com.qualera.main.bean.CountryBean.StatesBean;
import com.qualera.main.bean.CountryBean.StatesBean.CitiesBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.CacheManager;
import com.qualera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CountryCityDetailActivity extends BaseActivity {
    TitleBar titleBar;
    ListView cityListView;
    ListView stateListView;
    private View statusView;

    /**
     * The state whose cities currently fill cityListView; it is assigned before setupListeners
     * attaches the city click handler, and each click on a row other than 0 replaces it.
     */
    private StatesBean selectedState;

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        titleBar = (TitleBar) findViewById(R.id.titlebar_country_city_detail);
        cityListView = (ListView) findViewById(R.id.listview_country_city_list);
        stateListView = (ListView) findViewById(R.id.listview_country_state_list);
    }

    @Override
    protected void logicEvent() {
        loadCountryData();
    }

    /**
     * Reads the list live through country.getStates(), so selection flags changed elsewhere show
     * up the next time getView runs.
     */
    class StateAdapter extends BaseAdapter {


        CountryBean country;

        public StateAdapter(CountryBean countrys) {
            this.country = countrys;

        }

        @Override
        public StatesBean getItem(int position) {
            return country.getStates().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listeners rely on the position argument instead.
            return 0;
        }

        @Override
        public int getCount() {
            // A null state list shows an empty list instead of throwing.
            if (country.getStates() != null) {
                return country.getStates().size();
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StateViewHolder holder;
            // A row is inflated only when there is no view to reuse; the holder stored as the tag
            // spares the findViewById lookup on recycled rows.
            if (convertView == null) {
                holder = new StateViewHolder();
                View view = View.inflate(mContext, R.layout.item_state_list_country_detail, null);
                holder.textView = (TextView) view.findViewById(R.id.textview_state_list_item);
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (StateViewHolder) convertView.getTag();
            }
            // The selected state is drawn on white with the tag color; all other states use the
            // page background and the main text color.
            if (country.getStates().get(position).isSelected()) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
                holder.textView.setTextColor(getResources().getColor(R.color.tag_color));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg_page_background));
                holder.textView.setTextColor(getResources().getColor(R.color.text_main));
            }
            holder.textView.setText(country.getStates().get(position).getName());
            return convertView;
        }

    }

    class StateViewHolder {
        public TextView textView;
    }

    /**
     * Builds a fresh adapter over the given state's cities on every state change instead of
     * updating a shared one.
     */
    private void showCities(final int position, final StatesBean state) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public CitiesBean getItem(int position) {
                return state.getCities().get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getCount() {
                // Guards against both a null state and a null city list, so the pane shows empty
                // instead of crashing.
                if (state != null && state.getCities() != null) {
                    return state.getCities().size();
                }
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                CityViewHolder holder;
                if (convertView == null) {
                    holder = new CityViewHolder();
                    View view = View.inflate(mContext, R.layout.item_city_list_country_detail, null);
                    holder.textView = (TextView) view.findViewById(R.id.textview_city_list_item);
                    view.setTag(holder);
                    convertView = view;
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                holder.textView.setText(state.getCities().get(position).getName());
                return convertView;
            }
        };
        cityListView.setAdapter(adapter);
    }

    class CityViewHolder {
        public TextView textView;


    }

    /**
     * The name passed here must equal a CountryBean name in the JSON exactly, since
     * parseCountryData matches it with equals.
     */
    public static void start(Context context, String country) {
        Intent intent = new Intent(context, CountryCityDetailActivity.class);
        intent.putExtra("country", country);
        context.startActivity(intent);
    }

    /**
     * Picking "全部" searches the whole state (show 1, name = state name), and any other city
     * searches that city (show 4). For example, country "A", state "B", city "全部" gives params
     * "A-B" with show 1, and city "C" gives "A-C" with show 4. The added "全部" state with its "全部"
     * city gives "A-全部" with show 1.
     */
    private void openFilterSearch(String country, StatesBean state, int position) {
        Bundle bundle = new Bundle();
        String name = "";
        if (state.getCities().get(position).getName().equals("全部")) {
            name = state.getName();
        } else {
            name = state.getCities().get(position).getName();
        }
        if (state.getCities().get(position).getName().equals("全部") && state.getName().equals("全部")) {
            bundle.putInt("show", 1);
        } else if (state.getCities().get(position).getName().equals("全部")) {
            bundle.putInt("show", 1);
        } else {
            bundle.putInt("show", 4);
        }
        bundle.putString("params", new StringBuffer().append(country).append("-").append(name).toString());
        Intent intent = new Intent(mContext, FilterSearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        AnimationUtil.transitionRightToLeft((Activity) mContext);
    }


    /**
     * The cache key is "country" plus the country name. On a miss, the API response is cached with
     * a lifetime argument of 300 only if parsing does not throw, so a response that fails to parse
     * is not stored.
     */
    protected void loadCountryData() {

        final String strCountry = getIntent().getStringExtra("country");
        titleBar.setTitle(strCountry);

        // 读取城市的缓存
        String data = CacheManager.get(mContext).getAsString("country" + strCountry);
        // An empty cached string counts as a miss and triggers a network request.
        if (TextUtils.isEmpty(data)) {
            ApiClient.getCountriesJsonForLanguage(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {

                    try {
                        parseCountryData(response, strCountry);
                        CacheManager.get(mContext).put("country" + strCountry, response, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Cached data goes through the same parser; a parse error is only logged, and both
            // lists stay empty.
            try {
                parseCountryData(data, strCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the JSON array, takes the first country whose name equals strCountry, and returns
     * quietly when there is no array or no match. It edits the parsed beans in place: a "全部" state
     * goes in at index 0, and every state, that one included, gets a "全部" city at index 0, so
     * cities [X, Y] become [全部, X, Y]. Index 1 is therefore the first real state. A country with
     * no real states makes get(1) throw, and that exception reaches the catch in loadCountryData.
     */
    private void parseCountryData(String data, String strCountry) {
        Gson gson = new Gson();
        List<CountryBean> countrys = gson.fromJson(data, new TypeToken<List<CountryBean>>() {
        }.getType());
        if (countrys == null) {
            return;
        }
        CountryBean country = null;
        for (int i = 0; i < countrys.size(); i++) {
            if (countrys.get(i).getName().equals(strCountry)) {
                country = countrys.get(i);
                break;
            }
        }

        if (country == null) {
            return;
        }

        StatesBean s = new StatesBean();
        s.setName("全部");
        s.setSelected(false);
        List<StatesBean> states = country.getStates();
        states.add(0, s);
        country.setStates(states);
        for (int i = 0; i < country.getStates().size(); i++) {
            List<CitiesBean> cities = country.getStates().get(i).getCities();
            if (cities == null) {
                cities = new ArrayList<>();
            }
            CitiesBean city = new CitiesBean();
            city.setName("全部");
            cities.add(0, city);
            country.getStates().get(i).setCities(cities);
        }
        // 设置城市
        country.getStates().get(1).setSelected(true);
        showCities(1, country.getStates().get(1));

        selectedState = country.getStates().get(1);

        setupListeners(country);
    }

    private void setupListeners(final CountryBean country) {
        StateAdapter adapter = new StateAdapter(country);
        stateListView.setAdapter(adapter);

        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the added "全部" state; clicking it opens a country-wide search at once,
                // using its own "全部" city at index 0, instead of changing the selection.
                if (position == 0) {
                    openFilterSearch(country.getName(), country.getStates().get(0), 0);
                } else {
                    // Only the clicked state stays flagged as selected; a new adapter is set so
                    // every row redraws with the updated colors.
                    for (int i = 0; i < country.getStates().size(); i++) {
                        if (i == position) {
                            country.getStates().get(i).setSelected(true);
                        } else {
                            country.getStates().get(i).setSelected(false);
                        }
                    }
                    StateAdapter adapter = new StateAdapter(country);
                    stateListView.setAdapter(adapter);
                    selectedState = country.getStates().get(position);
                    showCities(position, country.getStates().get(position));
                }
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedState == null) {
                    return;
                } else {
                    // The city position indexes selectedState's city list, which is the list
                    // currently shown, so the clicked row and the city stay aligned.
                    openFilterSearch(country.getName(), selectedState, position);
                }

            }
        });
    }

    @Override
    protected void initEvent() {
        // The back arrow closes the screen without setting a result.
        titleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int layoutId() {

        return R.layout.activity_country_city_detail;
    }
}

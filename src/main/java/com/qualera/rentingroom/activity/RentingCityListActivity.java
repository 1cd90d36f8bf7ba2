/*
 * Shows two alphabetical city lists, one per nation, on the same screen, and lets the user switch
 * between them from a popup under the nation button. loadCities fills each list: it takes the
 * response's cities grouped by letter A to Z, stamps each city with its letter and hands the flat
 * list to setupUkList or setupAusList. Those methods wire up the adapter, an index bar that jumps
 * to a letter's first city, and a decoration fed each row's letter. Tapping a city saves it to
 * search history under its nation id, opens the room search for it and closes this screen.
 */
package com.qualera.rentingroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import app.network.rentingroom.api.RentingRoomApi;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.CityListAdapter;
import com.qualera.rentingroom.bean.BaseLetterBean;
import com.qualera.rentingroom.bean.RentingCityBean;
import com.qualera.rentingroom.bean.SearchKeyWordsBean;
import com.qualera.util.LogUtils;
import com.qualera.util.SearchHistoryDao;
import com.qualera.widget.indexlayout.IndexDecoration;
import com.qualera.widget.indexlayout.IndexLayout;

import java.util.ArrayList;
import java.util.List;

public class RentingCityListActivity extends BaseActivity {

    public static final int REQUEST_CITY = 1;
    private RecyclerView ukRecyclerView;
    private RecyclerView ausRecyclerView;
    private IndexLayout ukIndexLayout, ausIndexLayout;
    private ImageView backButton,nationChangeButton;
    
    private LinearLayoutManager ukLayoutManager,ausLayoutManager;
    /**
     * Each list is created here and handed both to its adapter and to loadCities, so the response
     * fills the same object that the adapter and the index listeners read.
     */
    private List<BaseLetterBean> ukCities =new ArrayList<>(); CityListAdapter ukAdapter=new CityListAdapter(this, ukCities);
    private List<BaseLetterBean> ausCities=new ArrayList<>(); CityListAdapter ausAdapter=new CityListAdapter(this, ausCities);

    /**
     * Expects letterCities already grouped by initial in A to Z order, as loadCities builds it;
     * the index bar and the jump search both rely on that grouping.
     */
    private void setupAusList(List<BaseLetterBean> letterCities) { // 澳洲

        ausAdapter.setData(letterCities);
        ausAdapter.notifyDataSetChanged();
        ausAdapter.setOnItemCLickListener((v,p) -> {
            // History is saved under nation id 4, the same id this list was loaded with in
            // initView.
            saveSearchHistory(4,letterCities.get(p),"city");
            SearchRoomDetailActivity.start(mContext,letterCities.get(p).id, letterCities.get(p).name_cn,"city");
            // Finishing after the launch means pressing back in the search does not return to this
            // list.
            this.finish();
        });

        IndexDecoration indexDecoration = new IndexDecoration(mContext) {
            @Override
            public String getIndexTitle(int pos) {
                // Gives the decoration the letter that addInitial stamped on the row at pos.
                return letterCities.get(pos).initial;
            }

        };

        ausRecyclerView.addItemDecoration(indexDecoration);
        ausLayoutManager = new LinearLayoutManager(this);
        ausRecyclerView.setLayoutManager(ausLayoutManager);
        ausRecyclerView.setAdapter(ausAdapter);

        //设置右侧IndexBar集合数据
        List<String> list = new ArrayList<>();
        // Collects each distinct initial in first-seen order; with cities under A, A, C the bar
        // shows A then C.
        for (BaseLetterBean city : letterCities) {
            if (!list.contains(city.initial)) list.add(city.initial);
        }

        ausIndexLayout.setIndexBarHeightRatio(0.9f);
        ausIndexLayout.getIndexBar().setIndexsList(list);
        ausIndexLayout.getIndexBar().setIndexChangeListener(s -> {
            // Linear search for the first city with the chosen letter, which is then scrolled to
            // the top; with rows A, A, C, tapping C scrolls to position 2. A letter with no city
            // does nothing.
            for (int i = 0; i < letterCities.size(); i++) {
                if (s.equals(letterCities.get(i).initial)) {
                    ausLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
    }

    private void setupUkList(List<BaseLetterBean> letterCities) { // 英国

        // Same wiring as setupAusList, but for the UK views and nation id 0.
        ukAdapter.setData(letterCities);
        ukAdapter.notifyDataSetChanged();
        ukAdapter.setOnItemCLickListener((v,p) -> {
            saveSearchHistory(0,letterCities.get(p),"city");
            SearchRoomDetailActivity.start(mContext,letterCities.get(p).id, letterCities.get(p).name_cn,"city");
            this.finish();
        });

        IndexDecoration indexDecoration = new IndexDecoration(mContext) {
            @Override
            public String getIndexTitle(int pos) {
                return letterCities.get(pos).initial;
            }

        };

        ukRecyclerView.addItemDecoration(indexDecoration);
        ukLayoutManager = new LinearLayoutManager(this);
        ukRecyclerView.setLayoutManager(ukLayoutManager);
        ukRecyclerView.setAdapter(ukAdapter);

        //设置右侧IndexBar集合数据
        List<String> list = new ArrayList<>();
        for (BaseLetterBean city : letterCities) {
            if (!list.contains(city.initial)) list.add(city.initial);
        }

        ukIndexLayout.setIndexBarHeightRatio(0.9f);
        ukIndexLayout.getIndexBar().setIndexsList(list);
        ukIndexLayout.getIndexBar().setIndexChangeListener(s -> {
            for (int i = 0; i < letterCities.size(); i++) {
                // ukCities is the very list passed in as letterCities from loadCities, so this
                // reads the same rows.
                if (s.equals(ukCities.get(i).initial)) {
                    ukLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });

    }


    /**
     * Stamps the given letter onto each city object in place and returns the cities in a new list
     * in the same order; a null or empty group yields an empty list, so a letter with no cities
     * adds nothing.
     */
    private ArrayList<BaseLetterBean> addInitial(String initial, List<? extends BaseLetterBean> cities) {
        ArrayList<BaseLetterBean> items = new ArrayList<>();
        if (cities == null || cities.size() == 0) return items;
        for (int i = 0, size = cities.size(); i < size; i++) {
            cities.get(i).initial = initial;
            items.add(cities.get(i));
        }
        return items;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_renting_city_list;
    }

    @Override
    protected void initView() {
        ukRecyclerView =  findViewById(R.id.recyclerview_room_city_list_UK);
        ausRecyclerView =  findViewById(R.id.recyclerview_room_city_list_AUS);
        ukIndexLayout =  findViewById(R.id.indexlayout_room_city_list_UK);
        ausIndexLayout =  findViewById(R.id.indexlayout_room_city_list_AUS);
        backButton =  findViewById(R.id.imageview_renting_city_back);
        nationChangeButton =  findViewById(R.id.imageview_renting_city_change_nation);
        // Nation id "0" is routed to setupUkList and any other id to setupAusList, so each call
        // must pass the list for the matching nation.
        loadCities("0",ukCities);
        loadCities("4",ausCities);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener((v)->finish());
        // Opens a drop-down under the nation button that picks which list is shown; the button is
        // disabled while the popup is up and re-enabled on dismiss, so only one popup exists at a
        // time.
        nationChangeButton.setOnClickListener((v)->{
            nationChangeButton.setClickable(false);
           PopupWindow pop_change_country=new PopupWindow( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View pop_change_country_view = View.inflate(mContext, R.layout.item_renting_nation_change, null);
            pop_change_country_view.findViewById(R.id.linearlayout_renting_nation_uk).setOnClickListener((vv)->{
                // v is the nation button itself, so its image changes to the chosen nation's icon.
                ImageLoader2.loadImage((ImageView) v, R.drawable.icon_renting_room_uk);
                showUkView();
                pop_change_country.dismiss();

            });
            pop_change_country_view.findViewById(R.id.linearlayout_renting_nation_aus).setOnClickListener((vv)->{
                ImageLoader2.loadImage((ImageView) v, R.drawable.icon_renting_room_aus);
                showAusView();
                pop_change_country.dismiss();

            });
            pop_change_country.setContentView(pop_change_country_view);
            pop_change_country.showAsDropDown(v);
            // Dims the whole window behind the popup; the dismiss listener restores full opacity.
            setWindowAlpha(0.5f);
            pop_change_country.setFocusable(true);
            pop_change_country.setOutsideTouchable(false);
            pop_change_country.setBackgroundDrawable(null);
            // The content view takes focus so that the key listener below receives the back key
            // while the popup is showing.
            pop_change_country.getContentView().setFocusable(true);
            pop_change_country.getContentView().setFocusableInTouchMode(true);
            pop_change_country.update();
            pop_change_country.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back closes only the popup and the key is consumed, so the same press does
                    // not also leave the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        pop_change_country.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pop_change_country.setOnDismissListener(()->{
                //在dismiss中恢复透明度
                setWindowAlpha(1.0f);
                nationChangeButton.setClickable(true);
            });
        });

        // The UK list is the one visible when the screen opens.
        showUkView();
    }

    @Override
    protected void logicEvent() {

    }

    /**
     * The alpha applies to the whole activity window: 0.5 dims it and 1.0 restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void showAusView() {
        ukRecyclerView.setVisibility(View.INVISIBLE);
        ukIndexLayout.setVisibility(View.INVISIBLE);
        ausRecyclerView.setVisibility(View.VISIBLE);
        ausIndexLayout.setVisibility(View.VISIBLE);
    }

    private void showUkView() {
        ukRecyclerView.setVisibility(View.VISIBLE);
        ukIndexLayout.setVisibility(View.VISIBLE);
        ausRecyclerView.setVisibility(View.INVISIBLE);
        ausIndexLayout.setVisibility(View.INVISIBLE);
    }

    public static void start(Context context){
        Intent starter = new Intent(context, RentingCityListActivity.class);
        context.startActivity(starter);
    }

    public static void startForResult(Activity context, int requestCode){
        Intent starter = new Intent(context, RentingCityListActivity.class);
        context.startActivityForResult(starter,requestCode);
    }

    /**
     * 搜索历史纪保存
     */
    private void saveSearchHistory(int nid, BaseLetterBean data, String type) {
        SearchHistoryDao mSearchHistoryDao = new SearchHistoryDao(getContext());
        SearchKeyWordsBean history = new SearchKeyWordsBean();
        history.id=data.id;
        // The stored name joins the Chinese name and the other name with one space, so name_cn X
        // and name Y are saved as "X Y".
        history.name=data.name_cn+" "+data.name;
        history.type = type;
        // History is keyed by the nation id as a string plus the city id; a city already saved for
        // that nation is not inserted again.
        Boolean isExists = mSearchHistoryDao.isExists(String.valueOf(nid), history.id);
        if (!isExists) {
            LogUtils.logDebugWithTag("SQLite", "isExists is " + isExists);
            mSearchHistoryDao.insert(String.valueOf(nid),history);
        }
        // A new DAO is opened for each save and closed here.
        mSearchHistoryDao.close();
    }

    private void loadCities(String nationId, List<BaseLetterBean> list_cities){
        RentingRoomApi roomApi=null;
        roomApi.getCityList(nationId, new ApiCallback() {

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                // Decodes the body bytes with the platform default charset and parses them into a
                // bean that holds one city list per letter.
                RentingCityBean bean=new Gson().fromJson(new String(response.getBody()),RentingCityBean.class);
                // Clearing first means a repeated response replaces the list instead of appending
                // to it.
                list_cities.clear();

                // Groups are appended in A to Z order, so the flat list is sorted by letter; the
                // index bar and its jump search depend on this order.
                list_cities.addAll(addInitial("A",bean.A));list_cities.addAll(addInitial("B",bean.B));
                list_cities.addAll(addInitial("C",bean.C));list_cities.addAll(addInitial("D",bean.D));
                list_cities.addAll(addInitial("E",bean.E));list_cities.addAll(addInitial("F",bean.F));
                list_cities.addAll(addInitial("G",bean.G));list_cities.addAll(addInitial("H",bean.H));
                list_cities.addAll(addInitial("I",bean.I));list_cities.addAll(addInitial("J",bean.J));
                list_cities.addAll(addInitial("K",bean.K));list_cities.addAll(addInitial("L",bean.L));
                list_cities.addAll(addInitial("M",bean.M));list_cities.addAll(addInitial("N",bean.N));
                list_cities.addAll(addInitial("O",bean.O));list_cities.addAll(addInitial("P",bean.P));
                list_cities.addAll(addInitial("Q",bean.Q));list_cities.addAll(addInitial("R",bean.R));
                list_cities.addAll(addInitial("S",bean.S));list_cities.addAll(addInitial("T",bean.T));
                list_cities.addAll(addInitial("U",bean.U));list_cities.addAll(addInitial("V",bean.V));
                list_cities.addAll(addInitial("W",bean.W));list_cities.addAll(addInitial("X",bean.X));
                list_cities.addAll(addInitial("Y",bean.Y));list_cities.addAll(addInitial("Z",bean.Z));


                if("0".equals(nationId))setupUkList(list_cities);
                else setupAusList(list_cities);

            }

            @Override
            public void onFailure(ApiRequest request, Exception exception) {

            }
        });
    }
}

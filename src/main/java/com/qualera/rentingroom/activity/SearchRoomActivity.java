/*
 * Runs a keyword search screen for rooms. Each edit of the text field sends the current text to
 * RentingRoomApi.searchKeyWords along with the selected nation index. A matching reply is parsed
 * from JSON and shown in the result list, or the no-data label is shown instead. A history list
 * read through SearchHistoryDao is scoped by the same nation index and reloads after the nation
 * popup closes or the history is cleared. Tapping a result row stores it in history unless its id
 * is already there, and any row tap then opens either RoomMapActivity or SearchRoomDetailActivity,
 * depending on the launch extra, and finishes this screen. initEvent relies on the views that
 * initView looks up.
 */
package com.qualera.rentingroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.network.rentingroom.api.RentingRoomApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.RoomMapActivity;
import com.qualera.rentingroom.bean.SearchKeyWordsBean;
import com.qualera.util.SearchHistoryDao;
import com.qualera.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomActivity extends BaseActivity {

    /**
     * Holds the last parsed reply from searchKeyword; bindListView copies it, so a later reply
     * replacing this field does not change rows already bound.
     */
    private List<SearchKeyWordsBean> searchResults;
    private List<SearchKeyWordsBean> historyList;
    /**
     * Read from the is_from_map extra in initView, defaulting to false; when true a row tap opens
     * the map screen, otherwise the detail screen.
     */
    private Boolean fromMap;
    private ImageView changeNationView;
    private ImageView clearView;
    private TextView searchButton;
    private TextView clearHistoryView;
    private EditText searchEdit;
    private ListView historyListView;
    private ListView resultListView;
    private TextView noDataView;
    /**
     * Selected nation, passed as a string to the API and to every SearchHistoryDao call, so
     * searches and history are kept apart per value; the popup in initView sets it to 0 or 4.
     */
    private int nationIndex = 0;
    /**
     * Mode passed to bindListView: only rows bound with MODE_RESULT are written to history when
     * tapped.
     */
    private static final int MODE_HISTORY = 0;
    private static final int MODE_RESULT = 1;


    /**
     * Keeps the row's TextView as the row tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        public TextView text;
    }

    /**
     * Reads the stored keywords for the current nationIndex and binds them to the history list in
     * MODE_HISTORY; the DAO is opened and closed within the call.
     */
    private void loadHistory(final List<SearchKeyWordsBean> historyList){
        List<SearchKeyWordsBean> history = new ArrayList<>();
        SearchHistoryDao dao = new SearchHistoryDao(getContext());
        history = dao.getHistory(String.valueOf(nationIndex));
        bindListView(historyListView,history,MODE_HISTORY);
        dao.close();
    }

    /**
     * Replaces both the adapter and the click listener on each call; a null ListView is ignored
     * and a null list gives an empty adapter.
     */
    private void bindListView(ListView listView,List<SearchKeyWordsBean> list, final int mode){
        //将列表和ListView适配器绑定
        if(listView == null){
            return;
        }
        // A private copy, so the adapter and the click listener see the rows as they were at bind
        // time even if the caller's list is later replaced.
        final ArrayList<SearchKeyWordsBean> dataList = new ArrayList<>();
        if(list!=null){
            dataList.addAll(list);
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                ViewHolder holder;
                // A null convertView means a fresh row: inflate it and keep its TextView in a
                // holder; otherwise reuse the holder from the tag.
                if(convertView == null){
                    holder = new ViewHolder();
                    view = View.inflate(mContext, R.layout.item_renting_search_key_text,null);
                    holder.text = view.findViewById(R.id.textview_item_renting_search_key_text);
                    view.setTag(holder);
                }else {
                    view  = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                holder.text.setText(dataList.get(position).name);
                return view;
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if(mode == MODE_RESULT){
                SearchHistoryDao dao = new SearchHistoryDao(getContext());
                // Duplicate check by nation and row id, so tapping the same result twice stores it
                // only once.
                Boolean isExists = dao.exists(String.valueOf(nationIndex),dataList.get(position).id);
                if(!isExists){
                    LogUtils.logDebugWithTag("SQLite","isExists is " + isExists);
                    dao.insertKeyword(String.valueOf(nationIndex),dataList.get(position));
                }
                dao.close();
            }
            // From the map, the row's id and type go back to RoomMapActivity with three empty
            // strings and the fixed 2; otherwise the id, name and type go to the detail screen.
            // Either way this screen then finishes.
            if(fromMap){
                RoomMapActivity.startWithParams(mContext,"","","",dataList.get(position).id,dataList.get(position).type,2);
            }else {
                SearchRoomDetailActivity.start(mContext, dataList.get(position).id,dataList.get(position).name,dataList.get(position).type);
            }
            finish();
        });

    }


    /**
     * A failure shows the no-data label on the UI thread; a reply is parsed only if the field
     * still holds the same key.
     */
    private void searchKeyword(String key){
        RentingRoomApi.searchKeyWords(nationIndex+"", key , new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception exception) {
                runOnUiThread(()->{
                    showNoData();
                });
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                // A reply for text the field no longer holds is stale and is dropped.
                if(!key.equals(searchEdit.getText().toString())){
                    return;
                }
                // A null response or body leaves the current views as they are.
                if(response!=null&&response.getBody()!=null){
                    try {
                        Gson gson = new Gson();
                        // Expects a JSON array of SearchKeyWordsBean; a null or empty result ends
                        // in the no-data label, and a parse error is reported and also ends there.
                        searchResults = gson.fromJson(new String(response.getBody()),new TypeToken<List<SearchKeyWordsBean>>(){}.getType());
                        if(searchResults == null || searchResults.size() == 0){
                            showNoData();
                        }else {
                            showResults();
                            bindListView(resultListView,searchResults,MODE_RESULT);
                        }

                    }catch (Exception e){
                        MyApplication.getInstance().reportException(e);
                        showNoData();
                    }
                }
            }
        });
    }

    /**
     * Dims the whole activity window while the nation popup is open: 0.5 when shown, back to 1 in
     * the dismiss listener.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Launch helper; fromMap is stored under is_from_map, the key initView reads back.
     */
    public static void start(Context context,Boolean fromMap){
        Intent intent = new Intent(context,SearchRoomActivity.class);
        intent.putExtra("is_from_map",fromMap);
        context.startActivity(intent);
    }

    private void showResults(){
        resultListView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void showNoData(){
        noDataView.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.GONE);
    }

    /**
     * Shows the history for the starting nationIndex, then wires the buttons; the search button
     * only closes the screen.
     */
    @Override
    protected void initEvent() {
        loadHistory(historyList);
        searchButton.setOnClickListener(v->{
            finish();
        });
        clearHistoryView.setOnClickListener(v->{
            SearchHistoryDao dao = new SearchHistoryDao(SearchRoomActivity.this);
            // Clears stored keywords for the current nation only, then reloads so the list empties
            // at once.
            dao.deleteByCountry(String.valueOf(nationIndex));
            dao.close();
            loadHistory(historyList);
        });
        clearView.setOnClickListener(v->{
            // Setting empty text fires onTextChanged, which hides the result list, the no-data
            // label and this clear icon.
            searchEdit.setText("");
        });
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        Intent intent = getIntent();
        fromMap = intent.getBooleanExtra("is_from_map",false);
        changeNationView = findViewById(R.id.imageview_renting_search_change_nation);
        clearView = findViewById(R.id.imageview_renting_search_clear);
        searchEdit = findViewById(R.id.edittext_renting_search);
        searchButton = findViewById(R.id.textview_renting_search_btn);
        clearHistoryView = findViewById(R.id.textview_renting_search_clear_history);
        changeNationView.setOnClickListener(v ->{
            // Stays unclickable until the popup is dismissed, so a second tap cannot open another
            // popup on top.
            changeNationView.setClickable(false);
            final View view = v;
            final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            View viewUpView = View.inflate(mContext,R.layout.item_renting_nation_change,null);
            viewUpView.findViewById(R.id.linearlayout_renting_nation_uk).setOnClickListener(v1 -> {
                nationIndex = 0;
                ImageLoader2.loadImage((ImageView)view,R.drawable.icon_renting_room_uk);
                popupWindow.dismiss();
            });
            viewUpView.findViewById(R.id.linearlayout_renting_nation_aus).setOnClickListener(v1 -> {
                nationIndex = 4;
                ImageLoader2.loadImage((ImageView)view,R.drawable.icon_renting_room_aus);
                popupWindow.dismiss();
            });
            popupWindow.setContentView(viewUpView);
            // A background drawable together with outside touch lets a tap outside the popup
            // dismiss it, which runs the dismiss listener below.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(view);
            setWindowAlpha(0.5f);
            // Runs after either option or an outside tap: restores the dim, reloads history for
            // the possibly changed nationIndex and makes the icon clickable again.
            popupWindow.setOnDismissListener(()->{
                setWindowAlpha(1f);
                loadHistory(historyList);
                changeNationView.setClickable(true);
            });
        });
        historyListView = findViewById(R.id.listview_search_room_history);
        resultListView = findViewById(R.id.listview_search_room);
        noDataView = findViewById(R.id.textview_search_room_no_data);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change with non-empty text starts a new request, so fast typing can send
                // several; the stale check in onResponse keeps only the one matching the current
                // text.
                if(!TextUtils.isEmpty(s)){
                    searchKeyword(s.toString());
                    clearView.setVisibility(View.VISIBLE);
                }else {
                    // Empty text hides the results and the no-data label without touching the
                    // history list.
                    resultListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    clearView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_room;
    }

    @Override
    protected void logicEvent() {

    }
}

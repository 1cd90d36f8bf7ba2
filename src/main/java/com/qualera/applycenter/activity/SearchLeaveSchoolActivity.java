/*
 * Lets the user search a cached list of college names and returns one name to the launching
 * screen. Each edit of the search field rebuilds matchedColleges by substring match, then shows
 * either the result list or an empty panel that echoes the typed text. The item click listener
 * reads that same matchedColleges list, and the complete button instead takes the typed text
 * itself. Both paths store the choice in selectedCollege and call returnSelectedCollege, which
 * sets the result and closes the page. The view fields are looked up in initView, so initView must
 * run before initEvent and logicEvent.
 */
package com.qualera.applycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.applycenter.util.CollegeListCache;
import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchLeaveSchoolActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Filled once in initEvent from CollegeListCache before the text watcher is added; the watcher
     * scans it on every edit.
     */
    private String[] colleges;
    private String selectedCollege = "";
    private LinearLayout emptyLayout;
    private TextView emptyNameText, completeButton;
    private EditText searchEdit;
    private ImageView clearButton;
    private ListView collegeList;
    /**
     * Stays null until the first edit, then is replaced by a fresh list on each edit; the click
     * listener indexes into it.
     */
    private List<String> matchedColleges;

    @Override
    protected int layoutId() {
        return R.layout.activity_search_leave_school;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.titlebar_search_leave_school).keyboardEnable(true).init();
        collegeList = (ListView) findViewById(R.id.listview_college_list);
        searchEdit = (EditText) findViewById(R.id.edittext_search_school);
        clearButton = (ImageView) findViewById(R.id.imageview_click_clear_edittext);
        completeButton = (TextView) findViewById(R.id.textview_search_college_complete);
        emptyNameText = (TextView) findViewById(R.id.textview_empty_college_name);
        emptyLayout = (LinearLayout) findViewById(R.id.linearlayout_empty_college);
        // The empty panel and the clear button start hidden and appear only once the field has
        // text.
        emptyLayout.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);

    }

    /**
     * A new adapter is built for every non-empty match set, so the list always shows the latest
     * results.
     */
    private void showSearchResults(List<String> matchedColleges) {
        CollegeAdapter adapter = new CollegeAdapter(matchedColleges);
        collegeList.setAdapter(adapter);
    }

    @Override
    protected void logicEvent() {
        // The field takes focus at once, but the keyboard is forced open only when a 200 ms timer
        // fires, with its callback moved to the main thread.
        searchEdit.requestFocus();
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) //被观察者运行在io线程
                .observeOn(AndroidSchedulers.mainThread()) //在主线程执行
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        InputMethodManager imm = (InputMethodManager)
                                searchEdit.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
                });
    }

    @Override
    protected void initEvent() {

        colleges = CollegeListCache.splitCollegeNames(mContext);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new list is created even for empty text, so a later click never sees results
                // from an earlier query.
                matchedColleges = new ArrayList<String>();
                if (s.length() > 0){
                    clearButton.setVisibility(View.VISIBLE);
                    for(int i = 0; i < colleges.length; i ++){
                        // String.contains is a case-sensitive substring test: "Tech" matches "City
                        // Tech Institute" but not "city tech institute".
                        if(colleges[i].contains(s)){
                            matchedColleges.add(colleges[i]);
                        }
                    }
                    if (matchedColleges.size() > 0) {
                        collegeList.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        showSearchResults(matchedColleges);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        collegeList.setVisibility(View.GONE);
                        // No name matched, so the panel echoes the typed text in quotes, which the
                        // user can still submit with the complete button.
                        String str = "输入“"+s+"”";
                        emptyNameText.setText(str);
                    }
                }else {
                    // Empty text hides the clear button, the list and the empty panel together.
                    clearButton.setVisibility(View.GONE);
                    collegeList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        collegeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against clicks that arrive before any search or after a search with no
                // matches.
                if ((matchedColleges == null) || (matchedColleges.size() == 0))
                    return;
                // Clamps an out-of-range row to the last match; with 3 matches, position 5 becomes
                // 2.
                if (position >= matchedColleges.size())
                    position = matchedColleges.size() -1;
                selectedCollege = matchedColleges.get(position);
                returnSelectedCollege();
            }
        });

        completeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageview_click_clear_edittext: // 清空按钮
                // Setting "" fires onTextChanged with empty text, which hides the list, the empty
                // panel and the clear button.
                searchEdit.setText("");
                break;
            case R.id.textview_search_college_complete: // 完成，返回用户输入的关键字
                // Returns whatever was typed, trimmed, even if it is not in the list; "  Abc "
                // becomes "Abc".
                selectedCollege = searchEdit.getText().toString().trim();
                returnSelectedCollege();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the list it is given as its data. getItem returns null and getItemId returns 0, so the
     * click listener reads names from matchedColleges by position instead.
     */
    private class CollegeAdapter extends BaseAdapter{

        private List<String> colleges;

        public CollegeAdapter(List<String> colleges) {
            this.colleges = colleges;
        }

        @Override
        public int getCount() {
            return colleges != null ? colleges.size() : 0;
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
            ViewHolder holder;
            View rowView = convertView;
            // A row is inflated only when there is no recycled view to reuse; its holder is stored
            // as the tag so later rebinds skip findViewById.
            if(rowView == null){
                holder = new ViewHolder();
                rowView = View.inflate(mContext, R.layout.item_search_college_list, null);
                holder.collegeName = (TextView) rowView.findViewById(R.id.textview_college_name);
                rowView.setTag(holder);
            }else{
                holder = (ViewHolder) rowView.getTag();
            }
            holder.collegeName.setText(colleges.get(position));
            return rowView;
        }

    }

    /**
     * Caches the name TextView of one list row.
     */
    class ViewHolder{
        public TextView collegeName;
    }

    // 返回所选学校名称并关闭页面
    void returnSelectedCollege() {
        // Null or empty becomes "", so the extra is never null. The launching intent carries the
        // result. The keyboard is hidden before finish.
        if (selectedCollege == null || selectedCollege.length() == 0)
            selectedCollege = "";
        // The intent that started this activity is reused as the result, so any extras it already
        // carried go back with the name.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("collegename", selectedCollege);
        setResult(RESULT_OK, resultIntent);
        AnimationUtil.transitionRightToLeft((Activity)mContext);
        hideKeyboard();
        finish();
    }

    // 手动隐藏软键盘
    private void hideKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

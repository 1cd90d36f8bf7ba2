/*
 * Lets the user pick one name from a list the caller passes in, and returns that name as the
 * activity result. initView reads the names from the FILE_NAME_KEY extra and a string resource id
 * for the title from "params". logicEvent then fills the list, or shows nodoc_layout when the list
 * is empty. A row click finishes with RESULT_OK and the chosen name. Back, by key or by the
 * top-left image, finishes without setting a result.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

import java.util.ArrayList;

public class FileSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the caller passes the ArrayList of names to show.
     */
    public final static String FILE_NAME_KEY = "filename";


    private View statusView;
    private TextView titleView;
    private ListView listView;
    private ArrayList<String> fileNames;
    private int titleResId;
    private ImageView backButton;




    /**
     * Puts the chosen name under "params", the same key the caller used for the title id, then
     * finishes with a left-to-right slide.
     */
    private void finishWithResult(String result) {
        Intent intent = new Intent();
        Bundle bun = new Bundle();
        bun.putString("params", result);
        intent.putExtras(bun);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private void exitActivity() {
        finish();
        AnimationUtil.exitTransition(FileSelectActivity.this);
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new ItemClickListener());
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar
                .statusBarView(statusView)
                .init();
        listView = (ListView) findViewById(R.id.selectlistview);

        fileNames = this.getIntent().getStringArrayListExtra(
                FileSelectActivity.FILE_NAME_KEY);
        // Falls back to 0 when the caller passes no title id.
        titleResId = getIntent().getIntExtra("params", 0);

        titleView = (TextView) findViewById(R.id.top_title_name);
        backButton = (ImageView) findViewById(R.id.top_left_image);

        // Appending "" turns the CharSequence from getText into a String.
        titleView.setText(getResources().getText(titleResId) + "");

    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent,//The AdapterView where the click happened
                                View view,//The view within the AdapterView that was clicked
                                int position,//The position of the view in the adapter
                                long id//The row id of the item that was clicked
        ) {
            // The position indexes fileNames directly because the adapter was filled from this
            // list in the same order.
            String item = fileNames.get(position);
            finishWithResult(item);

        }

    }


    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        exitActivity();
    }

    @Override
    protected int layoutId() {
        return R.layout.select;
    }


    @Override
    protected void logicEvent() {
        // With an empty list, nodoc_layout is made visible and no adapter is set, so the list
        // itself stays blank.
        if (fileNames.size() <= 0) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.nodoc_layout);
            layout.setVisibility(View.VISIBLE);

            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1);

        for (int i = 0; i < fileNames.size(); i++) {
            adapter.add(fileNames.get(i));
        }

        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            exitActivity();
        }


    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }
}

/*
 * Shows the entries of the string array resource Callerloc as a plain list and returns the tapped
 * one to the caller. logicEvent copies the array into items and binds it. The click listener reads
 * the same items list by position and finishes with RESULT_OK, putting the text under "params" and
 * the index under SELECT_FLAG. The back arrow and the back key finish without setting a result, so
 * the caller gets the default cancelled result.
 */
package com.qualera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

import java.util.ArrayList;

public class BelongActivity extends BaseActivity {

    /**
     * Key of the result extra that holds the tapped row index, for example 2 for the third entry
     * of the array.
     */
    public static final String SELECT_FLAG = "select_flag";

    private ArrayList<String> items = new ArrayList<>();

    private ListView listView;

    private TextView titleText;

    private ImageView leftImage;

    @Override
    protected int layoutId() {
        return R.layout.select;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected void initEvent() {
        // listView and leftImage are assigned in initView, so this method needs initView to have
        // run first.
        listView.setOnItemClickListener(new BelongItemClickListener());
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.selectlistview);
        titleText = (TextView) findViewById(R.id.top_title_name);
        leftImage = (ImageView) findViewById(R.id.top_left_image);
        titleText.setText(R.string.belong);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closeActivity();
    }

    @Override
    protected void logicEvent() {
        String[] array = getResources().getStringArray(R.array.Callerloc);
        for (int i = 0; i < array.length; i++) {
            items.add(array[i]);
        }
        bindList();
    }

    /**
     * setResult comes before finish so the bundle reaches the caller; the close animation is
     * applied after finishing.
     */
    private void finishWithResult(String jsonStr, int flagNumber) {
        Intent backIntent = new Intent();
        Bundle backBundle = new Bundle();
        backBundle.putString("params", jsonStr);
        backBundle.putInt(SELECT_FLAG, flagNumber);
        backIntent.putExtras(backBundle);
        setResult(RESULT_OK, backIntent);
        finish();
        AnimationUtil.animateClose(this);
    }

    private void closeActivity() {
        finish();
        AnimationUtil.animateClose(this);
    }

    private void bindList() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
    }

    class BelongItemClickListener implements AdapterView.OnItemClickListener {

        public BelongItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes items directly because the adapter was built over this same list in
            // the same order.
            String jsonStr = items.get(position);
            finishWithResult(jsonStr, position);
        }
    }
}

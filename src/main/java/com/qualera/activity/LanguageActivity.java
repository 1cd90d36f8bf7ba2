/*
 * Lets the user choose the app language from the languageArr string array. A SingleChoiceAdapter
 * shows the list, starting with the index stored under "language" in SettingsStore selected.
 * Picking a different row moves the highlight and opens a confirm dialog. Confirming saves the
 * index and restarts the app; cancelling moves the highlight back. Back, by key or by the top-left
 * image, finishes with the exit transition.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.AnimationUtil;
import com.qualera.util.SettingsStore;
import com.qualera.util.UserUtils;

import core.app.adapter.SingleChoiceAdapter;
import app.dialog.DialogHelper;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private ListView listView;
    private View statusView;
    private SingleChoiceAdapter languageAdapter;
    private String[] languages;
    /**
     * Read from SettingsStore in setupAdapter and never changed by a click. This lets cancel
     * restore it, and tapping the current language again does nothing.
     */
    private int selectedIndex;

    @Override
    protected int layoutId() {
        return R.layout.language;
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        setupItemListener();
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar
                .statusBarView(statusView)
                .init();
        titleView = (TextView) findViewById(R.id.top_title_name);
        backButton = (ImageView) findViewById(R.id.top_left_image);
        titleView.setText(R.string.language);
        listView = (ListView) findViewById(R.id.selectlistview);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        exitActivity();
    }

    @Override
    protected void logicEvent() {
        // Runs after the views are found, because setupAdapter needs listView from initView.
        languages = getResources().getStringArray(R.array.languageArr);
        setupAdapter();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            exitActivity();
        }
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    /**
     * 退出当前页面
     */
    private void exitActivity() {
        finish();
        AnimationUtil.exitTransition(LanguageActivity.this);
    }

    /*
     * 设置Adapter
     */
    private void setupAdapter() {
        languageAdapter = new SingleChoiceAdapter(LanguageActivity.this, languages);
        selectedIndex = SettingsStore.getInstance().getInt("language");
        languageAdapter.setSelectedPosition(selectedIndex);
        listView.setAdapter(languageAdapter);
    }

    /**
     * 语言列表栏点击事件
     */
    private void setupItemListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A different row is highlighted before the user confirms, so the highlight alone
                // does not mean the language has changed.
                if (selectedIndex != i) {
                    languageAdapter.setSelectedPosition(i);
                    languageAdapter.notifyDataSetChanged();
                    confirmLanguageChange(i);
                }
            }


        });
    }

    /**
     * 重启App
     */
    private void restartApp() {
        // Finishes this screen and calls clearFinish on the application. It then starts the
        // package's launch intent with CLEAR_TOP, so the app opens again at its launcher screen.
        finish();
        MyApplication.getInstance().clearFinish();
        Intent intent = getBaseContext().getPackageManager().
                getLaunchIntentForPackage("com.qualera.activity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 弹出确认是否重启对话框
     * @param languageIndex 语种类型
     */
    private void confirmLanguageChange(final int languageIndex) {
        // The positive button saves languageIndex through UserUtils.saveLanguage and restarts. The
        // negative button only reverts the highlight, so the saved language stays as it was.
        new DialogHelper().create(
                this,
                R.string.prompt,
                R.string.restart_msg,
                R.string.restart,
                new DialogHelper.PositiveListener() {
                    @Override
                    public void onClick(View v) {
                        UserUtils.saveLanguage(languageIndex);
                        restartApp();
                    }
                },
                R.string.cancle,
                new DialogHelper.NegativeListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedIndex still holds the stored language, so this puts the
                        // highlight back on it.
                        languageAdapter.setSelectedPosition(selectedIndex);
                        languageAdapter.notifyDataSetChanged();
                    }
                }).show();
    }
}

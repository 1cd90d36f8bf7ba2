/*
 * Activity base with a toolbar: after BaseActivity's onCreate it sets up the toolbar with
 * ImmersionBar, shows getToolbarTitle() in the title view and closes the activity from the back
 * button. It implements LoadingView through BaseActivity's mCommonLoadingView, and helpers set the
 * title or right-side text by view id.
 */
package com.qualera.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.mvp.network.loading.LoadingView;

import com.luck.picture.lib.R;

public abstract class BaseTitleActivity extends BaseActivity implements LoadingView{

    TextView mTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.titleBar(R.id.toolbar).init();
        // The layout must provide the toolbar, title and back views, since these lookups are used
        // without null checks.
        mTitle = findViewById(com.lihang.R.id.title);
        mTitle.setText(getToolbarTitle());
        findViewById(androidx.camera.view.R.id.back).setOnClickListener(v -> finish());
    }

    public void setToolbarTitle(String title) {
        // Null or empty titles are ignored and the current text is kept.
        if (TextUtils.isEmpty(title)){
            return;
        }
        if ( null != mTitle){
            mTitle.setText(title);
        }
    }


    public String getToolbarTitle() {

        return "Compass";
    }

    @Override
    public void showLoading() {
        if (mCommonLoadingView == null) return;
        mCommonLoadingView.show();
    }

    @Override
    public void dismissLoading() {
        if (mCommonLoadingView == null) return;
        mCommonLoadingView.release();
    }

    @Override
    public void showLoginTips() {

    }

    /**
     * 设置TextView 的输入文字
     *
     * @param id  组件的id
     * @param str 文字
     * @return TextView
     */
    public TextView setTextView(int id, String str){
        TextView titleRight = findViewById(id);
        // A missing view gives null; empty text leaves the view's text as it is, but the view is
        // still returned.
        if (titleRight != null && !TextUtils.isEmpty(str))  titleRight.setText(str);
        return titleRight;
    }

    /**
     * 设置title的右边文字
     */
    public TextView setTitleRightText(String str){
        TextView titleRightText = setTextView(com.qualera.activity.R.id.titleRightText, str);
        // Shown even when str is empty, in which case it keeps the text from its layout.
        if (titleRightText != null)  titleRightText.setVisibility(View.VISIBLE);
        return titleRightText;
    }
}

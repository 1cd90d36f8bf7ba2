/*
 * Shows the school-matching result for the logged-in account and offers a way back to the
 * evaluation screen to redo the match. loadMatchResult requests the result by account id and
 * passes the reply to onMatchResult, which parses it and fills the adapter or switches to the
 * empty layout; failures go to onRequestError. The request runs from logicEvent and again on every
 * resume once initView has created the adapter, so the list refreshes when the user comes back to
 * this screen.
 */
package com.qualera.applycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import match.adapter.SchoolMatchAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.fastjson.JSON;
import com.qualera.activity.R;
import com.qualera.applycenter.data.MatchSchoolResponse;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PipeiResultActivity extends BaseActivity {


    private TextView title, titleRightText, tv_qiyu;
    private ImageView back;
    private RecyclerView rlv_table;
    private SchoolMatchAdapter adapter;
    private LinearLayout ll_empty, ll_container;

    private MatchSchoolResponse mMatchSchoolResponse;
    private Button reset_bt;

    /**
     * Returns silently when the user is not logged in or has no saved account or id. In that case
     * no progress dialog or request is made, and the layout stays as inflated.
     */
    private void loadMatchResult() {
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        AccountInfo regData = AppUtils.getSavedAccount();
        if (regData == null) {
            return;
        }
        if (regData.get_id() == null) {
            return;
        }
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
        ApiClient.getSchoolMatchSchool(regData.get_id(), new BaseCallback() {
            @Override
            public void onErrorWithResponse(Call call, Exception e, String error) {
                onRequestError(e, error);
            }

            @Override
            public void onResponse(Call call, String string) {
                onMatchResult(string);
            }
        });
    }

    /**
     * Switches between the empty-state block and the result container; exactly one of them is
     * visible after each call.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_container.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            ll_container.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * 网络请求发送错误
     */
    private void onRequestError(Exception e, String error) {
        String msg = "网络请求失败";
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
        if (e != null) {
            e.printStackTrace();
            msg = e.getMessage();
            showToast(msg);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(error);
            if (jsonObject.has("error")) {
                msg = jsonObject.getString("error");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        showToast(msg);
    }

    /**
     * 返回评估页面
     */
    private void returnToEvaluate() {
        if (getIntent() != null && getIntent().getBooleanExtra("from_pipei_edit", false)) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "smart_match");
            bundle.putBoolean("from_pipei_result", true);
            Intent intent = new Intent(this, EvaluateNewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * The container is made visible before the checks, so a parse failure shows the toast over the
     * container rather than the empty layout. An empty schools list switches to the empty layout
     * without touching the adapter.
     */
    private void onMatchResult(String string) {
        mCommonProgress.dismiss();
        try {
            mMatchSchoolResponse = JSON.parseObject(string, MatchSchoolResponse.class);
        } catch (Exception e) {
            mMatchSchoolResponse = null;
            e.printStackTrace();
        }
        this.showEmptyState(false);
        if (mMatchSchoolResponse == null) {
            ToastUtil.showShortToast("解析错误");
            return;
        }
        if (mMatchSchoolResponse.getSchools().size() == 0) {
            this.showEmptyState(true);
            return;
        }
        adapter.setItems(mMatchSchoolResponse.getSchools());
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(v -> {
            finish();
        });
        reset_bt.setOnClickListener(v -> returnToEvaluate());
        titleRightText.setOnClickListener(v -> returnToEvaluate());
        tv_qiyu.setOnClickListener(v -> {
            caseQIYU(mContext, "示例客服", "", "匹配结果PipeiResultActivity", "");
        });
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.toolbar).init();
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.title_smart_match));
        titleRightText = findViewById(R.id.titleRightText);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(getResources().getString(R.string.reset_smart_match_text));
        back = findViewById(R.id.back);
        tv_qiyu = findViewById(R.id.tv_qiyu);

        rlv_table = findViewById(R.id.rlv_table);
        reset_bt = findViewById(R.id.btn_reset);
        ll_empty = findViewById(R.id.ll_empty);
        ll_container = findViewById(R.id.ll_container);

        rlv_table.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolMatchAdapter(this);
        adapter.setListener((item) -> {

        });
        rlv_table.setAdapter(adapter);
    }

    @Override
    protected void logicEvent() {
        loadMatchResult();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pipei_result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = "227 >>>>> onActivityResult: " + resultCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created in initView, so this guard skips loading until the views exist.
        // After that, every return to this screen reloads the result.
        if (adapter != null) {
            loadMatchResult();
        }
    }
}

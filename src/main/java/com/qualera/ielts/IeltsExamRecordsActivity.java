/*
 * Lists past test reports. logicEvent fetches them via ApiClient.getTudouReports, showing a
 * progress HUD in onBefore and dismissing it in each handler. A response with a result key is
 * parsed into IeltsExamRecordBean and passed to showRecords, which either fills the RecyclerView
 * or shows an empty view whose button starts a new test. A response without result shows its msg
 * as a toast. Views and the HUD are created in initView, which must run before logicEvent uses
 * them.
 */
package com.qualera.ielts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.callback.BaseCallback;
import app.network.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.NewBaseBean;
import com.qualera.ielts.adapter.ExamRecordAdapter;
import com.qualera.ielts.bean.IeltsExamRecordBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.view.TitleBar;

import okhttp3.Request;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/ielts/history")
public class IeltsExamRecordsActivity extends BaseActivity {

    private ScrollView emptyView;
    private Button emptyStartButton;
    private RecyclerView recordList;
    private TitleBar titleBar;
    private ExamRecordAdapter adapter;
    private KProgressHUD progressHud;
    /**
     * Last parsed report list; assigned just before showRecords is called, so the null check there
     * sees the same bean as the argument.
     */
    private IeltsExamRecordBean recordBean;

    @Override
    protected int layoutId() {
        return R.layout.activity_ielts_exam_records;
    }

    private void showRecords(IeltsExamRecordBean recordBean) {
        // The empty branch covers both a null bean and a bean with no data; the null test
        // short-circuits, so getData is only reached on a non-null bean.
        if (this.recordBean == null || recordBean.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
            // The listener is rebound each time this branch runs; it opens a fresh test screen
            // while this one stays in the back stack.
            emptyStartButton.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, IeltsExamActivity.class));
                AnimationUtil.startTransition((Activity) mContext);
            });
        } else {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are created on every call, replacing any previous
            // ones rather than updating them.
            adapter = new ExamRecordAdapter(mContext, recordBean.getData());
            recordList.setLayoutManager(new LinearLayoutManager(mContext));
            recordList.setAdapter(adapter);
        }
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Static launcher that passes no extras, since the screen fetches everything it shows.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IeltsExamRecordsActivity.class));
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titlebar_ielts_exam_record);
        titleBar.setLayoutBackground(R.color.white);
        titleBar.setTitle("历史报告");
        titleBar.setTitleColor(Color.parseColor("#333333"));
        titleBar.setLeftImageResource(R.drawable.icon_black_left_arrow);
        emptyView = findViewById(R.id.ielts_exam_empty_view);
        emptyStartButton = findViewById(R.id.btn_ielts_exam_empty_start);
        recordList = findViewById(R.id.recycler_ielts_exam_record_list);

        // Indeterminate spinner with a half-dimmed background; setCancellable(true) lets the user
        // close it before the request finishes.
        progressHud = KProgressHUD.create(mContext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中···").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
    }

    @Override
    protected void logicEvent() {
        // onError, onErrorWithResponse, onResponse and sendErrorCode each call
        // progressHud.dismiss(), so the HUD call made in onBefore is matched on every outcome.
        ApiClient.getTudouReports(new BaseCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressHud.show();
            }

            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
                progressHud.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onErrorWithResponse(Call call, Exception e, String response) {
                super.onErrorWithResponse(call, e, response);
                progressHud.dismiss();
            }

            @Override
            public void onResponse(Call call, String response) {
                // Dismissed before parsing, so the HUD also goes away when the body is not JSON
                // and the catch below handles the exception.
                progressHud.dismiss();
                LogUtils.logDebugWithTag("IeltsHistory", "dismiss?");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The presence of a result key decides success; on success the body is parsed
                    // a second time, by AppUtils.parseResponse, into the typed bean.
                    if (jsonObject.has("result")) {
                        // 正常
                        NewBaseBean baseBean = AppUtils.parseResponse(response, IeltsExamRecordBean.class);
                        recordBean = (IeltsExamRecordBean) baseBean.result;
                        showRecords(recordBean);
                        LogUtils.logDebugWithTag("IeltsHistory", "refresh?");
                    } else {
                        // 异常
                        showToastMsg(jsonObject.getString("msg"));
                        // Failure path leaves the list and empty view as they were, since
                        // showRecords is not called.
                        LogUtils.logDebugWithTag("IeltsHistory", "error?");
                    }
                } catch (JSONException e) {
                    // Catches both a malformed body and a missing msg key, since getString throws
                    // JSONException when the key is absent; no toast is shown in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void sendErrorCode(int code, String msg) {
                // Dismisses before delegating to the base sendErrorCode, while the other error
                // handlers call super first.
                progressHud.dismiss();
                super.sendErrorCode(code, msg);
            }
        });
    }
}

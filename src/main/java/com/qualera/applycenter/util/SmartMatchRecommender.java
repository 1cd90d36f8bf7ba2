/*
 * Fetches university recommendations for the logged-in user and records in a static flag whether
 * any came back. A non-empty response is cached to an internal file, and the nested list is handed
 * to a callback. Each request first resets hasRecommendations; without a login the callback gets
 * null at once and no request is sent.
 */
package com.qualera.applycenter.util;

import android.content.Context;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.base.MyApplication;
import com.qualera.entity.CollegeInfo;
import com.qualera.http.api.bean.SmartMatchRecommendationBean;
import com.qualera.util.FileUtil;

import java.util.List;

import okhttp3.Call;

public class SmartMatchRecommender {

    /**
     * Shared static state that is true only after a response holding at least one college; every
     * new request and every error reset it to false.
     */
    public static boolean hasRecommendations = false;

    public static void requestRecommendations(final RecommendationCallback callback) {
        hasRecommendations = false;
        if (!MyApplication.getInstance().isLogin()) {
            callback.onRecommendations(null);
            return;
        }
        ApiClient.getUniversityRecommend(new BaseCallback() {
            @Override
            public void onResponse(Call call, String responseString) {
                super.onResponse(call, responseString);
                List<List<CollegeInfo>> outerList = null;
                // An empty body skips Gson and leaves outerList null, so the callback then
                // receives null.
                if (responseString.length() > 0) {
                    SmartMatchRecommendationBean smartMatchRecommendationBean = new Gson().fromJson(responseString, SmartMatchRecommendationBean.class);
                    outerList = smartMatchRecommendationBean.getRecommendations();
                }
                // Counts colleges across all inner lists; for example [[a, b], [], [c]] gives 3.
                // Only a positive total sets the flag and writes the response to
                // pipei_result_data, while a list with only empty groups still reaches the
                // callback.
                int sum = 0;
                if (outerList != null) {
                    for (int i = 0; i < outerList.size(); i++) {
                        sum = sum + outerList.get(i).size();
                    }
                }
                hasRecommendations = sum > 0;
                if (sum > 0) {
                    FileUtil.writeInternalFile("pipei_result_data", responseString, Context.MODE_PRIVATE);
                }
                callback.onRecommendations(outerList);
            }

            // This path clears the flag but does not notify the callback; only onErrorWithMsg
            // passes null to it.
            @Override
            public void onError(Call call, Throwable throwable) {
                super.onError(call, throwable);
                hasRecommendations = false;
            }

            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                super.onErrorWithMsg(call, e, msg);
                hasRecommendations = false;
                callback.onRecommendations(null);
            }
        });
    }

    public interface RecommendationCallback {
        void onRecommendations(List<List<CollegeInfo>> recommendations);
    }
}

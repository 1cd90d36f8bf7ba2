/*
 * Handles the reply to a search sent from the filter popup in SearchRoomDetailActivity. On failure
 * it hides the loader on the UI thread and shows a toast for a JSON error, or prints the stack
 * trace otherwise. On success it closes the popup, hides the loader and replaces the activity's
 * list adapter with one built from the parsed reply.
 */
package com.qualera.rentingroom.activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import com.qualera.rentingroom.bean.SearchRoomListBean;

class SearchRoomCallback implements ApiCallback {

    final SearchRoomDetailActivity activity;

    SearchRoomCallback(SearchRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiRequest request, Exception e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                if (e instanceof JsonSyntaxException) {
                    activity.showToastMsg("JSON 解析出错了");
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        activity.dismissFilterPopup();
        activity.hideLoading();
        SearchRoomListBean bean = new Gson().fromJson(new String(response.getBody()), SearchRoomListBean.class);
        // Gson gives null for an empty body, and in that case the current adapter and list stay as
        // they were.
        if (bean == null) {
            return;
        }
        // hasMore is total_page minus current_page above zero: "4" and "1" give 3, so the footer
        // offers more pages, while "4" and "4" give 0.
        activity.adapter = activity.new RoomListAdapter(activity.mContext, bean, Integer.parseInt(bean.total_page) - Integer.parseInt(bean.current_page) > 0 ? true : false);
        activity.recyclerView.setAdapter(activity.adapter);
    }
}

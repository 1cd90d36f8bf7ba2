/*
 * Handles the reply to a token request started from IeltsExamActivity. It parses the response into
 * a TudouTokenBean and stores it on the activity. When both tokens are present, it saves the mid
 * to preferences and opens IeltsExamWebActivity at the bean's test URL with a bottom-entry
 * animation. A socket timeout shows a toast, and the start button is re-enabled once each request
 * ends.
 */
package com.qualera.ielts;

import android.app.Activity;

import app.http.callback.BaseCallback;

import com.qualera.base.NewBaseBean;
import com.qualera.ielts.bean.TudouTokenBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;

import java.net.SocketTimeoutException;

import okhttp3.Call;

class IeltsExamActivityCallback extends BaseCallback {
    final IeltsExamActivity activity;

    IeltsExamActivityCallback(IeltsExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Re-enabling here rather than in onResponse or onError brings the button back whether the
        // request succeeded or failed.
        activity.startButton.setEnabled(true);
    }

    @Override
    public void onError(Call call, Throwable t) {
        super.onError(call, t);
        if (t instanceof SocketTimeoutException) {
            activity.showToastMsg("连接服务器超时，请稍后再试");
        }

    }

    @Override
    public void onResponse(Call call, String response) {
        NewBaseBean bean = AppUtils.parseResponse(response, TudouTokenBean.class);
        // The bean is kept on the activity even when one of its tokens turns out to be null below.
        activity.tokenBean = (TudouTokenBean)bean.result;
        // If either token is null, nothing is opened and the user stays on the current screen.
        if (activity.tokenBean.getAccessToken() != null && activity.tokenBean.getToken() != null) {
            PreferenceUtil.getInstance().putString("ielts_mid", activity.tokenBean.getMid());
            String url = activity.tokenBean.getTestUrl();
            IeltsExamWebActivity.start(activity.mContext, url);
            // 打开webActivity的进入动画
            AnimationUtil.enterFromBottom((Activity)activity.mContext);
        }

    }
}

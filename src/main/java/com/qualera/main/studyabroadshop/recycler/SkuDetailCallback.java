/*
 * Handles the getSkusFixation reply for one tapped category. It parses the response into a
 * NewBaseBean of EmallDefaultSkuBean, then launches AbroadDetailCopyActivity with the result's
 * short_id and the category code at the stored position. Failures are left to BaseCallback, since
 * onError is not overridden here.
 */
package com.qualera.main.studyabroadshop.recycler;

import app.http.callback.BaseCallback;

import com.qualera.base.NewBaseBean;
import com.qualera.main.studyabroadshop.activity.AbroadDetailCopyActivity;
import com.qualera.main.studyabroadshop.bean.EmallDefaultSkuBean;
import com.qualera.util.AppUtils;

import okhttp3.Call;

class SkuDetailCallback extends BaseCallback {
    final CategoryAdapter adapter;
    final int position;
    SkuDetailCallback(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call call, String response) {
        NewBaseBean<EmallDefaultSkuBean> bean = AppUtils.parseResponse(response, EmallDefaultSkuBean.class);
        AbroadDetailCopyActivity.launch(adapter.context, bean.result.short_id,adapter.codes[position]);

    }

}

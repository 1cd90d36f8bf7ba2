/*
 * Fills the lower banner on the result screen from a banner response. When the parsed count is
 * nonzero, each item becomes a WebEntity, with its app image url as the cover and its target as
 * the link. The entities are appended to the list shared with BottomBannerClickListener, and the
 * banner is given that list; a count of zero hides the banner instead.
 */
package com.qualera.ielts;

import android.view.View;

import app.http.callback.BaseCallback;

import com.qualera.base.NewBaseBean;
import com.qualera.entity.WebEntity;
import com.qualera.ielts.bean.IeltsBanner;
import com.qualera.util.AppUtils;

import java.util.ArrayList;

import okhttp3.Call;

class BottomBannerCallback extends BaseCallback {
    final IeltsExamResultActivity activity;
    /**
     * Same list object the click listener indexes by tapped position, so its order must match the
     * order the banner was given.
     */
    final ArrayList list;

    BottomBannerCallback(IeltsExamResultActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onResponse(Call call, String response) {
        NewBaseBean baseBean = AppUtils.parseResponse(response, IeltsBanner.class);
        if (((IeltsBanner) baseBean.result).getCount() != 0) {
            // A count of exactly one switches to single-image mode and stops cycling before any
            // images are set; with two or more items the banner cycles.
            if (((IeltsBanner) baseBean.result).getCount() == 1) {
                activity.secondBanner.setSingleImageMode(true, true);
                activity.secondBanner.stopImageCycle();
            }
            activity.secondBanner.setVisibility(View.VISIBLE);
            for (IeltsBanner.ItemsBean item : ((IeltsBanner) baseBean.result).getItems()) {
                WebEntity webEntity = new WebEntity();
                // Only the app variant of each item's images is used: its url is what the banner
                // shows, its target is what a tap later parses.
                webEntity.setCover_url(item.getImages().getApp().getUrl());
                webEntity.setUrl(item.getImages().getApp().getTarget());
                list.add(webEntity);
            }
            activity.secondBanner.setImageResources(list, new BottomBannerClickListener(this));
        } else {
            activity.secondBanner.setVisibility(View.GONE);
        }
    }
}

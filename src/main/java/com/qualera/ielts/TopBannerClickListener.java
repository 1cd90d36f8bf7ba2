/*
 * Handles taps and image loading for the upper banner, reading the WebEntity at the tapped
 * position from TopBannerCallback's list. A link whose query carries myoffer_xcx launches a mini
 * program with that id and the link's path. Other links open through the result activity's
 * openWeb.
 */
package com.qualera.ielts;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.entity.WebEntity;
import com.qualera.util.AppUtils;
import com.qualera.main.utils.ImageLoader2;

class TopBannerClickListener implements ImageCycleView.BannerListener {
    final TopBannerCallback callback;

    TopBannerClickListener(TopBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onImageClick(int position, View v) {
        callback.activity.UMCustomEvent("YS_test_banner");
        Uri uri = Uri.parse(((WebEntity) callback.list.get(position)).getUrl());
        String path = uri.getPath();
        String miniProgramId = uri.getQueryParameter("myoffer_xcx");
        // Example: path /pages/b with query myoffer_xcx=xyz passes xyz and /pages/b; when the
        // parameter is absent the value is null and the link opens as a web page.
        if (miniProgramId != null) {
            AppUtils.launchMiniProgram(callback.activity.mContext, miniProgramId, path);
        } else {
            callback.activity.openWeb((WebEntity) callback.list.get(position));
        }
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader2.loadImage(imageURL, imageView);
    }
}

/*
 * Contract for a web banner carousel. A presenter hands it WebEntity lists with an
 * ImageCycleView.BannerListener, switches loading, empty and progress states, selects or updates
 * banners, stops cycling and ends a refresh.
 */
package app.mvp.view;

import android.view.View;

import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.entity.WebEntity;

import java.util.ArrayList;

public interface WebBannerView extends BaseView {
    void showBanners(ArrayList<WebEntity> banners, ImageCycleView.BannerListener listener);

    void bindBannerViews(View webBanner, String... texts);

    void showBannerLoading();

    void hideBannerLoading();

    void showBannerEmpty();

    void finishRefresh();

    void setBannerVisible(boolean visible);

    void showBannerProgress();

    void stopBannerCycle();

    void selectBanner(int position);

    void updateBanners(ArrayList<WebEntity> webEntities);
}

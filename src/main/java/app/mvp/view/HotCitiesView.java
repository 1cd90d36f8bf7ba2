/*
 * Shows hot cities under a tag with a mark-visibility flag, and shows or hides the cities.
 */
package app.mvp.view;

import com.qualera.main.bean.CategoryHotCities.HotBean.HotCitiesBean;

import java.util.List;

public interface HotCitiesView extends BaseView {
    void showHotCities(String tag, List<HotCitiesBean> data, boolean markVisible);

    void showCities();

    void hideCities();
}

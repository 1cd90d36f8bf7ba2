package app.mvp.view;

import com.qualera.entity.CategoryHotCitiesChild;

import java.util.List;

/**
 * Hot-city view built on BaseView for its context and toast messages.
 */
public interface HotCitiesView extends BaseView {
    void showHotCities(String tag, List<CategoryHotCitiesChild> data, boolean markVisible);

    void showCities();

    void hideCities();
}

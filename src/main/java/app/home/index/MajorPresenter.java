/*
 * Fills a grid of majors. init reads a JSON list of Major from internal file "subjects" with Gson
 * and tells the view the width of each of three columns. onMajorClick opens FilterSearchActivity
 * for the chosen major, and getMajors exposes the same list the clicks index into.
 */
package app.home.index;

import android.app.Activity;
import android.os.Bundle;

import app.mvp.view.MajorGridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.entity.Major;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.DensityUtil;
import com.qualera.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class MajorPresenter extends BasePresenter {
    private MajorGridView majorGridView;
    private List<Major> majors = new ArrayList<>();

    public MajorPresenter(MajorGridView view) {
        super(view);
        this.majorGridView = view;
    }


    private void loadMajors() {
        // Three columns across the screen width minus 20dp
        int screenWidth = AppUtil.getInstance().screenWidth;
        int padding = DensityUtil.dp2px(context, 20.0F);
        // Integer division drops the remainder. For example, a 1080px screen where 20dp is 60px
        // gives (1080 - 60) / 3 = 340.
        int columnWidth = (screenWidth - padding) / 3;

        String defaultJson = FileUtil.readInternalFile("subjects");
        // When the stored text is empty, majors keeps its current list and the view gets no column
        // width.
        if (!defaultJson.equals("")) {
            majors = new Gson().fromJson(defaultJson,
                    new TypeToken<List<Major>>() {}.getType());
            majorGridView.showMajorColumns(columnWidth);
        }
    }
    @Override
    public void init() {
        loadMajors();
    }

    /**
     * The position indexes majors directly. An out-of-range position lands in the catch, so no
     * page opens.
     */
    public void onMajorClick(int position) {
        try {
            Major major = majors.get(position);
            Bundle bundle = new Bundle();
            // The target screen receives show = 2 and the major's name under "params".
            bundle.putInt("show", 2);
            bundle.putString("params", major.getName());
            openPageWithBundle(FilterSearchActivity.class, bundle);
            AnimationUtil.transitionRightToLeft((Activity) context);
        } catch (Exception e) {
        }
    }

    public List<Major> getMajors() {
        return majors;
    }
}

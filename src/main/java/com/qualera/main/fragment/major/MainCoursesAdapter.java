/*
 * Binds each key course's name and English name into the same row layout that CourseListAdapter
 * uses. It relies on BaseQuickAdapter to create and recycle the rows.
 */
package com.qualera.main.fragment.major;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.main.bean.MajorIntroductionBean;

import java.util.List;

public class MainCoursesAdapter extends BaseQuickAdapter<MajorIntroductionBean.KeyCoursesBean, BaseViewHolder> {
    public MainCoursesAdapter(List<MajorIntroductionBean.KeyCoursesBean> data) {
        super(R.layout.major_introduction_courses, data);
    }

    /**
     * Called for each bound row; it sets both text fields, so recycled rows show no stale course.
     */
    @Override
    protected void convert(BaseViewHolder helper, MajorIntroductionBean.KeyCoursesBean item) {
        helper.setText(R.id.majorTvName, item.getName());
        helper.setText(R.id.majorTvNameEn, item.getNameEn());
    }
}

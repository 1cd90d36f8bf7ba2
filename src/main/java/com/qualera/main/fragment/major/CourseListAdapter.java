/*
 * Builds one course row per key course for a NoScrollAdapter, inflating a new view on every
 * getView call. The first row gets a top-rounded background. The last row gets a bottom-rounded
 * background and has its separator line hidden.
 */
package com.qualera.main.fragment.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qualera.activity.R;
import com.qualera.baselibrary.view.NoScrollAdapter;
import com.qualera.main.bean.MajorIntroductionBean;

import java.util.List;

/**
 * Description 专业课adapter
 */
public class CourseListAdapter extends NoScrollAdapter {

    Context context;
    List<MajorIntroductionBean.KeyCoursesBean> courses;

    public CourseListAdapter(Context context,List<MajorIntroductionBean.KeyCoursesBean> courses) {
        this.context=context;
        this.courses=courses;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position) {
        // Takes only a position and does not recycle views, so each call inflates a new layout.
        View convertView= LayoutInflater.from(context).inflate(R.layout.major_introduction_courses,null);
        if (position==0){
            convertView.setBackground(context.getResources().getDrawable(R.drawable.default_bg_top_corner));
        }
        // With a single course both branches run, and the bottom-corner background replaces the
        // top-corner one; with three courses, position 0 gets the top background and position 2
        // the bottom.
        if (position==courses.size()-1){
            convertView.setBackground(context.getResources().getDrawable(R.drawable.default_bg_bottom_corner));
            convertView.findViewById(R.id.courseLine).setVisibility(View.GONE);
        }
        MajorIntroductionBean.KeyCoursesBean bean=courses.get(position);

        setTextById(R.id.majorTvName,bean.getName(),convertView);
        setTextById(R.id.majorTvNameEn,bean.getNameEn(),convertView);

        return convertView;
    }
}

/*
 * Lists courses with their name, level and area tags, and shows on each row either a checkbox or
 * an added label depending on whether the course is already applied. Checkbox state lives in a
 * static map from row position to Boolean, shared by every instance and reachable through the
 * static accessors; each constructor call replaces it with a fresh map seeded false for every
 * position. A row shows as checked when its map entry or the course's own checked flag is true.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.Courses;
import com.qualera.main.studyabroadshop.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class CourseListAdapter extends BaseAdapter {
    /**
     * Static, so building a second adapter discards the first one's selections; setCheckedMap
     * swaps in a caller's map, which must hold an entry for every shown position.
     */
    private static HashMap<Integer, Boolean> checkedMap;
    private Context context;

    public CourseListAdapter(Context context, ArrayList<Courses> courses) {
        super();
        this.courses = courses;
        this.context = context;
        checkedMap = new HashMap<Integer, Boolean>();
        // Must run after courses is assigned above, since the seeding loop reads its size.
        initCheckedMap();
    }

    private ArrayList<Courses> courses;

    public static class ViewHolder {
        public TextView nameView;
        public TextView degreeView;
        public FlowLayout flowLayout;
        public CheckBox checkBox;
        public TextView addedView;
    }

    /**
     * Puts false at keys 0 to size-1, e.g. three courses give {0:false, 1:false, 2:false}; courses
     * added later get no key.
     */
    private void initCheckedMap() {
        for (int i = 0; i < courses.size(); i++) {
            CourseListAdapter.getCheckedMap().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Courses getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getSize() {
        return getCount();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lessoninfo_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.lesson_name);
            holder.degreeView = (TextView) view.findViewById(R.id.lesson_degree);
            holder.flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout_item_pro_tag);
            holder.checkBox = (CheckBox) view.findViewById(R.id.lesson_checkbox);
            holder.addedView = (TextView) view.findViewById(R.id.added);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        int size = this.courses.size();
        // Unboxing needs a key for this position; a missing key gives null and a
        // NullPointerException here.
        boolean isChecked = getCheckedMap().get(position);
        // OR-ing with the course's flag shows a course marked checked as ticked even while its map
        // entry is false; the map itself is not updated.
        isChecked = isChecked || getItem(position).checked;
        holder.checkBox.setChecked(isChecked);
        Courses course = getItem(position);
        boolean applied = isApplied(course);
        // Applied courses hide the checkbox and show the added label, others the reverse, so a
        // recycled row never keeps the previous course's visibility.
        setAddedState(holder, applied);
        if (course != null) {
            // Clears tags from the recycled row before adding this course's areas; without it tags
            // from earlier binds would pile up.
            holder.flowLayout.removeAllViews();
            if (!TextUtils.isEmpty(course.getLevel())) {
                holder.degreeView.setText(course.getLevel());
            } else {
                // Blanked rather than skipped so a recycled row does not keep an earlier course's
                // level.
                holder.degreeView.setText("");
            }
            for (int i = 0; i < course.getAreas().size(); i++) {
                holder.flowLayout.addView(createTagView(course.getAreas().get(i)));
            }
            holder.nameView.setText(course.getOfficial_name());
        }
        return view;
    }

    private boolean isApplied(final Courses course) {
        return (course.isApplied());

    }

    private void setAddedState(ViewHolder holder, boolean isAdded) {
        if (!isAdded) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.addedView.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.addedView.setVisibility(View.VISIBLE);
        }
    }

    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public static void setCheckedMap(HashMap<Integer, Boolean> checkmap) {
        checkedMap = checkmap;
    }

    /**
     * Inflates a fresh tag view for one area text, so a row with n areas inflates n views on every
     * bind.
     */
    private View createTagView(String location) {
        View view = View.inflate(context, R.layout.item_tag_lesson_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.textview_teg_item);
        textView.setText(location);
        return view;
    }
}

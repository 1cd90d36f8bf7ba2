/*
 * Binds each university in the supplied list to a recycled filter-result row: logo, names,
 * location, up to three recommended courses, a ranking shown either as a number or as a row of
 * stars, a hot badge and a divider. getView first fills the shared holder field and then hands off
 * to bindCourses, which builds course entries through createCourseView, and to bindMoreButton,
 * which opens the lesson screen for that university. The ranking type chosen at construction
 * decides between the QS rank and the local rank. highlightMatches and findMatchIndexes colour
 * case-insensitive keyword matches inside a TextView.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualera.activity.LessonInfoActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.entity.UniversCourses;
import com.qualera.main.studyabroadshop.view.FlowLayout;
import com.qualera.model.UniversModel;
import com.qualera.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面的adapter
 */
@SuppressLint("NewApi")
public class CollegeFilterAdapter extends BaseAdapter {
    private Context context;
    private List<UniversModel> universities;
    /**
     * Holder of the row currently being bound; getView sets it before calling bindCourses and
     * bindMoreButton, which read it instead of taking it as an argument, so those helpers must
     * only run inside getView after that assignment.
     */
    private ViewHolder holder;
    /**
     * Only the exact value "ranking_qs" selects the QS rank; every other value, including the
     * default kept by the two-argument constructor, selects the local rank.
     */
    private String rankingType = "";
    private String keyword;

    public CollegeFilterAdapter(Context context, List<UniversModel> universities) {
        this.context = context;
        this.universities = universities;
    }

    /**
     * Use this form to choose the ranking type; the two-argument constructor leaves rankingType at
     * its default and keyword unset.
     */
    public CollegeFilterAdapter(Context context, List<UniversModel> universities, String rankingType, String keyword) {
        this.context = context;
        this.universities = universities;
        this.rankingType = rankingType;
        this.keyword = keyword;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public UniversModel getItem(int position) {
        return universities.get(position);
    }

    @Override
    public int getCount() {
        return universities.size();
    }

    /**
     * Reuses convertView when given, taking its holder from the view tag, otherwise inflates a new
     * row and caches its child views in a fresh holder. The course, ranking, hot badge and divider
     * parts then get their visibility set in both directions, so a recycled row does not keep the
     * previous university's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        holder = new ViewHolder();
        //如果当前存放view为空
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied against the list.
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.filter_college_item, null);
            holder.collegeImage = (ImageView) view.findViewById(R.id.college_img);
            holder.collegeName = (TextView) view.findViewById(R.id.collegeNameTv);
            holder.collegeNameEn = (TextView) view.findViewById(R.id.collegeNameENTv);
            holder.location = (TextView) view.findViewById(R.id.locationTv);
            holder.recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);
            holder.moreCourseButton = (Button) view.findViewById(R.id.moreCourseBtn);
            holder.rank = (TextView) view.findViewById(R.id.rankTv);
            holder.rankDesc = (TextView) view.findViewById(R.id.rankDesTv);
            holder.starLayout = (LinearLayout) view.findViewById(R.id.starLayout);
            holder.hotLayout = (RelativeLayout) view.findViewById(R.id.hotLayout);
            holder.underLine = view.findViewById(R.id.line_under_college);
            holder.hotImage = (ImageView) view.findViewById(R.id.filter_hot_bgImage);
            holder.divider = view.findViewById(R.id.divider_line_filter_college_item);
            //建立标签
            view.setTag(holder);
        } else {
            //view 不为空直接从标签取即可
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 设置语言
        if (!MyApplication.getInstance().isZh()) {
            // The English official name is hidden when the app language is not Chinese; INVISIBLE
            // rather than GONE keeps its space in the layout.
            holder.collegeNameEn.setVisibility(View.INVISIBLE);
        }
        //关联内容
        UniversModel university = getItem(position);
        if (university != null) {
            String logo = university.getLogo();
            String nameCN = university.getName();
            String rankTI = university.getRanking_ti();
            String rankQS = university.getRanking_qs();
            ImageLoader.getInstance().displayImage(logo, holder.collegeImage);
            holder.collegeName.setText(nameCN);
            holder.collegeNameEn.setText(university.getOfficial_name());
            String country = university.getCountry();
            String state = university.getState();
            String city = university.getCity();
            // Joined with " | " in country, state, city order; a null part appears as the text
            // "null".
            holder.location.setText(country + " | " + state + " | " + city);
            // The course list decides whether the recommend area, the more button and the
            // underline show at all.
            ArrayList<UniversCourses> courses = university.getCourses();
            // 给自定义容器设置视图
            bindCourses(courses);
            // 两种排序方式
            if (rankingType.equals("ranking_qs")) {
                // QS mode never shows stars; a null or placeholder QS value is replaced by the
                // no-rank text.
                holder.starLayout.setVisibility(View.GONE);
                holder.rankDesc.setText(context.getText(R.string.QSrank));
                String rank = rankQS;
                if (AppUtils.isNullOrPlaceholder(rank)) {
                    rank = "" + context.getResources().getText(R.string.no_rank);
                }
                holder.rank.setText(rank);
            } else {
                holder.starLayout.setVisibility(View.GONE);
                holder.rank.setVisibility(View.VISIBLE);
                // A missing or non-numeric local rank leaves localRank at 0, e.g. "12" gives 12
                // while an unparsable value prints its stack trace and keeps 0.
                int localRank = 0;
                try {
                    localRank = Integer.valueOf(rankTI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.rankDesc.setText(context.getText(R.string.localrank));
                holder.rank.setText(localRank + "");
                // Stars replace the number when the screen's current country filter equals the
                // Australia name; the later check on the university's own country runs afterwards
                // and overwrites the visibility chosen here.
                if (FilterSearchActivity.australiaName.equals(FilterSearchActivity.currentCountry)) {
                    holder.starLayout.setVisibility(View.VISIBLE);
                    holder.rank.setVisibility(View.GONE);
                    holder.starLayout.removeAllViews();
                    // A rank of 99999 is drawn as three stars.
                    if (localRank == 99999) {
                        localRank = 3;
                    }
                    // One star per rank point, capped at five: rank 2 gives two stars, rank 8
                    // gives five, rank 0 gives none; removeAllViews above keeps a recycled row
                    // from accumulating stars.
                    for (int i = 0; i < localRank && i < 5; i++) {
                        ImageView image = new ImageView(context);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.leftMargin = 3;
                        image.setBackground(context.getResources().getDrawable(R.drawable.star));
                        holder.starLayout.addView(image, layout);
                    }
                }
                // The university's own country sets the final display: Australian universities
                // show stars built the same way, any other country hides the stars and shows the
                // number.
                if (university.getCountry().equals(FilterSearchActivity.australiaName)) {
                    holder.starLayout.setVisibility(View.VISIBLE);
                    holder.rank.setVisibility(View.GONE);
                    holder.starLayout.removeAllViews();
                    if (localRank == 99999) {
                        localRank = 3;
                    }
                    for (int i = 0; i < localRank && i < 5; i++) {
                        ImageView image = new ImageView(context);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.leftMargin = 3;
                        image.setBackground(context.getResources().getDrawable(R.drawable.star));
                        holder.starLayout.addView(image, layout);
                    }
                } else {
                    holder.starLayout.setVisibility(View.GONE);
                    holder.rank.setVisibility(View.VISIBLE);
                }
                // Applied last so a null or placeholder local rank shows the no-rank text instead
                // of the 0 left by the failed parse.
                if (AppUtils.isNullOrPlaceholder(rankTI)) {
                    String rank = "" + context.getResources().getText(R.string.no_rank);
                    holder.rank.setText(rank);
                }
            }

            // 设置大学的热门
            if (university.isHot()) {
                // The badge background follows the app language, with separate Chinese and English
                // images.
                holder.hotLayout.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().isZh()) {// 切换背景
                    holder.hotImage.setBackgroundResource(R.drawable.sjx_ch);
                } else {
                    holder.hotImage.setBackgroundResource(R.drawable.sjx_en);
                }
            } else {
                holder.hotLayout.setVisibility(View.GONE);
            }

        }
        // Rebinds the click listener on every call so a recycled button opens the courses of the
        // university now at this position.
        bindMoreButton(university);
        // The divider is hidden only under the last row, e.g. with 10 items only position 9 hides
        // it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Child views of one inflated row, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView collegeImage;
        private TextView collegeName;
        private TextView collegeNameEn;
        private TextView location;
        private LinearLayout recommendLayout;
        private Button moreCourseButton;
        private TextView rank;
        private TextView rankDesc;
        private RelativeLayout hotLayout;
        private ImageView hotImage;
        private LinearLayout starLayout;
        private View underLine;
        private View divider;
    }

    // 根据数据创建视图
    private View createCourseView(UniversCourses course) {
        // Inflates one course entry showing the course's official name and, when it has study
        // areas, one tag per label in a FlowLayout. Labels are the level, if non-empty, followed
        // by every area, e.g. level "Master" with areas "Law" and "Finance" yields three tags in
        // that order.
        View view = View.inflate(context, R.layout.item_filter_college_course, null);
        TextView tvFilterCourseName = (TextView) view.findViewById(R.id.textview_filter_course_name);
        FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout_item_course_tag);
        // 课程名称
        tvFilterCourseName.setText(course.getOfficial_name());
        // 标签填充内容
        List<String> tags = new ArrayList<String>();
        if (!TextUtils.isEmpty(course.getLevel())) {
            tags.add(course.getLevel());
        }
        if (course.getAreas() != null && course.getAreas().size() > 0) {
            tags.addAll(course.getAreas());

            for (int i = 0; i < tags.size(); i++) {
                View viewTag = View.inflate(context, R.layout.item_tag_lesson_layout, null);
                TextView tvLessonItem = (TextView) viewTag.findViewById(R.id.textview_teg_item);
                tvLessonItem.setText(tags.get(i));
                flowLayout.addView(viewTag);
            }
        }
        return view;
    }


    /**
     * Shows at most the first three courses, e.g. five courses produce three entries; a null or
     * empty list hides the recommend area, the more button and the underline together.
     */
    private void bindCourses(ArrayList<UniversCourses> courses) {
        if (courses == null || courses.size() == 0) {
            holder.recommendLayout.setVisibility(View.GONE);
            holder.moreCourseButton.setVisibility(View.GONE);
            holder.underLine.setVisibility(View.GONE);
        } else {
            // Clears entries left by the university that previously used this recycled row.
            holder.recommendLayout.removeAllViews();
            holder.recommendLayout.setVisibility(View.VISIBLE);
            holder.moreCourseButton.setVisibility(View.VISIBLE);
            holder.underLine.setVisibility(View.VISIBLE);
            for (int index = 0; index < courses.size() && index < 3; index++) {
                UniversCourses course = courses.get(index);
                View courseView = createCourseView(course);
                holder.recommendLayout.addView(courseView);
            }
        }
    }

    /**
     * Captures the model in the listener so the click sends that university's id as the "params"
     * extra to LessonInfoActivity.
     */
    private void bindMoreButton(final UniversModel model) {
        holder.moreCourseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LessonInfoActivity.class);
                intent.putExtra("params", model.get_id());
                context.startActivity(intent);
            }
        });
    }

    // 高亮大学
    private void highlightMatches(TextView textView, String target, String keyword) {
        // Paints every case-insensitive occurrence of keyword in target pink and sets the result
        // as the view's text; each span starts at an index from findMatchIndexes and covers
        // keyword.length() characters.
        List<Integer> loc = findMatchIndexes(target, keyword);
        SpannableString strbuilder = new SpannableString(target);
        int pos;
        for (int i = 0; i < loc.size(); i++) {
            pos = loc.get(i);
            strbuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink)), pos, pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(strbuilder);
    }

    /**
     * Returns the start indexes of non-overlapping, case-insensitive matches, scanning left to
     * right. For target "Anna Banana" and keyword "an" the lowercased text gives matches at 0, 6
     * and 8; because the search resumes past each match, "bobob" with "bob" yields only 0.
     */
    @SuppressLint("DefaultLocale")
    private List<Integer> findMatchIndexes(String target, String keyword) {
        int startIndex = 0;
        List<Integer> index = new ArrayList<Integer>();
        while (true) {
            startIndex = target.toLowerCase().indexOf(keyword.toLowerCase(), startIndex);
            if (startIndex == -1)
                break;
            index.add(startIndex);
            // Skipping the whole match is what keeps the results non-overlapping.
            startIndex += keyword.toLowerCase().length();
        }
        return index;
    }
}

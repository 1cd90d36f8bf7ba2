/*
 * Shows a list of colleges, filling each recycled row with the name, official name, a
 * country-state location, ranking text and a logo that the shared ImageLoader loads
 * asynchronously. getView resolves or reuses the row's holder and stores it in the holder field,
 * then calls bindCollege, which writes through that field. The two steps must run in that order
 * for each row, because bindCollege has no other way to reach the row's views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.CollegeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollegeAdapter extends BaseAdapter {

    private List<CollegeInfo> colleges;
    private Context context;
    private CollegeViewHolder holder;

    public CollegeAdapter(Context ctx, List<CollegeInfo> colleges) {
        this.colleges = colleges;
        this.context = ctx;
    }

    /**
     * Writes the college's data into whichever holder getView stored last, so it must only run
     * right after getView has set holder for the same row.
     */
    private void bindCollege(CollegeInfo college) {
        // 国家&地区
        String country = college.getCountry();
        String region = college.getState();

        String logo = college.getLogo();

        holder.nameView.setText(college.getName());

        holder.englishNameView.setText(college.getOfficial_name());

        holder.englishNameView.setText(college.getOfficial_name());

        // Country and state are joined with a hyphen, so country "A" and state "B" show as "A-B";
        // a null part appears as the text "null".
        holder.locationView.setText(country + "-" + region);

        holder.rankView.setText(college.getRanking_ti());

        // The logo URL goes to the ImageLoader singleton, which loads the image off the main
        // thread and sets it on the view once it is ready.
        ImageLoader.getInstance().displayImage(logo, (holder.logoView));
    }

    @Override
    public int getCount() {
        return colleges.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public CollegeInfo getItem(int position) {
        return colleges.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder is a field rather than a local so that bindCollege can reach the current row's
        // views without taking them as parameters.
        holder = new CollegeViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.college_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.college_name);
            holder.englishNameView = (TextView) convertView.findViewById(R.id.college_englishName);
            holder.locationView = (TextView) convertView.findViewById(R.id.college_located);
            holder.rankView = (TextView) convertView.findViewById(R.id.college_rank);
            holder.logoView = (ImageView) convertView.findViewById(R.id.college_img);
            convertView.setTag(holder);
        } else {
            holder = (CollegeViewHolder) convertView.getTag();
        }
        CollegeInfo college = getItem(position);
        // When the entry is null, binding is skipped, so a recycled row keeps showing the previous
        // college's data.
        if (college != null) {
            bindCollege(college);
        }
        return convertView;
    }

    /**
     * Caches the five child views of one inflated row.
     */
    private static class CollegeViewHolder {
        public TextView nameView;
        public TextView englishNameView;
        public TextView locationView;
        public TextView rankView;
        public ImageView logoView;
    }
}

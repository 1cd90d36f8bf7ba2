/*
 * Shows a list of subjects as tappable bars. Tapping a bar opens the filter search screen with a
 * params extra built from the adapter's filter prefix and that subject's name, plus a show extra
 * of 2, and plays a right-to-left transition.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.entity.Subjects;
import com.qualera.util.AnimationUtil;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    private List<Subjects> subjects;

    private Activity activity;
    private String filterParam;


    public SubjectAdapter(Activity activity,
                          List<Subjects> subjects, final String filterParam) {
        super();
        this.activity = activity;
        this.subjects = subjects;
        this.filterParam = filterParam;
    }

    private void openFilterSearch(final String params) {

        Intent intent = new Intent(activity, FilterSearchActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("show", 2);
        activity.startActivity(intent);
        AnimationUtil.transitionRightToLeft(activity);
    }

    private void bindName(TextView nameText, Subjects category) {
        // Prefixing an empty string turns a null name into the text "null" instead of failing.
        nameText.setText("" + category.getName());
    }

    @Override
    public Subjects getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call but is replaced by the tagged one for recycled views,
        // and nameText is taken from whichever holder applies.
        SubjectViewHolder viewHolder = new SubjectViewHolder();
        TextView nameText;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.bar_layout, null);
            nameText = (TextView) convertView.findViewById(R.id.bar_text);

            viewHolder.nameText = nameText;
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.bar_linear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectViewHolder) convertView.getTag();
            nameText = viewHolder.nameText;

        }
        Subjects category = getItem(position);
        // The name is captured into the click closure at bind time, so a tap uses the subject the
        // row showed when it was bound.
        final String subjectName = category.getName();
        if (category != null) {
            bindName(nameText, category);
        }
        // The listener is replaced on every bind, so a recycled bar always opens the search for
        // its current subject.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The params value is prefix, dash, name; e.g. a filter param "major" and subject
                // "Law" give "major-Law".
                StringBuffer buffer = new StringBuffer().append(filterParam);
                buffer.append("-").append(subjectName);
                openFilterSearch(buffer.toString());
            }
        });
        return convertView;
    }

    private static class SubjectViewHolder {
        public TextView nameText;
        private LinearLayout layout;
    }
}

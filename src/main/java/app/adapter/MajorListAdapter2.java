/*
 * Lists majors as tappable bars; tapping a bar opens FilterSearchActivity with that major's name
 * as the search parameter and plays a right-to-left transition. The click handler is reattached on
 * every bind and captures the major for that position, so a recycled row opens the major it
 * currently shows.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.entity.Major;
import com.qualera.util.AnimationUtil;

import java.util.List;

public class MajorListAdapter2 extends BaseAdapter {
    private List<Major> majors;
    private Context context;

    public MajorListAdapter2(Context context, List<Major> majors) {
        super();
        this.context = context;
        this.majors = majors;
    }

    /**
     * ListView项的辅助内部类
     */
    private static class ViewHolder {
        public TextView nameView;
        private LinearLayout layoutView;
    }

    @Override
    public int getCount() {
        return majors.size();
    }

    @Override
    public Major getItem(int position) {
        return majors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bar_layout, null);
            holder.nameView = (TextView) view.findViewById(R.id.bar_text);
            holder.layoutView =(LinearLayout) view.findViewById(R.id.bar_linear);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final Major major = getItem(position);
        if (major != null) {
            bindMajorName(holder.nameView, major);
            
        }
        // A new listener per bind replaces the one left from the row's previous position.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Does nothing when the list is null or empty; otherwise searches for the captured
                // major.
                if(majors==null||majors.size()==0){

                }else{
                    openSearch(major);
                }
               
                
            }
        });
        return view;
    }

    /**
     * 查询对应的专业
     */
    private void openSearch(final Major major) {
        // Sends the name under "params" and 2 under "show" for FilterSearchActivity to read; the
        // context must be an Activity because the transition helper is given it cast to one.
        Intent intent = new Intent(context, FilterSearchActivity.class);
        intent.putExtra("params", major.getName());
        intent.putExtra("show", 2);
        context.startActivity(intent);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    private void bindMajorName(TextView nameView, Major major) {
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        nameView.setText(major.getName()+"");
    }

}

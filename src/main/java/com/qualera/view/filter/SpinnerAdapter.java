/*
 * Shows a list of strings as dropdown rows, one spiner_item_layout per string, and can color each
 * row by a parallel list of checked flags. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.qualera.view.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    /**
     * Parallel to items by position. Null or empty turns coloring off; otherwise it must be at
     * least as long as items.
     */
    private List<Boolean> checkedStates;
    public SpinnerAdapter(Context context, ArrayList<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public static class ViewHolder{
        public TextView textView;
    }
    /**
     * A new row is inflated only when no recycled view is offered; reused rows carry their holder
     * in the tag.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.spiner_item_layout, null);
            holder=new ViewHolder();
            holder.textView=(TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        String s = getItem(position);
        holder.textView.setText(s.toString());
        // Checked rows get tag_color and the rest get text_title; when coloring is off the text
        // color is left as the layout sets it.
        if (checkedStates!=null&&checkedStates.size()>0){
            if (checkedStates.get(position)){
                holder.textView.setTextColor(context.getResources().getColor(R.color.tag_color));
            }else{
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_title));
            }
        }
        return convertView;
    }

    /**
     * Passed to SpinnerPopupWindow.setItemListener, which reports the clicked list position
     * through it.
     */
    public interface ItemSelectedListener{
        public void  onItemSelected(int position);
    }

    public SpinnerAdapter(Context context, ArrayList<String> items, List<Boolean> checkedStates) {
        super();
        this.context = context;
        this.items = items;
        this.checkedStates = checkedStates;
    }
}

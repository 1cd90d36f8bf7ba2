/*
 * Lists page labels, with each row a single TextView showing the string at its position. The
 * TextView is looked up once per inflated row and cached in a PageNumberHolder in the view's tag.
 */
package com.zalnotra.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.activity.R;

import java.util.List;

public class PageNumberAdapter extends BaseAdapter{
    private Context context;
    private List<String> pages;
    /**
     * The list is held by reference, not copied, so its current contents are what getCount and
     * getView read.
     */
    public PageNumberAdapter(Context context,List<String> pages){
        this.context = context;
        this.pages = pages;
    }
    @Override
    public int getCount() {
        return pages.size();
    }
    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PageNumberHolder holder = null ;
        if (convertView == null){
            holder = new PageNumberHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_page_number_choose_item, null);
            holder.pageNumber = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        }else {
            holder = (PageNumberHolder) convertView.getTag();
        }
        // The label is set on every call because a recycled row still shows the text of the row it
        // was last used for.
        holder.pageNumber.setText(pages.get(position));
        return convertView;
    }
    class PageNumberHolder {
        TextView pageNumber;
    }
}

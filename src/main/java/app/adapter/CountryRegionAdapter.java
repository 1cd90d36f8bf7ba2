/*
 * Lists the given region names as single-text rows and reuses inflated rows through a holder kept
 * in each view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.activity.R;

public class CountryRegionAdapter extends BaseAdapter {

    private Context context;
    private String[] regions;

    public CountryRegionAdapter(Context ctx, String[] regions) {
        this.context = ctx;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        // The array is read directly, so its length fixes the row count, and a null array throws
        // here.
        return regions.length;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public String getItem(int position) {
        // Positions index straight into the array; the list only asks for positions below
        // getCount.
        return regions[position];
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder crvh = new CountryViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_region_item, null);
            crvh.nameView = (TextView) convertView.findViewById(R.id.country_regionTv);
            convertView.setTag(crvh);
        } else {
            crvh = (CountryViewHolder) convertView.getTag();
        }

        // The text is set on every call, so a recycled row always shows the name for its current
        // position.
        crvh.nameView.setText(getItem(position));
        return convertView;
    }

    private static class CountryViewHolder {
        public TextView nameView;
    }
}

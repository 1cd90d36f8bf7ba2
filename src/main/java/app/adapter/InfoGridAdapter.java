/*
 * Fills a grid of labelled icons and highlights one selected cell. Labels and icons are parallel:
 * position i uses labels.get(i) and icons[i], so the icon array must be at least as long as the
 * label list. setSelectedPosition stores the index that getView marks as selected and enabled, and
 * every other cell is drawn disabled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;

import java.util.ArrayList;

/**
 * 资讯的grid控件的适配器
 */
public class InfoGridAdapter extends BaseAdapter {

    private Context context;

    private int[] icons;

    private ArrayList<String> labels;

    /**
     * -1 matches no position, so every cell renders unselected until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;


    public InfoGridAdapter(Context ctx, ArrayList<String> labels, int[] icons) {

        this.context = ctx;
        this.labels = labels;
        this.icons = icons;
    }

    /**
     * Only stores the index; the grid shows the change once its cells are rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as the item, matching getItemId.
        return position;
    }

    /**
     * 得到ID
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * 得到视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder = new GridHolder();

        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.info_grid_item, null);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayotu);

            holder.labelText = (TextView) convertView
                    .findViewById(R.id.info_grid_text);

            holder.iconImage = (ImageView) convertView
                    .findViewById(R.id.info_grid_image);

            convertView.setTag(holder);

        } else {
            holder = (GridHolder) convertView.getTag();
        }

        holder.labelText.setText(labels.get(position));
        // A position beyond the end of icons throws ArrayIndexOutOfBoundsException.
        holder.iconImage.setBackgroundResource(icons[position]);

        // Both branches set all three flags because a recycled cell keeps the state of the
        // position it showed before. With selectedPosition 2, cell 2 is selected and enabled, and
        // cells 0, 1 and 3 are unselected and disabled.
        if (selectedPosition == position) {
            holder.layout.setSelected(true);
            holder.labelText.setEnabled(true);
            holder.iconImage.setEnabled(true);

        } else {
            holder.layout.setSelected(false);
            holder.labelText.setEnabled(false);
            holder.iconImage.setEnabled(false);
        }

        return convertView;
    }

    /**
     * ViewHolder类
     */
    private class GridHolder {

        private LinearLayout layout;

        private TextView labelText;

        private ImageView iconImage;

    }

}

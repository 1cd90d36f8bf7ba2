/*
 * Supplies the home page's top menu grid: titles come from the index_top_menu string array, and
 * icons from six drawables loaded once in the constructor. Position i pairs the i-th title with
 * the i-th icon, and rows are recycled through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;

/**
 * 首页列表菜单项的适配器
 */
public class IndexMenuAdapter extends BaseAdapter {
    /**
     * Six fixed slots: getCount follows the number of titles, so the string array must hold no
     * more than six entries or getView would index past this array.
     */
    private Drawable[] menuIcons = new Drawable[6];
    private String[] menuTitles;
    private Context context;

    public IndexMenuAdapter(Context context) {
        this.context = context;
        initResources();
    }

    private void initResources() {
        menuTitles = context.getResources().getStringArray(R.array.index_top_menu);
        menuIcons[0] = context.getResources().getDrawable(R.drawable.icon_wanna_aboard);
        menuIcons[1] = context.getResources().getDrawable(R.drawable.icon_aboard_fresh);
        menuIcons[2] = context.getResources().getDrawable(R.drawable.icon_smart_match);
        menuIcons[3] = context.getResources().getDrawable(R.drawable.icon_college_rank);
        menuIcons[4] = context.getResources().getDrawable(R.drawable.icon_super_teacher);
        menuIcons[5] = context.getResources().getDrawable(R.drawable.icon_study_aboard_shop);
    }

    @Override
    public int getCount() {
        // The row count comes from the title array, not from the icon array.
        return menuTitles.length;
    }

    @Override
    public String getItem(int position) {
        return menuTitles[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder viewHolder;
        // The layout is inflated only for a new row; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.indexgridmenu_item, null);
            viewHolder = new MenuViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageview);
            viewHolder.title = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(menuTitles[position]);
        // The icon is set as the view's background, not its image source.
        viewHolder.icon.setBackground(menuIcons[position]);
        return convertView;
    }

    private static class MenuViewHolder {
        private TextView title;
        private ImageView icon;
    }
}

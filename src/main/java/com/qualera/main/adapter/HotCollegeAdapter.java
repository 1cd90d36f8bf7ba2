/*
 * ListView adapter for college cards. Each row shows a logo, two names, a comma-joined location
 * and up to four tags in a grid. The card is sized from the screen width. Rows reuse their
 * inflated views through a holder stored in the view's tag, and every bind resets the text, the
 * tag grid, the size and the logo.
 */
package com.qualera.main.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.TagAdapter2;

import com.qualera.activity.R;
import com.qualera.entity.IndexHotCollegeEntity;
import com.qualera.util.AppUtil;
import com.qualera.util.DensityUtil;
import com.qualera.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotCollegeAdapter extends BaseAdapter {
    private Context context;
    private List<IndexHotCollegeEntity> entities;

    public HotCollegeAdapter(Context context, ArrayList<IndexHotCollegeEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object or id is exposed, so callers work from positions alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final HotCollegeViewHolder viewHolder;
        // Inflates and looks up child views only on first use. A reused view already carries its
        // holder in its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.hotcollege_item, null);
            viewHolder = new HotCollegeViewHolder();
            viewHolder.wholeLayout = (LinearLayout) view.findViewById(R.id.wholeLayout);
            viewHolder.iconImage = (ImageView) view.findViewById(R.id.icon_img);
            viewHolder.collegeNameText = (TextView) view.findViewById(R.id.college_name);
            viewHolder.englishNameText = (TextView) view.findViewById(R.id.college_englishName);
            viewHolder.locationText = (TextView) view.findViewById(R.id.locationTv);
            viewHolder.flagGrid = (MyGridView) view.findViewById(R.id.hot_flag_grid);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HotCollegeViewHolder) view.getTag();
        }

        //去除点击黑色背景色
        viewHolder.flagGrid.setSelector(new ColorDrawable(0));

        IndexHotCollegeEntity entity = entities.get(position);
        viewHolder.collegeNameText.setText(entity.getName());
        viewHolder.englishNameText.setText(entity.getOfficial_name());
        // The parts are joined with full-width commas, and a null part prints as "null".
        viewHolder.locationText.setText(entity.getCountry() + "，" + entity.getState() + "，" + entity.getCity());
        List<String> flags;
        // Keeps at most the first four tags, so six tags show the first four. subList returns a
        // view backed by the entity's list, not a copy.
        if (entity.getTags().size() > 4) {
            flags = entity.getTags().subList(0, 4);
        } else {
            flags = entity.getTags();
        }
        // Multiplies before dividing so integer division loses less: a width of 1080 gives 1080 *
        // 15 / 24 = 675.
        int gridViewWidth = AppUtil.getInstance().screenWidth * 15 / 24;
        // Twenty dp converted to pixels and added to the card height below.
        int itemViewWidth = DensityUtil.dp2px(context, 20);
        TagAdapter2 tagAdapter = null;
        // If building the tag adapter throws, the trace is printed and the grid keeps the adapter
        // it already had, which for a reused view holds the previous row's tags.
        try {
            tagAdapter = new TagAdapter2<String>(context, gridViewWidth);
            tagAdapter.appendItems(flags);
            viewHolder.flagGrid.setAdapter(tagAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The card is gridViewWidth wide and 20 dp taller than it is wide; for the width above,
        // that is 675 by 675 plus 20 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridViewWidth, gridViewWidth + itemViewWidth);
        viewHolder.wholeLayout.setLayoutParams(layoutParams);
        // Universal Image Loader fetches the logo from its URL and sets it on the icon view.
        ImageLoader.getInstance().displayImage(entity.getLogo(), viewHolder.iconImage);

        return view;
    }

    /**
     * Caches a row's child views so that getView skips repeated findViewById calls.
     */
    class HotCollegeViewHolder {
        public LinearLayout wholeLayout;
        public ImageView iconImage;
        public TextView collegeNameText;
        public TextView englishNameText;
        public TextView locationText;
        public MyGridView flagGrid;
    }
}

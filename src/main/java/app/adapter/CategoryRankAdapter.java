/*
 * Supplies a fixed three-row list of university ranking categories, each row built from one item
 * layout with a title, an English subtitle, an icon and a background tint chosen by position. Rows
 * are recycled through a holder kept in the view's tag, so getView only looks up child views when
 * it inflates a fresh row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;

public class CategoryRankAdapter extends BaseAdapter {

    private Context context;

    private String qsTitle;
    private String enTitle1;
    private String enTitle2;
    private String auTitle;
    private String auTitle2;

    public CategoryRankAdapter(Context ctx) {
        this.context = ctx;
    }

    private void loadTitles() {
        enTitle1 = context.getResources().getText(R.string.rank_en_title1) + "";
        enTitle2 = context.getResources().getText(R.string.rank_en_title2) + "";
        auTitle = context.getResources().getText(R.string.rank_au_title) + "";
        auTitle2 = context.getResources().getText(R.string.rank_au_title2) + "";
        qsTitle = context.getResources().getText(R.string.rank_qstitle) + "";
    }

    @Override
    public int getCount() {
        // The row count is fixed at three, matching the three cases handled by the switch in
        // getView.
        return 3;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public Integer getItem(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but a recycled row replaces it with the one stored
        // in its tag, so only freshly inflated rows keep it.
        RankViewHolder rvh = new RankViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.category_rank_item, null);
            rvh.container = (LinearLayout) convertView.findViewById(R.id.linearrlayout_item_category_rank);
            rvh.titleView = (TextView) convertView.findViewById(R.id.textview_item_category_rank_title);
            rvh.subtitleView = (TextView) convertView.findViewById(R.id.textview_item_category_rank_subtitle);
            rvh.icon = (ImageView) convertView.findViewById(R.id.image_item_list_rank);
            // Storing the holder in the tag lets later calls with this recycled row skip the four
            // findViewById lookups.
            convertView.setTag(rvh);
        } else {
            rvh = (RankViewHolder) convertView.getTag();
        }

        // Each case sets every view in the holder, so a recycled row never keeps the previous
        // row's text, icon or colour; positions 1 and 2 share the same icon and differ only in
        // text and background.
        switch (position) {
            case 0:
                rvh.titleView.setText("TIMES英国大学排名");
                rvh.subtitleView.setText("TIMES UK University Rankings");
                rvh.icon.setImageResource(R.drawable.icon_category_rank_times);
                // Color.parseColor turns the hex string into an opaque ARGB int and throws
                // IllegalArgumentException if the string is malformed.
                rvh.container.setBackgroundColor(Color.parseColor("#d9e7ec"));
                break;
            case 1:
                rvh.titleView.setText("QS澳洲大学排名");
                rvh.subtitleView.setText("QS Australia University Rankings");
                rvh.icon.setImageResource(R.drawable.icon_category_rank_qs);
                rvh.container.setBackgroundColor(Color.parseColor("#f0ebe3"));
                break;
            case 2:
                rvh.titleView.setText("QS世界大学排名");
                rvh.subtitleView.setText("QS World University Rankings");
                rvh.icon.setImageResource(R.drawable.icon_category_rank_qs);
                rvh.container.setBackgroundColor(Color.parseColor("#eee8f0"));
                break;
        }
        return convertView;
    }

    /**
     * Caches the four child views of one inflated row so they are looked up only once.
     */
    private static class RankViewHolder{
        public LinearLayout container;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView icon;
    }
}

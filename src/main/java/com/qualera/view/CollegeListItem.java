/*
 * A list row for one RelatedUniversities entry. It inflates its layout into itself on
 * construction. setItemBean stores the bean and fills the title, official name, "country | city"
 * location, hot marker, logo and ranking. The ranking appears as star images for one fixed country
 * value and as a number otherwise. A click on the row calls the registered listener with the row
 * view and the current bean.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualera.activity.R;
import com.qualera.collegeInfo.bean.RelatedUniversities;
import com.qualera.main.utils.ImageLoader2;

public class CollegeListItem extends LinearLayout {
    public interface ItemClickListener {
        void onItemClick(View item, RelatedUniversities bean);
    }

    /**
     * These are the modes for setRankDisplay: stars draws rankValue star images, and number shows
     * the value as text.
     */
    public static final int TYPE_STARS = 0;
    public static final int TYPE_NUMBER = 1;
    private ItemClickListener itemClickListener;

    private RelatedUniversities item;
    private Context context;
    private TextView titleView,
            subtitleView,
            rankValueView,
            locationView,
            rankTypeView;
    private LinearLayout starContainer;
    private ImageView logoView, hotView;

    public CollegeListItem( Context context ) {
        this(context, null);
    }

    public CollegeListItem( Context context, @Nullable AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public CollegeListItem( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        bindViews();
    }

    /**
     * Binding views
     */
    private void bindViews() {
        // Passing this as root attaches the layout's contents to this LinearLayout, so the
        // returned view is the row itself and the click listener below covers the whole row.
        View view = inflate(context, R.layout.item_college_list_all, this);

        starContainer = view.findViewById(R.id.linearlayout_item_allcollege_list_rank_star);
        logoView = view.findViewById(R.id.imageview_item_allcollege_list_icon);
        locationView = view.findViewById(R.id.textview_item_allcollege_list_location);
        rankTypeView = view.findViewById(R.id.textview_item_allcollege_list_rank_type);
        rankValueView = view.findViewById(R.id.textview_item_allcollege_list_rank_value);
        subtitleView = view.findViewById(R.id.textview_item_allcollege_list_subtitle);
        titleView = view.findViewById(R.id.textview_item_allcollege_list_title);
        hotView = view.findViewById(R.id.imageview_item_allcollege_list_hot);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Clicks before a listener is set are ignored, and item is still null if no bean
                // was bound.
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemClick(v, item);
            }
        });
    }

    private void bindItem( RelatedUniversities item ) {
        // The country decides the mode, and getRanking_ti supplies both the star count and the
        // numeric rank. getCountry must be non-null, because equals is called on it.
        setRankDisplay(item.getCountry().equals("澳大利亚") ? TYPE_STARS : TYPE_NUMBER, item.getRanking_ti());
        setHot(item.isHot());
        locationView.setText(item.getCountry() + " | " + item.getCity());
        titleView.setText(item.getName());
        subtitleView.setText(item.getOfficial_name());
        ImageLoader2.loadImage(logoView, item.getLogo());
    }

    private String formatRank( int rank ) {
        // Ranks above 90000 show the empty_element string instead of a number; for example, 95000
        // shows that string while 12 shows "12".
        if (rank > 90000) {
            return context.getResources().getString(R.string.empty_element);
        }
        return rank + "";
    }

    private void setHot( boolean hot ) {

        if (hot) {
            hotView.setVisibility(VISIBLE);
        }
        else {
            hotView.setVisibility(GONE);
        }
    }

    private void setRankValue( int rank ) {
        rankValueView.setText(formatRank(rank));
    }

    public void setRankDisplay( int rankType, int rankValue ) {
        if (rankType == TYPE_STARS) {
            starContainer.setVisibility(VISIBLE);
            rankValueView.setVisibility(GONE);
            // Old stars are removed first, so rebinding the row replaces the previous count
            // instead of adding to it. Zero or negative values leave the container empty.
            starContainer.removeAllViews();
            for (int i = 0; i < rankValue; i++) {
                ImageView star = new ImageView(context);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The margin is in pixels, not dp.
                params.leftMargin = 3;
                star.setBackground(context.getResources().getDrawable(R.drawable.star));
                starContainer.addView(star, params);
            }
        }
        else {
            rankValueView.setVisibility(VISIBLE);
            starContainer.setVisibility(GONE);
            setRankValue(rankValue);
        }
    }

    /**
     * Set listener for item click event
     *
     * @param listener
     */
    public void setOnItemClick( ItemClickListener listener ) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener == null) {
            return;
        }
        this.itemClickListener = listener;
    }

    /**
     * Set bean for item
     *
     * @param item
     */
    public void setItemBean( RelatedUniversities item ) {
        // The bean is saved before binding, so clicks report the entry that is currently shown.
        this.item = item;
        bindItem(item);
    }
}

/*
 * Shows the room types of one property as rows in a RecyclerView, each with a thumbnail, name,
 * starting price and status tag. The constructor takes the property's roomtypes list, or an empty
 * list when it is null, and both getItemCount and onBindViewHolder read that list. Currency and
 * unit come from the property rather than from the room type. Only the first price entry and the
 * first picture of a room type are used in a row. Tapping a row opens RentingRoomDetail2Activity
 * with the property's currency and the tapped room type.
 */
package com.qualera.rentingroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.qualera.activity.R;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.rentingroom.activity.RentingRoomDetail2Activity;
import com.qualera.rentingroom.bean.RoomDetailBean;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeAdapter extends RecyclerView.Adapter<RoomTypeAdapter.RoomTypeViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept for its currency and unit, which every row and every click shares.
     */
    private RoomDetailBean roomDetail;
    private List<RoomDetailBean.RoomtypesBean> roomTypes;

    public RoomTypeAdapter(Context context, RoomDetailBean roomDetail) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.roomDetail = roomDetail;

        if(roomDetail.roomtypes != null){
            roomTypes = roomDetail.roomtypes;
        } else {
            roomTypes = new ArrayList<>();
        }

        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RoomTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomTypeViewHolder(inflater.inflate(R.layout.item_renting_detail_room_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomTypeViewHolder holder, int position) {

        // Binds nothing when the list is empty or the position is past its end.
        if(roomTypes != null && roomTypes.size() != 0 && position < roomTypes.size()) {
            final RoomDetailBean.RoomtypesBean roomType = roomTypes.get(position);

            // Only the first row hides its divider, so dividers appear between rows and not above
            // the list.
            if(position == 0){
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // The thumbnail comes from the first picture's url. With no pictures the error
            // placeholder drawable is loaded instead, which also replaces any image that a
            // recycled row showed before.
            if(roomType.pics != null && roomType.pics.size() != 0) {
                ImageLoader2.loadImage(holder.thumbView, roomType.pics.get(0).url);
            } else {
                ImageLoader2.loadImage(holder.thumbView, R.drawable.icon_error_place_holder);
            }

            holder.nameView.setText(roomType.name);

            // The lambda captures this row's roomType, so a recycled holder gets a new listener
            // that opens the room type it now shows.
            holder.itemLayout.setOnClickListener(v -> {
                RentingRoomDetail2Activity.start(context, roomDetail.currency, roomType);
            });

            if(roomType.prices != null && roomType.prices.size() != 0){
                // Price and unit come from the first price entry and the property, e.g. currency
                // "GBP", price "250" and unit "week" give "GBP 250" and "/week".
                holder.priceView.setText(roomDetail.currency+" "+roomType.prices.get(0).price);
                holder.unitView.setText("/"+roomDetail.unit);

                // State "1" shows the full tag and "0" shows the hot tag. Any other state hides
                // the status view.
                holder.statusView.setVisibility(View.INVISIBLE);
                if("1".equals(roomType.prices.get(0).state)){
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("满房");
                    holder.statusView.setTextColor(Color.parseColor("#808080"));
                    holder.statusView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_renting_item_tag_full));
                }

                if("0".equals(roomType.prices.get(0).state)){
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("热订中");
                    holder.statusView.setTextColor(Color.parseColor("#FF9F00"));
                    holder.statusView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_renting_item_tag_hot));
                }
            } else {
                // With no prices, the texts are cleared and the tag is hidden, so a recycled row
                // does not keep another room type's price.
                holder.priceView.setText("");
                holder.unitView.setText("");
                holder.statusView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return roomTypes != null ? roomTypes.size() : 0;
    }

    /**
     * Holds a row's child views, looked up once per inflated row.
     */
    public static class RoomTypeViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout itemLayout;
        View dividerView;
        ImageView thumbView;
        FlexboxLayout featureLayout;
        TextView nameView;
        TextView priceView;
        TextView unitView;
        TextView statusView;

        public RoomTypeViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = (ConstraintLayout) itemView.findViewById(R.id.renting_item_room);
            this.dividerView = itemView.findViewById(R.id.item_renting_room_divider);
            this.thumbView = (ImageView) itemView.findViewById(R.id.imageview_renting_item_room_thumb);
            this.featureLayout = (FlexboxLayout) itemView.findViewById(R.id.flexboxlayout_renting_item_room_feature);
            this.nameView = (TextView) itemView.findViewById(R.id.textview_renting_item_room_name);
            this.priceView = (TextView) itemView.findViewById(R.id.textview_renting_item_room_price);
            this.unitView = (TextView) itemView.findViewById(R.id.textview_renting_item_room_unit);
            this.statusView = (TextView) itemView.findViewById(R.id.textview_renting_item_room_status);
        }
    }

}

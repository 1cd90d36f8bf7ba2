/*
 * Lists the price entries of one room type as bookable cards in a RecyclerView. The constructor
 * takes the room type's prices list and a currency label. onCreateViewHolder inflates a card,
 * HouseTypeViewHolder looks up its child views once, and onBindViewHolder fills them from the
 * entry at that position. The row count is the size of that prices list, so the room type must
 * carry a non-null prices list when the adapter is built. A bookable entry's button opens
 * RoomBookingActivity.
 */
package com.qualera.rentingroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.rentingroom.activity.RoomBookingActivity;
import com.qualera.rentingroom.bean.RoomDetailBean;
import com.qualera.view.ShadowLayout;

import java.util.List;

public class HouseTypeAdapter extends RecyclerView.Adapter<HouseTypeAdapter.HouseTypeViewHolder> {

    /**
     * Kept for resolving drawables and for starting the booking screen from click handlers.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private String currency;
    private RoomDetailBean.RoomtypesBean roomType;
    /**
     * Same list object as roomType.prices, taken once in the constructor and never reassigned.
     * Later changes to that list show only after the adapter is notified.
     */
    private List<RoomDetailBean.RoomtypesBean.PricesBean> prices;

    public HouseTypeAdapter(Context context, String currency, RoomDetailBean.RoomtypesBean roomType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currency = currency;
        this.roomType = roomType;
        this.prices = roomType.prices;

    }

    @NonNull
    @Override
    public HouseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HouseTypeViewHolder(inflater.inflate(R.layout.item_renting_detail_house_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HouseTypeViewHolder holder, final int position) {
        final RoomDetailBean.RoomtypesBean.PricesBean price = prices.get(position);
        // Currency and price are joined by a space, e.g. currency "GBP" and price "250" give "GBP
        // 250".
        holder.priceView.setText(currency + " " + price.price);
        // The weeks string is followed by a week suffix, e.g. "51" becomes "51周".
        holder.periodView.setText(price.weeks + "周");
        holder.dateView.setText(price.start_date);
        // The note row shows whenever the note is not the empty string. A null note is also
        // unequal to "", so it makes the row visible too.
        if(!"".equals(price.note)) {
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setText(price.note);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        // Only state "0" can be booked. The click passes this price entry's id to the booking
        // screen. Both branches set the card's shadow and the button's look and state, because a
        // recycled row keeps those of the entry it showed before.
        if("0".equals(price.state)){
            holder.shadowLayout.setShadowColor(Color.parseColor("#1A000000"));
            holder.bookButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_btn_blue_conner));
            holder.bookButton.setEnabled(true);
            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoomBookingActivity.start(context, price.id);
                }
            });
        } else {
            holder.shadowLayout.setShadowColor(Color.parseColor("#33000000"));
            holder.bookButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_renting_item_house_book_disabled));
            holder.bookButton.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // One card per price entry; an empty list gives no cards.
        return prices.size();
    }

    /**
     * Holds a card's child views, found once per inflated card so binding does not search the view
     * tree again. The book button is a TextView whose look and enabled state the adapter sets.
     */
    public static class HouseTypeViewHolder extends RecyclerView.ViewHolder {

        ShadowLayout shadowLayout;
        TextView priceView;
        TextView periodView;
        TextView dateView;
        TextView noteView;
        TextView bookButton;

        public HouseTypeViewHolder(View itemView) {
            super(itemView);
            this.shadowLayout = (ShadowLayout) itemView.findViewById(R.id.shadowlayout_item_house_book);
            this.priceView = (TextView) itemView.findViewById(R.id.textview_renting_item_house_price);
            this.periodView = (TextView) itemView.findViewById(R.id.textview_renting_item_house_period);
            this.dateView = (TextView) itemView.findViewById(R.id.textview_renting_item_house_date);
            this.bookButton = (TextView) itemView.findViewById(R.id.textview_renting_item_house_book);
            this.noteView = (TextView) itemView.findViewById(R.id.textview_renting_item_house_note);
        }
    }

}

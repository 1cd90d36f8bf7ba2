/*
 * Binds a list of city beans to rows that show the Chinese name, four spaces, then the other name.
 * Row taps go to one optional listener along with the tapped position. setData can swap in a new
 * list later, which redraws every row.
 */
package com.qualera.rentingroom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.rentingroom.bean.BaseLetterBean;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<BaseLetterBean> cities;
    private Activity activity;
    private OnItemClickListener itemClickListener;

    public CityListAdapter(Activity activity, List<BaseLetterBean> cities) {
        this.cities=cities;
        this.activity=activity;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, final int position) {
        BaseLetterBean city=cities.get(position);
        holder.titleView.setText(new StringBuilder(city.name_cn).append("    ").append( city.name));
        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener((v)->{
            if(itemClickListener!=null)itemClickListener.onItemClick(v,position);
        });
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_renting_city_list,parent,false);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cities==null?0:cities.size();
    }

    public void setData(List<BaseLetterBean> cities){
        // Keeps the given list object itself, so later changes to that list show after the next
        // notify.
        this.cities=cities;
        this.notifyDataSetChanged();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;

        CityViewHolder(View itemView){
            super(itemView);
            titleView=itemView.findViewById(R.id.textview_item_renting_city_text);
        }
    }

    public void setOnItemCLickListener(OnItemClickListener listener){
        // A null argument is ignored and leaves any earlier listener in place.
        if(listener!=null)this.itemClickListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}

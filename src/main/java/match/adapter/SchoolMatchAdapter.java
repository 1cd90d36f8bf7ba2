/*
 * Feeds a RecyclerView with MatchSchoolItem rows. Each row shows a name, English name, address,
 * rank text and a logo loaded through ImageLoader2. The list can be appended to with addItems,
 * replaced with setItems or emptied with clear, and each change calls notifyDataSetChanged so
 * every row is rebound. A tapped row's bound position is passed to the optional
 * OnItemClickListener.
 */
package match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.applycenter.data.MatchSchoolItem;
import com.qualera.main.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 推荐大学
 */
public class SchoolMatchAdapter extends RecyclerView.Adapter<SchoolMatchAdapter.SchoolViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts empty, and no shown code sets it to null. setItems swaps in a new copy instead of
     * keeping the caller's list.
     */
    private ArrayList<MatchSchoolItem> items = new ArrayList<>();

    private OnItemClickListener listener;

    public SchoolMatchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<MatchSchoolItem> items) {
        // A null or empty list is ignored, so no refresh is triggered.
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, so changes a caller makes to it are not followed by
     * notifyDataSetChanged.
     */
    public ArrayList<MatchSchoolItem> getItems() {
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(
            @NotNull SchoolViewHolder schoolViewHolder,
            int i) {
        // The listener is read when the tap happens, so one set after binding is still called. It
        // receives the position i captured when this row was bound.
        schoolViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(i);
            }
        });
        MatchSchoolItem item = items.get(i);
        schoolViewHolder.nameView.setText(item.getName());
        schoolViewHolder.nameEnView.setText(item.getNameEn());
        schoolViewHolder.addressView.setText(item.getAddress());
        schoolViewHolder.rankView.setText(item.getRank());
        ImageLoader2.loadImage(schoolViewHolder.logoView, item.getLogo());
    }

    @NotNull
    @Override
    public SchoolViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new SchoolViewHolder(inflater.inflate(R.layout.cell_uni_pipei_result, viewGroup, false));
    }

    public void setItems(List<MatchSchoolItem> items) {
        if (items == null) {
            return;
        }
        // The copy keeps later changes to the caller's list from reaching the adapter unnoticed.
        ArrayList<MatchSchoolItem> itemsCopy = new ArrayList<>();
        itemsCopy.addAll(items);
        this.items = itemsCopy;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the five child views once per inflated row, so binding does no findViewById calls.
     */
    static class SchoolViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView nameEnView;
        public TextView addressView;
        public TextView rankView;
        public ImageView logoView;

        public SchoolViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.nameEnView = (TextView) view.findViewById(R.id.tv_name_en);
            this.addressView = (TextView) view.findViewById(R.id.tv_address);
            this.rankView = (TextView) view.findViewById(R.id.tv_rank);
            this.logoView = (ImageView) view.findViewById(R.id.img_logo);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

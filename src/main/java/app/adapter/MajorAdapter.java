/*
 * Backs a RecyclerView with a fixed list of six placeholder strings that the constructor fills,
 * and inflates one major-detail item layout for each holder it creates. The item count comes
 * straight from that list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.qualera.activity.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.MajorViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * The field initializer for items runs before the constructor body, even though it is declared
     * further down, so these adds reach an existing list.
     */
    public MajorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        items.add("xx");
        items.add("a");
        items.add("b");
        items.add("c");
        items.add("d");
        items.add("e");
    }

    private ArrayList<String> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NotNull MajorViewHolder holder, int position) {
        String item = items.get(position);

        String message = "onBindViewHolder: " + item;
    }

    @Override
    @NotNull
    public MajorViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item take its layout parameters from
        // the RecyclerView while leaving it to the RecyclerView to attach the view.
        return new MajorViewHolder(inflater.inflate(R.layout.item_uni_detail_major, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is always six, since nothing changes items after construction.
        return items.size();
    }

    public static class MajorViewHolder extends RecyclerView.ViewHolder {
        // 容器layout
        ConstraintLayout containerLayout;
        // 图标
        ImageView logoView;
        // 标题
        TextView titleView;
        // 子标题
        TextView subtitleView;
        // 信息
        TextView infoView;

        // 标签
        FlexboxLayout tagLayout;

        // 排名
        TextView rankView;
        // 分隔线
        View divider;

        public MajorViewHolder(View itemView) {
            super(itemView);
        }
    }
}

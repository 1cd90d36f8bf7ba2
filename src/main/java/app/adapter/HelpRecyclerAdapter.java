/*
 * Binds a string array to a recycler list of help rows, each showing a title, an accessory text
 * and an arrow, and reports taps through the public listener field, which callers set after
 * construction. The last row is different: it shows a fixed accessory text and hides its arrow.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;

import org.jetbrains.annotations.NotNull;

public class HelpRecyclerAdapter extends RecyclerView.Adapter<HelpRecyclerAdapter.HelpViewHolder> {
    private Context context;
    private String[] items;
    public OnItemClickListener listener;

    public HelpRecyclerAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 绑定数据
     *
     * @param helpViewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull HelpViewHolder helpViewHolder, int position) {
        String title = items[position];
        helpViewHolder.titleText.setText(title);
        //默认值,之后可能有数据变动时就将其改为对应数值
        helpViewHolder.accessoryText.setText("");
        helpViewHolder.arrowImage.setVisibility(View.VISIBLE);

        // Every bound row first resets the accessory text and arrow, because a recycled holder may
        // still carry the last row's settings. Only position items.length - 1 overrides them, e.g.
        // index 4 when there are five items.
        if (position == items.length - 1) {
            helpViewHolder.accessoryText.setText("4000 000 000");
            helpViewHolder.arrowImage.setVisibility(View.GONE);

        }
        // The handler captures the position at bind time and checks the listener on each tap, so a
        // listener set after binding still gets clicks; a null listener makes taps do nothing.
        helpViewHolder.itemView.setOnClickListener(
                (View view) -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
        );

    }

    @Override
    @NonNull
    @NotNull
    public HelpViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new HelpViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_help_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class HelpViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView accessoryText;
        private ImageView arrowImage;

        public HelpViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            accessoryText = itemView.findViewById(R.id.tv_accesory);
            arrowImage = itemView.findViewById(R.id.img_arrow);
        }
    }




    public interface OnItemClickListener  {
        void onItemClick(int position);
    }

}

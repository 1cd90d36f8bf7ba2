/*
 * Shows pedia entries as rows, each with an image resource, a title and a subtitle, and opens a
 * web page when a row is tapped. The three position values given at construction are stored once
 * and substituted into every entry's path pattern. So all rows of one adapter open pages for the
 * same three selections, and other selections need a new adapter.
 */
package com.qualera.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.http.api.bean.PediaBean;
import com.qualera.util.AppUtils;

import java.util.List;

/**
 * 百科适配器
 */
public class PediaAdapter extends RecyclerView.Adapter<PediaAdapter.PediaViewHolder> {

    private Context context;
    private List<PediaBean> beans;
    /**
     * These are passed in the order nation, grade, project as the three format arguments of each
     * entry's path. String.format ignores extra arguments but throws if the pattern has more
     * specifiers than three.
     */
    private int nationPosition;
    private int gradePosition;
    private int projectPosition;

    public PediaAdapter(Context context, List<PediaBean> beans, int nationPosition, int gradePosition, int projectPosition) {
        this.context = context;
        this.beans = beans;
        this.nationPosition = nationPosition;
        this.gradePosition = gradePosition;
        this.projectPosition = projectPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull PediaViewHolder holder, int position) {
        // A null list or null entry returns without binding, so a recycled row keeps whatever it
        // showed before.
        if (beans == null || beans.get(position) == null) return;
        PediaBean bean = beans.get(position);
        // getResId is used as a drawable resource id, so the image comes from the app's resources,
        // not from a URL.
        holder.mItemDiscoverPediaImage.setImageResource(bean.getResId());
        holder.mItemDiscoverPediaTitle.setText(bean.getTitle());
        holder.mItemDiscoverPediaSubtitle.setText(bean.getSubTitle());
        holder.itemView.setOnClickListener(v -> {
            // The event is logged before navigation, with the entry's title as its value.
            AppUtils.trackEvent(context, "wikipedia", bean.getTitle());
            // the bean's path is a format pattern filled with the three adapter arguments
            ARouter.getInstance()
                    .build("/discover/pedia/web")
                    .withString("urlStr", String.format(bean.getPath(), nationPosition, gradePosition,projectPosition))
                    .navigation();
        });
    }

    @NonNull
    @Override
    public PediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new PediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_pedia, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not called for it.
        return beans == null ? 0 : beans.size();
    }

    class PediaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_discover_pedia_image)
        ImageView mItemDiscoverPediaImage;
        @BindView(R.id.item_discover_pedia_title)
        TextView mItemDiscoverPediaTitle;
        @BindView(R.id.item_discover_pedia_subtitle)
        TextView mItemDiscoverPediaSubtitle;

        PediaViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the matching view-binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}

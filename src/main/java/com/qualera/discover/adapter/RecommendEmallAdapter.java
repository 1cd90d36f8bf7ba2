/*
 * Lists hot mall products as image rows, followed by one trailing "more" row. getItemCount adds
 * one slot to the list size, and getItemViewType marks every position but the last as a product.
 * onCreateViewHolder then picks the layout from that type, and onBindViewHolder dispatches on the
 * holder's class. Each tap logs an analytics event and routes either to a product detail page by
 * short id or to the mall index.
 */
package com.qualera.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.discover.holder.MoreViewHolder;
import com.qualera.http.api.bean.EmallHotBean;
import com.qualera.main.utils.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendEmallAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null: getItemCount calls size() on it without a guard.
     */
    private List<EmallHotBean> emallList;

    public RecommendEmallAdapter(Context context, List<EmallHotBean> emallList) {
        this.context = context;
        this.emallList = emallList;
    }

    @Override
    public int getItemCount() {
        // one extra item at the end for the "more" entry
        return emallList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 products the count is 4, so positions 0 to 2 are products and 3 is the more row.
        // An empty list gives just the more row.
        if (position < getItemCount() - 1) {
            return VIEW_TYPE_EMALL;
        } else {
            return VIEW_TYPE_MORE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmallViewHolder) {
            // position indexes emallList directly, which holds because product rows come before
            // the extra row.
            ImageLoader2.loadImage(((EmallViewHolder) holder).mItemDiscoverRecommendEmallImage, emallList.get(position).getCoverUrl());
            holder.itemView.setOnClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                // The key numbers products from 1, so a tap on position 0 logs number 1.
                map.put("key", "推荐商品" + (position + 1));
                MobclickAgent.onEvent(context, "find", map);
                // The list is read again when the row is tapped, using the position captured at
                // bind time.
                ARouter.getInstance()
                        .build("/emall/detail")
                        .withString("id", emallList.get(position).getShortId())
                        .navigation();
            });
        }
        // The holder is either one type or the other, so at most one branch runs.
        if (holder instanceof MoreViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                map.put("key", "商品查看更多");
                MobclickAgent.onEvent(context, "find", map);
                ARouter.getInstance()
                        .build("/emall/index")
                        .navigation();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_EMALL builds the more row.
        return viewType == VIEW_TYPE_EMALL
                ? new EmallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_recommend_emall, parent, false))
                : new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_recommend_more, parent, false));
    }

    public class EmallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_discover_recommend_emall_image)
        ImageView mItemDiscoverRecommendEmallImage;

        EmallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The values only need to differ; they link getItemViewType to onCreateViewHolder.
     */
    private static final int VIEW_TYPE_EMALL = 0;
    private static final int VIEW_TYPE_MORE = 1;

}

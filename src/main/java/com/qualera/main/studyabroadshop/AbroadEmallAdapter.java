/*
 * Adapts a list of recommended goods to RecyclerView rows that each show a cover image. Tapping a
 * row logs an analytics event under "find" and routes to the goods detail page with that item's
 * short id. The adapter keeps the caller's context and list as given. A second holder type, a "see
 * more" row, routes to the shop index instead.
 */
package com.qualera.main.studyabroadshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.discover.holder.MoreViewHolder;
import com.qualera.http.api.bean.EmallHotBean;
import com.qualera.main.utils.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * desc   : 留学购推荐商品适配器
 */
public class AbroadEmallAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is read on every count, bind and click, so it must not be null.
     */
    private List<EmallHotBean> items;
    private static final int TYPE_EMALL = 0;
    private static final int TYPE_MORE = 1;

    public AbroadEmallAdapter(Context context, List<EmallHotBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EMALL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmallViewHolder) {
            // The cover URL loads into the image that ButterKnife bound in the holder's
            // constructor.
            ImageLoader2.loadImage(((EmallViewHolder) holder).mItemDiscoverRecommendEmallImage, items.get(position).getCoverUrl());

            holder.itemView.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
                // The event key numbers rows from one: position 0 logs "推荐商品1" and position 4 logs
                // "推荐商品5". items.get(position) runs at tap time, using the position captured when
                // the row was bound.
                map.put("key", "推荐商品" + (position + 1));
                MobclickAgent.onEvent(context, "find", map);
                ARouter.getInstance()
                        .build("/emall/detail")
                        .withString("id", items.get(position).getShortId())
                        .navigation();
            });
        }
        if (holder instanceof MoreViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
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

        if (viewType == TYPE_EMALL) {
            return new EmallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_recommend_emall, parent, false));
        } else {
            return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_recommend_more, parent, false));
        }
    }

    /**
     * Holds the cover image view, which ButterKnife fills through the generated binding class.
     */
    public static class EmallViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_discover_recommend_emall_image)
        ImageView mItemDiscoverRecommendEmallImage;

        EmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}

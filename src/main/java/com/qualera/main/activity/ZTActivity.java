/*
 * Shows a vertical list of recommended topic images, one image per row, each opening its target in
 * WebShowActivity when tapped. logicEvent takes the list JSON from preferences under
 * "sp_recommend_zt" or, when that is absent or empty, from ApiClient.getRecommendZT. Either source
 * is parsed by Gson into FirstZTBean and handed to bindItems, which installs the adapter and click
 * listener on the ListView. logicEvent relies on initView having already assigned listView.
 */
package com.qualera.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.main.bean.FirstZTBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.PreferenceUtil;

import java.util.List;

import okhttp3.Call;

/**
 * The route path lets ARouter open this screen; start(Context) opens it with an explicit Intent
 * instead.
 */
@Route(path = "/zt/index")
public class ZTActivity extends BaseActivity {

    /**
     * Assigned in initView and used by bindItems, so it must be set before any list data is bound.
     */
    private ListView listView;

    @Override
    protected int layoutId() {
        return R.layout.activity_zt;
    }

    @Override
    protected void initView() {
        mImmersionBar.init();
        listView = findViewById(R.id.listview_zt);

        findViewById(R.id.imageview_zt_back).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void logicEvent() {
        // Use the cached recommendation JSON; request it from the server when nothing is cached
        String json = PreferenceUtil.getInstance().getString("sp_recommend_zt");

        // A null or empty cached string sends the network request. Otherwise the cached JSON is
        // parsed at once and no request is made.
        if (json == null || json.isEmpty()) {
            ApiClient.getRecommendZT(new BaseCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onErrorWithMsg(Call call, Exception e, String msg) {
                    super.onErrorWithMsg(call, e, msg);
                }

                @Override
                public void onResponse(Call call, String response) {
                    super.onResponse(call, response);
                    // The server response is expected in the same JSON shape as the cached string,
                    // with result.items present, because both paths read that field without
                    // checks.
                    FirstZTBean firstZTBean = new Gson().fromJson(response, FirstZTBean.class);
                    bindItems(firstZTBean.result.items);
                }
            });
        } else {
            FirstZTBean firstZTBean = new Gson().fromJson(json, FirstZTBean.class);
            bindItems(firstZTBean.result.items);
        }
    }

    /**
     * The adapter and click listener both capture items and index it by list position on every
     * call, so the list must keep its contents while it is shown.
     */
    private void bindItems(List<FirstZTBean.ResultBean.ItemsBean> items) {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ItemHolder holder;
                // Rows are recycled. A new row finds its ImageView once and stores it in an
                // ItemHolder tag, and a reused row reads the holder back from the tag.
                if (view == null) {
                    holder = new ItemHolder();
                    view = View.inflate(mContext, R.layout.item_first_recommend_zt, null);
                    holder.imageView = view.findViewById(R.id.imageview_item_first_recommend_zt);
                    holder.imageView.getLayoutParams();
                    view.setTag(holder);
                } else {
                    holder = (ItemHolder) view.getTag();
                }
                // All four margins are rewritten on every bind because a recycled row keeps the
                // margins of its last position. For example, a view bound first at row 0 with a
                // 20dp top margin and reused for row 3 gets its top margin reset to 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dp2px(mContext, 20);
                layoutParams.rightMargin = DensityUtil.dp2px(mContext, 20);
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Extra spacing above the first item and below the last one
                if (i == 0) {
                    // With a single item, i is both 0 and the last index, but this branch is
                    // checked first, so that row gets only the 20dp top margin and no bottom
                    // margin.
                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 20);
                    layoutParams.bottomMargin = 0;
                } else if (i == items.size() - 1) {
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 20);
                } else {
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                }
                holder.imageView.setLayoutParams(layoutParams);
                if (items != null && items.get(i) != null &&
                        items.get(i).images != null &&
                        items.get(i).images.app != null &&
                        items.get(i).images.app.url != null) {
                    ImageLoader2.loadImage(holder.imageView, items.get(i).images.app.url);
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous row's
                    // image when this item has no URL.
                    holder.imageView.setImageDrawable(null);
                }
                return view;
            }
        });

        // The click position i is used directly as the index into items, matching the adapter
        // position because the list adds no header views.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (items != null && items.get(i) != null &&
                    items.get(i).images != null &&
                    items.get(i).images.app != null &&
                    items.get(i).images.app.url != null) {
                WebShowActivity.openUrl(mContext, items.get(i).images.app.target);
            }
        });
    }

    @Override
    protected void initEvent() {
    }


    /**
     * Holds the one row view the adapter rebinds, kept as the row's tag so findViewById runs only
     * when a row is first inflated.
     */
    class ItemHolder {
        ImageView imageView;
    }

    /**
     * Uses an explicit Intent, not the ARouter path declared on the class.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ZTActivity.class);
        context.startActivity(intent);
    }

}

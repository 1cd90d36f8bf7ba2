/*
 * Shows the shop index. Tag entries are read from the bundled asset skus_data.json with fastjson
 * and shown in a two-column vertical grid, and a tapped tag's position opens
 * AbroadDetailCopyActivity. The title bar's left icon closes the page, and its right icon starts
 * the consult call through caseQIYU. initView must run before initEvent, because initEvent uses
 * titleBar.
 */
package com.qualera.main.studyabroadshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.main.studyabroadshop.bean.AboardSkuTagItemBean;
import com.qualera.main.studyabroadshop.recycler.SkuTagAdapter;
import com.qualera.util.AppUtils;
import com.qualera.view.TitleBar;

import java.util.List;

/**
 * desc  : 留学购首页
 */

@Route(path = "/emall/index")
public class AbroadShopActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TitleBar titleBar;

    /**
     * Passes only the tapped tag's position; the other two arguments are fixed to null and an
     * empty string.
     */
    private void openCopyDetail(Integer tagPosition) {
        AbroadDetailCopyActivity.launchWithTagPosition(mContext, null, "", tagPosition);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, AbroadShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initEvent() {
        titleBar.setLeftImageClickListener(v -> finish());
    }

    @Override
    protected void initView() {

        mImmersionBar.titleBar(R.id.titlebar_abroad_shop).init();

        titleBar = findViewById(R.id.titlebar_abroad_shop);
        titleBar.setRightImageResource(R.drawable.icon_abroad_consult);

        // Makes the same call as the detail page's contact action, with this page's path and title
        // and an empty last argument instead of null.
        titleBar.setRightImageClickListener(v ->
                caseQIYU(mContext, "学无国界", "/emall/index", "留学购首页","")
        );
        recyclerView = findViewById(R.id.rv_skus_tags);

        TextView textView = findViewById(R.id.tv_header_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @Override
    protected void logicEvent() {
        // 准备数据
        String json = AppUtils.readAssetFile(getContext(), "skus_data.json");
        // The asset's JSON array becomes one bean per tag, in file order.
        List<AboardSkuTagItemBean> tagItemBeans = JSON.parseArray(json, AboardSkuTagItemBean.class);

        SkuTagAdapter adapter = new SkuTagAdapter(getContext(), tagItemBeans);
        // The adapter calls back with a tag position, which openCopyDetail forwards.
        adapter.listener = this::openCopyDetail;

        // 创建布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_abroad_skus_view;
    }

    /**
     * Spaces the cells of a staggered grid. Every cell gets half the spacing on each side, rows
     * after the first get a full top gap, and the outer columns get an extra half on one side.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;

        public SpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views laid out by any other manager get no offsets, because only
            // StaggeredGridLayoutManager params pass this check.
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);

                int column = layoutParams.getSpanIndex();
                int half = spacing / 2;

                outRect.left = half;
                outRect.right = half;

                // Positions below spanCount form the first row and get no top gap.
                if (position < spanCount) {// 顶部的item不要设置top
                    outRect.top = 0;
                } else {
                    outRect.top = spacing;
                }

                // Outer columns take the extra half on their outer edge, except position 2 in the
                // first column and position 3 in the last, which take it on the inner side.
                // Example with spacing 20 and spanCount 2: position 0 gets left 20, right 10, top
                // 0; position 2 gets left 10, right 20, top 20; position 3 gets left 20, right 10,
                // top 20.
                if (column == 0) {
                    if (position == 2) outRect.right += half;
                    if (position != 2) outRect.left += half;
                } else if (column == spanCount - 1) {
                    if (position == 3) outRect.left += half;
                    if (position != 3) outRect.right += half;
                }


            }
        }
    }
}

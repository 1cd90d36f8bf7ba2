/*
 * Shows a three-column grid of major categories and opens a filtered search for the one tapped.
 * initRecycler sizes the cells from the screen width and prepares the RecyclerView, then
 * loadMajors fetches the list, from CacheManager under "subjects" when present or from
 * ApiClient.getSubjectAreas otherwise. Either way the JSON goes through parseMajors, which fills
 * the shared majors list and installs a new adapter, so the recycler must already exist when data
 * arrives. Each cell pairs a name from majors with one of the nine icons and starts
 * FilterSearchActivity with that name.
 */
package com.qualera.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.entity.MajorBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.CacheManager;
import com.qualera.util.DensityUtil;
import com.qualera.view.DividerItemDecoration;

import java.util.List;

import okhttp3.Call;

public class MajorCategoryFragment extends BaseFragment {
    /**
     * Null until the first parse; the adapter reports zero items until then, and every bind and
     * click reads this field.
     */
    private List<MajorBean> majors;
    /**
     * Side length in pixels of each square cell, computed once in initRecycler.
     */
    private int itemWidth;
    private RecyclerView recycler;
    private GridView gridView;
    /**
     * Icons are matched to grid positions by index, not to the major itself; this order is the
     * order in which they cycle.
     */
    private int[] iconIds = {
            R.drawable.icon_major_economy,
            R.drawable.icon_major_department,
            R.drawable.icon_major_engineering,
            R.drawable.icon_major_social_sciences,
            R.drawable.icon_major_science,
            R.drawable.icon_major_architecture,
            R.drawable.icon_major_art,
            R.drawable.icon_major_medical_science,
            R.drawable.icon_major_agronomy,

    };

    private void parseMajors(String str) {
        // Gson maps the JSON array onto MajorBean objects; the TypeToken keeps the generic List
        // type, which a plain class literal would lose.
        majors = new Gson().fromJson(str, new TypeToken<List<MajorBean>>() {
        }.getType());

        // Each parse installs a fresh adapter, replacing any earlier one instead of updating it.
        setupAdapter();
    }

    private void setupAdapter() {
        recycler.setAdapter(new RecyclerView.Adapter<MajorViewHolder>() {
            @Override
            public void onBindViewHolder(MajorViewHolder holder, int position) {
                // There are nine icons, so icons repeat every nine positions: position 10
                // shows icon 1, label majors[10], and opens majors[10].
                int position2 = position;
                if (position2 >= iconIds.length) {
                    position2 = position2 % iconIds.length;
                }
                holder.icon.setImageResource(iconIds[position2]);
                holder.label.setText(majors.get(position).getName());
                // Makes the cell itemWidth by itemWidth and centres it in its row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                lp.gravity = Gravity.CENTER;
                holder.container.setLayoutParams(lp);
                final int selectPos = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the adapter position, so a tap matches the label shown.
                        MajorBean major = majors.get(selectPos);
                        Bundle bundle = new Bundle();
                        // FilterSearchActivity receives show = 2 and the major's name under
                        // "params".
                        bundle.putInt("show", 2);
                        bundle.putString("params", major.getName());
                        Intent intent = new Intent(mContext, FilterSearchActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Casts mContext to Activity for the slide transition, so the fragment
                        // must be hosted in an Activity.
                        AnimationUtil.transitionRightToLeft((Activity) (mContext));
                    }
                });
            }

            @Override
            public MajorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the item root gets no layout params from a parent
                // here; onBindViewHolder sizes the container itself.
                return new MajorViewHolder(View.inflate(getContext(), R.layout.categorymajor_item, null));
            }

            @Override
            public int getItemCount() {
                return majors == null ? 0 : majors.size();
            }
        });
    }

    // Uses the cached subject list when present, otherwise requests it and caches the response.
    protected void loadMajors() {
        String str = CacheManager.get(getContext()).getString("subjects");
        // An empty cached string counts as a miss, just as null does.
        if (str == null || str.equals("")) {
            ApiClient.getSubjectAreas(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    // The raw response is parsed first and then cached as received, with a
                    // lifetime argument of 5 * 60.
                    parseMajors(response);
                    CacheManager.get(getContext()).put("subjects", response, 5 * 60);
                }
            });
        } else {
            parseMajors(str);
        }
    }

    protected void initRecycler(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Screen width minus 20dp, split three ways: on a 1080 px screen at density 3, (1080 - 60)
        // / 3 = 340 px per cell.
        itemWidth = (metrics.widthPixels - DensityUtil.dp2px(getContext(), 20)) / 3;

        recycler = (RecyclerView) view.findViewById(R.id.recycler_rank_category_fragment);
        // Three spans, matching the division by three used for itemWidth.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    @Override
    protected void initView(View view) {
        initRecycler(view);
    }

    @Override
    protected void logic() {
        // The recycler must exist before this runs, since parseMajors calls setAdapter on it.
        loadMajors();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_category_rank;
    }

    private static class IconHolder {
        public ImageView icon;
        public LinearLayout container;
        public TextView label;
    }

    private class MajorViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout container;
        public TextView label;

        public MajorViewHolder(final View view) {
            super(view);

            // Views are looked up once per holder so each bind reuses them.
            icon = (ImageView) view.findViewById(R.id.categoryhot_img);
            label = (TextView) view.findViewById(R.id.categoryhot_tv);
            container = (LinearLayout) view.findViewById(R.id.categoryItemLayout);
        }

    }
}

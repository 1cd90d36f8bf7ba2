/*
 * Feeds a RecyclerView with one card per recommended teacher plus a final "more" card.
 * getItemCount adds one slot to the list size, getItemViewType gives the last position the more
 * type, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills teacher cards
 * with image and title, and wires both card kinds to log a "find" analytics event and navigate
 * with ARouter. Teacher cards go to a detail route carrying the teacher's id, and the more card
 * goes to an index route.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.discover.holder.RecommendMoreViewHolder;
import com.qualera.http.api.bean.RecommendTeacherBean;
import com.qualera.main.utils.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class RecommendTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEACHER = 0;
    private static final int TYPE_MORE = 1;
    private Context mContext;
    /**
     * Stored by reference as passed; it must not be null, since getItemCount reads its size.
     */
    private List<RecommendTeacherBean> recommendTeachers;


    public RecommendTeacherAdapter(Context context, List<RecommendTeacherBean> recommendTeachers) {
        mContext = context;
        this.recommendTeachers = recommendTeachers;
    }


    @Override
    public int getItemCount() {
        return recommendTeachers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three teachers the count is 4, so positions 0 to 2 are teachers and 3 is the more
        // card; with an empty list, position 0 is the more card alone.
        if (position < getItemCount() - 1) return TYPE_TEACHER;
        return TYPE_MORE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TeacherViewHolder) {
            TeacherViewHolder teacherViewHolder = (TeacherViewHolder) viewHolder;
            ImageLoader2.loadImage(teacherViewHolder.mItemDiscoverRecommendTeacherImage, recommendTeachers.get(position).getAdPostMc());
            teacherViewHolder.mItemDiscoverRecommendTeacherTitle.setText(recommendTeachers.get(position).getMainTitle());
            viewHolder.itemView.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
                // The event key uses the 1-based position, so the first card reports as number 1.
                map.put("key", "推荐视频" + (position + 1));
                MobclickAgent.onEvent(mContext, "find", map);
                ARouter.getInstance().build("/super/detail").withString("id", recommendTeachers.get(position).getId()).navigation();
            });
        }
        if (viewHolder instanceof RecommendMoreViewHolder) {
            viewHolder.itemView.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
                map.put("key", "超级导师查看更多");
                MobclickAgent.onEvent(mContext, "find", map);
                ARouter.getInstance().build("/super/index").navigation();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Only two types exist, so anything other than TYPE_TEACHER gets the more card layout.
        if (viewType == TYPE_TEACHER) {
            return new TeacherViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discover_recommend_teacher, viewGroup, false));
        } else {
            return new RecommendMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discover_recommend_teacher_more, viewGroup, false));
        }
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_discover_recommend_teacher_image)
        ImageView mItemDiscoverRecommendTeacherImage;
        @BindView(R.id.item_discover_recommend_teacher_title)
        TextView mItemDiscoverRecommendTeacherTitle;
        /**
         * ButterKnife fills the annotated fields through the companion binding class.
         */
        TeacherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

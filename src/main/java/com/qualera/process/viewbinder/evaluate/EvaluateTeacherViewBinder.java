/*
 * Binds a row that holds a horizontal list of teachers. The spacing decoration is added once, in
 * the holder's constructor, so rebinding a recycled holder doesn't stack decorations. Each bind
 * builds a fresh adapter and horizontal layout manager from the item's list.
 */
package com.qualera.process.viewbinder.evaluate;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.process.adapter.EvaluateTeacherAdapter;
import com.qualera.process.entity.evaluate.EvaluateTeacher;

import me.drakeet.multitype.ItemViewBinder;

public class EvaluateTeacherViewBinder extends ItemViewBinder<EvaluateTeacher, EvaluateTeacherViewBinder.EvaluateTeacherHolder> {

    @NonNull
    @Override
    protected EvaluateTeacherHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.process_evaluate_teacher, parent, false);
        return new EvaluateTeacherHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EvaluateTeacherHolder holder,
                          @NonNull EvaluateTeacher teacher) {
        // A new adapter per bind replaces whatever list a recycled holder showed.
        EvaluateTeacherAdapter teacherAdapter = new EvaluateTeacherAdapter(holder.itemView.getContext(), teacher.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
        holder.teacherList.setLayoutManager(layoutManager);
        holder.teacherList.setAdapter(teacherAdapter);
    }

    static class EvaluateTeacherHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final RecyclerView teacherList;
        EvaluateTeacherHolder(View itemView) {
            super(itemView);
            teacherList = itemView.findViewById(R.id.evaluate_teacher_list);
            // Offsets are converted from 12dp to pixels through DensityUtil for the row's density.
            teacherList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // Example with three teachers: item 0 gets 12dp on its right, item 1 gets 12dp
                    // on both sides and item 2 gets 12dp on its left, so neighbours are 24dp apart
                    // and the outer edges have none. A single item takes only the first branch.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.right = DensityUtil.dp2px(itemView.getContext(), 12);
                    } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                        outRect.left = DensityUtil.dp2px(itemView.getContext(), 12);
                    } else {
                        outRect.left = DensityUtil.dp2px(itemView.getContext(), 12);
                        outRect.right = DensityUtil.dp2px(itemView.getContext(), 12);
                    }
                }
            });
        }
    }
}

/*
 * Feeds a RecyclerView with one row per EvaluateTeacherBean. onCreateViewHolder inflates
 * item_evaluate_teacher_list with the adapter's context. TeacherViewHolder looks up the avatar,
 * name and title views once per row. onBindViewHolder then copies the bean at the bound position
 * into those views. The list is kept by reference, so the row count follows its current size.
 */
package com.qualera.process.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.process.entity.evaluate.EvaluateTeacherBean;
import com.qualera.view.CircleImageView;

import java.util.List;

public class EvaluateTeacherAdapter extends RecyclerView.Adapter<EvaluateTeacherAdapter.TeacherViewHolder> {
    private Context context;
    private List<EvaluateTeacherBean> teachers;

    public EvaluateTeacherAdapter(Context context, List<EvaluateTeacherBean> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder teacherViewHolder, int  i) {
        // On an empty list this returns before touching the views, so the holder keeps whatever it
        // showed before.
        if (teachers == null || teachers.isEmpty()) {
            return;
        }

        EvaluateTeacherBean teacher = teachers.get(i);
        // The avatar comes from a resource id on the bean, not from a loaded image.
        teacherViewHolder.avatar.setImageResource(teacher.getAvatarResId());
        teacherViewHolder.name.setText(teacher.getName());
        teacherViewHolder.title.setText(teacher.getTitle());
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TeacherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate_teacher_list, viewGroup, false));
    }


    /**
     * Each view is found and cast once here, so binding a row only sets values.
     */
    static class TeacherViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView name;
        private TextView title;

        public TeacherViewHolder(View view) {
            super(view);
            avatar = (CircleImageView)view.findViewById(R.id.evaluate_teacher_list_avatar);
            name = (TextView)view.findViewById(R.id.evaluate_teacher_list_name);
            title = (TextView)view.findViewById(R.id.evaluate_teacher_list_title);
        }
    }

}

/*
 * Binds a section heading row by setting its title text from the item's string resource id.
 */
package com.qualera.process.viewbinder.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.process.entity.evaluate.EvaluateSection;

import me.drakeet.multitype.ItemViewBinder;

public class EvaluateSectionViewBinder extends ItemViewBinder<EvaluateSection, EvaluateSectionViewBinder.EvaluateSectionHolder> {

    @NonNull
    @Override
    protected EvaluateSectionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.process_evaluate_section, parent, false);
        return new EvaluateSectionHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EvaluateSectionHolder holder,
                          @NonNull EvaluateSection section) {
        // The int overload of setText treats titleResId as a string resource id, so it must name
        // an existing string resource or the lookup throws Resources.NotFoundException.
        holder.sectionTitle.setText(section.titleResId);
    }

    static class EvaluateSectionHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView sectionTitle;

        EvaluateSectionHolder(View itemView) {
            // Looked up once when the holder is created and reused across binds.
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.evaluate_section_title);
        }
    }
}

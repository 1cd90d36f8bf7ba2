package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines folded; a tap unfolds the whole text and a second tap folds
 * it again.
 */
public class FolderTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;
    private boolean unfolded;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        unfolded = !unfolded;
        setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
    }

    public boolean isUnfolded() {
        return unfolded;
    }
}

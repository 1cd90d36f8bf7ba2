/*
 * Wraps each adapter view in a TagView and keeps its own set of selected positions, in the order
 * they were chosen, alongside each container's checked state. setAdapter hooks reload into the
 * adapter, and reload rebuilds every child and seeds the selection from the adapter's pre-checked
 * set, dropping any taps made before. A tap runs select first and then the tag click listener,
 * which is called even when select changed nothing.
 */
package com.qualera.library.flow_tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.TagView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's variant of zhy's TagFlowLayout: tags from a TagAdapter that a tap selects (at most
 * maxSelectCount, -1 = no limit). A layout that is not cancelable keeps a selected tag when it is
 * tapped again. The select listener also gets the tapped position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet, int position);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private boolean cancelable = true;
    /**
     * LinkedHashSet keeps positions in the order they were selected; the single-choice swap in
     * select takes iterator().next(), and getSelectedList hands out a copy.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMaxSelectCount(int count) {
        // Going over the new limit unchecks and clears every selected tag rather than trimming the
        // set: with three selected, setMaxSelectCount(2) leaves none. A negative count such as -1
        // never clears.
        if (count >= 0 && selected.size() > count) {
            for (Integer pos : selected) {
                ((TagView) getChildAt(pos)).setChecked(false);
            }
            selected.clear();
        }
        maxSelectCount = count;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registering reload here means TagAdapter.notifyDataChanged and setSelectedList rebuild
        // this layout.
        adapter.setOnDataChanged(this::reload);
        reload();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    private void reload() {
        removeAllViews();
        selected.clear();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            // The tag view mirrors the container's drawable state, so checking the TagView shows
            // up in the tag's own drawables.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            } else {
                container.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The tag's own params move to the container and the tag fills it; the tag is made
            // non-clickable so taps reach the container's listener.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.setClickable(false);
            container.addView(tagView);
            addView(container);
            if (preChecked.contains(i)) {
                container.setChecked(true);
                selected.add(i);
            }
            final int position = i;
            container.setOnClickListener(v -> {
                select(container, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void select(TagView child, int position) {
        if (child.isChecked()) {
            if (!cancelable) {
                return;
            }
            child.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            Integer previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.remove(previous);
            child.setChecked(true);
            selected.add(position);
        } else {
            // The limit applies only when maxSelectCount is positive; a refused tap returns before
            // the select listener is told.
            if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            child.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected), position);
        }
    }
}

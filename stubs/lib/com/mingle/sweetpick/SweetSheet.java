/* Stand-in for SweetSheet 1.x (not served): a menu that slides up from the bottom of a parent view over a dimmed background. */
package com.mingle.sweetpick;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mingle.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class SweetSheet {

    public interface OnMenuItemClickListener {
        boolean onItemClick(int position, MenuEntity menuEntity);
    }

    private final ViewGroup parent;
    private List<MenuEntity> menus = new ArrayList<>();
    private Delegate delegate = new RecyclerViewDelegate(false);
    private OnMenuItemClickListener listener;
    private FrameLayout overlay;
    private View panel;

    public SweetSheet(ViewGroup parent) {
        this.parent = parent;
    }

    public void setMenuList(List<MenuEntity> menus) {
        this.menus = new ArrayList<>(menus);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isShow() {
        return overlay != null;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        if (isShow()) {
            return;
        }
        overlay = new FrameLayout(parent.getContext());
        // The background is always this fixed dim, with none of the blur the library can use
        // instead.
        overlay.setBackgroundColor(0x80000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> dismiss());
        panel = delegate.createView(parent.getContext(), menus, this);
        panel.setClickable(true);
        int maxHeight = parent.getResources().getDisplayMetrics().heightPixels / 2;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(panel, lp);
        panel.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (b - t > maxHeight) {
                v.getLayoutParams().height = maxHeight;
                v.requestLayout();
            }
        });
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.setTranslationY(maxHeight);
        panel.animate().translationY(0).setDuration(250).start();
    }

    /**
     * The library slides the panel down before removing it, but here the overlay goes at once.
     */
    public void dismiss() {
        if (!isShow()) {
            return;
        }
        final FrameLayout old = overlay;
        overlay = null;
        panel.animate().cancel();
        parent.removeView(old);
        panel = null;
    }

    void onItemClick(int position) {
        boolean dismiss = listener == null || listener.onItemClick(position, menus.get(position));
        if (dismiss) {
            dismiss();
        }
    }
}

package com.qualera.view.recyclerbannerview;

/**
 * The banner strip's types: a tap on one of its pictures is reported with the picture's position
 * in the list.
 */
public final class BannerLayout {

    private BannerLayout() {
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}

package com.qualera.applycenter.tagcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a TagCloudView shows: a count of tags, a view for each, and how popular each one is
 * (popular tags are drawn larger).
 */
public abstract class TagCloudAdapterBase {

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract void updateTagView(View view, int position, float hoverPercent);
}

package com.zalnotra.entity;

import android.view.View;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * The views of one video seat in the classroom, which the layout helpers size and place: the seat's
 * root and frame, its renderers, the name and tool bars, the status icons and the page and user
 * layouts, and the role of the user in it (0 = the teacher).
 */
public class VideoItem {
    public View rootView;
    public View parent;
    public View frame;
    public View wrapper;
    public View videoArea;
    public SurfaceViewRenderer renderer;
    public SurfaceViewRenderer videoRenderer;
    public View bar;
    public View altBar;
    public View toolBar;
    public View floatingToolBar;
    public View iconGroup;
    public View firstStatusIcon;
    public View secondStatusIcon;
    public View thirdStatusIcon;
    public View pageLayout;
    public View userLayout;
    public int role;
}

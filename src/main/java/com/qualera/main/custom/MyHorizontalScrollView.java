package com.qualera.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that forwards scroll changes to one optional listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private OnScrollListener listener;
    public MyHorizontalScrollView(Context context) {
        super(context);
    }


    public interface OnScrollListener{
        /**
         * l and oldl are the new and previous horizontal offsets in pixels; t and oldt are the
         * vertical ones.
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener!=null){
            listener.onScrolled(l,t,oldl,oldt);
        }
    }

    /**
     * Replaces any previous listener; null stops forwarding.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }
}

/*
 * A ViewPager whose height follows one target page. onMeasure measures that child with unbounded
 * height and forces its own height to the result. updateHeightForPage copies the last measured
 * height into its layout params. Registered page views only gate these steps by their count; the
 * child that gets measured is looked up by index among the pager's children. Touch paging can be
 * switched off.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AdaptingViewPager extends ViewPager{
	
	private int targetPage;
	private HashMap < Integer, View > pageViews = new LinkedHashMap <>();
	private int pageHeight = 0;
	private boolean scrollable = true;

	public AdaptingViewPager( Context context ) {
		super(context);
	}

	public AdaptingViewPager( Context context, AttributeSet attrs ) {
		super(context, attrs);
	}
	
	public boolean isScrollable() {
		return scrollable;
	}

	public void updateHeightForPage( int page ) {
		targetPage = page;
		// Nothing changes until more pages are registered than the target index; for example,
		// target 2 needs at least three entries. The cast requires LinearLayout layout params.
		if( pageViews.size() > targetPage ) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
			if(layoutParams == null) {
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.pageHeight);
			}
			else {
				layoutParams.height = this.pageHeight;
			}
			this.setLayoutParams(layoutParams);
		}
	}

	public void addPageView( View view, int position ) {
		pageViews.put(position, view);
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

        // Here we want to calculate the heights of our views so ViewPagers
        // and elements relying on scrolling work fluidly
	    
		if( pageViews.size() > targetPage) {
            View view = getChildAt(targetPage);

            if( view != null ) {
                view.measure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                pageHeight = view.getMeasuredHeight();
            }
        }

        // The height spec is EXACTLY pageHeight, which stays 0 until a target child has been
        // measured.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
        // When not scrollable, touches are consumed and dropped, so the pager stays on its current
        // page.
        return scrollable ? super.onTouchEvent(event) : true;
    }
	
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}

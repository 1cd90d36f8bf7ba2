/*
 * Makes an ExpandableListView measure to the full height of all its rows, so it can sit inside a
 * scrolling parent.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class NonScrollExpandableListView extends ExpandableListView {


	public NonScrollExpandableListView(Context context) {
		super(context);
	}

	public NonScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonScrollExpandableListView(Context context, AttributeSet attrs,
                                       int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with unlimited height so all groups and children are laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
	                        MeasureSpec.AT_MOST);
			// MAX_VALUE>>2 is used because the top two bits of a MeasureSpec hold the mode, which
			// leaves 30 bits for the size.
			super.onMeasure(widthMeasureSpec, expandSpec);
			ViewGroup.LayoutParams params = getLayoutParams();
			// getLayoutParams must be non-null, so the view needs a parent that has assigned
			// params.
			params.height = getMeasuredHeight();
	}



}

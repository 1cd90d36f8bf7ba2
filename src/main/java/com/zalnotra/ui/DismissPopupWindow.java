/*
 * A PopupWindow that sizes itself to its content and closes on a tap outside it or on the Back
 * key. The constructor sets the animation, wrap-content size, focus and outside-touch mode.
 * setContentView measures the view, installs it and attaches the Back-key listener.
 * setBackgroundDrawable and setOutsideTouchable share the stored background field, so the parent
 * window holds that drawable only while outside touches are on.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class DismissPopupWindow extends PopupWindow {
	private Context context = null;
	private Drawable background;

	public DismissPopupWindow(Context context) {
		super();
		this.context = context;
		this.initPopup();
	}

	private void setupKeyDismiss(View contentView) {
	    if (contentView != null) {
	    	// The content view's key listener only receives Back if the view can take focus, even
	    	// in touch mode.
	    	contentView.setFocusable(true);
	    	contentView.setFocusableInTouchMode(true);
	    	contentView.setOnKeyListener(new View.OnKeyListener() {
	        	@Override  
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                // Other keys return false, so they pass on to the rest of the window.
	                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	                	dismiss();
	                    return true;  
	                } 
	                else {  
	                    return false;  
	                }  
	            }  
	        });
	    }
	}

	private void initPopup() {
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background field is still null at this point, so the override installs a transparent
		// ColorDrawable(0).
		this.setOutsideTouchable(true);
		this.setFocusable(true);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Stored here; applied only while outside touches are enabled
		this.background = background;
		// Pushes the new drawable to the parent window at once if outside touches are on; a null
		// argument then becomes ColorDrawable(0).
		setOutsideTouchable(isOutsideTouchable());
	}

	@Override
	public void setContentView(View contentView) {
		if (contentView != null) {
			// A measure spec of 0 is UNSPECIFIED, so the view takes its natural size before it is
			// shown; a null view is ignored.
			contentView.measure(0, 0);
			super.setContentView(contentView);
			setupKeyDismiss(contentView);
		}
	}

	@Override
	public void setOutsideTouchable(boolean touchable) {
		super.setOutsideTouchable(touchable);
		// Outside touches only dismiss the popup when a background is set
		if (touchable) {
			if (background == null) {
				background = new ColorDrawable(0);
			}
			super.setBackgroundDrawable(background);
		}
		else {
			super.setBackgroundDrawable(null);
		}
	}
}

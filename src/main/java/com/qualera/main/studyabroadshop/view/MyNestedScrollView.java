/*
 * NestedScrollView subclass that adds no behaviour; its three constructors forward to the matching
 * superclass ones, for creation from code or from XML.
 */
package com.qualera.main.studyabroadshop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }
    public MyNestedScrollView(Context context,AttributeSet attributeSet,int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }
}

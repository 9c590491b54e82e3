/*
 * A ScrollView whose interception of child touch events can be switched off. While mustDispatch is
 * true it never intercepts, so children receive the whole gesture; otherwise ScrollView's usual
 * behaviour applies.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyParentScrollView extends ScrollView{

    private boolean mustDispatch = false;

    public MyParentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mustDispatch ? false : super.onInterceptTouchEvent(ev);
    }

    public void setMustDispatch(boolean isMust){
        mustDispatch = isMust;
    }

}

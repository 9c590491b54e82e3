/*
 * FrameLayout that shows one child at a time by making it VISIBLE and every other child GONE.
 * mCurScreen records which child is shown, and snapToScreen is the only method that changes it and
 * calls the listener.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sydenex.client.oldbiz.listener.OnViewChangeListener;

/**
 * 分屏切换布局：子 View 是一屏一屏的页面，每次只显示一屏，切换后通知监听器当前是第几屏
 */
public class SwitchLayout extends FrameLayout {

    private int mCurScreen;
    private OnViewChangeListener mOnViewChangeListener;

    public SwitchLayout(Context context) {
        super(context);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After inflation mCurScreen is 0, so the first child shows and the rest hide; the
        // listener is not called here.
        showScreen(mCurScreen);
    }

    /**
     * 切到第 whichScreen 屏，超出范围的取最近的一屏
     */
    public void snapToScreen(int whichScreen) {
        if (getChildCount() == 0) {
            return;
        }
        // With 3 children, 5 becomes 2 and -1 becomes 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (whichScreen == mCurScreen) {
            // Asking for the current screen changes nothing and sends no notification.
            return;
        }
        mCurScreen = whichScreen;
        showScreen(whichScreen);
        if (mOnViewChangeListener != null) {
            mOnViewChangeListener.onViewChange(mCurScreen);
        }
    }

    private void showScreen(int whichScreen) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == whichScreen ? View.VISIBLE : View.GONE);
        }
    }
}

package com.sydenex.client.listener;

import com.sydenex.client.widget.WheelView;

/**
 *  
 * Interface definition for a callback to be invoked when whee scroll
 * started or finished
 *  
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开启的回调方法
     *
     * @param wheel the same wheel view whose scrolling has changed
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束的回调方法
     *
     * @param wheel the same wheel view whose scrolling has changed
     */
    void onScrollingFinished(WheelView wheel);
}

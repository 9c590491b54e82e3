package com.sydenex.client.listener;

import com.sydenex.client.widget.WheelView;

/**
 * 滚轮中选项的点击接口
 *
 */
public interface OnWheelClickedListener {
    /**
     * 点击滚轮中的项目
     *
     * @param wheel   滚轮视图中点击项目
     * @param itemIndex 点击项目的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

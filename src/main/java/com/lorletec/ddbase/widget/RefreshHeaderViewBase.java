/*
 * Abstract header view whose constructor calls init so subclasses can build their layout. The four
 * abstract state methods are the hooks for the pull states in turn: pulling, ready to release,
 * refreshing and finished. A subclass implements each to update its display.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 下拉刷新头部的基类。PullToRefreshBase 在状态变化时调用对应的方法，子类在 init 中加入自己的布局。
 */
public abstract class RefreshHeaderViewBase extends RelativeLayout {

    public RefreshHeaderViewBase(Context context) {
        super(context);
        init(context);
    }

    /**
     * 在构造方法中调用，此时子类的字段初始化尚未执行
     */
    abstract void init(Context context);

    /**
     * 下拉中，松开不会刷新
     */
    abstract void pullToRefresh();

    /**
     * 下拉足够，松开即刷新
     */
    abstract void releaseToRefresh();

    /**
     * 正在刷新
     */
    abstract void refreshing();

    /**
     * 刷新结束
     */
    abstract void finishRefresh();
}

/*
 * Base class for WheelView data: subclasses report how many items there are and the text for each
 * index, and may use the stored context to build that text.
 */
package com.lorletec.ddbase.widget.wheelview;

import android.content.Context;

/**
 * 文字滚轮的数据适配器，子类提供条数和每一项的文字
 */
public abstract class AbstractWheelTextAdapter1 {

    protected Context context;

    protected AbstractWheelTextAdapter1(Context context) {
        this.context = context;
    }

    /**
     * 滚轮的条数
     */
    public abstract int getItemsCount();

    /**
     * 第 index 项显示的文字，可为 null
     */
    protected abstract CharSequence getItemText(int index);
}

/*
 * Changes only the starting textSize; it is set after super, replacing the field initializer's 18,
 * and configureTextView picks it up.
 */
package com.sydenex.client.oldbiz.adapter;

import android.content.Context;

/**
 * 文字较长的滚轮（如看房时间段）用的适配器基类：和 AbstractWheelTextAdapter1 相同，只是默认字号小一些
 */
public abstract class AbstractWheelTextAdapter2 extends AbstractWheelTextAdapter1 {

    /** 默认文字大小（sp） */
    public static final int DEFAULT_SMALL_TEXT_SIZE = 15;

    protected AbstractWheelTextAdapter2(Context context) {
        super(context);
        textSize = DEFAULT_SMALL_TEXT_SIZE;
    }
}

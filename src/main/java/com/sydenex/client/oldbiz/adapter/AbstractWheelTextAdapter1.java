/*
 * Base for wheel adapters that show text. Subclasses supply the item count and text, and getItem
 * and getEmptyItem reuse a passed-in TextView, restyling it each time through configureTextView.
 * textColor and textSize are read on every configure, so a subclass can change them in its
 * constructor, as AbstractWheelTextAdapter2 does, or later.
 */
package com.sydenex.client.oldbiz.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


/**
 * 文字滚轮适配器的基类：每个条目是一个居中的 TextView，文字由子类的 getItemText 给出
 */
public abstract class AbstractWheelTextAdapter1 implements WheelViewAdapter {

    /** 默认文字颜色 */
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#444444");
    /** 默认文字大小（sp） */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected int textColor = DEFAULT_TEXT_COLOR;
    /** 文字大小（sp），子类可以修改 */
    protected int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter1(Context context) {
        this.context = context;
    }

    /**
     * 返回 index 位置上要显示的文字，越界时返回 null
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null instead of a view, and getItemText is not asked.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view that is not a TextView is discarded and a new TextView is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(textView);
        CharSequence text = getItemText(index);
        // A null text shows as an empty string.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(textView);
        textView.setText("");
        return textView;
    }

    /**
     * 设置条目文字的颜色、大小和对齐方式
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // The unit is given explicitly so textSize is read as sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
        // 8dp of vertical padding converted to pixels; for example, density 2.0 gives 16px top and
        // bottom.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
    }

    /**
     * 没有子类通知数据变化，观察者不保存
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}

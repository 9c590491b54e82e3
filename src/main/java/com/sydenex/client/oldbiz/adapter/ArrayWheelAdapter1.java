package com.sydenex.client.oldbiz.adapter;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter1<T> extends AbstractWheelTextAdapter1 {
    
    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter1(Context context, T items[]) {
        super(context);
        
        //Contains the items
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the array give null instead of throwing. CharSequence items are returned
        // as they are, so any styling they carry is kept.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The array is kept without copying, so later changes to it show here.
        return items.length;
    }
}

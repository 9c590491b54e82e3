package com.sydenex.client.oldbiz.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {
    // 返回 滚轮要显示多少条数据
    public int getItemsCount();


    /**
     * 得到滚轮选项里单个的 item 视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);


    /**
     * 得到一个空的的 item 视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);


    /**
     * 动态注册观察者，观察数据是否已经发生了变化
     */
    public void registerDataSetObserver(DataSetObserver observer);


    /**
     *
     * 取消动态注册的观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}

/*
 * Base adapter that keeps its rows in its own list, so subclasses only write getView. setDatas
 * replaces the contents of that list rather than the list object, which keeps references from
 * getDatas pointing at the live data. None of the methods calls notifyDataSetChanged; callers do
 * that.
 */
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 datas 为数据的列表适配器，子类只需实现 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context ctx;
    /**
     * The adapter's own list; it is never replaced, only cleared and refilled.
     */
    protected List<T> datas = new ArrayList<T>();

    public BaseListAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not affect the adapter; null just empties it.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public void clear() {
        datas.clear();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

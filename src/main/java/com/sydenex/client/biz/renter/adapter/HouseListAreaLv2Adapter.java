/*
 * Binds second-level area entries to list rows and highlights one selected position. mSelPos
 * starts at -1 for no selection. In that state row 0 gets the highlight text color but keeps the
 * unselected background. setSelectPotison and setList only change fields, so the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.TabArea;

import java.util.List;

public class HouseListAreaLv2Adapter extends BaseAdapter {

    private Context mCtx;
    private List<?> mList;

    /**
     * -1 means nothing is selected; it is compared against the row position in getView.
     */
    private int mSelPos = -1;

    static class ViewHolder {
        TextView rent_hidden_quyu_tv;
    }

    public HouseListAreaLv2Adapter(Context ctx, List<?> list) {
        mCtx = ctx;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.rent_hidden_lv2_item, null);
            viewHolder.rent_hidden_quyu_tv = (TextView) convertView.findViewById(R.id.rent_hidden_quyu_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each list item must be a TabArea; any other type throws ClassCastException here.
        TabArea obj = (TabArea) mList.get(position);
        String name = obj.getName();
        viewHolder.rent_hidden_quyu_tv.setText(name);

        // Both branches set the background and the text color, so a recycled row always drops an
        // earlier highlight.
        if (position == mSelPos) {
            convertView.setBackgroundColor(Color.parseColor("#eaeaea"));
            viewHolder.rent_hidden_quyu_tv.setTextColor(Color.parseColor("#ff7733"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            viewHolder.rent_hidden_quyu_tv.setTextColor(Color.parseColor("#757575"));
        }
        if (mSelPos == -1 && position == 0) {
            viewHolder.rent_hidden_quyu_tv.setTextColor(Color.parseColor("#ff7733"));
        }

        return convertView;
    }

    public void setSelectPotison(int sp) {
        mSelPos = sp;
    }

    /**
     * 获取选中的item
     */
    public Object getSeletItem() {
        // Returns null for positions 0 and -1, so selecting the first row yields no item.
        if (mSelPos > 0) {
            return  mList.get(mSelPos);
        } else {
            return null;
        }
    }

    public void setList(List<?> list) {
        mList = list;
    }
}

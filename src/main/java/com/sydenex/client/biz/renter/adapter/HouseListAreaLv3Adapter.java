/*
 * Binds third-level area entries to list rows and colors the text of the selected position.
 * mSelPos is 0 until set, so row 0 is highlighted before any call to setSelectPotison. Each row's
 * image view gets a background color, but that view is then always hidden. setListData only swaps
 * the list reference, so the caller must call notifyDataSetChanged to redraw.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.TabAreaSub;

import java.util.List;

public class HouseListAreaLv3Adapter extends BaseAdapter {

    private Context mCtx;
    private List<?> mList;

    /**
     * Defaults to 0; the -1 case in getView applies only after a caller sets it to -1.
     */
    private int mSelPos;

    static class ViewHolder {
        TextView rent_hidden_quyu_tv;
        ImageView rent_hidden_quyu_iv;
    }

    public HouseListAreaLv3Adapter(Context ctx, List<?> list) {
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
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.rent_hidden_lv3_item, null);
            viewHolder.rent_hidden_quyu_tv = (TextView) convertView.findViewById(R.id.rent_hidden_quyu_tv);
            viewHolder.rent_hidden_quyu_iv = (ImageView) convertView.findViewById(R.id.rent_hidden_quyu_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each list item must be a TabAreaSub; any other type throws ClassCastException here.
        TabAreaSub obj = (TabAreaSub)  mList.get(position);
        String name = obj.getName();
        viewHolder.rent_hidden_quyu_tv.setText(name);

        // The text color is reset in both branches, so a recycled row never keeps the highlight.
        if (position == mSelPos) {
            viewHolder.rent_hidden_quyu_tv.setTextColor(Color.parseColor("#ff7733"));
            viewHolder.rent_hidden_quyu_iv.setBackgroundColor(Color.parseColor("#eaeaea"));
        } else {
            viewHolder.rent_hidden_quyu_tv.setTextColor(Color.parseColor("#757575"));
            viewHolder.rent_hidden_quyu_iv.setBackgroundColor(Color.parseColor("#eaeaea"));
        }
        // Hidden on every bind, whichever branch above ran.
        viewHolder.rent_hidden_quyu_iv.setVisibility(View.GONE);

        // With no selection (-1), row 0 gets the highlight color, matching the level-two adapter.
        if (mSelPos == -1 && position == 0) {
            viewHolder.rent_hidden_quyu_tv.setTextColor(Color.parseColor("#ff7733"));
        }
        return convertView;
    }

    public void setSelectPotison(int sp) {
        mSelPos = sp;
    }

    public void setListData(List<TabAreaSub> listData) {
        mList = listData;
    }
}

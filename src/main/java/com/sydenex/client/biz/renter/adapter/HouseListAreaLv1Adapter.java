/*
 * Adapts a list of PersonalFlag entries to rows that show each entry's detail text. getView
 * compares each position with one stored selection index to choose highlighted or plain colours,
 * and recycles rows through a tagged ViewHolder.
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
import com.sydenex.client.oldbiz.modle.PersonalFlag;

import java.util.ArrayList;

/**
 * 区域筛选的第一级（商圈 / 地铁 / 附近），选中的一行高亮
 */
public class HouseListAreaLv1Adapter extends BaseAdapter {

    private Context mCtx;
    /**
     * The list is held by reference and not copied, so getCount follows its current size. A null
     * list makes getCount throw.
     */
    private ArrayList<PersonalFlag> mList;
    /**
     * -1 matches no position, so no row is highlighted until setSelectPotison is called.
     */
    private int mSelPos = -1;

    static class ViewHolder {
        TextView tvName;
    }

    public HouseListAreaLv1Adapter(Context ctx, ArrayList<PersonalFlag> list) {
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
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.rent_hidden_lv1_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.rent_hidden_lv1_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in the tag, which avoids calling findViewById
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).getDetail());
        // Both branches set the background and the text colour, because a recycled row may still
        // have the previous row's highlight. For example, with mSelPos 2, row 2 gets the grey
        // background and orange text, and every other row is reset to white and dark grey.
        if (position == mSelPos) {
            convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            holder.tvName.setTextColor(Color.parseColor("#ff7733"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvName.setTextColor(Color.parseColor("#444444"));
        }
        return convertView;
    }

    /**
     * 只记下位置，notifyDataSetChanged() 后列表才重画
     */
    public void setSelectPotison(int sp) {
        mSelPos = sp;
    }
}

/*
 * Uses the same selection scheme as the level-two area adapter, but for TabAreaSub station names,
 * and only the text color marks the chosen row. setData and setSelectPotison just store new values
 * that getView reads, so the caller refreshes the list after either one. While nothing is selected
 * (sp is -1), row 0 is drawn highlighted as the default.
 */
package com.sydenex.client.oldbiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.TabAreaSub;

import java.util.List;

public class RentSubwayStationLv3Adapter extends BaseAdapter {

    private List<TabAreaSub> list;
    private Context context;
    /**
     * Selected row index; -1 until a selection is set.
     */
    private int sp = -1;

    public RentSubwayStationLv3Adapter(Context context, List<TabAreaSub> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference only; no refresh is triggered here.
     */
    public void setData(List<TabAreaSub> data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.map_hidden_lv3_item, null);
            viewHolder.rent_hidden_quyu_tv = (TextView) convertView
                    .findViewById(R.id.map_hidden_quyu_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.rent_hidden_quyu_tv.setText(list.get(position).getName());
        // Both branches set the color, so a recycled row never keeps the previous row's highlight.
        if (position == sp) {
            viewHolder.rent_hidden_quyu_tv
                    .setTextColor(Color.parseColor("#ff7733"));
        } else {
            viewHolder.rent_hidden_quyu_tv
                    .setTextColor(Color.parseColor("#444444"));
        }
        // Checked last so that, with no selection, row 0 takes the highlight color. Example: with
        // sp at -1, position 0 gets the highlight color and position 1 the normal color.
        if (sp==-1&&position==0) {
            viewHolder.rent_hidden_quyu_tv
                    .setTextColor(Color.parseColor("#ff7733"));
        }
        return convertView;
    }

    public void setSelectPotison(int sp) {
        this.sp = sp;
    }

    static class ViewHolder {
        TextView rent_hidden_quyu_tv;
    }

}

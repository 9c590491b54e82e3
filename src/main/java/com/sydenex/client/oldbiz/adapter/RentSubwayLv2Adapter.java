/*
 * Binds a list of TabArea names into list rows and marks one row as selected. The selected index
 * sp is set from outside with setSelectPotison and read on every getView, so the caller must
 * refresh the list, for example with notifyDataSetChanged, before a change shows. setList swaps
 * the data in the same way. While sp is -1 no row gets the selected background, yet row 0's text
 * still gets the highlight color, so the first entry reads as the default choice.
 */
package com.sydenex.client.oldbiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.TabArea;

import java.util.List;

public class RentSubwayLv2Adapter extends BaseAdapter {

    private List<TabArea> list;
    private Context context;
    /**
     * Index of the selected row; -1 means none has been chosen yet.
     */
    private int sp = -1;

    public RentSubwayLv2Adapter(Context context, List<TabArea> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
                    R.layout.map_hidden_lv2_item, null);
            viewHolder.rent_hidden_quyu_tv = (TextView) convertView
                    .findViewById(R.id.map_hidden_quyu_tv);
            viewHolder.map_line = (ImageView) convertView
                    .findViewById(R.id.map_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every style below is set in both branches because a recycled row still carries the
        // colors and line visibility of the row it showed before.
        viewHolder.rent_hidden_quyu_tv.setText(list.get(position).getName());
        if (position == sp) {
            convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            viewHolder.rent_hidden_quyu_tv
                    .setTextColor(Color.parseColor("#ff7733"));
            viewHolder.map_line.setVisibility(View.INVISIBLE);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
            viewHolder.rent_hidden_quyu_tv
                    .setTextColor(Color.parseColor("#444444"));
            viewHolder.map_line.setVisibility(View.VISIBLE);
        }
        // Runs after the branch above, so with sp at -1 it overrides only row 0's text color; that
        // row's background and line stay in the unselected style.
        if (sp==-1&&position==0) {
            viewHolder.rent_hidden_quyu_tv
                    .setTextColor(Color.parseColor("#ff7733"));
        }
        return convertView;
    }

    public void setSelectPotison(int sp) {
        this.sp = sp;
    }

    public void setList(List<TabArea> list){
        this.list = list;
    }

    static class ViewHolder {
        ImageView map_line;
        TextView rent_hidden_quyu_tv;
    }

}

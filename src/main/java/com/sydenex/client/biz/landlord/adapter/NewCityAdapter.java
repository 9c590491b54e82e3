/*
 * Backs the opened-city list: each row shows a CityEntity name, and the row whose position equals
 * the stored selection gets the highlight colour and a visible check icon. The selection is only a
 * position, so it has to be reset or updated when the list changes.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通城市列表的适配器，选中的城市显示对勾并高亮
 */
public class NewCityAdapter extends BaseAdapter {

    private Context context;
    private List<CityEntity> list = new ArrayList<CityEntity>();
    /**
     * 选中的位置，-1 表示没有选中
     */
    private int sp = -1;

    public NewCityAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CityEntity> list) {
        // Null becomes an empty list so getCount never fails; like a selection change, the new
        // list shows only after notifyDataSetChanged.
        this.list = list == null ? new ArrayList<CityEntity>() : list;
    }

    /**
     * 只记录位置，调用方需要自己 notifyDataSetChanged
     */
    public void setSelectPotison(int sp) {
        // No range check: -1 or any value outside 0..count-1 leaves every row unselected.
        this.sp = sp;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.group_tem, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.groupItem);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_groupItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        // 复用的行要把两种状态都重新设置一遍
        if (position == sp) {
            holder.tvName.setTextColor(Color.parseColor("#ff7733"));
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#444444"));
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or
            // not the row is selected.
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Stores each row's two views through setTag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvName;
        ImageView ivSelected;
    }
}

// Placeholder until part P5 lands; replaced by src/main/java/com/sydenex/client/biz/landlord/adapter/HouseFragmentAdapter.java
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.common.bean.HouseList;

import java.util.List;

/**
 * Stands in for the landlord's house list adapter: one plain text row per house, at most size rows.
 */
public class HouseFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<HouseList> datas;
    private int size;

    public HouseFragmentAdapter(Context mContext, List<HouseList> datas) {
        this.context = mContext;
        this.datas = datas;
        this.size = datas.size();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDatas(List<HouseList> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return Math.min(datas.size(), size);
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(datas.get(position).getResblockName());
        return view;
    }
}

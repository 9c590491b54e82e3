// Placeholder until part P3 lands; replaced by src/main/java/com/sydenex/client/biz/renter/adapter/HouseListRentAdapter.java
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.common.bean.RentExt;

import java.util.List;

/**
 * Stands in for the rental list adapter: one plain text row (community name) per house.
 */
public class HouseListRentAdapter extends BaseAdapter {

    private Context mContext;
    private List<RentExt> mList;

    public HouseListRentAdapter(Context context, List<RentExt> list) {
        mContext = context;
        mList = list;
    }

    public void clickItem(int pos) {
    }

    public void setAdapterData(List<RentExt> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        TextView tv = new TextView(mContext);
        tv.setText(mList.get(position).getResblockName());
        return tv;
    }
}

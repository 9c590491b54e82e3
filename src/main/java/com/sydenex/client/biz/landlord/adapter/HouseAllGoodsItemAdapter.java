package com.sydenex.client.biz.landlord.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.enums.GoodsTag;

import java.util.List;

/**
 * All household items a house has, one row each: the item's icon (selected style) and name.
 * An id that GoodsTag does not know shows an empty row.
 */
public class HouseAllGoodsItemAdapter extends BaseAdapter {
    private Activity context;
    private List<Integer> goods;

    public HouseAllGoodsItemAdapter(Activity context, List<Integer> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setList(List<Integer> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_goods_item, null);
        }
        TextView gv_tv = (TextView) convertView.findViewById(R.id.gv_tv);
        ImageView iv_home_item_icon = (ImageView) convertView.findViewById(R.id.iv_home_item_icon);
        GoodsTag tag = null;
        for (GoodsTag t : GoodsTag.values()) {
            if (goods.get(position) != null && t.getIndex() == goods.get(position)) {
                tag = t;
            }
        }
        if (tag != null) {
            gv_tv.setText(tag.getValue());
            iv_home_item_icon.setImageResource(tag.getRes());
            iv_home_item_icon.setSelected(true);
        } else {
            gv_tv.setText("");
            iv_home_item_icon.setImageDrawable(null);
        }
        return convertView;
    }
}

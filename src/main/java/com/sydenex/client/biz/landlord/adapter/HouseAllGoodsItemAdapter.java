/*
 * Turns a list of integer goods ids into rows, looking each id up in the GoodsTag enum for its
 * label and icon resource.
 */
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
 * 房源全部物品列表：每个物品id一行，显示物品名称和图标
 */
public class HouseAllGoodsItemAdapter extends BaseAdapter {
    private Activity context;
    private List<Integer> goods;

    public HouseAllGoodsItemAdapter(Activity context, List<Integer> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged.
     */
    public void setList(List<Integer> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is requested from it.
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
        // Reuses the recycled row when given one and inflates a fresh one otherwise.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.layout_goods_item, null);
        TextView gv_tv = (TextView) view.findViewById(R.id.gv_tv);
        ImageView iv_home_item_icon = (ImageView) view.findViewById(R.id.iv_home_item_icon);
        int index = goods.get(position);
        gv_tv.setText(GoodsTag.getNameByIndex(index));
        // Scans every tag and sets the icon of the one whose index equals the id.
        for (GoodsTag tag : GoodsTag.values()) {
            if (tag.getIndex() == index) {
                iv_home_item_icon.setImageResource(tag.getRes());
            }
        }
        return view;
    }
}

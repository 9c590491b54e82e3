/*
 * Shows a fixed grid of six household goods, each with a label and an icon. A good is drawn in
 * colour when its id is in the goods list and in gray otherwise. goodsLists, goodsIds, drawables
 * and grayDrawables are parallel arrays indexed by position, so their orders must match.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;

import java.util.List;

public class HouseDetailGoodsAdapter extends BaseAdapter {
    private Context context;
    private String[] goodsLists = new String[]{"床","衣柜","电视","空调","洗衣机","热水器"};
    private int[] goodsIds = new int[]{1, 2, 9, 10, 11, 12};
    private int[] drawables = new int[]{
            R.drawable.icon_bed,
            R.drawable.icon_wardrobe,
            R.drawable.icon_tv,
            R.drawable.icon_air_condition,
            R.drawable.icon_washing_machine,
            R.drawable.icon_bathroom
    };
    private int[] grayDrawables = new int[]{
            R.drawable.icon_bed_gray,
            R.drawable.icon_wardrobe_gray,
            R.drawable.icon_tv_gray,
            R.drawable.icon_air_condition_gray,
            R.drawable.icon_washing_machine_gray,
            R.drawable.icon_bathroom_gray
    };
    private List<Integer> goods;


    public HouseDetailGoodsAdapter(Context context, List<Integer> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goodsLists.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.layout_goods_item, null);
        TextView gv_tv = (TextView) view.findViewById(R.id.gv_tv);
        ImageView iv_home_item_icon = (ImageView) view.findViewById(R.id.iv_home_item_icon);
        gv_tv.setText(goodsLists[position]);

        // Starts from the gray icon and the layout's own text colour, and switches both only on a
        // match.
        iv_home_item_icon.setImageDrawable(context.getResources().getDrawable(grayDrawables[position]));

        // Compares each value in goods with this position's id; for example, goods containing 9
        // colours position 2, and ids that are not among the six have no effect. A null or empty
        // goods list leaves every item gray.
        if (goods != null && goods.size() > 0) {
            for (Integer mGoods : goods) {
                if (mGoods == goodsIds[position]) {
                    gv_tv.setTextColor(context.getResources().getColor(R.color.agent_name_color));
                    iv_home_item_icon.setImageDrawable(context.getResources().getDrawable(drawables[position]));
                }
            }
        }


        return view;
    }
}

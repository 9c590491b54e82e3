/*
 * Full-screen popup listing a house's goods, given as integers, through HouseAllGoodsItemAdapter
 * in a MyListView2; tapping the close view dismisses it. The list can be replaced later with
 * setGoods, which pushes it into the adapter and refreshes the rows.
 */
package com.sydenex.client.biz.landlord.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.HouseAllGoodsItemAdapter;
import com.sydenex.client.oldbiz.widget.MyListView2;

import java.util.List;

/**
 * 所有物品的弹出对话框
 */
public class AllGoodsTagPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View mMenuView;
    private MyListView2 lv_all_goods;
    private TextView tv_goods_close;
    private HouseAllGoodsItemAdapter goodsAdapter;

    /**
     * Returns only what setGoods stored; the constructor hands its list to the adapter without
     * keeping it here, so this is null until setGoods runs.
     */
    public List<Integer> getGoods() {
        return goods;
    }

    /**
     * Relies on goodsAdapter from the two-argument constructor; it swaps the adapter's list and
     * calls notifyDataSetChanged so the rows redraw.
     */
    public void setGoods(List<Integer> goods) {
        this.goods = goods;
        goodsAdapter.setList(goods);
        goodsAdapter.notifyDataSetChanged();
    }

    private List<Integer> goods;

    public AllGoodsTagPopupWindow(Context context) {
    }

    public AllGoodsTagPopupWindow(Activity context, List<Integer> goods) {

        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.dialog_all_goods, null);
        lv_all_goods = (MyListView2) mMenuView.findViewById(R.id.lv_all_goods);
        tv_goods_close = (TextView) mMenuView.findViewById(R.id.tv_goods_close);
        //            所有物品
        goodsAdapter = new HouseAllGoodsItemAdapter(context, goods);
        lv_all_goods.setAdapter(goodsAdapter);
        tv_goods_close.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.sharedlgstyle);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x99000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close is the only view handled; other ids do nothing.
            case R.id.tv_goods_close:
                this.dismiss();
                break;
        }
    }
}

package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 合同详情、付款明细里放在 ScrollView 中的 ListView：按全部条目的高度测量，不自己滚动
 */
public class ContractDetailListView extends ListView {

    public ContractDetailListView(Context context) {
        super(context);
    }

    public ContractDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContractDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

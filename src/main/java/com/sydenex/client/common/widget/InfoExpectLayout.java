/*
 * Shows a list of requirement codes as tag chips in a FlowLayout, such as 情侣 or 仅限女性. setContext
 * must be called first, because every chip is inflated through LayoutInflater.from(mContext).
 * showRentReq clears the flow before adding chips, so each call replaces the previous set instead
 * of appending to it.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.lorletec.ddbase.widget.FlowLayout;

import java.util.List;

public class InfoExpectLayout extends LinearLayout {

    private Context mContext;
    private FlowLayout mFlow;
    /**
     * Placeholder text view, which showRentReq always hides.
     */
    private TextView mTvNoReq;

    public InfoExpectLayout(Context context) {
        super(context);
    }

    public InfoExpectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFlow = (FlowLayout) findViewById(R.id.fl_expect);
        mTvNoReq = (TextView) findViewById(R.id.tv_no_require);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Visibility is reset first: the flow is shown and the placeholder hidden. A null or empty
     * list produces a single 不限 chip.
     */
    public void showRentReq(List<Integer> typeList) {
        mFlow.setVisibility(VISIBLE);
        mFlow.removeAllViews();
        mTvNoReq.setVisibility(GONE);
        if(typeList == null || typeList.size() == 0){
            // attachToRoot is false, so the chip gets layout params from mFlow but is added only
            // by the explicit addView call.
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
            TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
            tvCfg.setText("不限");
            mFlow.addView(v);
        } else {
            // Codes are tested in the fixed order 3, 4, 5, 6, 1, 2, 7, 8, 9, so chip order follows
            // this sequence rather than the list's order. For example, the list [2, 5] shows 仅限女性
            // before 短租. A code repeated in the list still yields one chip. Codes outside 1 to 9
            // are ignored, so a list holding only such codes leaves the flow empty.
            if(typeList.contains(3)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("情侣");
                mFlow.addView(v);
            }
            if(typeList.contains(4)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("三口之家");
                mFlow.addView(v);
            }
            if(typeList.contains(5)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("仅限女性");
                mFlow.addView(v);
            }
            if(typeList.contains(6)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("仅限男性");
                mFlow.addView(v);
            }
            if(typeList.contains(1)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("长租");
                mFlow.addView(v);
            }
            if(typeList.contains(2)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("短租");
                mFlow.addView(v);
            }

            if(typeList.contains(7)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("不许带宠物");
                mFlow.addView(v);
            }
            if(typeList.contains(8)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("不常做饭");
                mFlow.addView(v);
            }
            if(typeList.contains(9)){
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_cfg_tag, mFlow,false);
                TextView tvCfg = (TextView)v.findViewById(R.id.tv_cfg);
                tvCfg.setText("不吸烟");
                mFlow.addView(v);
            }
        }
    }
}

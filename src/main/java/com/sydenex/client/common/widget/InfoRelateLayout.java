package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.HashMap;

public class InfoRelateLayout extends LinearLayout {
    private Activity mActivity;
    private TextView mTvDistrict, mTvBiz, mTvRentCnt, mTvSameCnt;
    private RelativeLayout mRlDistrict, mRlSame;
    private LinearLayout mLlReport;
    private Button mBtnReport;

    public InfoRelateLayout(Context context) {
        super(context);
    }

    public InfoRelateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvDistrict = (TextView) findViewById(R.id.tv_rent_current_district);
        mTvBiz = (TextView) findViewById(R.id.tv_rent_same_district);
        mTvRentCnt = (TextView) findViewById(R.id.icon_rent_current_count);
        mTvSameCnt = (TextView) findViewById(R.id.icon_rent_same_count);
        mRlDistrict = (RelativeLayout) findViewById(R.id.rl_relate_district);
        mRlSame = (RelativeLayout) findViewById(R.id.rl_relate_same);
        mLlReport = (LinearLayout) findViewById(R.id.ll_btm_report);
        mBtnReport = (Button) findViewById(R.id.btn_report);
    }

    public void setContext(Activity activity) {
        this.mActivity = activity;
    }

    public void updateRelateHouse(int cnt) {
        mTvRentCnt.setText(cnt + "");
        // A zero count hides the whole row so it cannot be tapped; any other count, even a
        // negative one, shows it.
        if (cnt == 0) {
            mRlDistrict.setVisibility(GONE);
        } else {
            mRlDistrict.setVisibility(VISIBLE);
        }
    }

    public void updateSameHouseCnt(int cnt) {
        mTvSameCnt.setText(cnt + "");
        if (cnt == 0) {
            mRlSame.setVisibility(GONE);
        } else {
            mRlSame.setVisibility(VISIBLE);
        }
    }

    public void updateDistrictInfo(final String name, final String resblockId, final String resblockName, final String bizcircleId, final String bizcircleName, final int rent, final int souceType, final String from) {
        // A null name or circle name leaves only the fixed suffix as the label.
        if (name == null) {
            mTvDistrict.setText("小区在租房源");
        } else {
            mTvDistrict.setText(name + "小区在租房源");
        }
        if (bizcircleName == null) {
            mTvBiz.setText("附近同价位房源");
        } else {
            mTvBiz.setText(bizcircleName + "附近同价位房源");
        }
        // Each call replaces both click listeners, and the listeners keep the arguments of the
        // latest call.
        mRlDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNew = new Intent(mActivity, HouseRtListActivity.class);
                intentNew.putExtra("flag", HouseRtListActivity.TYPE_SAME_DISTRICT);
                intentNew.putExtra("resblockId", resblockId);
                intentNew.putExtra("resblockName", resblockName);
                // This extra names the row type; the caller's from argument is used only for the
                // statistics event.
                intentNew.putExtra("from", "resblock");
                // For these source types the list is handed back as a result instead of being opened
                if (souceType == 1 || souceType == 0 || souceType == 2 || souceType == 20) {
                    // The result code tells the calling screen which row was tapped, and finish()
                    // delivers the intent to it.
                    mActivity.setResult(HouseRtListActivity.RESULT_CODE_SAME_DISTRICT, intentNew);
                    mActivity.finish();
                } else {
                    mActivity.startActivity(intentNew);
                }
                // The click event is logged only when a from value was given; navigation happens
                // either way.
                if (from != null) {
                    HashMap<String, String> pMap = new HashMap<>();
                    pMap.put("from", from);
                    Statistics.onEvent(mActivity, "ClickResblock", pMap);
                }
            }
        });
        mRlSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNew = new Intent(mActivity, HouseRtListActivity.class);
                intentNew.putExtra("flag", HouseRtListActivity.TYPE_BIZCIRCLE);
                intentNew.putExtra("bizcircleId", bizcircleId);
                intentNew.putExtra("bizCircleName", bizcircleName);
                // Integer division drops the remainder, so a rent of 350099 is passed as 3500.
                intentNew.putExtra("rent", rent / 100);
                intentNew.putExtra("from", "bizcircle");
                // For these source types the list is handed back as a result instead of being opened
                if (souceType == 1 || souceType == 0 || souceType == 2 || souceType == 20) {
                    mActivity.setResult(HouseRtListActivity.RESULT_CODE_BIZCIRCLE, intentNew);
                    mActivity.finish();
                } else {
                    mActivity.startActivity(intentNew);
                }
                // Same rule as the block row, logged under ClickBiz.
                if (from != null) {
                    HashMap<String, String> pMap = new HashMap<>();
                    pMap.put("from", from);
                    Statistics.onEvent(mActivity, "ClickBiz", pMap);
                }
            }
        });
    }

    public void processReport(int mode, OnClickListener listener) {
        // Mode 2 shows the report bar; a null listener leaves any listener set earlier on the
        // button in place.
        if (mode == 2) {
            mLlReport.setVisibility(VISIBLE);
            if (listener != null) {
                mBtnReport.setOnClickListener(listener);
            }
        } else {
            mLlReport.setVisibility(GONE);
        }
    }

    public void hidePreviewInfo() {
        this.setVisibility(GONE);
    }

}

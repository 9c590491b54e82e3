package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.common.adapter.HouseSimilarListAdapter;
import com.sydenex.client.biz.renter.ac.HouseSimilarListActivity;
import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.consts.Constant;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.HashMap;
import java.util.List;

public class InfoSimilarLayout extends LinearLayout {
    private HouseSimilarListAdapter mAdapter;
    private DListview mListView;
    private TextView mTvSimilar;
    private Activity mActivity;
    /**
     * Set after the list's exposure event is sent and never cleared, so each instance reports it
     * at most once.
     */
    private boolean isExposure = false;

    public InfoSimilarLayout(Context context) {
        super(context);
    }

    public InfoSimilarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = (DListview) findViewById(R.id.lv_impression);
        mTvSimilar = (TextView) findViewById(R.id.tv_impression_look_all);
    }

    public void setContext(Activity activity) {
        this.mActivity = activity;
    }

    public void showSimilarHouse(List<?> list, int totalCount, final String productId, final String from, final int sourceType) {
        // Zero hides the section and leaves the adapter and listeners untouched; totalCount, not
        // the list size, decides this and the button state.
        if (totalCount == 0) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // Counts 1 to 3 grey out and disable the look-all button; 4 or more enable it in
            // orange.
            if (totalCount < 4) {
                mTvSimilar.setEnabled(false);
                mTvSimilar.setTextColor(getResources().getColor(R.color.no_preview));
                mTvSimilar.setBackgroundResource(R.drawable.shape_menu_bg);
            } else {
                mTvSimilar.setEnabled(true);
                mTvSimilar.setTextColor(getResources().getColor(R.color.orange_color));
                mTvSimilar.setBackgroundResource(R.drawable.shape_orange_line);
            }
            if (mAdapter == null) {
                mAdapter = new HouseSimilarListAdapter(mActivity, (List) list);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.setAdapterData((List) list);
                mAdapter.notifyDataSetChanged();
            }
            // The listener reads items from mAdapter at tap time, so it sees the data of the
            // latest call.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SimilarHouseEntity entity = (SimilarHouseEntity) mAdapter.getItem(position);
                    Intent intent = new Intent(mActivity, HouseInfoActivity.class);
                    intent.putExtra("productId", entity.getProductId());
                    intent.putExtra("isRec", 1);
                    intent.putExtra("from", "similar");
                    // Source types 0, 1, 2 and 20 are forwarded as 20; for any other type no
                    // sourceType extra is sent.
                    if (sourceType == 1 || sourceType == 0 || sourceType == 2 || sourceType == 20) {
                        intent.putExtra("sourceType", 20);
                    }
                    intent.putExtra("source", 1);
                    mActivity.startActivityForResult(intent, Constant.REQUEST_HOUSE_SIMILAR);

                    HashMap<String, String> map = new HashMap<>();
                    HashMap<String, String> pMap = new HashMap<>();
                    pMap.put("houseCount", "" + mAdapter.getCount());//当前展示的房源数量
                    pMap.put("clickProductId", entity.getProductId());
                    if (productId != null) {
                        pMap.put("productId", productId);
                    }
                    // Position is zero-based, so the first row is reported as order 1.
                    pMap.put("order", "" + (position + 1));
                    if (from != null) {
                        pMap.put("from", from);
                    }
                    map.put("param", JSON.toJSONString(pMap));
                    Statistics.onEvent(mActivity, "HViewSim", map);
                }
            });
            mTvSimilar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent moreSimilarIntent = new Intent(mActivity, HouseSimilarListActivity.class);
                    moreSimilarIntent.putExtra("productId", productId);
                    moreSimilarIntent.putExtra("from", "similar");
                    mActivity.startActivity(moreSimilarIntent);
                }
            });
        }
    }

    public void hidePreviewInfo() {
        this.setVisibility(GONE);
    }

    public void statisticsHomeExposure(int scrollY, ListenScrollScrollView scrollView, String productId, String from) {
        // getChildCount counts the rows currently laid out as views, not the adapter's items.
        int totalCount = mListView.getChildCount();
        if (isExposure) {//已曝光，返回，不再计算
            return;
        }
        if (totalCount > 0) {
            int scrollHeight = scrollView.getHeight();//获取该scrollView的高度
            int lvTop = mListView.getTop();
            // The list's top is relative to its parent, so adding the parent's top gives the
            // list's offset in the parent's container.
            int lvParentTop = ((View) mListView.getParent()).getTop();
            int itemHeight = mListView.getChildAt(0).getHeight();
            // This is the part of the list inside the window, and the event fires once it is more
            // than one row high. For example, height 1000, scrollY 500 and tops 100 and 1200 give
            // 200, which is above a row height of 150.
            int lvShowedHeight = scrollHeight + scrollY - (lvTop + lvParentTop);
            if (lvShowedHeight > itemHeight) {
                Log.d("ZZW", "item:" + totalCount);
                HashMap<String, String> map = new HashMap<>();
                HashMap<String, String> pMap = new HashMap<>();
                pMap.put("houseCount", "" + totalCount);
                pMap.put("productId", productId);
                pMap.put("from", from);
                map.put("param", JSON.toJSONString(pMap));
                Statistics.onEvent(mActivity, "Hexposure", map);
                isExposure = true;
            }
        }
    }

}

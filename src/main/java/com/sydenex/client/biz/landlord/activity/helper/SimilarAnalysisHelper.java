/*
 * Fills a rental price analysis panel from a PriceAnalysisInfo: houses in rent, average monthly
 * rent, rank, and a card for the highest-rent house that opens its detail screen when tapped.
 * showAnalysisInfo stores the info and hides the whole panel when it is null. setMaxRent hides
 * just the card when there is no highest-rent house. onClick reads that house from the stored
 * info, so it relies on showAnalysisInfo having been given info whose highest-rent house is set.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.PriceAnalysisInfo;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.Date;

/**
 * 出租分析 点击事件的实现类
 */
public class SimilarAnalysisHelper implements View.OnClickListener {

    @Bind(R.id.ll_similar_analysis)
    LinearLayout mRootView;

    @Bind(R.id.tv_in_rent)
    TextView mTInRent;
    @Bind(R.id.tv_average)
    TextView mTvAverage;
    @Bind(R.id.tv_rank)
    TextView mTvRank;

    @Bind(R.id.rl_most_rent)
    RelativeLayout mRlMostRent;
    @Bind(R.id.iv_photo)
    SimpleDraweeView mIvPhoto;
    @Bind(R.id.tv_resblock)
    TextView mTvResblock;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_rent)
    TextView mTvRent;

    private HouseList mHouseInfo;
    private ListenScrollScrollView mScrollView;
    private Activity mActivity;
    /**
     * The last value passed to showAnalysisInfo. It may be null, and onClick dereferences it.
     */
    private PriceAnalysisInfo priceAnalysisInfo;

    /**
     * Views are bound before init so the card's listener can be registered.
     */
    public SimilarAnalysisHelper(View root, Activity activity, ListenScrollScrollView scrollView) {
        ButterKnife.bind(this, root);
        mActivity = activity;
        mScrollView = scrollView;
        init();
    }

    private void init() {
        mRlMostRent.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_most_rent:
                Intent intent = new Intent(mActivity,HouseInfoActivity.class);
                intent.putExtra("productId",priceAnalysisInfo.getMaxMonthRentHouse().getProductId());
                intent.putExtra("source",4);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * The info is stored even when null, and then the whole panel is shown and filled, or hidden.
     */
    public void showAnalysisInfo(PriceAnalysisInfo priceAnalysisInfo) {
        this.priceAnalysisInfo = priceAnalysisInfo;
        if (priceAnalysisInfo != null) {
            show();

            mTInRent.setText("" + priceAnalysisInfo.getInRentHouseCount());
            // A zero average shows 暂无. Any other value is divided by 100 before display.
            if (priceAnalysisInfo.getAvgMonthRent()!=0){
                mTvAverage.setText(""+priceAnalysisInfo.getAvgMonthRent() / 100);
            }
            else
                mTvAverage.setText("暂无");
            mTvRank.setText("" + priceAnalysisInfo.getHouseSortNum());

            // The card is handled last and can be hidden while the counts above stay visible.
            setMaxRent(priceAnalysisInfo);
        } else {
            hide();
        }

    }

    /**
     * Builds two text lines: the resblock name with room and hall counts, then size, bizcircle and
     * days since publishing, each part present only when its value is.
     */
    private void setMaxRent(PriceAnalysisInfo priceAnalysisInfo) {
        if (priceAnalysisInfo.getMaxMonthRentHouse() != null) {
            PriceAnalysisInfo.HouseEntity maxMonthRentHouse = priceAnalysisInfo.getMaxMonthRentHouse();
            mRlMostRent.setVisibility(View.VISIBLE);
            FrescoUtils.disPlayImage(mActivity, mIvPhoto, maxMonthRentHouse.getCoverUrl());

            StringBuilder sb = new StringBuilder();
            // A null resblock name shows 未知, so the room and hall part always has a leading label.
            if (maxMonthRentHouse.getResblockName() != null){
                sb.append(maxMonthRentHouse.getResblockName() + "  ");
            }
            else
                sb.append("未知  ");
            sb.append(maxMonthRentHouse.getRoomCount() + "室" + maxMonthRentHouse.getHallCount() + "厅");
            mTvResblock.setText(sb.toString());

            // The builder is emptied and reused for the second line.
            sb.setLength(0);
            // A zero size is left out, and the (int) cast drops any fractional part before 平米 is
            // added.
            if (maxMonthRentHouse.getProductSize()!=0)
                sb.append((int) maxMonthRentHouse.getProductSize() + "平米");
            // When the size is left out, this line begins with the " · " separator.
            if (maxMonthRentHouse.getBizcircleName()!=null)
                sb.append(" · " + maxMonthRentHouse.getBizcircleName());
            // The publish time is parsed with DATE_FORMAT and its day difference from now is shown
            // as the number of days listed.
            if (!StringUtils.isNull(maxMonthRentHouse.getPublishTime())) {
                String publishTime = maxMonthRentHouse.getPublishTime();
                Date date = DateFormatUtils.formatStr2Date(publishTime, DateFormatUtils.DATE_FORMAT);
                int daySum = DateFormatUtils.differentDays(date, new Date());
                sb.append(" · 上架" + daySum + "天");
            }
            mTvAddress.setText(sb.toString());

            // A zero rent shows 暂无. Any other rent is divided by
            // 100, as with the average.
            if (maxMonthRentHouse.getRent()!=0)
                mTvRent.setText(""+maxMonthRentHouse.getRent() / 100);
            else
                mTvRent.setText("暂无");

        } else {
            // Only the card is hidden. The counts above stay as set.
            mRlMostRent.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole panel, including the card.
     */
    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }


}

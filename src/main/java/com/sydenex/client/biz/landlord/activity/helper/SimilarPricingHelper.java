/*
 * Shows a section that compares similar listings' price changes, with one card for the listing
 * with the largest rent rise and one for the largest rent cut. The constructor binds the views,
 * then wires the two cards as click targets. showPricingInfo stores the data, toggles the whole
 * section, writes the three counts and fills each card, hiding a card whose listing is absent. A
 * click on a card opens HouseInfoActivity for that card's listing, using the data kept by the last
 * showPricingInfo call.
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
import com.sydenex.client.common.bean.PriceAnalysisInfo;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

/**
 * 同类房源调价：涨幅最高和降幅最高的房源
 */
public class SimilarPricingHelper implements View.OnClickListener {

    @Bind(R.id.ll_similar_pricing)
    LinearLayout mRootView;

    @Bind(R.id.tv_pricing)
    TextView mTvPricing;

    @Bind(R.id.tv_rising)
    TextView mTvRising;

    @Bind(R.id.tv_reduce)
    TextView mTvReduce;

    @Bind(R.id.rl_max_rise)
    RelativeLayout mRlMaxRise;

    @Bind(R.id.iv_photo1)
    SimpleDraweeView mIvPhoto1;

    @Bind(R.id.tv_resblock1)
    TextView mTvResblock1;

    @Bind(R.id.tv_address1)
    TextView mTvAddress1;

    @Bind(R.id.tv_rent1)
    TextView mTvRent1;

    @Bind(R.id.rl_max_reduce)
    RelativeLayout mRlMaxReduce;

    @Bind(R.id.iv_photo)
    SimpleDraweeView mIvPhoto2;

    @Bind(R.id.tv_resblock)
    TextView mTvResblock2;

    @Bind(R.id.tv_address)
    TextView mTvAddress2;

    @Bind(R.id.tv_rent)
    TextView mTvRent2;
    private Activity mActivity;

    private PriceAnalysisInfo priceAnalysisInfo;

    private ListenScrollScrollView mScrollView;


    /**
     * Binding must run before init, since init sets listeners on the bound card views; calling
     * init first would dereference null fields.
     */
    public SimilarPricingHelper(View view, Activity activity, ListenScrollScrollView scrollView){
        ButterKnife.bind(this,view);
        mActivity = activity;
        mScrollView = scrollView;
        init();
    }

    private void init(){
        mRlMaxRise.setOnClickListener(this);
        mRlMaxReduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads productId from the stored analysis, so showPricingInfo must have been called with
        // a non-null value holding the matching house before a card can be clicked.
        switch (v.getId()) {

            case R.id.rl_max_rise:
                Intent riseIntent = new Intent(mActivity, HouseInfoActivity.class);
                riseIntent.putExtra("productId",priceAnalysisInfo.getRiseHouse().getProductId());
                // Both cards send the same source value 4 alongside the productId.
                riseIntent.putExtra("source",4);
                mActivity.startActivity(riseIntent);
                break;
            case R.id.rl_max_reduce:
                Intent cutIntent = new Intent(mActivity, HouseInfoActivity.class);
                cutIntent.putExtra("productId",priceAnalysisInfo.getCutHouse().getProductId());
                cutIntent.putExtra("source",4);
                mActivity.startActivity(cutIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The argument is stored before the null check, so a null call also replaces the data that
     * later clicks will read.
     */
    public void showPricingInfo(PriceAnalysisInfo priceAnalysisInfo){
        this.priceAnalysisInfo = priceAnalysisInfo;
        if(priceAnalysisInfo==null){
            hide();
            return;
        }
        // The section stays visible when at least one of the two houses exists; each card is then
        // shown or hidden on its own.
        if(priceAnalysisInfo.getRiseHouse()==null&&priceAnalysisInfo.getCutHouse()==null){
            hide();
        }else{
            show();
            // The counts are turned into text by string concatenation, so a count of 12 is shown
            // as "12".
            mTvPricing.setText(""+priceAnalysisInfo.getChangeRentHouseCount());
            mTvRising.setText(""+priceAnalysisInfo.getRiseRentHouseCount());
            mTvReduce.setText(""+priceAnalysisInfo.getCutRentHouseCount());

            setRiseInfo(priceAnalysisInfo);
            setReduceInfo(priceAnalysisInfo);



        }

    }

    /**
     * Fills the max-rise card from getRiseHouse, or hides only that card when it is null.
     */
    private void setRiseInfo(PriceAnalysisInfo priceAnalysisInfo){
        if(priceAnalysisInfo.getRiseHouse()!=null){
            PriceAnalysisInfo.HouseEntity item = priceAnalysisInfo.getRiseHouse();

            mRlMaxRise.setVisibility(View.VISIBLE);
            FrescoUtils.disPlayImage(mActivity, mIvPhoto1, item.getCoverUrl());

            //小区名  1室1厅
            StringBuilder sb = new StringBuilder();
            if(item.getResblockName()!=null){
                sb.append(item.getResblockName()+"  ");
            }else{
                sb.append("未知  ");
            }
            // Room and hall counts are always appended, so a missing community name with 2 rooms
            // and 1 hall gives "未知  2室1厅".
            sb.append(item.getRoomCount() + "室" + item.getHallCount() + "厅");
            mTvResblock1.setText(sb.toString());

            // Clears the builder so the second line can reuse it without keeping the first line's
            // text.
            sb.setLength(0);

            //100平米·燕沙·租金10000元/月
            if(item.getProductSize()!=0){
                // The cast drops any fraction, so a size of 89.6 shows as "89平米"; a size of 0
                // leaves the part out.
                sb.append((int)item.getProductSize()+"平米");
            }
            if(item.getBizcircleName()!=null){
                sb.append(" · "+item.getBizcircleName());
            }
            if(item.getRent()!=0){
                // The stored rent is divided by 100 before display, and a zero rent leaves the
                // part out, so the line can also begin with the separator when size is 0.
                sb.append(" · 租金"+item.getRent()/100+"元/月");
            }
            mTvAddress1.setText(sb.toString());

            // When the change is zero, the text view is cleared.
            if(item.getChangeRent()!=0){
                // The change is divided by 100 and its sign dropped, so a change of -50000 is
                // shown with magnitude 500; the card itself tells rise from cut.
                mTvRent1.setText(""+ Math.abs(item.getChangeRent()/100));
            }else{
                mTvRent1.setText("");
            }

        }else{
            mRlMaxRise.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setRiseInfo, applied to getCutHouse and writing into the max-cut card's views.
     */
    private void setReduceInfo(PriceAnalysisInfo priceAnalysisInfo){
        if(priceAnalysisInfo.getCutHouse()!=null){
            PriceAnalysisInfo.HouseEntity item = priceAnalysisInfo.getCutHouse();

            mRlMaxReduce.setVisibility(View.VISIBLE);
            FrescoUtils.disPlayImage(mActivity, mIvPhoto2, item.getCoverUrl());

            //小区名  1室1厅
            StringBuilder sb = new StringBuilder();
            if(item.getResblockName()!=null){
                sb.append(item.getResblockName()+"  ");
            }else{
                sb.append("未知  ");
            }
            sb.append(item.getRoomCount() + "室" + item.getHallCount() + "厅");
            mTvResblock2.setText(sb.toString());

            sb.setLength(0);

            //100平米·燕沙·租金10000元/月
            if(item.getProductSize()!=0){
                sb.append((int)item.getProductSize()+"平米");
            }
            if(item.getBizcircleName()!=null){
                sb.append(" · "+item.getBizcircleName());
            }
            if(item.getRent()!=0){
                sb.append(" · 租金"+item.getRent()/100+"元/月");
            }
            mTvAddress2.setText(sb.toString());

            if(item.getChangeRent()!=0){
                // A zero change clears the text instead of showing 0.
                mTvRent2.setText(""+ Math.abs(item.getChangeRent()/100));
            }else{
                mTvRent2.setText("");
            }

        }else{
            mRlMaxReduce.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole section, both cards included, whatever their own visibility.
     */
    public void hide(){
        mRootView.setVisibility(View.GONE);
    }

    public void show(){
        mRootView.setVisibility(View.VISIBLE);
    }

}

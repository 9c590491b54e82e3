/*
 * Drives the function-area section of the renter home screen. It binds the section's widgets,
 * routes taps on the tappable entries to one caller-supplied listener, toggles two badge views,
 * and renders a one-line summary of a saved search. The constructor binds views before it reads a
 * stored preference that decides the free-accompany badge, so the badge shows once and is then
 * switched off in preferences. Callers attach the click listener themselves after construction.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.enums.HouseType;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

public class RenterHomeFragmentFunctionAreaHelper {
    @Bind(R.id.rl_rent)
    View mViewRent;
    @Bind(R.id.rl_map)
    View mViewMap;
    @Bind(R.id.rl_attenttion)
    View mViewAttention;
    @Bind(R.id.rl_subscribe)
    View mViewSubscribe;
    @Bind(R.id.subscribe_red_marker)
    View mSubscribeRedMarker;
    @Bind(R.id.rl_selfcontract)
    View mViewSelfContract;
    @Bind(R.id.rl_accompany)
    View mViewAccompany;
    @Bind(R.id.iv_accompany_icon_tips_free)
    View mAccompanyIconTipsFree;
    @Bind(R.id.rl_welfare)
    View mViewWelfare;
    @Bind(R.id.rl_coupon)
    View mViewCoupon;
    @Bind(R.id.layout_continue_search)
    LinearLayout mLayoutContinueSearch;
    @Bind(R.id.tv_continue_search)
    TextView mTvContinueSearch;

    private Activity mActivity;

    public RenterHomeFragmentFunctionAreaHelper(View view,Activity activity){
        ButterKnife.bind(this,view);
        mActivity = activity;
        initView();
    }

    /**
     * Binding and storing the activity must come first, since this reads preferences through
     * mActivity and touches a bound badge view. Clearing the flag means the next construction
     * hides the badge.
     */
    private void initView() {
        if (SharedPreferenceManager.getInstance(mActivity).getIsShowAccompanyFreeIcon()){
            showAccompanyFreeIcon();
            SharedPreferenceManager.getInstance(mActivity).setIsShowAccompanyFreeIcon(false);
        }else {
            hideAccompanyFreeIcon();
        }
    }

    /**
     * One listener serves nine entries, so it must tell them apart by the clicked view's id. The
     * two badges and the summary text get no listener.
     */
    public void setOnClickListener(View.OnClickListener listener){
        mViewRent.setOnClickListener(listener);
        mViewMap.setOnClickListener(listener);
        mViewAttention.setOnClickListener(listener);
        mViewSubscribe.setOnClickListener(listener);
        mViewSelfContract.setOnClickListener(listener);
        mViewAccompany.setOnClickListener(listener);
        mViewWelfare.setOnClickListener(listener);
        mViewCoupon.setOnClickListener(listener);
        mLayoutContinueSearch.setOnClickListener(listener);
    }

    /**
     *  显示最新房源提醒小红点
     */
    public void showSubscriptionRedMarker(){
        mSubscribeRedMarker.setVisibility(View.VISIBLE);
    }


    /**
     *  隐藏最新房源提醒小红点
     */
    public void hideSubscriptionRedMarker(){
        mSubscribeRedMarker.setVisibility(View.GONE);
    }

    public void showAccompanyFreeIcon(){
        mAccompanyIconTipsFree.setVisibility(View.VISIBLE);
    }

    public void hideAccompanyFreeIcon(){
        mAccompanyIconTipsFree.setVisibility(View.GONE);
    }

    /**
     * 当出现继续搜素的时候进行更新
     */
    public void refreshContinueSearch(ContinueSearch continueSearch){
        // A null search hides the whole summary row.
        if(continueSearch == null){
            mLayoutContinueSearch.setVisibility(View.GONE);
        }else{
            mLayoutContinueSearch.setVisibility(View.VISIBLE);
            String result = "继续搜索 : ";
            String pointResult = continueSearch.getPoint()+" · ";
            String priceResult = "";
            // Integer division by 100 truncates: stored bounds 150000 and 300000 give 1500 and
            // 3000, which are shown as 1500-3000元.
            int min = continueSearch.getMin() / 100;
            int max = continueSearch.getMax() / 100;
            // A max of 999999 after division marks no upper bound, so only a positive min is
            // shown, as 元以上. With a finite max, a min of zero or less yields 元以下, and a max of
            // zero or less omits the price part.
            if(max == 999999){
                if(min > 0)
                    priceResult = min+"元以上 · ";
            }else{
                if(max > 0){
                    if(min <= 0)
                        priceResult = max+"元以下 · ";
                    else
                        priceResult = min+"-"+max+"元 · ";
                }
            }

            String houseCountResult = "";
            String houseCount = String.valueOf(continueSearch.getRoomCounts());
            // Each decimal digit of the room count is one HouseType index: 13 gives the names for
            // indexes 1 and 3 joined by 、, setLength cuts the trailing 、, and 0 omits the part.
            if(!houseCount.equals("0")){
                StringBuilder sb = new StringBuilder();
                for(int i = 0 ; i < houseCount.length() ; i ++){
                    sb.append( HouseType.getNameByIndex(Integer.parseInt(houseCount.charAt(i)+"")) +"、");
                }
                sb.setLength(sb.length() - 1);
                houseCountResult = sb.toString() + " · ";
            }
            String rentTypeResult = "";
            int rentType = continueSearch.getRentType();
            // Only rent types 1 and 2 have labels; any other value adds nothing.
            if(rentType == 1){
                rentTypeResult = "合租";
            }else if(rentType == 2){
                rentTypeResult = "整租";
            }
            result = result + pointResult + priceResult
                    + houseCountResult + rentTypeResult;
            mTvContinueSearch.setText(result);
        }
    }






}

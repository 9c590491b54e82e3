/*
 * Drives the home screen's city-and-search bar, which exists in two copies: an inside bar and an
 * outside bar that scrolling swaps and animates. The constructor binds the views and stores the
 * fragment, its activity and the scroll view, then init registers the click and scroll listeners.
 * The first scroll event records layout margins and view sizes as baselines, so the views must
 * already be laid out by then. Each later scroll offset decides which bar is visible and scales
 * the outside bar's margins and alpha. Clicks on either copy open city selection or search, and
 * each click also sets the fragment's request flag.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.RenterSearchActivity;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.oldbiz.fragments.OrderHomeFragment;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.StringUtils;

public class OrderHomeFragmentCityAndSearchHelper implements View.OnClickListener {

    @Bind(R.id.layout_inside_city_and_search)
    RelativeLayout mLayoutInside;
    @Bind(R.id.tv_city_name_inside)
    TextView  mTvSelectCityInside;
    @Bind(R.id.tv_search_house_inside)
    TextView mTvSearchHouseInside;
    @Bind(R.id.layout_outside_city_and_search)
    RelativeLayout mLayoutOutside;
    @Bind(R.id.bg_outside_search)
    View  mBgOutsideSearch;
    @Bind(R.id.tv_city_name_outside)
    TextView  mTvSelectCityOutSide;
    @Bind(R.id.tv_search_house_outside)
    TextView mTvSearchHouseOutside;

    private Activity mActivity;
    private OrderHomeFragment mOrderHomeFragment;
    /**
     * True until the first scroll callback, which captures the baseline values held in the fields
     * below.
     */
    private  boolean  isFirst = true;
    private  int minTop = 0;
    /**
     * Scroll distance at which the outside bar replaces the inside one: the inside bar's top
     * margin minus the outside bar's top margin.
     */
    private  int  maxD  = 0;
    /**
     * The inside bar's left margin, used both as the largest side margin of the outside bar and as
     * the scroll span over which the animation reaches full strength.
     */
    private  int   scaleMax = 0;
    private  int  mMaxLeftMargin;
    private  int  mMaxTopMargin;
    private  int  mMaxBottomMargin;
    private   int   mMaxRightMargin;
    private   ListenScrollScrollView mScrollView;
    private  int mTvSelectCityLeftMargin;
    private   int  mLyoutOutsideMaxLeftMargin;

    public  OrderHomeFragmentCityAndSearchHelper(View animatorTarget, OrderHomeFragment  orderHomeFragment, ListenScrollScrollView scrollView){
        ButterKnife.bind(this, animatorTarget);
        mOrderHomeFragment = orderHomeFragment;
        // The activity is read once here, so the helper must be built while the fragment is
        // attached; it is later used to start the activities.
        mActivity = orderHomeFragment.getActivity();
        mScrollView = scrollView;
        init();
    }


    private void  init(){
        mTvSelectCityInside.setOnClickListener(this);
        mTvSearchHouseInside.setOnClickListener(this);
        mTvSelectCityOutSide.setOnClickListener(this);
        mTvSearchHouseOutside.setOnClickListener(this);
        //滑动
        mScrollView.setOnMyScrollChangedListener(new ListenScrollScrollView.OnMyScrollChangedListener() {
            @Override
            public void onMyScrollChanged(int l, int t, int oldl, int oldt) {
                changeAnimation(t, oldt);
            }
        });
    }

    private void  changeAnimation(int t, int oldt){
        // The baselines are taken from the current layout params, so they are read before this
        // method's own margin changes alter them.
        if(isFirst){
            //刚开始做一些必要的初始化
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLayoutInside.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsout = (RelativeLayout.LayoutParams)mLayoutOutside.getLayoutParams();
            maxD = layoutParams.topMargin - layoutParamsout.topMargin;
            // The first callback's old offset becomes the zero point for the swap test below.
            minTop = oldt;
            scaleMax = layoutParams.leftMargin;
            mLyoutOutsideMaxLeftMargin = layoutParamsout.leftMargin;
            RelativeLayout.LayoutParams cityParams = (RelativeLayout.LayoutParams)mTvSelectCityOutSide.getLayoutParams();
            RelativeLayout.LayoutParams searhParams = (RelativeLayout.LayoutParams)mTvSearchHouseOutside.getLayoutParams();
            mTvSelectCityLeftMargin = cityParams.leftMargin;
            // Target left margin for the search background: its own margin plus the outside bar's
            // margin, the city label's margin and the city label's width, so the background ends
            // just right of the city label.
            mMaxLeftMargin = searhParams.leftMargin + layoutParamsout.leftMargin + cityParams.leftMargin + mTvSelectCityOutSide.getWidth();
            // Top margin that centres the search text vertically inside the outside bar.
            mMaxTopMargin = (mLayoutOutside.getHeight() -mTvSearchHouseOutside.getHeight()  )/2;
            mMaxBottomMargin = mMaxTopMargin;
            mMaxRightMargin  = searhParams.rightMargin;
            isFirst = false;
        }
        int d = t - minTop;
        if(d < maxD){
            mLayoutInside.setVisibility(View.VISIBLE);
            mLayoutOutside.setVisibility(View.GONE);
        }else{
            mLayoutInside.setVisibility(View.GONE);
            mLayoutOutside.setVisibility(View.VISIBLE);
            // Example: with maxD 300, minTop 0, scaleMax 40 and t 320, d becomes 20, margin 40 -
            // 20 = 20, percent 20 / 40 = 0.5 and alpha (int) 127.5 = 127.
            d = t - maxD;
            int margin = scaleMax - d;
            // Once d passes scaleMax the side margins stay at 0, so the bar is full width.
            if(margin < 0){
                margin = 0;
            }
            //处理输入图层
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLayoutOutside.getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            mLayoutOutside.setLayoutParams(layoutParams);
            float percent = d/(float)(scaleMax);
            // Clamped so the alpha and the search margins never go past their full values.
            if(percent > 1){
                percent = 1;
            }
            int  alpha = (int) (255 *percent);
            mLayoutOutside.getBackground().setAlpha(alpha);
            //搜索进行变化
            RelativeLayout.LayoutParams layoutParamsSearch = (RelativeLayout.LayoutParams)mBgOutsideSearch.getLayoutParams();
            layoutParamsSearch.leftMargin =( int) (mMaxLeftMargin * percent)   + margin;
            layoutParamsSearch.topMargin = (int) (mMaxTopMargin * percent) ;
            layoutParamsSearch.bottomMargin = (int) (mMaxBottomMargin * percent);
            layoutParamsSearch.rightMargin =  (int)  (mMaxRightMargin * percent);
            mBgOutsideSearch.setLayoutParams(layoutParamsSearch);
            mBgOutsideSearch.setAlpha(alpha / 255f);
            //左边的图层也发生变化
            RelativeLayout.LayoutParams paramsSelect = (RelativeLayout.LayoutParams)mTvSelectCityOutSide.getLayoutParams();
            // The city label moves right by as much as the bar's left margin has shrunk, so it
            // keeps its place on screen while the bar widens.
            paramsSelect.leftMargin  = mTvSelectCityLeftMargin + (mLyoutOutsideMaxLeftMargin - margin  );
            mTvSelectCityOutSide.setLayoutParams(paramsSelect);
        }
    }



    public  void   setCityName(String cityName){
        // Text from StringUtils.isNull input is ignored, so both labels keep their previous city.
        if(!StringUtils.isNull(cityName)){
            mTvSelectCityInside.setText(cityName);
            mTvSelectCityOutSide.setText(cityName);
        }
    }





    /**
     * Opens city selection from the stored activity, then logs the event to both analytics calls.
     */
    private  void  selectCity(){
        Intent intent = new Intent(mActivity, SelectCityActivity.class);
        mActivity.startActivity(intent);
        FabricEs.CusEvent("home_city");
        Statistics.onEvent(mActivity, "ChangeCity");
    }


    /**
     * Opens the renter search screen and logs the search event the same way as selectCity.
     */
    private  void   searchHouse(){
        Intent intent = new Intent(mActivity, RenterSearchActivity.class);
        mActivity.startActivity(intent);
        FabricEs.CusEvent("home_search");
        Statistics.onEvent(mActivity, "HomeSearch");
    }



    @Override
    public void onClick(View v) {
        // Set before the switch, so it runs for each of the four registered views; the inside and
        // outside copies of each control lead to the same action.
        mOrderHomeFragment.setIsNeddRequest(true);
        switch(v.getId()){
            case R.id.tv_city_name_inside:
                selectCity();
                break;
            case R.id.tv_search_house_inside:
                searchHouse();
                break;
            case R.id.tv_city_name_outside:
                selectCity();
                break;
            case R.id.tv_search_house_outside:
                searchHouse();
           break;
        }
    }
}

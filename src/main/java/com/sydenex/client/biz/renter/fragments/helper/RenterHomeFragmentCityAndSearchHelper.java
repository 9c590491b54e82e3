/*
 * Switches the rent home page's top area between an in-content city-and-search bar and an outer
 * copy of it as the page scrolls. The constructor binds the views and subscribes to the
 * ListenScrollScrollView, so every scroll change runs changeAnimation. The first call measures
 * margins and sizes from the laid-out views and records the starting scroll offset. Later calls
 * compare the scrolled distance with the vertical gap between the two bars. Past that gap, the
 * outer bar is shown, and over the next scaleMax pixels it loses its side margins while its
 * background and the search background fade in.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.lorletec.ddbase.utils.StringUtils;

/**
 * 租房首页顶部搜索模块辅助类
 */
public class RenterHomeFragmentCityAndSearchHelper {

    @Bind(R.id.layout_inside_city_and_search)
    RelativeLayout mLayoutInside;
    @Bind(R.id.tv_city_name_inside)
    TextView mTvSelectCityInside;
    @Bind(R.id.tv_search_house_inside)
    TextView mTvSearchHouseInside;

    @Bind(R.id.layout_outside_city_and_search)
    RelativeLayout mLayoutOutside;
    @Bind(R.id.bg_outside_search)
    View mBgOutsideSearch;
    @Bind(R.id.tv_city_name_outside)
    TextView mTvSelectCityOutSide;
    @Bind(R.id.tv_search_house_outside)
    TextView mTvSearchHouseOutside;

    /**
     * True until the first scroll callback captures the baselines below; they are not measured
     * again afterwards.
     */
    private boolean isFirst = true;
    /**
     * minTop is the offset where measuring began, maxD the scroll distance at which the outer bar
     * takes over, and scaleMax the distance over which the shrink and fade run.
     */
    private int minTop = 0;
    private int maxD = 0;
    private int scaleMax = 0;
    private int mTvSelectCityLeftMargin;
    private int mLyoutOutsideMaxLeftMargin;
    private int mMaxLeftMargin;
    private int mMaxTopMargin;
    private int mMaxBottomMargin;
    private int mMaxRightMargin;
    private ListenScrollScrollView mScrollView;

    public RenterHomeFragmentCityAndSearchHelper(View rootView,ListenScrollScrollView scrollView){
        ButterKnife.bind(this, rootView);
        mScrollView = scrollView;
        init();
    }

    private void init(){
        mScrollView.setOnMyScrollChangedListener(new ListenScrollScrollView.OnMyScrollChangedListener() {
            @Override
            public void onMyScrollChanged(int l, int t, int oldl, int oldt) {
                changeAnimation(t,oldt);
            }
        });
    }

    private void changeAnimation(int top, int oldtop) {

        if(isFirst){//初始化数据
            RelativeLayout.LayoutParams insideLayoutParams = (RelativeLayout.LayoutParams) mLayoutInside.getLayoutParams();
            RelativeLayout.LayoutParams outsideLayoutParams = (RelativeLayout.LayoutParams) mLayoutOutside.getLayoutParams();
            // Vertical gap between the two bars' top margins; e.g. 120 and 20 give 100, so the
            // outer bar appears after 100 pixels of scrolling.
            maxD = insideLayoutParams.topMargin - outsideLayoutParams.topMargin;//差值
            // The first event's old offset, so distances are measured from where scrolling started
            // rather than from 0.
            minTop = oldtop;
            scaleMax= insideLayoutParams.leftMargin;//动画执行的尺度
            mLyoutOutsideMaxLeftMargin = outsideLayoutParams.leftMargin;
            RelativeLayout.LayoutParams layoutParamsSelectCity = (RelativeLayout.LayoutParams) mTvSelectCityOutSide.getLayoutParams();
            RelativeLayout.LayoutParams layoutparamsSelectCity = (RelativeLayout.LayoutParams) mTvSearchHouseOutside.getLayoutParams();
            mTvSelectCityLeftMargin = layoutParamsSelectCity.leftMargin;
            // Left margin for the search background at full progress: the outer city label's
            // margin and width, plus the search label's margin and the bar's own margin. getWidth
            // and getHeight return 0 before layout, so the first scroll must come after the views
            // are laid out.
            mMaxLeftMargin = layoutParamsSelectCity.leftMargin + mTvSelectCityOutSide.getWidth() + layoutparamsSelectCity.leftMargin + outsideLayoutParams.leftMargin;
            // Centres the search text vertically; e.g. a bar height of 48 and a text height of 32
            // give 8 pixels above and below.
            mMaxTopMargin = (mLayoutOutside.getHeight() - mTvSearchHouseOutside.getHeight())/2;
            mMaxBottomMargin = mMaxTopMargin;
            mMaxRightMargin = layoutparamsSelectCity.rightMargin;

            isFirst = false;
        }

        int d = top - minTop;
        // Scrolling back above the gap shows the inner bar again.
        if (d < maxD) {//显示里面的搜索栏
            mLayoutInside.setVisibility(View.VISIBLE);
            mLayoutOutside.setVisibility(View.GONE);
        } else {//外面的搜索栏显示
            mLayoutInside.setVisibility(View.GONE);
            mLayoutOutside.setVisibility(View.VISIBLE);


            // The outer bar's side margin shrinks from scaleMax toward 0 as scrolling continues.
            // For example, scaleMax 30, maxD 100 and d 110 give dd 10, so add is 20.
            int dd = d - maxD;
            int add = scaleMax - dd;
            if(add < 0){
                add = 0;
            }


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutOutside.getLayoutParams();
            layoutParams.leftMargin = add;
            layoutParams.rightMargin = add;
            mLayoutOutside.setLayoutParams(layoutParams);


            // Progress from 0 to 1 over the scaleMax pixels after the switch; e.g. scaleMax 30 and
            // dd 15 give 0.5, so alpha is 127.
            float di = (float) dd / scaleMax;
            if (di > 1) {
                di = 1;
            }
            int alpha = (int)(255 * di);
            mLayoutOutside.getBackground().setAlpha(alpha);


            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBgOutsideSearch.getLayoutParams();
            // The search background's margins grow in proportion to progress; add is included on
            // the left so the background follows the bar's shrinking margin.
            layoutParams1.leftMargin = (int) (di * mMaxLeftMargin) + add;
            layoutParams1.topMargin = (int) (di * mMaxTopMargin);
            layoutParams1.bottomMargin = (int) (di * mMaxBottomMargin);
            layoutParams1.rightMargin = (int) (di * mMaxRightMargin);
            mBgOutsideSearch.setLayoutParams(layoutParams1);

            mBgOutsideSearch.setAlpha(di);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mTvSelectCityOutSide.getLayoutParams();
            // The label's margin rises by as much as the bar's left margin shrank, which keeps the
            // city label at the same screen position while the bar widens.
            layoutParams2.leftMargin = mTvSelectCityLeftMargin + (mLyoutOutsideMaxLeftMargin - add);
            mTvSelectCityOutSide.setLayoutParams(layoutParams2);
        }
    }

    /**
     * The same listener receives clicks from both bars' city and search labels.
     */
    public void setOnlckListener(View.OnClickListener listener){
        mTvSelectCityInside.setOnClickListener(listener);
        mTvSearchHouseInside.setOnClickListener(listener);
        mTvSelectCityOutSide.setOnClickListener(listener);
        mTvSearchHouseOutside.setOnClickListener(listener);
    }

    /**
     * Leaves both labels unchanged when StringUtils.isNull returns true; otherwise both bars show
     * the same city.
     */
    public void setCityName(String cityName){
        if(!StringUtils.isNull(cityName)){
            mTvSelectCityInside.setText(cityName);
            mTvSelectCityOutSide.setText(cityName);
        }
    }



}

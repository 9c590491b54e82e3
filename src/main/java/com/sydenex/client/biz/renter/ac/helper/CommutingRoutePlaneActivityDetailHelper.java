/*
 * Builds three swipeable route summaries (walk, transit and driving) inside a supplied container
 * view, one ViewPager each, and shows at most one of them at a time. The constructor finds the
 * three pagers, gives each an empty adapter and a page-change listener. updateView then hides all
 * three, reveals the one matching the requested type, and fills it from the given Info list while
 * that mode's stored list is still null or empty. Each filled pager gets one page per Info plus a
 * final page that opens map navigation. Any page selection reports all three last-selected
 * positions together through OnPositionChangeListener.
 */
package com.sydenex.client.biz.renter.ac.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.sydenex.client.R;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommutingRoutePlaneActivityDetailHelper {

    private View mContainer;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private ViewPager mWalkViewPager;

    private ViewPager mTransitViewPager;

    private ViewPager mDrivingViewPager;

    private MyViewPageAdapter mWalkVpAdapter;

    private MyViewPageAdapter mTransitVpAdapter;

    private MyViewPageAdapter mDrivingVpAdapter;

    private List<Info> mWalkDatas  ;

    private List<Info> mTransitDatas  ;

    private List<Info> mDrivingDatas  ;

    private LatLng mStartLatLng;

    private LatLng mEndLatLng;

    private String mTargetName;

    /**
     * mContainer must be assigned before the three init calls, because they look up their pagers
     * in it. Each pager starts with an empty adapter and shows no pages until updateView supplies
     * data. The callback is read only when a page is selected, so a null callback fails on the
     * first swipe rather than here.
     */
    public CommutingRoutePlaneActivityDetailHelper(Activity context,View view,LatLng startLatLng,LatLng endLatLng,String target,OnPositionChangeListener callback){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mStartLatLng = startLatLng;
        mEndLatLng = endLatLng;
        mTargetName = target;
        mContainer = view;
        mPositionChangeCallBack = callback;
        initAboutWalk();
        initAboutTransit();
        initAboutDriving();
    }

    /**
     * Declared after the constructor but assigned inside it; receives all three positions on every
     * selection, not just the one that changed.
     */
    private OnPositionChangeListener mPositionChangeCallBack ;

    private void initAboutWalk() {
         mWalkViewPager = (ViewPager) mContainer.findViewById(R.id.vp_walk);
         mWalkVpAdapter= new MyViewPageAdapter();
        mWalkViewPager.setAdapter(mWalkVpAdapter);
        // Keeps up to three pages on each side of the current one attached, so short route lists
        // stay fully inflated while swiping.
        mWalkViewPager.setOffscreenPageLimit(3);
        mWalkViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based and count the trailing navigation page. With two routes,
            // pages 0 and 1 are routes and page 2 is the navigation page, so the callback can
            // receive 2.
            mCurrentWalkPosition = position ;
            mPositionChangeCallBack.onPositionChange(mCurrentWalkPosition ,mCurrentTransitPosition ,mCurrentDrivingPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }) ;
    }

    /**
     * Unlike the transit and driving versions, this is public and replaces the walk pages
     * unconditionally. The given list is kept by reference and later checked by updateView. A null
     * list throws at the loop, since only updateView guards against null.
     */
    public void updateWalkData(List<Info> datas){
        mWalkDatas = datas ;
        List<View> list = new ArrayList<>() ;
        for (Info data:datas) {
            // Each route gets a freshly inflated page, and the view is added to the list before
            // its text is set. List order therefore equals page order.
            View view = mLayoutInflater.inflate(R.layout.commuting_route_detail_viewpage_adapter, null);
            list.add(view);
            TextView mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
            TextView mTvDuriation = (TextView) view.findViewById(R.id.tv_duration);
            mTvDistance.setText(data.getTextLine1());
            // The duration line is passed through StringUtils.changeNumberStyle with the commuting
            // number style, not set as plain text.
            mTvDuriation.setText(StringUtils.changeNumberStyle(mContext,data.getTextLine2(),R.style.commutingTextStyleNumber));
            // Shrinks the distance text to 13sp when it wraps to two or more lines and restores
            // 16sp otherwise. This is checked on each layout until the text has been shrunk,
            // because line count is only known after layout.
            mTvDistance.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mTvDistance.getLineCount() >= 2) {
                        mTvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP ,13);
                        mTvDistance.removeOnLayoutChangeListener(this);
                    }else{
                        mTvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);
                    }
                }
            });
        }

            // This extra page is always appended after the route pages, even for a single route,
            // so the adapter count is datas.size() + 1.
            View view = mLayoutInflater.inflate(R.layout.commuting_route_detail_viewpage_adapter, null);
            TextView tv1 = (TextView)view.findViewById(R.id.tv_distance);
            TextView tv2 = (TextView)view.findViewById(R.id.tv_duration);
            tv1.setText(mContext.getString(R.string.more_walk_plane_info));
            tv2.setText(mContext.getString(R.string.to_other_map));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Uses the start, end and target name fixed in the constructor, so every
                    // navigation page opens the same trip whichever mode it belongs to.
                    Utils.startMapNavigation(mContext,mStartLatLng.latitude,mStartLatLng.longitude,mEndLatLng.latitude,mEndLatLng.longitude,mTargetName);
                }
            });
            list.add(view);
        // The adapter gets a whole new list and is then notified. Because getItemPosition returns
        // POSITION_NONE, the pager drops its old pages and instantiates the new ones.
        mWalkVpAdapter.setViews(list);
        mWalkVpAdapter.notifyDataSetChanged();
    }

    private void initAboutTransit(){
        mTransitViewPager = (ViewPager) mContainer.findViewById(R.id.vp_transit);
        mTransitVpAdapter = new MyViewPageAdapter();
        mTransitViewPager.setAdapter(mTransitVpAdapter);
         mTransitViewPager.setOffscreenPageLimit(3);
        mTransitViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentTransitPosition = position ;
                mPositionChangeCallBack.onPositionChange(mCurrentWalkPosition ,mCurrentTransitPosition ,mCurrentDrivingPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Private and reached only through updateView. It builds pages the same way as updateWalkData,
     * except that the trailing page uses the transit "more plans" label.
     */
    private void updateTransitData(List<Info> datas){
        mTransitDatas = datas ;
        List<View> list = new ArrayList<>() ;
        for (Info data:datas) {
            View view = mLayoutInflater.inflate(R.layout.commuting_route_detail_viewpage_adapter, null);
            list.add(view);
            TextView mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
            TextView mTvDuriation = (TextView) view.findViewById(R.id.tv_duration);
            mTvDistance.setText(data.getTextLine1());
            mTvDuriation.setText(StringUtils.changeNumberStyle(mContext,data.getTextLine2(),R.style.commutingTextStyleNumber));

            // Same shrink-on-wrap behaviour as the walk pages: 13sp once the distance wraps,
            // otherwise 16sp.
            mTvDistance.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mTvDistance.getLineCount() >= 2) {
                        mTvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP ,13);
                        mTvDistance.removeOnLayoutChangeListener(this);
                    }else{
                        mTvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);
                    }
                }
            });
        }

        View view = mLayoutInflater.inflate(R.layout.commuting_route_detail_viewpage_adapter, null);
        TextView tv1 = (TextView)view.findViewById(R.id.tv_distance);
        TextView tv2 = (TextView)view.findViewById(R.id.tv_duration);
        tv1.setText(mContext.getString(R.string.more_transit_plane_info));
        tv2.setText(mContext.getString(R.string.to_other_map));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utils.startMapNavigation(mContext,mStartLatLng.latitude,mStartLatLng.longitude,mEndLatLng.latitude,mEndLatLng.longitude,mTargetName);
            }
        });
        list.add(view);

        mTransitVpAdapter.setViews(list);
        mTransitVpAdapter.notifyDataSetChanged();
    }

    /**
     * These positions start at 0, matching each pager's first page. A mode that has never been
     * swiped is reported as 0.
     */
    private int mCurrentWalkPosition ;

    private int mCurrentTransitPosition ;

    private int mCurrentDrivingPosition ;

    private void initAboutDriving(){
        mDrivingViewPager = (ViewPager)mContainer.findViewById(R.id.vp_driving);
        mDrivingVpAdapter = new MyViewPageAdapter();
        mDrivingViewPager.setAdapter(mDrivingVpAdapter);
         mDrivingViewPager.setOffscreenPageLimit(3);
        mDrivingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentDrivingPosition = position;
                mPositionChangeCallBack.onPositionChange(mCurrentWalkPosition ,mCurrentTransitPosition ,mCurrentDrivingPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Private and reached only through updateView. It builds pages the same way as updateWalkData,
     * except that the trailing page uses the driving label.
     */
    private void updateDrivingData(List<Info> datas){
        mDrivingDatas= datas ;
        List<View> list = new ArrayList<>() ;
        for (Info data:datas) {
            View view = mLayoutInflater.inflate(R.layout.commuting_route_detail_viewpage_adapter, null);
            list.add(view);
            TextView mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
            TextView mTvDuriation = (TextView) view.findViewById(R.id.tv_duration);
            mTvDistance.setText(data.getTextLine1());
            mTvDuriation.setText(StringUtils.changeNumberStyle(mContext,data.getTextLine2(),R.style.commutingTextStyleNumber));
            mTvDistance.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mTvDistance.getLineCount() >= 2) {
                        mTvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP ,13);
                        mTvDistance.removeOnLayoutChangeListener(this);
                    }else{
                        mTvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);
                    }
                }
            });
        }

        View view = mLayoutInflater.inflate(R.layout.commuting_route_detail_viewpage_adapter, null);
        TextView tv1 = (TextView)view.findViewById(R.id.tv_distance);
        TextView tv2 = (TextView)view.findViewById(R.id.tv_duration);
        tv1.setText(mContext.getString(R.string.more_drive_plane_info));
        tv2.setText(mContext.getString(R.string.to_other_map));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utils.startMapNavigation(mContext,mStartLatLng.latitude,mStartLatLng.longitude,mEndLatLng.latitude,mEndLatLng.longitude,mTargetName);
            }
        });
        list.add(view);

        mDrivingVpAdapter.setViews(list);
        mDrivingVpAdapter.notifyDataSetChanged();
    }

    /**
     * Type 1 is walk, 2 is transit, 3 is driving. Any other value leaves all three pagers hidden.
     */
    public void updateView(int type , List<Info> data){
        mWalkViewPager.setVisibility(View.GONE);
        mTransitViewPager .setVisibility(View.GONE);
        mDrivingViewPager.setVisibility(View.GONE);
        // Null or empty data leaves everything hidden and keeps the stored lists unchanged, so a
        // mode that already has pages keeps them for a later call.
        if(data == null ||data.size() < 1 ){
            return ;
        }
        switch (type){
            case 1:
                mWalkViewPager .setVisibility(View.VISIBLE);
                // A mode is filled only while its stored list is null or empty. For example,
                // calling updateView(1, a) and then updateView(1, b) shows the pages built from a
                // both times. Only updateWalkData can replace pages that already exist.
                if(mWalkDatas == null || mWalkDatas.size() < 1 ){
                    updateWalkData(data);
                }
                break ;
            case 2:
                mTransitViewPager .setVisibility(View.VISIBLE);
                if(mTransitDatas == null || mTransitDatas.size() < 1){
                    updateTransitData(data);
                }
                break ;
            case 3:
                mDrivingViewPager.setVisibility(View.VISIBLE);
                if(mDrivingDatas == null ||mDrivingDatas.size() < 1 ){
                    updateDrivingData(data);
                }
                break ;
        }
    }

    /**
     * Pages are ready-made views, and each view is its own page key, so the adapter holds no data
     * beyond the view list.
     */
    private class MyViewPageAdapter extends PagerAdapter{

        private List<View> mViews ;

        public MyViewPageAdapter() {
        }

        public void setViews(List<View> views) {
            this.mViews = views;
        }

        @Override
        public int getCount() {
            // Returns 0 before setViews has been called, which lets a pager hold this adapter from
            // construction without showing pages.
            int count =0  ;
            if(mViews!=null){
                count = mViews.size() ;
            }
            return count;
        }

        @Override
        public float getPageWidth(int position) {
            // Keeps the default width, so each page fills the whole pager.
            return super.getPageWidth(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages. This is
            // needed because setViews swaps the whole list instead of editing it.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the view at this index and returns that same view as the key, which
            // destroyItem later receives.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view passed as the key, which may belong to an earlier list.
            container.removeView((View) object);
        }
    }

    /**
     * textLine1 fills the distance view, and textLine2 fills the duration view after number
     * styling.
     */
    public static class Info {
        private String textLine1 ;
        private String textLine2 ;

        public String getTextLine1() {
            return textLine1;
        }

        public void setTextLine1(String textLine1) {
            this.textLine1 = textLine1;
        }

        public String getTextLine2() {
            return textLine2;
        }

        public void setTextLine2(String textLine2) {
            this.textLine2 = textLine2;
        }
    }

    /**
     * Each argument is a zero-based page index for its mode, and it can point at that mode's
     * trailing navigation page.
     */
    public interface OnPositionChangeListener{
        public void onPositionChange(int walkPosition ,int transitPosition ,int drivingPosition);
    }
}

/*
 * Drives the home screen's banner area. On construction it binds the views, pauses the outer
 * pull-to-refresh while the banner is dragged, and shows the first banner image saved from the
 * last load as a placeholder background. Each call to refreshSlideEntitys saves the new first
 * image, fills or refills the adapter, and switches between the pager and the placeholder. Pages
 * load their image lazily in instantiateItem and report clicks by position to the listener passed
 * in. startAutoScroll and stopAutoScroll can be called from outside, such as on lifecycle changes,
 * and are also used internally.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.common.widget.autoscrollviewpager.LinePageIndicator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * house/home fragment  viewpager相关业务
 */
public class OrderHomeFragmentViewpagerAreaHelper {


    private Activity mActivity;

    @Bind(R.id.iv_background)
    SimpleDraweeView mIvBackground;

    @Bind(R.id.auto_vp)
    AutoScrollViewPager mAutoViewpager;

    @Bind(R.id.line_indicator)
    LinePageIndicator mLineIndicator;

    // 适配器
    private MyPagerAdapter mPageAdapter;

    // 轮播图点击回调
    private OnAutoVpItemClickListener mItemClickCallBack;

    /**
     * 构造方法
     */
    public OrderHomeFragmentViewpagerAreaHelper(View rooView, Activity activity, final SwipeRefreshLayout swipeView,
                                                OnAutoVpItemClickListener itemClickCallBack) {

        // Binding must come first because the touch listener and the image load below use the
        // injected views.
        ButterKnife.bind(this, rooView);

        mActivity = activity;

        mItemClickCallBack = itemClickCallBack;

        // 滑动 viewpager 时暂停外层 swiperefresh，抬起或取消时恢复
        // ---------------------------------------------------------------------------------
        mAutoViewpager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Without this, a vertical drag that starts on the banner could be taken by the
                // SwipeRefreshLayout as a pull-to-refresh. Moving disables it, and lifting or
                // cancelling turns it back on.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        /** 解决自动滚动的ViewPager使用SwipeRefreshLayout时上下滑动冲突问题 */
                        swipeView.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 让外层的SwipeRefreshLayout暂时失效
                        swipeView.setEnabled(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles its
                // own paging.
                return false;
            }
        });
        // ---------------------------------------------------------------------------------


        // 默认背景图加载上次缓存的第一张轮播图
        String url = SharedPreferenceManager.getInstance(mActivity).getLunboUrl(mActivity);
        // Runs before any data arrives, so the area shows the last saved image instead of staying
        // blank.
        FrescoUtils.disPlayImage(activity, mIvBackground, url);
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshSlideEntitys(List<SliderEntity> list) {
        // A null or empty list takes the else branch, which shows the placeholder background
        // instead of the pager.
        if (list != null && list.size() > 0) {
            // Saving the first image here is what the constructor reads back as the placeholder
            // the next time this helper is built.
            SharedPreferenceManager.getInstance(mActivity).setLunboUrl(mActivity, list.get(0).getPic());
            // The adapter is created once and attached on the first non-empty list. Later lists
            // reuse it and only notify a change.
            if (mPageAdapter == null) {
                mPageAdapter = new OrderHomeFragmentViewpagerAreaHelper.MyPagerAdapter();
                mPageAdapter.setList(list);
                mAutoViewpager.setAdapter(mPageAdapter);
            } else {
                mPageAdapter.setList(list);
                mPageAdapter.notifyDataSetChanged();
            }

            // With a single banner the indicator is hidden. For example, a list of 3 shows it and
            // a list of 1 does not.
            if (list.size() <= 1) {
                mLineIndicator.setVisibility(View.GONE);  // 如果只有一条数据  就不显示这个圆圈了
            } else {
                mLineIndicator.setVisibility(View.VISIBLE);
            }
            // Re-attached on every refresh so the indicator tracks the current page count.
            mLineIndicator.setViewPager(mAutoViewpager);

            // 设置viewpager显示 隐藏默认背景图 开启自动轮播
            mAutoViewpager.setVisibility(View.VISIBLE);
            mIvBackground.setVisibility(View.GONE);
            startAutoScroll();
        } else {
            // 显示默认  数据背景图
            stopAutoScroll();
            mAutoViewpager.setVisibility(View.GONE);
            mIvBackground.setVisibility(View.VISIBLE);
            mLineIndicator.setVisibility(View.GONE); // 隐藏下面的圆圈
        }
    }

    /**
     * 开始自动轮播
     */
    public void startAutoScroll() {
        // Checking isAutoScroll first keeps repeated calls from restarting a scroll that is
        // already running.
        if (mAutoViewpager != null && !mAutoViewpager.isAutoScroll()) {
            mAutoViewpager.startAutoScroll();
        }
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        if (mAutoViewpager != null && mAutoViewpager.isAutoScroll()) {
            mAutoViewpager.stopAutoScroll();
        }
    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        private List<SliderEntity> mListData;
        /**
         * Holds one entry per banner, so getCount equals the size of the last list given to
         * setList.
         */
        private ArrayList<SimpleDraweeView> views = new ArrayList<>();

        @Override
        public int getCount() {
            return views.size();
        }

        public void setList(List<SliderEntity> list) {

            mListData = list;

            // Clearing before refilling keeps the count matched to the new list rather than adding
            // to the old one.
            views.clear();
            for (int i = 0; i < list.size(); i++) {
                SimpleDraweeView imageView = new SimpleDraweeView(mActivity);
                views.add(imageView);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale. notifyDataSetChanged then destroys
            // and re-creates all pages, so new images appear even when positions are unchanged.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh view is built for each page the ViewPager asks for. Its image comes from
            // mListData at the same position.
            SimpleDraweeView iv = new SimpleDraweeView(mActivity);
            FrescoUtils.disPlayImage(mActivity, iv, mListData.get(position).getPic());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the page's index in the list, so the listener can
                    // look up the matching SliderEntity.
                    mItemClickCallBack.onItemClicked(position);
                }
            });
            ((ViewPager) container).addView(iv);
            return iv;
        }
    }

    /**
     * 对外接口供外面处理点击事件
     */
    public interface OnAutoVpItemClickListener {
        public void onItemClicked(int position);
    }
}

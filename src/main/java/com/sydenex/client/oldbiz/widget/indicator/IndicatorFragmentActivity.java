package com.sydenex.client.oldbiz.widget.indicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;

import com.sydenex.client.R;
import com.lorletec.ddbase.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部页签 + 下方可左右切换的多个 Fragment 的页面。子类给出布局（含 R.id.pagerindicator 和 R.id.pager）
 * 和页签列表，返回值是默认打开的页签位置
 */
public abstract class IndicatorFragmentActivity extends BaseActivity {

    protected DisplayMetrics dm;
    protected PagerSlidingTabStrip mIndicator;
    protected ViewPagerCompat mPager;
    private MyAdapter mMyAdapter;
    private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainViewResId());
        dm = getResources().getDisplayMetrics();
        int current = supplyTabs(mTabs);
        mMyAdapter = new MyAdapter(getSupportFragmentManager(), mTabs);
        mPager = (ViewPagerCompat) findViewById(R.id.pager);
        mPager.setAdapter(mMyAdapter);
        mPager.setOffscreenPageLimit(mTabs.size());
        mIndicator = (PagerSlidingTabStrip) findViewById(R.id.pagerindicator);
        mIndicator.setViewPager(mPager);
        mPager.setCurrentItem(current);
    }

    protected abstract int getMainViewResId();

    /**
     * 往 tabs 里加页签，返回默认选中的位置
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    public MyAdapter getMyAdapter() {
        return mMyAdapter;
    }

    /**
     * 一个页签：编号、标题和页面的 Fragment 类，Fragment 第一次用到时才创建
     */
    public static class TabInfo {
        private int id;
        private String name;
        private Class<? extends Fragment> fragmentClass;
        private Fragment fragment;

        public TabInfo(int id, String name, Class<? extends Fragment> clss) {
            this.id = id;
            this.name = name;
            this.fragmentClass = clss;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        Fragment createFragment() {
            if (fragment == null) {
                try {
                    fragment = fragmentClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return fragment;
        }
    }

    public static class MyAdapter extends FragmentPagerAdapter {
        private List<TabInfo> tabs;

        public MyAdapter(FragmentManager fm, List<TabInfo> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).createFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }
    }
}

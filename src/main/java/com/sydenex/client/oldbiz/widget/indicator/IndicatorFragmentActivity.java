/*
 * Builds a tabbed pager screen from what a subclass supplies. onCreate inflates the subclass
 * layout, lets the subclass fill mTabs and pick the starting page, wraps that list in an adapter,
 * then connects the tab strip to the pager. The adapter holds this same mTabs list, so the TabInfo
 * entries also serve as its fragment cache.
 */
package com.sydenex.client.oldbiz.widget.indicator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;

import com.lorletec.ddbase.activity.BaseActivity;
import com.sydenex.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签栏的多页 Fragment 界面的基类：子类给出布局（须含 id 为 pagerindicator 的 PagerSlidingTabStrip
 * 和 id 为 pager 的 ViewPagerCompat）和各页的 TabInfo，基类建好 adapter、标签栏，并切到 supplyTabs 返回的那一页
 */
public abstract class IndicatorFragmentActivity extends BaseActivity {

    protected ViewPagerCompat mPager;
    protected PagerSlidingTabStrip mIndicator;
    protected DisplayMetrics dm;
    protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    protected int mCurrentTab;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainViewResId());
        dm = getResources().getDisplayMetrics();
        // supplyTabs must run before the adapter is built, since getCount, getItem and
        // getPageTitle read this list directly.
        mCurrentTab = supplyTabs(mTabs);
        myAdapter = new MyAdapter(this, getSupportFragmentManager(), mTabs);
        mPager = (ViewPagerCompat) findViewById(R.id.pager);
        mPager.setAdapter(myAdapter);
        // 各页都留在内存里，切页时不重建
        mPager.setOffscreenPageLimit(Math.max(1, mTabs.size()));
        mIndicator = (PagerSlidingTabStrip) findViewById(R.id.pagerindicator);
        // setViewPager builds one tab per adapter page, so it must come after setAdapter; with no
        // adapter the strip stays empty.
        mIndicator.setViewPager(mPager);
        // Switching after setViewPager means the strip's listener sees onPageSelected and restyles
        // the chosen tab. A start page of 0 needs no event, since the strip has already read
        // position 0.
        mPager.setCurrentItem(mCurrentTab);
    }

    /**
     * 界面布局
     */
    protected abstract int getMainViewResId();

    /**
     * 按页的顺序加入各页的 TabInfo，返回一开始显示的页
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    public FragmentPagerAdapter getMyAdapter() {
        return myAdapter;
    }

    /**
     * 一页：标签文字和 Fragment 类（构造时给的 id 不保存）；Fragment 在第一次取时创建，之后总是同一个
     */
    public static class TabInfo {
        private String name;
        private Class<? extends Fragment> clss;
        private Fragment fragment;

        public TabInfo(int id, String name, Class<? extends Fragment> clss) {
            this.name = name;
            this.clss = clss;
        }
    }

    private static class MyAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<TabInfo> tabs;

        MyAdapter(Context context, FragmentManager fm, List<TabInfo> tabs) {
            super(fm);
            this.context = context;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo tab = tabs.get(position);
            if (tab.fragment == null) {
                // Fragment.instantiate creates the class through its public no-argument
                // constructor, with no arguments bundle.
                tab.fragment = Fragment.instantiate(context, tab.clss.getName());
            }
            return tab.fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).name;
        }
    }
}

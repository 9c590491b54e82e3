/*
 * Controls the my-houses block of the landlord home page. The presenter loads houses and answers
 * through refreshMyHouses, which switches between the list and the release entry and uses
 * mPageSize to choose between collapsed and expanded. Tapping more sets mPageSize to the total and
 * asks the presenter for that many, so the list expands only when the reply arrives; tapping
 * pack-up collapses locally without a request. Release and item clicks go to listeners that the
 * home page supplies through setOnClickListener.
 */
package com.sydenex.client.biz.landlord.fragments.helper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.HouseFragmentAdapter;
import com.sydenex.client.biz.landlord.presenter.LandlordHomePresenter;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.oldbiz.widget.MyListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东主页"我的房源"区域：有房源时显示列表（收起时最多显示3套），没有房源或未登录时显示发布入口。
 * "查看更多"按房源总数重新请求并展开，"收起"回到3套。
 */
public class LandlordHomeFragmentMyHouseListHelper implements View.OnClickListener {

    /**
     * 收起时显示的房源数
     */
    private static final int PACK_UP_SIZE = 3;

    private Activity mActivity;
    private LandlordHomePresenter mPresenter;

    private MyListView2 mListView;
    private View mLayoutHaveHouse;
    private View mLayoutUnHaveHouse;
    private View mTvMore;
    private View mTvPackUp;
    private View mTvRelease;
    private View mIvRelease;

    private HouseFragmentAdapter mAdapter;
    /**
     * Shared with the adapter; refreshMyHouses replaces it with the list it receives, so
     * getHouseLists returns the latest data.
     */
    private List<HouseList> mHouseLists = new ArrayList<HouseList>();
    /**
     * 房源总数（服务器返回）
     */
    private int mHouseCount;
    /**
     * 每次请求的房源数，展开后等于房源总数
     */
    private int mPageSize = PACK_UP_SIZE;

    public LandlordHomeFragmentMyHouseListHelper(Activity activity, LandlordHomePresenter presenter, LinearLayout layoutMyHouse) {
        mActivity = activity;
        mPresenter = presenter;
        mListView = (MyListView2) layoutMyHouse.findViewById(R.id.list_view);
        mLayoutHaveHouse = layoutMyHouse.findViewById(R.id.ll_have_house);
        mLayoutUnHaveHouse = layoutMyHouse.findViewById(R.id.fl_un_have_house);
        mTvMore = layoutMyHouse.findViewById(R.id.tv_more);
        mTvPackUp = layoutMyHouse.findViewById(R.id.tv_pack_up);
        mTvRelease = layoutMyHouse.findViewById(R.id.tv_release);
        mIvRelease = layoutMyHouse.findViewById(R.id.iv_release);

        mAdapter = new HouseFragmentAdapter(mActivity, mHouseLists);
        // Starts collapsed before any data arrives.
        mAdapter.setSize(PACK_UP_SIZE);
        mListView.setAdapter(mAdapter);
        // 列表在 ScrollView 里，不让它抢焦点把页面滚走
        mListView.setFocusable(false);

        mTvMore.setOnClickListener(this);
        mTvPackUp.setOnClickListener(this);
    }

    /**
     * 发布按钮的点击和房源条目的点击交给主页处理
     */
    public void setOnClickListener(View.OnClickListener releaseListener, AdapterView.OnItemClickListener itemClickListener) {
        mTvRelease.setOnClickListener(releaseListener);
        mIvRelease.setOnClickListener(releaseListener);
        mListView.setOnItemClickListener(itemClickListener);
    }

    public List<HouseList> getHouseLists() {
        return mHouseLists;
    }

    /**
     * Exposes the current request size: 3 when collapsed, or the total once expanded.
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * 显示房源列表
     *
     * @param list       房源列表，为空时显示发布入口
     * @param houseCount 房源总数
     */
    public void refreshMyHouses(List<HouseList> list, int houseCount) {
        // Null is treated as an empty list, which shows the release entry.
        mHouseLists = list == null ? new ArrayList<HouseList>() : list;
        mHouseCount = houseCount;
        mAdapter.setDatas(mHouseLists);
        if (mHouseLists.size() == 0) {
            // Notifies before hiding so the adapter drops the old rows; the more and pack-up links
            // are left as they were.
            mAdapter.notifyDataSetChanged();
            hiddenHouses();
            return;
        }
        showHouses();
        // Expanded only after addMore has raised mPageSize above 3. Example: with 8 houses in
        // total and 3 loaded, more is visible; tapping it requests 8, and the reply shows all 8
        // rows with pack-up.
        boolean expanded = mPageSize > PACK_UP_SIZE;
        mAdapter.setSize(expanded ? mHouseLists.size() : PACK_UP_SIZE);
        mAdapter.notifyDataSetChanged();
        if (expanded) {
            mTvMore.setVisibility(View.GONE);
            mTvPackUp.setVisibility(View.VISIBLE);
        } else {
            mTvMore.setVisibility(mHouseCount > PACK_UP_SIZE ? View.VISIBLE : View.GONE);
            mTvPackUp.setVisibility(View.GONE);
        }
    }

    private void showHouses() {
        mLayoutHaveHouse.setVisibility(View.VISIBLE);
        mLayoutUnHaveHouse.setVisibility(View.GONE);
    }

    public void hiddenHouses() {
        mLayoutHaveHouse.setVisibility(View.GONE);
        mLayoutUnHaveHouse.setVisibility(View.VISIBLE);
    }

    /**
     * 查看更多：按总数请求全部房源，结果回来后展开显示
     */
    private void addMore() {
        // max keeps the count at least the loaded size if the total is smaller; a total of 3 or
        // less leaves mPageSize at 3, so the reply stays collapsed.
        mPageSize = Math.max(mHouseCount, mHouseLists.size());
        mPresenter.getMyHouseListData(mPageSize);
    }

    /**
     * 收起：只显示前3套
     */
    private void packUp() {
        // Resetting the page size keeps later refreshes collapsed as well; the loaded list is kept
        // and only the shown rows are capped.
        mPageSize = PACK_UP_SIZE;
        mAdapter.setSize(PACK_UP_SIZE);
        mAdapter.notifyDataSetChanged();
        mTvMore.setVisibility(mHouseCount > PACK_UP_SIZE ? View.VISIBLE : View.GONE);
        mTvPackUp.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                addMore();
                break;
            case R.id.tv_pack_up:
                packUp();
                break;
        }
    }
}

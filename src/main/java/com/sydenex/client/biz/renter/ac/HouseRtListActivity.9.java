package com.sydenex.client.biz.renter.ac;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv2Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv3Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListRentAdapter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.bean.TabAreaSub;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.commons.widget.RefreshableView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 首页搜索列表页
 *
 */
public class HouseRtListActivity extends AFinalActivity implements
        View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {

    private MaterialDialog mTipDlg;

    private RefreshableView mRfreshableView;

    private View mSubscriptView;

    private TextView mSubscriptCnt;

    private HouseListRentAdapter mListRentAdapter;

    private ListView mListViewRent;

    private MyListView2 mListViewLoveRent;

    private LinearLayout mLoveLayout;

    private LinearLayout mEmptyLayout;

    private TextView mTvLoveSub;

    private View mLoveSubView;

    private TextView mLoveTitle;

    private List<RentExt> mRentLoveList;

    private boolean isAttached;

    private int mFlag;

    private String mFrom;

    private String recid;

    private IHouseListPresenter mPresenter;

    private HouseListRentAdapter mListLoveRentAdapter;

    private PopupWindow mPopupWindow;

    private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;

    private HouseListAreaLv2Adapter mAreaLv2SubAdapter;

    private HouseListAreaLv3Adapter mAreaLv3Adapter;

    private ViewWrapper mSortWrapper;

    /**
     * 出行方式
     */
    private int mCommutingMode;

    //出行方式详情
    private double mCommutingTargetLat;

    private double mCommutingTargetLng;

    private String mCommutingTargetName;

    @Override
    public void showSuccessWindow(int cont) {

        mRfreshableView.finishRefreshing();
        // The popup is built once and then reused. Later calls only replace the count text.
        if (mPopupWindow == null) {
            // 把自定义布局的Id传递进去
            View contentview = ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.rent_main_toast_house_total, null);
            TextView toast_tv = (TextView) contentview.findViewById(R.id.toast_tv);
            toast_tv.setText("为您找到" + cont + "套房源");
            contentview.setFocusable(true);
            contentview.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(this);
            // 把自定义布局以View的形式设置进去
            mPopupWindow.setContentView(contentview);
            // The fully transparent background lets only the inflated layout show.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(dw);
            // 设置宽和高，宽和高是必须设置的，否则无法弹出
            mPopupWindow.setWidth(Utils.dip2px(this, 204f));
            mPopupWindow.setHeight(Utils.dip2px(this, 36f));
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            View view = mPopupWindow.getContentView();
            TextView tv = (TextView) view.findViewById(R.id.toast_tv);
            tv.setText("为您找到" + cont + "套房源");
        }
        // The popup is shown only while the window is attached. BadTokenException is caught
        // because the window token may already be invalid when this runs.
        if (isAttached) {
            try {
                mPopupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.TOP, 0, Utils.dip2px(this, 140f));
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same popup as showSuccessWindow(int), but it shows the caller's text unchanged.
     */
    @Override
    public void showSuccessWindow(String str) {

        mRfreshableView.finishRefreshing();
        if (mPopupWindow == null) {
            // 把自定义布局的Id传递进去
            View contentview = ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.rent_main_toast_house_total, null);
            TextView toast_tv = (TextView) contentview.findViewById(R.id.toast_tv);
            toast_tv.setText(str);
            contentview.setFocusable(true);
            contentview.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(this);
            // 把自定义布局以View的形式设置进去
            mPopupWindow.setContentView(contentview);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(dw);
            // 设置宽和高，宽和高是必须设置的，否则无法弹出
            mPopupWindow.setWidth(Utils.dip2px(this, 204f));
            mPopupWindow.setHeight(Utils.dip2px(this, 36f));
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            View view = mPopupWindow.getContentView();
            TextView tv = (TextView) view.findViewById(R.id.toast_tv);
            tv.setText(str);
        }
        if (isAttached) {
            try {
                mPopupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.TOP, 0, Utils.dip2px(this, 140f));
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }


    @Override
    public void hideSuccessWindow() {
        mRfreshableView.finishRefreshing();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void showErrInfo(String msg) {
        mRfreshableView.finishRefreshing();
    }

    @Override
    public void scrollToFirstItem() {
        // Scrolling is skipped on an empty list.
        if (mListRentAdapter.getCount() > 0) {
            mListViewRent.smoothScrollToPosition(0);
        }

    }

    @Override
    public void showSelectCity() {
        // Any earlier dialog is dismissed first, so at most one switch-city dialog exists.
        if (mTipDlg != null) {
            mTipDlg.dismiss();
            mTipDlg = null;
        }
        // The main list is cleared before the switch-city prompt, so old results do not stay
        // visible behind it.
        if (mListRentAdapter != null) {
            mListRentAdapter.clearData();
            mListRentAdapter.notifyDataSetChanged();
        }

        String content;
        // When the current city id equals 110000, the prompt suggests the other city.
        if (DdbaseManager.getCityId(this) == 110000) {
            content = "抱歉，暂无房源；\n您要找的房源是不是在燕郊？";
        } else {
            content = "抱歉，暂无房源；\n您要找的房源是不是在北京？";
        }

        if (isAttached) {
            try {
                mTipDlg = new MaterialDialog.Builder(this)
                        .content(content)
                        .title("切换城市")
                        .theme(Theme.LIGHT)
                        .negativeText("取消")
                        .positiveText("确定")
                        .cancelable(false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Intent intent = new Intent(HouseRtListActivity.this, SelectCityActivity.class);
                                HouseRtListActivity.this.startActivity(intent);
                                // This finishes the activity, so Back from city selection does not
                                // come back to the emptied list.
                                HouseRtListActivity.this.finish();
                                super.onPositive(dialog);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                // Declining the switch falls back to the recommended list in place
                                // of the empty layout.
                                mPresenter.getLoveHouseList();
                                mLoveLayout.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                super.onNegative(dialog);
                            }
                        }).show();
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
        }


    }

    @Override
    public void hideSelectCity() {
        if (mTipDlg != null) {
            mTipDlg.dismiss();
            mTipDlg = null;
        }
    }

    @Override
    public void refreshHouseList(Object data, int total) {

        mRfreshableView.finishRefreshing();

        // A null result only shows a toast and leaves the list, layouts and footer as they were.
        // An empty list is handled separately below.
        if (data == null) {
            showToast("没有最新数据了");
        } else {

            //设置房源列表展示
            List<RentExt> rentList = (List<RentExt>) data;

            //设置喜欢
            if (rentList.size() == 0) {
                // When mFlag is 5, an empty result shows the plain empty layout. Every other flag
                // loads the recommended list and may show a subscription prompt instead.
                if (mFlag == 5) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mLoveLayout.setVisibility(View.GONE);
                } else {
                    mPresenter.getLoveHouseList();
                    mEmptyLayout.setVisibility(View.GONE);
                    mLoveLayout.setVisibility(View.VISIBLE);
                    if (mPresenter.isSubAvailable() && DDLoginSDK.initDDSDK(this).isLogin()) {
                        mLoveSubView.setVisibility(View.VISIBLE);
                        mLoveTitle.setVisibility(View.GONE);
                        String content = "订阅一下" + mPresenter.getSubStr() +
                                "，\n 有房子马上告诉你哦~";
                        SpannableString span = new SpannableString(content);
                        // The span starts at 4, the length of "订阅一下", and ends 4 characters after
                        // that, so exactly the subscription text is coloured. For example, a
                        // 2-character getSubStr() colours characters 4 to 6. If the prefix text
                        // changes, these offsets must change with it.
                        span.setSpan(
                                new ForegroundColorSpan(Color.rgb(0xff, 0x77,
                                        0x33)), 4, mPresenter.getSubStr().length() + 4,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvLoveSub.setText(span);
                    } else {
                        mLoveSubView.setVisibility(View.GONE);
                        mLoveTitle.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mLoveLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
            }

            // The main adapter is created once. Later refreshes replace its data and notify it.
            if (mListRentAdapter == null) {
                mListRentAdapter = new HouseListRentAdapter(this, rentList);
                mListViewRent.setAdapter(mListRentAdapter);
            } else {
                mListRentAdapter.setAdapterData(rentList);
                mListRentAdapter.notifyDataSetChanged();
            }

            //设置出行方式的点击事件
            mListRentAdapter.setCommutingListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RentExt rent = (RentExt) v.getTag();
                    Intent intent = new Intent(HouseRtListActivity.this, CommutingRoutePlaneActivity.class);
                    intent.putExtra("commutingMode",mCommutingMode);
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_START_LAT,rent.getLat());
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_START_LNG,rent.getLng());
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_END_LAT,mCommutingTargetLat);
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_END_LNG,mCommutingTargetLng);
                    intent.putExtra("name",mCommutingTargetName);
                    startActivity(intent);
                    Statistics.onEvent(HouseRtListActivity.this,"RoutePlanList");
                }
            });

            // The subscription footer appears only when every one of the total results is already
            // in the adapter, the list is not empty, subscriptions are available and the user is
            // logged in.
            if (mPresenter.isSubAvailable() &&
                    mListRentAdapter.getCount() > 0
                    && mListRentAdapter.getCount() >= total && DDLoginSDK.initDDSDK(this).isLogin()) {
                mSubscriptView.setVisibility(View.VISIBLE);
                // The hidden branch leaves a top padding of -400, so this branch has to set the
                // padding again whenever the view is shown.
                mSubscriptView.setPadding(0, 60, 0, 60);
                String content = "订阅一下" + mPresenter.getSubStr() +
                        "， \n 有房子马上告诉你哦~";
                SpannableString span = new SpannableString(content);
                // Same offsets as the empty-list prompt: 4 is the length of "订阅一下", so only
                // getSubStr() is coloured. This text has an extra space after the comma, which
                // comes after the span and does not shift it.
                span.setSpan(
                        new ForegroundColorSpan(Color.rgb(0xff, 0x77,
                                0x33)), 4, mPresenter.getSubStr().length() + 4,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSubscriptCnt.setText(span);
            } else {
                // The negative top padding stays on the view until the visible branch above resets
                // it to 60/60.
                mSubscriptView.setPadding(0, -400, 0, 0);
                mSubscriptView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshLoveHouseList(Object data, String recids) {
        mRfreshableView.finishRefreshing();
        if (data == null) {
            showToast("没有最新数据了");
        } else {
            // recid keeps the ids returned with the latest recommended list. It is replaced only
            // when data is not null.
            mRentLoveList = (List<RentExt>) data;
            recid = recids;
            // The recommended adapter is created once with a (250,250,250) background colour.
            // Later results only swap its data.
            if (mListLoveRentAdapter == null) {
                mListLoveRentAdapter = new HouseListRentAdapter(
                        this,
                        mRentLoveList, Color.rgb(250, 250, 250));
                mListViewLoveRent.setAdapter(mListLoveRentAdapter);
            } else {
                mListLoveRentAdapter.setAdapterData(mRentLoveList);
                mListLoveRentAdapter.notifyDataSetChanged();
            }
        }
    }


    private ArrayList<?> mAreaBusiData;

    private ArrayList<?> mAreaSubWayData;


    @Override
    public void refreshAreaListData(Object data) {

        mRfreshableView.finishRefreshing();

        // data must hold at least two lists: index 0 for business areas and index 1 for subway.
        // Fewer than two throws IndexOutOfBoundsException.
        ArrayList<ArrayList<TabArea>> object = (ArrayList<ArrayList<TabArea>>) data;
        ArrayList<TabArea> svrBusiData = object.get(0);
        ArrayList<TabArea> svrSubData = object.get(1);

        ArrayList<TabArea> tmpBusiData = new ArrayList<TabArea>();
        ArrayList<TabArea> tmpSubData = new ArrayList<TabArea>();

        // This single "不限" entry is shared by both lists at index 0, so server areas start at
        // index 1 in each.
        TabArea area = new TabArea();
        area.setName("不限");
        tmpBusiData.add(area);
        tmpSubData.add(area);

        int i;
        for (i = 0; i < svrBusiData.size(); i++) {
            TabArea tmpArea = svrBusiData.get(i);
            // Areas are copied field by field, so the adapters never hold the presenter's objects.
            // Only name, city id, id and coordinates are carried over.
            TabArea newArea = new TabArea();
            newArea.setName(tmpArea.getName());
            newArea.setCityId(tmpArea.getCityId());
            newArea.setId(tmpArea.getId());
            newArea.setLat(tmpArea.getLat());
            newArea.setLng(tmpArea.getLng());

            //add 默认不限
            ArrayList<TabAreaSub> listData = new ArrayList<TabAreaSub>();
            // Every area gets its own "不限" sub-entry at index 0, ahead of the server's
            // sub-entries.
            TabAreaSub defaultSub = new TabAreaSub();
            defaultSub.setName("不限");
            listData.add(defaultSub);

            // An area with a null sub-list still ends up with just the "不限" entry.
            for (int j = 0; tmpArea.getList() != null
                    && j < tmpArea.getList().size(); j++) {
                TabAreaSub tmpSub = (TabAreaSub) tmpArea.getList().get(j);
                TabAreaSub newSub = new TabAreaSub();
                newSub.setLng(tmpSub.getLng());
                newSub.setName(tmpSub.getName());
                newSub.setId(tmpSub.getId());
                newSub.setLat(tmpSub.getLat());

                listData.add(newSub);
            }
            newArea.setList(listData);

            tmpBusiData.add(newArea);
        }

        for (i = 0; i < svrSubData.size(); i++) {
            TabArea tmpArea = svrSubData.get(i);
            TabArea newArea = new TabArea();
            newArea.setName(tmpArea.getName());
            newArea.setCityId(tmpArea.getCityId());
            newArea.setId(tmpArea.getId());
            newArea.setLat(tmpArea.getLat());
            newArea.setLng(tmpArea.getLng());
            //add 默认不限
            ArrayList<TabAreaSub> listData = new ArrayList<TabAreaSub>();
            TabAreaSub defaultSub = new TabAreaSub();
            defaultSub.setName("不限");
            listData.add(defaultSub);

            for (int j = 0; tmpArea.getList() != null
                    && j < tmpArea.getList().size(); j++) {
                TabAreaSub tmpSub = (TabAreaSub) tmpArea.getList().get(j);
                TabAreaSub newSub = new TabAreaSub();
                newSub.setLng(tmpSub.getLng());
                newSub.setName(tmpSub.getName());
                newSub.setId(tmpSub.getId());
                newSub.setLat(tmpSub.getLat());

                listData.add(newSub);
            }
            newArea.setList(listData);
            tmpSubData.add(newArea);
        }

        mAreaBusiData = tmpBusiData;
        mAreaSubWayData = tmpSubData;
        setAreaLv2BussData();
        setAreaLv2SubwayData();
        // Each level adapter is notified only if it has already been created.
        if (mAreaLv2SubAdapter != null) {
            mAreaLv2SubAdapter.notifyDataSetChanged();
        }
        if (mAreaLv2BusiAdapter != null) {
            mAreaLv2BusiAdapter.notifyDataSetChanged();
        }
        if (mAreaLv3Adapter != null) {
            mAreaLv3Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The clicked house comes from the presenter by position, not from the adapter. A null
        // result ignores the click.
        Object object = mPresenter.getSelObject(position);

        if (object != null) {
            RentExt rent = (RentExt) object;
            Intent intent = new Intent(this,
                    HouseInfoActivity.class);
            intent.putExtra("productId", rent.getProductId());
            intent.putExtra("sourceType", mFlag);
            intent.putExtra("source", 1);
            intent.putExtra("from", mFrom);
            // Only flags 0, 1 and 2 wait for a result, with request code 10. Other flags start the
            // detail page without expecting one.
            if (mFlag == 1
                    || mFlag == 2
                    || mFlag == 0) {
                startActivityForResult(intent, 10);
            } else {
                startActivity(intent);
            }
            mListRentAdapter.clickItem(position);
            mListRentAdapter.notifyDataSetChanged();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("order", position + "");
            Statistics.onEvent(this, "ClickHL", map);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on resultCode, not requestCode, so any finished child that returns 11 or
        // 12 is handled here.
        switch (resultCode) {
            case 12:
            case 11:
                if (data != null) {
                    // A missing flag extra reads as -1. judgeSource runs only when the returned
                    // flag differs from the current one.
                    int flag = data.getIntExtra("flag", -1);
                    if (flag != mFlag) {
                        judgeSource(data);
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is dismissed on pause so it is not left showing over a window that is leaving
        // the foreground.
        hideSuccessWindow();
    }

    /**
     * 切换排序栏目的宽度动画
     */
    private void showSortAnim() {
        // ObjectAnimator animates "width" by calling setWidth(int) on mSortWrapper. It narrows the
        // sort column to 35dp over 300ms at a linear rate.
        ObjectAnimator animator = ObjectAnimator.ofInt(mSortWrapper, "width", Utils.dip2px(this, 35));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }


    private void hideSortAnim() {
        // This widens the sort column back to 72dp with the same 300ms linear timing.
        ObjectAnimator animator = ObjectAnimator.ofInt(mSortWrapper, "width", Utils.dip2px(this, 72));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }

}

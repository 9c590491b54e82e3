/*
 * Shows a paged list of listings and opens a listing's detail screen when a row is tapped.
 * onCreate builds the presenter, wires up the list and asks for the first page. The presenter
 * answers through refreshData, which records the result size and creates or refreshes the adapter.
 * The scroll listener uses that recorded size to tell when the footer is visible, and then
 * requests the next page; it first checks the presenter's loading flag and the network. The footer
 * and one row open the same popup, one at a time, and onDestroy dismisses it before the
 * presenter's requests are cancelled.
 */
package com.sydenex.client.deal.ac;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.StartSign;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.adapter.ContactedAdapter;
import com.sydenex.client.deal.presenter.ContactedPresenter;
import com.sydenex.client.deal.view.ITempletView;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.List;

public class ContactedActivity extends AFinalActivity implements ITempletView {

    protected static final String TAG = "ContactedActivity";
    private ContactedPresenter mContactedPresenter;
    private ListView lv_contacted;
    private ContactedAdapter contactedAdapter;
    private View footView;
    private View headView;
    private TextView tv_tip2;
    private PopupWindow popupWindow;

    /**
     * Size of the list most recently passed to refreshData; the scroll listener uses it to find
     * the footer's position.
     */
    private int contactedListSize;
    private int dp_120;
    private RelativeLayout rl_noshow;

    /**
     * 空页面
     */
    private RelativeLayout rl_hidden;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.aarenter_activity_startsign, 1);
        setHeaderBar("房源列表");
        mContactedPresenter = new ContactedPresenter(getApplication(), this);
        initView();
        initData();
    }

    private void initView() {
        lv_contacted = (ListView) findViewById(R.id.lv_contacted);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        rl_noshow = (RelativeLayout) findViewById(R.id.rl_noshow);
        rl_hidden = (RelativeLayout) findViewById(R.id.rl_hidden);
        rl_noshow.setOnClickListener(this);
        tv_tip2.setOnClickListener(this);

        // The empty view shows while the list has no adapter or an empty one, so it stays visible
        // until the first non-empty result sets an adapter.
        lv_contacted.setEmptyView(rl_hidden);// 空页面

        LayoutInflater infla = LayoutInflater.from(this);

        footView = infla.inflate(R.layout.aarent_lv_below, null);
        // Header and footer are added before any adapter is set, so the adapter set later is
        // wrapped: the header takes position 0 and the footer the position after the last row.
        lv_contacted.addFooterView(footView);
        headView = infla.inflate(R.layout.aarenter_activity_startsignhead, null);
        lv_contacted.addHeaderView(headView);

        footView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                showpop();
            }
        });

        lv_contacted.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (!mContactedPresenter.isLoading()) {
                            if (!checkNet(ContactedActivity.this)) {
                                showToast("网络未连接");
                                return;
                            }
                            // 滚动到底部（头部 + 列表项之后的尾部）时加载更多
                            if (lv_contacted.getLastVisiblePosition() == contactedListSize + 1) {
                                getData();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lv_contacted.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; the other positions index the wrapping adapter
                // directly, so getItem takes the same position without subtracting one.
                if (position != 0) {
                    StartSign startSign = (StartSign) parent.getAdapter().getItem(position);
                    String productId = startSign.getProductId();
                    Intent intent = new Intent(ContactedActivity.this, HouseInfoActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("source", 3);
                    intent.putExtra("from", "other");
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        getData();
    }

    private void getData() {
        // The same fixed tag is set before every search, for the first page and for later pages
        // alike.
        mContactedPresenter.setTag(TAG + "_pageNo_");
        mContactedPresenter.searchListDatas();
    }

    public void onClick(View v) {
        // The base activity gets the click first; this class then handles only its own two ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_noshow:
                showpop();
                Statistics.onEvent(ContactedActivity.this, "MissHouse");
                break;

            case R.id.tv_tip2:
                ActivityUtils.toRenterMain(this);
                break;
            default:
                break;
        }
    }

    private void showpop() {
        // A new popup is built only when none is showing, so repeated taps while it is open do
        // nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View popupWindow_view = getLayoutInflater().inflate(R.layout.aarent_pop_contracted, null, false);
            // Both sizes of -1 are MATCH_PARENT, so the popup covers the screen; focusable true
            // lets it take touches and the back key.
            popupWindow = new PopupWindow(popupWindow_view, -1, -1, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);
            // footView only supplies the window token; the popup itself is centred on screen.
            popupWindow.showAtLocation(footView, Gravity.CENTER, 0, 0);

            TextView tv_iknow = (TextView) popupWindow_view.findViewById(R.id.tv_iknow);
            tv_iknow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                }
            });

        }

    }

    private void aniMaTion() {
        // The keyframes are spread evenly over the duration, so the list stays shifted by dp_120
        // for the first 2000 ms and slides back to 0 over the last 2000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lv_contacted, "translationY",
                dp_120, dp_120, 0);
        animator.setDuration(4000);
        animator.start();

    }

    @Override
    public void showLoadingDlg() {
        showWaitDialog(this);
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String msg) {
        showToast(msg);
    }

    @Override
    public void refreshData(Object data) {

        @SuppressWarnings("unchecked")
        List<StartSign> contactedList = (List<StartSign>) data;

        // The size is stored even when the result is empty, which keeps the footer position in
        // step with the last result; an empty result leaves the adapter and the shown rows
        // unchanged.
        contactedListSize = contactedList.size();
        if (contactedListSize > 0) {
            if (contactedAdapter == null) {
                contactedAdapter = new ContactedAdapter(this, contactedList);
                lv_contacted.setAdapter(contactedAdapter);
            } else {
                // Later results only notify the existing adapter, which keeps the list instance it
                // was created with.
                contactedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void doSomething(Object data) {
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup's window from outliving the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Cancels the presenter's outstanding requests once the base teardown has run.
        mContactedPresenter.cancelRequests();
    }
}

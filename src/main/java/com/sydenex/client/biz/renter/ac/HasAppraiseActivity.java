/*
 * Shows the user's already-appraised items in a pull-to-refresh list, loading them page by page
 * through AppraisePresenter. initData and initMore send the page request, and the anonymous
 * IBaseView's refreshView(ResultObject) receives each response. It replaces the list on page 1 or
 * appends on later pages, toggles load-more against totalCount, and switches between the list,
 * empty and no-network panels. The shared page counter is raised before a load-more request and
 * lowered again when that page comes back empty or fails, and a result code of 1 from a child
 * screen removes the item at the returned position.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.HasAppraiseListAdapter;
import com.sydenex.client.biz.renter.presenter.AppraisePresenter;
import com.sydenex.client.common.bean.HasAppraiseInfo;
import com.sydenex.client.oldbiz.widget.xlistview.XListView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 已评价列表界面
 *
 */
public class HasAppraiseActivity extends BaseActivity implements
        XListView.IXListViewListener {

    private XListView lv_hasappraise;
    private RelativeLayout rl_no_appraise,rl_no_net;
    private HasAppraiseListAdapter hasAppriaseListAdapter;
    /**
     * Page most recently requested, starting at 1; page 1 means the response replaces the list,
     * and a higher page means it is appended.
     */
    protected int page = 1;
    protected int count;
    private TextView tv_no_net2;

    private IBaseView mIView;
    private AppraisePresenter mPresenter;


    /**
     * Backing data for the adapter; replaced wholesale by the page-1 response list and grown by
     * addAll on later pages.
     */
    private List<HasAppraiseInfo> hasAppraiseInfoList = new ArrayList<>();

    /**
     * Holds the first list item, read only for the null check in setRentItemsLvData.
     */
    private HasAppraiseInfo hasAppraiseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public IBaseView setBaseView() {
        // Created lazily once; only refreshView(ResultObject) does anything, and the other
        // callbacks are empty.
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {

                }

                @Override
                public void showErrInfo(String msg, String tag) {

                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object object, String tag) {

                }

                @Override
                public void refreshView(ResultObject ro, String tag) {
                    if (ro.getSuccess()) {

                        Map<String, Object> map = (Map<String, Object>) ro.getObject();
                        // totalCount drives load-more at 20 items per page: with 45 in total, page
                        // 1 (45 ≥ 20) and page 2 (45 > 40) keep it on, and page 3 (45 ≤ 60) turns
                        // it off.
                        int countLenght = (Integer) map.get("totalCount");

                        if (page == 1) {
                            closeWaitProgress();
                            // The response list becomes the backing list itself, so
                            // setRentItemsLvData then builds a new adapter around it.
                            hasAppraiseInfoList = (List<HasAppraiseInfo>) map.get("list");

                            if (countLenght < 20) {
                                lv_hasappraise.setPullLoadEnable(false);
                            } else {
                                lv_hasappraise.setPullLoadEnable(true);
                            }
                        } else {
                            hasAppraiseInfoList.addAll((List<HasAppraiseInfo>) map.get("list"));
                            if (countLenght <= page * 20)
                                lv_hasappraise.setPullLoadEnable(false);
                            else
                                lv_hasappraise.setPullLoadEnable(true);}

                            List<HasAppraiseInfo> pageList = (List<HasAppraiseInfo>) map.get("list");
                            // An empty or missing page on page 1 shows the empty panel; on a later
                            // page, page is stepped back so the next load-more asks for the same
                            // page again.
                            if (pageList == null
                                    || pageList.size() <= 0
                                    || hasAppraiseInfoList == null) {
                                if (page == 1) {
                                    closeWaitProgress();
                                    setNoKfrc();
                                    onLoad();
                                } else {
                                    page--;
                                    lv_hasappraise.listNoMore();
                                }
                            } else {
                                setRentItemsLvData();

                                onLoad();
                            }
                        } else {
                            // A failed response is handled like an empty page, with the list view
                            // also told it is empty on page 1.
                            if (page == 1) {
                                closeWaitProgress();
                                setNoKfrc();
                                lv_hasappraise.listIsNull(true);
                                onLoad();
                            } else {
                                page--;
                                lv_hasappraise.listNoMore();
                            }
                        }

                    }


            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new AppraisePresenter() ;
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter==null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case 1:
                // Result code 1 carries the index of an item to drop; position defaults to 0 when
                // absent, and the adapter must already exist for the notify.
                int position = intent.getIntExtra("position", 0);
                hasAppraiseInfoList.remove(position);
                hasAppriaseListAdapter.notifyDataSetChanged();
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initData() {
        if (NetUtils.isNetworkConnected(this)) {
            showWaitProgress(this);

            // Refresh always restarts at page 1; mPresenter must already be set, since it is used
            // directly rather than through getPresenter.
            page = 1;
            mPresenter.myHasAppraiseList(page);
            // Runs right after the request, so the list panel is shown and a page-1 adapter is
            // built from whatever the list holds at that moment.
            setRentItemsLvData();
        } else {
            setNoNet();
            onLoad();
        }

    }

    private void initView() {
        setContentView(R.layout.my_appraised);
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("已评价");
        lv_hasappraise = (XListView) findViewById(R.id.lv_hasappraise);
        rl_no_appraise = (RelativeLayout) findViewById(R.id.rl_no_kfrc);
        rl_no_net = (RelativeLayout) findViewById(R.id.rl_no_net);
        tv_no_net2 = (TextView) findViewById(R.id.tv_no_net2);

        lv_hasappraise.setPullLoadEnable(true);
        lv_hasappraise.setPullRefreshEnable(true);
        lv_hasappraise.setXListViewListener(this);
    }

    private void setRentItemsLvData() {
        rl_no_appraise.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);
        lv_hasappraise.setVisibility(View.VISIBLE);


        // If the first item is null the method stops before touching the adapter, although the
        // list panel has already been made visible.
        if (hasAppraiseInfoList != null && hasAppraiseInfoList.size() > 0) {
            hasAppraiseInfo = hasAppraiseInfoList.get(0);
            if (hasAppraiseInfo == null) {
                return;
            }
        }
        // Page 1 gets a fresh adapter because the backing list may be a new object; later pages
        // hand the same list back and only notify.
        if (page == 1) {
            hasAppriaseListAdapter = new HasAppraiseListAdapter(this, hasAppraiseInfoList);
            lv_hasappraise.setAdapter(hasAppriaseListAdapter);
        } else {
                hasAppriaseListAdapter.setCommentsList(hasAppraiseInfoList);
                hasAppriaseListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {
        initMore();
    }

    private void onLoad() {
        // Stops both the refresh and load-more indicators and stamps the current time as the
        // refresh time, with four spaces between date and time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        lv_hasappraise.stopRefresh();
        lv_hasappraise.stopLoadMore();
        lv_hasappraise.setRefreshTime(str);
    }

    private void setNoNet() {
        lv_hasappraise.setVisibility(View.INVISIBLE);
        rl_no_appraise.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.VISIBLE);
        tv_no_net2.setVisibility(View.VISIBLE);

    }

    protected void setNoKfrc() {
        lv_hasappraise.setVisibility(View.INVISIBLE);
        rl_no_appraise.setVisibility(View.VISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);

    }

    private void initMore() {
        // Without a network the page is not advanced, and onLoad still stops the load-more
        // indicator; the toast says the network is not connected.
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网络未连接");
            onLoad();
        } else {
            // Raised before the request; refreshView lowers it again if this page returns nothing
            // or fails.
            page++;
            mPresenter.myHasAppraiseList(page);
        }
    }
}

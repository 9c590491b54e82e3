/*
 * Shows a pull-to-refresh list of items waiting for an appraisal, requested by page through
 * AppraisePresenter. Replies reach the IBaseView from setBaseView under the tag
 * "get_house_unevaluate". onResume resets to page 1 and requests again, so the list reloads each
 * time the screen comes to the front. Depending on the reply, the screen shows the list or an
 * empty panel (setNoKfrc); when offline it shows a no-network panel and sends no request. A child
 * screen returning result code 1 removes the row at the position it returns.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.ToAppraiseListAdapter;
import com.sydenex.client.biz.renter.presenter.AppraisePresenter;
import com.sydenex.client.common.bean.appraiseInfo;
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

public class PromptAppraiseActivity extends BaseActivity  implements
        View.OnClickListener {
    /**
     * Fixed at 1 and passed as the second argument of each myToAppraiseList request.
     */
    private int IS_SHOW = 1;
    /**
     * 1-based page of the current request. It is reset to 1 in initData and stepped back by one
     * when a later page comes back empty or fails.
     */
    protected int page = 1;
    private TextView tv_cancel;
    private ToAppraiseListAdapter orderLookListAdapter;
    private XListView lv_toappraise;
    protected int count;
    private appraiseInfo appraiseInfo;
    private RelativeLayout rl_no_appraise;
    private RelativeLayout rl_no_net;
    private TextView tv_no_net2;
    /**
     * The page-1 result replaces this list outright, so it may become the response's own list
     * object or null. Later pages append to it.
     */
    private List<com.sydenex.client.common.bean.appraiseInfo> appraiseInfoList = new ArrayList<com.sydenex.client.common.bean.appraiseInfo>();

    private IBaseView mIView;

    private AppraisePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_to_appraise);
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list after returning from a
        // child screen.
        initData();
    }

    @Override
    public IBaseView setBaseView() {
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
                public void refreshView(Object result, String tag) {

                }

                @SuppressWarnings("unchecked")
                @Override
                public void refreshView(ResultObject result, String tag) {
                    if ("get_house_unevaluate".equals(tag)) {
                        if (result.getSuccess()) {
                            Map<String, Object> listAndStr = (Map<String, Object>) result.getObject();
                            closeWaitProgress();
                            // Page 1 replaces the list; later pages are appended to it.
                            if (page == 1) {
                                appraiseInfoList = (List<com.sydenex.client.common.bean.appraiseInfo>) listAndStr.get("list");
                            } else {
                                appraiseInfoList.addAll((List<com.sydenex.client.common.bean.appraiseInfo>) listAndStr.get("list"));
                            }

                            // A null or empty list counts as no data. On page 1 the empty panel
                            // shows; on later pages the counter steps back, for example from 3 to
                            // 2, and the list is told there is no more.
                            if ((appraiseInfoList != null && appraiseInfoList.size() <= 0) || appraiseInfoList == null) {
                                if (page == 1) {
                                    setNoKfrc();
                                } else {
                                    page--;
                                    lv_toappraise.listNoMore();
                                }
                            } else {
                                setRentItemsLvData();
                                onLoad();
                            }

                        } else {
                            closeWaitProgress();
                            // A failed request on page 1 shows the empty panel and marks the list
                            // as empty. On later pages it is treated like an empty page.
                            if (page == 1) {
                                setNoKfrc();
                                lv_toappraise.listIsNull(true);
                            } else {
                                page--;
                                lv_toappraise.listNoMore();
                            }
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
            mPresenter = new AppraisePresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode. Result 1 carries the appraised row's index
        // in the "position" extra, defaulting to 0, and that row is removed from the list.
        switch (resultCode) {
            case 1: {
                int position = data.getIntExtra("position", 0);
                appraiseInfoList.remove(position);
                orderLookListAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {

        if (!NetUtils.isNetworkConnected(this)) {  //判断是否有网络
            // No request is sent; the no-network panel appears and the list's refresh indicators
            // are stopped.
            setNoNet();
            onLoad();
        } else {
            showWaitProgress(this);
            page = 1;
            mPresenter.myToAppraiseList(page, IS_SHOW);
            // Runs as soon as the request is issued, before the reply arrives. Since page is 1
            // here, it builds a new adapter around the current list.
            setRentItemsLvData();        //设置listview的数据
        }
    }

    private void initView() {
        lv_toappraise = (XListView) findViewById(R.id.lv_toappraise);
        rl_no_appraise = (RelativeLayout) findViewById(R.id.rl_no_kfrc);
        rl_no_net = (RelativeLayout) findViewById(R.id.rl_no_net);
        tv_no_net2 = (TextView) findViewById(R.id.tv_no_net2);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        // Pull-to-load-more is turned off for this list.
        lv_toappraise.setPullLoadEnable(false);
    }

    private void setRentItemsLvData() {
        rl_no_appraise.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);
        lv_toappraise.setVisibility(View.VISIBLE);
        // If the first element is null, the method returns before touching the adapter, after the
        // panels have already been switched to show the list.
        if (appraiseInfoList != null && appraiseInfoList.size() > 0) {
            appraiseInfo = appraiseInfoList.get(0);
            if (appraiseInfo == null) {
                return;
            }
        }
        // Page 1 builds a new adapter; later pages hand the grown list to the existing adapter and
        // notify it.
        if (page == 1) {
            orderLookListAdapter = new ToAppraiseListAdapter(this, appraiseInfoList);
            lv_toappraise.setAdapter(orderLookListAdapter);
        } else {
            orderLookListAdapter.setCommentsList(appraiseInfoList);
            orderLookListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    //设置listview加载完之后的的一些信息
    private void onLoad() {
        // Stamps the current time as the last refresh time and stops both the refresh and
        // load-more indicators.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        lv_toappraise.stopRefresh();
        lv_toappraise.stopLoadMore();
        lv_toappraise.setRefreshTime(str);
    }

    private void setNoNet() {
        lv_toappraise.setVisibility(View.INVISIBLE);
        rl_no_appraise.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.VISIBLE);
        tv_no_net2.setVisibility(View.VISIBLE);
    }

    protected void setNoKfrc() {
        lv_toappraise.setVisibility(View.INVISIBLE);
        rl_no_appraise.setVisibility(View.VISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);
    }
}

/*
 * Shows the user's already-appraised list in a pull-to-refresh, load-more XListView, fetched page
 * by page through DataService. initData and initMore send requests with the current page number.
 * Replies reach the handler, which replaces the list on page 1, appends to it on later pages, and
 * switches between the list, the empty-state panel and the no-network panel. The page counter is
 * shared between request and reply, so the handler steps it back when a later page is empty or
 * fails. Tapping the no-network panel shows a spinner and reloads after a one-second delay on a
 * background thread.
 */
package com.sydenex.client.oldbiz.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.bean.Comments;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.MyAppraiseActivity;
import com.sydenex.client.oldbiz.adapter.HasAppraisedListAdapter;
import com.sydenex.client.oldbiz.modle.Build4SearchHouse;
import com.sydenex.client.modle.User;
import com.sydenex.client.oldbiz.widget.xlistview.XListView;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.commons.ResultObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 已评价
 *
 *
 */
@SuppressLint("NewApi")
public class MyHasAppraisedFragment extends Fragment implements
        View.OnClickListener, XListView.IXListViewListener {

    private XListView order_lv;
    private RelativeLayout rl_no_kfrc,rl_no_net;
    private MyAppraiseActivity activity;
    private ProgressBar pb_no_net;
    private TextView tv_no_net2;
    private Build4SearchHouse build;
    /**
     * Current page, starting at 1. onRefresh resets it, initMore raises it before a request, and
     * the handler lowers it again when that page brings nothing.
     */
    protected int page = 1;
    private DDLoginSDK mDDLoginSDK;
    private User user;
    private String customerId;
    private TheApplication app;
    private Comments comments;
    private List<Comments> commentsList;
    public static final int PARSE_SUCCESS = 3;
    private HasAppraisedListAdapter orderLookListAdapter;

    /**
     * Created as a field with no looper argument, so it runs list and view updates on the thread
     * that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The cast runs for every message. PARSE_SUCCESS messages from setTimer carry no
            // object, so ro is null in that case and is not read there.
            ResultObject ro = (ResultObject) msg.obj;
            switch (msg.what) {
                case PARSE_SUCCESS:
                    initData();
                    break;

                case MesType.HAS_APPRAISE_LIST:
                    activity.closeWaitProgress();
                    if (ro.getCode() == Constant.RESULT_OK) {
                        List<Comments> pageList = (List<Comments>) ro.getObject();
                        // The first page replaces the list. Pull-to-load stays on only when at
                        // least 20 entries came back; for example, 12 entries means no further
                        // page is offered.
                        if (page == 1) {
                            commentsList = pageList;
                            if (commentsList.size() < 20) {
                                order_lv.setPullLoadEnable(false);
                            } else {
                                order_lv.setPullLoadEnable(true);
                            }
                        } else {
                            commentsList.addAll(pageList);
                        }
                        // An empty page on page 1 shows the empty panel. On a later page the
                        // counter steps back, for example from 3 to 2, so the next load-more asks
                        // for page 3 again, and the list reports no more.
                        if (pageList != null && pageList.size() <= 0) {
                            if (page == 1) {
                                setNoKfrc();
                            } else {
                                page--;
                                order_lv.listNoMore();
                            }
                        } else {
                            // A non-empty page is bound, then both pull indicators are stopped and
                            // a new refresh time is shown.
                            setRentItemsLvData();
                            onLoad();
                        }
                    } else {
                        // A failed reply is handled like an empty page, and on page 1 the list is
                        // also told that it is empty.
                        if (page == 1) {
                            setNoKfrc();
                            order_lv.listIsNull(true);
                        } else {
                            page--;
                            order_lv.listNoMore();
                        }

                    }
                    break;
            }
        };

    };

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (MyAppraiseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_toappraise, container, false);
        mDDLoginSDK = DDLoginSDK.initDDSDK(activity);
        initView(v);
        // The progress dialog opened here is closed in the handler when a list reply arrives.
        activity.showWaitProgress();
        initData();
        initListener();
        return v;
    }

    private void initListener() {
        // Load-more is turned on before any reply arrives; the reply for page 1 can turn it off
        // again.
        order_lv.setPullLoadEnable(true);
        order_lv.setXListViewListener(this);
    }

    /**
     * 初始化布局
     *
     * @param v
     */
    private void initView(View v) {
        order_lv = (XListView) v.findViewById(R.id.order_lv);
        rl_no_kfrc = (RelativeLayout) v.findViewById(R.id.rl_no_kfrc);
        rl_no_net = (RelativeLayout) v.findViewById(R.id.rl_no_net);
        tv_no_net2 = (TextView) v.findViewById(R.id.tv_no_net2);
        pb_no_net = (ProgressBar) v.findViewById(R.id.pb_no_net);
        rl_no_net.setOnClickListener(this);


    }

    /**
     * 判断网络连接是否正常
     *
     * @param context
     * @return
     */
    public static boolean checkNet(Context context) {
        // Reads connectivity through TheApplication.instance rather than the given context.
        // Returns true only for an active, connected network in state CONNECTED.
        ConnectivityManager conn = (ConnectivityManager) TheApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 获取网络连接状态
                NetworkInfo.State state = info.getState();
                if (state == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onLoad() {
        // Formats the current time for the list header. Both stopRefresh and stopLoadMore are
        // called, so whichever gesture started the load is ended.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        order_lv.stopRefresh();
        order_lv.stopLoadMore();
        order_lv.setRefreshTime(str);
    }

    /**
     * 获取数据
     */
    public void initData() {
        FabricEs.CusEvent("schedule_view");
        getHasEvaluatedList();
        // Runs right after the request is sent, so the list is shown and the empty and no-network
        // panels are hidden before the reply arrives.
        setHasKfrcAndNet();
    }

    private void getHasEvaluatedList() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // pageNo is read from the shared page field at call time, so callers set page before
        // calling.
        map.put("pageNo", page);
        map.put("pageSize", Constant.PAGE_SIZE);
        DataService.getHasEvaluatedList(handler, map);
    }

    private void setHasKfrcAndNet() {
        rl_no_kfrc.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);
        order_lv.setVisibility(View.VISIBLE);
    }

    private void setNoNet() {
        rl_no_kfrc.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.VISIBLE);
        pb_no_net.setVisibility(View.INVISIBLE);
        tv_no_net2.setVisibility(View.VISIBLE);
        order_lv.setVisibility(View.INVISIBLE);
    }

    protected void setNoKfrc() {
        rl_no_kfrc.setVisibility(View.VISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);
        order_lv.setVisibility(View.INVISIBLE);
    }

    private void setRentItemsLvData() {
        rl_no_kfrc.setVisibility(View.INVISIBLE);
        rl_no_net.setVisibility(View.INVISIBLE);
        order_lv.setVisibility(View.VISIBLE);
        if (commentsList != null && commentsList.size() > 0) {
            // If the first entry is null, nothing is bound; the panels above have already been
            // switched to show the list.
            comments = commentsList.get(0);
            if (comments == null) {
                return;
            }
        }
        // The adapter is created once, on the first page. Later calls, including a refresh back to
        // page 1, hand it the new list and notify it.
        if (page == 1 && orderLookListAdapter == null) {
            orderLookListAdapter = new HasAppraisedListAdapter(this,
                    getActivity(), commentsList);
            order_lv.setAdapter(orderLookListAdapter);
        } else {
            orderLookListAdapter.setCommentList(commentsList);
            orderLookListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_net:
                // Tapping the no-network panel swaps its text for a spinner and schedules a reload
                // through setTimer.
                pb_no_net.setVisibility(View.VISIBLE);
                tv_no_net2.setVisibility(View.INVISIBLE);
                setTimer();
                break;

        }
    }

    public void setTimer() {
        // Sleeps one second on a new thread, then sends PARSE_SUCCESS to the handler, which calls
        // initData on the handler's thread. If the sleep is interrupted, the message is sent at
        // once.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 发送消息，激发网络界面，判断是否真正无网
                Message msg = Message.obtain();
                msg.what = PARSE_SUCCESS;
                // 先暂停一秒
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and the handler then replaces the whole list.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        initMore();
    }

    private void initMore() {
        // With no network, the page stays unchanged and the load-more indicator is stopped after a
        // toast. Otherwise the page goes up by one before the request is sent.
        if (!checkNet(activity)) {
            showToast("网络未连接");
            onLoad();
        } else {
            page++;
            getHasEvaluatedList();
        }
    }
    public void showToast(String text) {
        // Uses the application context, so the toast can show even while this fragment is
        // detached.
        Toast.makeText(TheApplication.instance, text, Toast.LENGTH_SHORT)
                .show();
    }
}

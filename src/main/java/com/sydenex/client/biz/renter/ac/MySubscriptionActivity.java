/*
 * Shows the user's subscriptions in a list, loaded through SubscriptionPresenter. Results come
 * back to the anonymous IBaseView built in setBaseView, which acts on each result by its tag.
 * Tapping a row opens SubscriptionDetailActivity, and both add buttons open
 * SubscriptionConditionActivity. All of these use SUBSCRIPTION_CONDITION, so coming back reloads
 * the list. Long-pressing a row asks for confirmation, queues the row in mPendingDeletes and sends
 * a delete request; each "del_subscription_record" reply or error takes the oldest queued entry,
 * if any. noHouseCollection and haveHouseCollection switch between the empty panel and the list,
 * and remove or add the footer button.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.MySubscriptionAdapter;
import com.sydenex.client.biz.renter.presenter.SubscriptionPresenter;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubscriptionActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 跳转订阅详情、订阅条件界面的请求码
     */
    public    final static int             SUBSCRIPTION_CONDITION  = 50001;

    private   RelativeLayout               rl_no_data;
    private   ListView                     lv_subscription;
    private   MySubscriptionAdapter        mySubscriptionAdapter;
    private   Button                       btn_start_subscription;
    /**
     * Footer row that holds btn_list_subscription. It is inflated once and attached to the list
     * only while there are rows.
     */
    private   View                         footView;
    private   Button                       btn_list_subscription;
    private   IBaseView                    mIView;
    private   SubscriptionPresenter        mPresenter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter always sees the same instance.
     */
    private   List<SubscriptionInfo>       mySubscriptionInfos     = new ArrayList<SubscriptionInfo>();
    /**
     * Index of the row whose cancel request was sent last.
     */
    private   int                          mPosition;
    /**
     * Subscriptions whose cancel requests are pending, in the order they were sent.
     */
    private   final List<SubscriptionInfo> mPendingDeletes         = new ArrayList<SubscriptionInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSubscriptionList uses mPresenter without a null check, so initView relies on the
        // presenter existing by the time onCreate runs.
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for SUBSCRIPTION_CONDITION reloads the list, whatever resultCode or data
        // hold, so backing out of a child screen also triggers a fetch.
        switch (requestCode) {
            case SUBSCRIPTION_CONDITION:
                getSubscriptionList();
                break;
            default:
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.my_subscription);
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("我的订阅");
        btn_start_subscription = (Button) findViewById(R.id.btn_start_subscription);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        lv_subscription = (ListView) findViewById(R.id.lv_subscription);
        // Inflated with a null parent; the ListView gives it layout params when it is added as a
        // footer.
        footView = getLayoutInflater().inflate(R.layout.subscription_btn, null);
        btn_list_subscription = (Button) footView.findViewById(R.id.btn_list_subscription);

        // The adapter wraps mySubscriptionInfos directly, so later clear/addAll calls followed by
        // notifyDataSetChanged are enough to update the rows.
        mySubscriptionAdapter = new MySubscriptionAdapter(this, mySubscriptionInfos);
        lv_subscription.setAdapter(mySubscriptionAdapter);
        getSubscriptionList();

        lv_subscription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes mySubscriptionInfos directly, which lines up because no header
                // views are added. delSubscriptionCounter gets the row's id before the detail
                // screen opens.
                mPresenter.delSubscriptionCounter(mySubscriptionInfos.get(position).getSubscriptionId());
                Intent intent = new Intent(MySubscriptionActivity.this, SubscriptionDetailActivity.class);
                // The row's SubscriptionInfo is cast to Serializable and passed under the key
                // "subscriptionInfo" for the detail screen.
                intent.putExtra("subscriptionInfo", (Serializable) mySubscriptionInfos.get(position));
                startActivityForResult(intent, SUBSCRIPTION_CONDITION);
            }
        });

        lv_subscription.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           final int position, long id) {

                // All the work happens in onOk; onCancel leaves the list and the queue untouched.
                MaterialDialogUtils.showCustomDaiDlg(MySubscriptionActivity.this, -1, "",
                        "取消订阅将不再推送新上房源信息", "确定","取消", new MaterialDialogUtils.ClickCallBack() {
                            @Override
                            public void onOk() {
                                Statistics.onEvent(MySubscriptionActivity.this,"Cancel-Subscribe");//数据统计

                                // When offline, nothing is queued and no request is sent, so
                                // mPendingDeletes only holds requests that were actually issued.
                                if (!checkNet(MySubscriptionActivity.this)) {
                                    MySubscriptionActivity.this.showToast("网络未连接");
                                    return;
                                } else {
                                    // The row is queued before the request goes out so the reply
                                    // handler, which takes entries in FIFO order, finds it. For
                                    // example, deleting rows A then B queues [A, B], and the first
                                    // reply removes A by id.
                                    mPendingDeletes.add(mySubscriptionInfos.get(position));
                                    mPresenter.delSubscriptionRecord(mySubscriptionInfos.get(position).getSubscriptionId());
                                    // The response handler removes the pending subscription by its
                                    // id, so later list changes do not matter.
                                    mPosition=position;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        },2);

                // Returning true consumes the long press, so onItemClick does not also fire.
                return true;
            }
        });
        btn_start_subscription.setOnClickListener(this);
        btn_list_subscription.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons behave the same: they log "Add-Subscribe" and open
        // SubscriptionConditionActivity with from=add_subscription for a result.
        switch (v.getId()) {
            case R.id.btn_start_subscription:
                Statistics.onEvent(this,"Add-Subscribe");//数据统计
                Intent intent = new Intent();
                intent.putExtra("from", "add_subscription");
                intent.setClass(this, SubscriptionConditionActivity.class);
                startActivityForResult(intent, SUBSCRIPTION_CONDITION);
                break;
            case R.id.btn_list_subscription:
                Statistics.onEvent(this,"Add-Subscribe");//数据统计
                Intent intent1 = new Intent();
                intent1.putExtra("from", "add_subscription");
                intent1.setClass(this, SubscriptionConditionActivity.class);
                startActivityForResult(intent1, SUBSCRIPTION_CONDITION);
                break;
            default:
                break;
        }

    }

    @Override
    public IBaseView setBaseView() {
        // Created lazily once and then reused, so setBaseView and getBaseView hand out the same
        // instance.
        if (mIView == null) {
            mIView = new IBaseView() {

                @Override
                public void showLoadingDlg() {
                    showWaitDialog(MySubscriptionActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    // A failed delete still consumes the oldest pending entry, which keeps the
                    // queue in step with outstanding requests. Errors with other tags leave the
                    // queue alone.
                    if ("del_subscription_record".equals(tag) && !mPendingDeletes.isEmpty())
                        mPendingDeletes.remove(0);
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @SuppressWarnings("unchecked")
                @Override
                public void refreshView(ResultObject data, String tag) {
                    if ("get_subscription_list".equals(tag)) {
                        closeWaitDialog();
                        if (data.getSuccess()) {
                            // data.getObject() is cast to a map, and its "list" entry is cast to
                            // List<SubscriptionInfo>.
                            List<SubscriptionInfo> contactedListEvery = (List<SubscriptionInfo>) ((Map<Object, Object>) data.getObject()).get("list");
                            if (contactedListEvery != null && contactedListEvery.size() > 0) {
                                // haveHouseCollection runs before the data swap, so the list is
                                // visible and the footer attached when the adapter is notified.
                                haveHouseCollection();
                                if (mySubscriptionInfos.size() > 0)
                                    mySubscriptionInfos.clear();
                                mySubscriptionInfos.addAll(contactedListEvery);
                                setSubscriptionListData();
                            } else {
                                // An empty or null list shows the empty state. If rows were
                                // shown, they are cleared and a toast is shown.
                                if (mySubscriptionInfos.size() == 0)
                                    noHouseCollection();
                                else {
                                    mySubscriptionInfos.clear();
                                    setSubscriptionListData();
                                    noHouseCollection();
                                    showToast("没有最新数据了");
                                }
                            }
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                    if("del_subscription_record".equals(tag)){
                        // The oldest pending subscription is taken whether or not the delete
                        // succeeded. If the queue is empty, deleted is null and removeSubscription
                        // does nothing.
                        SubscriptionInfo deleted = mPendingDeletes.isEmpty() ? null : mPendingDeletes.remove(0);
                        if (data.getSuccess()) {

                            removeSubscription(deleted);
                            mySubscriptionAdapter.notifyDataSetChanged();
                            // Once the last row is gone, the empty panel replaces the list and the
                            // footer is dropped.
                            if (mySubscriptionInfos.size() < 1)
                                noHouseCollection();
                        } else {
                            showToast(data.getMessage());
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
            mPresenter = new SubscriptionPresenter();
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
    /**
     * 获取我的订阅列表
     */
    private void getSubscriptionList() {
        // The reply arrives in refreshView under the tag "get_subscription_list".
        mPresenter.getSubscriptionList();
    }

    private void removeSubscription(SubscriptionInfo info) {
        if (info == null)
            return;
        // Ids are compared through String.valueOf, so the match does not depend on the id's type.
        // Only the first matching row is removed, and nothing changes if no row matches, for
        // example after a reload has already dropped it.
        String id = String.valueOf(info.getSubscriptionId());
        for (int i = 0; i < mySubscriptionInfos.size(); i++) {
            if (id.equals(String.valueOf(mySubscriptionInfos.get(i).getSubscriptionId()))) {
                mySubscriptionInfos.remove(i);
                return;
            }
        }
    }

    private void setSubscriptionListData() {
        // The adapter is normally created in initView, so this usually only notifies. The null
        // branch rebuilds it around the same list.
        if (mySubscriptionAdapter == null) {
            mySubscriptionAdapter = new MySubscriptionAdapter(this, mySubscriptionInfos);
            lv_subscription.setAdapter(mySubscriptionAdapter);
        } else {
            mySubscriptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 没有订阅
     */
    private void noHouseCollection() {
        rl_no_data.setVisibility(View.VISIBLE);
        lv_subscription.setVisibility(View.GONE);
        // haveHouseCollection re-adds the footer when rows come back.
        lv_subscription.removeFooterView(footView);
    }
    /**
     * 有订阅
     */
    private void haveHouseCollection() {
        rl_no_data.setVisibility(View.GONE);
        lv_subscription.setVisibility(View.VISIBLE);
        // Checking getFooterViewsCount stops repeated reloads from adding the footer twice. The
        // footer is added as selectable.
        if (footView != null && lv_subscription.getFooterViewsCount() < 1) {
            lv_subscription.addFooterView(footView, null, true);
        }
    }
}

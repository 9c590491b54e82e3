/*
 * Shows the user's followed residential blocks in a paged list that grows as the user scrolls. The
 * fragment asks MyCollectionPresenter for pages or deletions. Replies come back through the
 * IBaseView built in setBaseView, tagged "get_village_collection" or "delete_village_collection".
 * Those callbacks, the scroll listener and onResume share pageNum, isLoading and
 * myVillageCollectionInfos, which the adapter displays. A header row with a login button is
 * re-added on each resume while the login SDK reports no login, and tapping a row opens
 * CommunityDetailActivity with that block's id and name.
 */
package com.sydenex.client.biz.renter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDetailActivity;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.adapter.VillageCollectionAdapter;
import com.sydenex.client.biz.renter.presenter.MyCollectionPresenter;
import com.sydenex.client.common.bean.VillageCollectionInfo;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageCollectionFragment extends BaseFragment implements View.OnClickListener{


    private ListView lv_my_collection;//小区收藏
    private View rootView;
    private VillageCollectionAdapter mVillageCollectionAdapter;
    /**
     * Host activity captured in onAttach; it provides the wait-progress dialog and is the Context
     * for the adapter, dialogs and intents.
     */
    private MyCollectionActivity mActivity;
    /**
     * Page last requested; paging assumes 20 rows per page, and a failed load steps it back so the
     * same page can be requested again.
     */
    private int pageNum = 1;//页码
    private IBaseView mIView;
    private MyCollectionPresenter mPresenter;
    /**
     * Set by getCollectionList and cleared when the list reply arrives, whether it succeeded or
     * not, so the scroll listener cannot start a second page request while one is pending.
     */
    private boolean isLoading = false;//是否正在加载请求
    private RelativeLayout rl_no_house;
    /**
     * Rows loaded so far, given to the adapter in initView; replies add to or remove from this
     * list and then call notifyDataSetChanged.
     */
    private List<VillageCollectionInfo> myVillageCollectionInfos = new ArrayList<VillageCollectionInfo>();
    /**
     * Index into myVillageCollectionInfos, without the header offset, that the delete reply
     * removes.
     */
    private int index;//删除item的下标
    private View headView;//头布局
    private TextView mNotLoginTv;//未登录时listview表头文本
    private Button mLogin;//登录按钮

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach; a host that is not a MyCollectionActivity throws
        // ClassCastException here.
        mActivity = (MyCollectionActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_villagecollection,container,false);
        // initView must run before setData, because setData attaches its listeners to the ListView
        // that initView looks up.
        initView(rootView);
        setData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, which clears the list, so rows already shown are not appended again.
        pageNum = 1;
        getCollectionList(pageNum);
        // The header is removed first so repeated resumes never add it twice, then re-added only
        // while the user is logged out.
        if (headView != null){
            lv_my_collection.removeHeaderView(headView);
        }
        if(!DDLoginSDK.initDDSDK(mActivity).isLogin() && headView != null){
            lv_my_collection.addHeaderView(headView,null,true);
        }
    }

    @Override
    public IBaseView setBaseView() {
        // Built once and cached; getBaseView falls back to this method, so both return the same
        // instance.
        if(mIView == null){
            mIView = new IBaseView(){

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

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // List reply: the progress dialog is closed and isLoading cleared before the
                    // result is checked, so a failed page does not block later requests.
                    if("get_village_collection".equals(tag)){
                        mActivity.closeWaitProgress();
                        isLoading = false;
                        if(result.getSuccess()){
                            if (pageNum==1) {//第一次加载情况
                                myVillageCollectionInfos.clear();
                            }
                            // The reply object is cast to a map whose "list" entry holds this
                            // page's rows; a null or empty list adds nothing.
                            Map<String, Object> objectMap= (Map<String, Object>) result.getObject();
                            List<VillageCollectionInfo> contactedListEvery = (List<VillageCollectionInfo>) objectMap.get("list");
                            if(contactedListEvery != null && contactedListEvery.size() > 0){
                                haveHouseCollection();
                                myVillageCollectionInfos.addAll(contactedListEvery);
                                setContactedListData();
                            }else {
                                // An empty first result shows the empty-state view; an empty later
                                // page keeps the loaded rows and only logs.
                                if (myVillageCollectionInfos.size() == 0){
                                    noHouseCollection();
                                }else{
                                    LogUtils.i("milk","没有最新数据了");
                                }
                            }
                        }else{
                            // Steps back so the next idle scroll asks for the same page again;
                            // e.g. a failed page 3 returns pageNum to 2, and reaching row 39 again
                            // requests page 3.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            showToast(result.getMessage());
                        }
                    }

                    // Delete reply: on success it removes the row whose position the long-press
                    // dialog stored in index, and it shows the empty-state view once the last row
                    // is gone; on failure the list is unchanged.
                    if("delete_village_collection".equals(tag)){
                        mActivity.closeWaitProgress();
                        if(result.getSuccess()){
                            myVillageCollectionInfos.remove(index);
                            mVillageCollectionAdapter.notifyDataSetChanged();
                            if (myVillageCollectionInfos.size() < 1){
                                noHouseCollection();
                            }
                        }else{
                            showToast(result.getMessage());
                        }
                    }
                }

            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        if(mIView == null){
            return setBaseView();
        }
        return mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily; getCollectionList and the delete dialog read mPresenter directly, so
        // setPresenter or getPresenter must have run before either is used.
        if(mPresenter == null){
            mPresenter = new MyCollectionPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            return setPresenter();
        }
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * 初始化View
     * @param v
     */
    private void initView(View v) {
        lv_my_collection = (ListView) v.findViewById(R.id.lv_my_collection);
        rl_no_house = (RelativeLayout) v.findViewById(R.id.rl_no_house);
        // Inflated here but only attached to the list in onResume, while logged out.
        headView = getActivity().getLayoutInflater().inflate(R.layout.mycollection_list_top, null);
        mNotLoginTv = (TextView) headView.findViewById(R.id.tv_notLogin);
        mLogin = (Button) headView.findViewById(R.id.btn_login);
        mVillageCollectionAdapter=new VillageCollectionAdapter(mActivity,myVillageCollectionInfos);
        lv_my_collection.setAdapter(mVillageCollectionAdapter);
        mNotLoginTv.setText("登录后可将关注小区同步到您的账号");
        mLogin.setOnClickListener(this);
    }

    /**
     * 设置列表的滚动、点击和长按监听
     */
    private void setData() {
        lv_my_collection.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only the idle state after a scroll is handled, and only while no list
                    // request is pending.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (!isLoading) {
                            if (!checkNet(mActivity)) {
                                showToast("网络未连接");
                                break;
                            }
                            // Row index within the data, not counting the header. The last row of
                            // the loaded pages is 20 * pageNum - 1. For example, with pageNum 1
                            // and the header shown, a last visible position of 20 minus 1 header
                            // gives 19, so page 2 is requested.
                            int position = lv_my_collection.getLastVisiblePosition() - lv_my_collection.getHeaderViewsCount();
                            LogUtils.i("milk", "position" + position);
                            if (position == 20 * pageNum - 1) {
                                pageNum++;
                                getCollectionList(pageNum);
                            }
                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        lv_my_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include the header, so the header count is subtracted; a tap
                // on the header itself gives a negative value and is ignored.
                position -= lv_my_collection.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }

                Statistics.onEvent(mActivity,"AResDetail");
                Intent intent = new Intent(mActivity, CommunityDetailActivity.class);		        	//跳小区详情
                intent.putExtra("resblockId", myVillageCollectionInfos.get(position).getResblockId());
                intent.putExtra("resblockName", myVillageCollectionInfos.get(position).getResblockName());
                startActivity(intent);

            }
        });
        lv_my_collection.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same header offset as the click listener; returning false for the header leaves
                // the long press unhandled, while returning true for a row consumes it.
                final int itemPos = position - lv_my_collection.getHeaderViewsCount();
                if (itemPos < 0) {
                    return false;
                }
                MaterialDialogUtils.showCustomDaiDlg(mActivity, -1,
                        "", "确定不再关注该小区吗？", "确定",
                        "取消", new MaterialDialogUtils.ClickCallBack() {
                            @Override
                            public void onOk() {
                                if(!checkNet(mActivity)){
                                    showToast("网络未连接");
                                }else{
                                    mActivity.showWaitProgress();
                                    // Sends the row's concern id and block id; the row index is
                                    // kept in index so the success reply can remove that row.
                                    mPresenter.deleteVillageCollection(myVillageCollectionInfos.get(itemPos).getConcernId(),myVillageCollectionInfos.get(itemPos).getResblockId());
                                    index = itemPos;
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, 2);
                return true;
            }
        });
    }

    /**
     * 获取收藏列表
     * @param pageNumNew
     */
    private void getCollectionList(int pageNumNew) {
        // Only the first page shows the blocking progress dialog; later pages load without it.
        if (pageNumNew == 1){
            mActivity.showWaitProgress();
        }
        isLoading = true;
        mPresenter.getVillageCollectionList(pageNumNew);
    }

    /**
     * 绑定数据
     */
    private void setContactedListData(){
        // initView has normally already created the adapter, so this usually just notifies it of
        // rows added to myVillageCollectionInfos.
        if(mVillageCollectionAdapter == null){
            mVillageCollectionAdapter = new VillageCollectionAdapter(mActivity,myVillageCollectionInfos);
            lv_my_collection.setAdapter(mVillageCollectionAdapter);
        }else{
            mVillageCollectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 无小区收藏页
     */
    private void noHouseCollection() {
        rl_no_house.setVisibility(View.VISIBLE);
    }

    /**
     * 有小区收藏页
     */
    private void haveHouseCollection() {
        rl_no_house.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                Statistics.onEvent(getActivity(), "ClickLogin");
                // Hands login to the SDK; once it reports a login, the next onResume drops the
                // header and reloads page 1.
                DDLoginSDK.initDDSDK(mActivity).logIn(null, "focus");
                break;
        }

    }



}

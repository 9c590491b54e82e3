/*
 * Shows the signed-in user's contracts as a paged ListView and opens a contract's detail screen
 * when a row is tapped. MyContractInfoPresenter fetches each page and hands the result back
 * through the anonymous IBaseView built in setBaseView, whose refreshView appends the rows to
 * myContractListInfo. An idle scroll that ends on the last row asks for the next page, guarded by
 * the isloading and hasMore flags. When a screen returns result code 200, the list is emptied and
 * reloaded from page 1.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.MyContractListInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.adapter.MyContractAdapter;
import com.sydenex.client.deal.presenter.MyContractInfoPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyContractInfoActivity extends BaseActivity{

	private IBaseView mIView;
	private MyContractInfoPresenter mPresenter;
	private ListView lv_mycontract;
	private MyContractAdapter myContractAdapter;
	private RelativeLayout rl_hidden;

	private int pageSize = Constant.PAGE_SIZE;
	private int pageNo = 1;
	/**
	 * Set to true in getToPayList and back to false when refreshView receives any result; the
	 * scroll listener does not page while it is true, so scrolling cannot start a second request
	 * while one is still pending.
	 */
	private boolean isloading = false;;
	/**
	 * Stays true while the last page came back full; once a short page arrives, scrolling stops
	 * asking for more until onActivityResult resets it.
	 */
	private boolean hasMore = true;
	private String contractId;
	private int isShowDelivery;
	private int isShowBreakOff;
	private int userType;
	private int contractType;
	private int netUserType;
	/**
	 * This one list object holds every page loaded so far and is the list the adapter shows, so
	 * appending to it and notifying the adapter is enough to show new rows.
	 */
	private List<MyContractListInfo> myContractListInfo = new ArrayList<MyContractListInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aarenter_activity_mycontract);
		initView();
		initData();

	}

	@Override
	public IBaseView setBaseView() {
		// The view is built once and cached, so getBaseView and the presenter always get the same
		// callback object.
		if(mIView == null){
			mIView = new IBaseView() {
				
				@Override
				public void showLoadingDlg() {
					showWaitDialog(MyContractInfoActivity.this);
				}
				
				@Override
				public void showErrInfo(String msg, String tag) {
					showToast(msg);
				}
				
				@Override
				public void refreshView(ResultObject data, String tag) {
					// Cleared before the success check, so a failed page does not block the next
					// idle-scroll attempt.
					isloading = false;
					if(!data.getSuccess()){
						showToast(data.getMessage());
					}else{
						// The result object must be a Map whose "list" entry holds this page's
						// rows; a missing entry leaves the list and hasMore unchanged.
						Map<String, List<MyContractListInfo>> listMap = (Map<String, List<MyContractListInfo>>)data.getObject();
						List<MyContractListInfo> contactedListEvery = listMap.get("list");
						if(contactedListEvery!=null){
							// For example, with a pageSize of 10, a page of 10 rows keeps hasMore
							// true and a page of 7 sets it to false.
							hasMore = contactedListEvery.size() >= pageSize;
							myContractListInfo.addAll(contactedListEvery);
							// The adapter is created on the first result with the userType read in
							// initData; later pages hand it the same list and only notify it.
							if (myContractAdapter==null) {
								myContractAdapter = new MyContractAdapter(MyContractInfoActivity.this,myContractListInfo,userType);
								lv_mycontract.setAdapter(myContractAdapter);
							}else {
								myContractAdapter.setList(myContractListInfo);
								myContractAdapter.notifyDataSetChanged();
							}
						}
					}
				}
				
				@Override
				public void refreshView(Object result, String tag) {
				
					
				}
				
				@Override
				public void hideLoadingDlg() {
					closeWaitDialog();
				}
				
				@Override
				public void hideErrInfo(String tag) {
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
		if(mPresenter == null){
			mPresenter = new MyContractInfoPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter==null ? setPresenter() :mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	private void initView(){
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("我的合同");
		lv_mycontract = (ListView)findViewById(R.id.lv_mycontract);
		rl_hidden = (RelativeLayout)findViewById(R.id.rl_hidden);

		lv_mycontract.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// Paging is checked only when scrolling comes to rest, not on every onScroll
				// frame.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if(!isloading){
						if(!checkNet(MyContractInfoActivity.this)){//是否连接网络
							showToast("网络未连接");
							break;
						}
						int position = lv_mycontract.getLastVisiblePosition();
						Map<String, String> map = new HashMap<String,String>();
						int total = myContractListInfo.size();
						// The next page is requested only when the last loaded row is visible and
						// the last page came back full. For example, with 20 rows that is position 19.
						if(hasMore && position == total-1){
							// The page number comes from the rows already held. For example, with
							// 20 rows and a pageSize of 10 this asks for page 3.
							pageNo = total/pageSize + 1;
							getToPayList(pageNo);
						}
					}

					break;
				default:
					break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
			});
			
		lv_mycontract.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				// Row values are copied into fields and then sent as extras, and the detail screen
				// is started with request code 20.
				contractId = myContractListInfo.get(position).getContractId();
				contractType = myContractListInfo.get(position).getContractType();
				isShowDelivery = myContractListInfo.get(position).getIsShowDelivery();
				isShowBreakOff = myContractListInfo.get(position).getIsShowBreakOff();
				netUserType = myContractListInfo.get(position).getUserType();
				// A row's userType replaces the field only when it is non-zero, and the field
				// keeps that value. For example, if the screen opened with 2, a row with 0 sends
				// 2, and a row with 1 sends 1 and leaves 1 for later rows that carry 0.
				if(netUserType !=0){
					userType = netUserType;
				}
			
				Intent intent = new Intent(MyContractInfoActivity.this,ContractDetailActivity.class);
				intent.putExtra("contractId", contractId);
				intent.putExtra("userType",userType );
				intent.putExtra("contractType", contractType);
				intent.putExtra("isShowBreakOff", isShowBreakOff);
				intent.putExtra("isShowDelivery", isShowDelivery);
				startActivityForResult(intent, 20);
			}
		});
	}
	
	private void initData(){
		userType = getIntent().getIntExtra("userType", 0);
		// rl_hidden is shown in place of the list while the list has no rows.
		lv_mycontract.setEmptyView(rl_hidden);
		getToPayList(1);
	}
	
	private void getToPayList(int page){
		isloading = true;
		// mPresenter must already be set through setPresenter before this runs; the page size sent
		// is always the pageSize field.
		mPresenter.getToPayList(5,page, pageSize);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch checks only the result code, so any returning screen that reports 200 causes
		// a full reload: the rows are cleared, the adapter is told, and paging starts over from
		// page 1.
		switch (resultCode) {
		case 200:
			myContractListInfo.clear();
			if(myContractAdapter!=null){
				myContractAdapter.notifyDataSetChanged();
			}
			hasMore = true;
			pageNo = 1;
			getToPayList(1);
			break;

		default:
			break;
		}
	}


}

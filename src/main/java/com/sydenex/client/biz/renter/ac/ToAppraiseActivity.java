/*
 * Shows the renter's list of items still waiting for an appraisal in a pull-to-refresh XListView,
 * fetched 20 at a time through AppraisePresenter. onResume and pull-down reset to page 1 and send
 * a request; pull-up raises page and asks for the next page. Results come back through the lazily
 * built IBaseView's refreshView, which replaces or extends appraiseInfoList, toggles load-more and
 * a footer linking to the already-appraised screen, then fills the adapter or shows the empty
 * panel. The page field is shared by the request side and the result handler, so it must still
 * hold the requested page when the reply arrives.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class ToAppraiseActivity extends BaseActivity implements	XListView.IXListViewListener,View.OnClickListener{
	
	protected int page = 1;//分页查询的业务参数<起始分页码>
	protected int count;
	/**
	 * Passed as the second argument of every list request; nothing in this class changes it from
	 * 0.
	 */
	private static int IS_SHOW = 0;
	private IBaseView mIView;
	private AppraisePresenter mPresenter;
	private View footView;
	private Button btn_has_appraise;
	private Button btn_has_appraise_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_appraise);
		initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("我的评价");
        initView();
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public IBaseView setBaseView() {
		// Built once and reused; only refreshView(ResultObject, String) does any work, the other
		// callbacks are left empty.
		if(mIView == null){mIView = new IBaseView() {

			@Override
			public void showLoadingDlg() {
				
			}

			@Override
			public void hideLoadingDlg() {
				
			}

			@Override
			public void showErrInfo(String errCode, String actionName) {
				
			}

			@Override
			public void hideErrInfo(String actionName) {
				
			}

			@Override
			public void refreshView(Object obj, String actionName) {
				
			}
			@SuppressWarnings({ "unchecked"})
			@Override
			public void refreshView(ResultObject result, String actionName) {
				int countLength;
				// Results for any other action name are ignored.
				if("get_house_unevaluate".equals(actionName)){
					if (result.getSuccess()) {
						Map<String, Object> listAndStr = (Map<String, Object>) result.getObject();
						// The reply map must carry an Integer "totalCount" and a "list"; a missing
						// count would fail on unboxing.
						countLength = (Integer) listAndStr.get("totalCount");
						if (page == 1) {
							closeWaitProgress();
							appraiseInfoList = (List<appraiseInfo>) listAndStr.get("list");
							// Page size is 20, so a total below 20 fits on the first page:
							// load-more is turned off and the footer button appears. The
							// footer-count check keeps the footer from being added again by a
							// later reply.
							if(countLength < 20){
								lv_toAppraise.setPullLoadEnable(false);
								if (footView != null) {
									if(lv_toAppraise.getFooterViewsCount() < 2){
										lv_toAppraise.addFooterView(footView,null,true);
									}
								}
							}else{
								lv_toAppraise.setPullLoadEnable(true);
								if (footView != null) {
									if(lv_toAppraise.getFooterViewsCount() != 0){
										lv_toAppraise.removeFooterView(footView);
									}
								}
							}
						} else {
							// Later pages are appended to the existing list rather than replacing
							// it.
							appraiseInfoList.addAll((List<appraiseInfo>)listAndStr.get("list"));
							// Example: with totalCount 45, page 2 gives 45 > 40 so load-more stays
							// on; page 3 gives 45 <= 60, so it is turned off and the footer is
							// added.
							if (countLength <= page*20) {
								lv_toAppraise.setPullLoadEnable(false);
								if (footView != null) {
									if(lv_toAppraise.getFooterViewsCount() < 2){
										lv_toAppraise.addFooterView(footView,null,true);
									}
								}
							}else{
								lv_toAppraise.setPullLoadEnable(true);
								if (footView != null) {
									if(lv_toAppraise.getFooterViewsCount() != 0){
										lv_toAppraise.removeFooterView(footView);
									}
								}
							}
						}
						// 当有数据的时候
						List<appraiseInfo> pageList = (List<appraiseInfo>) listAndStr.get("list");
						// Checks only the page just received, so a later page that is empty leaves
						// the already shown rows in place.
						if (pageList != null && pageList.size() > 0) {
							if (appraiseInfoList != null) {
								setRentItemsLvData();
								onLoad();
							}
						} else {
							if (page == 1) {//初始加载就没有信息的时候调用
								closeWaitProgress();
								setNoKfrc();
								onLoad();
							} else {//分页加载没有数据可以加载
								// Undoing the increment from initMore makes the next pull-up ask
								// for the same page again.
								page--;// 没有数据可以加载的时候还原分页
								lv_toAppraise.listNoMore();
							}
						}
					} else {
						// A failed first load shows the empty panel; a failed later page only
						// rolls page back.
						if (page == 1) {//初始加载失败
							closeWaitProgress();
							setNoKfrc();
							lv_toAppraise.listIsNull(true);
							onLoad();
						} else {//分页加载失败
							page--;// 还原分页
							lv_toAppraise.listNoMore();
						}
					}
				}
			}};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		return mIView==null?setBaseView():mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if(mPresenter == null){mPresenter = new AppraisePresenter();}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter == null?setPresenter():mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		// No extra request parameters are added.
		return null;
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
	/*************** 初始化Activity *****************/
	private XListView lv_toAppraise;
	private RelativeLayout rl_no_appraise;
	private RelativeLayout rl_no_net;
	private TextView tv_no_net2;
	/**
	 * Runs on every resume and on pull-down, so returning to this screen always reloads from page
	 * 1.
	 */
	private void initData() {	
		if (!NetUtils.isNetworkConnected(this)) {
            setNoNet();
            onLoad();
        } else {
            showWaitProgress(this);
        	page=1;
        	mPresenter.myToAppraiseList(page,IS_SHOW);
        	// Called before the reply arrives, so it redraws whatever list is already held and
        	// hides the empty and no-network panels.
        	setRentItemsLvData();
        }
	}
	private void initView(){
		lv_toAppraise = (XListView) findViewById(R.id.lv_toappraise);
		rl_no_appraise = (RelativeLayout) findViewById(R.id.rl_no_kfrc);
		rl_no_net = (RelativeLayout) findViewById(R.id.rl_no_net);
		tv_no_net2 = (TextView) findViewById(R.id.tv_no_net2);
		
		// The footer is inflated separately and only reaches the screen when refreshView attaches
		// it; btn_has_appraise_no belongs to the activity layout and is shown together with the
		// empty panel.
		footView = LayoutInflater.from(this).inflate(R.layout.has_appraise_bottom, null);
		btn_has_appraise = (Button) footView.findViewById(R.id.btn_has_appraise);
		btn_has_appraise_no = (Button) findViewById(R.id.btn_has_appraise_no);
		
		lv_toAppraise.setPullLoadEnable(true);
		lv_toAppraise.setPullRefreshEnable(true);
		lv_toAppraise.setXListViewListener(this);
		btn_has_appraise.setOnClickListener(this);
		btn_has_appraise_no.setOnClickListener(this);
	}
	
	private ToAppraiseListAdapter orderLookListAdapter;
	private appraiseInfo appraiseInfo;
	private List<appraiseInfo> appraiseInfoList = new ArrayList<appraiseInfo>();
	
	/**
	 * 填充带有分页的列表的数据，有分页加载的填充数据
	 */
	private void setRentItemsLvData() {
		rl_no_appraise.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		btn_has_appraise_no.setVisibility(View.GONE);
		lv_toAppraise.setVisibility(View.VISIBLE);
		// Nothing changes when the list is empty or its first entry is null, so the adapter keeps
		// its previous contents.
		if (appraiseInfoList != null && appraiseInfoList.size() > 0) {
			 if (appraiseInfoList != null && appraiseInfoList.size() > 0) {
				 appraiseInfo = appraiseInfoList.get(0);
				 if (appraiseInfo == null) {
					return;
				}
			 }
			 // Page 1 installs a new adapter; later pages reuse the one created then, so a later
			 // page must not be drawn before a first page has been.
			 if (page == 1) {
				 orderLookListAdapter = new ToAppraiseListAdapter(this, appraiseInfoList);
				 lv_toAppraise.setAdapter(orderLookListAdapter);
			 } else {
				 orderLookListAdapter.setCommentsList(appraiseInfoList);
				 orderLookListAdapter.notifyDataSetChanged();
			 }
		 }
	}
	
	@Override
	public void onClick(View v) {
		// Both the footer button and the empty-panel button open the already-appraised screen.
		switch (v.getId()) {
		case R.id.btn_has_appraise:
			Intent intent  = new Intent(this,HasAppraiseActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_has_appraise_no:
			Intent intent1  = new Intent(this,HasAppraiseActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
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
	
	/**
	 * 分页加载
	 */
	private void initMore() {
		// Without a network, page is left as it is and only the loading footer is stopped.
		if (!NetUtils.isNetworkConnected(this)) {
            showToast("网络未连接");
            onLoad();
        } else {
        	// Raised before the request so that refreshView sees the page being loaded.
        	page++;
        	mPresenter.myToAppraiseList(page, IS_SHOW);
        }
	}

	/**
	 * 结束刷新和加载，并更新刷新时间
	 */
	private void onLoad() {
		// The timestamp is shown as the list's last refresh time after both spinners stop.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		lv_toAppraise.stopRefresh();
		lv_toAppraise.stopLoadMore();
		lv_toAppraise.setRefreshTime(str);
	}
	
	/**
	 * 设置没网络状态
	 */
	private void setNoNet() {
		// The list is hidden, not removed, so its adapter and rows survive until the next
		// successful load.
		lv_toAppraise.setVisibility(View.INVISIBLE);
		rl_no_appraise.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.VISIBLE);
		tv_no_net2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 没有待评价信息时显示空页面
	 */
	protected void setNoKfrc() {
		lv_toAppraise.setVisibility(View.INVISIBLE);
		rl_no_appraise.setVisibility(View.VISIBLE);
		// The empty panel carries its own button to the appraised list, since the footer is not
		// visible while the list is hidden.
		btn_has_appraise_no.setVisibility(View.VISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
	}
	
}

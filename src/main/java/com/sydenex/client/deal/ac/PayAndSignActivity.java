/*
 * Lists orders that are waiting for payment (presenter type 3) or being signed (type 2) in one
 * ListView that has a header row and a footer row. PayAndSignPresenter keeps the current type, the
 * page number for each type and the loading flag, and calls back into this screen through
 * IPayAndSignView to fill the list, recolour the tabs and set the red-dot markers. Tapping a tab
 * clears the presenter's lists, switches the type, resets that type's page to 1 and searches
 * again. Scrolling to rest on the footer loads that type's next page. The Back key and the title
 * bar's left button both go to the renter main screen.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PayOrSign;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.adapter.PayAdapter;
import com.sydenex.client.deal.adapter.SignAdapter;
import com.sydenex.client.deal.presenter.PayAndSignPresenter;
import com.sydenex.client.deal.view.IPayAndSignView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 待支付或正在签约订单列表
 *
 */
public class PayAndSignActivity extends BaseActivity implements IPayAndSignView, View.OnClickListener {
	
	protected static final String TAG = "PayAndSignActivity";
	private TextView tv_unPayed,tv_signContract,tv_count;
	private RelativeLayout rl_explain,rl_unPayed,rl_signContract,rl_hidden,rl_signRoPay;
	private ImageView iv_unPayed,iv_signContract;
	private ListView lv;
	private Button btn_selectHouse;
	private SignAdapter signAdapter;
	private PayAdapter payAdapter;
	private TextView tv_find_house;

	private PayAndSignPresenter mPresenter;

	/**
	 * Row counts of the last pay and sign lists delivered. Because the header sits at position 0,
	 * the footer's position is always this count plus one.
	 */
	private int payListSize;
	private int signListSize;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aapayment_list);
		initView();
		initData();
	}


	@Override
	public IBaseView setBaseView() {
		return null;
	}

	@Override
	public IBaseView getBaseView() {
		return null;
	}

	@Override
	public BasePresenter setPresenter() {
		if(mPresenter == null){
			mPresenter = new PayAndSignPresenter(this);
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter == null ? setPresenter() :mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	private void initData(){
		// The unpaid tab starts highlighted before the first search; the presenter later recolours
		// the tabs through refreshPayTitle or refreshSignTitle.
		tv_unPayed.setTextColor(Color.parseColor("#ff7733"));
		// The "flag" extra picks the starting type and is 0 if absent; searchListDatas runs only
		// after the type and tag are set.
		int type = getIntent().getIntExtra("flag", 0);
		mPresenter.setType(type);
		mPresenter.setTag("PayAndSignActivity");
		mPresenter.searchListDatas();
	}
			
	private void initView(){
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("订单列表");
		mActionBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.toRenterMain(PayAndSignActivity.this);
			}
		});
		lv = (ListView) findViewById(R.id.lv);
		LayoutInflater infla = LayoutInflater.from(this);
		View headView = infla.inflate(R.layout.aapayment_listhead, null);
		// Header and footer are added before any setAdapter call; the header takes position 0 and
		// shifts every row down by one.
		lv.addHeaderView(headView);
		View footView = infla.inflate(R.layout.aarent_lv_below_payandsign, null);
		lv.addFooterView(footView);
		rl_explain = (RelativeLayout) headView.findViewById(R.id.rl_explain);
		rl_signRoPay = (RelativeLayout) headView.findViewById(R.id.rl_signRoPay);
		tv_count = (TextView) headView.findViewById(R.id.tv_count);
		rl_hidden = (RelativeLayout) findViewById(R.id.rl_hidden);
		rl_unPayed = (RelativeLayout) findViewById(R.id.rl_unPayed);
		rl_signContract = (RelativeLayout) findViewById(R.id.rl_signContract);
		tv_unPayed = (TextView) findViewById(R.id.tv_unPayed);
		tv_signContract = (TextView) findViewById(R.id.tv_signContract);
		iv_unPayed = (ImageView) findViewById(R.id.iv_unPayed);
		iv_signContract = (ImageView) findViewById(R.id.iv_signContract);
		btn_selectHouse = (Button) findViewById(R.id.btn_selectHouse);
		tv_find_house = (TextView) findViewById(R.id.tv_find_house);
		tv_find_house.setOnClickListener(this);
		rl_unPayed.setOnClickListener(this);
		rl_signContract.setOnClickListener(this);
		btn_selectHouse.setOnClickListener(this);
		lv.setEmptyView(rl_hidden);
		//数据加载状态
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if(!mPresenter.isLoading()){
						int position = lv.getLastVisiblePosition();
						int type = mPresenter.getType();
						// Loads the next page when the footer is the last visible item. For
						// example, with 10 pay rows the header is 0, the rows are 1 to 10 and the
						// footer is 11, so the page advances when position is 11.
						if((type==3)&&(position == payListSize+1)){
							mPresenter.setPagePay(mPresenter.getPagePay()+1);
							mPresenter.searchListDatas();
						}else if((type==2)&&(position == signListSize+1)){
							mPresenter.setPageSign(mPresenter.getPageSign()+1);
							mPresenter.searchListDatas();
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
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				int statType = 2;
				// Position 0 is the header, which has no order behind it.
				if(position==0){
					return;
				}
				PayOrSign payOrSign = (PayOrSign) parent.getAdapter().getItem(position);
				// 底部视图没有数据项
				if(payOrSign==null){
					return;
				}
				String contractId = payOrSign.getContractId();
				Intent intent = null;
				// Type 3 opens the payment-method screen and type 2 opens the signing screen, each
				// with the row's contractId.
				if (mPresenter.getType()==3) {
//					跳转到当前合同支付页面
					intent = new Intent(PayAndSignActivity.this,SelectPaymentMethodActivity.class);
				} else if(mPresenter.getType()==2)  {
					intent = new Intent(PayAndSignActivity.this,SignEachInfoActivity.class);
				}
				intent.putExtra("contractId",contractId);
				startActivity(intent);
		
				HashMap<String, String> map = new HashMap<String,String>();
				// The statistic value is "1" for the sign list and statType ("2") for any other
				// type.
				map.put("正在签约", (mPresenter.getType()==2?1:statType)+"");
				Statistics.onEvent(PayAndSignActivity.this, "ClickPCHouse", map);
			}
		});
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_unPayed:
			// Switching tabs hides the count header until the new list arrives, invalidates the
			// adapter of the other tab and clears the presenter's lists, so no stale rows from the
			// old tab remain.
			rl_signRoPay.setVisibility(View.GONE);
			if(signAdapter!=null){
				signAdapter.notifyDataSetInvalidated();
			}
			mPresenter.clearTwoList();
			mPresenter.setType(3);
			mPresenter.setPagePay(1);
			mPresenter.searchListDatas();
			break;
		case R.id.rl_signContract:
			rl_signRoPay.setVisibility(View.GONE);
			if(payAdapter!=null){
				payAdapter.notifyDataSetInvalidated();
			}
			mPresenter.clearTwoList();
			mPresenter.setType(2);
			mPresenter.setPageSign(1);
			mPresenter.searchListDatas();
			break;
		case R.id.tv_find_house:	
			ActivityUtils.toRenterMain(this);
			break;
		case R.id.btn_selectHouse:

			Intent intent = new Intent(this, ContactedActivity.class);
			startActivity(intent);

			HashMap<String, String> map = new HashMap<String,String>();
			// The value is "sign" only for type 2; every other type is reported as "pay".
			map.put("status", (mPresenter.getType()==2?"sign":"pay"));
			Statistics.onEvent(this, "NewHouse", map);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 根据标记切换未支付和签约两个标签上的红点
	 * @param flag
	 */
	private void setRedPointFlag(int flag){
		// Each flag value shows a different set of red dots: 1 shows only the signing dot, 2 only
		// the unpaid dot, 3 both and 4 neither; any other value leaves both unchanged.
		if(flag == 1){
			iv_unPayed.setVisibility(View.GONE);
			iv_signContract.setVisibility(View.VISIBLE);
		}else if(flag==2){
			iv_unPayed.setVisibility(View.VISIBLE);
			iv_signContract.setVisibility(View.GONE);
		}else if(flag==3){
			iv_unPayed.setVisibility(View.VISIBLE);
			iv_signContract.setVisibility(View.VISIBLE);
		}else if(flag==4){
			iv_unPayed.setVisibility(View.GONE);
			iv_signContract.setVisibility(View.GONE);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and leads to the renter main screen instead of the previous activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ActivityUtils.toRenterMain(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
	public void refreshSignList(Object data, int size) {
		// data must be a List of PayOrSign. Its size sets the footer position used by paging,
		// while the size argument is the total shown in the header text.
		List<PayOrSign> signList = (List<PayOrSign>)data;
		signListSize = signList.size();
		rl_signRoPay.setVisibility(View.VISIBLE);
		tv_count.setText("您有"+size+"笔正在签约的订单");
		mActionBar.setTitle("签约列表");
		if(signAdapter==null){
			signAdapter = new SignAdapter(PayAndSignActivity.this, signList);
			lv.setAdapter(signAdapter);
		}else{
			// On the first page the adapter is set on the ListView again, because a tab switch may
			// have left the pay adapter on it; later pages only notify it of the appended rows.
			if(mPresenter.getPageSign()<=1){
				lv.setAdapter(signAdapter);
			}
			signAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshPayList(Object data, int size) {
		List<PayOrSign> payList = (List<PayOrSign>)data;
		payListSize = payList.size();
		rl_signRoPay.setVisibility(View.VISIBLE);
		tv_count.setText("您有"+size+"笔待支付的订单");
		mActionBar.setTitle("支付列表");
		if(payAdapter==null){
			payAdapter = new PayAdapter(PayAndSignActivity.this, payList);
			lv.setAdapter(payAdapter);
		}else{
			// Same as the sign list: the first page sets the adapter on the ListView again, and
			// later pages only notify.
			if(mPresenter.getPagePay()<=1){
				lv.setAdapter(payAdapter);
			}
			payAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshSignTitle() {
		tv_unPayed.setTextColor(Color.parseColor("#444444"));
		tv_signContract.setTextColor(Color.parseColor("#ff7733"));
		// The explanation header is shown only on the pay tab and hidden on the sign tab.
		rl_explain.setVisibility(View.GONE);
	}


	@Override
	public void refreshPayTitle() {
		tv_unPayed.setTextColor(Color.parseColor("#ff7733"));
		tv_signContract.setTextColor(Color.parseColor("#444444"));
		rl_explain.setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshRedPoint(int flag) {
		setRedPointFlag(flag);
	}
}

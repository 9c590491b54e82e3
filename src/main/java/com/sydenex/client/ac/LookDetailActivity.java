/*
 * Shows one viewing appointment. The header fields come from the launching Intent's extras, and
 * the houses in the order are fetched with ApiClient.getOrderDetail and arrive in handler as a
 * List<Rent>. refreshRentLists splits that list by house state into two adapters and list views,
 * and a tap in either opens RentDetailActivity. The evaluate button is visible only for finished
 * orders; it switches to its evaluated look either from the extra or when a child activity returns
 * result code 30. onCreate runs initViews before loadOrderDetail because loading writes into the
 * views.
 */
package com.sydenex.client.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.RentAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.modle.Rent;
import com.sydenex.client.modle.User;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.widget.MyListView2;
import com.sydenex.client.widget.TitleWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预约看房详情
 * 
 */
@SuppressLint("NewApi")
public class LookDetailActivity extends AFinalActivity implements OnClickListener{

	private MyListView2 lookRentListView, rentedListView;//待看房和已租掉房子的listView
	private int orderState;// 订单状态：1正在确认，2等待看房，3看房结束
	private RelativeLayout locLayout, noLocLayout, rentLayout, rentedLayout;// 地点、无地点、待看房、已租房布局
	private TextView orderStateText;// 订单状态
	protected List<Rent> rentList;
	private RentAdapter toLookAdapter,rentedAdapter;
	private TitleWidget titleWidget;
	private TextView orderItemSizeText;// 本次约看的套房数量
	private ImageView agentPhotoView;
	private TextView callAgentText, appraiseText;// 呼叫经纪人按钮和评价/订单按钮
	private TextView rentCountText, rentedCountText;//待看房,及已经租掉的房子数量
	/**
	 * Set only in loadOrderDetail's network branch and in onActivityResult, so it stays null when
	 * loading returns early.
	 */
	private Boolean evaluated;// 评价状态
	private TextView agentNameText, agentPhoneText;
	private String agentName, agentPhone;
	/**
	 * 0 when the extra is missing, and 0 skips the detail request.
	 */
	private long orderId;
	private TextView locText, showTimeText;
	/**
	 * refreshRentLists appends to these lists; the adapters and the item-click listeners read them
	 * by position.
	 */
	List<Rent> toLookRents = new ArrayList<Rent>(); // 存放未约看列表
	List<Rent> rentedRents = new ArrayList<Rent>(); // 存放已约看列表
	private DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Case 1 carries the List<Rent> and case 2 an error string. Both hide the loading dialog that
	 * was shown before the request.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					break;
				case 1:
					//刷新订单详情, 更新rentList（主要）
					rentList = (List<Rent>)msg.obj;
					hideLoadingDialog();
					refreshRentLists();
					break;
				case 2:
					hideLoadingDialog();
					showToast("失败 ： " + (String)msg.obj);
					break;
				default:
					break;
			}
		}
	};
	
	
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.title);
		titleWidget.setTitle("日程详情");
		lookRentListView = (MyListView2) findViewById(R.id.look_rent_lv);
		rentedListView = (MyListView2) findViewById(R.id.look_rented_lv);
		locLayout = (RelativeLayout) findViewById(R.id.rl_loc);
		noLocLayout = (RelativeLayout) findViewById(R.id.rl_no_loc);
		rentLayout = (RelativeLayout) findViewById(R.id.rl_rent);
		rentedLayout = (RelativeLayout) findViewById(R.id.rl_rented);
		orderStateText = (TextView) findViewById(R.id.order_tv_state_1);
		orderItemSizeText = (TextView) findViewById(R.id.orderItemSize);
		agentPhotoView = (ImageView) findViewById(R.id.agent_photo);
		callAgentText = (TextView) findViewById(R.id.call_agent);
		appraiseText = (TextView) findViewById(R.id.tv_order_or_appraise);
		agentNameText =(TextView) findViewById(R.id.tv_agent_name);
		agentPhoneText =(TextView) findViewById(R.id.tv_agent_phone);
		showTimeText = (TextView) findViewById(R.id.appointShowTime);
		locText = (TextView) findViewById(R.id.tv_loc);
		rentCountText = (TextView) findViewById(R.id.tv_rent_count);
		rentedCountText = (TextView) findViewById(R.id.tv_rented_count);
	}
	
	/**
	 * 修改评价按钮
	 * @param bool
	 */
	private void updateEvaluateButton(Boolean bool) {
		// bool is unboxed here, so it must be non-null.
		if(bool){
			appraiseText.setTextColor(Color.parseColor("#cccccc"));
			appraiseText.setText("已评价");
			appraiseText.setBackgroundResource(R.drawable.shape_has_evalution);
		}else{
			appraiseText.setTextColor(getResources().getColor(R.color.orange_color));
			appraiseText.setText("立即评价");
			appraiseText.setBackgroundResource(R.drawable.shape_evalution_now);
		}
	}
	
	/**
	 * 执行一次加载
	 */
	private void loadOrderDetail(){
		// With no network, the method returns before reading any extra, so the header keeps its
		// layout defaults and no request is made.
		if(!isNetworkAvailable(LookDetailActivity.this)){
			showToast("网络未连接");
			return;
		}else{
			orderId = getIntent().getLongExtra("orderId", 0);
			orderState = getIntent().getIntExtra("orderState", 0);
			
			int orderItemSize = getIntent().getIntExtra("orderItemSize", 0);
			// Example: an extra of 3 gives a text counting 3 houses; a missing extra gives 0.
			orderItemSizeText.setText("本次共约看"+orderItemSize+"套房");
			
			//经纪人信息放到取出来的数据中
			evaluated = getIntent().getBooleanExtra("isIsevaluate", false);
			String appointShowTime = getIntent().getStringExtra("appointShowTime");
			agentName = getIntent().getStringExtra("agentName");
			agentPhone = getIntent().getStringExtra("agentPhone");
			String parterLoc = getIntent().getStringExtra("appointLocation");
			showTimeText.setText(appointShowTime);
			agentNameText.setText(agentName);
			agentPhoneText.setText(agentPhone);
			//头像
			int gender = getIntent().getIntExtra("gender", 1);
			switch (gender) {
			case 0:
			case 1:
				agentPhotoView.setBackgroundResource(R.drawable.face_boy_tu);
				break;
			case 2:
				agentPhotoView.setBackgroundResource(R.drawable.face_gril_tu);
				break;
			default:
				break;
			}
			// A state outside 1 to 3, such as the default 0, leaves the label, the layouts and the
			// evaluate button as the layout defines them.
			if (orderState == 1) {
				orderStateText.setText("正在确认");
				orderStateText.setBackgroundResource(R.drawable.icon_tag_red);
				locLayout.setVisibility(View.INVISIBLE);
				noLocLayout.setVisibility(View.VISIBLE);
				appraiseText.setVisibility(View.GONE);// 隐藏评价功能 
			} else if (orderState == 2) {
				// The location text is filled only for states 2 and 3, where locLayout is visible.
				locText.setText(parterLoc);
				orderStateText.setText("等待看房");
				orderStateText.setBackgroundResource(R.drawable.icon_tag_green);
				locLayout.setVisibility(View.VISIBLE);
				noLocLayout.setVisibility(View.INVISIBLE);
				appraiseText.setVisibility(View.GONE);// 隐藏评价功能 
			} else if (orderState == 3) {
				locText.setText(parterLoc);
				orderStateText.setText("看房结束");
				orderStateText.setBackgroundResource(R.drawable.icon_tag_gary);
				locLayout.setVisibility(View.VISIBLE);
				noLocLayout.setVisibility(View.INVISIBLE);
				appraiseText.setVisibility(View.VISIBLE);// 开放评价功能 
				updateEvaluateButton(evaluated);
			}
			//刷新订单下的房子
			User user = ((TheApplication)getApplication()).getUser();
			// The request is sent only with a nonzero orderId and a logged-in user; otherwise no
			// dialog appears and both lists stay empty.
			if (orderId != 0 && user!=null) {
	    		showLoadingDialog(LookDetailActivity.this);
	    		RequestParams params = new RequestParams();
	    		ApiClient.getOrderDetail(handler, user.getId(), orderId , params.build());
			}
		}
	}
	
	/**
	 * 更新约看列表的显示和refreshView
	 */
	final void refreshRentLists() {
		// Any exception in the whole refresh is printed and swallowed, which can leave the views
		// partly updated.
		try {
			// 根据HouseState分别填充到两个数组中
			int isWaitingCount = 0;
			int lookedCount = 0;

			Iterator<Rent> iterator = rentList.iterator();
			Rent temp = null;
			while (iterator.hasNext()) {
				temp = iterator.next();
				// Only state 2 goes to the first list; every other value, unknown ones included,
				// goes to the second.
				switch (temp.getHouseState()) {
				case 2:
					(toLookRents).add(temp);
					isWaitingCount++;
					break;

				default:
					(rentedRents).add(temp);
					lookedCount++;
					break;
				}
			}

			// 第一组listView
			if (isWaitingCount > 0) {
				rentLayout.setVisibility(View.VISIBLE);
				lookRentListView.setVisibility(View.VISIBLE);

				String temp2 = "null";
				// For a finished order the same count is worded with the looked string instead of
				// the to-look string.
				if(orderState==3){
					temp2 = LookDetailActivity.this.getString(R.string.house_looked, String.valueOf(isWaitingCount));
				}else{
					temp2 = LookDetailActivity.this.getString(R.string.house_to_look, String.valueOf(isWaitingCount));
				}
				rentCountText.setText(Html.fromHtml(temp2));
				
				// Each adapter is created once; later refreshes hand it the same list and notify
				// it.
				if (toLookAdapter == null) {
					toLookAdapter = new RentAdapter(LookDetailActivity.this);
					toLookAdapter.setData(toLookRents);
					lookRentListView.setAdapter(toLookAdapter);
				} else {
					toLookAdapter.setData(toLookRents);
					toLookAdapter.notifyDataSetChanged();
				}
			} else {
				rentLayout.setVisibility(View.GONE);
				lookRentListView.setVisibility(View.GONE);
			}

			// 第二组listView
			if (lookedCount > 0) {
				rentedLayout.setVisibility(View.VISIBLE);
				rentedListView.setVisibility(View.VISIBLE);
				String temp3 = LookDetailActivity.this.getString(R.string.house_rented, String.valueOf(lookedCount));
				rentedCountText.setText(Html.fromHtml(temp3));
				if (rentedAdapter == null) {
					rentedAdapter = new RentAdapter(LookDetailActivity.this);
					rentedAdapter.setData(rentedRents);
					rentedListView.setAdapter(rentedAdapter);
				} else {
					rentedAdapter.setData(rentedRents);
					rentedAdapter.notifyDataSetChanged();
				}
			} else {
				rentedLayout.setVisibility(View.GONE);
				rentedListView.setVisibility(View.GONE);
			}

			// The click listeners are set again on every refresh, replacing the earlier ones.
			lookRentListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long index) {
					// position indexes toLookRents directly, so the adapter must show that list in the
					// same order.
					Rent rent = toLookRents.get(position);
					Intent intent = new Intent(LookDetailActivity.this, RentDetailActivity.class);
					intent.putExtra("rentFlag", rent.getFlag());
					intent.putExtra("orderState", orderState+"");
					// The first list passes the whole Rent, while the second passes orderId and
					// isFrom instead.
					intent.putExtra("rent", rent);
					// Request code 1, but onActivityResult reads only the result code.
					startActivityForResult(intent, 1);
					MobclickAgent.onEvent(LookDetailActivity.this, "client_details_house");
				}
			});

			rentedListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long index) {
					Rent rent = rentedRents.get(position);
					Intent intent = new Intent(LookDetailActivity.this, RentDetailActivity.class);
					intent.putExtra("rentFlag", rent.getFlag());
					intent.putExtra("orderState", orderState+"");
					intent.putExtra("orderId", orderId);
					intent.putExtra("isFrom", false);
					
					startActivityForResult(intent, 1);
					MobclickAgent.onEvent(LookDetailActivity.this, "client_lineured_details_house");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	public void goLDback(View view){
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked: 30 from any child marks the order evaluated, whatever the
		// request code.
		switch (resultCode) {
		case 30:
			evaluated = true;
			updateEvaluateButton(true);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//直接调起打电话
		case R.id.call_agent:
			Uri uri = Uri.parse("tel:" + agentPhone);
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			MobclickAgent.onEvent(this, "details_phone");
			break;
		//评价
		case R.id.tv_order_or_appraise:
			// 评价
			if (!evaluated) {
				Intent intent_appraise = new Intent(LookDetailActivity.this, AppraiseActivity.class);
				intent_appraise.putExtra("orderId", orderId);
				intent_appraise.putExtra("isFirst", false);
				intent_appraise.putExtra("agentName", agentName);
				intent_appraise.putExtra("agentPhone", agentPhone);
				intent_appraise.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(intent_appraise, RESULT_FIRST_USER);
				MobclickAgent.onEvent(LookDetailActivity.this, "details_evaluating");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_detail);
		initViews();
		loadOrderDetail();
		// The image options are built after loading has started; in this class they are only
		// assigned.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_null_fylb)
			.showImageForEmptyUri(R.drawable.img_null_fylb)
			.showImageOnFail(R.drawable.img_null_fylb) 
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY).build();
		// The listeners are attached after loading, so clicks can read the agent and evaluation
		// fields that loading set.
		callAgentText.setOnClickListener(this);
		appraiseText.setOnClickListener(this);
	}

}

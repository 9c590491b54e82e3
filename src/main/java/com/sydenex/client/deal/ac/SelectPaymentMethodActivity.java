/*
 * Drives the last step of paying for a rental contract: it shows the contract and house summary,
 * lists the payment channels and starts the chosen payment. On start it asks the presenter for the
 * contract payment info, and the responses come back through the view's refreshView, routed by tag
 * to setPayContractInfoData, setPopData or setJDBuyData. The channel chosen in the list is kept in
 * mPayChannel, which the fee-detail request, addPayInfo and the payment routing all read. A
 * successful ADD_PAY response launches the route for that channel: an H5 page, WeChat or Alipay.
 * An Alipay success is then checked with the server through getPayResult.
 */
package com.sydenex.client.deal.ac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.alipay.PayResult;
import com.sydenex.client.biz.renter.widget.ContractDetailListView;
import com.sydenex.client.common.bean.BTPayResult;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.bean.PayChannel;
import com.sydenex.client.common.bean.PayContractInfo;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.bean.WXPayEx;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.adapter.PayDetailAdapter;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.presenter.SlectPaymentMethodPresenter;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.client.oldbiz.widget.SimpleListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.pay.activity.PayPlugin;
import com.minevio.pay.bean.RequestMsg;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPaymentMethodActivity extends BaseActivity implements View.OnClickListener {

	/*****************
	 * Presenter
	 **************/
	private SlectPaymentMethodPresenter mPresenter;

	/**
	 * Operate mode read in initData; it is sent with the contract-info request and as contractType
	 * in addPayInfo.
	 */
	private int cityMode;
	/***************
	 * UI
	 ******************/
	private SimpleDraweeView mDraweeView;
	private TextView mDistrictTextView, mHouseType, mHouseAdd, mRent,
			mPayDateText, mLeaseTerm, mCouponPrice, mReductionAmount,
			mReduction, tv_payAmount;
	private MyListView2 mPayListView;
	private Button mPerfectDataInfo;
	private RelativeLayout iv_pay_tip, layout_houseinfo;
	private View v_houseinfo, v_houseinfo_0;

	/*****************
	 * Data
	 ***************/
	private PayContractInfo payContractInfo;
	private PayListAdapter mPayListAdapter;
	private List<PayDetailSelect.PayDetailListEntity> payDetailList = new ArrayList<PayDetailSelect.PayDetailListEntity>();
	private String contractId, payInfoId;
	/**
	 * mPayChannel holds the dcode of the selected channel (1, 2, 3 pick the H5, WeChat and Alipay
	 * routes). payableAmount and reductionAmount come from the fee-detail response in hundredths
	 * of a yuan. When close_pre_activitys_flag is 3, back navigation goes to the renter home
	 * instead of finishing.
	 */
	private int mPayChannel, payableAmount, reductionAmount,
			close_pre_activitys_flag;
	private int realPayAmt, couponAmt;
	/**
	 * Copied from the contract info; 0 hides the house block and adds the progress fragment, and
	 * the value is forwarded to PaySuccessActivity.
	 */
	private int isPaidDownPayment;

	private IBaseView mIView;
	/**
	 * Initialised with this activity in initData and unregistered in onDestroy, so it is only
	 * usable between those calls.
	 */
	private WXPayEx wxpe = new WXPayEx();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa_select_payment_method);
		initActionBar();
		initView();
		initData();

	}

	/**
	 * 添加进度Fragement
	 */
	private void addSignProgressFragment() {
		// Puts the sign-progress fragment into fl_sign_progress_area. It is only called from
		// setPayContractInfoData when the down payment is unpaid.
		SignContractFlowFragment signContractFlowFragment = SignContractFlowFragment
				.newInstance(4, 4);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_sign_progress_area, signContractFlowFragment);
		ft.commit();
	}

	@Override
	public IBaseView setBaseView() {
		// Builds one IBaseView lazily and reuses it. The presenter reports loading, errors and
		// results through it.
		if (null == mIView) {
			mIView = new IBaseView() {

				@Override
				public void showLoadingDlg() {
					showWaitDialog(SelectPaymentMethodActivity.this);
				}

				@Override
				public void hideLoadingDlg() {
					closeWaitDialog();

				}

				@Override
				public void showErrInfo(String msg, String tag) {
					showToast(msg);
				}

				@Override
				public void hideErrInfo(String tag) {

				}

				@Override
				public void refreshView(Object result, String tag) {
					Log.d("aaa", "SelectPaymentMethodActivity refreshView:"
							+ tag + "--代表刷新界面");
					// String responses are JSON bodies. The tag names the request that produced
					// the body, which selects the bean class used to parse it and the handler that
					// consumes it.
					String body = (String) result;
					if (tag.equals("GET_PAY_CONTRACT_INFO")) {
						ResultObject ro = JsonParse.parseObject(body,
								PayContractInfo.class);
						setPayContractInfoData(ro);

					} else if (tag.equals("PAY_DETAIL")) {
						ResultObject ro = JsonParse.parseObject(body,
								PayDetailSelect.class);
						setPopData(ro);

					} else if (tag.equals("ADD_PAY")) {
						// Re-enables the button that addPayInfo disabled, so the user can submit
						// again after any ADD_PAY response.
						mPerfectDataInfo.setEnabled(true);
						ResultObject ro = JsonParse.parseObject(body,
								JDBuy.class);
						setJDBuyData(ro);
					}

				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					Log.d("aaa", "JDHtml5Activity refreshView:" + tag
							+ "--code:" + result.getCode());
					// Receives the parsed payment result, which follows the getPayResult call made
					// after an Alipay 9000 status.
					if (result.getCode() == Constant.RESULT_OK) {
						BTPayResult pr = (BTPayResult) result.getObject();
						// Only payResCode 3 counts as paid and opens the success screen with the
						// amount, tip, contract and down-payment flag.
						if (pr != null && pr.getPayResCode() == 3) {// 支付成功
							Intent intent = new Intent(
									SelectPaymentMethodActivity.this,
									PaySuccessActivity.class);
							intent.putExtra("money",
									Utils.flatMoney(pr.getPayidAmount()));
							intent.putExtra("payResultTip",
									pr.getPayResultTip());
							intent.putExtra("contractId", contractId);
							intent.putExtra("isPaidDownPayment",
									isPaidDownPayment);
							startActivity(intent);
						} else {
							Toast.makeText(getApplicationContext(),
									result.getMessage(), Toast.LENGTH_SHORT)
									.show();
							// Any other code on an OK response toasts the server message and
							// closes this screen.
							finish();// 支付失败
						}
					} else {
						showToast(result.getMessage());
					}
				}

			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		return null == mIView ? setBaseView() : mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		// Creates the presenter once. initData calls mPresenter directly, so it must already be
		// assigned through this method before onCreate reaches initData.
		if (null == mPresenter) {
			mPresenter = new SlectPaymentMethodPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {

		return null == mPresenter ? setPresenter() : mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mActionBar.setTitle("付款方式选择");
		mActionBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the hardware back key in onKeyDown: flag 3 returns to the renter
				// home, otherwise the screen just finishes.
				if (close_pre_activitys_flag == 3) {
					goToHomeAc();
				} else {
					finish();
				}

			}
		});
		mDraweeView = (SimpleDraweeView) findViewById(R.id.iv_housePhoto);
		mDistrictTextView = (TextView) findViewById(R.id.tv_communityName);
		mHouseType = (TextView) findViewById(R.id.tv_houseType);
		mHouseAdd = (TextView) findViewById(R.id.tv_houseAddress);
		mRent = (TextView) findViewById(R.id.tv_monthRent);
		mPayDateText = (TextView) findViewById(R.id.tv_payDate_text);
		mLeaseTerm = (TextView) findViewById(R.id.tv_how_month);
		mCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
		mReductionAmount = (TextView) findViewById(R.id.tv_reduction_amount);
		mReduction = (TextView) findViewById(R.id.tv_reduction);
		tv_payAmount = (TextView) findViewById(R.id.tv_payAmount);
		mPayListView = (MyListView2) findViewById(R.id.lv_pay_type);
		mPerfectDataInfo = (Button) findViewById(R.id.btn_perfect_information);
		iv_pay_tip = (RelativeLayout) findViewById(R.id.iv_pay_tip);
		layout_houseinfo = (RelativeLayout) findViewById(R.id.layout_houseinfo);
		v_houseinfo = findViewById(R.id.v_houseinfo);
		v_houseinfo_0 = findViewById(R.id.v_houseinfo_0);
		iv_pay_tip.setOnClickListener(this);
		mPerfectDataInfo.setOnClickListener(this);
		// A tap on a row selects that channel. The row's radio button has its own listener in
		// bindView that does the same.
		mPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				refreshPayList(position);
			}
		});
	}

	/**
	 * Index into the channel list. Its default of 0 matches the first channel, whose amounts
	 * setPayContractInfoData shows first.
	 */
	private int lastSelectedIndex = 0;

	/**
	 * Shows the payable and reduction amounts of the channel at position. The adapter refresh then
	 * rechecks the radio buttons and, through bindView, sets mPayChannel to this channel's dcode.
	 * It must only run after payContractInfo and mPayListAdapter exist.
	 */
	private void refreshPayList(int position) {
		lastSelectedIndex = position;
		tv_payAmount.setText(""
				+ Utils.flatMoney((payContractInfo.getPayChannelList()
						.get(position)).getPayableAmount()));
		// The reduction is in hundredths of a yuan: 1550 divided by 100 shows as 15.5. An integer
		// divided by 100 always gives a finite decimal, so divide needs no rounding mode.
		BigDecimal bd = new BigDecimal((payContractInfo.getPayChannelList()
				.get(position)).getReductionAmount());
		BigDecimal result = bd.divide(new BigDecimal(100));
		mReduction.setText("减： " + result + " 元");
		mPayListAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Reads the operate mode, prepares the WeChat API and reads contractId and
		// close_pre_activitys_flag from the launching intent, then requests the contract payment
		// info. That response fills the screen in setPayContractInfoData.
		cityMode = DdbaseManager.getOperateMode(getApplicationContext());
		wxpe.initWXAPI(this);
		payDetailList = new ArrayList<PayDetailSelect.PayDetailListEntity>();
		contractId = getIntent().getStringExtra("contractId");
		close_pre_activitys_flag = getIntent().getIntExtra(
				"close_pre_activitys_flag", 0);
		// 请求网络拿到支付合同的信息
		mPresenter.getPayContractInfo(contractId, cityMode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Without contract info there is no pay plan id to send, so the tap is ignored.
			case R.id.iv_pay_tip :// 查看费用明细
				Statistics.onEvent(this, "PayDetail");
				if (payContractInfo == null) {
					break;
				}
				// The tip stays unclickable while the detail request and popup are open. Closing
				// the popup or a failed detail request makes it clickable again, which prevents
				// stacked popups.
				iv_pay_tip.setClickable(false);
				// The detail is requested for the currently selected channel. The response opens
				// the popup through setPopData.
				mPresenter.payDetail(contractId, payContractInfo.getPayPlanId(),
						mPayChannel);
				break;
			case R.id.btn_perfect_information :// 完善资料
				Statistics.onEvent(this, "complement");
				addPayInfo();
				break;
			default :
				break;
		}
	}

	private PopupWindow popupWindow;
	private TextView tv_couponAmt, tv_realPayAmt;
	private ContractDetailListView lv_paydetail;
	PayDetailAdapter payDetailAdapter;

	/**
	 * 展示弹窗
	 */
	private void showpop() {
		// Builds a full-screen, focusable popup from the amounts and adapter that setPopData just
		// stored. Both the dismiss listener and the close button make the fee tip clickable again.
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.aarenter_pop_seletepay, null, false);
		popupWindow = new PopupWindow(popupWindow_view,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AppBaseTheme);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_pay_tip.setClickable(true);
			}
		});
		popupWindow.showAtLocation(iv_pay_tip, Gravity.CENTER, 0, 0);
		RelativeLayout ib_close_pop = (RelativeLayout) popupWindow_view
				.findViewById(R.id.ib_close_pop);
		tv_couponAmt = (TextView) popupWindow_view
				.findViewById(R.id.tv_couponAmt);
		tv_realPayAmt = (TextView) popupWindow_view
				.findViewById(R.id.tv_realPayAmt);
		TextView viewq = (TextView) popupWindow_view
				.findViewById(R.id.tv_coupontip);
		lv_paydetail = (ContractDetailListView) popupWindow_view
				.findViewById(R.id.lv_paydetail);
		// Both amounts are in hundredths: a payableAmount of 250000 shows as 2500.
		BigDecimal bdReductionAmount = new BigDecimal(reductionAmount)
				.divide(new BigDecimal(100));
		BigDecimal bdPayableAmount = new BigDecimal(payableAmount)
				.divide(new BigDecimal(100));
		tv_couponAmt.setText(bdReductionAmount + "元");
		tv_realPayAmt.setText("" + bdPayableAmount);
		// payDetailAdapter is only rebuilt when the detail response carries a list. Otherwise the
		// adapter from an earlier response is shown.
		lv_paydetail.setAdapter(payDetailAdapter);
		ib_close_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_pay_tip.setClickable(true);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Opens the H5 payment page with the JDBuy bean and contract id, expecting a result.
	 * onActivityResult resubmits the payment when that page returns code 100.
	 */
	private void startJDHtml5Activity(JDBuy jdBuy) {
		Intent intent = new Intent(SelectPaymentMethodActivity.this,
				JDHtml5Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("jdBuy", jdBuy);
		intent.putExtra("contractId", contractId);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	private void startWFT_App(JDBuy jdBuy) {

		// Fills the payment plugin request from the server's token, app id and key, with the
		// WeChat app trade type.
		RequestMsg msg = new RequestMsg();
		msg.setTokenId(jdBuy.getTokenId());
		msg.setAppId(jdBuy.getAppId());
		msg.setAppKey(jdBuy.getKey());
		msg.setTradeType("pay.weixin.app");

		PayPlugin.unifiedAppPay(this, msg);
		// The payInfoId is stored on the application instance rather than in this activity.
		TheApplication.instance.setWxPayInfoId(jdBuy.getPayInfoId());
	}

	/**
	 * Hands the server order to the WeChat helper prepared in initData and stores the payInfoId on
	 * the application instance.
	 */
	private void onWXPay(JDBuy jdBuy) {
		wxpe.doStartWXPay(this, jdBuy);
		TheApplication.instance.setWxPayInfoId(jdBuy.getPayInfoId());
	}

	private void aliPay(final JDBuy jdBuy) {
		// Kept so the Alipay result handler can ask the server for this payment's status.
		payInfoId = jdBuy.getPayInfoId();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until Alipay returns, so it runs on its own thread. The raw
				// result string is posted to mHandler, which handles it on the main thread.
				PayTask alipay = new PayTask(SelectPaymentMethodActivity.this);
				String result = alipay.pay(jdBuy.getAliPayParam(), true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 完善信息
	 */
	private void addPayInfo() {
		if (payContractInfo == null) {
			return;
		}
		// Disabled until the ADD_PAY response arrives in refreshView, which blocks double
		// submission.
		mPerfectDataInfo.setEnabled(false);
		// Builds the ADD_PAY request. The amounts come from the contract info, not from the
		// selected channel, and the MAC address goes as wlanMac.
		HashMap<String, Object> map = new HashMap<String, Object>();
		String mac = Utils.getMacAddress(this);
		map.put("contractId", contractId);
		map.put("payPlanId", payContractInfo.getPayPlanId());
		map.put("payChannel", mPayChannel);
		map.put("payableAmount", payContractInfo.getPayableAmount());
		map.put("reductionAmount", payContractInfo.getReductionAmount());
		map.put("wlanMac", mac);
		// tradeType is only sent for channels other than the H5 route (dcode 1).
		if (mPayChannel != 1) {
			map.put("tradeType", 1);
		}
		map.put("businessType", 1);
		map.put("contractType", cityMode);
		mPresenter.addPayInfo(map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any result with code 100 resubmits the payment with the
		// current channel.
		if (resultCode == 100) {
			addPayInfo();
		}

	}

	/**
	 * Message code that marks the Alipay result posted from the pay thread.
	 */
	private static final int SDK_PAY_FLAG = 1001;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG :
					// Parses the raw Alipay result string. Only resultStatus decides the branch
					// below.
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(SelectPaymentMethodActivity.this,
								"支付成功", Toast.LENGTH_SHORT).show();
						// The server's answer comes back in refreshView(ResultObject, tag), which
						// decides between the success screen and finishing.
						mPresenter.getPayResult(payInfoId);

					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(SelectPaymentMethodActivity.this,
									"支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(SelectPaymentMethodActivity.this,
									"支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				default :
					break;
			}
		};
	};

	/**
	 * Receives a checked channel. The activity's implementation stores it in the payChannel field.
	 */
	public interface Callback {

		void onChecked(PayChannel payChannel);
	}

	/**
	 * 支付方式list适配器
	 */
	class PayListAdapter extends SimpleListAdapter<PayChannel, Holder> {

		private List<PayChannel> mPayChannels;
		private Callback callback;

		public void setCallback(Callback callback) {
			this.callback = callback;
		}

		/**
		 * Wraps the contract's channel list as given. getItem and getCount read it directly, so
		 * changes to that list appear on the next refresh.
		 */
		public PayListAdapter(Context context, int itemLayoutRes,
				List<PayChannel> payChannels) {
			super(context, itemLayoutRes);
			mPayChannels = payChannels;
		}

		/**
		 * Binding also recomputes mPayChannel, which addPayInfo sends and setJDBuyData uses to
		 * pick the pay route. Each bound row first overwrites it with its own dcode. The dcode of
		 * the channel at lastSelectedIndex then overrides that, so the selected channel is used.
		 */
		@Override
		public void bindView(final int position, Holder holder,
				PayChannel payChannel) {
			mPayChannel = payChannel.getDcode();
			// The H5 channel (dcode 1) shows no logo. Codes 2 and 3 get their icons below, and any
			// other code keeps a visible logo with whatever background the row already had.
			if (mPayChannel == 1) {
				holder.payLogo.setVisibility(View.GONE);
			} else {
				holder.payLogo.setVisibility(View.VISIBLE);
			}

			if (mPayChannel == 2) {// 微信
				holder.payLogo.setBackgroundResource(R.drawable.icon_weixin);

			} else if (mPayChannel == 3) {// 支付宝
				holder.payLogo.setBackgroundResource(R.drawable.icon_zhifubao);
			}

			holder.payTypeName.setText(payChannel.getDname());
			holder.payDesc.setText(payChannel.getDescription());

			// Exactly one row, the one at lastSelectedIndex, is drawn checked. Recycled rows are
			// therefore always reset.
			if (lastSelectedIndex == position) {
				holder.payRadioButton.setChecked(true);
			} else {
				holder.payRadioButton.setChecked(false);
			}
			// 设置进来默认支付方式
			mPayChannel = getItem(lastSelectedIndex).getDcode();

			// The radio button has its own listener, so a tap on the button selects the row the
			// same way a tap on the row does.
			holder.payRadioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshPayList(position);
				}
			});
		}

		/**
		 * Looks up the logo, name, description and radio views once per row view so bindView can
		 * reuse them.
		 */
		@Override
		public Holder onCreateViewHolder(View convertView, int itemType) {
			Holder holder = new Holder();
			holder.payLogo = (ImageView) convertView
					.findViewById(R.id.iv_pay_logo);
			holder.payTypeName = (TextView) convertView
					.findViewById(R.id.tv_pay_name);
			holder.payDesc = (TextView) convertView
					.findViewById(R.id.tv_pay_desc);
			holder.payRadioButton = (RadioButton) convertView
					.findViewById(R.id.rb_pay_checked);
			return holder;
		}

		@Override
		public PayChannel getItem(int position) {
			return mPayChannels.get(position);
		}

		@Override
		public int getCount() {
			return mPayChannels.size();
		}
	}

	/**
	 * Row views for PayListAdapter, filled once in onCreateViewHolder.
	 */
	static class Holder implements SimpleListAdapter.ViewHolder {
		public ImageView payLogo;
		public TextView payTypeName;
		public TextView payDesc;
		public RadioButton payRadioButton;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back is consumed here (true is returned) and follows the same rule as the action-bar
		// back arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (close_pre_activitys_flag == 3) {
				goToHomeAc();
			} else {
				finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Fills the screen from the contract info and builds the channel list. A non-OK code only
	 * shows the server message and leaves the screen empty.
	 */
	private void setPayContractInfoData(ResultObject ro) {
		if (ro.getCode() == Constant.RESULT_OK) {
			payContractInfo = (PayContractInfo) ro.getObject();
			if (payContractInfo != null) {
				isPaidDownPayment = payContractInfo.getIsPaidDownPayment();
				
				// A value of 0 hides the house summary and its dividers and shows the signing
				// progress instead.
				if(isPaidDownPayment==0) {
					layout_houseinfo.setVisibility(View.GONE);
					v_houseinfo.setVisibility(View.GONE);
					v_houseinfo_0.setVisibility(View.GONE);
					addSignProgressFragment();
				}
				// 更新图片
                if(!StringUtils.isNull(payContractInfo.getCoverUrl())){
                	// The cover image is only loaded when a URL is present, so a missing URL
                	// leaves the placeholder.
                	FrescoUtils.disPlayImage(this, mDraweeView, payContractInfo.getCoverUrl());
                }
				// The base amount is shown first. It is replaced by the first channel's payable
				// amount when the channel list is not empty.
				tv_payAmount.setText(""
						+ Utils.flatMoney(payContractInfo.getBaseAmount()));
				mDistrictTextView.setText(payContractInfo.getResblockName());
				mHouseType
						.setText(payContractInfo.getBedroomAmount() + "室"
								+ payContractInfo.getParlorAmount() + "厅"
								+ payContractInfo.getToiletAmount() + "卫");
				mRent.setText(Utils.flatMoney(payContractInfo.getMonthRent()));

				// 确保只展示七个字符
				String address = StringUtils
						.processStrTo7Length(payContractInfo
								.getResblockAddress());
				mHouseAdd.setText(address);

				// Only strings longer than 10 characters are used: their first 10 characters are
				// kept with dashes turned to slashes, so yyyy-MM-dd HH:mm shows as yyyy/MM/dd.
				// Shorter or null values show as empty.
				String str1 = payContractInfo.getPayLeaseStartTime(), str2 = payContractInfo
						.getPayLeaseEndTime();
				if (str1 != null && str1.length() > 10) {
					str1 = str1.substring(0, 10).replace("-", "/");
				} else {
					str1 = "";
				}

				if (str2 != null && str2.length() > 10) {
					str2 = str2.substring(0, 10).replace("-", "/");
				} else {
					str2 = "";
				}
				mPayDateText.setText(str1 + "-" + str2);
				mLeaseTerm.setText(payContractInfo.getPayMonth() + "个月");
				// The first channel's amounts are shown by default when the channel list has at
				// least one entry.
				if (payContractInfo.getPayChannelList() != null
						&& !payContractInfo.getPayChannelList().isEmpty()) {
				tv_payAmount
						.setText(""
								+ Utils.flatMoney((payContractInfo
										.getPayChannelList().get(0))
										.getPayableAmount()));
				BigDecimal bd = new BigDecimal((payContractInfo
						.getPayChannelList().get(0)).getReductionAmount());
				BigDecimal result = bd.divide(new BigDecimal(100));
				mReduction.setText("减： " + result + " 元");
				}

				List<PayChannel> mChannelList = payContractInfo
						.getPayChannelList();
				// When the channel list is null, no new adapter is built and whatever
				// mPayListAdapter already holds is set on the list.
				if (mChannelList != null) {
					// 刷新支付方式列表
					mPayListAdapter = new PayListAdapter(this,
							R.layout.aa_renter_pay_item, mChannelList);
					mPayListAdapter.setCallback(new Callback() {
						@Override
						public void onChecked(PayChannel payChannel) {
							SelectPaymentMethodActivity.this.payChannel = payChannel;
						}
					});
				}
				mPayListView.setAdapter(mPayListAdapter);
			}
		} else {
			showToast(ro.getMessage());
		}
	}

	private PayChannel payChannel;

	/**
	 * Stores the detail amounts and list for showpop and opens the popup. Every failure path makes
	 * the fee tip clickable again, because the click handler disabled it.
	 */
	private void setPopData(ResultObject ro) {
		if (ro.getCode() == Constant.RESULT_OK) {
			PayDetailSelect payDetailSelect = (PayDetailSelect) ro.getObject();
			if (payDetailSelect != null) {
				// Both values are in hundredths and are only read by showpop.
				payableAmount = payDetailSelect.getPayableAmount();
				reductionAmount = payDetailSelect.getReductionAmount();
				List<PayDetailSelect.PayDetailListEntity> payDetaildataList = payDetailSelect
						.getPayDetailList();
				// payDetailList is refilled in place, and a new adapter is built over it.
				if (payDetaildataList != null) {
					payDetailList.clear();
					payDetailList.addAll(payDetaildataList);
					payDetailAdapter = new PayDetailAdapter(
							SelectPaymentMethodActivity.this, payDetailList);
				}
				showpop();
			} else {
				iv_pay_tip.setClickable(true);
			}
		} else {
			iv_pay_tip.setClickable(true);
			showToast(ro.getMessage());
		}
	}

	/**
	 * Handles the ADD_PAY response. An OK response with no bean only shows the message.
	 */
	private void setJDBuyData(ResultObject ro) {
		if (ro.getCode() == Constant.RESULT_OK) {
			JDBuy jdBuy = (JDBuy) ro.getObject();
			if (jdBuy == null) {
				showToast(ro.getMessage());
				return;
			}

			// isNormal 0 means the server has already settled the payment. Only payResCode 3 then
			// opens the success screen, and any other code shows the message.
			if (jdBuy.getIsNormal() == 0) {
				if (jdBuy.getPayResCode() == 3) {// 支付成功
					Intent intent = new Intent(SelectPaymentMethodActivity.this,
							PaySuccessActivity.class);
					intent.putExtra("money",
							Utils.flatMoney(jdBuy.getPayidAmount()));
					intent.putExtra("payResultTip", jdBuy.getPayResultTip());
					intent.putExtra("contractId", contractId);
					intent.putExtra("isPaidDownPayment", isPaidDownPayment);
					startActivity(intent);
				} else {
					showToast(ro.getMessage());
				}
			} else {
				// Routing uses mPayChannel as last set by the adapter's bindView, which is the
				// selected channel. Codes other than 1 and 2 go to Alipay.
				if(mPayChannel == 1){
					// 使用京东跳H5
					startJDHtml5Activity(jdBuy);
				}else if(mPayChannel == 2){
					// 微信支付
					onWXPay(jdBuy);
				}else{
					// 支付宝支付
					aliPay(jdBuy);
				}
				
			}
		} else {
			showToast(ro.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WeChat API registered in initData.
		wxpe.unregisterApp();
	}

	/**
	 * 返回首页
	 */
	private void goToHomeAc() {
		// Used instead of finish when close_pre_activitys_flag is 3.
		ActivityUtils.toRenterMain(SelectPaymentMethodActivity.this);
	}
}

/*
 * Shows the outcome of a WeChat Pay call. onCreate inflates the result layout with the success
 * panel hidden and the failure text visible, then hands the intent to the WeChat API, which calls
 * back onResp. A successful pay response starts a server query using the pay-info id stored on the
 * application. The listener then either toasts success and closes, or reveals the success panel
 * with the amount, the tip and a contract id that the contract button passes on. A failed pay
 * code, a failed server result or a pay result other than 3 closes the activity.
 */
package com.sydenex.client.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.BTPayResult;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.ac.ContractDetailActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, View.OnClickListener {
	
    private IWXAPI api;
    private MaterialDialog materialDialog;
    private String contractId;
    private RelativeLayout rl_main_wx;
    private Button bt_to_home,bt_to_contract;
    private TextView tv_money,tv_signtip,tv_failed_wx;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.aarenter_activity_paysuccess);
		super.onCreate(savedInstanceState);
		// initView must run first, because initData changes the visibility of views that initView
		// looks up.
		initView();
		initData();
	}
    
    private void initView(){
	   rl_main_wx =(RelativeLayout) findViewById(R.id.rl_main_wx);
   	   bt_to_home=(Button) findViewById(R.id.bt_to_home);
   	   bt_to_contract=(Button) findViewById(R.id.bt_to_contract);	
   	   tv_money=(TextView) findViewById(R.id.tv_money);
   	   tv_signtip=(TextView) findViewById(R.id.tv_signtip);
   	   tv_failed_wx=(TextView) findViewById(R.id.tv_failed_wx);
   	   bt_to_home.setOnClickListener(this);
   	   bt_to_contract.setOnClickListener(this);
       }
    
    private void initData(){
   	   api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
   	   api.handleIntent(getIntent(), this);  
   	   // The screen starts in the failure state; only a confirmed server result in the listener
   	   // switches to the success panel.
   	   rl_main_wx.setVisibility(View.GONE);
   	   tv_failed_wx.setVisibility(View.VISIBLE);   
      }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			// errCode 0 is the success code; cancellation or any error closes the activity without
			// asking the server.
			if (resp.errCode == 0) {
				getPayResult();
			}else{			
				finish();
			}
		}
	} 
	
	//获取支付结果
    private void getPayResult() {
	   showWaitDialog(this);
	   // If no pay-info id is stored, the dialog is closed and the screen stays in its failure
	   // state.
	   String wxPayInfoId =TheApplication.instance.getWxPayInfoId();
	   if (!StringUtils.isNull(wxPayInfoId)) {
		 Map<String, Object> map = new HashMap<String, Object>();
		 map.put("payInfoId", wxPayInfoId);
		 // contractType comes from the operate mode saved by DdbaseManager, so the server looks
		 // the payment up in that mode.
		 map.put("contractType", DdbaseManager.getOperateMode(getApplicationContext()));
		 NetworkUtils.asyncWithServer(this, ConstantUrls.GET_PAYRESULT, map,"WXPay", getListener());
         } else {
		 closeWaitDialog();
         }
    }
    
    public OnNetworkListener getListener() {
		OnNetworkListener mListener = new OnNetworkListener() {

			@Override
			public void onSuccess(final String body, String tag) {
				// Network callbacks switch to the UI thread before touching views, dialogs or
				// toasts.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						closeWaitDialog();
						// If parsing returns null, nothing further happens and the failure text
						// stays on screen.
						ResultObject ro = JsonParse.parseObject(body, BTPayResult.class);
						if(ro!=null){
							if(ro.getCode() == Constant.RESULT_OK){
								BTPayResult pr =(BTPayResult)ro.getObject();
								// Only payResCode 3 leads to a success display; a missing payload
								// or any other code toasts the server message and closes.
								if(pr!=null&&pr.getPayResCode()==3){			
									// A saved WeChat pay state of 1 means a short success toast
									// and close, instead of the full result panel.
									if(SharedPreferenceManager.getInstance(WXPayEntryActivity.this).getWxPayState()==1){
									  Toast.makeText(WXPayEntryActivity.this.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
									  finish();
									}else{
									  rl_main_wx.setVisibility(View.VISIBLE);
									  tv_failed_wx.setVisibility(View.GONE);
									  tv_money.setText("您已成功支付"+Utils.flatMoney(pr.getPayidAmount())+"元");
									  tv_signtip.setText(pr.getPayResultTip());
									  // contractId stays null until this branch runs, and the
									  // contract button passes that value on.
									  contractId =pr.getContractId();
									}	
								}else{
									Toast.makeText(getApplicationContext(), ro.getMessage(), Toast.LENGTH_SHORT).show();	
									finish();
								}
							}else{	
								Toast.makeText(getApplication(), ro.getMessage(), Toast.LENGTH_SHORT).show();	
								finish();
							}
						}
					}
				});
			}
			
			@Override
			public void onFailure(String tag) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A network failure only closes the dialog, leaving the failure text
						// visible.
						closeWaitDialog();
					}
				});
			}

			@Override
			public void onSuccessExt(ResultObject object, String tag) {
				
			}

		};
		return mListener;
	}
 
    @Override
    public void onClick(View view) {
       	switch (view.getId()) {
		case R.id.bt_to_home:
			ActivityUtils.toRenterMain(this);
			break;
		case R.id.bt_to_contract:
			// Opens contract details for the paid contract with userType 2; contractId is null if
			// no success result has arrived.
			Intent intent1 =new Intent(this, ContractDetailActivity.class);
			intent1.putExtra("contractId", contractId);
			intent1.putExtra("userType", 2);
			startActivity(intent1);
		   break;		
		}
     }
    
    //等待进度框
	protected void showWaitDialog(Context context) {
		// This overwrites any earlier dialog reference, so only the most recent dialog can be
		// closed by closeWaitDialog.
		materialDialog = MaterialDialogUtils.showProgressDialog(context);
	}

	//关闭进度框
	public void closeWaitDialog() {
		// The guard makes repeated calls harmless, and clearing the reference stops a later call
		// from dismissing the same dialog twice.
		if (materialDialog != null && materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
	}
}

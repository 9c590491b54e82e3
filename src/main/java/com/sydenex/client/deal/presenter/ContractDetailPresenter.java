/*
 * Sends contract-detail requests for one view and hands each successful response back to it. Each
 * request method clears the shared mFilterMap, fills it with its own parameters, records a tag
 * naming the request and starts an asynchronous call. getParams() exposes that map and getTag()
 * exposes that tag. All requests share one listener, built lazily by getListener(), which passes
 * each result through updateUI to the view's refreshData along with its tag, so the view tells
 * responses apart by tag. Failures are not reported to the view.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.os.Handler;

import com.sydenex.client.common.bean.ContractDetail;
import com.sydenex.client.common.bean.CopyWriting;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.view.ContractDetailView;
import com.sydenex.commons.DataParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * contract detail view presenter
 */
public class ContractDetailPresenter extends BasePresenter {

	private Context mCtx;
	private ContractDetailView contractDetailView;
	private String mTag;
	private OnNetworkListener mListener;
	public ContractDetailPresenter(ContractDetailView contractDetailView, Context mCtx) {
		this.contractDetailView = contractDetailView;
		this.mCtx = mCtx;
		// The map and handler are created here, so they exist before any request method clears or
		// fills the map.
		mFilterMap = new HashMap<String, Object>();
		mHandler = new Handler();
	}
	
	public void getContractDetail(int userType,String contractId){
		mFilterMap.clear();
		mFilterMap.put("userType", userType);
		mFilterMap.put("contractId", contractId);
		setTag("CONTRACT_DETAIL");
		asyncWithServerExt(ConstantUrls.CONTRACT_DETAIL, ContractDetail.class, getListener(),false);
	}
	
	public void toInvalid(String contractId){
		mFilterMap.clear();
		mFilterMap.put("contractId", contractId);
		setTag("TAG_TOINVALID");
		asyncWithServer(ConstantUrls.TOINVALID,getListener());
	}
	
	/**
	 * 提交支付信息。
	 */
	public void addPayInfo(HashMap<String,Object> map){
		setTag("ADD_PAY");
		// This request starts from resetParams() instead of clearing the map. putAll then copies
		// every entry of the caller's map, replacing any value already stored under the same key.
		resetParams();
		mFilterMap.putAll(map);
		asyncWithServerExt(ConstantUrls.ADD_PAY_V2,JDBuy.class,getListener(),false);
		
	}
	
	public void copyWriting(String contractId){
		mFilterMap.clear();
		mFilterMap.put("key", "blanknote_break_off");
		setTag("TAG_COPY_WRITING");
		asyncWithServerExt(ConstantUrls.COPYWRITING, CopyWriting.class, getListener(), false);
	}
	
	public void checkDeliveryInfo(String contractId){
		mFilterMap.clear();
		mFilterMap.put("contractId", contractId);
		setTag("TAG_DELIVERY");
		asyncWithServerExt(ConstantUrls.CHECKDELIVERYINFO, CopyWriting.class, getListener(), false);
	}
	
	public void breakOffFlag(String contractId){
		mFilterMap.clear();
		mFilterMap.put("contractId", contractId);
		setTag("TAG_BREAKOFFFLAG");
		asyncWithServerExt(ConstantUrls.BREAKOFFFLAG, CopyWriting.class, getListener(), false);
	}

	@Override
	public HashMap<String, Object> getParams() {
		return mFilterMap;
	}

	@Override
	public Context getContext() {
		return mCtx;
	}

	@Override
	public void setContext(Context ctx) {
		mCtx = ctx;
	}

	@Override
	public void setTag(String tag) {
		mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		// The listener is built once and reused, so every request of this presenter reports
		// through the same instance.
		if(mListener == null){
			mListener = new OnNetworkListener() {
				
				@Override
				public void onSuccessExt(final ResultObject object, final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							contractDetailView.refreshData(object, tag);
						}
					});
				}
				
				@Override
				public void onSuccess(final String body, final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							// The raw body is parsed inside the Runnable given to updateUI into a
							// ResultObject without a target class, so the view receives the same
							// type as it does from onSuccessExt.
							ResultObject object = DataParse.parseNoClz(body);
							contractDetailView.refreshData(object, tag);
						}
					});
				}
				
				@Override
				public void onFailure(String tag) {
					
				}
			};
		}
		return mListener;
	}

}

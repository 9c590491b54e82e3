/*
 * Loads the user's coupon list page by page, redeems a coupon by code and marks coupons as read,
 * reporting to a view that implements ICouponView. Requests share mKeyMap, which each method
 * clears before filling, and the tag set just before the call comes back with the response so the
 * listener can route it. mPage tracks the last page asked for: getTicketList restarts at page 1,
 * getNextPage advances it, and a failed next-page response moves it back.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.CouponTicket;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.view.ICouponView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class CouponPresenter extends BasePresenter{

	private final String TAG_GET_TICKET_LIST = "tagTicketList";
	private final String TAG_GET_TICKET_BYCODE = "tagTicketByCode";
	private final String TAG_GET_NEXT_PAGE = "tagTicketNext";
    /**
     * 端对端优惠券的有效期管理模块异步交互
     */
    public static final String DDCOUPON_READ = "ddcoupon_read";
	
	private Context mContext;
	private OnNetworkListener mListener;
	private String mTag;
	private int mPage;
	/**
	 * Time of the last accepted getNextPage call in milliseconds. It starts at zero, so the first
	 * call always passes the one-second check.
	 */
	private long mLastTime;
	
	public void getTicketList(){
		setTag(TAG_GET_TICKET_LIST);
		mPage = 1;
		mKeyMap.clear();
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("pageNo", mPage);
		asyncWithServerExt(ConstantUrls.GET_TICKET_LIST, CouponTicket.class, getListener(),true,"dataList");
		getView().showLoadingDlg();
	}

	public void getTicketByCode(String  code){
		setTag(TAG_GET_TICKET_BYCODE);
		mKeyMap.clear();
		mKeyMap.put("redeemCode", code);
		asyncWithServerExt(ConstantUrls.GET_TICKET_BYCODE, CouponTicket.class, getListener(),true,"dataList");
		getView().showLoadingDlg();
		
	}
	
	public void getNextPage(){
		long curTime = System.currentTimeMillis();
		// ignore requests fired within one second of the previous one
		if(Math.abs(curTime-mLastTime)<1000)return;
		mLastTime = curTime;
		setTag(TAG_GET_NEXT_PAGE);
		// The page advances before the request is sent and is moved back when the response
		// fails.
		mPage++;
		mKeyMap.clear();
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		asyncWithServerExt(ConstantUrls.GET_TICKET_LIST, CouponTicket.class, getListener(),true,"dataList");
	}

    public void modDDCouponRead(){
        mKeyMap.clear();
        setTag(DDCOUPON_READ);
        asyncWithServer(ConstantUrls.MOD_DDCOUPON_READ, getListener());
    }
	
	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void setContext(Context ctx) {
		mContext = ctx;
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
		if(null == mListener){
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccessExt(final ResultObject object,final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							getView().hideLoadingDlg();
							// A failed first-page load only hides the dialog; no message is shown
							// for it.
							if(tag.equalsIgnoreCase(TAG_GET_TICKET_LIST) && object.getSuccess()){
								((ICouponView)getView()).refreshCouponList(object.getObject());
							}
							if(tag.equalsIgnoreCase(TAG_GET_TICKET_BYCODE)){
								if(object.getSuccess()){
									getView().showErrInfo("\u5151\u6362\u6210\u529f",tag);
									// Reloading resets mPage to 1, replaces the list on success
									// and changes the tag to TAG_GET_TICKET_LIST for the next
									// response.
									getTicketList();
								}else{
									getView().showErrInfo(object.getMessage(),tag);
								}
							}
							if(tag.equalsIgnoreCase(TAG_GET_NEXT_PAGE)){
								if(object.getSuccess()){
								    ((ICouponView)getView()).appendCouponList(object.getObject());
								}else{
									// Example: pages 1 and 2 are loaded, getNextPage asks for page
									// 3 and the request fails, so mPage goes back to 2 and the
									// next call asks for page 3 again.
									mPage--;
									getView().showErrInfo(object.getMessage(),tag);
								}
							}
						}
					});
				}
				
				@Override
				public void onSuccess(final String body,final String tag) {

                    if (DDCOUPON_READ.equals(tag)) {
                        // Only the read-marking response is handled here. Its body is parsed
                        // before updateUI is called, and the Runnable then passes it to
                        // refreshView.
                        final ResultObject ro = JsonParse.parseNoClz(body);
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                mIView.refreshView(ro, tag);
                            }
                        });
                    }
				}
				
				@Override
				public void onFailure(final String tag) {
					// The page is moved back here, before the Runnable is handed to updateUI, so a
					// later getNextPage already sees the corrected number.
					if(tag.equalsIgnoreCase(TAG_GET_NEXT_PAGE)){
						mPage--;
					}
					updateUI(new Runnable() {
						@Override
						public void run() {
							getView().hideLoadingDlg();
							getView().showErrInfo("\u52a0\u8f7d\u5931\u8d25", tag);
						}
					});
				}
			};
		}
		return mListener;
	}

}

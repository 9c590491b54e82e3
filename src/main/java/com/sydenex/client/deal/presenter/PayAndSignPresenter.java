/*
 * Loads paged pay or sign contract lists, chosen by type, plus a red point flag, and feeds the
 * results into the IPayAndSignView. Each search encodes its kind and page number into the tag. The
 * shared listener routes responses by substrings of that tag and posts the view work through
 * mHandler. Pay and sign results accumulate across pages in payList and signList, so callers set
 * the page with setPagePay or setPageSign before each search. isLoading is raised when a request
 * starts and lowered when its response is handled.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.util.Log;

import com.sydenex.client.common.bean.PayOrSign;
import com.sydenex.client.common.bean.PointFlagInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.view.IPayAndSignView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayAndSignPresenter extends BasePresenter {
	private String tag;
	private IPayAndSignView mView;
	private Context mCtx;
	/**
	 * Selects which list searchListDatas requests; any value other than 2 or 3 sends no list
	 * request.
	 */
	private int type;// 2签约 3对应下的支付
	private int pagePay = 1;
	private int pageSign = 1;
	/**
	 * Fixed page size of 4 rows, sent with every list request.
	 */
	private int pageSize = 4;
	private boolean isLoading;
	private OnNetworkListener mListener;
	private List<PayOrSign> payList = new ArrayList<PayOrSign>();
	private List<PayOrSign> signList = new ArrayList<PayOrSign>();

	public PayAndSignPresenter(IPayAndSignView view) {
		this.mView = view;
		setIsLoading(false);
	}

	public void searchListDatas() {
		setIsLoading(true);
		resetParams();

		// Type 3 requests the pay list and type 2 the sign list; any other type only raises
		// isLoading and resets the parameters.
		if (getType() == 3) {
			// The loading dialog is shown only for page 1, so later pages load without it.
			if (pagePay == 1) {
				updateUI(new Runnable() {
					@Override
					public void run() {
						mView.showLoadingDlg();
					}
				});
			}
			// The suffix replaces any earlier suffix on the current tag, so the listener routes
			// responses with contains() and not equals().
			setTag(baseTag() + "_Contract_PayPageNo_"
					+ pagePay);
			mKeyMap.put("pageNo", pagePay);
			mKeyMap.put("pageSize", pageSize);
			asyncWithServer(ConstantUrls.GET_TOPAYLIST, null);
			updateUI(new Runnable() {

				@Override
				public void run() {
					mView.refreshPayTitle();
				}
			});
		} else if (getType() == 2) {
			if (pageSign == 1) {
				updateUI(new Runnable() {
					@Override
					public void run() {
						mView.showLoadingDlg();
					}
				});
			}
			// Worked example: with a current tag "X_Contract_PayPageNo_2", baseTag() yields "X",
			// and pageSign 1 gives the tag "X_Contract_SignPageNo_1".
			setTag(baseTag() + "_Contract_SignPageNo_"
					+ pageSign);
			mKeyMap.put("pageNo", pageSign);
			mKeyMap.put("pageSize", pageSize);
			asyncWithServer(ConstantUrls.GET_SIGNINGLIST, null);
			updateUI(new Runnable() {

				@Override
				public void run() {
					mView.refreshSignTitle();
				}
			});
		}

	}

	public void searchRedPointFlag() {
		setIsLoading(true);
		// The same prefix handling applies: the tag "X_Contract_SignPageNo_3" becomes
		// "X_RedPoint".
		setTag(baseTag() + "_RedPoint");
		asyncWithServer(ConstantUrls.GET_REDPOINTFLAG, null);
	}

	@Override
	public OnNetworkListener getListener() {
		if (null == mListener) {
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccess(final String body, final String tag) {
					Log.i("aa", body);
					/**
					 * 对应贷列表
					 */
					if (tag.contains("Contract")) {

						// The casts below assume the result object holds a map with a "list" entry
						// and an Integer "count", built from the body's "contractList" and
						// "count".
						final ResultObject ro = JsonParse.parseListWithTotal(
								body, "contractList", PayOrSign.class, "count");
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								setIsLoading(false);
								mView.hideLoadingDlg();
								// A non-OK code shows the server message and leaves both lists
								// unchanged.
								if (ro.getCode() != Constant.RESULT_OK) {
									mView.showErrInfo(ro.getMessage());
								} else {
									Map<String, Object> listAndStr = (Map<String, Object>) ro
											.getObject();
									List<PayOrSign> listEvery = (List<PayOrSign>) listAndStr
											.get("list");
									int totalCount = (Integer) listAndStr
											.get("count");
									/**
									 * 加载待付列表
									 */
									if (getType() == 3 && tag.contains("_Contract_PayPageNo_")) {
										// A zero total or an empty page appends nothing, but the
										// view still refreshes with the list so far and the
										// reported total.
										if (totalCount != 0 && listEvery != null
												&& listEvery.size() != 0) {
											payList.addAll(listEvery);
										}
										mView.refreshPayList(payList,
												totalCount);
										/**
										 * 加载待签约列表
										 */
									} else if (getType() == 2 && tag.contains("_Contract_SignPageNo_")) {
										if (totalCount != 0 && listEvery != null
												&& listEvery.size() != 0) {
											signList.addAll(listEvery);
										}
										mView.refreshSignList(signList,
												totalCount);
									}
								}
							}
						});
					}
					/**
					 * 请求缴费状态红点
					 */
					if (tag.contains("RedPoint")) {
						// This branch is independent of the Contract one, so a tag containing both
						// substrings runs both. On a non-OK code it only lowers isLoading and
						// hides the dialog.
						final ResultObject ro = JsonParse.parseObject(body,
								PointFlagInfo.class);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								setIsLoading(false);
								mView.hideLoadingDlg();
								if (ro.getCode() == Constant.RESULT_OK) {
									PointFlagInfo pointFlagInfo = (PointFlagInfo) ro
											.getObject();
									int redPointFlag = pointFlagInfo
											.getRedPointFlag();
									mView.refreshRedPoint(redPointFlag);
								}

							}
						});
					}
				}

				@Override
				public void onFailure(String tag) {

				}

				@Override
				public void onSuccessExt(ResultObject object, String tag) {
				}
			};
		}
		return mListener;
	}

	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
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
		this.tag = tag;

	}

	@Override
	public String getTag() {
		return tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsLoading(boolean tag) {
		isLoading = tag;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setPageSign(int pageSign) {
		this.pageSign = pageSign;
	}

	public void setPagePay(int pagePay) {
		this.pagePay = pagePay;
	}

	public int getPageSign() {
		return pageSign;
	}

	public int getPagePay() {
		return pagePay;
	}

	/**
	 * Both lists only ever grow through addAll, so this must run before reloading from page 1 to
	 * avoid duplicate rows.
	 */
	public void clearTwoList() {
		payList.clear();
		signList.clear();
	}

	/**
	 * Returns the prefix before the earlier of "_Contract_" or "_RedPoint". For example,
	 * "A_RedPoint" gives "A", and a tag with neither marker is returned whole. A null tag stays
	 * null, and concatenation in the callers turns it into the text "null".
	 */
	private String baseTag() {
		String t = getTag();
		if (t == null) {
			return null;
		}
		int i = t.indexOf("_Contract_");
		int j = t.indexOf("_RedPoint");
		// Picks the earlier marker when both occur: in "A_RedPoint_Contract_x", j is 1 and i is
		// 10, so the cut falls at 1 and the result is "A".
		if (j >= 0 && (i < 0 || j < i)) {
			i = j;
		}
		return i >= 0 ? t.substring(0, i) : t;
	}
}

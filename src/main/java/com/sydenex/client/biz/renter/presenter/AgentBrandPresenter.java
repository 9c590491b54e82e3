/*
 * Loads the agent list page by page from the shop-list endpoint and hands each result to an
 * IAgentBrandView. getAgentList restarts at page 1 and shows a loading dialog, while getNextPage
 * requests the following page. Both share one lazily created listener that tells the replies apart
 * by request tag. A first-page reply replaces mListData, a next-page reply appends to it, and a
 * failed next page rolls mPage back so the same page is requested again.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.biz.renter.view.IAgentBrandView;
import com.sydenex.client.common.bean.AgentList;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentBrandPresenter extends BasePresenter {
	private final String TAG_GET_AGENT_LIST = "tag_getAgentList";
	private final String TAG_GET_AGENT_NEXT = "tag_getAgentList_next";
	private OnNetworkListener mListener;
	private Context mContext;
	private String mTag;
	private IAgentBrandView mIView;
	private int mPage;
	/**
	 * Every agent loaded so far, in page order.
	 */
	private List<AgentList> mListData;

	public AgentBrandPresenter(Context context, IAgentBrandView iview) {
		super();
		mContext = context;
		mIView = iview;
		mPage = 1;
		mListData = new ArrayList<AgentList>();
	}

	public void getAgentList() {
		mPage = 1;
		// The pageSize set here stays in mKeyMap; getNextPage changes only pageNo, so later pages
		// reuse it.
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		NetworkUtils.asyncWithServerExt(mContext,
				ConstantUrls.URL_GET_SHOP_LIST, mKeyMap, TAG_GET_AGENT_LIST,
				getListener(), AgentList.class, true, "dataList");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mIView.showLoadingDlg();
			}
		});

	}

	public void getNextPage() {
		// Incremented before the request. If it fails, the listener subtracts one again: with
		// mPage at 1, a failed load of page 2 leaves mPage at 1, so the next call asks for page 2
		// again.
		mPage += 1;
		mKeyMap.put("pageNo", mPage);
		NetworkUtils.asyncWithServerExt(mContext,
				ConstantUrls.URL_GET_SHOP_LIST, mKeyMap, TAG_GET_AGENT_NEXT,
				getListener(), AgentList.class, true, "dataList");
	}

	@Override
	public HashMap<String, Object> getParams() {
		return null;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void setContext(Context context) {
		mContext = context;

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
		if (mListener == null) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(String result, String tag) {

				}

				@Override
				public void onFailure(String tag) {
					// Only next-page failures undo the increment, since the first page always
					// restarts from 1; the dialog is hidden for either tag.
					if (TAG_GET_AGENT_NEXT.equalsIgnoreCase(tag)) {
						mPage -= 1;
					}
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							mIView.hideLoadingDlg();
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject result, final String tag) {
					if (tag.equalsIgnoreCase(TAG_GET_AGENT_LIST)) {
						if (result.getSuccess()) {
							final List<AgentList> list = (List<AgentList>) result
									.getObject();
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									mListData.clear();
									mListData.addAll(list);
									mIView.showAgentList(list);
									mIView.hideLoadingDlg();
								}
							});

						} else {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									mIView.hideLoadingDlg();
									mIView.showErrInfo(result.getMessage(), tag);
								}
							});
						}
					}
					if (tag.equalsIgnoreCase(TAG_GET_AGENT_NEXT)) {
						if (result.getSuccess()) {
							final List<AgentList> list = (List<AgentList>) result
									.getObject();
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									mListData.addAll(list);
									// The whole accumulated list is passed, not just the new page.
									mIView.showAgentList(mListData);
								}
							});

						} else {
							// A rejected next page is rolled back like a network failure, but no
							// error is shown.
							mPage -= 1;
						}
					}
				}
			};
		}
		return mListener;
	}

}

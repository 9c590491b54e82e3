/*
 * Presenter for a paged rental-listing screen: each public query method edits a shared filter map
 * and a page number, sends a list request, and posts a loading dialog to the view, while one
 * lazily built listener handles the replies. Filter conditions build up across calls because
 * mFilterMap is kept and nested in mKeyMap under "filter", so each request sends every condition
 * set earlier unless a method removes it. First-page requests and page-advance requests carry
 * different transaction tags; the listener replaces the list on the first kind and appends on the
 * second. A separate request fetches the district and subway choices, which parseAreaJson parses
 * locally.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.view.IAgentListView;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentLtPresenter extends BasePresenter
{
	private IAgentListView mIHouseView;
	private Context mCtx;
	private int mCityId;
	private OnNetworkListener mListener;
	/**
	 * Number of the last requested page, starting at 1; getNextPage raises it before its request
	 * is sent, and it is lowered again when that request fails.
	 */
	private int mPage;
	private String mTag;
	/**
	 * Rows shown by the view; a first-page reply replaces them and a next-page reply extends them,
	 * and getTotalNum reports their count.
	 */
	private List<RentExt> mHouseListData = new ArrayList<RentExt>();// house
																	// list

	// transactions
	private final String TRANSACTION_FIRST_HOUSELIST = "first_houselist";
	/**
	 * Tags sent with each request and compared, ignoring case, in the listener to decide whether a
	 * reply replaces the list, extends it, or carries area choices.
	 */
	private final String TRANSACTION_NEXT_HOUSELIST = "newpage_houselist";
	private final String TRANSACTION_SUBWAY_CIRCLE = "subway_circle";


	/**
	 * construction with context & house list view
	 * 
	 * @param ctx
	 *            application context
	 * @param view
	 *            interface
	 */
	public AgentLtPresenter(Context ctx, IAgentListView view)
	{
		mCtx = ctx;
		mIHouseView = view;
		// The city id is read once here and every list request sends this stored value, while
		// getAreaDataFromSvr reads the city again from the application.
		mCityId = DdbaseManager.getCityId(ctx);		
		mPage = 1;
	}

	public int getTotalNum()
	{
		// Counts the rows loaded so far, not the server total, which is passed separately to
		// refreshHouseList.
		return mHouseListData.size();
	}

	/**
	 * getHouseList:get rent houselist and update ui
	 */
	public void getHouseList()
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);

		// Coordinates are written only when both longitude and latitude are above zero; otherwise
		// no lng/lat is written here and any values put by an earlier call stay in the filter.
		BDLocation currentLocation = GatewayUtils.getInstance().getLocation();
		if (currentLocation != null)
		{
			double dPositionX = currentLocation.getLongitude();
			double dPositionY = currentLocation.getLatitude();
			if (dPositionX > 0 && dPositionY > 0)
			{
				mFilterMap.put("lng", dPositionX);
				mFilterMap.put("lat", dPositionY);
			}
		}
		mFilterMap.put("cityId", mCityId);
		// publisherType 4 and sortType 0 are set on every call, so a sort chosen earlier through
		// setOrderType is reset to 0.
		mFilterMap.put("publisherType", 4);
		mFilterMap.put("sortType", 0);
		// The filter map is stored by reference, so later changes to mFilterMap reach mKeyMap
		// without putting it again.
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		// The loading dialog is posted through mHandler; the listener hides it when the first-page
		// reply or failure arrives.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}
	/**
	 * 获取特定经纪人的房源列表
	 */
	public void getHouseList(String brokerID)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);


		BDLocation currentLocation = GatewayUtils.getInstance().getLocation();
		if (currentLocation != null)
		{
			double dPositionX = currentLocation.getLongitude();
			double dPositionY = currentLocation.getLatitude();
			if (dPositionX > 0 && dPositionY > 0)
			{
				mFilterMap.put("lng", dPositionX);
				mFilterMap.put("lat", dPositionY);
			}
		}
		mFilterMap.put("cityId", mCityId);
		// Same request as getHouseList() plus publisherId, which no method in this class removes,
		// so it stays on later requests.
		mFilterMap.put("publisherId",brokerID);
		mFilterMap.put("publisherType", 4);
		mFilterMap.put("sortType", 0);
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");


		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * get current page of retrieved data
	 * 
	 * @return
	 */
	public int getPage()
	{
		return mPage;
	}

	/**
	 * get next page of house data
	 */
	public void getNextPage()
	{
		// The page is advanced before the reply arrives; a failed request steps it back.
		mPage++;
		mKeyMap.put("pageNo", mPage);
		// Resends the whole mKeyMap from the last first-page request, so filters and pageSize must
		// already be in it; after a first load, for example, mPage goes from 1 to 2 and only
		// pageNo changes.
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_NEXT_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");
	}

	/**
	 * reload the house data list from the first page with the current conditions
	 */
	public void refreshHouseList()
	{
		mPage = 1;

		mKeyMap.put("pageNo", mPage);
		// Sends the stored conditions unchanged except for pageNo.
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * get survey of the available areas in current city
	 */
	public void getAreaDataFromSvr()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// A separate map is built so the area request carries no paging or list filters.
		map.put("cityId", DdbaseManager.getCityId(TheApplication.instance));
		
		// Uses the plain asyncWithServer call, so the reply arrives in onSuccess as a raw string
		// rather than in onSuccessExt.
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_KEYWORD_SEARCH_URL, map, TRANSACTION_SUBWAY_CIRCLE, getListener());
	}

	/**
	 * get area choices and the filter of "不限"
	 */
	public void getHouseWithoutAreaChoice()
	{
		clearAreaChoices();

		// Only the area keys are cleared; pageSize and the nested filter are not set here, so this
		// call depends on an earlier request having put them into mKeyMap.
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mFilterMap.put("cityId", mCityId);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * 
	 * @param districtName
	 * @param districtId
	 */
	public void getAreaDistrictById(String districtName, String districtId)
	{
		// Area choices exclude each other: clearing first means that choosing a district drops any
		// bizcircle, subway or distance condition set before; districtName is accepted but not
		// sent.
		clearAreaChoices();

		mFilterMap.put("districtId", districtId);

		mFilterMap.put("cityId", mCityId);

		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * 
	 * @param bizcircleName
	 * @param districtId
	 * @param bizcircleId
	 */
	public void getAreaBussiness(String bizcircleName, String districtId, String bizcircleId)
	{
		clearAreaChoices();

		mFilterMap.put("districtId", districtId);
		mFilterMap.put("bizcircleId", bizcircleId);

		mFilterMap.put("cityId", mCityId);

		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * 
	 * @param lineId
	 * @param stationId
	 */
	public void getAreaSubWay(String lineId, String stationId)
	{
		clearAreaChoices();

		// A null or empty id leaves that key out, so a line chosen without a station filters by
		// line only.
		if (lineId != null && lineId.length() > 0)
		{
			mFilterMap.put("subwayLine", lineId);
		}

		if (stationId != null && stationId.length() > 0)
		{
			mFilterMap.put("subwayStation", stationId);
		}

		mFilterMap.put("cityId", mCityId);

		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * 
	 * @param distance
	 */
	public void getAreaNear(int distance)
	{
		clearAreaChoices();

		// The distance is sent as a string, so 1000 becomes "1000"; 0 or less sends no distance.
		if (distance > 0)
		{
			mFilterMap.put("distance", String.valueOf(distance));
		}
		else
		{
			mFilterMap.remove("distance");
		}

		mFilterMap.put("cityId", mCityId);

		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * clearAreaChoices:clear the selected choices of area.
	 * 
	 *       called before a new area filter condition is applied
	 */
	private void clearAreaChoices()
	{
		mFilterMap.remove("districtId");
		mFilterMap.remove("bizcircleId");
		mFilterMap.remove("subwayLine");
		mFilterMap.remove("subwayStation");
		mFilterMap.remove("districtName");
		mFilterMap.remove("bizcircleName");
		mFilterMap.remove("distance");
	}

	/**
	 * 
	 * @param startBound
	 * @param endBound
	 *            0 means no upper bound
	 */
	public void setRentRange(int startBound, int endBound)
	{
		// Both bounds are multiplied by 100 before sending, so 1500 to 3000 becomes minRent 150000
		// and maxRent 300000; endBound 0 drops maxRent, while minRent is always sent, including 0.
		if (endBound == 0)
		{
			mFilterMap.remove("maxRent");
		}
		else
		{
			mFilterMap.put("maxRent", endBound * 100);
		}
		mFilterMap.put("minRent", startBound * 100);
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * 
	 * @param aparts
	 */
	public void setHouseTypes(List<Integer> aparts)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);

		// roomCounts is rebuilt on each call: the input is copied, the first element equal to 0 is
		// removed by value (Integer.valueOf selects remove(Object), not remove(int)), and the key
		// is sent only if elements remain, so [0, 2, 3] sends [2, 3] and [0] sends nothing.
		mFilterMap.remove("roomCounts");
		if (aparts != null && aparts.size() > 0)
		{
			List<Integer> list = new ArrayList<Integer>();
			list.addAll(aparts);
			list.remove(Integer.valueOf(0));
			if (list.size() > 0)
			{
				mFilterMap.put("roomCounts", list);
			}
		}
		
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * maps the selected sort option to the server's sortType
	 *
	 * @param sortType
	 *            :0, 1, 2, 3, 4, 5; any other value removes the sort type
	 */
	public void setOrderType(int sortType)
	{
		// Maps UI positions to server codes: 0 to 0, 1 to 6, 2 to 3, 3 to 2, 4 to 1 and 5 to 4;
		// any other value removes sortType, so no sort is sent.
		switch (sortType)
		{
		case 0:
		{
			mFilterMap.put("sortType", 0);
			break;
		}

		case 1:
		{
			mFilterMap.put("sortType", 6);
			break;
		}

		case 2:
		{
			mFilterMap.put("sortType", 3);
			break;
		}

		case 3:
		{
			mFilterMap.put("sortType", 2);
			break;
		}

		case 4:
		{
			mFilterMap.put("sortType", 1);
			break;
		}

		case 5:
		{
			mFilterMap.put("sortType", 4);
			break;
		}

		default:
		{
			mFilterMap.remove("sortType");
			break;
		}
		}

		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
				getListener(), RentExt.class,true,"houseList");

		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	/**
	 * get the more selection list. the following source data type is needed :
	 * 
	 * HashMap : key: field type, for example : isFitment, bValue : List<?>:
	 * selections.
	 * 
	 * @param cdata
	 */
	public void setMoreChoices(HashMap<String, Object> cdata)
	{
		// reset values
		removeMoreExtValues();

		// With null input the extra keys are still removed, but no request is sent and no dialog
		// is shown.
		if (cdata != null)
		{
			// putAll can overwrite any key, including cityId or sortType. pageNo is reset to
			// the first page.
			mFilterMap.putAll(cdata);
			mPage = 1;
			mKeyMap.put("pageNo", mPage);

			NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST,
					getListener(), RentExt.class,true,"houseList");
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mIHouseView.showLoadingDlg();
				}
			});
		}
	}

	/**
	 * Removes the fixed set of extra-option keys, so options deselected since the last
	 * setMoreChoices call are not sent again.
	 */
	private void removeMoreExtValues()
	{
		mFilterMap.remove("canInType");
		mFilterMap.remove("canInDate");
		
		mFilterMap.remove("rentType");
		
		mFilterMap.remove("roomTypeString");
		mFilterMap.remove("isAnyTime");

		// fitment
		mFilterMap.remove("fitmentType");

		// all appliance
		mFilterMap.remove("isAllAppliance");
		mFilterMap.remove("isNew");

		// 特色标签
		mFilterMap.remove("houseTagList");

		// toilet independent
		mFilterMap.remove("isIndependentToilet");
		mFilterMap.remove("isIndependentBalcony");
	}

	/**
	 * @return the request parameters
	 */
	@Override
	public HashMap<String, Object> getParams()
	{
		// Returns the live request map, with the nested filter, which later calls go on changing.
		return mKeyMap;
	}

	@Override
	public Context getContext()
	{
		return mCtx;
	}

	@Override
	public void setContext(Context ctx)
	{
		mCtx = ctx;
	}

	@Override
	public void setTag(String tag)
	{
		mTag = tag;
	}

	@Override
	public String getTag()
	{
		return mTag;
	}

	@Override
	public OnNetworkListener getListener()
	{
		// The listener is built once and cached, so every request from this presenter shares it
		// and its access to mPage and mHouseListData.
		if (mListener == null)
		{
			mListener = new OnNetworkListener()
			{
				@Override
				public void onSuccess(final String strResponse, String tag)
				{
					// Only the area request is handled here; list replies come through
					// onSuccessExt.
					if (tag.equalsIgnoreCase(TRANSACTION_SUBWAY_CIRCLE) && strResponse != null)
					{
						final ResultObject result = parseAreaJson(strResponse);
						{
							if (result.getSuccess())
							{
								mHandler.post(new Runnable()
								{								
									@Override
									public void run()
									{
										mIHouseView.refreshAreaListData(result.getObject());
									}
								});		
							}
						}	
					}
				}

				@Override
				public void onFailure(String tag)
				{
					// A failed next-page request steps mPage back so the next attempt asks for the
					// same page again.
					if (tag.equalsIgnoreCase(TRANSACTION_NEXT_HOUSELIST) && mPage > 1)
					{
						mPage--;
					}
					// Only first-page requests show the loading dialog, so only a failed
					// first-page request hides it here.
					if (tag.equalsIgnoreCase(TRANSACTION_FIRST_HOUSELIST))
					{
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								mIHouseView.hideLoadingDlg();
							}
						});
					}
				}

				@Override
				public void onSuccessExt(final ResultObject object, String tag)
				{
					if (tag.equalsIgnoreCase(TRANSACTION_FIRST_HOUSELIST))
					{
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (object.getSuccess())
								{
									// An empty result clears the existing list in place; a
									// non-empty one replaces the field with the reply's own list,
									// which later next-page replies append to.
									List<RentExt> tmpList = (ArrayList<RentExt>) object.getObject();
									if (tmpList.size() == 0)
									{
										mHouseListData.clear();
									}
									else
									{
										mHouseListData = (ArrayList<RentExt>) object.getObject();
									}
									mIHouseView.refreshHouseList(mHouseListData,object.getTotal());
								}
								// The dialog is hidden and the view scrolled to the top even when
								// the reply reports failure.
								mIHouseView.hideLoadingDlg();
								mIHouseView.scrollToFirstItem();
							}
						});
					}
					if (tag.equalsIgnoreCase(TRANSACTION_NEXT_HOUSELIST))
					{
								mHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										mIHouseView.hideLoadingDlg();
										if (object.getSuccess())
										{
											ArrayList<RentExt>list= (ArrayList<RentExt>) object.getObject();
											mHouseListData.addAll(list);
											mIHouseView.refreshHouseList(mHouseListData,object.getTotal());
											// An empty page marks the end: a notice that no more
											// listings exist is shown and hidden after 2000 ms,
											// and the view is still refreshed with its unchanged
											// rows.
											if(list.size()==0) {
												mIHouseView.showSuccessWindow("没有更多房源了。");
												mHandler.postDelayed(new Runnable() {
													@Override
													public void run() {
														mIHouseView.hideSuccessWindow();
														return;
													}
												}, 2000);
											}
										}
										else if (mPage > 1)
										{
											// A reply that reports failure steps the page back,
											// the same way onFailure does.
											mPage--;
										}
									}
								});

					}
				}
			};
		}
		return mListener;
	}

	/**
	 * Parses the area reply: success requires the code "100000"; then districtList and
	 * subwayLineList under data are each converted to TabArea lists.
	 */
	private ResultObject parseAreaJson(String strJson)
	{
		ResultObject resultObject = new ResultObject();

		@SuppressWarnings("unchecked")
		Map<String, Object> jsonObject = (Map<String, Object>) JSON.parseObject(strJson);
		Integer code = (Integer) jsonObject.get("code");
		String strMsg = (String) jsonObject.get("message");
		resultObject.setCode(code);
		resultObject.setMessage(strMsg);
		// The code is compared as text, so a reply with code 100001 gives success false with only
		// code and message filled in.
		if (code.toString().equalsIgnoreCase("100000"))
		{
			resultObject.setSuccess(true);
			@SuppressWarnings("unchecked")
			Map<String, Object> dataDic = (Map<String, Object>) jsonObject.get("data");
			String strSubArea = dataDic.get("districtList").toString();
			String strSubSubway = dataDic.get("subwayLineList").toString();
			// districtList & subwayLineList
			List<?> listDistrict = JSON.parseArray(strSubArea, TabArea.class);
			List<?> listSub = JSON.parseArray(strSubSubway, TabArea.class);
			// Non-null lists are added in order, so index 0 holds districts and index 1 subway
			// lines when both parse; a null district list would move subway lines to index 0.
			ArrayList<List<?>> array = new ArrayList<List<?>>();
			if (listDistrict != null)
				array.add(listDistrict);
			if (listSub != null)
				array.add(listSub);

			resultObject.setObject(array);

		}
		else
		{
			resultObject.setSuccess(false);
		}

		return resultObject;
	}

}

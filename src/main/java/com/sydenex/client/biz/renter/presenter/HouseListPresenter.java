/*
 * Drives a rental house list screen: each public method edits a shared filter map, resets or
 * advances the page counter, sends an asynchronous request tagged with a transaction name, and
 * posts view updates through a Handler. mKeyMap is the request body and holds mFilterMap under
 * "filter", so a filter set by one call stays in force for later calls until a method clears or
 * removes it. The callbacks onSuccess, onSuccessExt and onFailure branch on the tag, parse the
 * body, and replace or extend mHouseListData. Area, price and layout changes also record the
 * current search through saveContinueSearch, using mPoint and its two type fields set by the area
 * methods.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.common.bean.BulletScreen;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListPresenter implements IHouseListPresenter, OnNetworkListener
{

	private String TAG = "Renter/HouseListPresenter";

	private Context mCtx;
	private IHouseListView mIHouseView;
	/**
	 * Request body for the paged list calls: pageNo, pageSize and "filter", which points at
	 * mFilterMap itself, so a key added to mFilterMap after that put still goes out with the
	 * request.
	 */
	private HashMap<String, Object> mKeyMap = new HashMap<String, Object>();
	/**
	 * Live filter criteria. Most request methods add to this map rather than clear it, so earlier
	 * keys carry over into later searches unless something removes them.
	 */
	private HashMap<String, Object> mFilterMap = new HashMap<String, Object>();

	/**
	 * Page last requested. Every first-page request resets it to 1, getNextPage raises it, and a
	 * failed next-page call lowers it again.
	 */
	private int mPage;
	private int mCityId;
	
	/**
	 * When true, refresh, paging and the filter setters call the commuting endpoint instead of the
	 * house list endpoint; getCommutingList does not set it itself.
	 */
	private boolean isCommuting;
	
	/**
	 * Built on the constructing thread, so every view call posted through it runs on that thread's
	 * looper rather than on the network callback thread.
	 */
	private Handler mHandler = new Handler();
	
	private String mPoint;
	private int mPointType;
	private int mPointTypeSec;
	
	@Override
	public HashMap<String, Object> getParams()
	{
		// Returns the live map, not a copy, so a caller's edits change the next request.
		return mFilterMap;
	}
	
	@Override
	public void setCommuting(boolean param)
	{
		isCommuting = param;
	}

	/**
	 * Page starts at 1 and commuting is off; nothing is sent until a get or set method runs.
	 */
	public HouseListPresenter(final Context ctx, IHouseListView view)
	{

		mCtx = ctx;
		mIHouseView = view;
		isCommuting = false;
		mPage = 1;
	}

	@Override
	public void setCityId(int id)
	{
		mCityId = id;
	}

	@Override
	public void getCommutingList(int commutingMode, int commutingTime, double lat, double lng)
	{
		// Starts a fresh search: both maps are cleared, so no earlier rent, layout or area filter
		// survives into the commuting query.
		mPage = 1;
		mKeyMap.clear();
		mFilterMap.clear();
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("commutingMode", commutingMode);
		mFilterMap.put("commutingTime", commutingTime);
		mFilterMap.put("lat", lat);
		mFilterMap.put("lng", lng);
		mKeyMap.put("filter", mFilterMap);
		
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}
	
	@Override
	public void refreshHouseList()
	{
		// Re-sends the current body with pageNo back at 1; the filters are untouched, so this
		// repeats the last search from its first page.
		mPage = 1;
		mKeyMap.put("pageNo", mPage);

		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getHouseList(int rentType )
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		// A rentType of 0 leaves any earlier rentType in the filter rather than removing it.
		if (rentType != 0)
		{
			mFilterMap.put("rentType", rentType);
		}
		mFilterMap.put("cityId", mCityId);
		// Forces sortType 0, overriding a sort chosen earlier through setOrderType.
		mFilterMap.put("sortType", 0);
		mKeyMap.put("filter", mFilterMap);

		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			// signOrderFlag is added only on the plain list path; the commuting request carries
			// whatever flag the filter already holds.
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getAgentRentHouses(String publisherId)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("cityId", mCityId);
		// publisherId joins whatever filter is already present, since mFilterMap is not cleared
		// first.
		mFilterMap.put("publisherId", publisherId);
		mFilterMap.put("signOrderFlag", 1);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getHouseByPush(String resblockId, int keywordType, int sortType)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("cityId", mCityId);
		// resblockId, keywordType and sortType overwrite earlier values of those keys; other
		// earlier keys remain.
		mFilterMap.put("resblockId", resblockId);
		mFilterMap.put("keywordType", keywordType);
		mFilterMap.put("sortType", sortType);
		mFilterMap.put("signOrderFlag", 1);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public boolean isSubAvailable()
	{
		// True when the filter names a keyword id, residential block or business circle, the keys
		// addSubscription can turn into a keywordId.
		boolean ret = false;
		if (mFilterMap.containsKey("keywordId") || 
				mFilterMap.containsKey("resblockId") || mFilterMap.containsKey("bizcircleId"))
		{
			ret = true;
		}
		return ret;
	}
	
	@Override
	public void addSubscription()
	{
		// Builds a separate body from the filter, renaming roomCounts to roomCountList. A business
		// circle overrides keywordType with 2 and a block with 3; the block is applied last, so
		// with bizcircleId "b" and resblockId "r" both present the body gets keywordType 3 and
		// keywordId "r".
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (mFilterMap.containsKey("minRent")) map.put("minRent", mFilterMap.get("minRent"));
		if (mFilterMap.containsKey("maxRent")) map.put("maxRent", mFilterMap.get("maxRent"));
		if (mFilterMap.containsKey("roomCounts")) map.put("roomCountList", mFilterMap.get("roomCounts"));
		if (mFilterMap.containsKey("keywordType")) map.put("keywordType", mFilterMap.get("keywordType"));
		if (mFilterMap.containsKey("keyword")) map.put("keyword", mFilterMap.get("keyword"));
		if (mFilterMap.containsKey("keywordId")) map.put("keywordId", mFilterMap.get("keywordId"));
		if (mFilterMap.containsKey("bizcircleId")) 
		{
			map.put("keywordType", 2);
			map.put("keywordId", mFilterMap.get("bizcircleId"));
			if (mFilterMap.containsKey("bizcircleName")) map.put("keyword", mFilterMap.get("bizcircleName"));
		}
		if (mFilterMap.containsKey("resblockId")) 
		{
			map.put("keywordType", 3);
			map.put("keywordId", mFilterMap.get("resblockId"));
			if (mFilterMap.containsKey("resblockName")) map.put("keyword", mFilterMap.get("resblockName"));
		}
		
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		// Sent after the loading dialog is posted; the reply is handled under
		// TRANSACTION_SUBSCRIPTEION in onSuccess.
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.ADD_SUBSCRIPTION_RECORD, map, TRANSACTION_SUBSCRIPTEION, this);
	}
	
	@Override
	public String getSubStr()
	{
		// Builds a quoted summary of the filter: keyword, circle and block names, then layout,
		// then rent. Example: keyword "X", roomCounts [1,3], minRent 200000 and maxRent 300000
		// give “X 一室 三室 2000-3000元”.
		StringBuilder builder = new StringBuilder();
		builder.append("“");
		if (mFilterMap.get("keyword") != null)
		{
			builder.append(mFilterMap.get("keyword"));
			builder.append(" ");
		}
		if (mFilterMap.get("bizcircleName") != null)
		{
			builder.append(mFilterMap.get("bizcircleName"));
			builder.append(" ");
		}
		if (mFilterMap.get("resblockName") != null)
		{
			builder.append(mFilterMap.get("resblockName"));
			builder.append(" ");
		}
		if (mFilterMap.get("roomCounts") != null)
		{
			// "roomCounts" may hold a List or, from setApartLayout, a plain int.
			List<Integer> list = roomCountList(mFilterMap.get("roomCounts"));
			// All four counts present collapse into the single no-limit label; any value outside 1
			// to 4 adds no text.
			if (list.contains(1)
					&& list.contains(2)
					&& list.contains(3)
					&& list.contains(4))
			{
				builder.append("户型不限");
				builder.append(" ");
			}
			else
			{
				for (int i = 0; i < list.size(); i++)
				{
					if (list.get(i) == 1)
					{
						builder.append("一室");
						builder.append(" ");
					}
					else if (list.get(i) == 2)
					{
						builder.append("二室");
						builder.append(" ");
					}
					else if (list.get(i) == 3)
					{
						builder.append("三室");
						builder.append(" ");
					}
					else if (list.get(i) == 4)
					{
						builder.append("四室及以上");
						builder.append(" ");
					}
				}
			}
		}
		else
		{
			builder.append("户型不限");
			builder.append(" ");
		}
		
		// Rent is held scaled by 100, so each bound is divided by 100 for display. The blocks
		// below cover min only, max only, both, and neither.
		if (mFilterMap.containsKey("minRent") 
				&& !mFilterMap.containsKey("maxRent"))
		{
			builder.append(((int)mFilterMap.get("minRent")/100) + "元以上");
		}
		if (mFilterMap.containsKey("maxRent")
				&& !mFilterMap.containsKey("minRent"))
		{
			builder.append(((int)mFilterMap.get("maxRent")/100) + "元以下");
		}
		if (mFilterMap.containsKey("minRent")
				&& mFilterMap.containsKey("maxRent"))
		{
			int min = (Integer) mFilterMap.get("minRent");
			int max = (Integer) mFilterMap.get("maxRent");
			// With both bounds, a zero minimum shows only the upper bound and a maximum of
			// 99999900 shows only the lower one; for example 0 and 300000 give "3000元以下".
			if (min == 0)
			{
				builder.append(((int)mFilterMap.get("maxRent")/100) + "元以下");
			}
			else if (max == 99999900)
			{
				builder.append(((int)mFilterMap.get("minRent")/100) + "元以上");
			}
			else
			{
				builder.append(((int)mFilterMap.get("minRent")/100));
				builder.append("-");
				builder.append(((int)mFilterMap.get("maxRent")/100) + "元");
			}
		}
		if (!mFilterMap.containsKey("maxRent") && !mFilterMap.containsKey("minRent"))
		{
			builder.append(" 租金不限");
		}
		builder.append("”");
		return builder.toString();
	}
	
	@Override
	public void getLoveHouseList()
	{
		// Latitude and longitude stay 0.0 when GatewayUtils has no location. This request builds
		// its own map and leaves mKeyMap, mFilterMap and mPage untouched.
		double lat = 0.0;
		double lng = 0.0;
		BDLocation location = GatewayUtils.getInstance().getLocation();
		if (location != null)
		{
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", mCityId);
		map.put("count", 20);
		map.put("imgTag", 1);
		map.put("lat", lat);
		map.put("lng", lng);
		
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_LOVE_HOUSE_LIST_URL, map, TRANSACTION_LOVE_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}
	
	@Override
	public void getAreaBussHouse(String point, String districtId, String bizcircleId)
	{
		// District, circle and keyword are added only when non-empty, so null or "" leaves any
		// earlier value in the filter. The filter is put into mKeyMap before these keys are added,
		// but being the same map object they still go out.
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("cityId", mCityId);
		mKeyMap.put("filter", mFilterMap);
		if (districtId != null && districtId.length() > 0)
		{
			mFilterMap.put("districtId", districtId);
		}
		if (bizcircleId != null && bizcircleId.length() > 0)
		{
			mFilterMap.put("bizcircleId", bizcircleId);
		}
		if (point != null && point.length() > 0)
		{
			mFilterMap.put("keyword", point);
		}
		mFilterMap.put("signOrderFlag", 1);
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		// The point fields are set here but not saved; a later setter that calls
		// saveContinueSearch records them.
		mPoint = point;
		mPointType = 1;
		mPointTypeSec = 3;
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getAreaBussHouse(String point, String districtId)
	{
		// Works like the three-argument form without a business circle; an earlier bizcircleId
		// stays in the filter.
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mKeyMap.put("filter", mFilterMap);
		if (districtId != null)
		{
			if (districtId.length() > 0)
			{
				mFilterMap.put("districtId", districtId);
			}
		}
		if (point != null)
		{
			if (point.length() > 0)
			{
				mFilterMap.put("keyword", point);
			}
		}
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mPoint = point;
		mPointType = 1;
		mPointTypeSec = 2;
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getAreaNearHouse(int distance)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("cityId", mCityId);
		// Stored as an Integer here, while setAreaNear stores a String; saveContinueSearch reads
		// it by string concatenation, so either form works.
		mFilterMap.put("distance", distance);
		mFilterMap.put("signOrderFlag", 1);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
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
	 * Drops both rent bounds and the business circle.
	 */
	private void removePriceParams(){
		if(mFilterMap.containsKey("maxRent"))
			mFilterMap.remove("maxRent");
		if(mFilterMap.containsKey("minRent"))
			mFilterMap.remove("minRent");
		if(mFilterMap.containsKey("bizcircleId"))
			mFilterMap.remove("bizcircleId");
	}
	
	@Override
	public void getSameBlockHouses(String resblockId, String resblockName)
	{

		mPage = 1;
		// Clearing first leaves only the block keys set below; sortType 8 is forced for block
		// results, as getKeyRelatedHouses does for keywordType 3.
		mFilterMap.clear();
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		removePriceParams();
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("resblockId", resblockId);
		if (resblockName != null && resblockName.length() > 0)
		{
			mFilterMap.put("resblockName", resblockName);
		}
		mFilterMap.put("signOrderFlag", 1);
		mFilterMap.put("sortType", 8);
		mKeyMap.put("filter", mFilterMap);
		
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
				
			}
		});
	}

	@Override
	public void getSameBlockHouses(String resblockId, String resblockName, boolean isNew,
			int roomCount)
	{

		mPage = 1;
		mFilterMap.clear();
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		removePriceParams();
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("resblockId", resblockId);
		if (isNew)
		{
			mFilterMap.put("isNew", 1);
		}
		// A positive roomCount becomes a one-element list, the shape setApartLayoutExt also
		// stores; zero or less adds no layout filter.
		if (roomCount > 0)
		{
			List<Integer> list = new ArrayList<Integer>();
			list.add(roomCount);
			mFilterMap.put("roomCounts", list);
		}
		if (resblockName != null && resblockName.length() > 0)
		{
			mFilterMap.put("resblockName", resblockName);
		}
		mFilterMap.put("signOrderFlag", 1);
		mFilterMap.put("sortType", 8);
		mKeyMap.put("filter", mFilterMap);
		
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getKeyRelatedHouses(String keyword, long keywordId, int keywordType)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		// keyword and keywordType are always written; a keywordType of 0 is stored as 0, not
		// removed.
		mFilterMap.put("keyword", keyword);
		mFilterMap.put("signOrderFlag", 1);
		if (keywordType != 0)
		{
			mFilterMap.put("keywordType", keywordType);
		}
		else
		{
			mFilterMap.put("keywordType", 0);
		}
		// A non-positive id removes any keywordId left by an earlier search, so a stale id is not
		// sent.
		if (keywordId > 0)
		{
			mFilterMap.put("keywordId", keywordId);
		}
		else
		{
			mFilterMap.remove("keywordId");
		}

		// Only keywordType 3 forces sortType 8; for other types any earlier sortType stays in the
		// filter.
		if (keywordType == 3) mFilterMap.put("sortType", 8);

		mFilterMap.put("cityId", mCityId);
		mKeyMap.put("filter", mFilterMap);


		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getBlockRelatedHouses(String bizcircleId, String bizcircleName, int min,
			int max)
	{

		mPage = 1;
		// Clears the filter, so only circle, rent, city and flag keys remain. Bounds are scaled by
		// 100, so min 1500 and max 3000 become 150000 and 300000, the units getSubStr divides
		// back.
		mFilterMap.clear();
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("bizcircleId", bizcircleId);
		if (bizcircleName != null && bizcircleName.length() > 0)
		{
			mFilterMap.put("bizcircleName", bizcircleName);
		}
		mFilterMap.put("maxRent", max * 100);
		mFilterMap.put("minRent", min * 100);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mKeyMap.put("filter", mFilterMap);
		
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getBlockRelatedHouses(String bizcircleId, String bizcircleName,
			boolean isNew, int roomCount)
	{
		mPage = 1;
		// Clears the filter, then adds the circle, optional isNew and layout; unlike the rent
		// overload it sets no rent bounds.
		mFilterMap.clear();
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mFilterMap.put("bizcircleId", bizcircleId);
		if (bizcircleName != null && bizcircleName.length() > 0)
		{
			mFilterMap.put("bizcircleName", bizcircleName);
		}
		if (isNew)
		{
			mFilterMap.put("isNew", 1);
		}
		if (roomCount > 0)
		{
			List<Integer> list = new ArrayList<Integer>();
			list.add(roomCount);
			mFilterMap.put("roomCounts", list);
		}
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void getNextPage()
	{
		// Advances before the request so the body carries the next page; onSuccess and onFailure
		// step mPage back when the call does not succeed, keeping it at the last page that loaded.
		// No loading dialog is posted for paging.
		mPage++;
		mKeyMap.put("pageNo", mPage);

		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_NEXT_HOUSELIST, this);
		}
		else
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_NEXT_HOUSELIST, this);
		}
	}

	@Override
	public int getPage()
	{
		return mPage;
	}

	/**
	 * Removes every area key so that district, business circle, subway and distance choices
	 * exclude one another; each area setter below calls it before adding its own keys.
	 */
	private void clearAreaChoices()
	{
		if (mFilterMap.containsKey("districtId"))
		{
			mFilterMap.remove("districtId");
		}
		if (mFilterMap.containsKey("bizcircleId"))
		{
			mFilterMap.remove("bizcircleId");
		}
		if (mFilterMap.containsKey("subwayLine"))
		{
			mFilterMap.remove("subwayLine");
		}
		if (mFilterMap.containsKey("subwayStation"))
		{
			mFilterMap.remove("subwayStation");
		}
		if (mFilterMap.containsKey("distance"))
		{
			mFilterMap.remove("distance");
		}
		if (mFilterMap.containsKey("districtName"))
		{
			mFilterMap.remove("districtName");
		}
		if (mFilterMap.containsKey("bizcircleName"))
		{
			mFilterMap.remove("bizcircleName");
		}
	}
	
	@Override
	public void getHouseWithoutAreaChoice()
	{
		// Only pageNo is refreshed here; pageSize and the filter must already be in mKeyMap from
		// an earlier call.
		clearAreaChoices();
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		// mPoint is set to null before saveContinueSearch, which checks it with StringUtils.isNull
		// when deciding between saving and deleting the record.
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mPoint = null;
		saveContinueSearch();
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void setAreaDistrictId(String point, String districtId)
	{
		clearAreaChoices();

		mFilterMap.put("districtId", districtId);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		// The point fields are set after the request goes out and just before saveContinueSearch,
		// their only reader.
		mPoint = point;
		mPointType = 1;
		mPointTypeSec = 2;
		saveContinueSearch();
	}

	@Override
	public void setAreaBussiness(String point, String districtId, String areaId)
	{			
		clearAreaChoices();

		mFilterMap.put("districtId", districtId);
		mFilterMap.put("bizcircleId", areaId);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		mPoint = point;
		mPointType = 1;
		mPointTypeSec = 3;
		saveContinueSearch();
	}	

	@Override
	public void setAreaSubWay(String lineId, String stationId)
	{
		clearAreaChoices();

		mFilterMap.put("subwayLine", lineId);
		mFilterMap.put("subwayStation", stationId);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		// The station id, not a name, becomes the saved point; the line-only overload below uses
		// the line id the same way.
		mPoint = stationId;
		mPointType = 2;
		mPointTypeSec = 3;
		saveContinueSearch();
	}

	@Override
	public void setAreaSubWay(String lineId)
	{
		clearAreaChoices();

		mFilterMap.put("subwayLine", lineId);
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		mPoint = lineId;
		mPointType = 2;
		mPointTypeSec = 2;
		saveContinueSearch();
	}
	
	
	@Override
	public void setAreaNear(int distance)
	{
		clearAreaChoices();

		// A positive distance is stored as a String; zero or less removes it, leaving no area key
		// at all.
		if (distance > 0)
		{
			mFilterMap.put("distance", String.valueOf(distance));
		}
		else
		{
			mFilterMap.remove("distance");
		}
		mFilterMap.put("cityId", mCityId);
		mFilterMap.put("signOrderFlag", 1);
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);

		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		
		if (distance == 0)
		{
			mPoint = null;
		}
		else
		{
			// Integer division gives whole kilometres: 3000 yields "3千米内", 1500 yields "1千米内", and
			// any distance from 1 to 999 yields "0千米内".
			mPoint = distance/1000 + "千米内";
		}
		mPointType = 3;
		// The raw distance, not the kilometre figure, is saved as the secondary type.
		mPointTypeSec = distance;
		saveContinueSearch();

	}
	
	/**
	 * Snapshot of the filter, filled by saveContinueSearch and passed into ContinueSearch; being
	 * private, they are read only there.
	 */
	private String mSubwayLine;
	private String mSubwayStation;
	private String mDistrictId;
	private String mBizcircleId;
	private String mDistance;
	private int mMinRent;
	private int mMaxRent;
	private int mRoomCounts;
	private int mRentType;
	
	/**
	 * Copies the current filter into the snapshot fields, then stores it in the database or
	 * deletes the saved record. The area keys are cast to String and the rents and rentType to
	 * Integer, so those keys must hold those types.
	 */
	private void saveContinueSearch()
	{
		if (mFilterMap.get("subwayLine") != null)
		{
			mSubwayLine = (String) mFilterMap.get("subwayLine");
		}
		else
		{
			mSubwayLine = null;
		}
		
		if (mFilterMap.get("subwayStation") != null)
		{
			mSubwayStation = (String) mFilterMap.get("subwayStation");
		}
		else
		{
			mSubwayStation = null;
		}
		
		if (mFilterMap.get("districtId") != null)
		{
			mDistrictId = (String) mFilterMap.get("districtId");
		}
		else
		{
			mDistrictId = null;
		}
		
		if (mFilterMap.get("bizcircleId") != null)
		{
			mBizcircleId = (String) mFilterMap.get("bizcircleId");
		}
		else
		{
			mBizcircleId = null;
		}
		
		if (mFilterMap.get("distance") != null)
		{
			// Concatenation accepts both the String from setAreaNear and the Integer from
			// getAreaNearHouse.
			mDistance = "" + mFilterMap.get("distance");
		}
		else
		{
			mDistance = null;
		}
		
		if (mFilterMap.get("minRent") != null)
		{
			mMinRent = (Integer) mFilterMap.get("minRent");
		}
		else
		{
			mMinRent = 0;
		}
		
		if (mFilterMap.get("maxRent") != null)
		{
			mMaxRent = (Integer) mFilterMap.get("maxRent");
		}
		else
		{
			mMaxRent = 0;
		}
		
		if (mFilterMap.get("roomCounts") != null)
		{
			List<Integer> list = roomCountList(mFilterMap.get("roomCounts"));
			
			// When the filter holds a list, this removes 0 from that list itself, so the live
			// filter changes too.
			if( list.size() > 0 )
				list.remove(Integer.valueOf(0));
			
			// Encodes the counts as digits into one int, so [1,3] becomes 13.
			mRoomCounts = listToInt(list);
		}
		else
		{
			mRoomCounts = 0;
		}
		
		if (mFilterMap.get("rentType") != null)
		{
			// rentType is saved with the record but left out of the emptiness check below, so on
			// its own it never keeps a record.
			mRentType = (Integer) mFilterMap.get("rentType");
		}
		else
		{
			mRentType = 0;
		}
		
		// nothing to remember when no filter is set or there is no point to show
		if ((StringUtils.isNull(mSubwayLine) && StringUtils.isNull(mSubwayStation) && StringUtils.isNull(mDistrictId)
				&& StringUtils.isNull(mBizcircleId) && StringUtils.isNull(mDistance) && mMinRent == 0 && mMaxRent == 0 && mRoomCounts == 0)
				|| StringUtils.isNull(mPoint))
		{
			DBManager.deleteContinueSearch(mCtx);
		}
		else
		{
			DBManager.saveContinueSearch(
					mCtx, 
					new ContinueSearch(
							mPoint,
							mPointType,
							mPointTypeSec,
							mCityId,
							mSubwayLine,
							mSubwayStation,
							mDistrictId,
							mBizcircleId,
							mMinRent,
							mMaxRent,
							mRoomCounts,
							mRentType));
		}
	}
	
	
	
	@Override
	public void setRatePrice(int min, int max)
	{
		// A max of 0 removes both bounds whatever min is; otherwise both are stored scaled by 100,
		// so (2000, 3000) becomes 200000 and 300000.
		if (max == 0)
		{
			mFilterMap.remove("maxRent");
			mFilterMap.remove("minRent");
		} else
		{
			mFilterMap.put("maxRent", max * 100);
			mFilterMap.put("minRent", min * 100);
		}
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		// The filter goes into the body before cityId is set; both refer to the same map, so
		// cityId still reaches the request.
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);

		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});

		saveContinueSearch();
	}
	
	
	@Override
	public void setApartLayoutExt(List<Integer> aparts)
	{
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);
		// Works on a copy of the caller's list. remove(Object) drops only the first 0, so [0,2,3]
		// becomes [2,3]. If nothing remains, or aparts is null or empty, the old roomCounts entry
		// is left in place.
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
		if (isCommuting)
		{		
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
		
		saveContinueSearch();
		
	}
	
	
	/**
	 * 
	 * @Description: 将list中的数字依次拼接成一个整数，如1,2,3得到123
	 * @return int
	 */
	private int listToInt( List list )
	{
		// A null or empty list gives 0, the value saveContinueSearch uses for no layout. parseInt
		// throws NumberFormatException when the joined digits exceed Integer.MAX_VALUE.
		int rmCount = 0;
		
		if(list != null && list.size() > 0 )
		{
			StringBuilder sb = new StringBuilder();
			
			for( int i=0; i < list.size(); i++ )
			{
				sb.append("" + list.get(i));
			}
			
			rmCount = Integer.parseInt(sb.toString());
		}
		
		return rmCount;
	}
	
	private List<Integer> stringToList(String str)
	{
		// Splits a digit string into one Integer per character, the reverse of listToInt: "123"
		// gives [1,2,3]. A non-digit character makes Integer.valueOf throw NumberFormatException,
		// and a null string throws on length().
		List<Integer> list = new ArrayList<Integer>();
		
		for(int i=0; i < str.length(); i++)
		{
			list.add(Integer.valueOf("" + str.charAt(i)));
		}
		
		return list;
	}
	
	private List<Integer> roomCountList(Object value)
	{
		// A List is returned as is, so callers that edit the result edit the filter; a single
		// Integer is wrapped in a new list, and any other non-null type fails the cast.
		if (value instanceof List)
		{
			return (List<Integer>) value;
		}
		List<Integer> list = new ArrayList<Integer>();
		list.add((Integer) value);
		return list;
	}
	
	@Override
	public void setApartLayout(int apart)
	{

		// Stores the count as a plain int rather than a list, so readers go through roomCountList;
		// 0 removes the layout filter.
		if (apart == 0)
		{
			mFilterMap.remove("roomCounts");
		} else
		{
			mFilterMap.put("roomCounts", apart);
		}
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);

		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});

		saveContinueSearch();
	}
	
	@Override
	public void setRentTypeLayout(int rentType)
	{
		
		// Clears the extra filters that setMoreParams writes, but canInType, canInDate, isHasKey
		// and isSurvey are left as they are.
		mFilterMap.remove("publisherType");
		mFilterMap.remove("roomTypeString");
		mFilterMap.remove("isAnyTime");
		mFilterMap.remove("fitmentType");
		mFilterMap.remove("isAllAppliance");
		mFilterMap.remove("isNew");
		mFilterMap.remove("isIndependentToilet");
		mFilterMap.remove("isIndependentBalcony");
		if (rentType == 0)
		{
			mFilterMap.remove("rentType");
		} else
		{
			mFilterMap.put("rentType", rentType);
		}

		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);
		
		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void setMoreParamsExt(int time, boolean isOwner, boolean isGuard,
			boolean isSign, boolean isAppliance, boolean isAlltime, boolean isRefined, boolean isNew, boolean isPerson, boolean isAgent )
	{

		
		// Both move-in keys are removed first: time 1 to 4 sets canInType, -1 sets canInDate to
		// the current day from DateFormatUtils, and any other value leaves neither.
		mFilterMap.remove("canInType");
		mFilterMap.remove("canInDate");
		if (time > 0 && time <= 4)
		{
			mFilterMap.put("canInType", time);
		}
		if (time == -1)
		{
			String date = DateFormatUtils.getCurrDayOfYear();
			mFilterMap.put("canInDate", date);
		}
		
		
		// isHasKey is sent only when exactly one of isOwner and isGuard is set: "0" for owner
		// only, "1" for guard only; both or neither remove it.
		if ((isOwner && (!isGuard)) || ((!isOwner) && isGuard))
		{
			if (isOwner )
			{
				mFilterMap.put("isHasKey", "0");
			}
			if( isGuard )
			{
				mFilterMap.put("isHasKey", "1");
			}
		}
		else
		{
			mFilterMap.remove("isHasKey");
		}
		
		
		if (isSign)
		{
			mFilterMap.put("isSurvey", 1);
		}
		else
		{
			mFilterMap.remove("isSurvey");
		}

		if (isAppliance)
		{
			mFilterMap.put("isAllAppliance", 1);
		}
		else
		{
			mFilterMap.remove("isAllAppliance");
		}

		if (isAlltime)
		{
			mFilterMap.put("isAnyTime", 1);
		}
		else
		{
			mFilterMap.remove("isAnyTime");
		}
		

		if (isRefined)
		{
			mFilterMap.put("fitmentType", 1);
		}
		else
		{
			mFilterMap.remove("fitmentType");
		}

		if (isNew)
		{
			mFilterMap.put("isNew", 1);
		}
		else
		{
			mFilterMap.remove("isNew");
		}

		// Both or neither publisher choices send publisherType 0; person only sends 1 and agent
		// only sends 4.
		if( (isPerson && isAgent) || ( (!isAgent) && (!isPerson)))
		{
			mFilterMap.put("publisherType",  0);
		}
		else if( isPerson )
		{
			mFilterMap.put("publisherType", 1);
		}
		else
		{
			mFilterMap.put("publisherType", 4);
		}
		
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);
		
		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	
	}
	
	@Override
	public void setMoreParams(int time, boolean isperson, boolean isagent,
			boolean isMasterBedroom, boolean isGuestBedroom, boolean isSeparate, int anytime,
			int refined, int complete, int newhouse, int privateBathroom, int privateBalcony)
	{

		mFilterMap.remove("canInType");
		mFilterMap.remove("canInDate");
		if (time > 0 && time <= 4)
		{
			mFilterMap.put("canInType", time);
		}
		if (time == -1)
		{
			String date = DateFormatUtils.getCurrDayOfYear();
			mFilterMap.put("canInDate", date);
		}
		
		if( (isperson && isagent) || ( (!isagent) && (!isperson)))
		{
			mFilterMap.put("publisherType",  0);
		}
		else if( isperson )
		{
			mFilterMap.put("publisherType", 1);
		}
		else
		{
			mFilterMap.put("publisherType", 4);
		}
		
		// Three flags joined by commas in master, guest, separate order, so true, false, true
		// gives "1,0,1". The string is always written, as "0,0,0" when all are false.
		StringBuffer sb = new StringBuffer();
		if (isMasterBedroom)
		{
			sb.append("1");
			sb.append(",");
		}
		else
		{
			sb.append("0");
			sb.append(",");
		}
		
		if (isGuestBedroom)
		{
			sb.append("1");
			sb.append(",");
		}
		else
		{
			sb.append("0");
			sb.append(",");
		}
		
		if (isSeparate)
		{
			sb.append("1");
		}
		else
		{
			sb.append("0");
		}
		mFilterMap.put("roomTypeString", sb.toString());
		
		// anytime and complete pass through as given when non-zero, while refined and newhouse are
		// stored as 1 whatever non-zero value arrives.
		if (anytime == 0)
		{
			mFilterMap.remove("isAnyTime");
		}
		else
		{
			mFilterMap.put("isAnyTime", anytime);
		}
		
		
		if (refined == 0)
		{
			mFilterMap.remove("fitmentType");
		}
		else
		{
			mFilterMap.put("fitmentType", 1);
		}

		if (complete == 0)
		{
			mFilterMap.remove("isAllAppliance");
		}
		else
		{
			mFilterMap.put("isAllAppliance", complete);
		}
		
		if (newhouse == 0)
		{
			mFilterMap.remove("isNew");
		}
		else
		{
			mFilterMap.put("isNew", 1);
		}
		
		if(privateBathroom == 0)
		{
			mFilterMap.remove("isIndependentToilet");
		}
		else
		{
			// The private bathroom and balcony flags are stored as the String "1", not the Integer
			// 1.
			mFilterMap.put("isIndependentToilet","1");
		}
		if(privateBalcony == 0)
		{
			mFilterMap.remove("isIndependentBalcony");
		}
		else
		{
			mFilterMap.put("isIndependentBalcony","1");
		}
		
		
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		mFilterMap.put("cityId", mCityId);
		
		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			mFilterMap.put("signOrderFlag", 1);
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.showLoadingDlg();
			}
		});
	}

	@Override
	public void setRateType(int type)
	{
		// Only edits the filter and page; nothing is sent until a later request method runs.
		mPage = 1;
		mFilterMap.put("rentType", type);
	}

	@Override
	public void setOrderType(int type)
	{
		// Maps the order index to sortType: 1 to 6, 2 to 3, 3 to 2, 4 to 1, 5 to 4; 0 stays 0 and
		// any other index removes the sort key.
		switch (type)
		{
			case 0:
				mFilterMap.put("sortType", 0);
				break;
			case 1:
				mFilterMap.put("sortType", 6);
				break;
			case 2:
				mFilterMap.put("sortType", 3);
				break;
			case 3:
				mFilterMap.put("sortType", 2);
				break;
			case 4:
				mFilterMap.put("sortType", 1);
				break;
			case 5:
				mFilterMap.put("sortType", 4);
				break;
			default:
				mFilterMap.remove("sortType");
				break;
		}

		// signOrderFlag is removed whenever an order is picked; unlike the other setters, no
		// loading dialog is posted and the search is not saved.
		mFilterMap.remove("signOrderFlag");
		mPage = 1;
		mKeyMap.put("pageNo", mPage);
		mKeyMap.put("pageSize", Constant.PAGE_SIZE);
		mKeyMap.put("filter", mFilterMap);
		
		if (isCommuting)
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_COMMUTING_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
		else
		{
			NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_HOUSE_LIST_URL, mKeyMap, TRANSACTION_FIRST_HOUSELIST, this);
		}
	}

	@Override
	public void getAreaDataFromSvr()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads the city from DdbaseManager, not mCityId.
		map.put("cityId", DdbaseManager.getCityId(TheApplication.instance));
		NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_KEYWORD_SEARCH_URL, map, TRANSACTION_SUBWAY_CIRCLE, this);
	}
	
	@Override
	public void setFilter(int min, int max, String roomCounts, int rentType)
	{
	
		// Seeds the filter without sending a request. A zero min, max or rentType leaves existing
		// values; min and max are stored as given, without the scaling by 100 that setRatePrice
		// applies.
		if (min != 0)
		{
			mFilterMap.put("minRent", min);
		}
		if (max != 0)
		{
			mFilterMap.put("maxRent", max);
		}
		// A string of only zeros such as "0" or "00" stores nothing; "13" stores [1,3].
		if (!StringUtils.isNull(roomCounts))
		{
			List<Integer>list = stringToList(roomCounts);
			list.remove(Integer.valueOf(0));
			
			if (list.size() > 0)
			{
				mFilterMap.put("roomCounts", stringToList(roomCounts));
			}
		}
		if (rentType != 0)
		{
			mFilterMap.put("rentType", rentType);
		}

		
	}

	@Override
	public void getBulletScreen()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Sent with BulletScreen.class; its tag is handled in onSuccessExt, and on failure in
		// onFailure, which passes null to the view.
		NetworkUtils.asyncWithServerExt(mCtx, ConstantUrls.URL_GET_HOUSE_BULLET, map, TRANSACTION_BULLET, this,
				BulletScreen.class);
	}

	@Override
	public int getTotalNum()
	{
		// Counts houses loaded so far, not the server total passed to refreshHouseList.
		return mHouseListData.size();
	}

	@Override
	public Object getSelObject(int position)
	{
		// A position at or past the end gives null.
		return position < getTotalNum() ? mHouseListData.get(position) : null;
	}

	/**
	 * Holds every page loaded since the last first-page response: a non-empty first page replaces
	 * it and each next page extends it.
	 */
	private List<RentExt> mHouseListData = new ArrayList<RentExt>();
	/**
	 * Callback tags; each request passes one, and onSuccess, onSuccessExt and onFailure compare it
	 * case-insensitively.
	 */
	private final String TRANSACTION_FIRST_HOUSELIST = "first_houselist";
	private final String TRANSACTION_NEXT_HOUSELIST = "newpage_houselist";
	private final String TRANSACTION_SUBWAY_CIRCLE = "subway_circle";
	private final String TRANSACTION_LOVE_HOUSELIST = "love_houselist";
	private final String TRANSACTION_SUBSCRIPTEION = "houselist_subscript";
	private final String TRANSACTION_BULLET = "houselist_pop_bullet";

	private final String REQ_ROOMCOUNT = "roomCounts";
	private final String REQ_CANINTYPE = "canInType";
	private final String REQ_ISANYTIME = "isAnyTime";
	private final String REQ_ISFINEDECOR = "fitmentType";
	private final String REQ_ISALLAPPLIANCE = "isAllAppliance";
	private final String REQ_ISNEW = "isNew";
	private final String REQ_ISINDEPENDENTBALCONY = "isIndependentBalcony";
	private final String REQ_ISINDEPENDENTTOILET = "isIndependentToilet";
	private final String REQ_RENTTYPE = "rentType";

	/**
	 * Response codes as strings, turned into ints with Integer.valueOf when compared with the
	 * parsed code.
	 */
	private final String STATUS_SUCCESS = "100000";
	private final String STATUS_BLACK = "100002";
	private final String STATUS_FAIL = "100001";
	
	@Override
	public void onSuccess(String body, String tag)
	{

		if (tag.equalsIgnoreCase(TRANSACTION_FIRST_HOUSELIST))
		{

			// Parsing runs on the callback thread and only view work is posted. parseHouseListJson
			// marks success only when houseList is present, so on the success path the list read
			// below is non-null.
			final ResultObject resultObject = parseHouseListJson(body);

			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mIHouseView.hideSelectCity();
					if (resultObject.getCode() == Integer.valueOf(STATUS_SUCCESS).intValue() && resultObject.getSuccess())
					{
						// isChange 1 shows the city prompt and returns early, so hideLoadingDlg
						// and scrollToFirstItem do not run for this response.
						if (resultObject.getIsChange() == 1)
						{
							mIHouseView.showSelectCity();
							return;
						} else
						{
							List<RentExt> tmpList = (ArrayList<RentExt>) resultObject.getObject();
							// An empty page clears the list in place; a non-empty one replaces the
							// reference with the parsed list, which getSelObject and getTotalNum
							// then read.
							if (tmpList.size() == 0)
							{
								mHouseListData.clear();
							} else
							{
								mHouseListData = (ArrayList<RentExt>) resultObject.getObject();
							}
							
							mIHouseView.refreshHouseList(mHouseListData,
									resultObject.getTotal());
							// hideSuccessWindow runs 2000 ms later on the same Handler.
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									mIHouseView.hideSuccessWindow();
								}
							}, 2000);
							
						}
					} 
					else
					{
						// Every failure clears the list and still refreshes the view with whatever
						// total parsing left, then shows a message chosen by the code.
						if (resultObject.getCode() == Integer.valueOf(STATUS_BLACK).intValue())
						{
							mHouseListData.clear();
							mIHouseView.refreshHouseList(mHouseListData,
									resultObject.getTotal());
							mIHouseView.showErrInfo("IP地址黑名单");
						}
						else if (resultObject.getCode() == Integer.valueOf(STATUS_FAIL).intValue())
						{
							mHouseListData.clear();
							mIHouseView.refreshHouseList(mHouseListData,
									resultObject.getTotal());
							mIHouseView.showErrInfo("服务器错误");
						}
						else
						{
							mHouseListData.clear();
							mIHouseView.refreshHouseList(mHouseListData,
									resultObject.getTotal());
							mIHouseView.showErrInfo("查询失败");
						}
					}
					mIHouseView.hideLoadingDlg();
					mIHouseView.scrollToFirstItem();
				}
			});

		}
		
		if (tag.equalsIgnoreCase(TRANSACTION_NEXT_HOUSELIST))
		{
			final ResultObject resultObject = parseHouseListJson(body);
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mIHouseView.hideLoadingDlg();
					// Only a 100000 code with a non-null list appends. Any other outcome hides
					// the dialog and steps mPage back, so the same page is requested again.
					if (resultObject.getCode() == Integer.valueOf(STATUS_SUCCESS).intValue()
							&& resultObject.getObject() != null)
					{
						// Appends so the view receives all pages together; an empty page keeps the
						// list and shows the no-more message, hidden again after 2000 ms.
						ArrayList<RentExt> list = (ArrayList<RentExt>) resultObject.getObject();
						mHouseListData.addAll(list);
						mIHouseView.refreshHouseList(mHouseListData,
								resultObject.getTotal());
						if (list.size() == 0)
						{
							mIHouseView.showSuccessWindow("没有更多房源了。");
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									mIHouseView.hideSuccessWindow();
								}
							}, 2000);
						}
					}
					else if (mPage > 1)
					{
						mPage--;
					}
				}
			});
		}
		
		if (tag.equalsIgnoreCase(TRANSACTION_SUBWAY_CIRCLE))
		{
			// A null body or an unsuccessful parse is ignored; the view is refreshed only with a
			// successful area result.
			if (body != null)
			{
				final ResultObject result = parseAreaJson(body);
				if (result.getSuccess())
				{

					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mIHouseView.refreshAreaListData(result
									.getObject());
						}
					});
				}
			}
		}
		
		if (tag.equalsIgnoreCase(TRANSACTION_LOVE_HOUSELIST))
		{

			// The parser's result object is a map whose "list" and "recid" entries are read below;
			// recid is taken before posting and passed to the view on both success and failure.
			final ResultObject resultObject = JsonParse.parseListWithString(body, "houseList", RentExt.class, "recid");
			final Map<String, Object> listAndStr = (Map<String, Object>) resultObject.getObject();
			String tmpRecid = null;
			if (listAndStr != null)
			{
				if (listAndStr.get("recid") != null)
				{
					tmpRecid = (String) listAndStr.get("recid");
				}
			}
			final String recid = tmpRecid;
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// On failure the view gets a new empty list rather than null.
					if (resultObject.getCode() == Integer.valueOf(STATUS_SUCCESS).intValue() && resultObject.getSuccess())
					{
						List<RentExt> tmpList = (ArrayList<RentExt>) listAndStr.get("list");
						mIHouseView.refreshLoveHouseList(tmpList, recid);
					} 
					else
					{
						List<RentExt> tmpList = new ArrayList<RentExt>();
						mIHouseView.refreshLoveHouseList(tmpList, recid);
						mIHouseView.showErrInfo("查询失败");
					}
					mIHouseView.hideLoadingDlg();
				}
			});
		}
		
		if (tag.equalsIgnoreCase(TRANSACTION_SUBSCRIPTEION))
		{
			// The whole result, success or not, is handed to the view.
			final ResultObject resultObject = JsonParse.parseNoClz(body);
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mIHouseView.hideLoadingDlg();
					mIHouseView.refreshSubscript(resultObject);
				}
			});
		}
	}

	@Override
	public void onFailure(final String tag)
	{
		// Every failure hides the loading dialog; only the bullet and next-page tags get more
		// handling.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mIHouseView.hideLoadingDlg();
				if (tag.equalsIgnoreCase(TRANSACTION_BULLET))
				{
					mIHouseView.updateBulletPop(null);
				}
				// Undoes the increment from getNextPage without going below 1.
				if (tag.equalsIgnoreCase(TRANSACTION_NEXT_HOUSELIST) && mPage > 1)
				{
					mPage--;
				}
			}
		});
	}

	@Override
	public void onSuccessExt(final ResultObject object, String tag)
	{
		// Only the bullet tag is handled here; an unsuccessful result is passed on as null, the
		// same as a network failure.
		if (tag.equalsIgnoreCase(TRANSACTION_BULLET))
		{
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (object.getSuccess())
					{
						BulletScreen bullet = (BulletScreen) object
								.getObject();
						mIHouseView.updateBulletPop(bullet);
					} 
					else
					{
						mIHouseView.updateBulletPop(null);
					}
				}
			});
		}

	}
	
	private ResultObject parseHouseListJson(String jsonstr)
	{
		// Reads code and message, then data. Success needs code 100000 and a houseList that is
		// present and not the string "null"; otherwise success is false and no list is set.
		// houseCount and isChange are copied only when present.
		ResultObject resultObject = new ResultObject();

		Map<String, Object> map = JSON.parseObject(jsonstr);
		Integer code = (Integer) map.get("code");
		String message = (String) map.get("message");
		resultObject.setCode(code);
		resultObject.setMessage(message);

		if (code.toString().equalsIgnoreCase(STATUS_SUCCESS))
		{
			resultObject.setSuccess(true);
			Map<String, Object> data = (Map<String, Object>) map.get("data");

			if (data.get("houseCount") != null && !data.get("houseCount").equals("null"))
			{
				Integer houseCount = (Integer) data.get("houseCount");
				resultObject.setTotal(houseCount);
			}
			if (data.get("isChange") != null)
			{
				Integer change = (Integer) data.get("isChange");
				resultObject.setIsChange(change);
			}

			if (data.get("houseList") != null && !data.get("houseList").equals("null"))
			{
				// The array is turned back into its JSON text and parsed again into RentExt
				// objects.
				String houseData = data.get("houseList").toString();
				List<RentExt> list = JSON.parseArray(houseData, RentExt.class);
				resultObject.setObject(list);
			}else{
				resultObject.setSuccess(false);
			}
		}else{
			resultObject.setSuccess(false);
		}

		return resultObject;
	}

	private ResultObject parseLoveHouseListJson(String jsonstr)
	{
		// Follows the same success rules as parseHouseListJson without reading houseCount or
		// isChange.
		ResultObject resultObject = new ResultObject();

		Map<String, Object> map = JSON.parseObject(jsonstr);
		Integer code = (Integer) map.get("code");
		String message = (String) map.get("message");
		resultObject.setCode(code);
		resultObject.setMessage(message);

		if (code.toString().equalsIgnoreCase(STATUS_SUCCESS))
		{
			resultObject.setSuccess(true);
			Map<String, Object> data = (Map<String, Object>) map.get("data");

			if (data.get("houseList") != null && !data.get("houseList").equals("null"))
			{
				String houseData = data.get("houseList").toString();
				List<?> list = JSON.parseArray(houseData, RentExt.class);
				resultObject.setObject(list);
			}else{
				resultObject.setSuccess(false);
			}
		}else{
			resultObject.setSuccess(false);
		}
		return resultObject;
	}

	private ResultObject parseAreaJson(String json)
	{
		// On code 100000 the result object is a list holding the district list first and the
		// subway line list second; either is skipped when it parses to null, which shifts
		// positions. Both keys are read with toString, so each must be present in data.
		ResultObject resultObject = new ResultObject();
		Map<String, Object> map = JSON.parseObject(json);
		Integer code = (Integer) map.get("code");
		String message = (String) map.get("message");
		resultObject.setCode(code);
		resultObject.setMessage(message);

		if (code.toString().equalsIgnoreCase(
				STATUS_SUCCESS))
		{
			resultObject.setSuccess(true);
			Map<String, Object> data = (Map<String, Object>) map.get("data");
			String districtList = data.get("districtList").toString();
			String subwayLineList = data.get("subwayLineList").toString();
			List<?> listDistrict = JSON.parseArray(districtList, TabArea.class);
			List<?> listSub = JSON.parseArray(subwayLineList, TabArea.class);
			ArrayList<List<?>> array = new ArrayList<List<?>>();
			if (listDistrict != null)
			{
				array.add(listDistrict);
			}
			if (listSub != null)
			{
				array.add(listSub);
			}
			resultObject.setObject(array);
		}else{
			resultObject.setSuccess(false);
		}
		return resultObject;
	}

}

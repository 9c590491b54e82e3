/*
 * Calls the rental server's HTTP endpoints and turns each JSON reply into a ResultObject. Every
 * call joins BaseUrl, one of the path-prefix fields and an endpoint name, then either posts the
 * parameters built by JsonBuild.buildParas2Map or appends a JsonBuild query string to a GET URL,
 * and hands the reply text to a matching JsonParse routine. Most methods write their arguments
 * into the map the caller passes, so that map is changed in place. If an exception is thrown
 * inside the try block, catchAndDo supplies a failure result with code -1; the void methods only
 * print the stack trace. Some calls also persist data: city, region, subway and keyword lists go
 * to DBManager, flags go to UserUtil, and the server clock offset goes to
 * TheApplication.mistiming.
 */
package com.sydenex.client.oldbiz.net;

import android.util.Log;

import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.Comments;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.PlotInfo;
import com.sydenex.client.common.database.tables.TabCity;
import com.sydenex.client.common.database.tables.TabRegion;
import com.sydenex.client.common.database.tables.TabRegionZone;
import com.sydenex.client.common.database.tables.TabSubway;
import com.sydenex.client.common.database.tables.TabSubwayStation;
import com.sydenex.client.oldbiz.modle.CommentCount;
import com.sydenex.client.oldbiz.modle.Contact;
import com.sydenex.client.oldbiz.modle.HouseSee;
import com.sydenex.client.oldbiz.modle.IVersion;
import com.sydenex.client.oldbiz.modle.JDBuy;
import com.sydenex.client.oldbiz.modle.MapXiaoQu;
import com.sydenex.client.oldbiz.modle.Staffer;
import com.sydenex.client.oldbiz.modle.User;
import com.sydenex.client.oldbiz.utils.HttpUtils;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonRequest {
	/**
	 * Root of every request URL; each method appends one of the prefix fields below and an
	 * endpoint name.
	 */
	private String BaseUrl = "https://mobile.rental.example/";
	private String COMString = "common/commonApiController/";
	private String GMSString = "user/userApiController/";
	private String SearchString = "search/searchApiController/";
	private String Solr = "search/resblockSolrApiController/";
	private String SolrKey = "search/keyWordApiController/";
	private String getOrder = "ADD/order/";
	private String getContact = "order/contractApiController/";
	private String geTentrust = "order/entrustApiController/";

	private String getJDBlank = "order/blankNoteApiController/";

	/**
	 * Writes the paging values into the caller's map, always posts to searchHouseList, and reads
	 * the list from the reply's "houseList" key; cityId does not reach the request.
	 */
	public ResultObject searchHouseDefalt(Long cityId, Integer pageNum,
			Integer pageSize, Map<String, Object> map) {
		ResultObject ro;
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		String url = BaseUrl + SearchString + "searchHouseList.do?";
		try {
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseHouseList(json, "houseList");
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Picks the endpoint from the filters: a map holding only paging values goes to
	 * getDefaultHouseList, while one with, say, minRent 1000 or a non-empty keyword goes to
	 * searchHouseList. Both replies are parsed the same way.
	 */
	public ResultObject searchHouseByCondition(Map<String, Object> map) {
		ResultObject ro;
		try {
			String json = null;
			// Any existing "sign" entry is taken out before the parameters are built.
			map.remove("sign");
			boolean isAdvance = checkInterface(map);
			if (isAdvance) {
				String url = BaseUrl + SearchString + "searchHouseList.do?";
				json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(map));
				LogUtils.e("房源列表参数", "url===" + JsonBuild.buildParas2Map(map));
			} else {
				String url = BaseUrl + SearchString + "getDefaultHouseList.do?";
				json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(map));
				LogUtils.e("房源列表参数", "url===" + JsonBuild.buildParas2Map(map));
			}
			ro = JsonParse.parseHouseList(json, "houseList");
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Returns true when any search filter differs from its default value.
	 */
	private boolean checkInterface(Map<String, Object> map) {
		// Defaults mirror the server's unset state: zero for numeric filters, an empty string for
		// free text and ids, and false for flags.
		int minRent = 0;
		int maxRent = 0;
		int sortType = 0;
		int rentType = 0;
		int distance = 0;
		int roomCount = 0;
		int isNew = 0;

		// "不限" is the value the map must carry for a string filter that is not set; any other text
		// counts as an active filter.
		String areaName = "不限";
		String subwayLine = "不限";
		String subwayStation = "不限";
		String district = "不限";
		String hardback = "不限";
		String houseType = "不限";
		String keyword = "";
		String resblockName = "";
		String resblockId = "";
		String productIds = "";
		boolean isFineDecoration = false;
		boolean isAnyTime = false;
		boolean isSllAppliance = false;

		// Each value is cast to the exact type, so a Long or String under a numeric key throws
		// ClassCastException; searchHouseByCondition catches it and returns the -1 result.
		if (map.get("minRent") != null) {
			minRent = (Integer) map.get("minRent");
		}
		if (map.get("maxRent") != null) {
			maxRent = (Integer) map.get("maxRent");
		}
		if (map.get("sortType") != null) {
			sortType = (Integer) map.get("sortType");
		}
		if (map.get("rentType") != null) {
			rentType = (Integer) map.get("rentType");
		}
		if (map.get("distance") != null) {
			distance = (Integer) map.get("distance");
		}
		if (map.get("roomCount") != null) {
			roomCount = (Integer) map.get("roomCount");
		}
		if (map.get("isNew") != null) {
			isNew = (Integer) map.get("isNew");
		}
		if (map.get("areaName") != null) {
			areaName = (String) map.get("areaName");
		}
		if (map.get("subwayLine") != null) {
			subwayLine = (String) map.get("subwayLine");
		}
		if (map.get("district") != null) {
			district = (String) map.get("district");
		}
		if (map.get("subwayStation") != null) {
			subwayStation = (String) map.get("subwayStation");
		}
		if (map.get("hardback") != null) {
			hardback = (String) map.get("hardback");
		}
		if (map.get("houseType") != null) {
			houseType = (String) map.get("houseType");
		}
		if (map.get("keyword") != null) {
			keyword = (String) map.get("keyword");
		}
		if (map.get("resblockName") != null) {
			resblockName = (String) map.get("resblockName");
		}
		if (map.get("resblockId") != null) {
			resblockId = (String) map.get("resblockId");
		}
		if (map.get("productIds") != null) {
			productIds = (String) map.get("productIds");
		}

		if (map.get("isFineDecoration") != null) {
			isFineDecoration = (Boolean) map.get("isFineDecoration");
		}
		if (map.get("isAnyTime") != null) {
			isAnyTime = (Boolean) map.get("isAnyTime");
		}
		if (map.get("isSllAppliance") != null) {
			isSllAppliance = (Boolean) map.get("isSllAppliance");
		}
		// Paging keys play no part here. For example, rentType 0, areaName "不限" and keyword ""
		// give false, but isAnyTime true alone gives true.
		return (sortType != 0 || minRent != 0 || maxRent != 0 || distance != 0
				|| roomCount != 0 || isNew != 0 || rentType != 0
				|| !areaName.equals("不限") || !subwayLine.equals("不限")
				|| !district.equals("不限") || !hardback.equals("不限")
				|| !resblockId.equals("") || !productIds.equals("")
				|| !subwayStation.equals("不限") || !houseType.equals("不限")
				|| !keyword.equals("") || !resblockName.equals("")
				|| isFineDecoration || isAnyTime || isSllAppliance) ? true
				: false;
	}

	/**
	 * Fetches houses for an explicit set of ids after dropping "sign"; the reply is read from
	 * "houseList" like the search calls.
	 */
	public ResultObject getHouseListByIds(Map<String, Object> map) {
		ResultObject ro;
		try {
			map.remove("sign");
			String url = BaseUrl + SearchString + "getHouseListByIds.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseHouseList(json, "houseList");
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * 获取房源详细信息ById
	 * 
	 */
	public ResultObject searchHouseDetailById(Map<String, Object> map) {
		// hasProductId is always forced to 1 before the request, overriding any caller value; the
		// reply is read from "houseInfo" by the detail parser rather than the list parser.
		ResultObject ro;
		map.put("hasProductId", 1);
		try {
			map.remove("sign");
			String url = BaseUrl + SearchString + "getHouseInfo.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseHouseDetail(json, "houseInfo");
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Logs in with phone and SMS code; the reply object is parsed into a User.
	 */
	public ResultObject login(String phone, String identifyingCode,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("mobile", phone);
		map.put("identifyingCode", identifyingCode);
		try {
			String url = BaseUrl + GMSString + "loginUser.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseObject(json, User.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	public ResultObject getIdentifyingCode(String phone,
			Map<String, Object> map) {
		ResultObject ro;
		// Long.valueOf runs before the try block, so a phone that is not a number throws
		// NumberFormatException to the caller instead of producing the -1 result.
		map.put("mobile", Long.valueOf(phone));
		try {
			String url = BaseUrl + GMSString + "getIdentifyingCode.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Downloads the city list by GET and, only when the code is 0 and the list is non-null, saves
	 * it to the database and marks cities as present.
	 */
	public ResultObject getCityList() {
		ResultObject ro;
		try {
			String url = BaseUrl + COMString + "getCityList.do?"
					+ JsonBuild.buildParas();
			String json = HttpUtils.httpGet(url);
			Log.e("getCityList", json);
			ro = JsonParse.parseList(json, "cityList", TabCity.class);
			if (ro.getCode() == 0) {
				List<TabCity> tc = (List<TabCity>) ro.getObject();
				if (tc != null) {
					DBManager.saveTabCityList(TheApplication.instance, tc);
					UserUtil.getInstance().setHasCity(TheApplication.instance,
							true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Loads search conditions for one city and saves them; nothing is returned, so a caller cannot
	 * tell success from failure.
	 */
	public void getCityDetailList(long cityId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", cityId);
		try {
			String url = BaseUrl + COMString + "getSearchCondition.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			// The parsed object is a map whose "tr", "trz", "ts" and "tss" keys hold region,
			// region-zone, subway-line and station lists.
			ResultObject ro = JsonParse.parseAreaAndSubway(json);
			if (ro.getCode() == 0) {
				Map<String, Object> cityInfMap = (Map<String, Object>) ro
						.getObject();
				List<TabRegion> trList = (List<TabRegion>) cityInfMap.get("tr");
				List<TabRegionZone> trzList = (List<TabRegionZone>) cityInfMap
						.get("trz");
				List<TabSubway> tsList = (List<TabSubway>) cityInfMap.get("ts");
				List<TabSubwayStation> tssList = (List<TabSubwayStation>) cityInfMap
						.get("tss");
				// Each list is saved only when present, keyed by cityId, so a missing list leaves
				// that table as it was.
				if (trList != null) {
					DBManager.saveTabRegionList(TheApplication.instance,
							trList, cityId);
				}
				if (trzList != null) {
					DBManager.saveTabRegionZoneList(TheApplication.instance,
							trzList, cityId);
				}
				if (tsList != null) {
					DBManager.saveSubwayList(TheApplication.instance, tsList,
							cityId);
				}
				if (tssList != null) {
					DBManager.saveSubwayStationList(TheApplication.instance,
							tssList, cityId);
				}
				// Set on any code-0 reply, even when all four lists were null.
				UserUtil.getInstance().setHasCityInfo(TheApplication.instance,
						true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the difference between server time and local time.
	 */
	public void getMisTiming() {
		try {
			String url = BaseUrl + COMString + "getSystemTime.do?";
			String json = HttpUtils.httpGet(url);
			ResultObject ro = JsonParse.parseServerTime(json);
			if (ro.getCode() == 0) {
				// A null or non-zero reply leaves the previous offset in place.
				Long sTime = (Long) ro.getObject();
				long now = System.currentTimeMillis();
				if (sTime != null) {
					// For example, server time 1,000,005,000 ms and local time 1,000,000,000 ms
					// give +5000, the server being five seconds ahead.
					long diff = sTime - now;
					TheApplication.mistiming = diff;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike most calls, parameters go in the GET query string built by buildParasForAppId, after
	 * "sign" is removed.
	 */
	public ResultObject getAppId(Map<String, Object> map) {
		ResultObject ro;
		try {
			map.remove("sign");
			String url = BaseUrl + COMString + "createAppId.do?";
			url += JsonBuild.buildParasForAppId(map);
			String json = HttpUtils.httpGet(url);
			ro = JsonParse.parseAppId(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Creates an order and parses the reply object as a Staffer.
	 */
	public ResultObject makeOrder(Map<String, Object> map) {
		ResultObject ro;
		try {
			String url = BaseUrl + getOrder + "createOrder.do";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseObject(json, Staffer.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Lists the customer's orders from the "orderList" key.
	 */
	public ResultObject getAgentOrderList(String customerId,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", customerId);
		try {
			String url = BaseUrl + getOrder + "getUserOrderList.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseList(json, "orderList", Order.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Pages through comments using Constant.PAGE_SIZE; the parser reads the total from "count" and
	 * the entries from "orderEvals".
	 */
	public ResultObject getAppraisedList(String customerId, int isevaluate,
			int page, Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", customerId);
		map.put("isevaluate", isevaluate);
		map.put("pageNum", page);
		map.put("pageSize", Constant.PAGE_SIZE);
		try {
			String url = BaseUrl + getOrder + "getComments.do?";
			String json = HttpUtils.httpPost(url,JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseList(json, "count", "orderEvals",
					Comments.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Page 1 with size 100 is fixed, so at most the first 100 contracts of the customer are
	 * requested.
	 */
	public ResultObject getContactList(String customerId,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", customerId);
		map.put("pageNum", 1);
		map.put("pageSize", 100);
		try {
			String url = BaseUrl + getContact
					+ "getContractListByCustomer.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseList(json, "contractList", Contact.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Item rows of one order are read from "orderItemList" with the house-list parser.
	 */
	public ResultObject getOrderListDetail(String customerId, long orderId,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", customerId);
		map.put("orderId", orderId);
		try {
			String url = BaseUrl + getOrder + "getUserOrderItem.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseHouseList(json, "orderItemList");
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Posts a rating and text for an order; the reply goes through the same "orderItemList" parser
	 * as getOrderListDetail.
	 */
	public ResultObject AppraiseOrder(long orderId, String feedback, int scroe,
			String scoreBadType, Map<String, Object> map) {
		ResultObject ro;
		map.put("orderId", orderId);
		map.put("content", feedback);
		map.put("score", scroe);
		map.put("scoreBadType", scoreBadType);
		try {
			String url = BaseUrl + getOrder + "comment.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseHouseList(json, "orderItemList");

		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * 获取地铁信息
	 */
	public ResultObject getSubwayInfo(String subwayName, Map<String, Object> map) {
		ResultObject ro;
		map.put("subwayLine", subwayName);
		try {

			// Queries by line name; getSubwayPointByName queries by station name, and both replies
			// go through parseSubway.
			String url = BaseUrl + SearchString
					+ "getSubwayHouseInfoByLine.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseSubway(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * 获取小区
	 */
	public ResultObject getXiaoQuPointByName(String searchKey,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("resblockName", searchKey);
		try {

			// Uses the Solr prefix and reads matches from "list" into MapXiaoQu objects.
			String url = BaseUrl + Solr + "getResblockByName.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseList(json, "list", MapXiaoQu.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * 获取地铁
	 */
	public ResultObject getSubwayPointByName(String searchKey,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("subwayStation", searchKey);
		try {

			// The station name is sent under "subwayStation", the same key checkInterface treats
			// as a station filter.
			String url = BaseUrl + SearchString
					+ "getSubwayHouseInfoByStation.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseSubway(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * 获取地铁，小区，商圈的关键字完全字热词
	 * 
	 * @param cityId
	 *            ：城市号
	 */

	public ResultObject getResblockList(long cityId, String resblockInfo) {
		ResultObject ro;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", cityId);
		map.put("resblockInfo", resblockInfo);
		try {
			String url = BaseUrl + SolrKey + "getAllKeyWord.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			LogUtils.e("getResblockList", json);

			ro = JsonParse.parseList(json, "keywordList", PlotInfo.class);
			if (ro.getCode() == 0) {
				List<PlotInfo> resblockList = (List<PlotInfo>) ro.getObject();
				// Only a non-empty list is saved; the city's keyword flag is recorded just when
				// the save reports success.
				if (resblockList != null && resblockList.size() > 0) {
					boolean flag = DBManager.savePlotInfoList(
							TheApplication.instance, resblockList, cityId);
					if (flag) {
						UserUtil.getInstance().setHaskeyWordCity(
								TheApplication.instance, cityId);
					}
				} else {
					// A code-0 reply with no keywords returns null, so callers must check for null
					// as well as for a non-zero code.
					ro = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);

		}
		return ro;
	}

	/**
	 * 获取最新版本
	 */
	public ResultObject getLatestAppVersion(String appVersion,
			int appVersionInt, Map<String, Object> map) {
		ResultObject ro;
		map.put("appVersioin", appVersion);
		map.put("appVersionInt", appVersionInt);
		map.put("os", 2);
		try {

			String url = BaseUrl + COMString + "getLatestAppVersion.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseObject(json, IVersion.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * 意见反馈
	 */
	public ResultObject FeedBack(Map<String, Object> map) {
		ResultObject ro;
		try {
			map.remove("sign");
			String url = BaseUrl + GMSString + "feedBack.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * The exception is not inspected: every failure gets code -1, success false and the same retry
	 * message, which callers tell apart from the code 0 that marks success.
	 */
	private ResultObject catchAndDo(Exception e) {
		ResultObject ro = new ResultObject();
		ro.setCode(-1);
		ro.setSuccess(false);
		ro.setMessage("连接出现问题，请重试");
		return ro;
	}

	/**
	 * Reports the location by GET; the submitted-city flag is set only on code 0, and failures
	 * only print a stack trace.
	 */
	public void addAppLocation(Map<String, Object> map) {
		try {
			map.remove("sign");
			String url = BaseUrl + COMString + "addAppLocation.do?";
			url += JsonBuild.buildParas(map);
			String json = HttpUtils.httpGet(url);
			ResultObject ro = JsonParse.parseNoClz(json);
			if (ro.getCode() == 0) {
				UserUtil.getInstance().setHasSubmmitCity(
						TheApplication.instance, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one product to the customer's shopping list and returns the code and message.
	 */
	public ResultObject addShopping(String customerId, String productId,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", customerId);
		map.put("productId", productId);
		try {
			String url = BaseUrl + GMSString + "addShopping.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseNoClz(json);

		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * The single id is sent under the plural key "productIds"; the reply is neither parsed nor
	 * returned.
	 */
	public void deleteShopping(String customerId, String productId,
			Map<String, Object> map) {
		map.put("customerId", customerId);
		map.put("productIds", productId);
		try {
			String url = BaseUrl + GMSString + "deleteShopping.do?";
			HttpUtils.httpPost(url, JsonBuild.buildParas2Map(map));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the saved product ids of the customer through parsePriductIds.
	 */
	public ResultObject getShopping(String userCode, Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", userCode);
		try {

			String url = BaseUrl + GMSString + "getShoppingInfo.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parsePriductIds(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Asks for the count with isevaluate 0 and caches it in UserUtil.
	 */
	public ResultObject getCommentCount(String userCode, Map<String, Object> map) {
		ResultObject ro;
		map.put("customerId", userCode);
		map.put("isevaluate", 0);
		try {
			String url = BaseUrl + getOrder + "getCommentCount.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseObject(json, CommentCount.class);
			// If the reply has no object, getCount throws, and the catch replaces the parsed
			// result with the -1 failure.
			CommentCount mCount = (CommentCount) ro.getObject();
			int count = mCount.getCount();
			UserUtil.getInstance().setUserCommentCount(
					TheApplication.instance, count);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Sends its parameters as a GET query and leaves any "sign" entry in the map.
	 */
	public ResultObject modifyEntrustByOwner(Map<String, Object> map) {
		ResultObject ro;
		try {
			String url = BaseUrl + geTentrust + "modifyEntrustByOwner.do?";
			url += JsonBuild.buildParas(map);
			String json = HttpUtils.httpGet(url);
			ro = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * The customer id is sent under "userId" here rather than "customerId"; the reply is parsed as
	 * a HouseSee.
	 */
	public ResultObject checkHouseSee(String customerId, String productId,
			Map<String, Object> map) {
		ResultObject ro;
		map.put("userId", customerId);
		map.put("productId", productId);
		try {

			String url = BaseUrl + getOrder + "checkHouseSee.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseObject(json, HouseSee.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Fetches hot houses and parses them with the recommendation-list parser.
	 */
	public ResultObject getHotHouseListByClient(Map<String, Object> map) {
		ResultObject ro;
		try {
			String url = BaseUrl + SearchString + "getHotHouseListByClient.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseRecommendList(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Fetches agreement details under the blank-note prefix and logs the raw reply before parsing.
	 */
	public ResultObject getJDWhiteAgreementDetails(Map<String, Object> map) {
		ResultObject ro;
		try {
			String url = BaseUrl + getJDBlank
					+ "getJDWhiteAgreementDetails.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			LogUtils.e("aaaaaa", json);
			ro = JsonParse.parseJDBlank(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Same prefix as getJDWhiteAgreementDetails, but the reply goes through JsonParse.jdFile.
	 */
	public ResultObject getJDWhiteAgreementFile(Map<String, Object> map) {
		ResultObject ro;
		try {
			String url = BaseUrl + getJDBlank + "getJDWhiteAgreementFile.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.jdFile(json);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

	/**
	 * Requests data for the purchase step and parses the reply object as a JDBuy.
	 */
	public ResultObject goBuy(Map<String, Object> map) {
		ResultObject ro;
		try {
			String url = BaseUrl + getJDBlank
					+ "getJDWhiteRecycleRequestData.do?";
			String json = HttpUtils
					.httpPost(url, JsonBuild.buildParas2Map(map));
			ro = JsonParse.parseObject(json, JDBuy.class);
		} catch (Exception e) {
			e.printStackTrace();
			ro = catchAndDo(e);
		}
		return ro;
	}

}

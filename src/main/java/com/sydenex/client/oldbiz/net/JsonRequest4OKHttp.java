/*
 * Wraps the rental backend's HTTP endpoints as blocking methods that each fill a parameter map,
 * send it, and turn the JSON reply into a ResultObject through JsonParse. Requests go either
 * through the shared HttpUtils4OKHttp instance (postString with JsonBuild.buildParas, or
 * SynchronousGet with the parameters appended to the query string) or through the static
 * HttpUtils.httpPost with JsonBuild.buildParas2Map. Most methods write their arguments into the
 * map the caller passes in, so that map still holds those keys afterwards. Some calls also save
 * results into the local database, set UserUtil flags or update TheApplication.mistiming.
 * Exceptions in the ResultObject-returning methods become the fixed failure object from
 * catchAndDo, while the void methods only print the stack trace.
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
import com.sydenex.client.oldbiz.utils.HttpUtils4OKHttp;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 网络请求类
 * 
 */
public class JsonRequest4OKHttp {
	/**
	 * Root of every request URL; each method appends one of the controller segments below and an
	 * action name, e.g. SearchString plus "searchHouseList.do" gives
	 * "search/searchApiController/searchHouseList.do" under this root.
	 */
	private String BaseUrl ="https://api.rental.example/gms/";
	private String COMString ="common/commonApiController/";//通用
	private String GMSString ="user/userApiController/";//用户相关
	private String SearchString ="search/searchApiController/";//搜索房源的接口
	private String Solr ="search/resblockSolrApiController/";//SOLR接口
	private String SolrKey ="search/keyWordApiController/";//关键字接口
	private String getOrder ="order/orderApiController/";//订单接口
	private String getContact ="order/contractApiController/";//合同接口
	private String geTentrust ="order/entrustApiController/";//委托接口
	private String getJDBlank ="order/blankNoteApiController/";//京东白条接口
	/**
	 * One shared client instance serves every postString and SynchronousGet call in this class;
	 * the httpPost calls go through the static HttpUtils instead.
	 */
	private HttpUtils4OKHttp httpUtils =new HttpUtils4OKHttp();
	
	/**
	 * 搜索接口-
	 * @param cityId
	 * @param pageNum
	 * @param pageSize
	 * @param para
	 * @return
	 */
	public ResultObject searchHouseDefalt(Long cityId, Integer pageNum, Integer pageSize,Map<String, Object> para) {
		ResultObject result = null;
		// These puts overwrite any cityId, pageNum or pageSize already in the caller's map, and
		// they run before the try, so a null map throws to the caller rather than producing the
		// catchAndDo result.
		para.put("cityId", cityId);
		para.put("pageNum", pageNum);
		para.put("pageSize", pageSize);
		try {
			String url = BaseUrl+SearchString+"searchHouseList.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// The reply's "houseList" entry is parsed; searchHouseByCondition and
			// getHouseListByIds read the same key.
			result = JsonParse.parseHouseList(json, "houseList");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 根据条件搜索房源
	 * @return
	 */
	public ResultObject searchHouseByCondition(Map<String, Object> para){

		ResultObject result = null;
		try {
			String json;
			// Picks the endpoint: any set filter sends the map to searchHouseList.do, otherwise
			// getDefaultHouseList.do is used. For example a map holding only minRent 2000 goes to
			// searchHouseList.do, while a map where every filter is absent, 0, "不限" or "" goes to
			// getDefaultHouseList.do.
			boolean has = checkInterface(para);
			if(has){
				String url = BaseUrl+SearchString+"searchHouseList.do";
				json = httpUtils.postString(url, JsonBuild.buildParas(para));	
			}else{
				String url = BaseUrl+SearchString+"getDefaultHouseList.do";
				json = httpUtils.postString(url, JsonBuild.buildParas(para));	
			}
			result = JsonParse.parseHouseList(json, "houseList");
		} catch (Exception e) {
			e.printStackTrace();
			// A ClassCastException thrown by checkInterface also lands here and is reported as the
			// generic connection failure.
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**是否设置了任一筛选条件（0、"不限"、空串代表未设置）*/
	private boolean checkInterface(Map<String, Object> map){
		// Defaults equal the "not set" values tested at the end, so a key missing from the map
		// counts as unset.
		int minRent = 0,maxRent = 0,sortType = 0,rentType = 0,distance = 0,roomCount = 0,isNew = 0;
		String areaName = "不限",subwayLine = "不限",subwayStation = "不限",district = "不限",hardback = "不限",houseType = "不限",keyword = "",resblockName = "",resblockId = "",productIds="";
		boolean isFineDecoration = false,isAnyTime = false,isSllAppliance = false;
		
		if(null != map.get("minRent")){
			// The (int) cast needs an Integer in the map; a Long or String under a numeric key
			// throws ClassCastException, which the caller's try turns into the failure result.
			minRent = (int) map.get("minRent");
		}
		if(null != map.get("maxRent")){
			maxRent = (int) map.get("maxRent");
		}
		
		if(null != map.get("sortType")){
			sortType = (int) map.get("sortType");
		}
		
		if(null != map.get("rentType")){
			rentType = (int) map.get("rentType");
		}
		
		if(null != map.get("distance")){
			distance = (int) map.get("distance");
		}
		
		if(null != map.get("roomCount")){
			roomCount = (int) map.get("roomCount");
		}
		
		if(null != map.get("isNew")){
			isNew = (int) map.get("isNew");
		}
		
		if(null != map.get("areaName")){
			// String keys must hold String values and the flag keys below must hold Boolean
			// values, for the same casting reason.
			areaName = (String) map.get("areaName");
		}
		
		if(null != map.get("subwayLine")){
			subwayLine = (String) map.get("subwayLine");
		}
		
		if(null != map.get("district")){
			district = (String) map.get("district");
		}
		
		if(null != map.get("subwayStation")){
			subwayStation = (String) map.get("subwayStation");
		}
		
		if(null != map.get("hardback")){
			hardback = (String) map.get("hardback");
		}
		
		if(null != map.get("houseType")){
			houseType = (String) map.get("houseType");
		}
		
		if(null != map.get("keyword")){
			keyword = (String) map.get("keyword");
		}
		
		if(null != map.get("resblockName")){
			resblockName = (String) map.get("resblockName");
		}
		
		if(null != map.get("resblockId")){
			resblockId = (String) map.get("resblockId");
		}
		
		if(null != map.get("productIds")){
			productIds = (String) map.get("productIds");
		}
		
		if(null != map.get("isFineDecoration")){
			isFineDecoration = (boolean) map.get("isFineDecoration");
		}
		
		if(null != map.get("isAnyTime")){
			isAnyTime = (boolean) map.get("isAnyTime");
		}
		
		if(null != map.get("isSllAppliance")){
			isSllAppliance = (boolean) map.get("isSllAppliance");
		}
		
		// Returns true as soon as one numeric field is non-zero, one "不限"-defaulted field differs
		// from "不限", one ""-defaulted field is non-empty, or one flag is true. A string set to ""
		// for areaName still counts as set, because only "不限" means unset for those fields.
		if(sortType != 0 || minRent != 0 || maxRent != 0 || distance != 0 || roomCount != 0 || isNew != 0 || rentType != 0 
				|| !areaName.equals("不限") || !subwayLine.equals("不限") || !district.equals("不限") || !hardback.equals("不限") || !resblockId.equals("") || !productIds.equals("")
				|| !subwayStation.equals("不限") || !houseType.equals("不限") || !keyword.equals("") || !resblockName.equals("") || isFineDecoration || isAnyTime || isSllAppliance){
			return true;
		}
		return false;
	}
	
	public ResultObject getHouseListByIds(Map<String, Object> map){
		
		ResultObject result = null;
		try {
			// Drops any "sign" entry from the caller's map before buildParas2Map builds the body,
			// so the map no longer holds it afterwards.
			map.remove("sign");
			String json = HttpUtils.httpPost(BaseUrl + SearchString +"getHouseListByIds.do", JsonBuild.buildParas2Map(map));
			// Logs the raw reply under the "xuanfang" tag before parsing.
			LogUtils.e("xuanfang", "选房清单========"+json);
			result = JsonParse.parseHouseList(json, "houseList");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 房源详情接口-
	 * @param map
	 * @return
	 */
	public ResultObject searchHouseDetailById(Map<String, Object> map) {
		ResultObject result = null;
		// Adds hasProductId with a fixed value of 1 to every detail request, written into the
		// caller's map.
		map.put("hasProductId", 1);
		try {
			String url = BaseUrl+SearchString+"getHouseInfo.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(map));
			// Unlike the list searches, the detail reply is parsed from its "houseInfo" entry.
			result = JsonParse.parseHouseDetail(json, "houseInfo");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	
	/**
	 *登录-
	 * @param Mobile
	 * @param identifyingCode
	 * @return
	 */
	public ResultObject login(String Mobile,String identifyingCode,Map<String,Object> para) {
		ResultObject result = null;
		para.put("mobile",Mobile );
		para.put("identifyingCode",identifyingCode );
		try {
			String url = BaseUrl+GMSString+"loginUser.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// On success the ResultObject carries a User parsed from the reply.
			result = JsonParse.parseObject(json, User.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 *获取验证码-
	 * @param Mobile
	 * @return
	 */
	public ResultObject getIdentifyingCode(String Mobile,Map<String,Object> para) {
		ResultObject result = null;
		// The mobile string is sent as a Long; this parse runs before the try, so a non-numeric or
		// null string throws NumberFormatException to the caller instead of returning the
		// catchAndDo result.
		para.put("mobile", Long.valueOf(Mobile));
		try {
			String url = BaseUrl+GMSString+"getIdentifyingCode.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 获取城市列表--
	 * @return
	 */
	public ResultObject getCityList() {
		ResultObject result = null;
		try {
			// The GET carries only the parameters that the no-argument JsonBuild.buildParas
			// produces.
			String url = BaseUrl+COMString+"getCityList.do?"+JsonBuild.buildParas();
			String json = httpUtils.SynchronousGet(url);
			result = JsonParse.parseList(json, "cityList",TabCity.class);
			// Only a code of 0 with a non-null list saves the cities to the database and sets the
			// hasCity flag; any other code returns the parsed result without local changes.
			if (result.getCode() == 0) {
				List<TabCity> cityList = (List<TabCity>) result.getObject();
				if (cityList != null) {
					DBManager.saveTabCityList(TheApplication.instance, cityList);
					UserUtil.getInstance().setHasCity(TheApplication.instance, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}

	/**
	 * 获取当前城市商圈 地铁--
	 */
	public void getCityDetailList(long cityId){
		ResultObject result = null;
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("cityId", cityId);
		try {
			String url = BaseUrl+COMString+"getSearchCondition.do?"+JsonBuild.buildParas(map);
			String json = httpUtils.SynchronousGet(url);
			// These logs rebuild the same query string a second time and print the raw reply; if
			// json is null the Log call throws, which lands in the catch and skips the saves.
			Log.e("getCityDetailList", JsonBuild.buildParas(map));
			Log.e("getCityDetailList", map.get("cityId").toString());
			Log.e("getCityDetailList", json);
			result = JsonParse.parseAreaAndSubway(json);
			if (result.getCode() == 0) {
				Map<String, Object> cityInfMap = (Map<String, Object>) result.getObject();
				// The parsed object is a map with four lists under "tr", "trz", "ts" and "tss";
				// each is saved for cityId only when present.
				List<TabRegion> trList = (List<TabRegion>) cityInfMap.get("tr");
				List<TabRegionZone> trzList = (List<TabRegionZone>) cityInfMap.get("trz");
				List<TabSubway> tsList = (List<TabSubway>) cityInfMap.get("ts");
				List<TabSubwayStation> tssList = (List<TabSubwayStation>) cityInfMap.get("tss");
				
				if (trList != null)
					DBManager.saveTabRegionList(TheApplication.instance, trList,cityId);
				if (trzList != null)
					DBManager.saveTabRegionZoneList(TheApplication.instance, trzList,cityId);
				if (tsList != null)
					DBManager.saveSubwayList(TheApplication.instance, tsList,cityId);
				if (tssList != null)
					DBManager.saveSubwayStationList(TheApplication.instance, tssList,cityId);
				// The flag is set whenever the code is 0, even when all four lists were null and
				// nothing was saved. Any exception skips this line, so the flag stays as it was.
				UserUtil.getInstance().setHasCityInfo(TheApplication.instance, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 获取当前服务器时间与手机时间偏差值--
	 */
	public void getMisTiming(){
		try {
			String url = BaseUrl+COMString+"getSystemTime.do";
			String json = httpUtils.SynchronousGet(url);
			ResultObject serverTimeObj = JsonParse.parseServerTime(json);
			Long sTime = (Long)serverTimeObj.getObject();
			if (serverTimeObj.getCode() == 0) {
				long csTime = System.currentTimeMillis();
				// Offset in milliseconds, server time minus device time; e.g. server 1,000,005,000
				// and device 1,000,000,000 give 5000, meaning the server is 5 s ahead. Other code
				// can add it to the local clock to estimate server time.
				long mistiming = sTime - csTime;
				// Stored only when the code is 0; on any failure the previous offset is kept and
				// nothing is reported to the caller.
				TheApplication.mistiming = mistiming;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取appid--
	 * @return
	 */
	public ResultObject getAppId(Map<String,Object> para){
		ResultObject result = null;
		try {
			// Uses buildParasForAppId rather than buildParas to build the query string.
			String url = BaseUrl+COMString+"createAppId.do?"+JsonBuild.buildParasForAppId(para);
			String json = httpUtils.SynchronousGet(url);
			result = JsonParse.parseAppId(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 *提交订单
	 * @return
	 */
	public ResultObject makeOrder(long customerId,int rCurrent,String appointKanfangTime,String ids,String name,int selSex,String customerRemark,Map<String,Object> para) {
		ResultObject result = null;
		try {
				// rCurrent of 0 leaves planCheckIn out of the request and an empty
				// appointKanfangTime leaves appointTimeStr out. A null appointKanfangTime throws
				// at equals, which is caught and returned as the failure result.
				para.put("customerId", customerId);
				if (rCurrent!=0)
					para.put("planCheckIn", rCurrent);
				if (!appointKanfangTime.equals(""))
					para.put("appointTimeStr", appointKanfangTime);
				para.put("productIds", ids);
				para.put("userName", name);
				para.put("userSex", selSex);
				para.put("customerRemark", customerRemark);
				
			String url = BaseUrl+getOrder+"createOrder.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// The order reply is parsed as a Staffer object.
			result = JsonParse.parseObject(json, Staffer.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 *我的订单-
	 * @return
	 */
	public ResultObject getAgentOrderList(long customerId,Map<String,Object> para) {
		ResultObject result = null;
		para.put("customerId", customerId);
		try {
			// The trailing "?" stays in the URL even though the parameters travel in the httpPost
			// body.
			String url = BaseUrl+getOrder+"getUserOrderList.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			result = JsonParse.parseList(json, "orderList",Order.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 *查询已评价，未评价列表
	 * @return
	 */
	public ResultObject getAppraisedList(long customerId,int isevaluate,int page,Map<String,Object> para) {
		ResultObject result = null;
		para.put("customerId", customerId);
		para.put("isevaluate", isevaluate);
		para.put("pageNum", page);
		// Page size comes from Constant.PAGE_SIZE, while the page number is the caller's;
		// isevaluate is sent as given to pick evaluated or unevaluated orders.
		para.put("pageSize", Constant.PAGE_SIZE);
		try {
			String url = BaseUrl+getOrder+"getComments.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			// This parseList call reads both a "count" entry and the "orderEvals" list of
			// Comments.
			result = JsonParse.parseList(json, "count","orderEvals",Comments.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 *查询我的合同
	 * @return
	 */
	public ResultObject getContactList(long customerId,Map<String,Object> para) {
		ResultObject result = null;
		para.put("customerId", customerId);
		// Always asks for the first page of at most 100 contracts; any further contracts are not
		// fetched.
		para.put("pageNum", 1);
		para.put("pageSize", 100);
		try {
			String url = BaseUrl+getContact+"getContractListByCustomer.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseList(json, "contractList",Contact.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	
	/**
	 * 根据服务单获取预约列表
	 * @return
	 */
	public ResultObject getOrderListDetail(long customerId,long orderId,Map<String,Object> para) {
		ResultObject result = null;
		para.put("customerId", customerId);
		para.put("orderId", orderId);
		try {
			String url = BaseUrl+getOrder+"getUserOrderItem.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// Order items are read from "orderItemList" with the house-list parser.
			result = JsonParse.parseHouseList(json, "orderItemList");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 评价订单
	 * @return
	 */
	public ResultObject AppraiseOrder(long orderId,String feedback,int scroe,String scoreBadType,Map<String,Object> para) {
		ResultObject result = null;
		para.put("orderId", orderId);
		para.put("content", feedback);
		para.put("score", scroe);
		para.put("scoreBadType", scoreBadType);
		try {
			String url = BaseUrl+getOrder+"comment.do";
			// The reply of the comment call is also parsed from "orderItemList".
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			result = JsonParse.parseHouseList(json, "orderItemList");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 根据地铁获取房源列表
	 * @param SubwayName
	 * @param para
	 * @return
	 */
	public ResultObject getSubwayInfo(String SubwayName,Map<String,Object> para) {
		ResultObject result = null;
		para.put("subwayLine", SubwayName);
		try {
			String url = BaseUrl+SearchString+"getSubwayHouseInfoByLine.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// Line and station lookups share parseSubway for their replies.
			result = JsonParse.parseSubway(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	

	/**
	 * 根据小区名获取小区坐标
	 * @param SearchKey
	 * @param para
	 * @return
	 */
	public ResultObject getXiaoQuPointByName(String SearchKey,Map<String,Object> para) {
		ResultObject result = null;
		para.put("resblockName",SearchKey);
		try {
			String url = BaseUrl+Solr+"getResblockByName.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// The Solr controller replies with a "list" of MapXiaoQu entries.
			result = JsonParse.parseList(json, "list",MapXiaoQu.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 根据地铁站获取地铁坐标
	 * @param SearchKey
	 * @param para
	 * @return
	 */
	public ResultObject getSubwayPointByName(String SearchKey,Map<String,Object> para) {
		ResultObject result = null;
		para.put("subwayStation",SearchKey);
		try {
			String url = BaseUrl+SearchString+"getSubwayHouseInfoByStation.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseSubway(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 获取搜索关键字词--
	 * @return
	 */
	public ResultObject getResblockList(long cityId,String resblockInfo){
		ResultObject result = null;
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("cityId", cityId);
		map.put("resblockInfo", resblockInfo);
		try {
			String url = BaseUrl+SolrKey+"getAllKeyWord.do?"+JsonBuild.buildParas(map);
			String json = httpUtils.SynchronousGet(url);
			result = JsonParse.parseList(json, "keywordList",PlotInfo.class);
			// With code 0, a non-empty list is saved for cityId, and the per-city keyword flag
			// (keyed by cityId as a string) is set only when the save reports true. An empty or
			// null list makes this method return null rather than a ResultObject, so callers must
			// check for null.
			if (result.getCode() == 0) {
				List<PlotInfo> plotInfoList = (List<PlotInfo>) result.getObject();
				if (plotInfoList != null && plotInfoList.size() > 0) {
					if (DBManager.savePlotInfoList(TheApplication.instance, plotInfoList,cityId)) {
						UserUtil.getInstance().setHasKeyWord(TheApplication.instance, cityId+"", true);
					}
				} else {
					result = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 *检测是否版本更新
	 * @param appVersioin 版本号 appVersionInt 版本号 int
	 * @return
	 */
	public ResultObject getLatestAppVersion(String appVersioin,int appVersionInt,Map<String,Object> para) {
		ResultObject result = null;
		// The key is spelled "appVersioin" as the request expects it; os is always sent as 2.
		para.put("appVersioin",appVersioin);
		para.put("appVersionInt", appVersionInt);
		para.put("os", 2);
		try {
			String url = BaseUrl+COMString+"getLatestAppVersion.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseObject(json, IVersion.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 *意见反馈
	 * @return
	 */
	public ResultObject FeedBack(Map<String,Object> para) {
		ResultObject result = null;
		try {
			String url = BaseUrl+GMSString+"feedBack.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	

	/**
	 * Builds the failure object used by most methods: code -1, success false and a fixed
	 * "connection problem, please retry" message. The exception is not read, so every failure
	 * looks the same to callers.
	 */
	private ResultObject catchAndDo(Exception e) {
		ResultObject resultObject = new ResultObject();
		resultObject.setCode(-1);
		resultObject.setSuccess(false);
		resultObject.setMessage("连接出现问题，请重试");
		return resultObject;
	}
	
	/**
	 * Sends the location as a GET query and, only on code 0, sets the hasSubmmitCity flag;
	 * failures are silent and leave the flag as it was.
	 */
	public void addAppLocation(Map<String,Object> map){
		try {
			String url = BaseUrl+COMString+"addAppLocation.do?"+JsonBuild.buildParas(map);
			String json = httpUtils.SynchronousGet(url);
			ResultObject addAppLocationResult = JsonParse.parseNoClz(json);
			if (addAppLocationResult.getCode() == 0) {
				UserUtil.getInstance().setHasSubmmitCity(TheApplication.instance, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds one product to the customer's cart; deleteShopping removes several through productIds
	 * and getShopping reads them back.
	 */
	public ResultObject addShopping(long customerId,String productid,Map<String,Object> para){
		ResultObject result = null;
		para.put("customerId", customerId);
		para.put("productId", productid);
		try {
			String url = BaseUrl+GMSString+"addShopping.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	public void deleteShopping(long customerId,String productids,Map<String,Object> para){
		para.put("customerId", customerId);
		para.put("productIds", productids);
		try {
			String url = BaseUrl+GMSString+"deleteShopping.do";
			// The reply is discarded, so callers get no sign of success or failure.
			httpUtils.postString(url,JsonBuild.buildParas(para));
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ResultObject getShopping(String customerId,Map<String,Object> para){
		ResultObject result = null;
		para.put("customerId", customerId);
		try {
			String url = BaseUrl+GMSString+"getShoppingInfo.do";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			// The cart reply goes through parsePriductIds.
			result = JsonParse.parsePriductIds(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 获取待评价数
	 * @param customerId
	 * @param para
	 */
	public ResultObject getCommentCount(String customerId,Map<String, Object> para){
		ResultObject result = null;
		para.put("customerId", customerId);
		// Only pending reviews are counted: isevaluate is fixed at 0.
		para.put("isevaluate", 0);
		try {
			String url = BaseUrl+getOrder+"getCommentCount.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			result = JsonParse.parseObject(json, CommentCount.class);
			CommentCount mCount = (CommentCount) result.getObject();
			int count = mCount.getCount();
			// The count is cached in UserUtil as well as returned; if reading it throws, the catch
			// replaces the result with the failure object even when the request itself succeeded.
			UserUtil.getInstance().setUserCommentCount(TheApplication.instance, count);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
	
	/**
	 * 业主委托
	 * @param para
	 * @return
	 */
	public ResultObject modifyEntrustByOwner(Map<String, Object> para){
		ResultObject result = null;
		try {
			String url = BaseUrl+geTentrust+"modifyEntrustByOwner.do?";
			String json = httpUtils.postString(url, JsonBuild.buildParas(para));
			result = JsonParse.parseNoClz(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 * 查询房源是否待看
	 * @param customerId
	 * @param productId
	 * @param para
	 * @return
	 */
	public ResultObject checkHouseSee(long customerId,String productId,Map<String, Object> para){
		ResultObject result = null;
		// The customer id travels under the "userId" key here, not "customerId".
		para.put("userId", customerId);
		para.put("productId", productId);
		try {
			String url = BaseUrl+getOrder+"checkHouseSee.do";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			result = JsonParse.parseObject(json, HouseSee.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 * 首页房源推荐
	 * @param para
	 * @return
	 */
	public ResultObject getHotHouseListByClient(Map<String, Object> para){
		ResultObject result = null;
		try {
			String url = BaseUrl+SearchString+"getHotHouseListByClient.do";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			// The raw reply is logged before parseRecommendList reads it.
			LogUtils.e("getHotHouseListByClient", json);
			result = JsonParse.parseRecommendList(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 * 京东白条协议数据
	 * @param para
	 * @return
	 */
	public ResultObject getJDWhiteAgreementDetails(Map<String, Object> para){
		ResultObject result = null;
		try {
			String url = BaseUrl+getJDBlank+"getJDWhiteAgreementDetails.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			// The agreement details, the agreement file and the purchase request below each use
			// their own parser: parseJDBlank, jdFile and a JDBuy object.
			result = JsonParse.parseJDBlank(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 * 京东白条协议文件内容
	 * @param para
	 * @return
	 */
	public ResultObject getJDWhiteAgreementFile(Map<String, Object> para){
		ResultObject result = null;
		try {
			String url = BaseUrl+getJDBlank+"getJDWhiteAgreementFile.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			result = JsonParse.jdFile(json);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		
		return result;
	}
	
	/**
	 * 我要购买
	 * @param para
	 * @return
	 */
	public ResultObject goBuy(Map<String, Object> para){
		ResultObject result = null;
		try {
			String url = BaseUrl+getJDBlank+"getJDWhiteRecycleRequestData.do?";
			String json = HttpUtils.httpPost(url, JsonBuild.buildParas2Map(para));
			result = JsonParse.parseObject(json, JDBuy.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
}

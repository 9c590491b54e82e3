package com.sydenex.client.oldbiz.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorletec.ddbase.commons.ResultObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each method queues work on a shared pool and returns at once. When there is a result,
 * MessageManager passes it to the handler from the worker thread with a fixed code. A handler
 * tells replies apart only by that code.
 */
public class DataService {

	/**
	 * One JsonRequest instance serves all pool threads, so its calls can run at the same time.
	 */
	static JsonRequest request = new JsonRequest();
	
	/**
	 * Fixed pool of five threads: at most five requests run together, and later ones wait in the
	 * pool's unbounded queue. The pool is never shut down here.
	 */
	static ExecutorService executorService = Executors.newFixedThreadPool(5);


	/**
	 * Nothing is sent back, so callers cannot tell when this has finished.
	 */
	public static void getMistiming() {
		executorService.execute(new Runnable() {
			public void run() {
				request.getMisTiming();
			}
		});
	}

	/**
	 * 获取appid
	 * @param mHandler Handler
	 * @param params Map<String, Object>
	 */
	public static void getAppId(final Handler mHandler, final Map<String, Object> params) {
		// The params map is read on the worker thread after this method returns. Changing it
		// afterwards races the request; the same holds for every method that takes params.
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getAppId(params);
				// Only this method skips the send when no handler is given. The others pass the
				// handler on as is.
				if (mHandler != null)
					MessageManager.sendMessage(mHandler, MesType.APPID, info);
			}
		});
	}

	/**
	 * 登录
	 * @param mHandler Handler
	 * @param phone String
	 * @param identifyingCode String
	 * @param params Map<String, Object>
	 */
	public static void login(final Handler mHandler, final String phone, final String identifyingCode, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.login(phone, identifyingCode, params);
				MessageManager.sendMessage(mHandler, MesType.LOGIN, info);
			}
		});
	}

	/**
	 * 获取验证码
	 * @param mHandler Handler
	 * @param mobile String
	 * @param params Map<String, Object>
	 */
	public static void getIdentifyingCode(final Handler mHandler, final String mobile, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getIdentifyingCode(mobile, params);
				MessageManager.sendMessage(mHandler, MesType.LOGIN_YZM, info);

			}
		});
	}

	/**
	 * 获取城市列表
	 * @param mHandler Handler
	 */
	public static void getCityList(final Handler mHandler) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getCityList();
				MessageManager.sendMessage(mHandler, MesType.CITY_INFO, info);
			}
		});
	}

	/**
	 * 获取城市列表
	 * @param mContext Context
	 */
	public static void getCityList(final Context mContext) {
		// The context argument is not used and the result is dropped; only the call's own effects
		// remain.
		executorService.execute(new Runnable() {
			public void run() {
				request.getCityList();
			}
		});
	}

	/**
	 * 获取全部商圈
	 * @param cityId long
	 */
	public static void getCityDetaiList(final long cityId) {
		// Logged on the calling thread, before the request is queued.
		Log.e("getCityDetaiList", "cityId = " + cityId);
		executorService.execute(new Runnable() {
			public void run() {
				request.getCityDetailList(cityId);

			}
		});
	}

	/**
	 * 首页初始数据
	 * @param handler Handler
	 * @param cityId Long
	 * @param pageNum Integer
	 * @param pageSize Integer
	 * @param params Map<String, Object>
	 */
	public static void searchHouseDefalt(final Handler handler, final Long cityId, final Integer pageNum, final Integer pageSize, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.searchHouseDefalt(cityId, pageNum, pageSize, params);
				MessageManager.sendMessage(handler, MesType.SEARCH_HOUSES, info);
			}
		});
	}

	/**
	 * 获取房源列表
	 * @param handler Handler
	 * @param params Map<String, Object>
	 */
	public static void searchHouseList(final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.searchHouseByCondition(params);
				MessageManager.sendMessage(handler, MesType.SEARCH_HOUSES_BY_CONDITION, info);
			}
		});
	}

	/**
	 * 多个房源id获取房源列表
	 * @param handler Handler
	 * @param params Map<String, Object>
	 */
	public static void getHouseListByIds(final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getHouseListByIds(params);
				// Uses the same code, 4101, as searchHouseList, so a handler serving both cannot
				// tell the replies apart by code.
				MessageManager.sendMessage(handler, MesType.SEARCH_HOUSES_BY_CONDITION, info);
			}
		});
	}

	/**
	 * 详情页查询房源
	 * @param handler	Handler
	 * @param params Map<String, Object>
	 */
	public static void searchHouseDetail( final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.searchHouseDetailById(params);
				MessageManager.sendMessage(handler, MesType.SEARCH_HOUSES_DETAIL_BY_ID, info);
			}
		});
	}

	/**
	 * 生成订单
	 * @param handler Handler
	 * @param params Map<String, Object>
	 */
	public static void makeOrder( final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.makeOrder(params);
				// Codes here are not in one range: 1048598 and 1049429 sit beside values near 4100
				// and 65500, so handlers must match the exact value.
				MessageManager.sendMessage(handler, MesType.MAKE_ORDERS, info);
			}
		});

	}

	/**
	 * 获取订单列表
	 * @param handler Handler
	 * @param customerId String
	 * @param params Map<String, Object>
	 */
	public static void getAgentOrderList( final Handler handler, final String customerId, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getAgentOrderList(customerId, params);
				MessageManager.sendMessage(handler, MesType.GET_ORDERS, info);

			}
		});
	}

	/**
	 * 获取回访列表
	 * @param handler	Handler
	 * @param customerId	String
	 * @param appraised	int
	 * @param page	int
	 * @param params	Map<String, Object>
	 */
	public static void getAppraisedList( final Handler handler, final String customerId, final int appraised, final int page, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getAppraisedList(customerId, appraised, page, params);
				MessageManager.sendMessage(handler, MesType.GET_COMMENTS, info);
			}
		});
	}

	/**
	 * 通讯录列表查询
	 * @param handler	Handler
	 * @param customerId	String
	 * @param params	Map<String, Object>
	 */
	public static void getContactList( final Handler handler, final String customerId, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getContactList(customerId, params);
				MessageManager.sendMessage(handler, MesType.GET_CONTACT, info);

			}
		});
	}

	public static void getOrderListDetail(final Handler handler, final String customerId,
			final long orderId, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			
			public void run() {
				ResultObject info = request.getOrderListDetail(customerId, orderId, params);
				MessageManager.sendMessage(handler, MesType.GET_ORDERS_DETAIL, info);
			}
		});
		
	}

	/**
	 *	评价
	 * @param handler	Handler
	 * @param orderId	long
	 * @param feedback	String
	 * @param params	Map<String, Object>
	 */
	public static void AppraiseOrder(final Handler handler, final long orderId, final String feedback, final int scroe, final String scoreBadType,
			final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				// scroe is passed through unchanged as the score argument.
				ResultObject info = request.AppraiseOrder(orderId, feedback, scroe, scoreBadType, params);
				MessageManager.sendMessage(handler, MesType.APPRAISE, info);
			}
		});
	}

	/**
	 * 获取地铁Point
	 * @param handler Handler
	 * @param point	String
	 * @param params	Map<String, Object>
	 */
	public static void getSubwayInfos(final Handler handler, final String point, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getSubwayInfo(point, params);
				MessageManager.sendMessage(handler, MesType.GET_SUBWAY_MAP_POINT, info);
			}
		});
	}

	/**
	 * 根据名称获取小区坐标
	 * @param handler Handler
	 * @param xiaoQuName	String
	 * @param params	Map<String, Object>
	 */
	public static void getXiaoQuPointByName(final Handler handler, final String xiaoQuName, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getXiaoQuPointByName(xiaoQuName, params);
				MessageManager.sendMessage(handler, MesType.GET_MAP_POINT_BY_SEARCHKEY, info);
			}
		});
	}

	/**
	 * 根据名称获取地铁坐标
	 * @param handler Handler
	 * @param subwayName	String
	 * @param params	Map<String, Object>
	 */
	public static void getSubwayPointByName(final Handler handler, final String subwayName, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getSubwayPointByName(subwayName, params);
				MessageManager.sendMessage(handler, MesType.GET_SUBWAY_POINT_BY_SEARCHKEY, info);
			}
		});
	}

	/**
	 * 根据cityId，resblockName，获取小区列表
	 * @param cityId long
	 * @param resblockName String
	 */
	public static void getResblockList(final long cityId, final String resblockName) {
		// No handler; the result is dropped.
		executorService.execute(new Runnable() {
			public void run() {
				request.getResblockList(cityId, resblockName);
			}
		});
	}


	/**
	 * 获取最新版本
	 * @param handler Handler
	 * @param versionName	String
	 * @param versionCode	int
	 * @param params	Map<String, Object>
	 */
	public static void getLatestAppVersion(final Handler handler, final String versionName, final int versionCode, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getLatestAppVersion(versionName,versionCode, params);
				MessageManager.sendMessage(handler, MesType.VERSION, info);
			}
		});
	}
	
	/**
	 * 意见反馈
	 * @param handler	Handler
	 * @param params	Map<String, Object>
	 */
	public static void FeedBack(final Handler handler, final Map<String, Object> params){
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.FeedBack(params);
				MessageManager.sendMessage(handler, MesType.FEEDBACK, info);
			}
		});
	}

	/**
	 * add App Location
	 * @param params	Map<String, Object>
	 */
	public static void addAppLocation(final Map<String, Object> params) {
		// No handler; the result is dropped.
		executorService.execute(new Runnable() {
				public void run() {
					request.addAppLocation(params);
				}
		});
	}

	/**
	 * 添加购物车
	 * @param handler	Handler
	 * @param userCode	String
	 * @param productId	String
	 * @param params Map<String, Object>
	 */
	public static void addShopping(final Handler handler, final String userCode, final String productId,  final Map<String, Object> params){
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.addShopping(userCode, productId, params);
				MessageManager.sendMessage(handler, MesType.ADD_SHOPPING, info);
			}
		});
	}

	/**
	 * 删除购物车
	 * @param userCode	String
	 * @param productId	String
	 * @param params Map<String, Object>
	 */
	public static void deleteShopping(final String userCode, final String productId,  final Map<String, Object> params){
		executorService.execute(new Runnable() {
			public void run() {
				// No handler, so the caller never learns whether the delete succeeded.
				request.deleteShopping(userCode, productId, params);
			}
		});
	}

	/**
	 * 获取购物车
	 * @param mHandler	Handler
	 * @param userCode	String
	 * @param params	Map<String, Object>
	 */
	public static void getShopping(final Handler mHandler, final String userCode, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getShopping(userCode, params);
				MessageManager.sendMessage(mHandler, MesType.GET_SHOPPING, info);
			}
		});
	}

	/**
	 * 获取未读消息
	 * @param mHandler	Handler
	 * @param customerId	String
	 * @param map	Map<String, Object>
	 */
	public static void getCommentCount(final Handler mHandler, final String customerId, final Map<String, Object> map) {
		executorService.execute(new Runnable() {
			
			public void run() {
				ResultObject info = request.getCommentCount(customerId, map);
				MessageManager.sendMessage(mHandler, MesType.GET_COMMENTS_COUNT, info);
			}
		});
	}

	public static void modifyEntrustByOwner(final Handler mHandler , final Map<String, Object> map) {
		executorService.execute(new Runnable() {
			
			public void run() {
				ResultObject info = request.modifyEntrustByOwner(map);
				MessageManager.sendMessage(mHandler, MesType.GET_WEITUO_MODIFYENTRUSTBYOWNER, info);
			}
		});
	}

	/**
	 * 判断是否能带看
	 * @param handler	Handler
	 * @param customerId	String
	 * @param productId	String
	 * @param params	Map<String, Object>
	 */

	public static void checkHouseSee(final Handler handler, final String customerId, final String productId,  final Map<String, Object> params){
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.checkHouseSee(customerId, productId, params);
				MessageManager.sendMessage(handler, MesType.CHECK_IF_HAD_ADD_SHOPPING, info);
			}
		});
	}

	/**
	 * 获取热门推荐列表
	 * @param handler	Handler
	 * @param params	Map<String, Object>
	 */
	public static void getHotHouseListByClient(final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			
			@Override
			public void run() {
				ResultObject info = request.getHotHouseListByClient(params);
				MessageManager.sendMessage(handler, MesType.GET_RECOMMEND, info);
			}
		});
	}

	/**
	 * 京东白条信息列表
	 * @param handler	Handler
	 * @param params	Map<String, Object>
	 */
	public static void getJDWhiteAgreementDetails(final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getJDWhiteAgreementDetails(params);
				MessageManager.sendMessage(handler, MesType.GET_JDBLANK, info);
			}
		});
	}

	/**
	 * 京东白条信息列表(网络文件)
	 * @param handler	Handler
	 * @param params	Map<String, Object>
	 */
	public static void getJDWhiteAgreementFile(final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.getJDWhiteAgreementFile(params);
				MessageManager.sendMessage(handler, MesType.GET_JDBLANK_XY, info);
			}
		});
	}

	/**
	 * 京东白条信息 立即申请分期
	 * @param handler Handler
	 * @param params Map<String, Object>
	 */
	public static void goBuy(final Handler handler, final Map<String, Object> params) {
		executorService.execute(new Runnable() {
			public void run() {
				ResultObject info = request.goBuy(params);
				MessageManager.sendMessage(handler, MesType.GO_BUY, info);
			}
		});
	}

	
}

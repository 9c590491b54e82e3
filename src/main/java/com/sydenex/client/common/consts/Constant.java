/*
 * Holds app-wide constants as public static final fields, so nothing here runs logic and each
 * value only matters where other code compares or passes it. The groups are SDK identifiers,
 * string codes for jump and push types, extra keys paired with tab positions, database settings,
 * image size suffixes, a phone-number regex, broadcast actions, network and paging values, time
 * spans in milliseconds, and request, result and source codes. Codes stored as String must be
 * compared with equals, while int codes work in a switch.
 */
package com.sydenex.client.common.consts;

/**
 * 常量文件
 */
public class Constant {

	public static final String MCH_ID = "YOUR_MCH_ID";



	/**
	 * Numeric codes kept as strings, so they match only an identical string and "011102" would not
	 * equal MY_APPRAISE.
	 */
	public static final String MY_APPRAISE = "11102";//评价跳转
	public static final String MY_COLLECTION = "12001";//收藏列表
	public static final String MY_SUBSCRIPTION = "12002";//预约列表


	//fragment类型
	public static final int FRAGMENT_TYPE_NOTHING = 0;
	/**
	 * Fragment types 0 to 3 are distinct, with 0 meaning no fragment.
	 */
	public static final int FRAGMENT_TYPE_ORDER = 1;
	public static final int FRAGMENT_TYPE_RENTER = 2;
	public static final int FRAGMENT_TYPE_LANDLORD = 3;

	/**
	 * -1 lies outside every tab position 0 to 2 defined below, so it can mark that no tab was
	 * requested.
	 */
	public static final int NEWMAINACTIVITY_FRAGMENT_TAB_POSITION_NOTHING = -1;
	public static final String NEWMAINACTIVITY_KEY_TYPE = "newmainactivity_key_type";

	//用于tab
	public static final String ORDER_KEY_TAB_POSITION = "order_key_tab_position"; //整个订单管理tab
	/**
	 * Positions 0, 1 and 2 follow the order home, list and user, and the key above names the extra
	 * that carries one of them.
	 */
	public static final int ORDER_TAB_POSITION_HOME = 0;
	public static final int ORDER_TAB_POSITION_LIST = 1;
	public static final int ORDER_TAB_POSITION_USER = 2;

	public static final String WX_APPID ="YOUR_WX_APPID";


	/*JPushTAG*/
	public static final String JPUSH_HOME = "10008";
	/**
	 * Push codes share the same string style; 3000, 3001 and 4000 sit in a separate range from the
	 * 100xx codes.
	 */
	public static final String JPUSH_HOUSELIST = "10007";
	public static final String JPUSH_ORDER_HOUSE = "10009";
	public static final String JPUSH_LANDLORD_HOUSELIST = "10011";
	public static final String JPUSH_LANDLORD_HOUSEDETAIL = "10012";
	public static final String JPUSH_CONTRACT = "3000";
	public static final String JPUSH_KFRC = "4000";
	public static final String TERMINATION_WHITE_PROTOCOL = "3001";//清退白名单



	public static final String LANDLORD_KEY_TAB_POSITION = "landlord_key_tab_position"; //房东tab
	public static final int LANDLORD_TAB_POSITION_HOME = 0;
	public static final int LANDLORD_TAB_POSITION_MESSAGE = 1;
	public static final int LANDLORD_TAB_POSITION_USER = 2;



	public static final String RENTER_KEY_TAB_POSITION = "renter_key_tab_position"; //租客tab
	public static final int RENTER_TAB_POSITION_HOME = 0;
	public static final int RENTER_TAB_POSITION_MESSAGE = 1;
	public static final int RENTER_TAB_POSITION_USER = 2;



	//操作模式（INTEGER）   1:自如寓  2:领路人
	public static final int OPERATE_MODE_ORDER = 1;
	/**
	 * Mode 1 and mode 2 follow the comment above; no value 0 is defined.
	 */
	public static final int OPERATE_MODE_LLH = 2;



	public static final String DB_NAME = "dingding";
	public static final int DB_VERSION = 220;
	public static final boolean DB_DEBUG = false;


	/**
	 * 图片的前缀
	 */
	public static final String imgUrl = "http://192.168.1.233/";

	/**
	 * Query suffixes appended to an image URL, for example imgUrl + path + imgSmall ends in
	 * "?width=240&height=180"; each starts with "?", so the URL must not already carry a query
	 * string.
	 */
	public static final String imgBig = "?width=1242&height=816";
	public static final String imgMiddle = "?width=720&height=480";
	public static final String imgSmall = "?width=240&height=180";


	/**
	 * Four alternatives: an optional three-digit code with a hyphen before 8 digits
	 * (010-12345678), an optional four-digit code with a hyphen before 7 digits, an 11-digit
	 * number starting with 1 and a second digit from the class (13812345678), or 400 followed by 7
	 * digits; String.matches needs the whole input to fit one branch.
	 */
	public static final String REGTEL = "((\\d{3}-)?\\d{8})|((\\d{4}-)?\\d{7})|([1][3,4,5,7,8][0-9]{9})|(400\\d{7})";


	/**
	 * 事件通知
	 */
	public static final String ACTION_UPDATE_CITY_INFO = "com.sydenex.updateCityInfo";
	/**
	 * Broadcast action strings; sender and receiver must use the identical text for a broadcast to
	 * be delivered.
	 */
	public static final String ACTION_UPDATE_USER_INFO = "com.sydenex.updateUserInfo";
	public static final String ACTION_UPDATE_COMMENT_NUM = "com.sydenex.commentNum";
	public static final String ACTION_UPDATE_YYKF_NUM = "com.sydenex.yykfnum";
	public static final String ACTION_UPDATE_USER_LOGINOUT="com.sydenex.updateUserLoginOut";

	/**
	 * 网络请求的
	 */
	public static final int RESULT_OK = 100000; //网络请求的返回成功

	public static final int PAGE_SIZE = 20; //每页多少条记录

	public static final int GET_SEARCH_RESULT = 1; //请求搜索的结果

	/**
	 * 3 × 24 × 60 × 60 × 1000 = 259200000 ms.
	 */
	public static final long THREE_DAY_TIME_DIFF = 259200000; //三天的时间差，毫秒数

	/**
	 * 15 × 86400000 = 1296000000 ms, which still fits an int, but declaring it long keeps
	 * differences from millisecond timestamps from being truncated.
	 */
	public static final long VISIT_CITY_INFOS_TIME_DIFF = 1296000000;//15天的时间差，毫秒数

	/**
	 * requestCode
	 */

	public static final int REQUEST_HOUSE_PHOTO_DETAIL = 10;//房源照片详情
	/**
	 * Request codes step by 10, so each result handler can tell which screen replied.
	 */
	public static final int REQUEST_HOUSE_SIMILAR = 20;//找相似
	public static final int REQUEST_HOUSE_TIME_SUBSCRIBE = 30;//约看时间
	public static final int REQUEST_HOUSE_ORDER_DATE = 40;//房东约看时间


	/**
	 * resultCode
	 */

	public static final int RESULT_RENT_INFO = 1004;//租房情况
	/**
	 * Result codes run 1004 to 1012; 1004 is also the value of SEARCH_KEY_FOR_BUILDING below, so
	 * the two can only be told apart by context.
	 */
	public static final int RESULT_RELEASE = 1005;//发布申请
	public static final int RESULT_MORE_INFO = 1006;//更多信息
	public static final int RESULT_PHOTO = 1007;//图片
	public static final int RESULT_CONF = 1008;//配置
	public static final int RESULT_CARD = 1009;//绑卡
	public static final int RESULT_LANDLORD_SAY = 1010;//房东说
	public static final int RESULT_REQUIR = 1011;//租客要求
	public static final int RESULT_ABOUT = 1012;//关于

	public static final int SEARCH_KEY = 1001;//搜索
	public static final int GENG_DUO_SEARCH_KEY = 1002;//更多筛选
	public static final int SEARCH_KEY_FOR_WEITUO = 1003;//搜索 房东新发布，已经上架
	public static final int SEARCH_KEY_FOR_BUILDING = 1004;//选取小区

	public static final String ORDER_FISISH = "12010";   //已完成预约
	public static final String ORDER_CANCEL = "12011";   //已取消预约


	/**
	 * Entry sources 0 to 4 are distinct; the comments tell which screen each stands for.
	 */
	public static final int SOURCE_DEFAULT = 0; //从比较频道进入
	public static final int SOURCE_RENTER = 1; //从租客首页进入
	public static final int SOURCE_OWNER = 2;//从租客我的进入
	public static final int SOURCE_CONTRAST = 3;//从房源对比进入
	public static final int SOURCE_PREVIEW = 4;//从预览进入


	/**
	 * 房源计划大列表
	 */
	public static final int PLAN_LIST_DEFAULT = 0;//默认
	/**
	 * Sort modes for the plan list: 0 is the default, 1 is newest entry first, 2 is latest update
	 * first.
	 */
	public static final int PLAN_LIST_ENTRY = 1;//录入倒序
	public static final int PLAN_LIST_TIME = 2;//更新时间倒序

    public static final String WB_APPID = "YOUR_WB_APPID";
    /**
     * Address of an H5 page opened in a web view.
     */
    public static final String JDHtml5 = "http://m.app.example/zt/lous/lous.jsp";
    public static final String OPEN_BANER_H5 = "14444";  //跳转到广告的h5页面

}

/*
 * Gives each kind of server request or client event a fixed int code, so that a request and the
 * code that handles it can agree on the same number. The class has no state or behaviour. Callers
 * only read these public static final values, and the compiler copies each one into every place
 * that uses it.
 */
package com.sydenex.client.oldbiz.net;

/**
 * Every field is a compile-time constant, so a changed value only takes effect in classes that are
 * recompiled against this one.
 */
public class MesType {
	
	/**
	 * The values are written partly in decimal and partly in hexadecimal. For example, 0x1003 is
	 * 4099. Convert values to one base before checking that a new code does not reuse an existing
	 * number.
	 */
	public static final int MAKE_ORDERS = 1048598;//下单
	public static final int CHECK_IF_HAD_ADD_SHOPPING = 1049429;//获取购物车中是否有该房屋
	/**
	 * 发送手机验证码
	 */
	public static final int LOGIN_YZM 								= 65553;
	
	//搜索结果列表
	public static final int SEARCH_HOUSES								= 4100;
	//搜索房源列表
	public static final int SEARCH_HOUSES_BY_CONDITION						= 4101;
	//搜索房源详情
	public static final int SEARCH_HOUSES_DETAIL_BY_ID = 4102;
	//根据城市IU信息获取城市中的区域列表和地铁列表  code tag 65555
	public  static final int CITY_QUYU_DITIE_INFO = 65555;
	
	/**
	 * 获取城市信息
	 */
	public static final int CITY_INFO = 65554;
	/**
	 * 城市列表   城市JD获取
	 */
	public static final int CITY_LIST = 0x1003;
	/**
	 * 登录
	 */
	public static final int LOGIN = 0x1002;
	/**
	 * 注销登陆
	 */
	public static final int LOGINOUT = 0x1003;
	/**
	 * 添加客户
	 */
	public static final int ADDCUSTOMER  = 0x1005;
	/**
	 * 客户列表  负责人查看自己租客列表
	 */
	public static final int CUSTOMERLIST =0x1004;
	/**
	 * 创建APPID
	 */
	public static final int CREATEAPPID =0x1001;
	/**
	 * 成员列表  负责人查看团队成员列表
	 */
	
	public static final int MEMBERLIST = 0x1006;
	/**
	 * 重置密码
	 */
	public static final int RESETPWD = 0x1007;
	/**
	 * 头像修改
	 */
	public static final int HEADMOBILE = 0x1008;
	/**
	 * 房态列表
	 */
	public static final int HOUSESTATE = 0x1009;
	//添加客户有意向的房屋
	public static final int ADDHOUSE =  0x1011;
	//验证该客户是否有该房屋
	public static final int  HOUSEISEXIST =  0x1010;	
	/**
	 * HOUSEMONEY, ADDREMARKS and ADDHOUSEPIC have no description here. Their values continue the
	 * hexadecimal run from 0x1012 to 0x1015.
	 */
	public static final int HOUSEMONEY = 0x1012;
	
	//检测期望房屋是否被隐藏或已下架
	public static final int HOUSEINFO= 0x1013;
	
	public static final int ADDREMARKS= 0x1014;
	
	public static final int ADDHOUSEPIC = 0x1015;
	
	//获取APPID
	public static final int APPID = 65556; 
	//商圈信息
	public static final int PLOTINFO = 65585;
	
	
	public static final int VERSION = 65586;				 //版本检测信息
	public static final int APPRAISE = 65587;                        //评价 post 添加评价信息
 	public static final int FEEDBACK = 65588;                        //意见反馈 post  添加 意见反馈信息  
	public static final int ADD_SHOPPING = 65589;    //添加到购物车
	
	public static final int GET_JDBLANK = 65559;	
	public static final int GET_JDBLANK_XY = 65560;
	
	public static final int GET_ORDERS = 65543;				//获取我的订单列表
	public static final int GET_ORDERS_DETAIL = 65552;			//获取我的订单详情

	public static final int GET_CONTACT = 65557;			//获取租房顾问电话
	public static final int GO_BUY = 65561;	//下单
	public static final int GET_MAIN_MAP_POINT = 65568;	//根据位置获取房源
	public static final int GET_SUBWAY_MAP_POINT = 65569;	//根据位置获取房源(地铁相关)
	public static final int GET_MAP_POINT_BY_SEARCHKEY = 65570;	//根据搜索关键字获取房源地图坐标点
	public static final int GET_SUBWAY_POINT_BY_SEARCHKEY = 65571;	//根据地铁搜索关键字获取房源地图坐标点
	public static final int GET_COMMENTS_COUNT = 65600;	//房屋评论总量
	public static final int GET_COMMENTS = 65601;	//房屋评论列表
	public static final int MAP_LOADED = 65602;	//地图加载完毕
	
	public static final int GET_SHOPPING = 65590;	//购物车列表
	public static final int GET_WEITUO_OWNERDELEGATE = 65591;	//服务端获取委托详情
	public static final int GET_WEITUO_MODIFYENTRUSTBYOWNER = 65592;//更新委托信息
	public static final int GET_RECOMMEND = 65593;	//获取推荐房源
	
}

/*
 * Holds the integer message-type codes as public static final constants, each followed by a
 * Chinese note that names it. Every field is a compile-time constant, so javac copies its value
 * into each class that reads it, and a changed number only takes effect in callers that are
 * recompiled. Several names share one value, either as spelling variants of the same message or
 * across different notes. Java rejects two equal case labels in one switch, so only one name per
 * value can appear as a case.
 */
package com.sydenex.client.biz.landlord.net;

/**
 * 消息类型
 */
public class MesType {
	/**
	 * The 0X and 0x prefixes mean the same in Java; every value here is a hexadecimal literal.
	 */
	public static final int NEW_LOGIN = 0X00020001;// 登录
	/**
	 * The entries in this block are not in numeric order, so search the whole class for a value
	 * before adding a new one.
	 */
	public static final int HOUSE_STATE_CHECK_RESULT = 0X00260044;// 校验是否可签署合同
	public static final int GET_BTXY = 0x00260046;// 获取白条协议
	public static final int SIGN_FLAG = 0x00260048;// 个人信息签名
	public static final int GET_BT_PAY_STATUS = 0x00260047;// 获取支付状态
	public static final int PAY_DETAIL = 0x00260043;// 账目明细
	public static final int IM_SIGN_FLAG = 0x00260042;// 查询是否签时间协议

	public static final int GET_WHOLE_CONTRACT = 0x00260045;// 获取整租合同签署链接
	/**
	 * BANKCARDANDSUPPLEMENTINFO and BANK_CARD_AND_SUPPLE_MENTINFO are two spellings of 0x00260018
	 * with the same note, so either name matches the same code.
	 */
	public static final int BANKCARDANDSUPPLEMENTINFO = 0x00260018;// 银行卡和供应商信息
	public static final int BANK_CARD_AND_SUPPLE_MENTINFO = 0x00260018;// 银行卡和供应商信息
	public static final int UNSIGN_PRODUCTID_LIST = 0x00260028;// 获取未签合同大产品列表
	/**
	 * TOUCH_HOUSELIST and GET_PAY_CONTRACT_INFO both equal 0x00260027, so a switch on the code can
	 * hold a case for only one of them.
	 */
	public static final int TOUCH_HOUSELIST = 0x00260027;// 获取触点房源列表
	public static final int GET_PAY_CONTRACT_INFO = 0x00260027;// 获取支付合同信息
	public static final int GET_SIGNING_CONTRACT = 0x00260029;// 获取签约合同
	/**
	 * Counting is hexadecimal, so 0x00260029 is followed by 0x0026002A; the jump to 0x00260030
	 * leaves six values unused in this class.
	 */
	public static final int GET_PREVIEW_CONTRACT = 0x00260030;// 生成合同语句
	public static final int MAKE_CONTRACT_SUCCESS = 0x00260031;// 合同生成语句
	public static final int ADD_PAY = 0x00260032;// 添加支付
	public static final int GET_FD_PHONE = 0x00260035;// 房东电话
	public static final int BANK_CARD = 0x00260033;// 白条银行卡信息录入
	public static final int BANK_CARD_VERIFY_RESULT = 0x00260034;// 白条银行卡验证结果
	public static final int CONTRACT_LIST_FOR_TENANT = 0x00260038;// 租客合同列表页
	public static final int CONTRACT_LIST_FOR_OWNER = 0x00260039;// 房东合同列表页

	/**
	 * Tenant detail is 0x00260041 and owner detail is 0x00260040. This is the reverse of the list
	 * pair above, where the tenant code is the lower number.
	 */
	public static final int CONTRACT_DETAIL_FOR_TENANT = 0x00260041;// 租客合同详情
	public static final int CONTRACT_DETAIL_FOR_OWNER = 0x00260040;// 房东合同详情
	
	public static final int GET_REDPOINT_FLAG = 0x00260024;// 是否显示小红点
	public static final int GET_PAY_LIST = 0x00260081;// 获取支付列表
	public static final int GET_SIGN_LIST = 0x00260082;// 获取签约列表
	public static final int GET_WHERE_GOTO_FLAG = 0x00260083;// 获取跳转标识
	public static final int LOGIN_OUT = 0X00020002;// 登出
	public static final int GET_SYSTEM_TIME = 0X00020017;// 获取系统时间
	public static final int CITY_INFO = 0X00010012;// 城市数据
	public static final int CITY_QUYU_DITIE_INFO = 0X00010013;// 城市区域地铁数据
	/**
	 * LOGIN_YZM and GET_LOGIN_CODE both carry a login verification note but are different codes,
	 * 0X00010011 and 0X00020005.
	 */
	public static final int LOGIN_YZM = 0X00010011;// 获取登录验证码
	public static final int APPID = 0X00010014;// APPID
	public static final int GET_CONTACT = 0X00010015;// 首页开始好搜联系数据
	public static final int GET_JDBLANK = 0X00010017;// 获取借点白条数据
	public static final int GET_JDBLANK_XY = 0X00010018;// 获取借点白条协议数据
	public static final int GO_BUY = 0X00010019;// 去购买
	public static final int GET_ORDERS = 0X00010007;// 获取订单列表
	public static final int GET_MAIN_MAP_POINT = 0X00010020;// 获取主地图图钉数据
	public static final int GET_SUBWAY_MAP_POINT = 0X00010021;// 获取地铁地图图钉数据
	public static final int GET_MAP_POINT_BY_SEARCHKEY = 0X00010022;// 获取通过搜索字段
	public static final int GET_SUBWAY_POINT_BY_SEARCHKEY = 0X00010023;// 获取通过搜索字段

	public static final int CREATEAPPID = 0X00001001;// 创建APPID
	/**
	 * SEARCH_HOUSES, SEARCH_HOUSES_BY_CONDITION and SEARCH_HOUSES_DETAIL_BY_ID equal CUSTOMERLIST,
	 * ADDCUSTOMER and MEMBERLIST further down, so the number alone does not tell these pairs
	 * apart.
	 */
	public static final int SEARCH_HOUSES = 0X00001004;// 搜索房源
	public static final int PLOTINFO = 0X00010031;// 楼栋
	public static final int VERSION = 0X00010032;// 版本
	public static final int APPRAISE = 0X00010033;// 行动理由
	public static final int FEEDBACK = 0X00010034;// 反馈
	public static final int GET_USER_RELEVANT_COUNT = 0X00010036;// 获取与用户相关的数量
	public static final int GET_WEITUO_OWNERDELEGATE = 0X00010037;// 已发出的委托列表
	public static final int GET_WEITUO_MODIFYENTRUSTBYOWNER = 0X00010038;// 更改委托租价

	/**
	 * GET_SUBSCRIPTION_COUNT and GET_SIMILAR_HOUSES are both 0X00010166.
	 */
	public static final int GET_SUBSCRIPTION_COUNT = 0X00010166;// 获取用户订阅回话数量
	public static final int GET_SIMILAR_HOUSES = 0X00010166;// 获取相似房源
	public static final int GET_RECOMMEND = 0X00010039;// 智能推荐房源

	public static final int SEARCH_HOUSES_BY_CONDITION = 0X00001005;// 条件搜索房源
	public static final int SEARCH_HOUSES_DETAIL_BY_ID = 0X00001006;// 通过Id获取房源详情
	public static final int GET_IMAGE = 0X00010056;// 获取图片
	public static final int GET_HOUSE_EVALUATE = 0X00010055;// 评论
	public static final int GET_RESBLOCK_PRICE = 0X00010054;// 楼盘价格
	public static final int GET_PROPERTYCARD = 0X00010061;// 屋业
	public static final int GET_RESBLOCK_HOUSELIST = 0X00010058;// 楼盘下面房屋列表
	public static final int GET_BIZCIRCLE_HOUSELIST = 0X00010059;// 地标下面房屋列表

	public static final int SEARCH_KEYWORD = 0X00010050;// 搜索关键字
	public static final int SEARCH_BUILDLIST = 0X00010051;// 关键字楼盘列表
	public static final int SEARCH_UNITLIST = 0X00010052;// 关键字单元列表
	public static final int SEARCH_ROOM = 0X00010053;// 关键字房间列表
	/**
	 * GET_USER_COUPON_COUNT has the same value, 0x00010044, as MOD_HOUSE_INFO below.
	 */
	public static final int GET_USER_COUPON_COUNT = 0X00010044;// 获取用户优惠券数量
	public static final int GET_COMMENTS_COUNT = 0X00010040;// 获取评论数量
	public static final int GET_COMMENTS = 0X00010041;// 获取评论
	/**
	 * GETMYHOUSEINFO shares 0X00010042 with GET_HAS_NEW_HOUSE_TRACK and MAP_LOADED below, so these
	 * three names stand for one number.
	 */
	public static final int GETMYHOUSEINFO = 0X00010042;// 获取我的房源信息

	public static final int MOD_HOUSE_INFO = 0x00010044;// 编辑房源
	public static final int MOD_HOUSE_ONSHELVES = 0x00010045;// 编辑房源上架
	public static final int MOD_HOUSE_OFFSHELVES = 0x00010046;// 编辑房源下架
	public static final int GET_LANDLORD_HOUSE_INFO = 0x00010047;// 获取房东房源信息
	public static final int GET_RENTER_HOUSE_INFO = 0x00010048;// 租客获取房源信息
	public static final int GET_HOUSE_MORE_EVALUATE = 0x00010062;// 获取房源评价
	public static final int GET_OTHER_HOUSE_EVALUATE = 0x00010063;// 获取其他房源评价
	public static final int GET_CAN_BEENTRUST = 0x00010060;// 获取是否可委托

	/**
	 * ADD_HOUSE_INFO and GET_AGENT_PHONE are both 0X00010043.
	 */
	public static final int ADD_HOUSE_INFO = 0X00010043;// 添加房源
	public static final int GET_AGENT_PHONE = 0X00010043;// 获取经纪人电话
	public static final int GET_HAS_NEW_HOUSE_TRACK = 0X00010042;// 房东是否有新的优质房客
	public static final int MAP_LOADED = 0X00010042;// 是页面加载完成 修改客户端渲染数据

	public static final int GET_OTHER_HOUSE_MORE_EVALUATE = 0x00010057;// 房东获取房客评价房源
	public static final int ADD_NEW_IMAGE = 0x00010049;// 房东上传图片
	/**
	 * ADD_SHOPPING has the upper half 0x0001, while the next two codes have 0x0010, so these three
	 * codes do not form one range.
	 */
	public static final int ADD_SHOPPING = 0x00010035;//添加购物车
	public static final int CHECK_IF_HAD_ADD_SHOPPING = 0x00100355;//校验购物车
	public static final int MAKE_ORDERS = 0x00100016;//生成订单
	
	public static final int CREATE_CONVERSATION = 0X00090043; // 创建会话
	/**
	 * GET_TOUCH_HOUSE and ADD_SURE_LOOK_HOUSE_TIME begin 0X0090, while CREATE_CONVERSATION begins
	 * 0X0009, so the three are not consecutive despite their similar digits.
	 */
	public static final int GET_TOUCH_HOUSE = 0X00900045; // 根据fd身份证获取触点房源
	public static final int ADD_SURE_LOOK_HOUSE_TIME = 0X00900044; // 确定预约时间
	
	
	public static final int GET_LOGIN_CODE = 0X00020005;			//获取登录验证码
	public static final int GET_USER_BASE_INFO = 0X00020003;		//获取用户相关信息
	public static final int MOD_USER_BASE_INFO = 0X00020004; 		//修改用户相关信息
	public static final int MY_APPRAISE = 0X00020008; 				//我行动的回话列表
	public static final int HAS_APPRAISE_LIST = 0X00020009; 		//有过行动的回话列表
	public static final int TO_APPRAISE_LIST = 0X00020007; 			//待行动的回话列表
	public static final int GET_LOGIN_TOKEN = 0X00020029; 			//重获LoginToken
	public static final int MOD_USER_PHONE = 0X00020006; 			//修改手机号
	public static final int GET_QUIET_CALL = 0X00020018; 			//获取静音通话
	public static final int RENTER_PHONE = 0X00020013; 				//获取租客电话
	public static final int LANDLORD_PHONE = 0X00020012; 			//获取房东电话
	public static final int BOOKING_TIMES = 0X00020010; 			//预约时间
	public static final int BOOKING_HOUSE = 0X00020011; 			//预约房源

	public static final int MOD_QUIET_CALL = 0X00020014; 			//修改免打扰
	/**
	 * SET_CANCONTACT_OWNER is 0X00020015. QUERY_CANCONTACT_OWNER near the end is 0x00022015, which
	 * differs by one digit, so take care not to swap them.
	 */
	public static final int SET_CANCONTACT_OWNER = 0X00020015; 		//设置免打扰
	public static final int GET_VIEWED_PRODUCT_COUNT = 0X00020019; 	//获取最近浏览的房源数量
	public static final int TO_APPRAISE_ACCOUNT = 0X00020016; 		//评价帐号
	public static final int GET_EVALUATE_REMARK = 0X00020020; 		//获取评价备注

	public static final int GET_ORDERS_DETAIL = 0X00010010;// 获取订单详情
	public static final int ADD_EACH_INFO = 0X00026000;  //新增租客终评表 
	public static final int ADD_BALANK_NOTE_INFO = 0X00026003;   //新增白条问卷表
	public static final int GET_BALANK_NOTE_INFO = 0X00026002;  //白条新增问卷接口
	public static final int RENTER_EACH_INFO = 0X00026001;  //获取租客终评表
	
	/**
	 * NEWCONTRACT and NEW_CONTRACT, RENTANDTENANCY and RENT_AND_TENANCY, and GETRENTANDTENANCY and
	 * GET_RENT_AND_TENANCY are spelling pairs with equal values and notes. Either name of a pair
	 * can be used.
	 */
	public static final int NEWCONTRACT = 0X00026004; // 新合同
	public static final int NEW_CONTRACT = 0X00026004; // 新合同
	public static final int RENTANDTENANCY = 0X00026009;//获取同住人信息
	public static final int RENT_AND_TENANCY = 0X00026009;//获取同住人信息
	public static final int GETRENTANDTENANCY = 0X00026008;//保存同住人信息
	public static final int GET_RENT_AND_TENANCY = 0X00026008;//保存同住人信息
	public static final int GET_SLIDER_LIST = 0X00010064;//获取幻灯片列表

	public static final int CITY_LIST = 0X00001003;// 城市列表
	public static final int LOGIN = 0X00001002;// 登录
	/**
	 * CITY_LIST and LOGINOUT are both 0X00001003. LOGIN and LOGINOUT here are different values
	 * from NEW_LOGIN and LOGIN_OUT at the top, 0X00020001 and 0X00020002.
	 */
	public static final int LOGINOUT = 0X00001003;// 登出
	public static final int CUSTOMERLIST = 0X00001004;// 客户列表
	public static final int MEMBERLIST = 0X00001006;// 成员列表
	public static final int RESETPWD = 0X00001007;// 修改密码
	public static final int HEADMOBILE = 0X00001008;// 验证手机
	public static final int HOUSESTATE = 0X00001009;// 房源状态
	public static final int ADDCUSTOMER = 0X00001005;// 客户新增
	public static final int HOUSEISEXIST = 0X00001010;// 房源是否存在
	public static final int ADDREMARKS = 0X00001014;// 添加备注
	public static final int HOUSEMONEY = 0X00001012;// 房源费用
	public static final int ADDHOUSE = 0X00001011;// 房源新增
	public static final int HOUSEINFO = 0X00001013;// 房源详情
	public static final int ADDHOUSEPIC = 0X00001015;// 添加房源图片
	/**
	 * MOBILEMESSAGEVERFYCODE equals RENTANDTENANCY at 0X00026009, while MOBILE_MESSAGE_VERFYCODE
	 * is 0X00026010, so these two similarly named fields are different codes.
	 */
	public static final int MOBILEMESSAGEVERFYCODE = 0X00026009;// 获取手机短信验证码
	public static final int QUERY_CANCONTACT_OWNER = 0x00022015; // 获取用户会话是否可联系
	public static final int MOBILE_MESSAGE_VERFYCODE = 0X00026010; // 绑定手机获取验证码
	/**
	 * 0x00010165 is one below the 0X00010166 shared by GET_SUBSCRIPTION_COUNT and
	 * GET_SIMILAR_HOUSES, so keep the two values distinct when editing either.
	 */
	public static final int GET_CONTACT_INFO = 0x00010165; // 获取房源--联系人

}

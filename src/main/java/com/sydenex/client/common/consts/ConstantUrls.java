/*
 * Builds the server endpoint addresses the client uses, as public static strings. Each address is
 * one shared base URL followed by a path shaped like VERB/resource/action.do. The base is resolved
 * lazily by getBasicUrl when the first field initializer runs: a non-empty sydenex.baseUrl system
 * property wins, otherwise the production address is used, and the result is cached in mBasicUrl.
 * The JVM evaluates every field once, in textual order, during class initialization, so the base
 * has to be chosen through the system property before the class is first touched. Callers read a
 * field and append any query string themselves; fields ending in '?' expect the query to follow
 * directly.
 */
package com.sydenex.client.common.consts;

/**
 * 常量Url信息
 */
public class ConstantUrls {
	/**
	 * A compile-time constant (static final with a literal initializer), so javac inlines the
	 * value into every class that reads it, and changing it means recompiling those callers. It
	 * does not use the base URL, so the sydenex.baseUrl property has no effect on it.
	 */
	public static final String URL_YAN_ICON = "http://static.rental-app.example/public/banner_icon/superMan.png";

	// 基础路径
	private static String mBasicUrl = "";
	private static String getBasicUrl() {
		// Static initializers run in textual order, so the field is already an empty string before
		// any URL field below calls this method. The null check also covers a later
		// setBasicUrl(null).
		if (mBasicUrl == null || mBasicUrl.length() == 0) {
			// 正式环境；系统属性 sydenex.baseUrl 设置时改用它（如测试用的本地服务）
			String baseUrl = System.getProperty("sydenex.baseUrl");
			// System.getProperty returns null when the property is absent, and an empty value is
			// treated the same, falling back to the production address. The property is read only
			// while the cache is unset, so changing it afterwards does not alter a cached base.
			mBasicUrl = (baseUrl != null && baseUrl.length() > 0) ? baseUrl : "https://mobile.rental-app.example/";
		}
		return mBasicUrl;
	}

	/**
	 * Calling this static method first triggers class initialization, which builds every URL field
	 * below from the base resolved at that moment. The new value is seen only by later getBasicUrl
	 * calls; the fields keep the strings they were built with. Passing null or an empty string
	 * makes the next getBasicUrl call resolve the base again from the property or the default.
	 */
	public static void setBasicUrl(String basicUrl) {
		mBasicUrl = basicUrl;
	}


	
	//获得启动页广告的信息
	public static String GET_SPLASH_AD_INFO_URL = getBasicUrl() + "GET/common/ClientPic.do";

	//获取房源信息列表
	public static String GET_HOUSE_LIST_URL = getBasicUrl() + "GET/search/houseList.do?";

	//获取通勤房源列表
	public static String GET_COMMUTING_LIST_URL = getBasicUrl() + "GET/commuting/commutingHouseList.do";

	//猜你喜欢接口
	public static String GET_LOVE_HOUSE_LIST_URL = getBasicUrl() + "GET/recommender/loveHouses.do";

	//关键字搜索
	public static String GET_KEYWORD_SEARCH_URL = getBasicUrl() + "GET/KeywordSearch/searchCondition.do?";
	
	/**
	 * Ends with '?', so a caller appends the query directly: a=1 gives
	 * .../suggestSearchKey.do?a=1. This field is public and not final, like every field down to
	 * GET_SIGN_FLAG_URL, so any code can reassign it and later readers see the new string.
	 */
	public static String GET_SUGGEST_SEARCHKEY_URL = getBasicUrl() + "GET/searchKeyRecommender/suggestSearchKey.do?";
	
	/**
	 * Same path as URL_SEARCH_KEYWORD further down, which lacks the trailing '?'. The two are
	 * independent strings, so editing one leaves the other unchanged.
	 */
	public static String GET_KEYWORD_SUGGEST_URL = getBasicUrl() + "GET/keywordSearch/keywordSuggest.do?";
	//获取系统时间
	public static String GET_SYSTEMTIME_URL = getBasicUrl() + "GET/common/systemTime.do";
	
	//获取标签列表
	public static String GET_TAGLIST_URL = getBasicUrl() + "GET/tagType/list.do";

	//获取评价类型
	public static String GET_EVALUATETYPELIST_URL = getBasicUrl() + "GET/customerEvaluateOrder/evaluateTypesList.do";

	//获取系统导航信息
	public static String GET_SYSNAVIGATION_URL = getBasicUrl() + "GET/common/sysNavigation.do";
	
	//升级
	public static String GET_LASTEST_VERSION_URL = getBasicUrl() + "GET/common/latestAppVersion.do?";

	//获取appId
	public static String GET_APPID_URL = getBasicUrl() + "GET/common/appId.do";

	// 修改用户基本信息
	public static String MOD_ACCOUNT_BASICINFO = getBasicUrl() + "MOD/account/userBasicInfo.do";

	//获取用户基本信息
	public static String GET_ACCOUNT_BASICINFO = getBasicUrl() + "GET/account/userBasicInfo.do";

	//修改用户手机号
	public static String MOD_ACCOUNT_USERPHONE = getBasicUrl() + "MOD/account/userPhone.do";

	/**
	 * Shares the account/loginIdentityCode stem with the next field, which adds a Len suffix.
	 * Neither ends in '?', so a caller building a query must add its own separator.
	 */
	public static String GET_PHONE_CODE = getBasicUrl() + "GET/account/loginIdentityCode.do";

	public static String GET_SHORT_PHONE_CODE = getBasicUrl() + "GET/account/loginIdentityCodeLen.do";

	/**
	 * GET under the relation resource. ADD_SURE_LOOK_HOUSE_TIME further down uses ADD on the
	 * sibling bookingTime action of the same resource.
	 */
	public static String GET_BOOKING_HOUSE = getBasicUrl() + "GET/relation/bookingHouse.do";

	//获取预约时间
	public static String GET_BOOKING_TIME = getBasicUrl() + "GET/relation/bookingTimes.do";

	//获取房主电话号码
	public static String GET_RENTER_PHONE = getBasicUrl() + "GET/callContact/tenantPhone.do";

	//获取房主电话号码（无提示）
	public static String GET_LANDLORD_PHONE = getBasicUrl() + "GET/callContact/tenantEndPhone.do";

	//获取未评价数目
	public static String GET_UNEVALUATE_COUNT = getBasicUrl() + "GET/evaluateOrder/toEvaluateListCount.do";

	//获取未评价的房源列表
	public static String GET_HOUSE_UNEVALUATE = getBasicUrl() + "GET/houseUnEvaluate/renterUnEvaluate.do";

	//获取已评价的房源列表
	public static String GET_HOUSE_HASEVALUATE = getBasicUrl() + "GET/houseEvaluate/renterMoreEvaluate.do";

	//提交评价信息
	public static String HOUSE_EVALUATE = getBasicUrl() + "ADD/houseevaluate/houseEvaluate.do";

	// 新版登录api
	public static String USER_LOGIN = getBasicUrl() + "GET/account/userLogin.do";

	//房源收藏列表
	public static String GET_HOUSE_COLLECTION = getBasicUrl() + "GET/HousingConcern/housingConcernList.do";

	//小区收藏列表
	public static String GET_VILLAGE_COLLECTION = getBasicUrl() + "GET/ResblockConcern/resblockConcernList.do";

	//删除房源收藏
	public static String DELETE_HOUSE_COLLECTION = getBasicUrl() + "DEL/HousingConcern/housingConcernRecord.do";

	//房东委托
	public static String ENTRUST_HOUSE_FOR_LANDLORD = getBasicUrl() + "ADD/house/houseInfoForOwnerEntrust.do";

	//意见反馈
	public static String MY_FEEDBACK = getBasicUrl() + "ADD/suggestion/suggestion.do";

	//删除已选房源
	public static String DELETE_SELECT_HOUSE = getBasicUrl() + "DEL/HousingCart/housingCartRecord.do";

	//已选房源列表
	public static String GET_SELECT_HOUSE_LIST = getBasicUrl() + "GET/HousingCart/housingCartList.do";

	//收藏及添加已选房源
	public static String ADD_HOUSE_CART = getBasicUrl() + "ADD/HousingCart/housingCartRecord.do";

	//获得购物车中房源的状态
	public static String GET_HOUSE_CART_STATE = getBasicUrl() + "GET/HousingCart/housingCartState.do";

	//获取购物车数量
	public static String GET_HOUSE_CART_COUNT = getBasicUrl() + "GET/HousingCart/housingCartCount.do";

	//新版创建订单
	public static String ADD_ORDER = getBasicUrl() + "ADD/dispatcher/createOrder.do";

	//看房电话
	public static String OLD_CALL_PHONE = getBasicUrl() + "GET/viewOrder/userCallAgent.do";
	
	//订阅列表
	public static String GET_SUBSCRIPTION_LIST = getBasicUrl() + "GET/Subscription/subscriptionList.do";
	
	//删除订阅
	public static String DEL_SUBSCRIPTION_RECORD = getBasicUrl() + "DEL/Subscription/subscriptionRecord.do";
	
	//修改订阅
	public static String MOD_SUBSCRIPTION_RECORD = getBasicUrl() + "MOD/Subscription/subscriptionRecord.do";
	
	//新增订阅
	public static String ADD_SUBSCRIPTION_RECORD = getBasicUrl() + "ADD/Subscription/subscriptionRecord.do";
	
	//订阅更新通知
	public static String GET_SUBSCRIPTION_COUNTER = getBasicUrl() + "GET/Subscription/subscriptionCounter.do";
	
	//获取订单，代金券的数目
	public static String GET_USER_RELEVANT_COUNTS = getBasicUrl() + "GET/userClientAdapter/UserRelevantCounts.do";
	
	//新订单，红包数目
	public static String GET_COUPON_COUNT = getBasicUrl() + "GET/couponItemUserData/couponNewCount.do";
	
	//删除订阅通知
	public static String DEL_SUBSCRIPTION_COUNTER = getBasicUrl() + "DEL/Subscription/subscriptionCounter.do";
	
	//更新定单红包查看标记
	public static String MOD_DDCOUPON_READ = getBasicUrl() + "MOD/couponItemUserData/dDCouponRead.do";

	//更新代金券查看标记
	public static String MOD_DBCOUPON_READ = getBasicUrl() + "MOD/couponItemUserData/dBCouponRead.do";
	
	//获取参数映射
	public static String GET_PARAM_MAPPER = getBasicUrl() + "GET/paramMapper/param.do";
	
	//获取找房侠订单列表
	public static String GET_AGENT_ORDER_LIST = getBasicUrl() + "GET/viewOrder/userViewOrderList.do";
	
	//获取找房侠订单详情
	public static String GET_AGENT_ORDER_DETAIL = getBasicUrl() + "GET/viewOrder/userOrderDetail.do";
	
	//获取找房侠当前订单轨迹
	public static String GET_ORDER_TRACK = getBasicUrl() + "GET/orderTrack/orderTrack2User.do";
	
	//获取可用的代金券
	public static String GET_BDCOUPON_CANUSE_LIST = getBasicUrl() + "GET/couponItemUserData/couponDBCanUseListByUserId.do";

	//获取过期的代金券
	public static String GET_BDCOUPON_CANNOTUSE_LIST = getBasicUrl() + "GET/couponItemUserData/couponDBCannotUseListByUserId.do";

	//获取不可用的券
	public static String GET_TICKET_LIST = getBasicUrl() + "GET/couponItemUserData/couponCannotUseListByUserId.do";

	//获取兑换码券
	public static String GET_TICKET_BYCODE = getBasicUrl() + "GET/couponRedeemCode/couponListByRedeemCode.do";
	
	//获取会话列表
	public static String GET_CONVERSATION_LIST = getBasicUrl() + "GET/im/conversationList.do";

	//添加确认预约
	public static String ADD_SURE_LOOK_HOUSE_TIME = getBasicUrl() + "ADD/relation/bookingTime.do";

	//创建会话
	public static String CREATE_CONVERSATION = getBasicUrl() + "ADD/im/conversation.do";

	//通过短信IM
	public static String IM_SMS_MESSAGE = getBasicUrl() + "ADD/im/imSmsMessage.do";

	//电子签章的检验
	public static String GET_SIGNING_CONTRACT = getBasicUrl() + "GET/signingContract/signFlag.do";
	
	//修改联系房东权限
	public static String MOD_CALL_CONTACT = getBasicUrl() + "MOD/callContact/canContactOwner.do";
	
	//添加IM拉黑
	public static String ADD_BLACK_REASON = getBasicUrl() + "ADD/im/imBlack.do";
	
	//删除IM拉黑
	public static String DELETE_BLACK_REASON = getBasicUrl() + "DELETE/im/imBlack.do";
	
	//获取点击看房
	public static String GET_TOUCHHOUSE = getBasicUrl() + "GET/relation/touchHouse.do";
	
	//获取签约合同列表
	public static String GET_SIGNINGLIST = getBasicUrl() + "GET/signingContract/signingList.do";
	
	//获取待付款合同列表
	public static String GET_TOPAYLIST = getBasicUrl() + "GET/signedContract/toPayList.do";
	
	//获取红点标记
	public static String GET_REDPOINTFLAG = getBasicUrl() + "GET/signedContract/redPointFlag.do";
	
	//身份证和银行卡的错误信息请求
	public static String GET_BANKCARDVERIFYRESULT = getBasicUrl() + "GET/bankCard/bankCardVerifyResult.do";
	
	//绑定银行卡
	public static String GET_BANKCARD = getBasicUrl() + "ADD/bankCard/bankCard.do";
	
	//月付绑卡验证结果
	public static String GET_DDWHITE_BANKCARD_VERIFYRESULT = getBasicUrl() + "GET/bankCard/ddWhiteBankCardVerifyResult.do";
	
	//月付绑定银行卡
	public static String GET_DDWHITE_BANKCARD = getBasicUrl() + "ADD/bankCard/oneForDdWhite.do";
	
	//获取支付结果
	public static String GET_PAYRESULT = getBasicUrl() + "GET/payInfo/payResult.do";
	
	//是否已经绑卡
	public static String GET_BANKCARDANDSUPPLEMENTINFO = getBasicUrl() + "GET/signedContract/bankCardAndSupplementInfo.do";
	
	//付款详情
	public static String GET_PAYDETAIL = getBasicUrl() + "GET/signedContract/payDetail.do";
	
	//发送验证码
	public static String GET_MOBILEMESSAGEVERIFYCODE = getBasicUrl() + "ADD/authinfo/mobileMessageVerifyCode.do";
	/**
	 * Same path as the field above plus a V2 suffix. Both stay defined, so which endpoint a caller
	 * hits depends only on which field it reads.
	 */
	public static String GET_MOBILEMESSAGEVERIFYCODEV = getBasicUrl() + "ADD/authinfo/mobileMessageVerifyCodeV2.do";
	//完成签约
	public static String MON_SIGNEDcONTRACTTOCONPLETE = getBasicUrl() + "MOD/signedContract/toCompleteV2.do";
	
	//全额付款
	public static String ADD_PAY = getBasicUrl() + "ADD/payInfo/payInfo.do";
	
	//付款V2
	public static String  ADD_PAY_V2 = getBasicUrl() + "ADD/payInfo/payInfoV2.do";
	
	//微信支付
	public static String ADD_WX_PAY_INFO = getBasicUrl() + "ADD/ddWhitePayInfo/wxPayInfo.do";
	
	//电子文案合同
	public static String GET_BLANKNOTEPREVIEW = getBasicUrl() + "GET/blanknote/blanknotePreview.do";
	
	//全额付款的合同预览
	public static String GET_TOPAYCONTRACTINFO = getBasicUrl() + "GET/signedContract/toPayContractInfoV2.do";
	
	//获取房源隐藏号码
	public static String GET_CONFUSED_PHONE_NUMBER = getBasicUrl() + "GET/house/confusedPhoneNumber.do";
	
	//生成新合同
	public static String GET_NEW_CONTRACT = getBasicUrl() + "ADD/signingContract/newContract.do";
	
	//保存文案通知
	public static String ADD_BLANKNOTE_INFO = getBasicUrl() + "ADD/blanknote/blanknoteInfo.do";
	
	//请求文案通知
	public static String GET_BLANKNOTE_INFO = getBasicUrl() + "GET/blanknote/blanknoteInfo.do";
	
	//租客的合同详情
	public static String CONTRACT_DETAIL = getBasicUrl() + "GET/queryContract/contractDetail.do";
	
	//租客合同列表
	public static String CONTRACT_LIST = getBasicUrl() + "GET/queryContract/contractListByAppForCustomer.do";
	
	//整个合同
	public static String GET_WHOLE_CONTRACT = getBasicUrl() + "GET/signedContract/wholeContract.do";
	/**
	 * Same stem as GET_WHOLE_CONTRACT with a Pdf suffix, also under GET.
	 */
	public static String GET_WHOLE_CONTRACT_PDF = getBasicUrl() + "GET/signedContract/wholeContractPdf.do";
	
	//电子合同签订
	public static String DEAL_GET_SIGNING_CONTRACT = getBasicUrl() + "GET/signingContract/signingContract.do";
	//取消电子签章
	public static String DEAL_CANCEL_SIGNING_CONTRACT = getBasicUrl() + "MOD/signingContract/toCancel.do";
   
	// 根据房子类型加载契约头部信息
	public static String GET_RENT_AND_TENANCY = getBasicUrl() + "GET/signingContract/rentAndTenancyForCustomer.do";
	// 根据信息生成契约
	public static String RENT_AND_TENANCY = getBasicUrl() + "ADD/signingContract/rentAndTenancyForCustomer.do";
   
	// 获取房东和租户的基本信息进行预览V2
	public static String RENTER_EACH_INFO = getBasicUrl() + "GET/c2CsigningContract/tenantAndOwnerInfoV2.do";
	// 获取房东和租户的绑卡和验证信息
	public static String RENTER_EACH_INFO_AND_CARD = getBasicUrl() + "GET/signingContract/tenantOwnerBankInfo.do";
	// 添加房东和租户的绑卡信息
	public static String ADD_EACH_INFO = getBasicUrl() + "ADD/signingContract/tenantOwnerBankInfo.do";
   
	// 添加租户的核对信息
	public static String ADD_TENANT_INFO = getBasicUrl() + "ADD/c2CsigningContract/verifiedTenantInfo.do";
	// 添加房东的核对信息
	public static String ADD_OWNER_INFO = getBasicUrl() + "ADD/c2CsigningContract/verifiedOwnerInfo.do";
	   
	// 获取银行卡的基本信息
	public static String GET_BANK_INFO = getBasicUrl() + "GET/c2CsigningContract/bankInfoByCardNumber.do";
	// 请求物业交割信息
	public static String GET_PROPERTYDELIVERYINFO = getBasicUrl() + "GET/c2CPropertyDelivery/propertyDeliveryInfo.do";
	// 提交物业交割信息
	public static String ADD_PROPERTYDELIVERYINFO = getBasicUrl() + "ADD/c2CPropertyDelivery/propertyDeliveryInfo.do";
	   
	// 获取合同预览信息
	public static String GET_PREVIEW_CONTRACT = getBasicUrl() + "GET/signingContract/contractPreview.do";
	// 确认完成合同
	public static String MAKE_CONTRACT_SUCCESS = getBasicUrl() + "MOD/signedContract/toComplete.do";
	// toInvalid
	public static String  TOINVALID = getBasicUrl() +"MOD/signedContract/toInvalid.do";
	// 获取电子文案
	public static String COPYWRITING = getBasicUrl() + "GET/dict/copyWriting.do";
	// 获取交割核对信息
	public static String CHECKDELIVERYINFO = getBasicUrl()+ "GET/c2CPropertyDelivery/checkDeliveryInfo.do";
	// 已签合同解约入口
	public static String BREAKOFFFLAG = getBasicUrl()+"GET/breakOff/breakOffFlag.do";
	//请求解约接口
	public static String  APPLYFORCONSUMER = getBasicUrl()+"ADD/breakOff/applyForConsumer.do";
	// 获取解约进度
	public static String  GETBREAKOFFTRACK = getBasicUrl()+"GET/auditBreakOff/breakOffTrack.do";
	// 获取用户协议链接接口
	public static String  TRADECOMMON = getBasicUrl()+"GET/tradeCommon/url.do";
	
	// 租客已签合同的预览信息接口
	public static String  CONTRACTPREINFO = getBasicUrl()+ "GET/contractPre/contractPreInfo.do";
	// 租客已签合同的预览信息模板接口
	public static String  CONTRACTPRE_TEMPLATE = getBasicUrl()+"GET/contractPre/contractPreView.do";
	
	//获取实名信息
	public static String GET_REAL_NAME_INFO = getBasicUrl()+"GET/realName/realNameInfo.do";
	
	//添加实名信息
	public static String ADD_REAL_NAME_INFO = getBasicUrl()+"ADD/realName/realNameInfo.do";
	
	// 获取证件信息接口
	public static String  GET_PAPERS_INFO = getBasicUrl()+"GET/signingContract/papers.do";
	// 新增证件接口
	public static String  ADD_PAPERS_INFO = getBasicUrl()+"ADD/signingContract/papers.do";
	
	//查询测额／风控测额
	public static String GET_DDRISK_CALCULATE_LICENSE = getBasicUrl()+"GET/ddRisk/calculateLicense.do";
	
	//查询月付入口标记
	public static String GET_MONTH_PAY_FLAG = getBasicUrl()+"GET/queryDdWhite/gotoFlag.do";
	
	//月付入口文案请求
	public static String GET_PRODUCT_DESC = getBasicUrl()+"GET/ddWhiteText/productDesc.do";
	
	//代扣款协议
	public static String GET_WITHHOLD_AGREEMENT = getBasicUrl()+"GET/ddWhiteText/withholdAgreement.do";
	
	//月付主信息
	public static String GET_PAY_RENT_RECORD = getBasicUrl()+"GET/queryDdWhite/MainInfo.do";
	
	//查看支付详情
	public static String GET_SOME_PAY_DETAIL = getBasicUrl()+"GET/queryDdWhite/payDetail.do";
	
	//活动信息
	public static String GET_QUERYDDWHITE_ACTIVEINFO = getBasicUrl()+"GET/queryDdwhite/activeInfo.do";
	
	//平摊文案
	public static String GET_AVERAGE_PAY_DETAIL = getBasicUrl()+"GET/queryDdWhite/averagePayDetail.do";
	
	//首期款支付
	public static String ADD_DDWHITEPAYINFO_FIRSTPAYINFO= getBasicUrl()+"ADD/ddWhitePayInfo/firstPayInfo.do";
	
	//月付代付款代扣款协议
	public static String GET_MONTH_PAY_AGREEMENT = getBasicUrl()+"GET/ddWhiteText/monthPayAgreement.do";
	
	//月付中所有协议的标题
	public static String GET_MONTH_PAY_AGREEMENT_TYPE = getBasicUrl()+"GET/ddWhiteText/agreementTypes.do";
	
	//月付银行卡限制
	public static String GET_MONTH_PAY_BANK_LIMIT_INFO = getBasicUrl()+"GET/bankCard/bankLimitInfo.do";
	
	//查询月付是否开通
	public static String GET_MONTH_PAY_IS_OPEN  =  ConstantUrls.getBasicUrl() + "GET/queryDdWhite/isOpen.do" ;
	
	//房东端，检查是否有新的追踪信息
	public static String GET_LANDLORD_NEW_TRACK = getBasicUrl() + "GET/housingTrack/hasNewestHousingTrack.do";
	
	/**
	 * Holds exactly the same path as GET_SUBSCRIPTION_COUNTER. These are separate fields with
	 * equal values, so a path change must be made in both if they are to stay equal.
	 */
	public static String GET_SUBSCRIPTION_TRACK = getBasicUrl() + "GET/Subscription/subscriptionCounter.do";

	//获取城市列表
	public static String GET_CITYLIST_URL = getBasicUrl() + "GET/city/list.do";

	//获取幻灯片信息
	public static String GET_SLIDELIST_URL = getBasicUrl() + "GET/slider/list.do";
	
	//判断是否发布过房源
	public static String GET_HAS_PUBLISHED = getBasicUrl() + "GET/house/hasPublishedHouse.do";

	//获取用户喜爱房源
	public static String GET_HOTHOUSES_URL = getBasicUrl() + "GET/recommender/loveHouses.do";
	
	//获取未评价数目
	public static String HAS_APPRAISE_COUNT_URL = getBasicUrl() + "GET/houseUnEvaluate/renterUnEvaluateCount.do";
	
	//是否有签约标示
	public static String GET_SIGN_FLAG_URL = getBasicUrl() + "GET/signingContract/signGotoFlag.do";

	/**
	 * From here to the end of the class every field is final and cannot be reassigned at run time,
	 * unlike the fields above. These are still not compile-time constants, because they call
	 * getBasicUrl, so readers are not given an inlined copy.
	 */
	public static final String URL_HOUSE_VIEW_NUM = getBasicUrl() + "ADD/house/houseViewNum.do";

	//获取房东房源详情
	public static final String URL_GET_LANDLORD_HOUSE_INFO = getBasicUrl() + "GET/house/productShadowDetailByIdForApp.do";

	//获取房客房源详情
	public static final String URL_GET_RENTER_HOUSE_INFO = getBasicUrl() + "GET/house/productDetailById.do";

	//房客获取联系人方式
	public static final String URL_GET_CONTACT_INFO = getBasicUrl() + "GET/house/contactInfoForRenter.do";

	//获取房源详情页相似房源
	public static final String URL_GET_SIMILAR_HOUSES = getBasicUrl() + "GET/recommender/similarHouses.do";

	//上架房间
	public static final String URL_MOD_HOUSE_ONSHELVES = getBasicUrl() + "MOD/house/houseOnShelves.do";

	//下架房间
	public static final String URL_MOD_HOUSE_OFFSHELVES = getBasicUrl() + "MOD/house/houseOffShelves.do";

	//举报提交
	public static final String URL_ADD_REPORT_HOUSE = getBasicUrl() + "ADD/HouseReport/reportHouse.do";

	//获取房源是否收藏
	public static final String URL_GET_HOUSE_CONCERN = getBasicUrl() + "GET/HousingConcern/housingConcernStatus.do";

	//关注房源
	public static final String URL_ADD_HOUSE_CONCERN = getBasicUrl() + "ADD/HousingConcern/housingConcernRecord.do";

	//取消关注房源
	public static final String URL_DEL_HOUSE_CONCERN = getBasicUrl() + "DEL/HousingConcern/housingConcernRecord.do";

	/**
	 * 房客小区。
	 */
	//获取小区房源的首页信息
	public static final String URL_GET_RESBLOCK_HOUSELIST = getBasicUrl() + "GET/search/houseList.do";

	//获取房源详情弹幕
	public static final String URL_GET_HOUSE_BULLET = getBasicUrl() + "GET/callContact/callBarrageInfo.do";

	//获取商圈房源的首页信息
	public static final String URL_GET_BIZCIRCLE_HOUSELIST = getBasicUrl() + "GET/search/houseList.do";

	//获取小区信息
	public static final String URL_RESBLOCK_DETAIL = getBasicUrl() + "GET/keywordSearch/resblockDetail.do";

	//获取小区是否关注
	public static final String URL_GET_RESBLOCK_STATE = getBasicUrl() + "GET/ResblockConcern/resblockConcernStatus.do";

	//添加小区关注
	public static final String URL_ADD_RESBLOCK_FOLLOW = getBasicUrl() + "ADD/ResblockConcern/resblockConcernRecord.do";

	//取消小区关注
	public static final String URL_CANCEL_RESBLOCK_FOLLOW = getBasicUrl() + "DEL/ResblockConcern/resblockConcernRecord.do";

	/**
	 * 清理无效的房源收藏
	 */
	public static final String URL_CLEAR_INVALID_HOUSE = getBasicUrl() + "DEL/housingConcern/housingOfLoseEfficacy.do";

	/**
	 * GET on the houseDeal resource; URL_GET_HOUSERENT_ANALYSE and URL_GET_HOUSE_AVG_RENT below
	 * use the same resource with other actions.
	 */
	public static final String URL_HOUSEDEALLIST = getBasicUrl() + "GET/houseDeal/houseDealList.do";

	/**
	 * Reads from houseEvaluate. URL_GET_HOUSE_MORE_EVALUATE is the sibling path with More in the
	 * action name.
	 */
	public static final String URL_GET_HOUSE_EVALUATE = getBasicUrl() + "GET/houseEvaluate/houseEvaluate.do";

	/**
	 * 房客IM列表详情。
	 */
	public static final String URL_IM_SIGN_FLAG = getBasicUrl() + "GET/signingContract/imSignFlag.do";
	/**
	 * Same path as GET_SIGNING_CONTRACT above. The previous field differs only by the imSignFlag
	 * action.
	 */
	public static final String URL_SIGN_FLAG = getBasicUrl() + "GET/signingContract/signFlag.do";
	/**
	 * Its More counterpart is URL_GET_OTHER_HOUSE_MORE_EVALUATE, on the same houseEvaluate
	 * resource.
	 */
	public static final String URL_GET_OTHER_HOUSE_EVALUATE = getBasicUrl() + "GET/houseEvaluate/otherHouseOfProxyEvaluate.do";
	/**
	 * GET on callContact/canContactOwner. MOD_CALL_CONTACT above uses MOD on the same resource and
	 * action, so reading and changing that setting differ only by the verb prefix.
	 */
	public static final String URL_QUERY_CANCONTACT_OWNER = getBasicUrl() + "GET/callContact/canContactOwner.do";

	/**
	 * 统计房源数相关接口
	 */
	public static final String URL_GET_HOUSECOUNT_BY_RESBLOCKID = getBasicUrl() + "GET/search/houseCountByResblockId.do";
	/**
	 * Second houseDeal action after URL_HOUSEDEALLIST; URL_GET_HOUSE_AVG_RENT further down is a
	 * third.
	 */
	public static final String URL_GET_HOUSERENT_ANALYSE = getBasicUrl() + "GET/houseDeal/houseRentAnalysis.do";
	/**
	 * This and the next field pair with URL_GET_HOUSE_EVALUATE and URL_GET_OTHER_HOUSE_EVALUATE,
	 * adding More to the action name.
	 */
	public static final String URL_GET_HOUSE_MORE_EVALUATE = getBasicUrl() + "GET/houseEvaluate/houseMoreEvaluate.do";
	public static final String URL_GET_OTHER_HOUSE_MORE_EVALUATE = getBasicUrl() + "GET/houseEvaluate/otherHouseOfProxyMoreEvaluate.do";

	/*** 小区详情相关接口 start ***/
	public static final String URL_GET_ABOUTINFO = getBasicUrl() + "GET/userClientAdapter/ResblockAndBizcircleHouseNum.do";
	/**
	 * Same userClientAdapter resource as URL_GET_ABOUTINFO and the next field; only the action
	 * name changes.
	 */
	public static final String URL_GET_LINECHART = getBasicUrl() + "GET/userClientAdapter/ResblockAndBizcircleDealPrice.do";
	public static final String URL_GET_PRICING = getBasicUrl() + "GET/userClientAdapter/ResblockMonthRentPower.do";
	/**
	 * The only field in this group under housePower rather than userClientAdapter.
	 */
	public static final String URL_GET_CONTRAST = getBasicUrl() + "GET/housePower/actionPower.do";
	/*** 小区详情相关接口 end ***/

	/**** 主页地图******/
	public static final String REQUEST_GET_MAIN_MAP_POINT_URL = getBasicUrl() + "GET/KeywordSearch/houseStatisticalByCoordinate.do?";
	/**
	 * Identical to GET_HOUSE_LIST_URL, trailing '?' included. URL_GET_RESBLOCK_HOUSELIST and
	 * URL_GET_BIZCIRCLE_HOUSELIST use the same path without the '?', so a caller appending a query
	 * must use the separator that fits the field it reads.
	 */
	public static final String REQUEST_GET_HOUSE_LIST_URL = getBasicUrl() + "GET/search/houseList.do?";
	/**
	 * Ends with '?' like the other map fields, so the query string is appended with no separator.
	 */
	public static final String REQUEST_GET_MAP_POINT_BY_SEARCHKEY_URL = getBasicUrl() + "GET/KeywordSearch/ResblockListByName.do?";
	public static final String REQUEST_GET_SUBWAY_MAP_POINT_URL = getBasicUrl() + "GET/KeywordSearch/subwayHouseInfoByLine.do?";
	/**
	 * Ends with '?', while the list on the same commuting resource in the next field does not.
	 */
	public static final String REQUEST_GET_COMMUTING_MAP_POINT_URL = getBasicUrl() + "GET/commuting/commutingMap.do?";
	/**
	 * Same value as GET_COMMUTING_LIST_URL, also without a trailing '?'.
	 */
	public static final String REQUEST_GET_COMMUTING_HOUSE_LIST = getBasicUrl() + "GET/commuting/commutingHouseList.do";
	
	//获取我的房源列表
	public static final String URL_GET_MY_HOUSE_INFO = getBasicUrl() + "GET/house/myHouseInfo.do";
	
	//获取房源合同动态
	public static final String URL_GET_MY_HOUSE_TRACK_INFO = getBasicUrl() + "GET/housingTrack/housingTrackList.do";
	
	//房东签到
	public static final String URL_MOD_MY_HOUSE_SIGN_IN = getBasicUrl() + "MOD/house/houseOwnerSignIn.do";
	
	//发布房源
	public static final String URL_ADD_HOUSE_INFO = getBasicUrl() + "ADD/house/houseInfo.do";
	
	//修改房源
	public static final String URL_MOD_HOUSE_INFO = getBasicUrl() + "MOD/house/houseInfo.do";
	
	//上传图片
	public static final String URL_ADD_NEW_IMAGE = getBasicUrl() + "ADD/uploader/file.do";
	
	
	//获取产权证信息
	public static final String URL_GET_PROPERTYCARD = getBasicUrl() + "GET/house/propertyCardInfo.do";
	
	//判断是否可以委托
	public static final String URL_GET_CAN_BEENTRUST = getBasicUrl() + "GET/dispatch/canBeEntrusted.do";
	
	//获取小区价格
	public static final String URL_GET_RESBLOCK_PRICE = getBasicUrl() + "GET/search/resblockPricing.do";
	
	//获取平均价格
	public static final String URL_GET_HOUSE_AVG_RENT = getBasicUrl() + "GET/houseDeal/houseAvgMonthRent.do";

	//搜索界面predict的接口
	public static final String URL_SEARCH_KEYWORD = getBasicUrl() + "GET/keywordSearch/keywordSuggest.do";
	
	//搜索界面searchBuild的接口
	public static final String URL_SEARCH_BUILDLIST = getBasicUrl() + "GET/searchBuilding/resblockBuildList.do";
	
	//搜索界面searchUnit的接口
	public static final String URL_SEARCH_UNITLIST = getBasicUrl() + "GET/searchBuilding/resblockUnitList.do";
	
	//搜索界面searchRoom的接口
	public static final String URL_SEARCH_ROOM = getBasicUrl() + "GET/searchBuilding/resblockRoomList.do";
	
	//获取安静通话的状态
	public static final String URL_GET_QUIET_CALL = getBasicUrl() + "GET/callContact/quietCall.do";
	/**
	 * The path begins with MOD/, whereas URL_GET_QUIET_CALL above uses GET/ on the same
	 * callContact/quietCall action. Pick the field by its path, not its name.
	 */
	public static final String GET_QUIET_CALL = getBasicUrl() + "MOD/callContact/quietCall.do";
	
	//判断用户是否可以发布房源
	public static final String REQUEST_GET_HOUSELIMIT = getBasicUrl() + "GET/house/checkPublishByPhone.do";	
	
	/*** 密码登录/注册相关接口*/
	public static final String URL_PWD_LOGIN = getBasicUrl() + "GET/account/userLoginPwd.do";
	/**
	 * ADD under account, while URL_PWD_LOGIN above uses GET on the same resource.
	 */
	public static final String URL_USER_REGISTER = getBasicUrl() + "ADD/account/userRegisterPwd.do";
	/**
	 * This and the next field both use MOD on account and differ only by the action, userPwd
	 * versus userLeadPwd.
	 */
	public static final String URL_PWD_MODIFY = getBasicUrl() + "MOD/account/userPwd.do";
	public static final String URL_PWD_SET = getBasicUrl() + "MOD/account/userLeadPwd.do";

	/*** 服务网点相关接口*/
	public static final String URL_GET_SHOP_LIST = getBasicUrl() + "GET/proxy/shopList.do";
	/**
	 * Same proxy resource as URL_GET_SHOP_LIST, with proxyShop as the action.
	 */
	public static final String URL_GET_SHOP_DETAIL = getBasicUrl() + "GET/proxy/proxyShop.do";
	
	 /*** 绑定微信账号 ***/
	 public static final String URL_BIND_WX_ACCOUNT = getBasicUrl() + "ADD/thirdPartyUser/commonWeixinUser.do";
	 /**
	  * In this group, binding goes through ADD (here and in URL_BIND_WX_ACCOUNT), unbinding
	  * through MOD and login through GET, all under thirdPartyUser.
	  */
	 public static final String URL_BIND_WX_ACCOUNT_ON_LOGIN = getBasicUrl() + "ADD/thirdPartyUser/weChatBind.do";
	 public static final String URL_UNBIND_WX_ACCOUNT = getBasicUrl() + "MOD/thirdPartyUser/weChatUnBind.do";
	 public static final String URL_LOGIN_BY_WX = getBasicUrl() + "GET/thirdPartyUser/weixinUserLoginByCode.do";

	 /*** 绑定微博账号 ***/
	 public static final String URL_BIND_WB_ACCOUNT = getBasicUrl() + "GET/account/userSinaBind.do";
	 /**
	  * Here the bind paths use GET under account, unlike the ADD bind paths of the WX group;
	  * unbinding uses MOD.
	  */
	 public static final String URL_BIND_WB_ACCOUNT_ON_LOGIN = getBasicUrl() + "GET/account/UserBindSina.do";
	 public static final String URL_UNBIND_WB_ACCOUNT = getBasicUrl() + "MOD/account/userUnbundlingSina.do";
	 public static final String URL_LOGIN_BY_WB = getBasicUrl() + "GET/account/userSinaInfoLogin.do";
	
	 /**** 获取广告信息。 */
	 public static final String URL_GET_AD_INFO = getBasicUrl() + "GET/couponActivity/activityByDateWeight.do";
	 /**
	  * Reads with GET on couponActivity/couponActivityChance. The next field updates through MOD
	  * on a differently named action, activityChance, of the same resource.
	  */
	 public static final String URL_GET_COUPON_CHNACE = getBasicUrl() + "GET/couponActivity/couponActivityChance.do";
	 public static final String URL_UPDATE_COUPON_CHANCE = getBasicUrl() + "MOD/couponActivity/activityChance.do";
	 /**
	  * Third GET action on couponActivity, alongside URL_GET_AD_INFO and URL_GET_COUPON_CHNACE.
	  */
	 public static final String URL_GET_COUPON_AFTER_SHARE = getBasicUrl() + "GET/couponActivity/shareActivityCoupon.do";
	
	/*** 获取微信分享参数。 */
	public static final String URL_GET_WX_SHARE_PARAMS = getBasicUrl() + "ADD/weixinCore/shareParam.do"; 
			
}

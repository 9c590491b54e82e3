/*
 * Wraps the server's JSON endpoints as one method per call, and each method returns only after the
 * shared HttpClient hands back the reply, so it blocks its calling thread for that long. Every
 * call follows the same steps: join a base address with a path, post the parameters through that
 * HttpClient, cast the reply to a String, then pass it to the DataParse helper that fits the
 * reply's shape (one bean, a list under a key, a list with a total, a map, or no bean class). An
 * Exception raised in those steps is printed and replaced by the fixed failure object from
 * catchAndDo, so callers get a ResultObject instead of an exception. Paths are held in string
 * fields, either whole or as prefixes ending in a slash that methods extend with an endpoint file
 * name. The base address is read from a system property once, when the class loads.
 */
package com.sydenex.client.biz.landlord.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.Assessment;
import com.sydenex.client.common.bean.BTPayResult;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.bean.BankCardSupInfo;
import com.sydenex.client.common.bean.BlankNoteInfo;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.Comments;
import com.sydenex.client.common.bean.CommonInfo;
import com.sydenex.client.common.bean.ContactInfo;
import com.sydenex.client.common.bean.ContractDetail;
import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.EvaluateEntity;
import com.sydenex.client.common.bean.EvaluationsEntity;
import com.sydenex.client.common.bean.FlagInfo;
import com.sydenex.client.common.bean.HasAppraiseInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.bean.LandlordPhone;
import com.sydenex.client.common.bean.MyContractListInfo;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.bean.PayContractInfo;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.bean.PayOrSign;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.bean.PointFlagInfo;
import com.sydenex.client.common.bean.RentAndTenancy;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.ResblockPriceEntity;
import com.sydenex.client.common.bean.SigningContract;
import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.bean.StartSign;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.bean.TelType;
import com.sydenex.client.common.bean.TenantAndOwnerInfo;
import com.sydenex.client.common.bean.UnSignProductIdList;
import com.sydenex.client.common.bean.UserRelevantCountsInfo;
import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.bean.appraiseInfo;
import com.sydenex.client.im.chat.model.ChatConversation;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.chat.model.SureLookHouseTime;
import com.sydenex.client.oldbiz.modle.CommentCount;
import com.sydenex.client.oldbiz.modle.MapResblock;
import com.sydenex.commons.DataParse;
import com.sydenex.commons.HttpClient;
import com.lorletec.ddbase.commons.ResultObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房东APP网络请求接口类
 *
 */
public class JsonRequest4OKHttp {
	/**
	 * Read once, at class initialisation, from the "sydenex.baseUrl" system property, with a
	 * built-in fallback. Setting the property after this class has loaded changes nothing, because
	 * the instance fields and the public static URL strings below copy this value when they are
	 * created.
	 */
	private static final String BASE_URL = System.getProperty("sydenex.baseUrl", "https://mobile.rental.example/");

	/**
	 * Prefix for nearly every request here. The default base ends with a slash and the path
	 * strings have no leading slash, so the two join directly without a separator.
	 */
	private String BaseUrl = BASE_URL;
	/**
	 * Starts equal to BaseUrl. Only addHouseInfo, modHouseInfo and modHouseOffShelves build their
	 * address from it, so pointing this field elsewhere moves just those three writes.
	 */
	private String BaseReleaseUrl = BASE_URL;
	/**
	 * Prefix for uploadFile and downLoadImage only. It reads the same "sydenex.baseUrl" property
	 * as BASE_URL, so once that property is set both prefixes take its value; they differ only in
	 * their fallbacks.
	 */
	private String BaseImgUrl = System.getProperty("sydenex.baseUrl", "https://static.rental.example/");
	private String AddHouseInfo = "ADD/house/houseInfo.do"; // 录入房源
	private String ModHouseInfo = "MOD/house/houseInfo.do"; // 简单修改房源
	private String ModHouseOnShelves = "MOD/house/houseOnShelves.do"; // 房源上架接口
	private String ModHouseOffShelves = "MOD/house/houseOffShelves.do"; // 房源下架接口【常规下架】
	private String GetLandlordHouseDetailInfo = "GET/house/productShadowDetailByIdForApp.do"; // 房源详情接口【业主】
	private String GetRenterHouseDetailInfo = "GET/house/productDetailById.do"; // 房源详情接口【租客】
	private String ContactInfoForRenter = "GET/house/contactInfoForRenter.do"; // 指派地产经纪人信息
	private String AddNewImage = "ADD/uploader/file.do"; // 上传图片接口
	private String GetImage = "GET/downloader/image.do"; // 获取图片接口

	// 关键字search
	public static String GET_KEYWORD_SUGGEST_URL = BASE_URL + "GET/keywordSearch/keywordSuggest.do?";
	// 关键字sesrch对应房源接口
	public static String GET_HOUSE_LIST_URL = BASE_URL + "GET/search/houseList.do?";
	// 关键字搜索条件接口
	public static String GET_KEYWORD_SEARCH_URL = BASE_URL + "GET/KeywordSearch/searchCondition.do?";

	/**
	 * Same path as GET_KEYWORD_SUGGEST_URL, but relative and without the question mark. The public
	 * static URLs above are built from BASE_URL at class load and end in a question mark, so text
	 * a caller appends lands in the query. They are not final, so any code can reassign them.
	 */
	private String KeywordSearchApi = "GET/keywordSearch/keywordSuggest.do"; // 关键字搜索接口
	private String GetResblockBuildList = "GET/searchBuilding/resblockBuildList.do"; // 楼栋列表提示接口
	private String GetResblockUnitList = "GET/searchBuilding/resblockUnitList.do"; // 单元门信息接口
	private String GetResblockRoomList = "GET/searchBuilding/resblockRoomList.do"; // 楼层信息接口
	private String GetResblockPricing = "GET/search/resblockPricing.do"; // 楼层价格信息
	private String GetSimilarHouses = "GET/recommender/similarHouses.do"; // 附近租房
	/**
	 * Same path that searchHouseByCondition builds through getSearch. getResblockHouseList parses
	 * the reply as a plain map, whereas searchHouseByCondition reads a "houseList" list with a
	 * "houseCount" total.
	 */
	private String GetResblockHouseList = "GET/search/houseList.do"; // 根据周边接口返回房源信息
	private String GetCanBeEntrusted = "GET/dispatch/canBeEntrusted.do"; // 检测房屋地址是否可以委托
	private String GetPropertyCardInfo = "GET/house/propertyCardInfo.do"; // 产权证信息
	private String CityAPI = "GET/city/list.do"; // 城市列表
	private String SliderAPI = "GET/slider/list.do"; // 轮播图
	private String AddHouseViewNum = "ADD/house/houseViewNum.do"; // 房源浏览量接口
	private String GetLatestAppVersion = "GET/common/latestAppVersion.do"; // 最新版本接口

	// 用户中心相关接口
	private String HouseAPI = "GET/house/myHouseInfo.do"; // 房源列表接口
	/**
	 * Login and basic-info replies are parsed into AccountInfo. Logout, the basic-info update, the
	 * phone update and the login code request are parsed with parseNoClz, which is given no bean
	 * class.
	 */
	private String AccountAPI_getUserLogin = "GET/account/userLogin.do"; // 登录接口
	private String AccountAPI_getUserLogout = "GET/account/userLogout.do"; // 退出登录接口
	private String AccountAPI_getUserBasicInfo = "GET/account/userBasicInfo.do"; // 获取用户基本信息
	private String AccountAPI_modUserBasicInfo = "MOD/account/userBasicInfo.do"; // 修改用户基本信息
	private String AccountAPI_getLoginIdentityCode = "GET/account/loginIdentityCode.do"; // 获取验证码
	private String AccountAPI_modUserPhone = "MOD/account/userPhone.do"; // 修改手机号

	/**
	 * From here most entries are prefixes ending in a slash, and methods append an endpoint file
	 * name such as "blanknoteInfo.do". Several pairs hold the same text under different names:
	 * Blanknote_Get and BLANKNOTE_GET, SigningContract_Get and SigningContract_get, getCallContact
	 * and queryCallContact, Getrelation and getBookingTimes. Changing one of a pair does not move
	 * the calls that use the other.
	 */
	private String Blanknote_Get = "GET/blanknote/";
	private String Blanknote_Add = "ADD/blanknote/";
	private String SignedContract_Get = "GET/signedContract/";
	private String Aunthinfo_Add = "ADD/authinfo/";
	private String SigningContract_Add = "ADD/signingContract/";
	private String SigningContract_Get = "GET/signingContract/";
	private String Getrelation = "GET/relation/";
	private String Aunthinfo_GET = "GET/authInfo/";
	private String ADDBANKCRAD = "ADD/bankCard/";
	private String GETBANKCRAD = "GET/bankCard/";
	private String signedContract_MOD = "MOD/signedContract/";
	private String payInfo_ADD = "ADD/payInfo/";
	private String payInfo_GET = "GET/payInfo/";
	private String landlord_phone_get = "GET/house/";
	private String queryContract_get = "GET/queryContract/";
	private String SigningContract_get = "GET/signingContract/";
	private String BLANKNOTE_GET = "GET/blanknote/";
	/**
	 * Unlike the prefixes around them, these three are complete paths, used as they stand by
	 * createConversation, addSureLookHouseTime and getConversationList.
	 */
	private String createConversation = "ADD/im/conversation.do";
	private String addSureLookHouseTime = "ADD/relation/bookingTime.do";
	private String getConversationList = "GET/im/conversationList.do";
	private String getHouseunevaluate = "GET/houseUnEvaluate/";
	private String getHouseevaluate = "GET/houseEvaluate/";
	private String addHouseEvaluate = "ADD/houseevaluate/";
	private String getBookingTimes = "GET/relation/";
	private String getCallContact = "GET/callContact/";
	private String modCallContact = "MOD/callContact/";
	private String queryCallContact = "GET/callContact/";
	private String getCommon = "GET/common/";
	private String getAccount = "GET/account/";
	private String getKeyKeywordSearch = "GET/KeywordSearch/";
	/**
	 * getSearch and getKeyKeywordSearch are joined with endpoint names that end in a question
	 * mark, such as "houseList.do?". Those request addresses therefore carry an empty query marker
	 * before the parameters are posted.
	 */
	private String getSearch = "GET/search/";

	/**
	 * Every request method uses this one HttpClient. It is assigned only in the constructor, so
	 * all calls made through one instance go through the same client object.
	 */
	private HttpClient hc;

	/**
	 * Only the HttpClient needs creating here. The path fields already hold their declared values,
	 * so every method can be called right after construction.
	 */
	public JsonRequest4OKHttp() {
		super();
		this.hc = new HttpClient();
	}

	/**
	 * 房源录入方法
	 */
	public ResultObject addHouseInfo(Object addHouseInfoRequest) {
		ResultObject result;

		try {
			// The only call that sends an arbitrary request object, through postEntity, rather
			// than a parameter map through postMap. The post result is cast to String: a reply of
			// another type raises ClassCastException, which the catch turns into the failure
			// object, while a null reply passes the cast and goes on to DataParse.
			String jsonString = (String) hc.postEntity(BaseReleaseUrl
					+ AddHouseInfo, addHouseInfoRequest);
			result = DataParse.parseObject(jsonString, HouseState.class);
		} catch (Exception e) {
			// Any Exception from the post, the cast or the parsing ends up here. The stack trace
			// is printed and catchAndDo supplies the result, so a network error and a malformed
			// reply look the same to the caller. Every method below repeats this catch.
			e.printStackTrace();
			result = catchAndDo(e);

		}
		return result;
	}

	/**
	 * Takes a raw Map, posts to the house-evaluation summary path written inline and parses a
	 * single Assessment from the reply.
	 */
	public ResultObject getHouseEvaluate(Map map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/houseEvaluate/houseEvaluate.do", map);
			result = DataParse.parseObject(jsonString,
					Assessment.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);

		}
		return result;
	}

	/**
	 * The list form of the summary above. Entries under "listData" are parsed as EvaluationsEntity
	 * items, and no total key is requested, unlike the parseListHasTotal calls later in the class.
	 */
	public ResultObject getHouseMoreEvaluate(Map map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/houseEvaluate/houseMoreEvaluate.do", map);
			result = DataParse.parseList(jsonString, "listData",
					EvaluationsEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);

		}
		return result;
	}

	/**
	 * Same shape as getHouseEvaluate but for the other-house path. Together with
	 * getOtherHouseOfProxyMoreEvaluate below it forms a second summary-and-list pair.
	 */
	public ResultObject getOtherHouseOfProxyEvaluate(Map map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/houseEvaluate/otherHouseOfProxyEvaluate.do", map);
			result = DataParse.parseObject(jsonString,
					Assessment.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);

		}
		return result;
	}

	public ResultObject getOtherHouseOfProxyMoreEvaluate(Map map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(
					BaseUrl
							+ "GET/houseEvaluate/otherHouseOfProxyMoreEvaluate.do",
					map);
			result = DataParse.parseList(jsonString, "listData",
					EvaluationsEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);

		}
		return result;
	}

	/**
	 * 房源修改
	 */
	public ResultObject modHouseInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// Built on BaseReleaseUrl like addHouseInfo, and the reply is parsed into the same
			// HouseState bean that the shelf calls use.
			String jsonString = (String) hc.postMap(BaseReleaseUrl
					+ ModHouseInfo, paramMap);
			result = DataParse.parseObject(jsonString, HouseState.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;

	}

	/**
	 * 获取房源详情【业主】
	 */
	public ResultObject getLandlordHouseDetailInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// The owner and renter detail calls hit different paths but both parse into HouseInfo,
			// so any change to that bean affects both replies.
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetLandlordHouseDetailInfo, paramMap);
			result = DataParse.parseObject(jsonString, HouseInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取房源详情【租客】
	 */
	public ResultObject getRenterHouseDetailInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetRenterHouseDetailInfo, paramMap);
			result = DataParse.parseObject(jsonString, HouseInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 指派地产经纪人信息
	 */
	public ResultObject getContactInfoForRenter(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// Returns the contact details for a listing parsed as a ContactInfo bean. The
			// parameters come from the caller's map unchanged.
			String jsonString = (String) hc.postMap(BaseUrl
					+ ContactInfoForRenter, paramMap);
			result = DataParse.parseObject(jsonString, ContactInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 房源上架
	 */
	public ResultObject modHouseOnShelves(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// Built on BaseUrl, whereas modHouseOffShelves below uses BaseReleaseUrl. While both
			// fields keep their initial value, the two go to the same host.
			String jsonString = (String) hc.postMap(BaseUrl
					+ ModHouseOnShelves, paramMap);
			result = DataParse.parseObject(jsonString, HouseState.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 房源下架
	 */
	public ResultObject modHouseOffShelves(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseReleaseUrl
					+ ModHouseOffShelves, paramMap);
			result = DataParse.parseObject(jsonString, HouseState.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/*
	 * --------------------------关键字搜索模块----------------------
	 */

	/**
	 * 根据关键字搜索
	 */
	public ResultObject searchKeyword(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// The reply comes back as a generic map through parseMap. The building, unit and floor
			// lookups that follow parse the same way, so callers read those replies by key rather
			// than from beans.
			String jsonString = (String) hc.postMap(BaseUrl
					+ KeywordSearchApi, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 楼栋接口
	 */
	public ResultObject searchBuildList(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetResblockBuildList, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 单元门接口
	 */
	public ResultObject searchUnitList(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetResblockUnitList, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 楼层接口
	 */
	public ResultObject searchFloorList(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetResblockRoomList, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/*
	 * 返回楼层价格
	 */
	public ResultObject getResblockPricing(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetResblockPricing, paramMap);
			// Uses the parseList overload that takes only an element class and no list key, unlike
			// getSliderList, which names its key.
			result = DataParse.parseList(jsonString, ResblockPriceEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/*
	 * 附近租房 （周边房源 相似房源）
	 */
	public ResultObject getSimilarHouses(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetSimilarHouses, paramMap);
			// parseListHasTotal receives the list key, the element class and the total key, in
			// that order. Here the list is "houseList" of SimilarHouseEntity and the total is
			// "totalCount".
			result = DataParse.parseListHasTotal(jsonString, "houseList",
					SimilarHouseEntity.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getResblockHouseList(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetResblockHouseList, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/*
	 * 检测地址及户型可否委托
	 */
	public ResultObject getCanBeEntrusted(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetCanBeEntrusted, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/*
	 * 产权证信息
	 */
	public ResultObject getPropertyCardInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetPropertyCardInfo, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 城市列表
	 */
	public ResultObject getCityList(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// The city list goes through the class-only parseList overload, with CityEntity as the
			// element type.
			String jsonString = (String) hc.postMap(BaseUrl + CityAPI, paramMap);
			result = DataParse.parseList(jsonString, CityEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getSliderList(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + SliderAPI,
					paramMap);
			// The slider entries are read from the "lunboList" key. DataParse receives each key
			// string exactly as written.
			result = DataParse.parseList(jsonString, "lunboList",
					SliderEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 图片上传接口
	 */
	public ResultObject uploadFile(String filePath, String type) {
		ResultObject result;
		try {
			// Sends a local file by path through postFile to the image prefix. The type argument
			// is handed to postFile unchanged, and the JSON reply is parsed as a map.
			String jsonString = (String) hc.postFile(BaseImgUrl
					+ AddNewImage, filePath, type);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 下载图片接口
	 */
	public ResultObject downLoadImage(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			// Also goes to the image prefix, but posts a parameter map, and the reply goes through
			// the same String cast and parseMap as the other JSON calls.
			String jsonString = (String) hc.postMap(BaseImgUrl + GetImage,
					paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 房源浏览量接口
	 */
	public ResultObject AddHouseViewNum(Map paramMap) {
		ResultObject result;
		try {
			// Inside this method the name AddHouseViewNum refers to the String field, not to the
			// method, because Java keeps field and method names apart. The concatenation therefore
			// yields the view-count path.
			String jsonString = (String) hc.postMap(BaseUrl
					+ AddHouseViewNum, paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取最新版本接口
	 */
	public ResultObject getLatestAppVersion(Map paramMap) {
		ResultObject result;
		try {
			// The version reply is parsed into a VersionEntity bean.
			String jsonString = (String) hc.postMap(BaseUrl
					+ GetLatestAppVersion, paramMap);
			result = DataParse.parseObject(jsonString, VersionEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取首页热点
	 */
	public ResultObject getHotHouses(Map paramMap) {
		ResultObject result;
		try {
			// The path is written inline here, as in most order and evaluation calls that follow,
			// so changing it means editing the method itself.
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/search/hotHouseListByClient.do", paramMap);
			result = DataParse.parseList(jsonString, HotHouse.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取新的提示信息（业务）(评价列表)
	 */
	public ResultObject getCommentCount(Map paramMap) {
		ResultObject result;
		try {
			// Despite the count in the path, the reply is parsed as a list of CommentCount items.
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/evaluateOrder/toEvaluateListCount.do", paramMap);
			result = DataParse.parseList(jsonString, CommentCount.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 用户订单列表
	 */
	public ResultObject getAgentOrderList(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/order/userOrderList.do", paramMap);
			// Reads Order items under "userOrderList" with no total. getToEvaluateList reads the
			// same key and also asks for a "totalCount" total.
			result = DataParse.parseList(jsonString, "userOrderList",
					Order.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getAgentPhone(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/viewOrder/userCallAgent.do", paramMap);
			// The agent phone reply stays a generic map.
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getOrderListDetail(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/order/userOrderItem.do", paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 添加评价接口
	 */
	public ResultObject addEvaluate(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "ADD/customerEvaluateOrder/evaluate.do", paramMap);
			// Parsed with parseNoClz, which is given no bean class. Logout, profile updates and
			// the other writes whose reply is not mapped to a type make the same choice.
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 查看用户评价列表
	 */
	public ResultObject getHasEvaluatedList(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/customerEvaluateOrder/evaluatedList.do", paramMap);
			result = DataParse.parseList(jsonString, "listData", Comments.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 用户未评价订单个数
	 */
	public ResultObject getUserNotEvaluatedOrderCount(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/order/getUserNotEvaluatedOrderCount.do", paramMap);
			// The count is parsed straight into Integer.class rather than a bean. getCommentCount
			// and getUserCouponCount use dedicated classes instead.
			result = DataParse.parseObject(jsonString, Integer.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 未评价订单列表
	 */
	public ResultObject getToEvaluateList(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/order/notEvaluatedOrderList.do", paramMap);
			// Reads Order items under "userOrderList" and the total under "totalCount".
			result = DataParse.parseListHasTotal(jsonString, "userOrderList", Order.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 用户浏览过的房源个数
	 */
	public ResultObject getViewedProductCount(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/order/viewedProductCount.do", paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 维度跳转html获取
	 */
	public ResultObject getOrderEvaluationReferenceRemark(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/order/orderEvaluationReferenceRemark.do", paramMap);
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取已评价列表
	 */
	public ResultObject getAppraisedList(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/evaluateOrder/evaluateList.do", paramMap);
			// The total key here is the lowercase "totalcount", while the other list calls pass
			// "totalCount". Each key reaches DataParse exactly as written, so the case difference
			// is kept.
			result = DataParse.parseListHasTotal(jsonString, "listData",
					EvaluateEntity.class, "totalcount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取一些个数信息
	 */
	public ResultObject UserRelevantCounts(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/userClientAdapter/UserRelevantCounts.do", paramMap);
			// Several counters come back together in one UserRelevantCountsInfo bean instead of
			// one call per counter.
			result = DataParse.parseObject(jsonString,
					UserRelevantCountsInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 未使用的红包个数
	 */
	public ResultObject getUserCouponCount(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/couponItemUserData/couponNewCount.do", paramMap);
			// The unused-coupon count is parsed into a CouponCountInfo bean.
			result = DataParse.parseObject(jsonString, CouponCountInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 有无新的房源动态
	 */
	public ResultObject getHasNewestHousingTrack(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/housingTrack/hasNewestHousingTrack.do", paramMap);
			// Whether there is new house tracking comes back as a generic map.
			result = DataParse.parseMap(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 订阅计数
	 */
	public ResultObject getHasSubscriptionTrack(Map paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ "GET/Subscription/subscriptionCounter.do", paramMap);
			// Subscription counts use a SubscriptionInfo bean.
			result = DataParse.parseObject(jsonString, SubscriptionInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 根据用户信息获取房源
	 */
	public ResultObject getMyHouseInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + HouseAPI,
					paramMap);
			// Posts to the HouseAPI path. Entries under "listData" become HouseList beans, with
			// "totalCount" passed as the total key.
			result = DataParse.parseListHasTotal(jsonString, "listData",
					HouseList.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getLoginInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ AccountAPI_getUserLogin, paramMap);
			// Login and getUserBaseInfo both parse into AccountInfo, so that bean serves the login
			// reply and the profile read alike.
			result = DataParse.parseObject(jsonString, AccountInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject LoginOut(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ AccountAPI_getUserLogout, paramMap);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getUserBaseInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ AccountAPI_getUserBasicInfo, paramMap);
			result = DataParse.parseObject(jsonString, AccountInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject modUserBaseInfo(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ AccountAPI_modUserBasicInfo, paramMap);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject modUserPhone(Map<String, Object> paramMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ AccountAPI_modUserPhone, paramMap);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * Builds a new result for each failure: code -1, success false, and a fixed message asking the
	 * user to retry after a connection problem. The result is the same whatever the exception was;
	 * its details appear only through the printStackTrace call in each catch block.
	 */
	private ResultObject catchAndDo(Exception e) {
		ResultObject resultObject = new ResultObject();
		resultObject.setCode(-1);
		resultObject.setSuccess(false);
		resultObject.setMessage("连接出现问题，请重试");
		return resultObject;
	}

	public ResultObject tenantAndOwnerInfo(Map<String, Object> tenantMap) {
		ResultObject result;
		try {
			// Reads from the signingContract GET prefix and parses TenantAndOwnerInfo.
			// addTenantAndOwnerInfo below writes to the same file name under the ADD prefix and
			// parses an ImSignFlag instead.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "tenantAndOwnerInfo.do", tenantMap);
			result = DataParse.parseObject(jsonString,
					TenantAndOwnerInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject addTenantAndOwnerInfo(Map<String, Object> tenantMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Add + "tenantAndOwnerInfo.do", tenantMap);
			result = DataParse.parseObject(jsonString, ImSignFlag.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getBlanknoteInfo(Map<String, Object> tMap) {
		ResultObject result;
		try {
			// The same read and write pairing as above. The GET reply becomes BlankNoteInfo, while
			// addBlanknoteInfo uses parseNoClz.
			String jsonString = (String) hc.postMap(BaseUrl + Blanknote_Get
					+ "blanknoteInfo.do", tMap);
			result = DataParse.parseObject(jsonString, BlankNoteInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject addBlanknoteInfo(Map<String, Object> tMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + Blanknote_Add
					+ "blanknoteInfo.do", tMap);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getSignGotoFlag() {
		ResultObject result;
		try {
			// Takes no parameters and calls the postMap overload with only the address, as
			// getRedPointFlag and getUserLoginToken do.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "signGotoFlag.do");
			result = DataParse.parseObject(jsonString, FlagInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject newContract(Map<String, Object> map) {
		ResultObject result;
		try {
			// Creating a contract parses a PayOrSign, the same class that getToPayList and
			// getSingingList read as list items.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Add + "newContract.do", map);
			result = DataParse.parseObject(jsonString, PayOrSign.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getrentAndTenancy(Map<String, Object> map) {
		ResultObject result;
		try {
			// Pairs with rentAndTenancy below by file name. The GET reply becomes RentAndTenancy,
			// while the ADD reply uses parseNoClz.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "rentAndTenancy.do", map);
			result = DataParse.parseObject(jsonString, RentAndTenancy.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject rentAndTenancy(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Add + "rentAndTenancy.do", map);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject mobileMessageVerifyCode(Map<String, Object> map) {
		ResultObject result;
		try {
			// Built on the Aunthinfo_Add prefix, whose reply is parsed without a bean class.
			String jsonString = (String) hc.postMap(BaseUrl + Aunthinfo_Add
					+ "mobileMessageVerifyCode.do", map);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject bankCardAndSupplementInfo(Map<String, Object> map) {
		ResultObject result;
		try {
			// Bank card and supplement data come from the signedContract GET prefix as one
			// BankCardSupInfo bean.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SignedContract_Get + "bankCardAndSupplementInfo.do", map);
			result = DataParse.parseObject(jsonString, BankCardSupInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getRedPointFlag() {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SignedContract_Get + "redPointFlag.do");
			result = DataParse.parseObject(jsonString, PointFlagInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getToPayList(Map<String, Object> map) {
		ResultObject result;
		try {
			// Both this method and getSingingList read "contractList" items with "count" as the
			// total key. They use the signedContract and signingContract prefixes respectively.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SignedContract_Get + "toPayList.do", map);
			result = DataParse.parseListHasTotal(jsonString, "contractList",
					PayOrSign.class, "count");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getSingingList(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "signingList.do", map);
			result = DataParse.parseListHasTotal(jsonString, "contractList",
					PayOrSign.class, "count");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getSigningContract(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "signingContract.do", map);

			result = DataParse.parseObject(jsonString,
					SigningContract.class);

		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject touchHouse(Map<String, Object> map) {
		ResultObject result;
		try {
			// Built on the Getrelation prefix. StartSign items are read under "listData" with a
			// "totalCount" total.
			String jsonString = (String) hc.postMap(BaseUrl + Getrelation
					+ "touchHouse.do", map);
			result = DataParse.parseListHasTotal(jsonString, "listData",
					StartSign.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getPayContractInfo(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SignedContract_Get + "toPayContractInfo.do", map);
			result = DataParse.parseObject(jsonString, PayContractInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject unSignProductIdList(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "unSignProductIdList.do", map);
			// Items are read under "productIdList" as UnSignProductIdList beans, with "count" as
			// the total key.
			result = DataParse.parseListHasTotal(jsonString, "productIdList",
					UnSignProductIdList.class, "count");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getLoginCode(Map<String, Object> map) {
		ResultObject result;
		try {
			// Requests a login code through the account path, and the reply is parsed without a
			// bean class.
			String jsonString = (String) hc.postMap(BaseUrl
					+ AccountAPI_getLoginIdentityCode, map);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 创建聊天
	 */
	public ResultObject createConversation(String accountId, String houseId) {
		ResultObject result;
		// Builds a fresh map containing only "productId", set to houseId, so no caller map is
		// involved in this call.
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("productId", houseId);
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ createConversation, paramMap);
			result = DataParse.parseObject(jsonString,
					ChatConversation.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject addSureLookHouseTime(String conversationId,
											 String bookingTime, String userId) {
		ResultObject result;
		// The map is created per call. conversationId is sent under "sessionId", while bookingTime
		// and userId go under their own names.
		Map<String, Object> map = new HashMap<>();
		map.put("sessionId", conversationId);
		map.put("bookingTime", bookingTime);
		map.put("userId", userId);
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ addSureLookHouseTime, map);
			result = DataParse.parseObject(jsonString,
					SureLookHouseTime.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getConversationList(List<String> conversations,
											int isHost) {
		ResultObject result;
		Map<String, Object> map = new HashMap<>();
		// Serialises the list to a JSON array string and parses it back with fastjson, so the map
		// holds a fastjson JSONArray of the ids rather than the caller's List. isHost is stored as
		// a boxed Integer.
		JSONArray jsonArray = JSON.parseArray(JSONArray
				.toJSONString(conversations));
		map.put("sessionList", jsonArray);
		map.put("isHost", isHost);
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ getConversationList, map);
			result = DataParse.parseObject(jsonString,
					HouseAndUserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * Takes a HashMap rather than a Map, like modToComplete and getWholeContract. The reply is an
	 * HtmlUrl, the same bean that getWholeContract and getBlanknotePreview parse.
	 */
	public ResultObject getContractPreview(HashMap<String, Object> cMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_Get + "contractPreview.do", cMap);
			result = DataParse.parseObject(jsonString, HtmlUrl.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject modToComplete(HashMap<String, Object> cMap) {
		ResultObject result;
		try {
			// The only use of the signedContract MOD prefix, and its reply is parsed without a
			// bean class.
			String jsonString = (String) hc.postMap(BaseUrl
					+ signedContract_MOD + "toComplete.do", cMap);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject addPayInfo(Map<String, Object> map) {
		ResultObject result;
		try {
			// Payment details go to the payInfo ADD prefix and come back as a JDBuy bean.
			// getPayResult reads the payInfo GET prefix into BTPayResult.
			String jsonString = (String) hc.postMap(BaseUrl + payInfo_ADD
					+ "payInfo.do", map);
			result = DataParse.parseObject(jsonString, JDBuy.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject bankCardVerifyResult(Map<String, Object> map) {
		ResultObject result;
		try {
			// The verify-result read and the bankCard write below both parse into BankCard, one
			// under the GET prefix and one under the ADD prefix.
			String jsonString = (String) hc.postMap(BaseUrl + GETBANKCRAD
					+ "bankCardVerifyResult.do", map);
			result = DataParse.parseObject(jsonString, BankCard.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject bankCard(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + ADDBANKCRAD
					+ "bankCard.do", map);
			result = DataParse.parseObject(jsonString, BankCard.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getConfusedPhoneNumber(Map<String, Object> map) {
		ResultObject result;
		try {
			// landlord_phone_get holds the house GET prefix, and the reply becomes a LandlordPhone
			// bean.
			String jsonString = (String) hc.postMap(BaseUrl
					+ landlord_phone_get + "confusedPhoneNumber.do", map);
			result = DataParse.parseObject(jsonString, LandlordPhone.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject contractListForTenant(Map<String, Object> map) {
		ResultObject result;
		try {
			// Tenant and owner contract lists share the prefix, the "listData" key, the
			// MyContractListInfo class and the "totalCount" total key; only the file name differs.
			String jsonString = (String) hc.postMap(BaseUrl + queryContract_get
					+ "contractListForTenant.do", map);
			result = DataParse.parseListHasTotal(jsonString, "listData",
					MyContractListInfo.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject contractListForOwner(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + queryContract_get
					+ "contractListForOwner.do", map);
			result = DataParse.parseListHasTotal(jsonString, "listData",
					MyContractListInfo.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject contractDetailForTenant(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + queryContract_get
					+ "contractDetailForTenant.do", map);
			// A tenant's contract detail is parsed into one ContractDetail bean.
			result = DataParse.parseObject(jsonString,
					ContractDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject imSignFlag(Map<String, Object> map) {
		ResultObject result;
		try {
			// imSignFlag and signFlag read different file names under the same prefix, and both
			// parse ImSignFlag.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_get + "imSignFlag.do", map);
			result = DataParse.parseObject(jsonString, ImSignFlag.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject signFlag(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ SigningContract_get + "signFlag.do", map);
			result = DataParse.parseObject(jsonString, ImSignFlag.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject payDetail(Map<String, Object> map) {
		ResultObject result;
		try {
			// The payment detail reply becomes a PayDetailSelect bean.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SignedContract_Get + "payDetail.do", map);
			result = DataParse.parseObject(jsonString, PayDetailSelect.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject houseStateCheckResult(Map<String, Object> map) {
		ResultObject result;
		try {
			// A GET call whose reply is parsed without a bean class.
			String jsonString = (String) hc.postMap(BaseUrl
					+ SignedContract_Get + "houseStateCheckResult.do", map);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject myToAppraiseList(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ getHouseunevaluate + "renterUnEvaluate.do", map);
			// Writes the raw reply at error level before parsing, so it appears in the log even
			// when parsing then fails. Several calls below repeat this.
			Log.e("我的页面待评价列表", jsonString);
			result = DataParse.parseListHasTotal(jsonString, "listData",
					appraiseInfo.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject ToAppraiseCount(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ getHouseunevaluate + "renterUnEvaluateCount.do", map);
			Log.e("获取本房未评价信息数量", jsonString);
			// The unevaluated count is parsed into CountInfo, not Integer.
			result = DataParse.parseObject(jsonString, CountInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject myHasAppraiseList(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ getHouseevaluate + "renterMoreEvaluate.do", map);
			// Logged under the tag "s2" rather than a descriptive tag like the neighbouring calls.
			Log.e("s2", "已评价列表" + jsonString);
			result = DataParse.parseListHasTotal(jsonString, "listData",
					HasAppraiseInfo.class, "totalCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject myAppraise(Map<String, Object> map) {
		ResultObject result;
		try {
			// Posts the new evaluation and parses the reply without a bean class.
			String jsonString = (String) hc.postMap(BaseUrl + addHouseEvaluate
					+ "houseEvaluate.do", map);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 根据条件获取符合房源列表
	 */
	public ResultObject searchHouseByCondition(Map<String, Object> conditionMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + getSearch
					+ "houseList.do?", conditionMap);

			// RentExt items are read under "houseList" with "houseCount" as the total key.
			// getSimilarHouses also lists "houseList" but passes "totalCount".
			result = DataParse.parseListHasTotal(jsonString, "houseList",
					RentExt.class, "houseCount");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 根据小区名称返回所需小区列表
	 */
	public ResultObject getXiaoQuPointByName(Map<String, Object> nameMap) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ getKeyKeywordSearch + "ResblockListByName.do?", nameMap);
			// Residential blocks matching the name are parsed through the class-only parseList
			// into MapResblock items.
			result = DataParse.parseList(jsonString, MapResblock.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取当前线路和地铁站周边的房源个数
	 */
	public ResultObject getSubwayInfo(String subwayName, String subwayStation,
									  Map<String, Object> conditionMap) {
		ResultObject result;
		// Writes the line and station into the caller's map before sending. The caller's map keeps
		// these entries afterwards, and any earlier values under those keys are replaced. Because
		// these puts run before the try, a null map throws NullPointerException to the caller
		// instead of producing the failure object.
		conditionMap.put("subwayLine", subwayName);
		conditionMap.put("subwayStation", subwayStation);
		try {
			String jsonString = (String) hc.postMap(BaseUrl
					+ getKeyKeywordSearch + "subwayHouseInfoByLine.do?",
					conditionMap);
			// The reply goes to parseSubway, the only call in this class that uses it.
			result = DataParse.parseSubway(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取看房时间列表
	 */
	public ResultObject getBookingTimes(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + getBookingTimes
					+ "bookingTimes.do", map);
			Log.e("获取看房时间列表", jsonString);
			// Passes only the key "listData" and no element class, while getBookingHouse below
			// passes HouseSchedule with the same key.
			result = DataParse.parseList(jsonString, "listData");
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取看房房源列表
	 */
	public ResultObject getBookingHouse(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + getBookingTimes
					+ "bookingHouse.do", map);
			Log.e("获取看房房源列表", jsonString);
			result = DataParse.parseList(jsonString, "listData",
					HouseSchedule.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 总合同
	 */
	public ResultObject getWholeContract(HashMap<String, Object> cMap) {
		ResultObject result;
		try {
			// The whole contract comes back as an HtmlUrl through the signedContract GET prefix.
			String jsonString = (String) hc.postMap(BaseUrl + SignedContract_Get
					+ "wholeContract.do", cMap);
			result = DataParse.parseObject(jsonString, HtmlUrl.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取房东联系电话
	 */
	public ResultObject getLandlordPhone(Map<String, Object> map) {
		ResultObject result;
		try {
			// Landlord and renter phones differ only in file name, "tenantEndPhone.do" versus
			// "tenantPhone.do", and both parse into PhoneInfo.
			String jsonString = (String) hc.postMap(BaseUrl + getCallContact
					+ "tenantEndPhone.do", map);
			result = DataParse.parseObject(jsonString, PhoneInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取租户电话
	 */
	public ResultObject getRenterPhone(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + getCallContact
					+ "tenantPhone.do", map);
			result = DataParse.parseObject(jsonString, PhoneInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 设置/取消房东通话免打扰
	 */
	public ResultObject modQuietCall(Map<String, Object> map) {
		ResultObject result;
		try {
			// Writes to "quietCall.do" under the MOD prefix. getQuietCall reads the same file name
			// under the GET prefix and parses PhoneInfo.
			String jsonString = (String) hc.postMap(BaseUrl + modCallContact
					+ "quietCall.do", map);
			Log.e("设置/取消房东通话免打扰", jsonString);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 查看房东通话免打扰
	 */
	public ResultObject getQuietCall(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + getCallContact
					+ "quietCall.do", map);
			Log.e("查看房东通话免打扰", jsonString);
			result = DataParse.parseObject(jsonString, PhoneInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 设置房东可联系方式
	 */
	public ResultObject setCanContactOwner(Map<String, Object> map) {
		ResultObject result;
		try {
			// Sets the allowed contact methods under the MOD prefix. queryCanContactOwner reads
			// them back from the same file name as a list of TelType.
			String jsonString = (String) hc.postMap(BaseUrl + modCallContact
					+ "canContactOwner.do", map);
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 查看房东可联系方式
	 */
	public ResultObject queryCanContactOwner(Map<String, Object> map) {
		ResultObject result;
		try {
			String jsonString = (String) hc.postMap(BaseUrl + queryCallContact
					+ "canContactOwner.do", map);
			result = DataParse.parseList(jsonString, TelType.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取白条预览Html页面
	 */
	public ResultObject getBlanknotePreview(Map<String, Object> map) {
		ResultObject result;
		try {
			// Uses BLANKNOTE_GET, which holds the same prefix as Blanknote_Get, and parses an
			// HtmlUrl.
			String jsonString = (String) hc.postMap(BaseUrl + BLANKNOTE_GET
					+ "blanknotePreview.do", map);
			result = DataParse.parseObject(jsonString, HtmlUrl.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取AppId
	 */
	public ResultObject getAppId() {
		ResultObject result;
		try {
			// Calls postNoUser with only an address instead of postMap, as getSystemTime does.
			// Both parse their reply into CommonInfo.
			String jsonString = (String) hc
					.postNoUser(BaseUrl + getCommon + "appId.do");
			Log.e("获取AppId", jsonString);
			result = DataParse.parseObject(jsonString, CommonInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	public ResultObject getUserLoginToken() {
		ResultObject result;
		try {
			// Uses the address-only postMap overload, and the reply is parsed without a bean
			// class.
			String jsonString = (String) hc.postMap(BaseUrl + getAccount
					+ "userLoginToken.do");
			result = DataParse.parseNoClz(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 获取系统时间
	 */
	public ResultObject getSystemTime() {
		ResultObject result;
		try {
			String jsonString = (String) hc.postNoUser(BaseUrl + getCommon
					+ "systemTime.do");
			result = DataParse.parseObject(jsonString, CommonInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}

	/**
	 * 查看网关合同支付结果
	 */
	public ResultObject getPayResult(Map<String, Object> map) {
		ResultObject result;
		try {
			// Reads the payment result from the payInfo GET prefix into a BTPayResult bean.
			String jsonString = (String) hc.postMap(BaseUrl + payInfo_GET
					+ "payResult.do", map);
			result = DataParse.parseObject(jsonString, BTPayResult.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = catchAndDo(e);
		}
		return result;
	}
}

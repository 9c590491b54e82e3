package com.sydenex.commons;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.utils.JsonParse;

/**
 * 服务端返回串的解析，头部（code、message、token，返回串为 null 时 code -1 的失败结果）与
 * 同样的解析都交给 JsonParse；这里只留 JsonParse 没有的：data 数组、data 下 key 的列表及总数。
 */
public class DataParse {

	/**
	 * 只解析头部信息
	 */
	public static ResultObject parseNoClz(String jsonStr) {
		ResultObject result = new ResultObject();
		JsonParse.parseHead(jsonStr, result);
		return result;
	}

	/**
	 * data 解析为 t 的对象；没有 data 时 object 为 null
	 */
	public static ResultObject parseObject(String jsonStr, Class<?> t) {
		return JsonParse.parseObject(jsonStr, t);
	}

	/**
	 * data 为数组，解析为 t 的列表
	 */
	public static ResultObject parseList(String jsonStr, Class<?> t) {
		ResultObject result = new ResultObject();
		JSONObject jo = JsonParse.parseHead(jsonStr, result);
		if (jo != null && result.getSuccess() && jo.get("data") != null) {
			result.setObject(JSON.parseArray(JSON.toJSONString(jo.get("data")), t));
		}
		return result;
	}

	/**
	 * data 下 key 的数组，元素保持原样（字符串、数字或 JSONObject）
	 */
	public static ResultObject parseList(String jsonStr, String key) {
		return JsonParse.parseList(null, jsonStr, key);
	}

	/**
	 * data 下 key 的数组，解析为 t 的列表
	 */
	public static ResultObject parseList(String jsonStr, String key, Class<?> t) {
		ResultObject result = new ResultObject();
		JSONObject jo = JsonParse.parseHead(jsonStr, result);
		if (jo != null && result.getSuccess() && jo.getJSONObject("data") != null) {
			result.setObject(JsonParse.parseArray(jo.getJSONObject("data"), key, t));
		}
		return result;
	}

	/**
	 * 同 parseList(jsonStr, key, t)，另把 data 下 totalKey 的值（数字或数字串）放入 total
	 */
	public static ResultObject parseListHasTotal(String jsonStr, String key, Class<?> t, String totalKey) {
		ResultObject result = parseList(jsonStr, key, t);
		if (result.getSuccess()) {
			JSONObject data = JSON.parseObject(jsonStr).getJSONObject("data");
			if (data != null && data.get(totalKey) != null) {
				result.setTotal(Integer.parseInt(String.valueOf(data.get(totalKey))));
			}
		}
		return result;
	}

	/**
	 * data 对象作为 Map 放入 object
	 */
	public static ResultObject parseMap(String jsonStr) {
		return JsonParse.parseMap(jsonStr);
	}

	/**
	 * 地铁线路房源：data 原样放入 object，数组时为各站点（Map）的列表，对象时为 Map
	 */
	public static ResultObject parseSubway(String jsonStr) {
		return JsonParse.parseNoClz(jsonStr);
	}
}

package com.sydenex.commons;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.ResultStatus;

import java.util.Map;

/**
 * 服务端返回串的解析：{"code":..,"message":..,"data":..}，code 为 100000 时成功。
 * 返回串为 null 时得到 code -1 的失败结果；成功时按各方法解析 data 放入 object。
 */
public class DataParse {

	/**
	 * 把 code、message、token 及是否成功写入 result，返回整个 JSON 对象
	 */
	private static JSONObject parseHead(String jsonStr, ResultObject result) {
		JSONObject jo = JSON.parseObject(jsonStr);
		Integer code = (Integer) jo.get("code");
		result.setCode(code == null ? -1 : code);
		result.setMessage((String) jo.get("message"));
		result.setToken((String) jo.get("token"));
		result.setSuccess(code != null && code == ResultStatus.REQ_SUCCESS.getCode());
		return jo;
	}

	private static ResultObject failure() {
		return new ResultObject("未成功获取到数据", -1);
	}

	/**
	 * 只解析头部信息
	 */
	public static ResultObject parseNoClz(String jsonStr) {
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		parseHead(jsonStr, result);
		return result;
	}

	/**
	 * data 解析为 t 的对象；没有 data 时 object 为 null
	 */
	public static ResultObject parseObject(String jsonStr, Class<?> t) {
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		JSONObject jo = parseHead(jsonStr, result);
		Object data = jo.get("data");
		if (result.getSuccess() && data != null) {
			result.setObject(JSON.parseObject(JSON.toJSONString(data), t));
		}
		return result;
	}

	/**
	 * data 为数组，解析为 t 的列表
	 */
	public static ResultObject parseList(String jsonStr, Class<?> t) {
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		JSONObject jo = parseHead(jsonStr, result);
		Object data = jo.get("data");
		if (result.getSuccess() && data != null) {
			result.setObject(JSON.parseArray(JSON.toJSONString(data), t));
		}
		return result;
	}

	/**
	 * data 下 key 的数组，元素保持原样（字符串、数字或 JSONObject）
	 */
	public static ResultObject parseList(String jsonStr, String key) {
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		JSONObject jo = parseHead(jsonStr, result);
		JSONObject data = jo.getJSONObject("data");
		if (result.getSuccess() && data != null && data.get(key) != null) {
			result.setObject(data.getJSONArray(key));
		}
		return result;
	}

	/**
	 * data 下 key 的数组，解析为 t 的列表
	 */
	public static ResultObject parseList(String jsonStr, String key, Class<?> t) {
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		JSONObject jo = parseHead(jsonStr, result);
		JSONObject data = jo.getJSONObject("data");
		if (result.getSuccess() && data != null && data.get(key) != null) {
			result.setObject(JSON.parseArray(JSON.toJSONString(data.get(key)), t));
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
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		JSONObject jo = parseHead(jsonStr, result);
		if (result.getSuccess()) {
			Map<String, Object> data = jo.getJSONObject("data");
			result.setObject(data);
		}
		return result;
	}

	/**
	 * 地铁线路房源：data 原样放入 object，数组时为各站点（Map）的列表，对象时为 Map
	 */
	public static ResultObject parseSubway(String jsonStr) {
		if (jsonStr == null) {
			return failure();
		}
		ResultObject result = new ResultObject();
		JSONObject jo = parseHead(jsonStr, result);
		if (result.getSuccess()) {
			result.setObject(jo.get("data"));
		}
		return result;
	}
}

/*
 * Builds the signed request parameters the client sends. Each builder stamps fixed appType and
 * source values and a timestamp taken from the local clock plus TheApplication.mistiming. All
 * except the appId variants also add the stored appId and a uuid. The text that Utils.sortMap
 * makes of the map is then signed with EncryptionShaUtils.encodeBySHA and a fixed key. String
 * builders return an ampersand-joined query with sign last, map builders put sign into the map,
 * and builders that take a map write into the caller's map.
 */
package com.sydenex.client.oldbiz.net;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.TheApplication;
import com.lorletec.ddbase.utils.EncryptionShaUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class JsonBuild {


	/**
	 * 验证签名和放在url上的字符串
	 * @return
	 */
	protected static String buildParas() {
		String paras = "";
		Map<String, Object> parasMap = new HashMap<String, Object>();
		// With mistiming 2000 and a local clock of 1000000, the timestamp is 1002000, and uuid for
		// appId a1 becomes a1_1002000.
		long timestamp = System.currentTimeMillis() + TheApplication.mistiming;
		String appId = checkAppid();
		parasMap.put("appId", appId);
		parasMap.put("appType", 1);
		parasMap.put("source", 1);
		parasMap.put("timestamp", timestamp);
		parasMap.put("uuid", appId + "_" + timestamp);
		// HashMap iteration order is unspecified, so the query order can vary; the signature comes
		// from the Utils.sortMap text instead. This overload does not URL-encode values.
		for (String key : parasMap.keySet()) {
			if (!StringUtils.isNull(paras)) {
				paras += "&";
			}
			paras = paras + key + "=" + parasMap.get(key);
		}
		String plainText = Utils.sortMap(parasMap);
		String key = "YOUR_SIGN_KEY";
		String sign = EncryptionShaUtils.encodeBySHA(plainText, key);
		paras = paras + "&sign=" + sign;
		return paras;
	}

	protected static String buildParas(Map<String, Object> map) {
		String paras = "";
		long timestamp = System.currentTimeMillis() + TheApplication.mistiming;
		String appId = checkAppid();
		// Overwrites any entries the caller put under these keys, and the caller's map keeps them
		// after the call.
		map.put("appId", appId);
		map.put("appType", 1);
		map.put("source", 1);
		map.put("timestamp", timestamp);
		map.put("uuid", appId + "_" + timestamp);
		for (String key : map.keySet()) {
			if (!StringUtils.isNull(paras)) {
				paras += "&";
			}
			// Only the query string is encoded; the signature is computed from the unencoded map
			// values.
			paras = paras + key + "=" + encodeValue(map.get(key));
		}
		String plainText = Utils.sortMap(map);
		String key = "YOUR_SIGN_KEY";
		String sign = EncryptionShaUtils.encodeBySHA(plainText, key);
		paras = paras + "&sign=" + sign;
		return paras;
	}

	/**
	 * Adds no appId or uuid, only appType, source and timestamp on top of the caller's entries.
	 */
	protected static String buildParasForAppId(Map<String, Object> map) {
		String paras = "";
		long timestamp = System.currentTimeMillis() + TheApplication.mistiming;
		map.put("appType", 1);
		map.put("source", 1);
		map.put("timestamp", timestamp);
		for (String key : map.keySet()) {
			if (!StringUtils.isNull(paras)) {
				paras += "&";
			}
			paras = paras + key + "=" + encodeValue(map.get(key));
		}
		String plainText = Utils.sortMap(map);
		String key = "YOUR_SIGN_KEY";
		String sign = EncryptionShaUtils.encodeBySHA(plainText, key);
		paras = paras + "&sign=" + sign;
		return paras;
	}



	public static Map<String, Object> buildParas2Map(Map<String, Object> map) {
		long timestamp = System.currentTimeMillis() + TheApplication.mistiming;
		String appId = checkAppid();
		map.put("appId", appId);
		map.put("appType", 1);
		map.put("source", 1);
		map.put("timestamp", timestamp);
		map.put("uuid", appId + "_" + timestamp);
		String plainText = Utils.sortMap(map);
		LogUtils.e("sortString", "sortString = " + plainText);
		String key = "YOUR_SIGN_KEY";
		String sign = EncryptionShaUtils.encodeBySHA(plainText, key);
		// sign is added after signing, so it is not part of its own signed text; if the same map
		// is passed in again, the old sign is included in the new signed text.
		map.put("sign", sign);
		return map;
	}

	protected static Map<String, Object> buildParasForAppId2Map(Map<String, Object> map) {
		long timestamp = System.currentTimeMillis() + TheApplication.mistiming;
		map.put("appType", 1);
		map.put("source", 1);
		map.put("timestamp", timestamp);
		String plainText = Utils.sortMap(map);
		String key = "YOUR_SIGN_KEY";
		String sign = EncryptionShaUtils.encodeBySHA(plainText, key);
		map.put("sign", sign);
		return map;
	}





	private static String encodeValue(Object value) {
		try {
			// A null value becomes the text null. UTF-8 is a charset every Java platform must
			// support.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * A non-empty stored appId refreshes the cached TheApplication.appid; an empty one leaves the
	 * cached value, and the cached value is what is returned.
	 */
	private static String checkAppid() {
		String appId = UserUtil.getInstance().getAppId(TheApplication.instance);
		if (!appId.equals("")) {
			TheApplication.appid = appId;
		}
		return TheApplication.appid;
	}

	public static String buildLogin(Object obj) {
		String string = JSON.toJSONString(obj);
		return string;
	}


	protected static String buildParas(Object obj) {
		String paras = "";
		@SuppressWarnings("unchecked")
		Map<String,Object> parasMap = (Map<String, Object>) JSON.toJSON(obj);
		long timestamp = System.currentTimeMillis() + TheApplication.mistiming;
		// Unlike checkAppid, this uses the cached appId first and reads the store only when the
		// cache is empty.
		String appId = TheApplication.appid;
		if (appId.equals("")) {
			appId = UserUtil.getInstance().getAppId(TheApplication.instance);
			TheApplication.appid = appId;
		}
		parasMap.put("appId", appId);
		parasMap.put("source", 1);
		parasMap.put("appType", 1);
		parasMap.put("timestamp", timestamp);
		parasMap.put("uuid", appId + "_" + timestamp);
		for (String key : parasMap.keySet()) {
			if (!StringUtils.isNull(paras)) {
				paras += "&";
			}
			paras = paras + key + "=" + encodeValue(parasMap.get(key));
		}
		String plainText = Utils.sortMap(parasMap);
		String key = "YOUR_SIGN_KEY";
		String sign = EncryptionShaUtils.encodeBySHA(plainText, key);
		paras = paras + "&sign=" + sign;
		return paras;
	}
}

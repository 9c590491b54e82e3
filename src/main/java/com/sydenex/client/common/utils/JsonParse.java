/*
 * Turns server response text into a ResultObject. Each public parse method first calls parseHead,
 * which fills code, message, token and the success flag from the top level; then, only on success,
 * it reads data and stores one shape in the object field. The shapes differ by method: raw data, a
 * flag, a typed bean, a raw array, a Map with a list plus one extra key, a house list with counts,
 * or a two-slot district and subway list. parseArray is the shared helper that turns data[key]
 * into typed beans.
 */
package com.sydenex.client.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.TabArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json解析帮助类
 * 服务器返回 {"code","message","token","data"}，code 为 100000 表示成功。
 * 成功时才解析 data；列表结果放在 Map 里："list" 为列表，另一个值放在调用方给的 key 下。
 */
public class JsonParse {

    /**
     * 请求成功
     */
    private static final int CODE_SUCCESS = 100000;

    /**
     * 只解析头部信息，成功时 data 原样放入 object（对象为 Map）
     */
    public static ResultObject parseNoClz(String jsonStr) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        if (result.getSuccess()) {
            // data is stored as fastjson returned it, so the object may be a JSONObject, a
            // JSONArray, a plain value or null.
            result.setObject(jo.get("data"));
        }
        return result;
    }

    /**
     * 解析标志位，成功时 data.flag 放入 object
     */
    public static ResultObject parseNoClzForFlag(String jsonStr) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        JSONObject data = jo.getJSONObject("data");
        if (result.getSuccess() && data != null) {
            // getInteger yields null when flag is absent, so the object can be null even on
            // success.
            result.setObject(data.getInteger("flag"));
        }
        return result;
    }

    /**
     * 成功时 data 作为 Map 放入 object
     */
    public static ResultObject parseMap(String jsonStr) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        if (result.getSuccess()) {
            result.setObject(jo.getJSONObject("data"));
        }
        return result;
    }

    /**
     * 成功时 data 解析为 clz 对象
     */
    public static ResultObject parseObject(String jsonStr, Class<?> clz) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        Object data = jo.get("data");
        if (result.getSuccess() && data != null) {
            // data is written back to text and parsed again so fastjson can bind it to clz,
            // whatever type get returned.
            result.setObject(JSON.parseObject(JSON.toJSONString(data), clz));
        }
        return result;
    }

    /**
     * 成功时 data[key] 的数组原样放入 object（如字符串列表）
     */
    public static ResultObject parseList(Context context, String jsonStr, String key) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        JSONObject data = jo.getJSONObject("data");
        if (result.getSuccess() && data != null) {
            // This is the raw JSONArray, not typed beans, and it is null when data has no such
            // key.
            result.setObject(data.getJSONArray(key));
        }
        return result;
    }

    /**
     * 列表加总数：object 为 Map，"list" 为 data[listKey] 解析出的列表，总数放在 totalKey 下
     */
    public static ResultObject parseListWithTotal(String jsonStr, String listKey, Class<?> clz, String totalKey) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        JSONObject data = jo.getJSONObject("data");
        if (result.getSuccess() && data != null) {
            // Example: data {"rows":[...],"count":7} with listKey "rows" and totalKey "count"
            // gives a Map with list and count 7 and sets total to 7; if count is missing, the Map
            // holds null and total is not set.
            Integer total = data.getInteger(totalKey);
            Map<String, Object> listAndTotal = new HashMap<String, Object>();
            listAndTotal.put("list", parseArray(data, listKey, clz));
            listAndTotal.put(totalKey, total);
            if (total != null) {
                result.setTotal(total);
            }
            result.setObject(listAndTotal);
        }
        return result;
    }

    /**
     * 列表加字符串：object 为 Map，"list" 为 data[listKey] 解析出的列表，字符串放在 strKey 下
     */
    public static ResultObject parseListWithString(String jsonStr, String listKey, Class<?> clz, String strKey) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        JSONObject data = jo.getJSONObject("data");
        if (result.getSuccess() && data != null) {
            Map<String, Object> listAndStr = new HashMap<String, Object>();
            listAndStr.put("list", parseArray(data, listKey, clz));
            // getString gives the text of a non-string value such as a number, and null when
            // strKey is absent.
            listAndStr.put(strKey, data.getString(strKey));
            result.setObject(listAndStr);
        }
        return result;
    }

    /**
     * 房源列表：object 为 houseList 解析出的 RentExt 列表，houseCount 为总数，isChange 为是否切换城市；
     * 没有 houseList 时视为失败
     */
    public static ResultObject parseHouseListJson(String jsonStr) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        // Unlike the other methods, it returns before reading data whenever the code is not
        // success.
        if (jo == null || !result.getSuccess()) {
            return result;
        }
        JSONObject data = jo.getJSONObject("data");
        Object houseList = data == null ? null : data.get("houseList");
        // An absent data, an absent houseList or the literal text "null" all turn an otherwise
        // successful result into a failure.
        if (houseList == null || "null".equals(houseList)) {
            result.setSuccess(false);
            return result;
        }
        Object houseCount = data.get("houseCount");
        // Total is set only when houseCount is present and not the text "null".
        if (houseCount != null && !"null".equals(houseCount)) {
            result.setTotal(data.getInteger("houseCount"));
        }
        if (data.get("isChange") != null) {
            result.setIsChange(data.getInteger("isChange"));
        }
        // houseList is turned back into text and parsed as an array of RentExt beans.
        result.setObject(JSON.parseArray(houseList.toString(), RentExt.class));
        return result;
    }

    /**
     * 区域和地铁：object 为两项的列表，第 0 项为行政区（districtList），第 1 项为地铁线（subwayLineList），
     * 缺少的一项为 null
     */
    public static ResultObject parseAreaAndSubwayJson(String jsonStr) {
        ResultObject result = new ResultObject();
        JSONObject jo = parseHead(jsonStr, result);
        if (jo == null) {
            return result;
        }
        JSONObject data = jo.getJSONObject("data");
        if (result.getSuccess() && data != null) {
            // Both slots are always added, so the positions stay fixed even when one list is null:
            // index 0 is districts, index 1 is subway lines.
            ArrayList<List<?>> array = new ArrayList<List<?>>();
            array.add(parseArray(data, "districtList", TabArea.class));
            array.add(parseArray(data, "subwayLineList", TabArea.class));
            result.setObject(array);
        }
        return result;
    }

    /**
     * 解析头部：code、message、token。返回整个 json 对象；内容为空时返回 null，结果为失败。
     * commons.DataParse 也用它解析头部
     */
    public static JSONObject parseHead(String jsonStr, ResultObject result) {
        JSONObject jo = null;
        if (jsonStr != null) {
            // Malformed text is not caught here, so the fastjson exception reaches the caller.
            jo = JSON.parseObject(jsonStr);
        }
        if (jo == null) {
            // -1 marks a local failure with no server code.
            result.setCode(-1);
            result.setSuccess(false);
            result.setMessage("未成功获取到数据");
            return null;
        }
        Integer code = jo.getInteger("code");
        // A missing code also becomes -1 and counts as failure; any other code, e.g. 100001, still
        // copies message and token but leaves success false.
        result.setCode(code == null ? -1 : code);
        result.setMessage(jo.getString("message"));
        result.setToken(jo.getString("token"));
        result.setSuccess(code != null && code == CODE_SUCCESS);
        return jo;
    }

    /**
     * data[key] 解析为 clz 列表，没有时为 null
     */
    public static List<?> parseArray(JSONObject data, String key, Class<?> clz) {
        // Returns null rather than an empty list when the key is absent, and callers above store
        // that null as is.
        JSONArray array = data.getJSONArray(key);
        if (array == null) {
            return null;
        }
        // The array is re-serialized so fastjson can bind each element to clz.
        return JSON.parseArray(array.toJSONString(), clz);
    }
}

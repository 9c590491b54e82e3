/*
 * Converts JSON response strings from the server into ResultObject values, using fastjson to read
 * them. Most public parsers share one envelope: a null string yields a failure result with the
 * fixed failure message and code -1. Otherwise the top-level "code" and "message" are read. Code 0
 * counts as success and the payload is taken from "data"; any other code copies message and code
 * with success false. The generic methods turn part of "data" back into JSON text and let fastjson
 * bind it to a class the caller supplies, while the specialised methods build model and table
 * objects field by field from maps. All methods are static and keep no shared state, so they can
 * be called in any order.
 */
package com.sydenex.client.oldbiz.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.common.database.tables.LookIds;
import com.sydenex.client.common.database.tables.TabRegion;
import com.sydenex.client.common.database.tables.TabRegionZone;
import com.sydenex.client.common.database.tables.TabSubway;
import com.sydenex.client.common.database.tables.TabSubwayStation;
import com.sydenex.client.oldbiz.modle.Goods;
import com.sydenex.client.oldbiz.modle.HouseInfo;
import com.sydenex.client.oldbiz.modle.JDBlank;
import com.sydenex.client.oldbiz.modle.Recommend;
import com.sydenex.client.oldbiz.modle.Rent;
import com.lorletec.ddbase.commons.ResultObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json解析帮助类
 */
public class JsonParse {

    /**
     * Reads only the status of a response and never touches "data". For example,
     * {"code":0,"message":"ok"} gives success true, code 0 and message "ok" with no object, and
     * {"code":3,"message":"x"} gives success false with code 3.
     */
    public static ResultObject parseNoClz(String jsonStr) {
        ResultObject result;
        if (jsonStr == null) {
            // A null string stands for no response at all, so a result is built directly from the
            // fixed failure message and code -1.
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            JSONObject jo = JSON.parseObject(jsonStr);
            // fastjson returns whole numbers within int range as Integer, so this cast holds for
            // ordinary status codes, and comparing with 0 below unboxes the value.
            Integer code = (Integer) jo.get("code");
            String message = (String) jo.get("message");
            if (code == 0) {
                result.setMessage(message);
                result.setSuccess(true);

            } else {
                result.setMessage(message);
                result.setSuccess(false);

            }
            // The server code is copied on both branches, so callers can tell server-side failures
            // apart from the local -1.
            result.setCode(code);
        }
        return result;
    }

    /**
     * parse public data as a common object
     */
    public static ResultObject parseObject(String jsonStr, Class<?> t) {
        // Binds the whole "data" object to class t. For example, data {"name":"a","age":3} with t
        // set to a bean that has those two properties yields one instance of t, stored as the
        // result object.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            // fastjson's JSONObject implements Map<String,Object>, which is why the parsed root
            // can be viewed as a map here.
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");

            if (code == 0) {
                Map<String, Object> pdata = (Map<String, Object>) map.get("data");
                // The nested data is still a generic JSONObject, so it is turned back into JSON
                // text, and that text is parsed again against t to get a typed object.
                String pdataStr = pdata.toString();
                Object obj = JSON.parseObject(pdataStr, t);
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(obj);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);

            }
        }

        return result;
    }


    /**
     * parse a data from public data
     */
    public static ResultObject parseObject(String jsonStr, String key, Class<?> t) {
        // Like the one-class variant, but it binds only the value stored under key inside "data".
        // For example, data {"user":{"id":1},"extra":2} with key "user" binds {"id":1} to t and
        // ignores "extra".
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);

            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");
            if (code == 0) {
                Map<String, Object> pdata = (Map<String, Object>) map.get("data");

                // The value under key must be a JSON object; its toString gives JSON text that
                // fastjson can parse into t.
                String pdataStr = pdata.get(key).toString();
                Object obj = JSON.parseObject(pdataStr, t);
                result.setSuccess(true);
                result.setMessage(message);
                result.setObject(obj);
                result.setCode(code);
            } else {

                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * parse a list from public data
     */
    public static ResultObject parseList(String jsonStr, String key, Class<?> t) {
        // Reads the array stored under key inside "data" and turns it into a List of t. For
        // example, data {"items":[{...},{...}]} with key "items" gives a two-element list as the
        // result object.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);

        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");
            // "data" is read before the status check, but it is only used on the success branch.
            Map<String, Object> pdata = (Map<String, Object>) map.get("data");
            if (code == 0) {
                String pdataStr = pdata.get(key).toString();
                // parseArray builds one instance of t per array element, in array order.
                List<?> obj = JSON.parseArray(pdataStr, t);
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(obj);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * parse a list from public data, with the total count under key1 and the list under key2
     */
    public static ResultObject parseList(String jsonStr, String key1, String key2, Class<?> t) {
        // Reads a count from key1 and a list from key2, both inside "data". For example, data
        // {"total":42,"rows":[{...}]} with key1 "total" and key2 "rows" gives a one-element list
        // as the object and 42 as the total.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);

        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");
            Map<String, Object> pdata = (Map<String, Object>) map.get("data");
            if (code == 0) {
                // The count is taken as text and parsed below, so it must print as a plain integer
                // such as "42". A text such as "4.2" would make Integer.parseInt throw.
                String pdataStr = pdata.get(key1).toString();
                String pdataStr2 = pdata.get(key2).toString();
                List<?> obj = JSON.parseArray(pdataStr2, t);
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(obj);
                result.setCode(code);
                // The total comes from the server count, not from the size of the parsed list, so
                // it can be larger than the page returned.
                result.setTotal(Integer.parseInt(pdataStr));
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * a special parse for recommend home house list
     */
    public static ResultObject parseRecommendList(String jsonStr) {

        // Builds Recommend objects one by one from the array under data.houseList, copying each
        // field under its own key.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);

        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");
            // The list is created up front, so a successful response with no houseList still
            // returns an empty list, not null.
            List<Recommend> list = new ArrayList<Recommend>();

            if (code == 0) {

                Map<String, Object> pdata = (Map<String, Object>) map.get("data");
                com.alibaba.fastjson.JSONArray areaArray = (com.alibaba.fastjson.JSONArray) pdata
                        .get("houseList");
                // When houseList is absent the loop is skipped and the result is success with an
                // empty list.
                if (areaArray != null) {
                    for (Object object : areaArray) {
                        Map<String, Object> map1 = (Map<String, Object>) object;
                        Recommend r = new Recommend();
                        // Going through text accepts an Integer or a decimal alike: 85 becomes
                        // "85" and then 85.0, and 72.5 stays 72.5. A missing value becomes "null",
                        // and Double.valueOf throws on that.
                        r.setBuildingArea(Double.valueOf(map1.get("buildingArea") + ""));
                        r.setDistrict((String) map1.get("district"));
                        r.setFirstPic((String) map1.get("firstPic"));
                        // These Integer casts rely on the counts arriving as whole JSON numbers; a
                        // missing key passes null to the setter.
                        r.setRoomCount((Integer) map1.get("roomCount"));
                        r.setHallCount((Integer) map1.get("hallCount"));
                        r.setKitchenCount((Integer) map1.get("kitchenCount"));
                        r.setToiletCount((Integer) map1.get("toiletCount"));
                        r.setRent((Integer) map1.get("rent"));
                        r.setResblockName((String) map1.get("resblockName"));
                        r.setRentTypeString((String) map1.get("rentTypeString"));
                        // Converting through text makes the id work whether fastjson produced an
                        // Integer or a Long, for example 123 becomes 123L.
                        r.setId(Long.valueOf(map1.get("id") + ""));
                        r.setPublishDate((String) map1.get("publishDate"));

                        // A missing tag list is replaced with the single-element list [0], so each
                        // Recommend built here gets a non-empty tag list.
                        if (map1.get("houseTagList") != null) {
                            r.setHouseTagList((List<Integer>) map1.get("houseTagList"));
                        } else {
                            List<Integer> list2 = new ArrayList<Integer>();
                            list2.add(0);
                            r.setHouseTagList(list2);
                        }
                        list.add(r);
                    }
                }

                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(list);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }


    /**
     * parse JDBlank data; numeric fields arrive as strings and are truncated to int
     */
    public static ResultObject parseJDBlank(String jsonStr) {

        // Builds one JDBlank from "data". The amount fields arrive as numeric strings and are cut
        // down to whole numbers.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);

        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");

            if (code == 0) {

                Map<String, Object> pdata = (Map<String, Object>) map.get("data");
                JDBlank jd = new JDBlank();
                // When "data" is absent the empty JDBlank is still returned as a success.
                if (pdata != null) {
                    // Fields are filled in order, so a missing or non-numeric value stops the
                    // rest, and the parse is then reported as a failure with code -1 and no
                    // object.
                    try {
                        // Example of the conversion: "1500.50" parses to 1500.5f and the int cast
                        // truncates it to 1500. A negative value such as "-3.7" truncates toward
                        // zero to -3.
                        String monthRentPrice = (String) pdata.get("month_rent_price");

                        // A missing key gives null, and Float.valueOf(null) throws
                        // NullPointerException. A value sent as a JSON number fails the String
                        // cast instead. Both are caught by the handler below.
                        float fmonthRentPrice = Float.valueOf(monthRentPrice);

                        int imonthRentPrice = (int) fmonthRentPrice;

                        jd.setMonthRentPrice(imonthRentPrice);

                        String monthPrice =
                                (String) pdata.get("month_price");

                        // Same string-to-float-to-int path as the month rent price, so "980.9"
                        // becomes 980.
                        float fmonthPrice = Float.valueOf(monthPrice);

                        int imonthPrice = (int) fmonthPrice;

                        jd.setMonthPrice(imonthPrice);

                        String realMonthPrice =
                                (String) pdata.get("real_month_price");

                        // Same truncation applies to the real monthly price.
                        float frealMonthPrice = Float.valueOf(realMonthPrice);

                        int irealMonthPrice = (int) frealMonthPrice;

                        jd.setRealMonthPrice(irealMonthPrice);

                        String deposit = (String) pdata.get("deposit");

                        // The deposit uses the same conversion, so any fractional part is dropped.
                        float fdeposit = Float.valueOf(deposit);

                        int ideposit = (int) fdeposit;

                        jd.setDeposit(ideposit);

                        String every = (String) pdata.get("every_month_pay");

                        // The monthly payment uses the same string, float and int conversion.
                        float fevery = Float.valueOf(every);

                        int ievery = (int) fevery;

                        jd.setEveryMonthPay(ievery);

                        String paydate = (String) pdata.get("pay_date");

                        // pay_date is also sent as a numeric string and truncated, for example
                        // "15.0" becomes 15.
                        float fpaydate = Float.valueOf(paydate);

                        int ipaydate = (int) fpaydate;

                        jd.setPayDate(ipaydate);

                        // Both rate fields are stored as received, with no numeric conversion.
                        jd.setMonthRate((String) pdata.get("month_rate"));

                        jd.setRealMonthRate((String) pdata.get("real_month_rate"));

                        // The id is converted through text, so Integer, Long or numeric-string
                        // values all work; a missing key becomes "null" and throws
                        // NumberFormatException, which the handler catches.
                        jd.setAgreementId(Long.valueOf(pdata.get("agreementId") + ""));

                        jd.setNumber((String) pdata.get("number"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure result returned here is new, so the partly filled JDBlank
                        // and the server message are both discarded.
                        return new ResultObject("未成功获取到数据", -1);
                    }

                }
                // Reached both when all fields parsed and when "data" was absent.
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(jd);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * parse api server time data
     */
    public static ResultObject parseServerTime(String jsonStr) {
        // Extracts data.time as a Long and returns it as the result object.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            JSONObject jo = JSON.parseObject(jsonStr);
            Integer code = (Integer) jo.get("code");
            String message = (String) jo.get("message");
            Object data = jo.get("data");
            if (code == 0) {
                // "data" is turned back into JSON text and parsed again to get a map, so it must
                // be a JSON object.
                String pdata = JSON.toJSONString(data);

                Map<String, Object> map0 = (Map<String, Object>) JSON.parseObject(pdata);
                // The cast needs fastjson to have produced a Long, which it does only for values
                // outside int range such as 3000000000; a smaller value comes back as Integer.
                Long serverTime = (Long) map0.get("time");
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(serverTime);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * parse api server appId data
     */
    public static ResultObject parseAppId(String jsonStr) {
        // Extracts data.appId as an Integer and returns it as the result object.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            JSONObject jo = JSON.parseObject(jsonStr);
            Integer code = (Integer) jo.get("code");
            String message = (String) jo.get("message");
            Object data = jo.get("data");
            if (code == 0) {
                // The same text round trip as the server-time parser gives a map view of "data".
                String pdata = JSON.toJSONString(data);

                Map<String, Object> map0 = (Map<String, Object>) JSON.parseObject(pdata);
                // appId must be a whole number within int range for fastjson to produce the
                // Integer this cast expects.
                Integer appId = (Integer) map0.get("appId");
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(appId);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }


    /**
     * subway parsing is not implemented; always returns null
     */
    public static ResultObject parseSubway(String jsonStr) {

        // The argument is not read, so a null string and a valid response both give null here
        // instead of a ResultObject.
        return null;
    }


    /**
     * Builds one HouseInfo from "data", copying scalar, boolean, list and nested goods fields one
     * key at a time.
     */
    public static ResultObject parseHouseDetail(String jsonStr, String key) {

        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);

        } else {
            result = new ResultObject();
            // The HouseInfo is created before the status check, so a success response without
            // "data" still returns an empty HouseInfo.
            HouseInfo hi = new HouseInfo();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");

            if (code == 0) {
                Map<String, Object> pdata = (Map<String, Object>) map.get("data");
                if (pdata != null) {
                    // Both ids go through text so that Integer or Long values become Long, for
                    // example 7 becomes 7L.
                    hi.setId(Long.valueOf(pdata.get("id") + ""));
                    hi.setResblockId(Long.valueOf(pdata.get("resblockId") + ""));
                    hi.setAreaName((String) pdata.get("areaName"));
                    hi.setResblockName((String) pdata.get("resblockName"));
                    hi.setCoordinate((String) pdata.get("coordinate"));
                    // JSON true and false arrive as Boolean; a missing key passes null to the
                    // setter.
                    hi.setFineDecoration((Boolean) pdata.get("isFineDecoration"));
                    hi.setAnyTime((Boolean) pdata.get("isAnyTime"));
                    hi.setAllAppliance((Boolean) pdata.get("isAllAppliance"));
                    hi.setFirstTime((Boolean) pdata.get("isFirstTime"));
                    // These counts are set only when present, so otherwise the HouseInfo keeps
                    // whatever its setters would have replaced.
                    if (pdata.get("resHouseCount") != null) {
                        hi.setResHouseCount((Integer) pdata.get("resHouseCount"));
                    }
                    if (pdata.get("districtCount") != null) {
                        hi.setDistrictCount((Integer) pdata.get("districtCount"));
                    }

                    hi.setRoomCount((Integer) pdata.get("roomCount"));
                    // The key must be present. An empty string means no hall count and leaves the
                    // field untouched; any other value is cast to Integer.
                    if (!pdata.get("hallCount").equals("")) {
                        hi.setHallCount((Integer) pdata.get("hallCount"));
                    }
                    hi.setKitchenCount((Integer) pdata.get("kitchenCount"));
                    hi.setToiletCount((Integer) pdata.get("toiletCount"));
                    // houseState is optional and is set only when the key exists.
                    Object obj = pdata.get("houseState");
                    if (obj != null) {
                        hi.setHouseState((Integer) obj);
                    }

                    Object hCount = pdata.get("bizHouseCount");
                    if (hCount != null) {
                        hi.setBizHouseCount((Integer) hCount);
                    }
                    // fastjson arrays implement List, so they are handed over directly; their
                    // elements are not converted, so they are only Strings if the JSON holds
                    // strings.
                    hi.setBusStation((List<String>) pdata.get("busStation"));
                    hi.setPicOriginal((List<String>) pdata.get("picOriginal"));
                    hi.setSubwayLine((List<String>) pdata.get("subwayLine"));
                    hi.setBusLine((List<String>) pdata.get("busLine"));
                    hi.setPicLarger((List<String>) pdata.get("picLarger"));
                    hi.setSubwayStation((List<String>) pdata.get("subwayStation"));

                    // Same default as the recommend list: a missing tag list becomes [0].
                    if (pdata.get("houseTagList") != null) {
                        hi.setHouseTagList((List<Integer>) pdata.get("houseTagList"));
                    } else {
                        List<Integer> list = new ArrayList<Integer>();
                        list.add(0);
                        hi.setHouseTagList(list);
                    }
                    // Each element of goodsList becomes a Goods. If the key is absent,
                    // setGoodsList is not called at all.
                    com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) pdata
                            .get("goodsList");
                    if (array != null) {
                        List<Goods> list = new ArrayList<Goods>();
                        for (Object object : array) {
                            Map<String, Object> map1 = (Map<String, Object>) object;
                            Goods good = new Goods();
                            // goodsTypeId is converted through text into a Long, so 12 and 12L
                            // both become 12L.
                            good.setGoodsTypeId(Long.valueOf(map1.get("goodsTypeId") + ""));
                            good.setGoodsAmount((Integer) map1.get("goodsAmount"));
                            good.setGoodsTypeName((String) map1.get("goodsTypeName"));
                            list.add(good);
                        }
                        hi.setGoodsList(list);
                    }

                    // The building area is converted through text into a Double, so 60 becomes
                    // 60.0.
                    hi.setBuildingArea(Double.valueOf(pdata.get("buildingArea") + ""));
                    hi.setHouseNum((String) pdata.get("houseNum"));
                    hi.setTotalFloor((String) pdata.get("totalFloor"));
                    hi.setRent((Integer) pdata.get("rent"));
                    hi.setTheFloor((String) pdata.get("theFloor"));
                    hi.setHouseModel((String) pdata.get("houseModel"));
                    hi.setCoordinate((String) pdata.get("coordinate"));
                    hi.setHardbackString((String) pdata.get("hardbackString"));
                    hi.setDistrict((String) pdata.get("district"));
                    hi.setAddress((String) pdata.get("address"));
                    hi.setHouseType((String) pdata.get("houseType"));
                    hi.setEnterTime((String) pdata.get("enterTime"));
                    hi.setPayType((String) pdata.get("payType"));
                    hi.setOrientations((String) pdata.get("orientations"));
                    // The same rule as hallCount: the key must exist, and an empty string leaves
                    // rentTypeString unset.
                    if (!pdata.get("rentTypeString").equals("")) {
                        hi.setRentTypeString((String) pdata.get("rentTypeString"));
                    }
                }

                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(hi);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }

        return result;
    }

    /**
     * Builds a list of Rent objects from the array that key names inside "data", and reads the
     * total from data.houseCount. For example, key "houseList" with houseCount 120 and three
     * entries gives a three-element list and a total of 120.
     */
    public static ResultObject parseHouseList(String jsonStr, String key) {

        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);

        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");
            List<Rent> list = new ArrayList<Rent>();
            if (code == 0) {

                Map<String, Object> pdata = (Map<String, Object>) map.get("data");
                com.alibaba.fastjson.JSONArray areaArray = (com.alibaba.fastjson.JSONArray) pdata
                        .get(key);

                // houseCount is optional; the total is only set when it exists, so a response
                // without it leaves the result's total unset.
                Integer houseCount =
                        (Integer) pdata.get("houseCount");
                if (houseCount != null) {
                    result.setTotal(houseCount);
                }
                // A missing array gives a successful empty list, still carrying the total if one
                // was sent.
                if (areaArray != null) {
                    for (Object object : areaArray) {
                        Map<String, Object> map1 = (Map<String, Object>) object;
                        Rent rent = new Rent();
                        rent.setDistrict((String) map1.get("district"));
                        // Area goes through text into a Double, the same as in the other house
                        // parsers.
                        rent.setBuildingArea(Double.valueOf(map1.get("buildingArea") + ""));
                        rent.setRent((Integer) map1.get("rent"));
                        rent.setWalkTime((String) map1.get("walkTime"));
                        // The id is turned into a Long through text, so it works whether fastjson
                        // produced an Integer or a Long.
                        rent.setId(Long.valueOf(map1.get("id") + ""));
                        rent.setResblockName((String) map1.get("resblockName"));
                        rent.setHouseModel((String) map1.get("houseModel"));
                        rent.setRentTypeString((String) map1.get("rentTypeString"));
                        rent.setPublishDate((String) map1.get("publishDate"));
                        rent.setRoomCount((Integer) map1.get("roomCount"));
                        // hallCount must be present; an empty string skips it, and anything else
                        // is cast to Integer.
                        if (!map1.get("hallCount").equals("")) {
                            rent.setHallCount((Integer) map1.get("hallCount"));
                        }
                        rent.setKitchenCount((Integer) map1.get("kitchenCount"));
                        rent.setToiletCount((Integer) map1.get("toiletCount"));
                        // These four flags arrive as JSON booleans; missing keys pass null.
                        rent.setAnyTime((Boolean) map1.get("isAnyTime"));
                        rent.setFineDecoration((Boolean) map1.get("isFineDecoration"));
                        rent.setFirstTime((Boolean) map1.get("isFirstTime"));
                        rent.setAllAppliance((Boolean) map1.get("isAllAppliance"));
                        Object obj = map1.get("houseState");
                        if (obj != null) {
                            rent.setHouseState((Integer) obj);
                        }


                        rent.setPicLarger((List<String>) map1.get("picLarger"));
                        rent.setSubwayStation((List<String>) map1.get("subwayStation"));
                        rent.setPicThumbnail((List<String>) map1.get("picThumbnail"));
                        rent.setPicOriginal((List<String>) map1.get("picOriginal"));
                        // Each Rent without tags gets the single-tag default [0].
                        if (map1.get("houseTagList") != null) {
                            rent.setHouseTagList((List<Integer>) map1.get("houseTagList"));
                        } else {
                            List<Integer> list0 = new ArrayList<Integer>();
                            list0.add(0);
                            rent.setHouseTagList(list0);
                        }

                        list.add(rent);
                    }
                }

                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(list);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }

        return result;
    }

    /**
     * parse area/district and subway/station data
     */
    public static ResultObject parseAreaAndSubway(String jsonStr) {
        // Flattens two two-level trees, areas with districts and subway lines with stations, into
        // four flat lists. Each child is linked to its parent through fatherIndex. The lists go
        // back in one map under the keys "tr", "trz", "ts" and "tss".
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jsonStr);
            Integer code = (Integer) map.get("code");
            String message = (String) map.get("message");
            List<TabRegion> trList = new ArrayList<TabRegion>();
            List<TabRegionZone> trzList = new ArrayList<TabRegionZone>();

            List<TabSubway> tsList = new ArrayList<TabSubway>();
            List<TabSubwayStation> tssList = new ArrayList<TabSubwayStation>();
            if (code == 0) {

                Map<String, Object> pdata = (Map<String, Object>) map.get("data");
                com.alibaba.fastjson.JSONArray areaArray = (com.alibaba.fastjson.JSONArray) pdata
                        .get("area");
                if (areaArray != null) {
                    for (Object object : areaArray) {
                        Map<String, Object> map1 = (Map<String, Object>) object;
                        TabRegion tr = new TabRegion();
                        tr.setName((String) map1.get("areaName"));
                        // Appending "" turns a numeric or string code into text, for example 110
                        // becomes "110"; a missing code becomes the text "null".
                        tr.setMyId(map1.get("areaCode") + "");
                        trList.add(tr);

                        com.alibaba.fastjson.JSONArray districtArray = (com.alibaba.fastjson.JSONArray) map1
                                .get("district");
                        if (districtArray != null) {
                            for (Object objectd : districtArray) {
                                Map<String, Object> map11 = (Map<String, Object>) objectd;
                                TabRegionZone trz = new TabRegionZone();
                                // The zone's fatherIndex is built the same way as the parent's
                                // myId, so a region with myId "110" has zones whose fatherIndex is
                                // "110".
                                trz.setFatherIndex(map1.get("areaCode") + "");
                                trz.setName((String) map11.get("districtName"));
                                trz.setMyId(map11.get("districtCode") + "");
                                trz.setInitial((String) map11.get("initial"));
                                trzList.add(trz);
                            }
                        }

                    }
                }
                // The subway tree is read the same way: lines go to tsList and their stations to
                // tssList.
                com.alibaba.fastjson.JSONArray subwayArray = (com.alibaba.fastjson.JSONArray) pdata
                        .get("subway");
                if (subwayArray != null) {
                    for (Object object : subwayArray) {
                        Map<String, Object> map1 = (Map<String, Object>) object;
                        TabSubway ts = new TabSubway();
                        ts.setName((String) map1.get("wayName"));
                        ts.setMyId(map1.get("wayCode") + "");
                        tsList.add(ts);

                        com.alibaba.fastjson.JSONArray stationArray = (com.alibaba.fastjson.JSONArray) map1
                                .get("station");
                        if (stationArray != null) {
                            for (Object objectd : stationArray) {
                                Map<String, Object> map11 = (Map<String, Object>) objectd;
                                TabSubwayStation tss = new TabSubwayStation();
                                // Stations point at their line through the line's wayCode text,
                                // which matches that line's myId.
                                tss.setFatherIndex(map1.get("wayCode") + "");
                                tss.setName((String) map11.get("stationName"));
                                tss.setMyId(map11.get("stationCode") + "");
                                tssList.add(tss);
                            }
                        }

                    }
                }
                // The four lists are returned even when empty, so callers can read all four keys
                // after any success.
                Map<String, Object> cityInfMap = new HashMap<String, Object>();
                cityInfMap.put("tr", trList);
                cityInfMap.put("trz", trzList);
                cityInfMap.put("ts", tsList);
                cityInfMap.put("tss", tssList);

                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(cityInfMap);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * collect the string items of a json array into a list
     */
    private static List<String> setList(com.alibaba.fastjson.JSONArray arrayJson) {
        // Collects the items of a JSON array into a new list, giving an empty list when the array
        // is null.
        List<String> urlList = new ArrayList<String>();
        if (arrayJson != null) {
            for (Object object : arrayJson) {
                // Each element must be a JSON string; a number here would make this cast throw
                // ClassCastException.
                String str = (String) object;
                urlList.add(str);
            }
        }
        return urlList;
    }

    /**
     * parse product ids and statuses from the shopping list
     */
    public static ResultObject parsePriductIds(String jsonStr) {
        // Turns data.shoppingList into LookIds entries, each holding the product id as text and
        // its status.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            JSONObject jo = JSON.parseObject(jsonStr);
            Integer code = (Integer) jo.get("code");
            String message = (String) jo.get("message");
            Object data = jo.get("data");

            if (code == 0) {
                String pdata = JSON.toJSONString(data);
                Map<String, Object> map1 = (Map<String, Object>) JSON.parseObject(pdata);
                com.alibaba.fastjson.JSONArray cooList = (com.alibaba.fastjson.JSONArray) map1
                        .get("shoppingList");
                List<LookIds> lookList = new ArrayList<LookIds>();
                // shoppingList must be present in "data"; an empty array gives a successful empty
                // list.
                for (Object item : cooList) {
                    Map<String, Object> map0 = (Map<String, Object>) item;
                    LookIds lookIds = new LookIds();
                    // productId is cast to Integer and then made into text, for example 57 becomes
                    // "57"; status is stored as the Integer house state.
                    lookIds.setLookid((Integer) map0.get("productId") + "");
                    lookIds.setHouseState((Integer) map0.get("status"));
                    lookList.add(lookIds);
                }
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(lookList);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

    /**
     * 解析文件路径的json
     */

    public static ResultObject jdFile(String jsonStr) {
        // Returns the string under data.filePath as the result object, using the same envelope as
        // the other parsers.
        ResultObject result;
        if (jsonStr == null) {
            result = new ResultObject("未成功获取到数据", -1);
        } else {
            result = new ResultObject();
            JSONObject jo = JSON.parseObject(jsonStr);
            Integer code = (Integer) jo.get("code");
            String message = (String) jo.get("message");
            Object data = jo.get("data");

            if (code == 0) {
                // "data" is turned back into JSON text and parsed again into a map, so it must be
                // a JSON object for the filePath lookup.
                String pdata = JSON.toJSONString(data);
                Map<String, Object> map1 = (Map<String, Object>) JSON.parseObject(pdata);
                String fp = (String) map1.get("filePath");
                result.setMessage(message);
                result.setSuccess(true);
                result.setObject(fp);
                result.setCode(code);
            } else {
                result.setMessage(message);
                result.setSuccess(false);
                result.setCode(code);
            }
        }
        return result;
    }

}

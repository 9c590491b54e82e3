/*
 * Turns a raw JSON response string into a ResultObject. Both methods read the top-level code,
 * message and token, and store any token through GatewayUtils. When the code is 100016, both reset
 * the gateway state and start the login screen. createResultObject also parses the "data" field on
 * success, into a list or a single object of the requested class. createResultObjectNoCls only
 * fills in the status fields.
 */
package com.lorletec.ddbase.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.ResultStatus;
import com.lorletec.ddbase.utils.GatewayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultObjectFactory extends DataFactory {

    @SuppressWarnings({"unchecked"})
    @Override
    public ResultObject createResultObject(Context ctx, boolean isList, String response, Class<?> clazz, String key) {

        ResultObject ro = new ResultObject();
        // A null response means no reply arrived. It falls through to code -1 with a network-error
        // message.
        if (response != null) {
            Map<String, Object> rstatus = null;
            // 获取basicJson头部信息
            try {
                rstatus = JSON.parseObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The return in finally runs after a parse failure as well. Unparsable text, an
                // empty object or a missing code all yield a blank ResultObject.
                if (rstatus == null || rstatus.size() == 0 || rstatus.get("code") == null) {
                    return ro;
                }
            }


            // 头部基本信息
            Integer code = (Integer) rstatus.get("code");
            String message = (String) rstatus.get("message");
            String token = (String) rstatus.get("token");
            // Runs before the code check, so a token is saved even on an error response.
            checkToken(ctx, rstatus);
            ro.setCode(code);
            ro.setMessage(message);
            ro.setToken(token);

            // 请求错误
            if (code != ResultStatus.REQ_SUCCESS.getCode()) {
                ro.setSuccess(false);
                // 100016 marks the user as invalid. Gateway state is reset, then the login action
                // starts with code and from="2". NEW_TASK lets a non-activity context launch it.
                if(code == 100016){
                	//无效用户
                	GatewayUtils.getInstance().setDefult(ctx);
                	Intent intent = new Intent();
    				intent.setAction("com.sydenex.client.NewLoginActivity");
    				intent.putExtra("code", code);
    				intent.putExtra("from", "2");
    				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				ctx.startActivity(intent);
                }
            } else {
                ro.setSuccess(true);
                // 获取数据文件
                Object data = rstatus.get("data");
                String jsonData = null;
                if (data != null) {
                    if (isList) {
                        //解析列表
                        //验证data 是否是jsonArray
                        Map<String, Object> dataNew = new HashMap<String, Object>();
                        // A bare array with no key is used whole. Otherwise data is treated as an
                        // object and the key picks the array. For example, data
                        // {"list":[…],"totalCount":35} with key "list" parses the list and sets
                        // the total to 35.
                        if (data instanceof JSONArray && TextUtils.isEmpty(key)){
                            jsonData = data.toString();
                        }else{
                            dataNew = (Map<String, Object>) data;
                            //验证data非空
                            if (dataNew.get(key) != null) {
                                jsonData = dataNew.get(key).toString();
                            }
                        }
                        //解析data
                        List<?> list = JSON.parseArray(jsonData, clazz);

                        // totalCount wins over houseCount. In the bare-array case dataNew stays
                        // empty, so no total is set.
                        if (dataNew.containsKey("totalCount")) {
                            Integer totalCount = (Integer) dataNew.get("totalCount");
                            ro.setTotal(totalCount);
                        } else if (dataNew.containsKey("houseCount")) {
                            Integer totalCount = (Integer) dataNew.get("houseCount");
                            ro.setTotal(totalCount);
                        }
                        //解析房源推荐回话id
                        if (dataNew.containsKey("recid")) {
                            String recid = (String) dataNew.get("recid");
                            ro.setExtValue(recid);
                        }
                        //解析关键字搜索分析结果
                        if (dataNew.containsKey("analysisResult")) {
                            // If both recid and analysisResult are present, analysisResult
                            // overwrites extValue.
                            String analyse = (String) dataNew.get("analysisResult");
                            ro.setExtValue(analyse);
                        }
                        //列表存入object
                        ro.setObject(list);
                    } else {
                        //非列表的解析
                        jsonData = data.toString();
                        Object obj = JSON.parseObject(jsonData, clazz);
                        ro.setObject(obj);
                    }
                }
            }
        } else { // 出错
            ro.setCode(-1);
            ro.setSuccess(false);
            ro.setMessage("网络错误");
        }
        return ro;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public ResultObject createResultObjectNoCls(Context ctx, String response) {
        ResultObject ro = new ResultObject();
        if (response != null) {
            // Unlike createResultObject, a parse exception here is not caught and reaches the
            // caller.
            Map<String, Object> rstatus = JSON.parseObject(response);
            if (rstatus == null || rstatus.get("code") == null) {
                return ro;
            }
            // 头部基本信息
            Integer code = (Integer) rstatus.get("code");
            String message = (String) rstatus.get("message");
            String token = (String) rstatus.get("token");
            checkToken(ctx, rstatus);
            ro.setCode(code);
            ro.setMessage(message);
            ro.setToken(token);
            // 请求错误
            if (code != ResultStatus.REQ_SUCCESS.getCode()) {
                ro.setSuccess(false);
                if(code == 100016){
                	//无效用户
                	GatewayUtils.getInstance().setDefult(ctx);
                	Intent intent = new Intent();
    				intent.setAction("com.sydenex.client.NewLoginActivity");
    				intent.putExtra("code", code);
    				intent.putExtra("from", "2");
    				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				ctx.startActivity(intent);
                }
            } else {
                ro.setSuccess(true);
            }
        } else {
            ro.setCode(-1);
            ro.setSuccess(false);
            ro.setMessage("网络错误");
        }
        return ro;
    }

    /***
     * 检查token
     */
    private void checkToken(Context ctx, Map oData) {
        // Runs only when the key exists. A null token value is still passed to setToken.
        if (oData.containsKey("token")) {
            String new_token = (String) oData.get("token");
            GatewayUtils.getInstance().setToken(ctx, new_token);
        }
    }

}

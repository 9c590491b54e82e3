/*
 * Routes analytics events to Countly. Every public onEvent overload funnels into one private
 * onEvent, filling in a count of 1 and a null activity or params where they are omitted. When an
 * activity is given, the event carries default segmentation: the activity stack path, the page
 * name and a JSON "base" block of account data. Extra parameters are folded in as one JSON string.
 * The lifecycle hooks push and pop ActivityStackManager entries and start and stop the Countly
 * session, which the path value depends on.
 */
package com.lorletec.ddbase.commons.stats;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorletec.ddbase.sdk.Countly;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * description:统计接口<br>
 * <br>
 */
public class Statistics {

    /**
     * Overwritten on each getBaseParam call with the latest base JSON.
     */
    private static String base;

    /**
     * 统计事件
     *
     * @param activity
     * @param eventName
     */
    public static void onEvent(Activity activity, String eventName) {
        onEvent(activity, eventName, 1, null);
    }

    /**
     * 统计事件
     * @param activity
     * @param eventName
     * @param extendParamas 扩展参数
     */
    public static void onEvent(Activity activity, String eventName, HashMap<String, String> extendParamas) {
        onEvent(activity, eventName, 1, extendParamas);
    }

    /**
     * 统计事件
     * @param activity
     * @param eventName
     * @param count
     */
    public static void onEvent(Activity activity, String eventName, int count) {
        onEvent(activity, eventName, count, null);
    }

    /**
     * 统计事件
     * @param eventName
     * @param count
     */
    public static void onEvent(String eventName, int count) {
        onEvent(null, eventName, count, null);
    }

    /**
     * 统计事件
     * @param eventName
     */
    public static void onEvent(String eventName) {
        onEvent(null, eventName, 1, null);
    }

    /**
     * 统计事件
     *
     * @param activity
     * @param extendParamas 扩展参数
     */
    public static void onEvent(Activity activity, HashMap<String, String> extendParamas) {
        // The activity's simple class name becomes the event name, so the activity must not be
        // null here.
        onEvent(activity, activity.getClass().getSimpleName(), 1, extendParamas);
    }

    /**
     * 统计事件
     *
     * @param extendParamas 扩展参数
     */
    public static void onEvent(String eventName ,HashMap<String, String> extendParamas) {
        onEvent(null,eventName,1, extendParamas);
    }

    /**
     * 统计事件
     *
     * @param segmentationMap 参数
     */
    public static void onEvent(String eventName, int count, HashMap<String, String> segmentationMap) {
        onEvent(null, eventName, count, segmentationMap);
    }

    /**
     * 统计事件
     * @param activity
     * @param eventName
     * @param count
     * @param extendParamas 扩展参数
     */
    private static void onEvent(Activity activity, String eventName, int count, HashMap<String, String> extendParamas) {
        // An empty or null name fails fast with an exception and is not sent.
        if (TextUtils.isEmpty(eventName)) {
            throw new NullPointerException("事件名称，不允许为空!!!");
        }
        if(activity != null && !(activity instanceof  Activity)){
            throw new  IllegalArgumentException("必须传入 activity 实例");
        }
        // Segmentation is null without an activity. It is created empty when only extra params
        // exist. For example, onEvent("Click", {"id":"7"}) with no activity sends
        // {"params":"{\"id\":\"7\"}"}.
        HashMap<String, String> segmentationMap = buildDefaultParam(activity);
        if (segmentationMap == null && extendParamas != null && extendParamas.size() > 0) {
            segmentationMap = new HashMap<>();
        }
        if(segmentationMap != null){
            if(extendParamas!=null && extendParamas.size()>0) {
                segmentationMap.put("params", JSON.toJSONString(extendParamas));
            }
            // An IllegalArgumentException from recordEvent is printed and swallowed, so a bad
            // event never reaches the caller.
            try {
                Countly.sharedInstance().recordEvent(eventName, segmentationMap, count);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }else{
            try {
                Countly.sharedInstance().recordEvent(eventName, count);
            }catch (IllegalArgumentException ex){
                ex.printStackTrace();
            }
        }
    }
    /***
     * 封装默认参数
     * @param activity
     * @return
     */
    private static HashMap<String, String> buildDefaultParam(Activity activity){

        HashMap<String, String> defaultParamMap = null;
        // Returns null for a null activity, which makes onEvent send without default segmentation.
        if(activity !=null ){
            defaultParamMap = new HashMap<>();
            String classNames =ActivityStackManager.getInstance().getAllActivityStackClassNames();
            // "none" stands in when the stack yields no class names.
            if(TextUtils.isEmpty(classNames)){
                classNames="none";
            }
            defaultParamMap.put("path", classNames );
            defaultParamMap.put("page",activity.getClass().getSimpleName());
            defaultParamMap.put("base",getBaseParam(activity));
        }
        return defaultParamMap;
    }
    /***
     * push 统计
     * @param messageinfo
     * @param type
     */
    public static void onPushEvent(String messageinfo , int type){
        try{
            HashMap<String, String> params=new HashMap<String, String>();
            params.put("userInfo", messageinfo);
            // Type 1 records "PushARR" and type 2 records "AppPush". Any other type records
            // nothing.
            if(type==1) {
                Countly.sharedInstance().recordEvent("PushARR", params, 1);
            }else if(type==2){
                Countly.sharedInstance().recordEvent("AppPush", params, 1);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 网络性能统计
     * @param context
     * @param extParam
     */
    public static void dotNetPerformance(Context context, HashMap<String, Object> extParam){
        try {
            // Uses a fixed path and page in place of the activity stack, so it works from any
            // Context.
            HashMap<String, String> defaultParamsMap = new HashMap<>();
            defaultParamsMap.put("path", "NetPerformance");
            defaultParamsMap.put("page", "Android_Client");
            defaultParamsMap.put("base", getBaseParam(context));
            defaultParamsMap.put("param", JSON.toJSONString(extParam));
            Countly.sharedInstance().recordEvent("NetworkPerformance", defaultParamsMap, 1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    // 只保留非空的 appId、baseCityId、accountId，并加入版本号
    private static String getBaseParam(Context context){
        // Entries are removed through the iterator so the loop can drop them while it walks the
        // map. Removal changes the map that getBase returned.
        Map baseParam = GatewayUtils.getInstance().getBase(context);
        Iterator iterator = baseParam.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = entry.getKey().toString();
            // An entry is kept only if its key is appId, baseCityId or accountId and its value is
            // non-null and not judged null by StringUtils.isNull.
            if(!(entry.getValue()!=null && !StringUtils.isNull(entry.getValue().toString())
                    &&(key.equals("appId")||key.equals("baseCityId")||key.equals("accountId")))){
                iterator.remove();
            }
        }
        baseParam.put("version",GatewayUtils.getInstance().getAppVersion(context));
        base = JSON.toJSONString(baseParam);
        return base;
    }


    /**
     * Call from each activity's onCreate so the stack path stays current.
     */
    public static void onCreate(Activity activity){
        ActivityStackManager.getInstance().pushCurrentActivity(activity);
    }
    public static void onStart(){
        Countly.sharedInstance().onStart();
    }
    public static void onStop(){
        Countly.sharedInstance().onStop();
    }

    /**
     * Call from onDestroy. popActivity removes the topmost entry whose activity already reports
     * destroyed.
     */
    public static void onDestory(){
        ActivityStackManager.getInstance().popActivity();
    }

}

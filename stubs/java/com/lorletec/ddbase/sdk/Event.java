package com.lorletec.ddbase.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the Countly analytics SDK's Event, one recorded event as the project's EventQueue
 * serializes it (own code written from that caller, not taken from the SDK).
 */
class Event {
    String key;
    Map<String, String> segmentation;
    int count;
    double sum;
    int timestamp;
    int hour;
    int dow;

    /**
     * 转成上报用的 JSON 对象；segmentation 为空时不输出该字段
     */
    JSONObject toJSON() {
        final JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("count", count);
            json.put("sum", sum);
            json.put("timestamp", timestamp);
            json.put("hour", hour);
            json.put("dow", dow);
            if (segmentation != null) {
                json.put("segmentation", new JSONObject(segmentation));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

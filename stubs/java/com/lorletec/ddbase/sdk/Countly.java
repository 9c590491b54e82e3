package com.lorletec.ddbase.sdk;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Countly analytics SDK's Countly class, which the project's EventQueue and
 * Statistics use in this package (own code written from those callers, not taken from the SDK).
 * Events are only kept in memory in an EventQueue; when the last screen stops they are taken out
 * and dropped, nothing is reported.
 */
public class Countly {

    private static final Countly sInstance = new Countly();

    private final EventQueue eventQueue_;
    private int activityCount_;

    private Countly() {
        eventQueue_ = new EventQueue(new CountlyStore());
    }

    public static Countly sharedInstance() {
        return sInstance;
    }

    public void recordEvent(String key, int count) {
        recordEvent(key, null, count);
    }

    /**
     * key 为空、count 小于 1 或 segmentation 中有空键值时抛出 IllegalArgumentException
     */
    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Valid Countly event key is required");
        }
        if (count < 1) {
            throw new IllegalArgumentException("Countly event count should be greater than zero");
        }
        Map<String, String> copy = null;
        if (segmentation != null) {
            for (Map.Entry<String, String> entry : segmentation.entrySet()) {
                if (entry.getKey() == null || entry.getKey().length() == 0 || entry.getValue() == null) {
                    throw new IllegalArgumentException("Countly event segmentation key/value cannot be null or empty");
                }
            }
            copy = new HashMap<String, String>(segmentation);
        }
        eventQueue_.recordEvent(key, copy, count, 0);
    }

    /**
     * 页面可见时调用，与 onStop 成对
     */
    public synchronized void onStart() {
        ++activityCount_;
    }

    /**
     * 最后一个页面不可见时，取走已记录的事件（不上报）
     */
    public synchronized void onStop() {
        if (activityCount_ == 0) {
            return;
        }
        --activityCount_;
        if (activityCount_ == 0 && eventQueue_.size() > 0) {
            eventQueue_.events();
        }
    }

    static int currentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 0 为周日 ... 6 为周六
     */
    static int currentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }
}

/*
 * Wraps a CountlyStore as a queue of analytics events. recordEvent stamps each event with the
 * current timestamp, hour and day of week before storing it. events() drains the stored events
 * into one URL-encoded JSON array.
 */
package com.lorletec.ddbase.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class EventQueue {
    private final CountlyStore countlyStore_;
    
    EventQueue(final CountlyStore store){
        countlyStore_ = store;
    }
    
    /**
     * Counts the events through the store's events() array, not through eventsList.
     */
    int size(){
        String[] s = countlyStore_.events();
        return s.length;
    }
    
    String events(){
        final List<Event> events = countlyStore_.eventsList();
        
        final JSONArray eventArray = new JSONArray();
        for(Event e : events){
            eventArray.put(e.toJSON());
        }
        String ret = eventArray.toString();
        // Exactly the events just serialized are removed, so each event is returned by one
        // events() call only.
        countlyStore_.removeEvents(events);
        
        try {
            // If encoding fails, the unencoded JSON string is returned instead.
            ret = URLEncoder.encode(ret, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }
    
    void recordEvent(String key, Map<String, String> segmentation,
                     int count, double sum) {
        final int timestamp = Countly.currentTimestamp();
        final int hour = Countly.currentHour();
        final int dow = Countly.currentDayOfWeek();
        countlyStore_.addEvent(key, segmentation, timestamp, hour, dow, count, sum);
    }
    
    CountlyStore getCountlyStore(){
        return countlyStore_;
    }
}

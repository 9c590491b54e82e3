package com.lorletec.ddbase.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Countly analytics SDK's CountlyStore, the event store the project's EventQueue
 * reads (own code written from that caller, not taken from the SDK). Keeps the events in memory in
 * the order recorded instead of in preferences.
 */
class CountlyStore {
    private final List<Event> events = new ArrayList<Event>();

    /**
     * 每条事件的 JSON 串
     */
    synchronized String[] events() {
        String[] result = new String[events.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = events.get(i).toJSON().toString();
        }
        return result;
    }

    /**
     * 当前事件的副本，修改它不影响存储
     */
    synchronized List<Event> eventsList() {
        return new ArrayList<Event>(events);
    }

    synchronized void addEvent(String key, Map<String, String> segmentation, int timestamp, int hour, int dow,
                               int count, double sum) {
        Event event = new Event();
        event.key = key;
        event.segmentation = segmentation;
        event.timestamp = timestamp;
        event.hour = hour;
        event.dow = dow;
        event.count = count;
        event.sum = sum;
        events.add(event);
    }

    synchronized void removeEvents(Collection<Event> eventsToRemove) {
        events.removeAll(eventsToRemove);
    }
}

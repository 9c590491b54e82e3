package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Answers analytics kit. Nothing is sent anywhere; the names of logged custom
 * events are kept in memory.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<String> events = new ArrayList<String>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logCustom(CustomEvent event) {
        events.add(event.getEventName());
    }

    /** Stand-in only: the custom event names logged so far. */
    public synchronized List<String> loggedEvents() {
        return new ArrayList<String>(events);
    }
}

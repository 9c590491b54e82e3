package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers analytics CustomEvent: a named event.
 */
public class CustomEvent {

    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}

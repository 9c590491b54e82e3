package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers analytics CustomEvent: a named event, which the stand-in Answers drops.
 */
public class CustomEvent {

    public CustomEvent(String eventName) {
    }
}

package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash reporting kit, handed to Fabric.with at start-up. Nothing is
 * reported anywhere: setting the user id and name does nothing.
 */
public class Crashlytics {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }
}

package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers analytics kit. Nothing is sent anywhere: logged custom events are
 * dropped.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}

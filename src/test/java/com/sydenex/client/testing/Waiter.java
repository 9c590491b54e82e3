package com.sydenex.client.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Waits for work that finishes on other threads (okhttp callbacks, the app's worker threads):
 * runs whatever is posted to Robolectric's main looper, then checks the condition, until it holds
 * or the time is up. Time is counted in rounds of real sleep, not by the (paused) Android clock.
 */
public final class Waiter {

    private static final long STEP_MILLIS = 20;

    /** A condition checked on the test thread after each round. */
    public interface Condition {
        boolean holds();
    }

    private Waiter() {
    }

    /** True as soon as the condition holds; false when timeoutMillis pass first. */
    public static boolean until(Condition condition, long timeoutMillis) {
        long rounds = Math.max(1, timeoutMillis / STEP_MILLIS);
        for (long i = 0; i <= rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Like until, but fails the test with a message naming what did not happen. */
    public static void await(String what, long timeoutMillis, Condition condition) {
        if (!until(condition, timeoutMillis)) {
            throw new AssertionError("timed out after " + timeoutMillis + " ms waiting for " + what);
        }
    }
}

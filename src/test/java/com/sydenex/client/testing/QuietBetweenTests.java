package com.sydenex.client.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Ends the background work a finished test leaves behind, as the end of its process would.
 * Robolectric drops a test's activities without destroying them, so their timers (SMS countdowns,
 * the list's bullet poll) keep ticking and late network answers keep arriving; each posts to the
 * main looper, and a post that lands while the next test's application is being set up runs with
 * no ActivityThread ("ActivityThread null"). After each test this cancels the timers whose tasks
 * are the app's and waits until no thread runs the app's or its HTTP client's code, so whatever
 * they posted is cleared by the next test's looper reset. Registered in the pom as surefire's
 * listener; it runs outside the sandboxes and sees them only through the JVM's threads.
 */
public class QuietBetweenTests extends RunListener {

    private static final String[] APP = {"com.sydenex.", "com.lorletec.", "com.squareup.okhttp."};
    private static final long MAX_WAIT_MILLIS = 5000;

    @Override
    public void testFinished(Description description) throws Exception {
        stopAppTimers();
        awaitQuiet();
    }

    private static boolean isApp(String className) {
        for (String prefix : APP) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Timer.cancel() for every timer holding a task of the app. */
    private static void stopAppTimers() throws ReflectiveOperationException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!"java.util.TimerThread".equals(thread.getClass().getName())) {
                continue;
            }
            Object queue = field(thread.getClass(), "queue").get(thread);
            synchronized (queue) {
                Object[] tasks = (Object[]) field(queue.getClass(), "queue").get(queue);
                int size = field(queue.getClass(), "size").getInt(queue);
                boolean app = false;
                for (int i = 1; i <= size && i < tasks.length; i++) {
                    app |= tasks[i] != null && isApp(tasks[i].getClass().getName());
                }
                if (app) {
                    field(thread.getClass(), "newTasksMayBeScheduled").setBoolean(thread, false);
                    Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    /** Until three checks in a row find no thread in the app's code (idle pools aside). */
    private static void awaitQuiet() throws InterruptedException {
        long end = System.currentTimeMillis() + MAX_WAIT_MILLIS;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            quiet = busy() ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (isApp(frame.getClassName()) && !frame.getClassName().startsWith("com.squareup.okhttp.ConnectionPool")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}

/*
 * Resets the JVM's default uncaught-exception handler after each test to the one seen before any
 * test ran.
 */
package com.evnoto.stepenergy;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Android runs FortuneApplication.onCreate once a process, and the CrashHandler it sets up chains
 * the handler that was there before. Robolectric runs it again for each test in one JVM, where the
 * handler before would be that CrashHandler itself; so after each test the JVM's default handler
 * is put back as it was when the run began (surefire's listener).
 */
public class ProcessPerTest extends RunListener {
    /**
     * Read once, when the listener is built; if it was null, each test ends with no default
     * handler.
     */
    private final Thread.UncaughtExceptionHandler atStart = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(atStart);
    }
}

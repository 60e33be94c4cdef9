/*
 * Checks the log provider's content calls through the app's resolver, then its crash hook on the
 * main thread. The JVM default handler is swapped for a recorder so the pass-on can be seen.
 */
package com.evnoto.stepenergy.app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The log provider answers its uri with no data, and hooks main-thread crashes, passing them on. */
@RunWith(RobolectricTestRunner.class)
public class LogProviderTest {

    @Test
    public void answersEmptyAndPassesMainThreadCrashesOn() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.evnoto.stepenergy.logprovider/any");
        // For this uri, query and insert give null and delete reports zero rows.
        assertNull(resolver.query(uri, null, null, null, null));
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(0, resolver.delete(uri, null, null));

        Thread main = Looper.getMainLooper().getThread();
        assertTrue(main.getUncaughtExceptionHandler() instanceof LogProvider);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            RuntimeException crash = new RuntimeException("main thread crash");
            // Calling the hook directly, rather than throwing on the main thread, keeps the test
            // thread running.
            main.getUncaughtExceptionHandler().uncaughtException(main, crash);
            assertSame(crash, passedOn.get(0));
        } finally {
            // Restored in finally so a failed assertion does not leave the recorder as the JVM's
            // handler for later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
